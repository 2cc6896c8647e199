/*
 * Row and column picked by BallSpawner.findEmptyCell, which sets the package-private fields.
 */
package ro.quarivel.alignit.engine;

public final class BallPosition
{
	int row;
	int col;

	public final int getRow() {
		return row;
	}

	public final int getCol() {
		return col;
	}
}
