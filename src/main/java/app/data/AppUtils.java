/*
 * Groups the helpers an Android app calls from its screens: changelog, error and exit dialogs; int
 * and boolean settings kept in private SharedPreferences files; night mode and navigation bar
 * styling; a numbered progress view; resource lookup by name; decryption of stored text; and
 * network and download checks. The class keeps no state of its own, so anything lasting lives in
 * SharedPreferences, mostly read through getIntPref and written through putIntPref.
 * addProgressView has to run before showProgress or hideProgress, because those two find the added
 * view by R.id.progress.
 */
package app.data;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.ChasingDots;
import com.github.ybq.android.spinkit.style.Circle;
import com.github.ybq.android.spinkit.style.CubeGrid;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.github.ybq.android.spinkit.style.FoldingCube;
import com.github.ybq.android.spinkit.style.Pulse;
import com.github.ybq.android.spinkit.style.RotatingCircle;
import com.github.ybq.android.spinkit.style.RotatingPlane;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.github.ybq.android.spinkit.style.WanderingCubes;
import com.github.ybq.android.spinkit.style.Wave;
import com.michaelflisar.changelog.ChangelogBuilder;
import com.michaelflisar.changelog.internal.ChangelogUtil;
import com.michaelflisar.changelog.internal.ChangelogDialogFragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import charoymagh.yadeyar.R;

import com.github.ybq.android.spinkit.SpinKitView;

import app.ui.dialog.ActionCallback;
import app.ui.dialog.ActionHandler;
import base.app.ui.BaseActivity;
import core.base.helpers.SpinnerItemListener;

import ir.ari.spinner.Spinner;

import strings.lookup.core.StringLookup;

import java.io.File;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Has no fields. Every method works only from its arguments, Android services, preferences and
 * StringLookup values.
 */
public final class AppUtils {
    // Shows the changelog dialog when the app was updated since the last recorded version.
    public final void showChangelog(BaseActivity activity) {
        // managedShowOnStart and useBulletList are set before the builder is handed to the dialog,
        // so the dialog renders with them.
        ChangelogBuilder builder = new ChangelogBuilder();
        builder.useBulletList = true;
        builder.managedShowOnStart = true;
        // A stored value of -1 means no version code has been recorded yet in the library's
        // preference file.
        int lastVersion = activity.getSharedPreferences("com.michaelflisar.changelog", Context.MODE_PRIVATE).getInt("changelogVersion", -1);
        int versionCode = ChangelogUtil.getAppVersionCode(activity);
        Integer minVersion;
        // Example: last recorded 41 and current 43 give minVersion 42, so entries from 42 upward
        // appear. On a first run (-1), or when the recorded code is equal or newer, minVersion is
        // null and the dialog is skipped.
        if (lastVersion != -1 && lastVersion < versionCode) {
            minVersion = lastVersion + 1;
        } else {
            minVersion = null;
        }
        // This can only raise the builder's own minimum and never lowers it.
        if (minVersion != null && minVersion.intValue() > builder.minVersionToShow) {
            builder.minVersionToShow = minVersion;
        }
        if (minVersion != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("builder", builder);
            ChangelogDialogFragment dialog = new ChangelogDialogFragment();
            // Style 0 is DialogFragment.STYLE_NORMAL, paired here with the light changelog theme.
            dialog.setStyle(0, R.style.ChangelogDialogLightTheme);
            dialog.setArguments(bundle);
            dialog.show(activity.getSupportFragmentManager(), ChangelogDialogFragment.class.getName());
        } else {
            Log.i("Changelog Library", "Showing changelog dialog skipped");
        }
        // The current version code is stored on every call, after the show-or-skip decision. A
        // first run therefore records the version without showing anything, and the next update
        // lists only entries newer than it.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("com.michaelflisar.changelog", Context.MODE_PRIVATE);
        int currentVersionCode = ChangelogUtil.getAppVersionCode(activity);
        sharedPreferences.edit().putInt("changelogVersion", currentVersionCode).apply();
    }

