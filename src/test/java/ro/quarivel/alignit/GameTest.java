/*
 * Drives GameActivity through Play the way a player would. Each test saves a board, score,
 * difficulty and three-ball preview, presses Continue, then taps cells. It checks the board
 * string, score, toasts, saved preferences, Flurry log lines and OpenFeint's dashboard. Board
 * strings hold 81 digits, column by column, where 0 is empty and 9 is a ball matching any colour.
 * Settings written by setting() and the static fullVersionOwned flag last within a test, so tests
 * that change them set or restore them.
 */
package ro.quarivel.alignit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.quarivel.alignit.Play.board;
import static ro.quarivel.alignit.Play.cells;
import static ro.quarivel.alignit.Play.continueGame;
import static ro.quarivel.alignit.Play.dashboard;
import static ro.quarivel.alignit.Play.nearlyFull;
import static ro.quarivel.alignit.Play.tap;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import ro.quarivel.alignit.engine.Difficulty;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * True when any message under the tag contains the text, so a check can match part of a line
     * such as score=42.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes into the default preferences that the settings screen uses, with commit, so the next
     * activity started sees the value.
     */
    private static void setting(String key, boolean on) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(key, on).commit();
    }

    @Test
    public void moveTakesAFreePathAndPlacesThePreview() {
        // Only a colour-1 ball at (0,0), with preview 4, 5 and 6, on HARD.
        GameActivity game = continueGame(board(0, 0, 1), Difficulty.HARD, 0, "456").get();
        tap(game, 0, 0);
        // The rest of the board is empty, so (8,8) is reachable. After the move the three preview
        // balls are dealt, so colours 1, 4, 5 and 6 each appear exactly once.
        tap(game, 8, 8);
        String after = cells(game);
        assertEquals(1, game.getCell(8, 8));
        for (char colour : "1456".toCharArray()) {
            assertEquals(1, after.chars().filter(c -> c == colour).count());
        }
        // A new preview of three is drawn, and the pattern allows only colours 1 to 6 or the 9
        // ball.
        assertTrue(game.getNextState().matches("[1-69]{3}"));
    }

    @Test
    public void walledInBallShakesAndTappingItAgainDropsTheSelection() {
        // Ball 1 at (0,0) is boxed in by ball 2 at (1,0) and ball 3 at (0,1). (1,1) is free, so
        // this only walls it in because paths run between side-by-side cells.
        String walled = board(0, 0, 1, 1, 0, 2, 0, 1, 3);
        GameActivity game = continueGame(walled, Difficulty.HARD, 0, "456").get();
        View boardView = game.findViewById(42);
        tap(game, 0, 0);
        tap(game, 5, 5);
        // The failed move sets an animation on the board view and changes no cell.
        assertNotNull("shakes", boardView.getAnimation());
        assertEquals(walled, cells(game));

        // Ball 2 at (1,0) could reach (5,5), so the unchanged board after the third tap shows the
        // second tap cleared the selection.
        tap(game, 1, 0);
        tap(game, 1, 0);
        tap(game, 5, 5);
        assertEquals(walled, cells(game));
    }

    @Test
    public void turningTheScreenWithNothingSelectedSelectsNothing() {
        String one = board(0, 0, 1);
        ActivityController<GameActivity> controller = continueGame(one, Difficulty.HARD, 0, "456");
        // Recreating, as on rotation, with nothing selected before. A stale selection would turn
        // the empty-cell tap into a move.
        GameActivity game = controller.recreate().get();
        tap(game, 5, 5);
        assertEquals(one, cells(game));
    }

    @Test
    public void linesOfFiveClearInEveryDirectionWithoutNewBalls() {
        // each row: the line with a gap at (4,4) and the ball that moves there; 9 matches any colour
        int[][] cases = {
                {0, 4, 1, 1, 4, 1, 2, 4, 1, 3, 4, 1, 4, 0, 1},
                {4, 0, 2, 4, 1, 2, 4, 2, 2, 4, 3, 2, 4, 5, 2, 0, 8, 2},
                {0, 0, 3, 1, 1, 3, 2, 2, 3, 3, 3, 3, 4, 8, 3},
                {8, 0, 4, 7, 1, 4, 6, 2, 4, 5, 3, 4, 0, 8, 4},
                {0, 4, 1, 1, 4, 9, 2, 4, 1, 3, 4, 1, 4, 0, 1},
                {0, 4, 5, 1, 4, 5, 2, 4, 5, 3, 4, 5, 4, 0, 9},
        };
        // A six-ball line in case 1 scores 8, and every five-ball line scores 5. Cases 0 to 3
        // cover row 4, column 4 and both diagonals. Cases 4 and 5 put the 9 ball inside the line
        // or use it as the mover.
        int[] points = {5, 8, 5, 5, 5, 5};
        for (int i = 0; i < cases.length; i++) {
            int[] c = cases[i];
            GameActivity game = continueGame(board(c), Difficulty.HARD, 0, "456").get();
            // The last triple of each case is the mover: select it, then move it into the gap at
            // (4,4).
            tap(game, c[c.length - 3], c[c.length - 2]);
            tap(game, 4, 4);
            // A clearing move deals no preview balls, so the board ends empty.
            assertEquals("case " + i, board(), cells(game));
            assertEquals("case " + i, points[i], game.getScore());
        }
    }

    @Test
    public void bothDiagonalsGiveXFactorAndWithARowRosettaStone() {
        // Two colour-1 diagonals cross at (4,4), each missing its centre, with a mover at (4,8).
        int[] diagonals = {2, 2, 1, 3, 3, 1, 5, 5, 1, 6, 6, 1, 6, 2, 1, 5, 3, 1, 3, 5, 1, 2, 6, 1, 4, 8, 1};
        GameActivity game = continueGame(board(diagonals), Difficulty.HARD, 0, "456").get();
        tap(game, 4, 8);
        tap(game, 4, 4);
        assertEquals("X Factor", ShadowToast.getTextOfLatestToast());
        // One move completes both diagonals: nine balls including the shared centre, for 15
        // points.
        assertEquals(15, game.getScore());
        assertTrue(dashboard().contains("Achievement 1122352: unlocked"));

        // Adds row 4 from (0,4) to (3,4), so the same move on NORMAL completes three lines of 13
        // balls in all, for 25 points.
        int[] withRow = {0, 4, 1, 1, 4, 1, 2, 4, 1, 3, 4, 1};
        int[] all = new int[diagonals.length + withRow.length];
        System.arraycopy(diagonals, 0, all, 0, diagonals.length);
        System.arraycopy(withRow, 0, all, diagonals.length, withRow.length);
        game = continueGame(board(all), Difficulty.NORMAL, 0, "345").get();
        tap(game, 4, 8);
        tap(game, 4, 4);
        assertEquals("Rosetta Stone", ShadowToast.getTextOfLatestToast());
        assertEquals(25, game.getScore());
        assertEquals(board(), cells(game));
        assertTrue(dashboard().contains("Achievement 1122362: unlocked"));
    }

    @Test
    public void passingAHundredShowsAMilestoneMessage() {
        // Clearing five balls from 995 reaches 1000, and exactly one toast may appear.
        GameActivity game = continueGame(board(0, 4, 1, 1, 4, 1, 2, 4, 1, 3, 4, 1, 4, 0, 1), Difficulty.EASY, 995, "123").get();
        tap(game, 4, 0);
        tap(game, 4, 4);
        assertEquals(1000, game.getScore());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void fullBoardEndsTheGameStoresTheBestAndPostsTheScore() {
        // The move from (1,0) to (0,0) makes no line and leaves two free cells, (1,0) and (8,8),
        // for three preview balls, and the game ends.
        ActivityController<GameActivity> controller = continueGame(nearlyFull(), Difficulty.EASY, 42, "123");
        GameActivity game = controller.get();
        tap(game, 1, 0);
        tap(game, 0, 0);
        // No easy best was stored yet, so 42 becomes the best, kept as a string under easyKey.
        assertEquals("New high score: 42", ShadowToast.getTextOfLatestToast());
        SharedPreferences scores = game.getSharedPreferences(HighScoreActivity.prefsName, Context.MODE_PRIVATE);
        assertEquals("42", scores.getString(HighScoreActivity.easyKey, null));
        assertEquals(HighScoreActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard().contains("Leaderboard 844226: 42"));
        // A posted score finishes the screen with RESULT_OK. NewUserRequestTest covers the case
        // without a player.
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        assertTrue(logged("Flurry", "event: gameOver") && logged("Flurry", "score=42") && logged("Flurry", "duration="));
        assertTrue(logged("Flurry", "event: highs"));

        // Pausing after game over writes the puzzle key again, and this exact board is expected.
        controller.pause().stop();
        assertEquals("010000000000000000000000200000000000000000000000000000000000000000000000000000200", scores.getString("puzzle", null));
        assertTrue(logged("Flurry", "session end: GameActivity"));

        // The same end with 7, below the stored 42, gives a plain game-over toast, keeps the best
        // and opens no high-score screen.
        game = continueGame(nearlyFull(), Difficulty.EASY, 7, "123").get();
        tap(game, 1, 0);
        tap(game, 0, 0);
        assertEquals("Game Over! Points: 7", ShadowToast.getTextOfLatestToast());
        assertEquals("42", scores.getString(HighScoreActivity.easyKey, null));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void leavingSavesTheGameAndContinueBringsItBack() {
        // A saved NORMAL game at 12 points. The move changes the board and the preview, and pause
        // must save both.
        ActivityController<GameActivity> controller = continueGame(board(0, 0, 1), Difficulty.NORMAL, 12, "345");
        GameActivity game = controller.get();
        assertTrue(logged("Flurry", "session start: GameActivity"));
        tap(game, 0, 0);
        tap(game, 3, 3);
        String played = cells(game);
        String next = game.getNextState();
        controller.pause();

        // Continue rebuilds everything from preferences in a new activity, not the paused one.
        GameActivity back = Play.fromMenu(R.id.continue_game, GameActivity.class).get();
        assertEquals(played, cells(back));
        assertEquals(Difficulty.NORMAL, back.getDifficulty());
        assertEquals(12, back.getScore());
        assertEquals(next, back.getNextState());
    }

    @Test
    public void achievementsUnlockOnTheirDifficultiesWhileOpenFeintIsOn() {
        // a line of six unlocks the six-circle achievement on NORMAL and HARD, while feint is on
        int[] six = {0, 4, 2, 1, 4, 2, 2, 4, 2, 3, 4, 2, 5, 4, 2, 4, 0, 2};
        // The cases pair HARD with feint off and EASY with it on, so only index 2, NORMAL with
        // feint on, may show the achievement.
        Difficulty[] difficulties = {Difficulty.HARD, Difficulty.EASY, Difficulty.NORMAL};
        boolean[] feint = {false, true, true};
        for (int i = 0; i < difficulties.length; i++) {
            setting("feint", feint[i]);
            GameActivity game = continueGame(board(six), difficulties[i], 0, "123").get();
            tap(game, 4, 0);
            tap(game, 4, 4);
            // The NORMAL case runs last, since an unlock stays on the dashboard and would make any
            // later false check fail.
            assertEquals(i == 2, dashboard().contains("Achievement 1118732"));
        }
    }

    @Test
    public void musicLoopsWhileTheGameIsInFrontAndTheSettingIsOn() {
        // Registers a one-second track for the game music URI so the shadow MediaPlayer can
        // prepare it. The next test leaves this out on purpose.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://ro.quarivel.alignit/" + R.raw.game),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every player created, so the count shows whether a new one was started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<GameActivity> controller = continueGame(board(0, 0, 1), Difficulty.EASY, 0, "123");
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertTrue(players.get(0).isLooping());
        controller.pause();
        // Pausing stops and releases the player, which the shadow reports as END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        setting("music", false);
        // With music off, play returns before creating anything, so the count stays at one.
        continueGame(board(0, 0, 1), Difficulty.EASY, 0, "123");
        assertEquals(1, players.size());
    }

    @Test
    public void musicFailureIsReportedToAnalytics() {
        // With no media info registered the track can't be prepared, and MusicPlayer's exception
        // must reach analytics as an onResume error.
        continueGame(board(0, 0, 1), Difficulty.EASY, 0, "123");
        assertTrue(logged("Flurry", "error: ON_RESUME IllegalStateException"));
    }

    @Test
    public void bannerLoadsUnlessTheFullVersionIsOwned() {
        TextView banner = continueGame(board(0, 0, 1), Difficulty.EASY, 0, "123").get().findViewById(R.id.adViewGame);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Here the banner is found as a TextView reading "Ad".
        assertEquals("Ad", banner.getText().toString());
        FiveOrMoreActivity.fullVersionOwned = true;
        try {
            banner = continueGame(board(0, 0, 1), Difficulty.EASY, 0, "123").get().findViewById(R.id.adViewGame);
            assertEquals(View.GONE, banner.getVisibility());
        } finally {
            FiveOrMoreActivity.fullVersionOwned = false;
        }
    }
}
