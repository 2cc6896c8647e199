/*
 * Checks OpenFeint's user session as the app sees it: the session made at application start, how
 * NewUserRequest.handleResponse treats error and success bodies, and what the game does at game
 * over when no user is current. Failures go to the callback given to each request, which here
 * appends them to a shared list. The current user is static state in UserSessionManager, so checks
 * read it before and after each response.
 */
package com.openfeint.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.openfeint.api.resource.User;
import com.openfeint.internal.resource.ServerError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ro.quarivel.alignit.GameActivity;
import ro.quarivel.alignit.Play;
import ro.quarivel.alignit.engine.Difficulty;

@RunWith(RobolectricTestRunner.class)
public class NewUserRequestTest {

    private final List<String> failures = new ArrayList<>();

    private NewUserRequest request() {
        // Each call makes a fresh request, but all of them feed the same failures list, so counts
        // accumulate across calls within a test.
        return new NewUserRequest(new UserSessionManager(null), failures::add);
    }

    private static String tracked() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ConnectionTracker");
        // Returns the newest ConnectionTracker message. With no such log the index is -1 and get
        // throws.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void serverMakesANewUserThenEnablesTheSameOne() {
        // Application start-up has already created a user, so the new-user request is the last one
        // tracked.
        User created = UserSessionManager.currentUser();
        assertEquals("tracked new_user.openfeint.com", tracked());
        // A second login must reuse the stored user rather than create another, and it is tracked
        // as the enable request.
        new UserSessionManager(null).login();
        assertEquals(created.id, UserSessionManager.currentUser().id);
        assertEquals("tracked enabled_of.openfeint.com", tracked());
    }

    @Test
    public void errorsGoToTheCallbackAndLeaveThePlayer() {
        User player = UserSessionManager.currentUser();
        request().handleResponse(200, new ServerError("invalid", "name taken"));
        // A 500 with no body also counts as a failure. Only the first failure's message is
        // checked.
        request().handleResponse(500, null);
        assertEquals(2, failures.size());
        assertEquals("name taken", failures.get(0));
        assertSame(player, UserSessionManager.currentUser());
        // A User body succeeds even with status 204, becomes the current user and adds no failure.
        request().handleResponse(204, new User("7", "Seven"));
        assertEquals("Seven", UserSessionManager.currentUser().name);
        assertEquals(2, failures.size());
    }

    @Test
    public void withoutAPlayerTheScoreIsNotPostedAndTheGameSaysSo() {
        // Unlike the 500 above, a 200 with no body leaves no current user at all.
        request().handleResponse(200, null);
        assertNull(UserSessionManager.currentUser());
        GameActivity game = Play.continueGame(Play.nearlyFull(), Difficulty.EASY, 3, "123").get();
        Play.tap(game, 1, 0);
        Play.tap(game, 0, 0);
        assertEquals("Error (no player is logged in) posting score.", ShadowToast.getTextOfLatestToast());
        // The game still finishes, but with RESULT_CANCELED, where GameTest's posted score gives
        // RESULT_OK.
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(game).getResultCode());
    }
}
