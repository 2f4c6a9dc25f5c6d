/*
 * Starts ActivityAparat with a video id extra, first on the default connected network and then
 * with none, and checks that creation fails the same way both times. The failure is a
 * NullPointerException whose message is the string StringLookup gives for one id, while the system
 * service named by another id resolves to null. Because both loop passes end alike, the outcome
 * does not depend on the network state. After each failure the player view exists, is visible and
 * holds empty text.
 */
package com.zalbefen.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.codegames.aparatview.AparatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import charoymagh.yadeyar.R;
import strings.lookup.core.StringLookup;

/**
 * ActivityAparat as OpenAparatClick starts it. It asks for the connectivity service by a hidden
 * name, which names no service here: it stops there, before the player or the retry dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAparatTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void withOrWithoutNetworkItStopsAtTheHiddenServiceName() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Robolectric's default network is connected; then none
        for (NetworkInfo active : new NetworkInfo[] {connectivity.getActiveNetworkInfo(), null}) {
            // Setting null removes the active network for the second pass.
            shadowOf(connectivity).setActiveNetworkInfo(active);
            Intent intent = new Intent(context, ActivityAparat.class).putExtra(StringLookup.get(-6129149245839L), "v1d30");
            ActivityController<ActivityAparat> controller = Robolectric.buildActivity(ActivityAparat.class, intent);

            // Calling create alone and expecting the throw keeps the controller, so the
            // half-created activity can still be inspected afterwards.
            NullPointerException stop = assertThrows(NullPointerException.class, controller::create);
            assertEquals(StringLookup.get(-18271021791631L), stop.getMessage());
            assertNull(context.getSystemService(StringLookup.get(-18215187216783L)));
            // the player was laid out and given no id
            AparatView player = controller.get().findViewById(R.id.aparat_view);
            assertEquals(View.VISIBLE, player.getVisibility());
            // Empty text shows the "v1d30" extra never reached the player.
            assertEquals("", player.getText().toString());
        }
    }
}
