package com.michaelflisar.changelog.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the changelog library's helpers (library not served here): the app's version code,
 * and the entries of the app's res/raw/changelog.xml
 * (&lt;changelog&gt;&lt;release versionCode=".." versionName=".."&gt;&lt;info&gt;text&lt;/info&gt;...).
 */
public final class ChangelogUtil {
    private ChangelogUtil() {
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** "versionName: text" for each info of the releases whose version code is at least minVersion. */
    public static List<String> readEntries(Context context, int minVersion) throws Exception {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("changelog", "raw", context.getPackageName());
        List<String> entries = new ArrayList<>();
        try (InputStream in = resources.openRawResource(id)) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "UTF-8");
            boolean shown = false;
            String versionName = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("release".equals(parser.getName())) {
                    shown = Integer.parseInt(parser.getAttributeValue(null, "versionCode")) >= minVersion;
                    versionName = parser.getAttributeValue(null, "versionName");
                } else if ("info".equals(parser.getName()) && shown) {
                    entries.add(versionName + ": " + parser.nextText().trim());
                }
            }
        }
        return entries;
    }
}
