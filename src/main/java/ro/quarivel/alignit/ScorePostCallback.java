package ro.quarivel.alignit;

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
        // -1 is Activity.RESULT_OK; onFailure sets 0, RESULT_CANCELED.
        activity.setResult(-1);
        activity.finish();
    }

    @Override
    public final void onFailure(String s)
    {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, "Error (" + s + ") posting score.", 0).show();
        activity.setResult(0);
        activity.finish();
    }
}
