/*
 * Ends GameActivity once a score post has settled: one override sets RESULT_OK and finishes, and
 * the other shows the error text in a short toast, sets RESULT_CANCELED and finishes.
 */
package ro.quarivel.alignit;

import android.app.Activity;
import android.widget.Toast;

import com.openfeint.api.a.ar;

final class ScorePostCallback extends ar
{
    final GameActivity activity;

     ScorePostCallback(GameActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void a()
    {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public final void onFailure(String s)
    {
        Toast.makeText(activity, "Error (" + s + ") posting score.", Toast.LENGTH_SHORT).show();
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
