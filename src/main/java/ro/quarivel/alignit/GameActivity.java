/*
 * Runs one game of lining up balls on a 9x9 board of digit codes, where 0 is an empty cell and 9
 * matches every colour. A move goes through moveBall, which checks for a free path, places the
 * ball, and through clearAround and checkLines removes and scores any run of five or more. When a
 * move clears nothing, the spawner drops three new balls. onPause saves the board, score,
 * difficulty and spawner state, and onCreate reads them back when the intent asks for NO_DIF, so a
 * game carries on across launches. At game over a new best is stored for the difficulty and the
 * score is posted, and the callback then finishes the activity.
 */
package ro.quarivel.alignit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.Toast;

import com.flurry.android.e;
import com.openfeint.api.a.aa;
import com.openfeint.api.a.t;

import java.util.HashMap;
import java.util.Map;

import ro.quarivel.alignit.engine.AnimationType;
import ro.quarivel.alignit.engine.BallPosition;
import ro.quarivel.alignit.engine.BallSpawner;
import ro.quarivel.alignit.engine.ColorCounter;
import ro.quarivel.alignit.engine.Difficulty;
import ro.quarivel.alignit.engine.EffectPlayer;
import ro.quarivel.alignit.engine.PathFinder;
import ro.quarivel.alignit.engine.ScoreCalculator;
import ro.quarivel.alignit.engine.ScoreTracker;
import ro.quarivel.alignit.util.AdHelper;
import ro.quarivel.alignit.util.MusicPlayer;

public class GameActivity extends Activity
{
    /**
     * Every instance shares this path finder, so moveBall calls init with the current board before
     * each search and no result carries over between moves.
     */
    private static final PathFinder pathFinder = new PathFinder();

    /**
     * Supplies the next balls and the empty cells to drop them into; its serialized form is what
     * onPause saves under "next".
     */
    private BallSpawner ballQueue;
    /**
     * Indexed [row][col]; 0 is empty, 9 matches any colour, and other digits are colours.
     */
    private int[][] board;
    private BoardView boardView;
    /**
     * Only handed to the BallSpawner constructor: it is null in a new game, and a saved game
     * passes the string stored under "next".
     */
    private String nextState;
    private int score = 0;
    private Difficulty difficulty;
    /**
     * These are the bests per difficulty as read in onCreate; they are not read again after
     * moveBall stores a new record.
     */
    private String hardBest;
    private String mediumBest;
    private String easyBest;
    private long startTime = System.currentTimeMillis();
    
    /**
     * Once set, onPause saves a reset board and a zero score instead of the finished game.
     */
    private boolean gameOver = false;
    /**
     * Counts moves in a row that cleared a line, and the streak effect is given this count; a move
     * that clears nothing sets it back to zero, and so does game over.
     */
    private int pendingTurns = 0;

    private void setCell(int x, int y, int color){
    	board[x][y] = color;
    }
    
    /**
     * Counts the occupied cells and compares the rest with limit. For example, with 79 balls there
     * are 81 - 79 = 2 empty cells, so limit 2 returns true and limit 0 returns false.
     */
    private boolean hasFewEmptyCells(int limit) {
        int counter = 0;
        boolean ret = false;
        int emptyCellsNumber;
        for (int index = 0; index < 9; index++)
            for (int jndex = 0; jndex < 9; jndex++)
                if (board[index][jndex] != 0)
                    counter++;
        emptyCellsNumber = 9 * 9 - counter;
        if (emptyCellsNumber <= limit)
            ret = true;
        return ret;
    }

    /**
     * The side length is the floor of the square root of the length, so 81 characters give 9x9.
     * Characters are read row by row at index side*i + j, each must be a digit or Integer.parseInt
     * throws NumberFormatException, and characters past side*side are ignored.
     */
    private static int[][] parseBoard(String text) {
        int[] dims = new int[] { (int) Math.sqrt(text.length()),
                (int) Math.sqrt(text.length()) };
        int[][] fBoard = new int[dims[0]][dims[1]];
        for (int i = 0; i < fBoard.length; i++) {
            for (int j = 0; j < fBoard.length; j++) {
                fBoard[i][j] = Integer.parseInt(String.valueOf(text.charAt((fBoard.length * i) + j)));
            }
        }
        return fBoard;
    }

    /**
     * Adds the points for a run of count balls, then plays the effect and checks score
     * achievements against the updated total; checkLines calls this once for each direction that
     * clears.
     */
    private void awardPoints(int count) {
        score += ScoreCalculator.pointsForLength(count);
        EffectPlayer.INSTANCE.playAchievement(count, this, difficulty, AnimationType.CIRCLES);
        EffectPlayer.INSTANCE.unlockScoreAchievement(difficulty, score, this);
    }

