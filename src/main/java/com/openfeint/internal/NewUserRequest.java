/*
 * Posts to the users endpoint and, on a 2xx reply whose body is not a ServerError, records a
 * tracking event and passes the returned User to the owner's loggedIn. Every other reply goes to
 * handleError.
 */
package com.openfeint.internal;

import com.openfeint.api.resource.User;
import com.openfeint.internal.settings.ConnectionTracker;
import com.openfeint.internal.logger.Logger;
import com.openfeint.internal.request.BaseRequest;
import com.openfeint.internal.request.ResponseCallback;
import com.openfeint.internal.resource.ServerError;

final class NewUserRequest extends BaseRequest {
	final UserSessionManager owner;
	NewUserRequest(UserSessionManager owner, ResponseCallback callback) {
		super(callback);
		this.owner = owner;
	}
	@Override protected final void handleResponse(int responseCode, Object response) {
		// A null body also counts as success, so loggedIn can receive null.
		if(200 <= responseCode && responseCode < 300 && (response == null || !(response instanceof ServerError))) {
			Logger.log(TAG, "new user or enable of: response code:" + responseCode);
			// Code 201 is tracked as a new user; any other 2xx, such as 200, is tracked as an
			// enable.
			ConnectionTracker.getInstance().track(responseCode == 201 ? "new_user.openfeint.com" : "enabled_of.openfeint.com", UserSessionManager.sessionContext);
			owner.loggedIn((User) response);
			return;
		}
		handleError(response);
	}
	
	@Override public final String method() {
		return "POST";
	}
	
	@Override public final String path() {
		return "/xp/users.json";
	}
}
