/*
 * Shows the help text, rendered from an HTML string resource, in a custom font loaded from the
 * assets, and sets up the ad view according to whether the full version is owned.
 */
package ro.quarivel.alignit;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.flurry.android.e;

import ro.quarivel.alignit.util.AdHelper;

public class HelpActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.help);

        TextView tv = findViewById(R.id.helpText);

        tv.setText(Html.fromHtml(getString(R.string.help_text)));
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Quadranta-Regular.otf"));

        // booleanValue requires fullVersionOwned to be set, because unboxing null throws
        // NullPointerException.
        AdHelper.setupAd(findViewById(R.id.adViewAdHelp), FiveOrMoreActivity.fullVersionOwned.booleanValue());

        this.setTitle(getText(R.string.help_ttl));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        e.a( this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        e.a( this );
    }

}
