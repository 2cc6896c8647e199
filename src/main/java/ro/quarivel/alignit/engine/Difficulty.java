/*
 * Lists the difficulty levels with the number of ball colours each uses; NO_DIF carries -1.
 */
package ro.quarivel.alignit.engine;

/**
 * Difficulty
 */
public enum Difficulty
{
    /**
     * Difficulties and color count.
     */
    EASY(4), NORMAL(5), HARD(6), NO_DIF(-1);

    int colorCount;

    Difficulty( int colorCount )
    {
        this.colorCount = colorCount;
    }
}
