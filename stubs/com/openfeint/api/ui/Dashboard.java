// Stand-in for OpenFeint's dashboard: lists the player and what the in-process StandInServer
// recorded, the posted scores by leaderboard and the unlocked achievements.
package com.openfeint.api.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.openfeint.api.resource.User;
import com.openfeint.internal.StandInServer;
import com.openfeint.internal.UserSessionManager;

import java.util.Map;
import java.util.TreeMap;

public class Dashboard extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = UserSessionManager.currentUser();
        StringBuilder text = new StringBuilder("Player: " + (user == null ? "none" : user.name));
        for (Map.Entry<String, ?> entry : new TreeMap<>(StandInServer.records()).entrySet()) {
            text.append('\n').append(entry.getKey()).append(": ").append(entry.getValue());
        }
        TextView view = new TextView(this);
        view.setText(text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(view);
        setContentView(scroll);
    }
}
