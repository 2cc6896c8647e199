/*
 * Starts the app's entry points in Robolectric: application start-up with OpenFeint, the main
 * menu's buttons, the difficulty dialog leading into GameActivity and Help, and each button's
 * target screen. Screens are built from the Intents the menu actually fired, so their components
 * and extras are the ones real navigation passes.
 */
package ro.quarivel.alignit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.openfeint.internal.UserSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ro.quarivel.alignit.engine.Difficulty;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void startRunsTheApplicationAndShowsTheMenu() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AlignItApplication);
        // AlignItApplication.onCreate has run before the test body, so a player is already logged
        // in and manifest.db already exists at version 3.
        assertNotNull("OpenFeint logged the player in", UserSessionManager.currentUser());
        String manifest = RuntimeEnvironment.getApplication().getDatabasePath("manifest.db").getPath();
        assertEquals(3, SQLiteDatabase.openDatabase(manifest, null, SQLiteDatabase.OPEN_READONLY).getVersion());

        FiveOrMoreActivity menu = Robolectric.setupActivity(FiveOrMoreActivity.class);
        int[] ids = {R.id.new_game, R.id.continue_game, R.id.high_scores, R.id.help, R.id.settings};
        String[] texts = {"New game", "Continue", "High scores", "Help", "Settings"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((Button) menu.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void newGameOpensTheChosenDifficultyWithThreeBalls() {
        FiveOrMoreActivity menu = Robolectric.setupActivity(FiveOrMoreActivity.class);
        menu.findViewById(R.id.new_game).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        // Labels must read as the enum names at their ordinals.
        assertEquals(3, items.getCount());
        for (Difficulty difficulty : new Difficulty[] {Difficulty.EASY, Difficulty.NORMAL, Difficulty.HARD}) {
            assertEquals(difficulty.name(), items.getItemAtPosition(difficulty.ordinal()));
        }
        // Clicking the row by ordinal uses the same index the dialog's listener turns back into a
        // Difficulty.
        shadowOf(items).performItemClick(Difficulty.HARD.ordinal());

        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        // Building GameActivity from the fired Intent keeps the difficulty extra that startGame
        // added.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        assertEquals(Difficulty.HARD, game.getDifficulty());
        assertEquals(0, game.getScore());
        // A new board starts with three balls: removing the digits 1 to 9 from 81 cells leaves 78
        // zeros.
        assertEquals(78, Play.cells(game).replaceAll("[1-9]", "").length());
        assertTrue(game.getNextState().matches("[1-69]{3}"));

        menu.findViewById(R.id.new_game).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // AlertDialog delivers button clicks through a Handler message, so the main looper must
        // run before the Help start can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HelpActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        FiveOrMoreActivity menu = Robolectric.setupActivity(FiveOrMoreActivity.class);
        int[] ids = {R.id.continue_game, R.id.high_scores, R.id.help, R.id.settings};
        Class<?>[] screens = {GameActivity.class, HighScoreActivity.class, HelpActivity.class, PrefsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            menu.findViewById(ids[i]).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Each target is also taken through setup, so a screen that fails to start fails this
            // test. Continue runs here with fresh, empty preferences.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), started).setup();
        }
    }
}
