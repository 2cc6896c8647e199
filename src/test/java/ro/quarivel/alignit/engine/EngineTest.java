/*
 * Tests three engine pieces through their public calls: PathFinder reachability on a 9×9 board,
 * BallSpawner's preview queue and board helpers, and EffectPlayer's achievement unlocks.
 * RobolectricTestRunner supplies the Android classes. The unlock checks read StandInServer's
 * records, which live in SharedPreferences.
 */
package ro.quarivel.alignit.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.openfeint.internal.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    @Test
    public void pathFinderReachesAroundAWallAndNotThroughIt() {
        int[][] board = new int[9][9];
        board[0][0] = 1;
        // Blocks board[4][0] to board[4][7], so board[4][8] is the only gap in the wall.
        for (int y = 0; y < 8; y++) {
            board[4][y] = 2;
        }
        PathFinder finder = new PathFinder();
        finder.init(board);
        finder.search(1, 1);
        assertTrue(finder.contains(9, 1));

        // Closing the gap flips the result for (9, 1). init runs again so the finder sees the
        // changed board.
        board[4][8] = 2;
        finder.init(board);
        finder.search(1, 1);
        assertFalse(finder.contains(9, 1));
        assertTrue(finder.contains(4, 9));
        assertFalse("the start is no target", finder.contains(1, 1));
    }

    @Test
    public void spawnerKeepsThePreviewOrderRefillsAndRestores() {
        BallSpawner spawner = new BallSpawner("459", Difficulty.HARD);
        assertEquals("459", spawner.serialize());
        assertEquals(4, spawner.nextBall());
        assertEquals(5, spawner.nextBall());
        assertEquals(9, spawner.nextBall());
        // After the three given balls are drawn, the preview refills. The test accepts three
        // digits from 1–6 or 9, and the next ball must be its first digit.
        String refilled = spawner.serialize();
        assertTrue(refilled.matches("[1-69]{3}"));
        assertEquals(refilled.charAt(0) - '0', spawner.nextBall());

        // A null preview makes the spawner generate one. Across 300 EASY digits, each of 1–4 must
        // appear and no other digit.
        Set<Character> first = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            for (char c : new BallSpawner(null, Difficulty.EASY).serialize().toCharArray()) {
                first.add(c);
            }
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList('1', '2', '3', '4')), first);

        String initial = spawner.generateInitialBoard();
        assertEquals(78, initial.replaceAll("[1-6]", "").length());
        int[][] full = new int[9][9];
        for (int[] column : full) {
            java.util.Arrays.fill(column, 1);
        }
        // Only full[6][2] is free, so the expected result also shows that the first index is the
        // row.
        full[6][2] = 0;
        BallPosition empty = spawner.findEmptyCell(full);
        assertEquals(6, empty.getRow());
        assertEquals(2, empty.getCol());
    }

    /**
     * Counts only keys added while play runs, so an unlock recorded earlier reads as nothing new.
     * The result depends on the order of the rows. records() also needs
     * UserSessionManager.sessionContext to be set.
     */
    private static Set<String> unlocked(Runnable play) {
        Set<String> before = new HashSet<>(StandInServer.records().keySet());
        play.run();
        Set<String> after = new HashSet<>(StandInServer.records().keySet());
        after.removeAll(before);
        return after;
    }

    private static Set<String> achievement(String id) {
        return id == null ? Collections.emptySet() : Collections.singleton("Achievement " + id);
    }

    @Test
    public void effectPlayerUnlocksAtItsThresholds() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EffectPlayer player = EffectPlayer.INSTANCE;
        // Each row holds a difficulty, a score and the expected id. EASY 799 against 800 pins that
        // threshold.
        Object[][] scores = {
                {Difficulty.EASY, 12000, "1122372"}, {Difficulty.EASY, 800, "1118792"}, {Difficulty.EASY, 799, null},
                {Difficulty.NORMAL, 1500, "1120952"}, {Difficulty.NORMAL, 800, "1118802"},
                {Difficulty.HARD, 3000, "1120812"}, {Difficulty.HARD, 1500, "1118772"}, {Difficulty.HARD, 800, "1118782"},
        };
        for (Object[] s : scores) {
            assertEquals(s[0] + " " + s[1], achievement((String) s[2]),
                    unlocked(() -> player.unlockScoreAchievement((Difficulty) s[0], (Integer) s[1], activity)));
        }
        Object[][] lengths = {
                {AnimationType.IN_A_ROW, 2, null}, {AnimationType.IN_A_ROW, 3, "1120902"}, {AnimationType.IN_A_ROW, 6, "1120932"},
                {AnimationType.IN_A_ROW, 7, null}, {AnimationType.CIRCLES, 5, null}, {AnimationType.CIRCLES, 9, "1118722"},
        };
        for (Object[] l : lengths) {
            // The EASY call runs first and must unlock nothing, so each expected id comes only
            // from HARD play.
            assertEquals(Collections.emptySet(),
                    unlocked(() -> player.playAchievement((Integer) l[1], activity, Difficulty.EASY, (AnimationType) l[0])));
            assertEquals(l[0] + " " + l[1], achievement((String) l[2]),
                    unlocked(() -> player.playAchievement((Integer) l[1], activity, Difficulty.HARD, (AnimationType) l[0])));
        }
    }
}