    // 9 marks a cell that matches any colour; every colour is tried on it
    private boolean clearAround(int x, int y) {
        boolean cleared = false;
        if (this.board[x][y] != 9) {
            cleared = checkLines(x, y);
        } else {
            // Each try runs a full checkLines with the cell set to colour c, so with four colours
            // it tries 1 to 4; more than one colour can clear and score in the same call.
            for (int c = 1; c <= ColorCounter.getColorCount(difficulty); c++) {
                setCell(x, y, c);
                if (checkLines(x, y)) {
                    cleared = true;
                }
            }
            // checkLines leaves the last colour tried in the cell, so the wildcard is put back
            // when no colour worked; otherwise the cell is emptied.
            if (!cleared) {
                setCell(x, y, 9);
            } else {
                setCell(x, y, 0);
            }
        }
        return cleared;
    }

    /**
     * Checks the column, the row and both diagonals through (x, y) in turn against the colour k of
     * that cell, with 9 counting as a match. Each direction that reaches five clears its run and
     * awards points, and then k is put back in the centre so the next direction still sees it.
     * Returns whether any direction cleared.
     */
    private boolean checkLines(int x, int y) {
        int k = board[x][y];
        int count1 = 0, count2 = 0, count3 = 0, count4 = 0;
        boolean cleared = false;
        boolean verticalCleared = false;
        boolean horizontalCleared = false;
        boolean diagonalCleared = false;
        boolean antiDiagonalCleared = false;

        // Scans the whole column. A mismatch resets the count unless five are already reached, so
        // count1 ends as the first run of five or more, or else as the run touching the bottom
        // edge.
        for (int j = 0; j < 9; j++){
            if(board[j][y] == k || board[j][y] == 9){
                count1++;
            } else {
                if(count1 >= 5){
                    break;
                } else {
                    count1 = 0;
                }
            }
        }

        if (count1 >= 5) {

            cleared = true;
            verticalCleared = true;
            // Clears outward from x in both directions up to the first cell that is neither a
            // match nor 9. The centre is cleared last because both loops compare against
            // board[x][y] and need its colour.
            for (int j = x + 1; j < 9; j++) {

                if (board[j][y] == board[x][y] || board[j][y] == 9) {
                    setCell(j, y, 0);
                } else {
                    break;
                }
            }
            for (int j = x - 1; j >= 0; j--) {
                if (board[j][y] == board[x][y] || board[j][y] == 9) {
                    setCell(j, y,0);
                } else {
                    break;
                }
            }
            setCell(x, y, 0);

            awardPoints(count1);
        }
        // restore the center colour
        board[x][y] = k;

        // go right
        for (int j = 0; j < 9; j++){
            if(board[x][j] == k || board[x][j] == 9){
                count2++;
            } else {
                if(count2 >= 5){
                    break;
                } else {
                    count2 = 0;
                }
            }
        }

        // Clears row x in the same way as the column above.
        if (count2 >= 5) {
            cleared = true;
            horizontalCleared = true;
            for (int j = y + 1; j < 9; j++) {
                if (board[x][j] == board[x][y] || board[x][j] == 9) {
                    setCell(x, j,0);
                } else {
                    break;
                }
            }
            for (int j = y - 1; j >= 0; j--) {
                if (board[x][j] == board[x][y] || board[x][j] == 9) {
                    setCell(x, j,0);
                } else {
                    break;
                }
            }
            setCell(x,y,0);

            awardPoints(count2);
        }
        // restore the center colour
        board[x][y] = k;


        k = board[x][y]; // we only need to get the color once
        int l = x + 1; // lets start 1 row down
        int m = y + 1;

        // Counts matches down-right starting from the neighbour, then up-left starting from the
        // centre itself, so the centre is counted once. For example, two matches below, two above
        // and the centre give 5.
        while(l < 9 && m < 9 && (board[l][m] == k || board[l][m] == 9)){
            count3++;
            l++;
            m++;
        }

        l = x;
        m = y; // we start over
        while (l >= 0 && m >= 0 && (board[l][m] == k || board[l][m] == 9)){
            count3++;
            l--;
            m--;
        }

        if(count3 >= 5){

            cleared = true;
            diagonalCleared = true;

            k = board[x][y];

            l = x; // we start over
            m = y;

            // The up-left loop runs first and sets the centre to 0, so the down-right loop matches
            // against k, which was read before.
            while (l >= 0 && m >= 0 && (board[l][m] == k || board[l][m] == 9)){
                board[l][m] = 0;
                l--;
                m--;
            }

            // lets go down now
            l = x + 1;
            m = y + 1;

            while(l < 9 && m < 9 && (board[l][m] == k || board[l][m] == 9)){
                board[l][m] = 0;
                l++;
                m++;
            }
            awardPoints(count3);
        }

        // Puts the centre colour back so the anti-diagonal checks see it.
        board[x][y] = k;

        // now lets do the opposite diagonal
        // start from top right corner of center ball
        k = board[x][y]; // we only need to get the color once
        l = x - 1; // lets start 1 row up
        m = y + 1; // starting from right col

        // Counts in the same way as the other diagonal: up-right from the neighbour, then
        // down-left from the centre.
        while(l >= 0 && m < 9 && (board[l][m] == k || board[l][m] == 9)){
            count4++;
            l--;
            m++;
        }

        l = x;
        m = y; // we start over
        while (l < 9 && m >= 0 && (board[l][m] == k || board[l][m] == 9)){
            count4++;
            l++;
            m--;
        }

        if(count4 >= 5){
            cleared = true;
            antiDiagonalCleared = true;

            k = board[x][y];
            l = x; // we start over
            m = y;

            while (l < 9 && m >= 0 && (board[l][m] == k || board[l][m] == 9)){
                board[l][m] = 0;
                l++;
                m--;
            }

            l = x - 1; // up and right from center
            m = y + 1;

            while(l >= 0 && m < 9 && (board[l][m] == k || board[l][m] == 9)){
                board[l][m] = 0;
                l--;
                m++;
            }


            awardPoints(count4);
        }

        // The centre is restored after each direction, so it is emptied once here, at the end, if
        // anything cleared.
        if (cleared) {
            board[x][y] = 0;
        }

        // Both diagonals plus a row or column add 10; both diagonals alone add 5. The bonus goes
        // straight into score, so no score effect fires for it.
        if(diagonalCleared && antiDiagonalCleared&&(horizontalCleared||verticalCleared)){

            Toast.makeText(GameActivity.this, "Rosetta Stone", Toast.LENGTH_LONG).show();
            score+=10;

            // This unlock needs NORMAL or HARD; the X Factor unlock below needs HARD.
            if(Difficulty.NORMAL.compareTo(difficulty) == 0 || Difficulty.HARD.compareTo(difficulty) == 0){
                EffectPlayer.INSTANCE.unlock("1122362", GameActivity.this);
            }
        } else if(diagonalCleared && antiDiagonalCleared) {
            Toast.makeText(GameActivity.this, "X Factor", Toast.LENGTH_LONG).show();
            score+=5;

            if(Difficulty.HARD.compareTo(difficulty) == 0){
                EffectPlayer.INSTANCE.unlock("1122352", GameActivity.this);
            }
        }

        return cleared;
    }

