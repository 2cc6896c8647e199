/*
 * Maps a cell value to an Android colour resource: values 1 to 6 each get their own colour and 9
 * gets the special multi-colour ball colour. Any other value, including 0 for an empty cell, falls
 * back to the board background colour, which BoardView then paints as transparent.
 */
package ro.quarivel.alignit.engine;

import ro.quarivel.alignit.R;

/**
 * BallColors
 */
public enum BallColors
{
    INSTANCE;

    public static int colorResource(int pureColor)
	{

        int returnResource = R.color.puzzle_background;
        switch (pureColor)
		{
            case 1:
                returnResource = R.color.c_1;
                break;
            case 2:
                returnResource = R.color.c_2;
                break;
            case 3:
                returnResource = R.color.c_3;
                break;
            case 4:
                returnResource = R.color.c_4;
                break;
            case 5:
                returnResource = R.color.c_5;
                break;
            case 6:
                returnResource = R.color.c_6;
                break;
            case 9:
                returnResource = R.color.c_20;
                break;
        }

        return returnResource;
    }
}
