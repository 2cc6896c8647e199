/*
 * Keeps one static MediaPlayer shared by every caller. play releases whatever is playing before
 * creating a looping player for the new resource. stop releases the player and clears the field.
 */
package ro.quarivel.alignit.util;

import android.content.Context;
import android.media.MediaPlayer;

import ro.quarivel.alignit.PrefsActivity;

/**
 * Plays one looping track at a time while the music setting is on.
 */
public final class MusicPlayer {

    private static MediaPlayer player;

    private MusicPlayer() {
    }

    public static void play(Context context, int resource) {
        // With music off nothing new starts, and a player already running is left as it is.
        if (!PrefsActivity.isMusicEnabled(context)) {
            return;
        }
        stop();
        player = MediaPlayer.create(context, resource);
        if (player == null) {
            // Turns a failed create into an exception here rather than a later failure on a null
            // player.
            throw new IllegalStateException("Can't play sound resource " + resource);
        }
        player.setLooping(true);
        player.start();
    }

    public static void stop() {
        if (player != null) {
            player.stop();
            player.release();
            // Clearing the field makes a repeated stop do nothing.
            player = null;
        }
    }
}