    // Drops a 6-character prefix, trims, then Base64-decodes and decrypts the rest.
    public final String decryptString(Context context, String str) {
        // A string shorter than six characters throws StringIndexOutOfBoundsException here. That
        // is outside the try, so no error dialog appears. A string of exactly six characters
        // leaves an empty remainder.
        CharSequence substring = str.substring(6);
        int start = 0;
        int end = substring.length() - 1;
        boolean startFound = false;
        // Trims by hand, treating every char with code 32 or below as blank, which is the rule
        // String.trim uses. Example: "  abc \n" stops with start 2 and end 4, giving "abc". Input
        // that is all blank ends with start past end and gives an empty string.
        while (start <= end) {
            boolean isBlank = Integer.compare(substring.charAt(!startFound ? start : end), 32) <= 0;
            if (!startFound) {
                if (!isBlank) {
                    startFound = true;
                } else {
                    start++;
                }
            } else if (!isBlank) {
                break;
            } else {
                end--;
            }
        }
        String trimmed = substring.subSequence(start, end + 1).toString();
        Resources resources = context.getResources();
        try {
            Charset charset = StandardCharsets.UTF_8;
            byte[] bytes = trimmed.getBytes(charset);
            // Malformed input throws and lands in the catch below.
            byte[] decode = Base64.decode(bytes, Base64.DEFAULT);
            // The key text, the key algorithm and the cipher transformation all come from
            // StringLookup. The key bytes are the UTF-8 bytes of that text, so if their length
            // does not suit the cipher, init throws and control goes to the catch.
            String keyText = StringLookup.get(-17356193757583L);
            Charset textCharset = Charsets.UTF_8;
            byte[] keyBytes = keyText.getBytes(textCharset);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, StringLookup.get(-17609596828047L));
            Cipher instance = Cipher.getInstance(StringLookup.get(-17626776697231L));
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] doFinal = instance.doFinal(decode);
            return new String(doFinal, textCharset);
        } catch (Exception e) {
            e.printStackTrace();
            String string = resources.getString(R.string.decrypt_error);
            // The exception is passed as the argument for the placeholder in the decrypt_error
            // format, so the dialog shows its text.
            String format = String.format(string, e);
            ActionCallback actionHandler = new ActionHandler(context);
            actionHandler.setIcon(R.drawable.ic_close);
            actionHandler.setTitle(R.string.error);
            actionHandler.setMessage(format);
            actionHandler.setPositiveButton(R.string.close, null);
            actionHandler.show();
            return StringLookup.get(-18120697936271L);
        }
    }

    /**
     * Loads the message text from the string resource through the handler's own context. The close
     * button has a null listener, so pressing it does nothing beyond what the dialog does by
     * default.
     */
    public final void showErrorDialog(Context context, int messageRes) {
        ActionCallback actionHandler = new ActionHandler(context);
        actionHandler.setIcon(R.drawable.ic_close);
        actionHandler.setTitle(R.string.error);
        actionHandler.setMessage(actionHandler.context.getResources().getString(messageRes));
        actionHandler.setPositiveButton(R.string.close, null);
        actionHandler.show();
    }

    /**
     * The dialog is built on context, while activity is handed only to the positive button's
     * FinishOnClickListener. The negative button has a null listener and only closes the dialog.
     */
    public final void showExitDialog(Activity activity, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.exit);
        builder.setMessage(R.string.exit_message);
        builder.setNegativeButton(R.string.exit_neg, null);
        builder.setPositiveButton(R.string.exit_pos, new FinishOnClickListener(activity));
        builder.create().show();
    }

    /**
     * Returns true when the key has never been written.
     */
    public final boolean loadBooleanPref(Context context) {
        String key = StringLookup.get(-20744922954127L);
        return context.getSharedPreferences(StringLookup.get(-20384145701263L), Context.MODE_PRIVATE).getBoolean(key, true);
    }

    // Splits by the pattern and joins all parts but the last, with a separator between them.
    public final String joinPatternParts(String str) {
        Pattern pattern = Pattern.compile(StringLookup.get(-19739900606863L));
        Matcher matcher = pattern.matcher(str);
        List<String> parts;
        // Splits like a split with no limit: empty pieces are kept, including leading and trailing
        // ones, and input with no match becomes one piece.
        if (matcher.find()) {
            ArrayList<String> found = new ArrayList<>(10);
            parts = found;
            int lastEnd = 0;
            do {
                found.add(str.subSequence(lastEnd, matcher.start()).toString());
                lastEnd = matcher.end();
            } while (matcher.find());
            found.add(str.subSequence(lastEnd, str.length()).toString());
        } else {
            parts = Collections.singletonList(str);
        }
        String[] strArr = parts.toArray(new String[0]);
        StringBuilder sb = new StringBuilder();
        // The last piece is always dropped. With a looked-up separator S, the pieces [a, b, c, d]
        // give "aSbSc", [a, b] gives "a", and a single piece gives "".
        int length = strArr.length - 1;
        if (length > 0) {
            int i = 0;
            while (true) {
                int next = i + 1;
                String part;
                if (i == strArr.length - 2) {
                    part = strArr[i];
                } else {
                    sb.append(strArr[i]);
                    part = StringLookup.get(-19976123808143L);
                }
                sb.append(part);
                if (next >= length) {
                    break;
                }
                i = next;
            }
        }
        return sb.toString();
    }

    public final int getResourceId(Context context, String str) {
        // Replaces every match of a looked-up pattern with a looked-up replacement and adds a
        // looked-up prefix. The result is then resolved as a resource of a looked-up type in the
        // app's own package.
        Pattern pattern = Pattern.compile(StringLookup.get(-18687633619343L));
        String replacement = StringLookup.get(-18696223553935L);
        String replaceAll = pattern.matcher(str).replaceAll(replacement);
        String resourceName = StringLookup.get(-18704813488527L) + replaceAll;
        int identifier = context.getResources()
                .getIdentifier(resourceName, StringLookup.get(-18713403423119L), context.getPackageName());
        String tag;
        String message;
        // getIdentifier returns 0 when no resource has that name. That triggers up to three
        // fallbacks, each guarded by a case-sensitive check for a looked-up substring.
        if (identifier != 0) {
            tag = StringLookup.get(-18743468194191L);
            message = "t" + replaceAll + StringLookup.get(-18760648063375L);
        } else {
            StringBuilder sb;
            long suffixKey;
            found:
            {
                if (StringsKt.contains(resourceName, StringLookup.get(-18825072572815L), false)) {
                    Log.d(StringLookup.get(-18833662507407L), StringLookup.get(-18850842376591L) + resourceName);
                    // Removes the last pattern-delimited part of the name. resourceName is
                    // reassigned, so later checks test the shortened name and may shorten it
                    // again.
                    resourceName = joinPatternParts(resourceName);
                    Log.d(StringLookup.get(-18902381984143L), StringLookup.get(-18919561853327L) + resourceName);
                    identifier = context.getResources()
                            .getIdentifier(resourceName, StringLookup.get(-18966806493583L), context.getPackageName());
                    if (identifier != 0) {
                        tag = StringLookup.get(-18996871264655L);
                        sb = new StringBuilder();
                        sb.append('t');
                        sb.append(replaceAll);
                        suffixKey = -19014051133839L;
                        // The labeled break leaves the fallback block with tag, sb and suffixKey
                        // all set, so the shared log line below it can be built.
                        break found;
                    }
                }
                if (StringsKt.contains(resourceName, StringLookup.get(-19087065577871L), false)) {
                    Log.d(StringLookup.get(-19095655512463L), StringLookup.get(-19112835381647L) + resourceName);
                    resourceName = joinPatternParts(resourceName);
                    Log.d(StringLookup.get(-19164374989199L), StringLookup.get(-19181554858383L) + resourceName);
                    identifier = context.getResources()
                            .getIdentifier(resourceName, StringLookup.get(-19228799498639L), context.getPackageName());
                    if (identifier != 0) {
                        tag = StringLookup.get(-19258864269711L);
                        sb = new StringBuilder();
                        sb.append('t');
                        sb.append(replaceAll);
                        suffixKey = -19276044138895L;
                        break found;
                    }
                }
                if (StringsKt.contains(resourceName, StringLookup.get(-19379123353999L), false)) {
                    Log.d(StringLookup.get(-19387713288591L), StringLookup.get(-19404893157775L) + resourceName);
                    resourceName = joinPatternParts(resourceName);
                    Log.d(StringLookup.get(-19456432765327L), StringLookup.get(-19473612634511L) + resourceName);
                    int fallbackIdentifier = context.getResources()
                            .getIdentifier(resourceName, StringLookup.get(-19520857274767L), context.getPackageName());
                    if (fallbackIdentifier != 0) {
                        Log.d(StringLookup.get(-19550922045839L),
                                "t" + replaceAll + StringLookup.get(-19568101915023L) + resourceName);
                        // This third fallback returns straight away and does not reach the shared
                        // log line below. Its log message includes the shortened name.
                        return fallbackIdentifier;
                    }
                }
                Log.d(StringLookup.get(-19671181130127L), "t" + resourceName + StringLookup.get(-19688360999311L));
                // Once every fallback has failed, 0 is returned, matching getIdentifier's own
                // value for "not found".
                return 0;
            }
            // The message joins 't', the replaced text, a looked-up suffix and the final, possibly
            // shortened, resource name.
            message = sb.append(StringLookup.get(suffixKey)).append(resourceName).toString();
        }
        Log.d(tag, message);
        return identifier;
    }

    /**
     * apply writes in the background and does not report failure.
     */
    public final void saveBooleanPref(Context context, boolean enabled) {
        String keyString = StringLookup.get(-21088520337807L);
        SharedPreferences.Editor editor = context.getSharedPreferences(StringLookup.get(-20281066486159L), Context.MODE_PRIVATE).edit();
        editor.putBoolean(keyString, enabled);
        editor.apply();
    }

    public final void applyNavigationBarStyle(Context context, Window window) {
        // Runs only outside night mode, and from API 26, which the light navigation bar flag needs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
            window.setNavigationBarColor(ContextCompat.getColor(context, R.color.colorNavigationBarLight));
            // This call replaces any other system UI flags already set on the decor view.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * Key example: ("page", 3, -1) gives "page3", and ("page", 3, 2) gives "page3-2". The dash
     * keeps index 1 with subIndex 2 apart from index 12. getRangedInt builds its key the same way.
     */
    public final void saveRangedInt(Context context, String str, int index, int subIndex, int value) {
        String key;
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringLookup.get(-21277498898831L), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (subIndex == -1) {
            key = str + index;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(index);
            sb.append('-');
            sb.append(subIndex);
            key = sb.toString();
        }
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Writes any int under the caller's key with an asynchronous apply.
     */
    public final void putIntPref(Context context, String str, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringLookup.get(-20229526878607L), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(str, value);
        editor.apply();
    }

    /**
     * The theme index is stored under a looked-up key through putIntPref.
     */
    public final void saveThemeIndex(Context context, int value) {
        putIntPref(context, StringLookup.get(-20813642430863L), value);
    }

    /**
     * For a non-zero type, the view added by addProgressView must lie under view. Otherwise
     * findViewById returns null and the call throws NullPointerException.
     */
    public final void showProgress(View view, int type) {
        if (type != 0) {
            view.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Arrays.asList gives a fixed-size view of the array, so the items are copied into a separate
     * LinkedList that can grow. The items are set before the selected index so that the index
     * refers to them.
     */
    public final void setupSpinner(Context context, Spinner spinner, int arrayRes, int selectedIndex,
                                   SpinnerItemListener listener) {
        String[] stringArray = context.getResources().getStringArray(arrayRes);
        List<String> items = Arrays.asList(stringArray);
        spinner.setItems(new LinkedList<>(items));
        spinner.setSelectedIndex(selectedIndex);
        spinner.setOnSpinnerItemSelectedListener(listener);
    }

    /**
     * 0 turns night mode off and 1 turns it on. Any other value follows the system on API 29 and
     * up, follows battery saver on API 26 to 28, and is unspecified below that.
     */
    public final void applyNightMode(int option) {
        int mode;
        switch (option) {
            case 0:
                mode = AppCompatDelegate.MODE_NIGHT_NO;
                AppCompatDelegate.setDefaultNightMode(mode);
                return;
            case 1:
                mode = AppCompatDelegate.MODE_NIGHT_YES;
                break;
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                    break;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mode = AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY;
                    break;
                } else {
                    mode = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED;
                    break;
                }
        }
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public final int getGridColumnCount(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Width in dp divided by 180 and truncated. Example: 1080 px at density 3.0 is 360 dp,
        // giving 2 columns. A screen narrower than 180 dp gives 0.
        return (int) ((((float) displayMetrics.widthPixels) / displayMetrics.density) / 180.0f);
    }

    public final String normalizeEscapes(String str) {
        // Seven literal, case-sensitive replacements run in order, each on the output of the one
        // before. Reordering them changes the result whenever a replacement creates text that a
        // later target matches.
        String replaced = StringsKt.replace(str, StringLookup.get(-15822890432911L), StringLookup.get(-15844365269391L), false);
        replaced = StringsKt.replace(replaced, StringLookup.get(-15848660236687L), StringLookup.get(-15870135073167L), false);
        replaced = StringsKt.replace(replaced, StringLookup.get(-15874430040463L), StringLookup.get(-15900199844239L), false);
        replaced = StringsKt.replace(replaced, StringLookup.get(-15904494811535L), StringLookup.get(-15925969648015L), false);
        replaced = StringsKt.replace(replaced, StringLookup.get(-15930264615311L), StringLookup.get(-15951739451791L), false);
        replaced = StringsKt.replace(replaced, StringLookup.get(-15956034419087L), StringLookup.get(-15977509255567L), false);
        return StringsKt.replace(replaced, StringLookup.get(-15981804222863L), StringLookup.get(-16003279059343L), false);
    }

    /**
     * Only the path counts: query and fragment are left out, and the last segment is returned.
     * Example: "/a/b/file.zip" gives "file.zip", a trailing slash in "/a/b/" gives "b", and an
     * empty path gives "". A malformed URL is rethrown unchecked.
     */
    public final String getFileNameFromUrl(String str) {
        try {
            URL url = new URL(str);
            return new File(url.getPath()).getName();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String getFileNameFromUrlObject(URL url) {
        return new File(url.getPath()).getName();
    }

    public final int getFontIndex(Context context) {
        // Defaults to 0 when the key is absent.
        return getIntPref(context, StringLookup.get(-20530174589327L), 0);
    }

    public final int getFontSize(Context context) {
        // Defaults to 16 when the key is absent.
        return getIntPref(context, StringLookup.get(-20586009164175L), 16);
    }

    public final int getLineSpacing(Context context) {
        // Defaults to 3 when the key is absent.
        return getIntPref(context, StringLookup.get(-20663318575503L), 3);
    }

    public final int getRangedInt(Context context, String str, int index, int subIndex) {
        String key;
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringLookup.get(-21178714651023L), Context.MODE_PRIVATE);
        if (subIndex == -1) {
            key = str + index;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(index);
            sb.append('-');
            sb.append(subIndex);
            key = sb.toString();
        }
        // A key that has never been written reads as 0.
        return sharedPreferences.getInt(key, 0);
    }

    public final int getIntPref(Context context, String str, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringLookup.get(-20332606093711L), Context.MODE_PRIVATE);
        return sharedPreferences.getInt(str, defaultValue);
    }

    public final int getThemeIndex(Context context) {
        // Defaults to 2 when the key is absent.
        return getIntPref(context, StringLookup.get(-20470045047183L), 2);
    }

    public final void hideProgress(View view, int type) {
        // Type 0 means no progress view was added.
        if (type != 0) {
            // GONE also frees the view's space in the layout. showProgress restores it with
            // VISIBLE.
            view.findViewById(R.id.progress).setVisibility(View.GONE);
        }
    }

    // Inflates the progress layout for the given type; types 3 to 14 use a SpinKit animation.
    public final View addProgressView(Activity activity, LinearLayout linearLayout, int type) {
        if (type != 0) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            int layoutRes = R.layout.progress_material;
            if (type == 0) {
                layoutRes = 0;
            } else if (type != 1) {
                if (type == 2) {
                    layoutRes = R.layout.progress_material_horizontal;
                } else if (3 <= type && type <= 14) {
                    layoutRes = R.layout.progress_spinkit;
                }
            }
            // Passing the parent with attachToRoot false applies the parent's LayoutParams but
            // returns the inflated view itself. It is then added by hand, so the caller gets that
            // view back.
            View inflate = layoutInflater.inflate(layoutRes, linearLayout, false);
            linearLayout.addView(inflate);
            if (type != 1 && type != 2) {
                SpinKitView spinKitView = inflate.findViewById(R.id.progress);
                Sprite sprite;
                switch (type) {
                    case 3:
                        sprite = new RotatingPlane();
                        break;
                    case 4:
                        sprite = new DoubleBounce();
                        break;
                    case 5:
                        sprite = new Wave();
                        break;
                    case 6:
                        sprite = new WanderingCubes();
                        break;
                    case 7:
                        sprite = new Pulse();
                        break;
                    case 8:
                        sprite = new ChasingDots();
                        break;
                    case 9:
                        sprite = new ThreeBounce();
                        break;
                    case 10:
                        sprite = new Circle();
                        break;
                    case 11:
                        sprite = new CubeGrid();
                        break;
                    case 12:
                        sprite = new FadingCircle();
                        break;
                    case 13:
                        sprite = new FoldingCube();
                        break;
                    case 14:
                        sprite = new RotatingCircle();
                        break;
                    default:
                        return inflate;
                }
                // Each of the types 3 to 14 maps to its own sprite, set as the SpinKitView's
                // indeterminate drawable.
                spinKitView.setIndeterminateDrawable(sprite);
            }
            return inflate;
        }
        // Type 0 adds nothing and returns null.
        return null;
    }

    public final boolean isFileDownloaded(File file, String str) {
        try {
            // Counts as downloaded only if a file named after the URL's last path segment exists
            // in the directory and is larger than zero bytes, so a zero-byte file counts as
            // missing. A malformed URL is rethrown unchecked.
            return new File(file, getFileNameFromUrlObject(new URL(str))).exists()
                    && new File(file, getFileNameFromUrlObject(new URL(str))).length() > 0L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean isNetworkAvailable(Context context) {
        boolean connected;
        // The system service name comes from StringLookup, and the result is cast to
        // ConnectivityManager.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringLookup.get(-18215187216783L));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            // From API 23, having no active network means offline.
            if (activeNetwork == null) {
                return false;
            }
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            // Only cellular and Wi-Fi transports count. Ethernet or other transports alone report no
            // network.
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        }
        // Below API 23, the older NetworkInfo API is used, and any connected transport counts.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            connected = false;
        } else {
            connected = true;
        }
        return connected;
    }

    public final void saveFontIndex(Context context, int value) {
        // Stores the font index through putIntPref under a looked-up key.
        putIntPref(context, StringLookup.get(-20873771973007L), value);
    }

    public final void saveFontSize(Context context, int value) {
        // Stores the font size through putIntPref under a looked-up key.
        putIntPref(context, StringLookup.get(-20929606547855L), value);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so no cast happens at runtime and the throwable is rethrown unchanged. The
        // RuntimeException return type lets callers write "throw sneakyThrow(t)", so the compiler
        // sees that the method ends there.
        throw (T) thrown;
    }
}
