/*
 * Plays the video whose id comes in the intent's "video" extra in an AparatView, but only when the
 * active network is online. On API 23 and up the check reads NetworkCapabilities, and on older
 * releases it reads NetworkInfo. When the device is offline the player is hidden and an error
 * dialog with retry and close buttons is shown. A null connectivity service ends onCreate with a
 * NullPointerException.
 */
package com.zalbefen.ui;

import app.content.ui.RecreateClickListener;

import app.ui.dialog.ActionHandler;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import base.app.ui.BaseActivity;

import charoymagh.yadeyar.R;

import com.codegames.aparatview.AparatView;

import kotlin.jvm.internal.Intrinsics;

import strings.lookup.core.StringLookup;

public final class ActivityAparat extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aparat);
        // Blocks screenshots and hides the window content in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        View foundView = findViewById(R.id.aparat_view);
        Intrinsics.checkNotNullExpressionValue(foundView, "findViewById(R.id.aparat_view)");
        AparatView aparatView = (AparatView) foundView;
        // This is null when the intent has no "video" extra, which fails only later, on the
        // connected path.
        String videoId = getIntent().getStringExtra("video");
        Intrinsics.checkNotNullParameter(this, StringLookup.get(-18180827478415L));
        // The service name comes from StringLookup, and a null result reaches the throw at the end
        // of this method.
        Object connectivityService = getSystemService(StringLookup.get(-18215187216783L));
        if (connectivityService != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) connectivityService;
            boolean connected = false;
            // Only a cellular or Wi-Fi transport counts, so an active network with only another
            // transport, such as Ethernet, leaves connected false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    // Throws if the active network has no capabilities object.
                    Intrinsics.checkNotNull(networkCapabilities);
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        connected = true;
                    }
                }
            } else {
                // Older releases accept any active network that reports itself connected, whatever
                // its type.
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    connected = true;
                }
            }
            if (connected) {
                // A missing extra throws here instead of a null id being passed to the player.
                Intrinsics.checkNotNull(videoId);
                aparatView.setVideoId(videoId);
                return;
            }
            // The negative button gets no listener.
            aparatView.setVisibility(View.GONE);
            ActionHandler actionHandler = new ActionHandler(this);
            actionHandler.setIcon(R.mipmap.ic_launcher);
            actionHandler.setTitle(R.string.error);
            actionHandler.setMessage(R.string.no_internet);
            // The retry button is handled by RecreateClickListener, which is given this activity.
            actionHandler.setPositiveButton(R.string.retry, new RecreateClickListener(this));
            actionHandler.setNegativeButton(R.string.close, null);
            actionHandler.show();
            return;
        }
        throw new NullPointerException(StringLookup.get(-18271021791631L));
    }
}
