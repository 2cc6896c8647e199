/*
 * Hosts the main menu. Most button handlers start another screen directly. A new game first shows
 * a difficulty dialog, whose listeners call back into startGame and openHelp. Every game start
 * goes through startGame, which passes only a Difficulty ordinal to GameActivity. fullVersionOwned
 * is process-wide static state: GameTest shows the game screen's banner hiding when it is true.
 */
package ro.quarivel.alignit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.flurry.android.e;

import ro.quarivel.alignit.engine.Difficulty;

/**
 * Main menu, the launcher activity: new game (with the difficulty dialog), continue, high scores,
 * help and settings.
 */
public class FiveOrMoreActivity extends Activity {

    /**
     * No purchase code exists, so the app stays unpaid and ads show.
     */
    public static Boolean fullVersionOwned = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The main layout's buttons reach the public methods below that take a View, as the menu
        // tests show when they click each button.
        setContentView(R.layout.main);
    }

    /**
     * Items follow Difficulty's order, since DifficultyClickListener takes the index as ordinal.
     */
    public void newGame(View v) {
        // The neutral Help button is handled by NewGameClickListener. MenuTest expects it to lead
        // to HelpActivity once the main looper has run.
        new AlertDialog.Builder(this)
                .setTitle(R.string.difficulty_ttl)
                .setItems(R.array.difficulties, new DifficultyClickListener(this))
                .setNeutralButton(R.string.help, new NewGameClickListener(this))
                .show();
    }

    public void continueGame(View v) {
        startGame(Difficulty.NO_DIF);
    }

    public void showHighScores(View v) {
        startActivity(new Intent(this, HighScoreActivity.class));
    }

    public void showHelp(View v) {
        openHelp();
    }

    public void showSettings(View v) {
        startActivity(new Intent(this, PrefsActivity.class));
    }

    /**
     * GameActivity reads the ordinal from this extra; NO_DIF continues the saved game.
     */
    void startGame(Difficulty difficulty) {
        // Only the ordinal travels, so reordering Difficulty's constants would change which level
        // every caller selects. The extra key must match the one GameActivity reads exactly.
        startActivity(new Intent(this, GameActivity.class)
                .putExtra("ro.quarivel.fiveormore.difficulty", difficulty.ordinal()));
    }

    void openHelp() {
        startActivity(new Intent(this, HelpActivity.class));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        e.a( this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        e.a( this );
    }
}
