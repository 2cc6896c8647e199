/*
 * Mutable x and y pair that PathFinder fills in for each cell it reaches.
 */
package ro.quarivel.alignit.engine;

/**
 * Point
 */
public final class Point
{
	public int x;
	public int y;
}