    public final int getScore() {
        return score;
    }

    public final int getCell(int i, int j) {
        return board[i][j];
    }

    // moves the ball from the first cell to the second one if a free path exists
    public final boolean moveBall(int fromX,int fromY, int toX,int toY) {
    	int ballColor = board[fromX][fromY];
        int destBallColor = board[toX][toY];
        // Nothing changes and false is returned when the source is empty, the target is taken, or
        // no path joins them; every other outcome returns true.
        if (ballColor != 0 && destBallColor == 0) {
            // Both coordinates are shifted up by one when the path finder is queried, in search
            // and in contains alike.
            pathFinder.init(board);
            pathFinder.search(fromX + 1, fromY + 1);

            // do we have a way?
            if (pathFinder.contains(toX + 1, toY + 1)) {
                setCell(toX, toY, ballColor);
                setCell(fromX, fromY, 0);

                boolean lineCleared = clearAround(toX, toY);
                int ballCounter;

                // A move that clears adds no new balls and extends the streak; the milestone and
                // streak effects see the updated score and count.
                if (lineCleared) {
                	pendingTurns++;
                	ScoreTracker.INSTANCE.showMilestone(GameActivity.this, score);
                    EffectPlayer.INSTANCE.playAchievement(pendingTurns, GameActivity.this, difficulty, AnimationType.IN_A_ROW);
                    return true;
                }

                // New balls are dropped only while more than two cells are empty; with two or
                // fewer empty cells the game ends here without spawning.
                if (!hasFewEmptyCells(2)) {
                    // The spawner picks an empty cell for each of the three balls, and each ball
                    // may clear a line on its own; such clears score but do not extend the streak.
                    for (ballCounter = 0; ballCounter < 3; ballCounter++) {
                        BallPosition expectedBallPos = ballQueue.findEmptyCell(board);
                        setCell(expectedBallPos.getRow(), expectedBallPos.getCol(), ballQueue.nextBall());
                        clearAround(expectedBallPos.getRow(), expectedBallPos.getCol());
                    }

                    // The game goes on only if some cell is still empty after spawning. For
                    // example, with 3 empty cells beforehand, three balls that clear nothing fill
                    // the board and the game ends.
                    if (!hasFewEmptyCells(0)) {
                        pendingTurns = 0;
                        return true;
                    }
                }

                // we lost
                // Whole seconds since this activity instance was created, not since a saved game
                // began.
                long gameDuration = (System.currentTimeMillis() - startTime) / 1000;

                Map<String, String> params = new HashMap<String, String>();
                params.put("duration", String.valueOf(gameDuration));
                params.put("score", String.valueOf(score));
                e.a("gameOver", params);

                // ballCounter is reused here as a flag and becomes 1 only when the score beats the
                // stored best for the current difficulty.
                ballCounter = 0;

                switch (difficulty){
                    case EASY:{
                        // Stored bests are strings, and one that is not an integer makes
                        // Integer.parseInt throw. The comparison is strict, so equalling the best
                        // is not a new record.
                        if(Integer.parseInt(easyBest) < score){
                            ballCounter=1;
                            SharedPreferences.Editor prefsEditor =
                                getSharedPreferences(HighScoreActivity.prefsName,
                                        Context.MODE_PRIVATE).edit();
                            // commit is synchronous, so HighScoreActivity, started below, reads
                            // the new value.
                            prefsEditor.putString(HighScoreActivity.easyKey,
                                    String.valueOf(score)).commit();
                        }
                        break;
                    }
                    case NORMAL:{
                        if(Integer.parseInt(mediumBest) < score){
                            ballCounter=1;
                            SharedPreferences.Editor prefsEditor =
                                getSharedPreferences(HighScoreActivity.prefsName,
                                        Context.MODE_PRIVATE).edit();
                            prefsEditor.putString(HighScoreActivity.mediumKey,
                                    String.valueOf(score)).commit();
                        }
                        break;
                    }
                    case HARD:{
                        if(Integer.parseInt(hardBest) < score){
                            ballCounter=1;
                            SharedPreferences.Editor prefsEditor =
                                getSharedPreferences(HighScoreActivity.prefsName,
                                        Context.MODE_PRIVATE).edit();
                            prefsEditor.putString(HighScoreActivity.hardKey,
                                    String.valueOf(score)).commit();
                        }
                        break;
                    }
                }

                // High score
                if (ballCounter != 0) {
                    Toast.makeText(this, "New high score: " + score,
                            Toast.LENGTH_LONG).show();
                    e.b("highs");
                    startActivity(new Intent(this, HighScoreActivity.class));
                } else {
                    Toast.makeText(this, "Game Over! Points: " + score,
                            Toast.LENGTH_LONG).show();
                }
                // post score in all cases
                gameOver = true;
                // The ScorePostCallback passed here finishes this activity whichever way the post
                // ends.
                new aa(score, (byte) 0).a(new t(ScoreCalculator.leaderboardId(difficulty)), new ScorePostCallback(GameActivity.this));

                pendingTurns = 0;
                return true;
            }
        }
        return false;
    }

