/*
 * Shared helpers the tests use to set up and drive GameActivity. Boards are 81-character strings
 * indexed 9 * x + y, so the nine cells of column x sit together. board, nearlyFull and cells all
 * use this order, which lets tests compare strings directly. continueGame writes the state that
 * Continue restores, then reaches the game through the menu's real Continue button.
 */
package ro.quarivel.alignit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.openfeint.api.ui.Dashboard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ro.quarivel.alignit.engine.Difficulty;

/**
 * Plays the game as a player does: a saved game laid where onPause keeps it, Continue from the
 * menu, and touches on the board.
 */
public final class Play {

    /** Lays balls as (x, y, colour) triples on an empty board; x is the column, y the row. */
    public static String board(int... xyc) {
        char[] cells = "0".repeat(81).toCharArray();
        for (int i = 0; i < xyc.length; i += 3) {
            // Example: board(4, 8, 1) writes '1' at index 44. A later triple for the same cell
            // overwrites an earlier one.
            cells[9 * xyc[i] + xyc[i + 1]] = (char) ('0' + xyc[i + 2]);
        }
        return new String(cells);
    }

    /** A full board but for (0,0) and (8,8), with no line of five; the ball at (1,0) moves left. */
    public static String nearlyFull() {
        char[] cells = new char[81];
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // Colour is (x + 2y) mod 4, plus one. Along a row it cycles through four colours,
                // down a column it alternates two, and both diagonals cycle too, so no five match.
                // For example (1,0) is 2 and (0,1) is 3.
                cells[9 * x + y] = (char) ('1' + (x + 2 * y) % 4);
            }
        }
        cells[0] = '0';
        cells[80] = '0';
        return new String(cells);
    }

    public static ActivityController<GameActivity> continueGame(String board, Difficulty difficulty, int score, String next) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(HighScoreActivity.prefsName, Context.MODE_PRIVATE).edit().putString("puzzle", board).commit();
        // These keys, dificulty included, must match the ones GameActivity restores from. The
        // score is stored as a string.
        app.getSharedPreferences("GameActivity", Context.MODE_PRIVATE).edit().putInt("dificulty", difficulty.ordinal())
                .putString("score", String.valueOf(score)).putString("next", next).commit();
        // Continue sends NO_DIF, so GameActivity restores this state instead of dealing a new
        // board.
        return fromMenu(R.id.continue_game, GameActivity.class);
    }

    /** Presses a main-menu button and starts the screen that it opens. */
    public static <T extends Activity> ActivityController<T> fromMenu(int button, Class<T> screen) {
        FiveOrMoreActivity menu = Robolectric.setupActivity(FiveOrMoreActivity.class);
        menu.findViewById(button).performClick();
        // The menu only fires the Intent. The screen is then built from it, and setup takes it
        // through create, start and resume.
        return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup();
    }

    public static void tap(GameActivity game, int x, int y) {
        // Runs pending main-thread work first, so the board view is laid out and earlier taps have
        // settled. With a zero size every touch would land at (0,0).
        shadowOf(Looper.getMainLooper()).idle();
        View board = game.findViewById(42);
        // Cells are square and sized from the shorter side. For example, a 900 by 1200 view gives
        // 100, and tap(8, 8) touches (850, 850).
        float cell = Math.min(board.getWidth(), board.getHeight()) / 9f;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the board must act on the press alone.
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, (x + 0.5f) * cell, (y + 0.5f) * cell, 0));
    }

    /** The board as onPause saves it. */
    public static String cells(GameActivity game) {
        StringBuilder cells = new StringBuilder();
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // Uses the same column-major order as board(), so saved and built strings compare
                // directly.
                cells.append(game.getCell(x, y));
            }
        }
        return cells.toString();
    }

    /** What OpenFeint's dashboard lists: the player, posted scores and unlocked achievements. */
    public static String dashboard() {
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        ViewGroup content = dashboard.findViewById(android.R.id.content);
        // Assumes the content view holds a group whose first child is the text view. Any other
        // layout makes these casts fail.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }
}
