/*
 * Checks AppUtils against the preferences the app reads back: saveRangedInt and getRangedInt build
 * a key from a base, an index and a sub-index, and applyNightMode maps a theme option to an
 * AppCompat night mode. The ranged-int test first writes through the utility and reads the store
 * directly, then writes directly and reads through the utility, so each direction is checked on
 * its own. Each direction uses the store that StringLookup gives for that method's own id.
 */
package app.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import strings.lookup.core.StringLookup;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppUtils utils = new AppUtils();

    @Test
    public void rangedIntKeysKeepIndexAndSubIndexApart() {
        // The asserted keys show the layout: a sub-index of -1 leaves base plus index ("lvl3"),
        // and a sub-index of 2 adds a dash and the sub-index ("lvl3-2"), so these two writes land
        // apart.
        utils.saveRangedInt(context, "lvl", 3, -1, 11);
        utils.saveRangedInt(context, "lvl", 3, 2, 22);
        // the files are named by hidden strings: each method's own file is read as it names it
        SharedPreferences saved = context.getSharedPreferences(StringLookup.get(-21277498898831L), 0);
        assertEquals(11, saved.getInt("lvl3", 0));
        assertEquals(22, saved.getInt("lvl3-2", 0));

        context.getSharedPreferences(StringLookup.get(-21178714651023L), 0).edit()
                .putInt("lvl3", 5).putInt("lvl3-2", 6).putInt("lvl32", 7).commit();
        assertEquals(5, utils.getRangedInt(context, "lvl", 3, -1));
        assertEquals(6, utils.getRangedInt(context, "lvl", 3, 2));
        // Index 4 was never written, so the read falls back to 0.
        assertEquals(0, utils.getRangedInt(context, "lvl", 4, -1));
    }

    @Test
    public void themeOptionsMapToNightModes() {
        // Options 0, 1 and 2 must map to night off, night on and follow-system, in that order.
        utils.applyNightMode(0);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        utils.applyNightMode(1);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        utils.applyNightMode(2);
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }
}