    public final Difficulty getDifficulty() {
        return difficulty;
    }

    public final boolean isEmpty(int i, int j) {
        return this.board[i][j] == 0;
    }

    /**
     * Returns the serialized spawner state, the same string that onPause stores under "next".
     */
    public final String getNextState() {
        return ballQueue.serialize();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("AlignIt", "onCreate");

        setContentView(R.layout.game_view);
        // This is the level chosen by whoever started the activity: NO_DIF continues the saved
        // game, and any other level starts a new one.
        int difficultyOrdinal = getIntent().getIntExtra("ro.quarivel.fiveormore.difficulty", Difficulty.EASY.ordinal());

        Difficulty level = Difficulty.values()[difficultyOrdinal];
        String boardState;
        switch (level) {
            case NO_DIF: {

                // The board is read from this activity's own preferences first; while it equals
                // the default layout, the copy that onPause saved in the shared score preferences
                // is used instead.
                boardState = getPreferences(Context.MODE_PRIVATE).getString("puzzle",
                        "010000000000000000000000200000000000000000000000000000000000000000000000000000200");

                if (boardState.equalsIgnoreCase("010000000000000000000000200000000000000000000000000000000000000000000000000000200")) {
                    boardState =
                        getSharedPreferences(HighScoreActivity.prefsName,
                                Context.MODE_PRIVATE).getString("puzzle",
                            "010000000000000000000000200000000000000000000000000000000000000000000000000000200");
                } else {
                    // Otherwise the private copy is used once and then reset to the default, so
                    // later continues read the shared copy.
                    getPreferences(Context.MODE_PRIVATE).edit().putString("puzzle",
                            "010000000000000000000000200000000000000000000000000000000000000000000000000000200").commit();
                }
                // The key "dificulty" must be spelled as onPause writes it. Difficulty, score and
                // next come from this activity's own preferences, while the board comes from the
                // shared ones.
                difficulty = Difficulty.values()[getPreferences(Context.MODE_PRIVATE).getInt("dificulty",
                        Difficulty.EASY.ordinal())];
                score = Integer.parseInt(getPreferences(Context.MODE_PRIVATE).getString("score", "0"));
                nextState = getPreferences(Context.MODE_PRIVATE).getString("next", null);

                ballQueue = new BallSpawner(nextState, difficulty);

                e.a("Continuing saved game");
                break;
            }
            default: {
                // new game with the chosen difficulty
                score = 0;
                nextState = null;
                difficulty = level;
                ballQueue = new BallSpawner(nextState, difficulty);
                // A new game takes its starting board from the spawner, as a string in the layout
                // parseBoard reads.
                boardState = ballQueue.generateInitialBoard();
                break;
            }
        }

        SharedPreferences scorePrefs = getSharedPreferences(HighScoreActivity.prefsName,
                                                    Context.MODE_PRIVATE);
        hardBest = scorePrefs.getString(HighScoreActivity.hardKey, "0");
        mediumBest = scorePrefs.getString(HighScoreActivity.mediumKey, "0");
        easyBest = scorePrefs.getString(HighScoreActivity.easyKey, "0");

        // The 9x9 loops elsewhere need parseBoard to receive 81 digit characters.
        board = parseBoard(boardState);
        boardView = new BoardView(this);

        ScrollView gameScroll = findViewById(R.id.gameScroll);

        gameScroll.addView(this.boardView,0);

        boardView.requestFocus();
        // Sets the intent's level to NO_DIF so that if the activity is created again from this
        // intent, it continues the saved game instead of starting over.
        getIntent().putExtra("ro.quarivel.fiveormore.difficulty", Difficulty.NO_DIF.ordinal());

        AdHelper.setupAd(findViewById(R.id.adViewGame), FiveOrMoreActivity.fullVersionOwned);
    }

