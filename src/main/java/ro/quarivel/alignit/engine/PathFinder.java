package ro.quarivel.alignit.engine;

/**
 * PathFinder
 * Can be used to get information about a ball existing status on the current board.
 */
public final class PathFinder
{

    /**
     * Store the 4 possible directions of movement.
     */
    int dx[] = new int[4];
    int dy[] = new int[4];

    /**
     * Copy of the board surrounded by a frontier of occupied cells.
     */
    int grid[][] = new int[11][11];

    /**
     * A 9x9 board gives at most 81 points and a stack depth of 82, so both arrays have spare room.
     */
    int dirStack[] = new int[1000];

    Point points[] = new Point[500];
    int pointCount;

    public PathFinder()
    {
        dx[0] = 0;
        dy[0] = 1;
        dx[1] = 0;
        dy[1] = -1;
        dx[2] = 1;
        dy[2] = 0;
        dx[3] = -1;
        dy[3] = 0;
	}

	public final void init( int[][] _grid )
	{

		/**
		 * write some cells under frontier
		 * later, 0 means empty cell
		 */
		for (int i = 0; i <11; i++)
		{
			grid[0][i] = grid[10][i] = grid[i][0] = grid[i][10] = 1;
		}

		/**
		 * copy the board inside the frontier
		 */
        for (int i = 1; i < 10; i++)
		{
			for (int j = 1; j < 10; j++)
			{
				grid[i][j] = _grid[i - 1][j - 1];
			}
		}

		for (int i = 0; i < 500; i++)
		points[i] = new Point();

		// pointCount is reset only here, so init must run before every search.
		pointCount = 0;

	}

	/**
	 * contains
	 * @return whether (x, y) is among the reached points
	 */
    public final boolean contains(int x, int y)
    {
        boolean found = false;

        for ( int i = 0; i < pointCount; i++ )
        {
            if ( points[i].x == x && points[i].y == y )
            {
                found = true;
                break;
            }
        }

        return found;
    }
	/**
	 * search 
	 * 
	 * Collects every empty cell reachable from (x, y).
	 * It can move only cell after cell in one of the 4 directions.
	 */
	public final void search(int x, int y)
	{	
		int top = 1;
		dirStack[top] = -1;
		while ( top > 0 )
		{
			if ( dirStack[top] < 3 )
			{
				dirStack[top]++;
				int newx = x + dx[dirStack[top]];
				int newy = y + dy[dirStack[top]];

				/**
				 * If it's empty -> we can pass
				 */
				boolean ok = false;
				if (grid[newx][newy] == 0)
					ok = true;
				if (contains(newx, newy))
					ok = false;

				if (ok)
				{					
					x += dx[dirStack[top]];
					y += dy[dirStack[top]];

					pointCount++;
					points[pointCount - 1].x = x;
					points[pointCount - 1].y = y;

					top++;
					dirStack[top] = -1;

				}
			}
			else
			{
				// Backtracks by reversing the step the previous depth took.
				top--;
				x -= dx[dirStack[top]];
				y -= dy[dirStack[top]];

			}

		}
	}
}
