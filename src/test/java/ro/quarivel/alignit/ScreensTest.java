/*
 * Opens the high-score, help and settings screens from the menu and checks what they show and
 * read. That covers stored bests per difficulty, the dashboard button that depends on the feint
 * setting, help text rendered from HTML in an asset font, and the two checkbox settings with their
 * defaults.
 */
package ro.quarivel.alignit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.openfeint.api.ui.Dashboard;
import com.openfeint.internal.UserSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void highScoresShowTheBestsAndTheDashboardWhileOpenFeintIsOn() {
        // Mode 0 is MODE_PRIVATE. No medium best is stored, so that row must show 0.
        RuntimeEnvironment.getApplication().getSharedPreferences(HighScoreActivity.prefsName, 0).edit()
                .putString(HighScoreActivity.hardKey, "30").putString(HighScoreActivity.easyKey, "12").commit();
        HighScoreActivity highs = Play.fromMenu(R.id.high_scores, HighScoreActivity.class).get();
        assertEquals("Align It: high scores", highs.getTitle().toString());
        // Labels are padded to nine characters before the score: HARD and EASY with five spaces,
        // MEDIUM with three.
        assertEquals("HARD     30", ((TextView) highs.findViewById(R.id.HardDif)).getText().toString());
        assertEquals("MEDIUM   0", ((TextView) highs.findViewById(R.id.MediumDif)).getText().toString());
        assertEquals("EASY     12", ((TextView) highs.findViewById(R.id.EasyDif)).getText().toString());
        // A typeface other than the default shows the asset font was applied.
        assertNotEquals(Typeface.DEFAULT, ((TextView) highs.findViewById(R.id.Title)).getTypeface());

        View dash = highs.findViewById(R.id.goto_dash);
        assertEquals(View.VISIBLE, dash.getVisibility());
        dash.performClick();
        assertEquals(Dashboard.class.getName(), shadowOf(highs).getNextStartedActivity().getComponent().getClassName());
        // The dashboard opens on the player that OpenFeint logged in at start-up.
        assertTrue(Play.dashboard().startsWith("Player: " + UserSessionManager.currentUser().name));

        // With feint off the button becomes INVISIBLE, keeping its space, rather than GONE.
        PreferenceManager.getDefaultSharedPreferences(highs).edit().putBoolean("feint", false).commit();
        highs = Play.fromMenu(R.id.high_scores, HighScoreActivity.class).get();
        assertEquals(View.INVISIBLE, highs.findViewById(R.id.goto_dash).getVisibility());
    }

    @Test
    public void helpShowsTheRulesFromHtmlInTheAssetFont() {
        HelpActivity help = Play.fromMenu(R.id.help, HelpActivity.class).get();
        TextView text = help.findViewById(R.id.helpText);
        assertEquals("Align It: how to play", help.getTitle().toString());
        assertTrue(text.getText().toString().contains("Five or more balls of one colour"));
        // No raw <p> tags remain, so the HTML was parsed rather than shown as text.
        assertFalse(text.getText().toString().contains("<p>"));
        assertNotEquals(Typeface.DEFAULT, text.getTypeface());
    }

    @Test
    public void settingsStartOnAndWhatThePlayerSetsIsRead() {
        PrefsActivity prefs = Play.fromMenu(R.id.settings, PrefsActivity.class).get();
        // Lets the preference list attach before preferences are looked up and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        CheckBoxPreference music = (CheckBoxPreference) prefs.findPreference("music");
        CheckBoxPreference feint = (CheckBoxPreference) prefs.findPreference("feint");
        assertTrue(music.isChecked() && feint.isChecked());
        assertTrue(PrefsActivity.isMusicEnabled(prefs) && PrefsActivity.isFeintEnabled(prefs));

        // Row 0 is the music checkbox. Clicking it turns music off, leaves feint on, and the
        // static readers see the change at once.
        shadowOf(prefs.getListView()).performItemClick(0);
        assertFalse(PrefsActivity.isMusicEnabled(prefs));
        assertTrue(PrefsActivity.isFeintEnabled(prefs));
    }
}
