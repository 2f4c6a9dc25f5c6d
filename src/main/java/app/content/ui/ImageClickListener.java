/*
 * Click handler for an image button on a content page. It hands links[2] to any app that can view
 * images, and shows a short snackbar on the activity's coordinator if that fails.
 */
package app.content.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityContent;
import com.google.android.material.snackbar.Snackbar;

/**
 * An image button of the page: shows the image at links[2] in an app that views it.
 */
public final class ImageClickListener implements View.OnClickListener {
    public final ActivityContent activity;
    public final String[] links;

    public ImageClickListener(ActivityContent activity, String[] links) {
        this.activity = activity;
        this.links = links;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(links[2]), "image/*"));
        } catch (Exception e) {
            // A short array or no app to view it.
            Snackbar.make(activity.coordinator, R.string.page_not_found, Snackbar.LENGTH_SHORT).show();
        }
    }
}
