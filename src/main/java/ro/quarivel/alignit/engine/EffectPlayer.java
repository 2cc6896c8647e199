/*
 * Unlocks achievements after scoring events: line lengths of the IN_A_ROW or CIRCLES kind map to
 * fixed identifier strings, and score thresholds per difficulty map to others. Line achievements
 * are only considered on NORMAL and HARD. Each unlock goes through unlock, which does nothing for
 * a null identifier or when PrefsActivity.isFeintEnabled returns false, and otherwise hands the
 * identifier and an UnlockCallback for the activity to library code.
 */
package ro.quarivel.alignit.engine;

import android.app.Activity;

import ro.quarivel.alignit.PrefsActivity;

public enum EffectPlayer
{
    INSTANCE;

    public final void playAchievement(final int length, final Activity activity, final Difficulty difficulty, final AnimationType animation)
	{

        // For enums, compareTo returns 0 only for the same constant, so EASY and NO_DIF unlock
        // nothing here.
        if( Difficulty.NORMAL.compareTo(difficulty) == 0 || Difficulty.HARD.compareTo(difficulty) == 0 )
        {
            switch (animation)
            {
			case IN_A_ROW:
				// A length without an entry gives null and unlocks nothing, for example IN_A_ROW
				// with length 7.
				if (inARowAchievementId(length) != null) {
					unlock(inARowAchievementId(length), activity);
				}
				break;

			case CIRCLES:
				if (circleAchievementId(length) != null) {
					unlock(circleAchievementId(length), activity);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Only lengths 3 to 6 have an identifier; any other length returns null.
	 */
	private static String inARowAchievementId(final int length)
	{
		String achievementId = null;
		switch (length)
        {
            case 3:
                //TODO: consider holding these ids into resources
                achievementId = "1120902";
                break;
            case 4:
                achievementId = "1120912";
                break;
            case 5:
                achievementId = "1120922";
                break;
            case 6:
                achievementId = "1120932";
                break;
        }
		return achievementId;
	}

	/**
	 * Only lengths 6 to 9 have an identifier; any other length returns null.
	 */
	private static String circleAchievementId(final int length)
	{
		String achievementId = null;
		switch (length)
        {
            case 6:
                //TODO: consider holding these ids into resources
                achievementId = "1118732";
                break;
            case 7:
                achievementId = "1118742";
                break;
            case 8:
                achievementId = "1118752";
                break;
            case 9:
                achievementId = "1118722";
                break;
        }
		return achievementId;
	}

	public final void unlock(final String achievementId, final Activity context) {
		if (achievementId != null) {
			if (PrefsActivity.isFeintEnabled(context)) {
				// The activity goes into the callback so the outcome can be stored as its result.
				new com.openfeint.api.a.a(achievementId).a(new UnlockCallback(this, context));
			}
		}

	}

	public final void unlockScoreAchievement(final Difficulty difficulty, final int score, final Activity context)
    {

        //TODO: please use switch/case to increase readability
        if( score >= 10000 && difficulty.compareTo(Difficulty.EASY) == 0)
        {
            // Checks run from the highest threshold down and at most one unlock happens per call,
            // so EASY with 12000 points unlocks only this one, not the 800 one.
            unlock("1122372", context);
        }
        else if( score >= 800 && difficulty.compareTo(Difficulty.EASY) == 0)
        {
            unlock("1118792", context);
        }
        else if( score >= 1500 && difficulty.compareTo(Difficulty.NORMAL) == 0)
        {
            unlock("1120952", context);
        }
        else if( score >= 800 && difficulty.compareTo(Difficulty.NORMAL) == 0)
        {
            unlock("1118802", context);
        }
        else if( score >= 3000 && difficulty.compareTo(Difficulty.HARD) == 0)
        {
            unlock("1120812", context);
        }
        else if( score >= 1500 && difficulty.compareTo(Difficulty.HARD) == 0)
        {
            unlock("1118772", context);
        }
        else if( score >= 800 && difficulty.compareTo(Difficulty.HARD) == 0)
        {
            unlock("1118782", context);
        }

    }
}
