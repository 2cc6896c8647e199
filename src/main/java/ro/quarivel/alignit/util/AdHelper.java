/*
 * Static helpers. setupAd either hides a banner or shows and loads one, depending on a flag the
 * caller supplies. errorMessage turns an exception into one line of text.
 */
package ro.quarivel.alignit.util;

import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * Banner set-up shared by the screens that show ads, and error texts for analytics.
 */
public final class AdHelper {

    private AdHelper() {
    }

    /**
     * Owners of the full version see no banner; everyone else gets one loaded.
     */
    public static void setupAd(AdView adView, boolean fullVersionOwned) {
        if (fullVersionOwned) {
            adView.setVisibility(View.GONE);
            return;
        }
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(new AdRequest());
    }

    public static String errorMessage(Exception e) {
        // Uses the fully qualified class name, e.g. "java.lang.IllegalStateException: Can't play
        // sound resource 5". A null message is written as "null" by the concatenation.
        return e.getClass().getName() + ": " + e.getMessage();
    }
}
