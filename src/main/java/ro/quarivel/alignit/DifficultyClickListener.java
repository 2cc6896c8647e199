/*
 * Starts a game at the difficulty whose ordinal equals the index of the chosen dialog item, so the
 * dialog's items must follow the order in which Difficulty declares its values.
 */
package ro.quarivel.alignit;

import android.content.DialogInterface;

import ro.quarivel.alignit.engine.Difficulty;

final class DifficultyClickListener implements DialogInterface.OnClickListener
{
    final FiveOrMoreActivity activity;

     DifficultyClickListener(FiveOrMoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int difficultyChoice)
    {
        activity.startGame(Difficulty.values()[difficultyChoice]);
    }
}
