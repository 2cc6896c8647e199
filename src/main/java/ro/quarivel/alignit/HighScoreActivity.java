/*
 * Shows the best score saved for each difficulty in a bold font from the assets, read from the
 * shared preferences under the static keys that GameActivity also writes. The dashboard button is
 * visible only while the feint setting is on, and gotoDash opens the Dashboard screen.
 */
package ro.quarivel.alignit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.e;
import com.openfeint.api.ui.Dashboard;

import ro.quarivel.alignit.util.AdHelper;

public class HighScoreActivity extends Activity{

	/**
	 * GameActivity writes the bests under these same names, so renaming one loses the scores saved
	 * under the old name.
	 */
	public static String hardKey = "score_hard";
	public static String mediumKey = "score_medium";
	public static String easyKey = "score_easy";
	public static String prefsName = "score_pref";
	
	/**
	 * Takes a View, so it can act as a button's click handler.
	 */
	public void gotoDash(View v){
		e.b("feintdash");
		startActivity(new Intent(HighScoreActivity.this, Dashboard.class));
	}
	
	@Override
	public void onCreate(Bundle bundle){
		super.onCreate(bundle);
		
		setContentView(R.layout.high_scores);
		Typeface f = Typeface.createFromAsset(getAssets(), "fonts/Quadranta-Bold.otf");
		
		AdHelper.setupAd(findViewById(R.id.adViewHighS), FiveOrMoreActivity.fullVersionOwned.booleanValue());
		
		this.setTitle(getText(R.string.highs_ttl));
		
		((TextView)findViewById(R.id.Title)).setTypeface(f);
		((TextView)findViewById(R.id.alignit_hs)).setTypeface(f);
		
		TextView hardTextView = findViewById(R.id.HardDif);
		TextView mediumTextView = findViewById(R.id.MediumDif);
		TextView easyTextView = findViewById(R.id.EasyDif);
		
		hardTextView.setTypeface(f);
		mediumTextView.setTypeface(f);
		easyTextView.setTypeface(f);
		
		// Entries that are missing read as "0", the same default GameActivity compares against
		// before the first record.
		String hard = this.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(hardKey, "0");
		String medium = this.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(mediumKey, "0");
		String easy = this.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(easyKey, "0");
		
		hardTextView.setText("HARD     " + hard);
		mediumTextView.setText("MEDIUM   " + medium);
		easyTextView.setText("EASY     " + easy);
		
		// isFeintEnabled defaults to true, so the button shows until the setting is turned off;
		// INVISIBLE keeps the button's space in the layout.
		if(!PrefsActivity.isFeintEnabled(this)) {
            Button dash = findViewById(R.id.goto_dash);

            dash.setVisibility(View.INVISIBLE);
        } else {
            Button dash = findViewById(R.id.goto_dash);

            dash.setVisibility(View.VISIBLE);
        }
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