    @Override
    protected  void onPause(){
        super.onPause();

        Log.d("AlignIt", "onPause");

        MusicPlayer.stop();

        // After game over, the default board and a zero score are saved instead, so a later
        // continue does not reopen a finished game; difficulty and next are still saved as they
        // are.
        if(gameOver){
            score = 0;
            board = parseBoard("010000000000000000000000200000000000000000000000000000000000000000000000000000200");
        }

        // save state
        SharedPreferences.Editor editor = getSharedPreferences(HighScoreActivity.prefsName, Context.MODE_PRIVATE).edit();

        StringBuilder builder = new StringBuilder();

        // Writes each cell as its decimal digits, row by row, in the layout parseBoard reads; the
        // round trip holds only while every cell is a single digit.
        for(int[] row: this.board){
            for (int ballColor : row){
                builder.append(ballColor);
            }
        }

        editor.putString("puzzle", builder.toString()).commit();
        // Only the board goes to the shared score preferences; difficulty, score and next go to
        // this activity's own preferences, which is where onCreate looks for them.
        this.getPreferences(Context.MODE_PRIVATE).edit().putInt("dificulty", this.difficulty.ordinal()).commit();
        this.getPreferences(Context.MODE_PRIVATE).edit().putString("score", String.valueOf(this.score)).commit();
        this.getPreferences(Context.MODE_PRIVATE).edit().putString("next", this.ballQueue.serialize()).commit();

    }

    @Override
    protected void onResume(){
        super.onResume();

        // Any exception from starting the music is caught, so resuming still completes; the
        // message and the exception's class name are passed to e.a.
        try {
            MusicPlayer.play(this, R.raw.game);
        } catch (Exception e1) {
            e.a("ON_RESUME", AdHelper.errorMessage(e1), e1.getClass().getSimpleName());
        }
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
