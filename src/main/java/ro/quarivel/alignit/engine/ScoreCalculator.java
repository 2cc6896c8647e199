package ro.quarivel.alignit.engine;

public enum ScoreCalculator
{
	INSTANCE;

    /**
     * pointsForLength
     * @param length received length
     * @return scores associated with that length
     */
    public static int pointsForLength(final int length)
    {
        int points = 0;
        switch (length)
        {
            case 5:
			    points = 5;
                break;
            case 6:
			    points = 8;
                break;
            case 7:
			    points = 12;
                break;
            case 8:
			    points = 17;
                break;
            case 9:
			    points = 20;
                break;
            default:
                break;
		}//TODO: would be nice to have a script which generates this values
		//an increasing number ans returns also the next number in sequence
		return points;
	}

	public static String leaderboardId(Difficulty difficulty) {
		String leaderboardId = "844226";
		// NO_DIF falls back to the EASY leaderboard.
		switch (difficulty) {

		case EASY:
			leaderboardId = "844226";
			break;
		case NORMAL:
			leaderboardId = "844236";
			break;
		case HARD:
			leaderboardId = "844246";
			break;
		default:
			leaderboardId = "844226";
			break;
		}
		return leaderboardId;
	}
}
