package app.content.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.data.AppUtils;

import java.util.ArrayList;

/**
 * Pages of a gallery line: one image per name, found among the app's images with
 * AppUtils.getResourceId (0, an empty image, when no image has the name).
 */
public final class ImageGalleryAdapter extends PagerAdapter {
    public final Context context;
    public final ArrayList<String> paths;
    public final AppUtils appUtils = new AppUtils();

    public ImageGalleryAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // Adjusting the view bounds keeps the image's aspect ratio inside the page.
        image.setAdjustViewBounds(true);
        image.setImageResource(appUtils.getResourceId(context, paths.get(position)));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
