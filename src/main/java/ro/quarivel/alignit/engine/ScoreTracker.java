/*
 * Shows a random praise toast as the score passes each further multiple of 100. The milestone
 * counter lives in the singleton, so it persists across calls for the life of the process.
 */
package ro.quarivel.alignit.engine;

import android.content.Context;
import android.widget.Toast;

import java.util.Random;

public enum ScoreTracker
{
	INSTANCE;

	private static final String[] messages = { "Awesome!", "You're cool. Go on!", "Who is the man? You're the man", "Astonishing",
			"Divine!", "Impressive!", "Intense!", "Splendid!", "Superb!", "Amazing!", "Touching!", "Spectacular!", "Monumental!",
			"Briliant!", "Beautiful!", "Wonderful!", "Magnificent!", "Breathtaking!", "Imperious!", "Sensational!", "Thrillin!",
			"Fascinating!", "Delightful!", "Epic!", "Overwhelming!", "Mind-blowing!", "Intimidating!", "Tremendous!", "Lovely!", "Pretty!",
			"Stunning!", "Sublime!", "Bombastic!", "Excellent!", "Remarkable!", "Smooth!", "Elegant!", "Colossal!", "Exceptional!",
			"Mythical!", "Gorgeous!", "Great!", "Your're wild!" };

	private Random random = new Random();

	private int milestone = 0;

	public final void showMilestone(final Context context, final int score) {
		final int index = random.nextInt(messages.length);
		// milestone rises by one per toast, so a jump from 0 to 350 points shows one toast now and
		// one on each later call until milestone reaches 3.
		if (score / 100 > milestone) {
			Toast.makeText(context, messages[index], Toast.LENGTH_LONG).show();
			++milestone;

		}
	}
}
