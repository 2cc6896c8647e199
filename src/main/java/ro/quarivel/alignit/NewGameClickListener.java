/*
 * Whatever button the dialog reports, a click calls openHelp on the activity this listener was
 * built with.
 */
package ro.quarivel.alignit;

import android.content.DialogInterface;

final class NewGameClickListener implements DialogInterface.OnClickListener
{
    final FiveOrMoreActivity activity;

    NewGameClickListener(FiveOrMoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        activity.openHelp();
    }
}
