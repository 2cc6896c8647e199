/*
 * Stores the outcome of an achievement unlock started by EffectPlayer.unlock as the given
 * activity's result: a() sets RESULT_OK, while onFailure sets RESULT_CANCELED and shows a short
 * toast with the message.
 */
package ro.quarivel.alignit.engine;

import android.app.Activity;
import android.widget.Toast;

import com.openfeint.api.a.p;

final class UnlockCallback extends p
{
	final EffectPlayer _parent;
	private final Activity activity;

	UnlockCallback(EffectPlayer parent, final Activity activityToSetResultFor) {
		super();
		_parent = parent;
		activity = activityToSetResultFor;
	}

	@Override
	public final void a() {
		activity.setResult(Activity.RESULT_OK);
	}

	@Override
    public final void onFailure(String s) {
		Toast.makeText(activity, "Error (" + s + ") unlocking achievement.", Toast.LENGTH_SHORT).show();
		activity.setResult(Activity.RESULT_CANCELED);
	}
}
