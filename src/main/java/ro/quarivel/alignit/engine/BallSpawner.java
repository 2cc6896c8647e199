/*
 * Produces random ball colours: it keeps three upcoming colours, hands them out through nextBall
 * and serializes them as a three-digit string that the constructor can read back. Ordinary colours
 * run from 1 to the difficulty's colour count, and 0 marks an empty cell. It also builds a
 * starting board as an 81-character string and picks random empty cells on a 9 by 9 array.
 */
package ro.quarivel.alignit.engine;

import java.util.Random;

public final class BallSpawner
{

	private final int[] nextColors;

	private int nextIndex;

	private final Random random;

	private Difficulty difficulty;

	public BallSpawner(final String existingNextState, Difficulty difficulty)
	{
		this.difficulty = difficulty;

		random = new Random();
		nextColors = new int[3];

		for (int i = 0; i < nextColors.length; i++)
		{
			if (existingNextState != null)
			{
				// A saved state needs at least three characters; each digit becomes its colour, so
				// "315" gives 3, 1 and 5.
				nextColors[i] = existingNextState.charAt(i) - '0';
			}
			else
			{
				// nextInt(colorCount + 1) yields 0 to colorCount and 0 is drawn again, so NORMAL
				// gives colours 1 to 5.
				nextColors[i] = random.nextInt(this.difficulty.colorCount + 1);

				while (nextColors[i] == 0)
					nextColors[i] = random.nextInt(this.difficulty.colorCount + 1);
			}
		}

	}

	public final String serialize() {
		final StringBuilder nextState = new StringBuilder(nextColors.length);
		for (int i = 0; i < nextColors.length; i++) {
			nextState.append(nextColors[i]);
		}
		return nextState.toString();
	}

    /**
     * findEmptyCell
     * @param cells board cells
     * @return an object constructed from a generated valid row and column
     */
    public final BallPosition findEmptyCell( final int cells[][] )
    {
        int _row = 0;
        int _col = 0;

        boolean cellOccupied = true;

        //TODO: why in this way? is not readable...
        while( cellOccupied )
		{
			// The board must have at least one empty cell, or this retry loop never ends.
			_row = random.nextInt(9);
			_col = random.nextInt(9);
			cellOccupied = cells[_row][_col] != 0;

		}

        BallPosition ballPos = new BallPosition();
        ballPos.row = _row;
        ballPos.col = _col;
        return ballPos;

    }

    /**
     * Generates the initial board presented to a user.
     * @return a board String representation which contains three randomly placed balls.
     */
    public final String generateInitialBoard()
    {
        final StringBuilder initialBoard = new StringBuilder(81);

        for (int i = 0; i < 81; i++)
		{
			initialBoard.append("0");
		}

		for (int i = 0; i < 3; i++)
		{
			int position = random.nextInt(81);
			while (initialBoard.charAt(position) != '0')
			{
				position = random.nextInt(81);
			}
			int colorRandom;
			do
			{
				colorRandom = random.nextInt(difficulty.colorCount + 1);// +1
																		// because
																		// 0=black
			} while (colorRandom == 0);

			// Replaces exactly one character, so each colour must be a single digit.
			initialBoard.replace(position, position + 1, String.valueOf(colorRandom));

		}
		return initialBoard.toString();

	}

	public final int nextBall() {

		final int ball;

		if (nextIndex >= 2) {
			ball = nextColors[nextIndex];

			for (int i = 0; i < nextColors.length; i++) {

                // One draw in 21, the value 20, gives the special ball 9; the other 20 become an
                // ordinary colour.
                int colorRandom = random.nextInt(21);

                if ( colorRandom != 20 ) //Brush
                    colorRandom = -1;
                else
                    colorRandom = 9;

				if (colorRandom == -1) {
					do {
						colorRandom = random.nextInt(difficulty.colorCount + 1); // +1
																					// because
																					// 0=black
					} while (colorRandom <= 0);
				}
				nextColors[i] = colorRandom;
			}

			nextIndex = 0;

		} else {

			ball = nextColors[nextIndex++];
		}
		return ball;

	}
}
