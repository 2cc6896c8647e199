package ro.quarivel.alignit.engine;

/**
 * ColorCounter
 */
public final class ColorCounter
{
    /**
     * getColorCount
     * @param difficulty given difficulty
     * @return integers values for each difficulty
     */
    public static int getColorCount(final Difficulty difficulty)
    {
        return difficulty.colorCount;
    }
}
