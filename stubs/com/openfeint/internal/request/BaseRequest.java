// Stand-in for OpenFeint's request base: launch() sends the request to the in-process StandInServer
// and hands its answer to handleResponse.
package com.openfeint.internal.request;

import com.openfeint.internal.StandInServer;
import com.openfeint.internal.logger.Logger;
import com.openfeint.internal.resource.ServerError;

public abstract class BaseRequest {
    protected static final String TAG = "OpenFeint";

    private final ResponseCallback callback;

    protected BaseRequest(ResponseCallback callback) {
        this.callback = callback;
    }

    public abstract String method();

    public abstract String path();

    protected abstract void handleResponse(int responseCode, Object response);

    /**
     * Answers at once on the caller's thread from the in-process StandInServer, where the
     * OpenFeint SDK sent its requests to its servers over the network.
     */
    public final void launch() {
        StandInServer.Response response = StandInServer.answer(method(), path());
        handleResponse(response.code, response.body);
    }

    protected void handleError(Object response) {
        String reason = response instanceof ServerError ? ((ServerError) response).message : "unexpected response " + response;
        Logger.log(TAG, method() + " " + path() + " failed: " + reason);
        if (callback != null) {
            callback.onFailure(reason);
        }
    }
}
