/*
 * Shows one content page and the tools around it. onCreate reads the page id and flags from the
 * launching intent. Unless the page came from a link, it loads that row and its sibling rows from
 * ItemDatabase to fill the previous/next cards, then posts a ContentRefresher to run after 250 ms.
 * The add* methods each append one view to contentLayout; the text and title views they create go
 * into textViews and titleViews, which the search highlighting walks. Audio players live in the
 * static voicePlayers list, which onPause, onStop and onStart keep in step with the page. The
 * scroll position is saved in onDestroy and put back in onCreate through ScrollRestoreRunnable
 * when App.showAd is set.
 */
package com.zalbefen.ui;

import app.fetch.core.Fetch;
import app.fetch.core.FetchConfiguration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import app.data.AppUtils;
import app.data.ItemDatabase;
import app.model.BookRow;
import app.content.model.ImageGalleryAdapter;
import app.content.ui.ActionInvalidClickListener;
import app.content.ui.ClearHighlightsClick;
import app.content.ui.CloseErrorClick;
import app.content.ui.ContentInvalidActionLongClick;
import app.content.ui.ContentRefresher;
import app.content.ui.FabClickListener;
import app.content.ui.FontSelectListener;
import app.content.ui.FontSizeChangeListener;
import app.content.ui.NextPageClick;
import app.content.ui.OpenAparatClick;
import app.content.ui.OpenVideoClick;
import app.content.ui.PageDownClick;
import app.content.ui.PageUpClickListener;
import app.content.ui.PlayerPlayClick;
import app.content.ui.PlayerPauseClick;
import app.content.ui.PlayerStopClick;
import app.content.ui.PrevPageClick;
import app.content.ui.RetryLoadClick;
import app.content.ui.ScrollChangeListener;
import app.content.ui.ScrollRestoreRunnable;
import app.content.ui.SearchCloseListener;
import app.content.ui.ThemeSelectListener;
import app.content.ui.UndoAddFavoriteClick;
import app.content.ui.UndoRemoveFavoriteClick;
import app.content.ui.ViewInvalidActionLongClick;
import app.content.ui.VoiceDownloadCallback;
import app.content.ui.VoicePlayerView;
import app.content.ui.VoiceSeekListener;
import app.ui.dialog.ActionCallback;
import app.ui.dialog.ActionHandler;
import base.app.ui.BaseActivity;

import charoymagh.yadeyar.R;

import com.zalbefen.utils.App;
import com.zalbefen.utils.WrapContentViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.mardous.discreteseekbar.DiscreteSeekBar;

import strings.lookup.core.StringLookup;

import uk.co.senab.photoview.PhotoViewAttacher;

import ir.ari.piv.PageIndicatorView;
import ir.ari.spinner.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ActivityContent extends BaseActivity {

    public WebView webView;
    public LinearLayout contentLayout;
    public NestedScrollView scrollView;
    public CoordinatorLayout coordinator;
    public ImageView closeSearchButton;

    public int pageId;
    public Spinner fontSpinner;
    public ItemDatabase dbHelper;
    public String pageTitle;
    /**
     * Static, so every instance of this activity shares one list; it holds the audio player views
     * added by setupMusicBar while their page is visible.
     */
    public static ArrayList<VoicePlayerView> voicePlayers = new ArrayList<VoicePlayerView>();
    public TextView prevPostTitle, nextPostTitle;
    public CardView prevCard, nextCard;

    public List<BookRow> pageList = new ArrayList<>();
    public LinearLayout jumpToNextLayout, shareLayout, goUpLayout, goDownLayout;
    public LinearLayout nextLayoutButton, prevLayoutButton, themeLayout;

    /**
     * Position of currentItem inside pageList, found by id in onCreate. It stays 0 when the list
     * has one entry or when no row matches.
     */
    public int currentIndex = 0;
    /**
     * Snapshot of App.showAd taken in onCreate; when true, the saved scroll position is restored
     * once and the global flag is cleared.
     */
    public boolean showAd = false;
    /**
     * Set from an intent extra. When true, no database row is loaded, the favorites item is
     * hidden, and scroll positions use a separate preference key.
     */
    public boolean isFromLink = false;

    public BookRow currentItem;
    public String parentPath, pageText;

    /**
     * Read from the intent only when the extra is present; false otherwise.
     */
    public boolean hasSavedPosition = false;
    /**
     * True while the search box holds at least one character; onBackPressed then clears highlights
     * instead of leaving.
     */
    public boolean isSearching = false;
    /**
     * Set by loadWebPage. Back then walks the WebView history, and the quick settings hide the
     * font controls.
     */
    public boolean webMode;

    /**
     * Every body text view added by addText, addJustifiedText or addQuote, in the order added;
     * search passes each index to highlightContentText.
     */
    public ArrayList<TextView> textViews;
    /**
     * Title views from addJustifiedText with isTitle set and from addQuote; highlightQuoteText
     * works on these by index.
     */
    public ArrayList<TextView> titleViews;
    public ArrayList<Button> buttons;

    public LayoutInflater inflater;
    public Intent intent;
    public Context context = this;
    public LinearLayout searchBar;
    public TextView searchBarText;
    public AppUtils appUtils = new AppUtils();
    public ConstraintLayout musicBar;
    public ImageView musicBarClose,musicBarPrev,musicBarPlay,musicBarPause,musicBarNext;
    public TextView musicBarTitle;

    public LinearLayout contentProgress;
    public View progressView;

    public Menu optionsMenu;
    public Spinner themeSpinner;
    public DiscreteSeekBar fontSizeSeekBar;
    public LinearLayout.LayoutParams textLayoutParams;
    public LinearLayout.LayoutParams imageLayoutParams;
    public LinearLayout.LayoutParams fitLayoutParams;

    /**
     * Static and shared across instances. addVideoPreview copies it when a preview is built, so
     * that preview's click keeps the value current at that time.
     */
    public static int videoIndex;

    /**
     * Copied into mediaPlayerId of each new player; that id is part of the preference key for the
     * player's saved position.
     */
    public int voicePlayerCount = 0;
    public int scrollPosition;
    /**
     * Loaded from preferences in onCreate and used by every text, quote and button builder for
     * size and line spacing.
     */
    public int textSize, lineSpacing;

    public Typeface typefaceItalic, typefaceBoldItalic, typefaceLight, typefaceMedium, typefaceCondensed, typefaceMono;
    public Typeface typefaceRegular, typefaceBold;
    public Typeface typefaceTitle, typefaceSubtitle, typefaceText, typefaceHeading;
    public String searchQuery;

    public FloatingActionButton fab;

    /**
     * Gives searchQuery, pageTitle and pageText strings from StringLookup, so they are never null
     * before onCreate reads the intent.
     */
    public ActivityContent() {
        searchQuery = StringLookup.decode(-230914447L);
        pageTitle = StringLookup.decode(-68950391183L);
        pageText = StringLookup.decode(-73245358479L);
    }

    /**
     * Three cases in priority order. With an active query, back only strips the highlight spans
     * from every tracked view and the activity stays open. In web mode with history, the WebView
     * goes back one page. Otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if(isSearching){
            for (int i = 0; i <textViews.size() ; i++) {
                clearHighlights(textViews.get(i));
            }

            for (int i = 0; i <titleViews.size() ; i++) {
                clearHighlights(titleViews.get(i));
            }

        }else if (webMode && webView.canGoBack()){
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read once and reused for the navigation-bar and shortcut checks below.
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        super.onCreate(savedInstanceState);

        // When the preference is set, the screen stays on while this window is shown.
        boolean screenOn = appUtils.loadBooleanPref(context);
        if (screenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_content);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        intent = getIntent();
        // Page id of the row to show; it falls back to 1 when the extra is missing.
        pageId = intent.getIntExtra(StringLookup.decode(-5484904151439L), 1);
        // Both flags need their extra to be present; a missing extra gives false rather than an
        // exception.
        hasSavedPosition = intent.hasExtra(StringLookup.decode(-5497789053327L)) ? intent.getBooleanExtra(StringLookup.decode(-5557918595471L), false) : false;
        isFromLink = intent.hasExtra(StringLookup.decode(-5618048137615L)) ? intent.getBooleanExtra(StringLookup.decode(-5639522974095L), false) : false;
        // The title extra is used when present; otherwise a fallback from StringLookup is used.
        pageTitle = intent.hasExtra(StringLookup.decode(-5660997810575L)) ? intent.getStringExtra(StringLookup.decode(-5725422320015L)) : StringLookup.decode(-5789846829455L);
        // The search screen sends the searched text, which ContentRefresher highlights.
        if (intent.hasExtra("search_in_text")) searchQuery = intent.getStringExtra("search_in_text");

        // Light navigation bar when the app is not in night mode
        Window window = getWindow();
        // Only on Android O and newer, and only outside night mode, the navigation bar gets the
        // light colour with dark icons.
        if (currentApiVersion >= android.os.Build.VERSION_CODES.O
                && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
            window.setNavigationBarColor(ContextCompat.getColor(context, R.color.colorNavigationBarLightContent));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

        coordinator = findViewById(R.id.coordinator);
        inflater = getLayoutInflater();
        textViews = new ArrayList<TextView>();
        titleViews = new ArrayList<TextView>();
        buttons = new ArrayList<Button>();

        scrollView = findViewById(R.id.sc);
        webView = findViewById(R.id.wv);
        searchBar = findViewById(R.id.search_bar);
        searchBarText = findViewById(R.id.text_search_bar);
        closeSearchButton = findViewById(R.id.close_search_bar);
        musicBar = findViewById(R.id.music_bar);
        musicBarClose = findViewById(R.id.music_close);
        musicBarTitle = findViewById(R.id.music_title);
        musicBarPrev = findViewById(R.id.music_prev);
        musicBarPlay = findViewById(R.id.music_play);
        musicBarPause = findViewById(R.id.music_pause);
        musicBarNext = findViewById(R.id.music_next);
        contentProgress = findViewById(R.id.progress);
        // The progress view is added inside contentProgress. The same argument 9 is passed to
        // every showProgress and hideProgress call below.
        progressView = appUtils.addProgressView(this, contentProgress, 9);
        contentLayout = findViewById(R.id.content_linear);
        jumpToNextLayout = findViewById(R.id.jump_to_next_layout);
        nextLayoutButton = findViewById(R.id.next);
        nextCard = findViewById(R.id.next_layout);
        prevLayoutButton = findViewById(R.id.prev);
        prevCard = findViewById(R.id.prev_layout);
        prevPostTitle = findViewById(R.id.prev_post_title);
        nextPostTitle = findViewById(R.id.next_post_title);
        fab = findViewById(R.id.fab);

        // Hidden until content is shown; it is set hidden again below when the page has no
        // siblings.
        jumpToNextLayout.setVisibility(View.INVISIBLE);

        closeSearchButton.setOnClickListener(new ClearHighlightsClick(this));
        fab.setOnClickListener(new FabClickListener(this));
        scrollView.setOnScrollChangeListener(new ScrollChangeListener(this));

        // Shows the progress view and hides the action bar and fab, because the page body is built
        // only after the delayed refresher runs.
        toggleProgress(true, false);

        showAd = App.showAd;
        // The key depends on isFromLink in the same way as in onDestroy, with pageId and -1 as the
        // range arguments, so a position saved on leaving a page is read back for that same page.
        int savedPosition = appUtils.getRangedInt(context, isFromLink ? StringLookup.decode(-77540325775L) : StringLookup.decode(-86130260367L), pageId, -1);

        Log.d(StringLookup.decode(-94720194959L), savedPosition+StringLookup.decode(-163439671695L));

        // The saved scroll position is restored only when the flag was set. Clearing App.showAd first
        // makes the restore happen once per setting of the flag.
        if (showAd) {
            // Cleared before posting, so a later onCreate does not restore again unless something
            // sets the flag anew.
            App.showAd = false;
            new Handler(Looper.getMainLooper())
                    .postDelayed(new ScrollRestoreRunnable(this, savedPosition), 200);
        }

        // The body stays hidden while it is being filled.
        contentLayout.setVisibility(View.GONE);

        dbHelper = new ItemDatabase(context);

        // A page opened from a link loads no database row, so currentItem, parentPath and the
        // previous/next navigation stay unset.
        if (!isFromLink) {
            // Load the current item; its path is built from up to four levels
            String itemQuery = StringLookup.decode(-12567305222543L) + pageId + StringLookup.decode(-12721924045199L);
            // The query is built by concatenating pageId into the SQL text. The row must exist:
            // moveToPosition(0) on an empty cursor leaves no current row, and getString then
            // throws.
            Cursor itemCursor = dbHelper.database.rawQuery(itemQuery, null);
            itemCursor.moveToPosition(0);
            // Column 0 is the id, 1 to 4 are the path levels, 5 is the title, 6 is an optional
            // extra, and 7 is an int passed as the last BookRow argument.
            String itemPath = itemCursor.getString(1);
            String itemLevel2 = itemCursor.getString(2);
            String itemLevel3 = itemCursor.getString(3);
            String itemLevel4 = itemCursor.getString(4);
            String itemTitle = itemCursor.getString(5);
            String itemExtra = StringLookup.decode(-12730513979791L);
            // A null extra keeps the first default. A blank extra (only whitespace) is replaced by
            // a second default, and anything else is kept as stored.
            if (itemCursor.getString(6) != null) {
                itemExtra = itemCursor.getString(6).trim().length() < 1 ? StringLookup.decode(-12734808947087L) : itemCursor.getString(6);
            }
            // Levels 2 to 4 are each appended after a joiner only when they differ from a sentinel
            // string. A level equal to the sentinel is skipped, and the next level is still
            // considered.
            if (!itemLevel2.equals(StringLookup.decode(-12739103914383L))) {
                itemPath = itemPath + StringLookup.decode(-12747693848975L) + itemLevel2;
            }
            if (!itemLevel3.equals(StringLookup.decode(-12756283783567L))) {
                itemPath = itemPath + StringLookup.decode(-12764873718159L) + itemLevel3;
            }
            String itemFullPath = !itemLevel4.equals(StringLookup.decode(-12773463652751L))
                    ? itemPath + StringLookup.decode(-12782053587343L) + itemLevel4 : itemPath;
            // currentItem carries the joined path, so the parent computation below works on the
            // full multi-level path.
            BookRow item = new BookRow(itemCursor.getInt(0), itemFullPath, itemTitle, itemExtra, itemCursor.getInt(7));
            itemCursor.close();
            currentItem = item;

            // parentPath holds everything in the path before its last separator, so sibling pages
            // under the same parent are listed together.
            if (currentItem.arrange.contains(StringLookup.decode(-5459134347663L))) {
                // parentPath is everything before the last occurrence of the separator. A path
                // made of parts a, b and c gives a and b still joined. A path without the
                // separator takes the default from StringLookup.
                parentPath = currentItem.arrange.substring(0, currentItem.arrange.lastIndexOf(StringLookup.decode(-5467724282255L)));
            } else {
                parentPath = StringLookup.decode(-5476314216847L);
            }

            // Load all items sharing the parent path of the current item
            ArrayList<BookRow> list;
            Cursor listCursor;
            // When parentPath equals this value, the top-level branch runs a count query and a
            // listing query with no level condition. Each row takes its path straight from column
            // 1, without joining levels.
            if (parentPath.equals(StringLookup.decode(-9930195302799L))) {
                Cursor countCursor = dbHelper.database.rawQuery(StringLookup.decode(-9938785237391L), null);
                countCursor.moveToFirst();
                int count = countCursor.getInt(0);
                countCursor.close();
                list = new ArrayList<>();
                listCursor = dbHelper.database.rawQuery(StringLookup.decode(-10432706476431L), null);
                // The loop trusts the count from the separate count query. Both queries must match
                // the same rows, or moveToPosition would land past the end of listCursor.
                for (int i = 0; i < count; i++) {
                    listCursor.moveToPosition(i);
                    String rowTitle = listCursor.getString(5);
                    String rowExtra = StringLookup.decode(-10900857911695L);
                    if (listCursor.getString(6) != null) {
                        rowExtra = listCursor.getString(6).trim().length() < 1 ? StringLookup.decode(-10905152878991L)
                                : listCursor.getString(6);
                    }
                    list.add(new BookRow(listCursor.getInt(0), listCursor.getString(1), rowTitle, rowExtra, listCursor.getInt(7)));
                }
            } else {
                // String.split takes a regular expression, so the separator is matched as a
                // pattern. One, two or three parent levels each pick a condition. A deeper parent
                // keeps the default condition.
                String[] levels = parentPath.split(StringLookup.decode(-10909447846287L));
                String condition = StringLookup.decode(-10918037780879L);
                if (levels.length == 1) {
                    condition = StringLookup.decode(-10965282421135L) + levels[0] + StringLookup.decode(-11012527061391L);
                } else if (levels.length == 2) {
                    condition = StringLookup.decode(-11330354641295L) + levels[0] + StringLookup.decode(-11377599281551L)
                            + levels[1] + StringLookup.decode(-11450613725583L);
                } else if (levels.length == 3) {
                    condition = StringLookup.decode(-11699721828751L) + levels[0] + StringLookup.decode(-11746966469007L)
                            + levels[1] + StringLookup.decode(-11819980913039L) + levels[2] + StringLookup.decode(-11892995357071L);
                }
                // The same condition text is appended to both the count query and the listing
                // query, which keeps their row counts equal.
                Cursor countCursor = dbHelper.database.rawQuery(StringLookup.decode(-12064794048911L) + condition, null);
                countCursor.moveToFirst();
                int count = countCursor.getInt(0);
                countCursor.close();
                list = new ArrayList<>();
                listCursor = dbHelper.database.rawQuery(StringLookup.decode(-12301017250191L) + condition, null);
                // Each sibling row's path is joined from its levels exactly as the current item's
                // was, so paths of siblings and of the current page have the same form.
                for (int i = 0; i < count; i++) {
                    listCursor.moveToPosition(i);
                    String rowPath = listCursor.getString(1);
                    String rowLevel2 = listCursor.getString(2);
                    String rowLevel3 = listCursor.getString(3);
                    String rowLevel4 = listCursor.getString(4);
                    String rowTitle = listCursor.getString(5);
                    String rowExtra = StringLookup.decode(-12507175680399L);
                    if (listCursor.getString(6) != null) {
                        rowExtra = listCursor.getString(6).trim().length() < 1 ? StringLookup.decode(-12511470647695L)
                                : listCursor.getString(6);
                    }
                    if (!rowLevel2.equals(StringLookup.decode(-12515765614991L))) {
                        rowPath = rowPath + StringLookup.decode(-12524355549583L) + rowLevel2;
                    }
                    if (!rowLevel3.equals(StringLookup.decode(-12532945484175L))) {
                        rowPath = rowPath + StringLookup.decode(-12541535418767L) + rowLevel3;
                    }
                    String rowFullPath = !rowLevel4.equals(StringLookup.decode(-12550125353359L))
                            ? rowPath + StringLookup.decode(-12558715287951L) + rowLevel4 : rowPath;
                    list.add(new BookRow(listCursor.getInt(0), rowFullPath, rowTitle, rowExtra, listCursor.getInt(7)));
                }
            }
            listCursor.close();
            pageList = list;

            // A single page has no neighbours, so the navigation stays hidden. Otherwise the
            // current item's position is found by comparing ids.
            if (pageList.size() != 1) {
                for (int i = 0; i < pageList.size(); i++) {
                    if (pageList.get(i).id == currentItem.id) {
                        currentIndex = i;
                        break;
                    }
                }

                // At the first position there is no previous card, and the next title comes from
                // index 1. At the last position there is no next card. For example, with three
                // pages and currentIndex 1, the previous title comes from index 0 and the next
                // from index 2.
                if (currentIndex == 0) {
                    prevCard.setVisibility(View.GONE);
                    nextPostTitle.setText(pageList.get(1).title);
                } else if (currentIndex == pageList.size() - 1) {
                    nextCard.setVisibility(View.GONE);
                    prevPostTitle.setText(pageList.get(currentIndex - 1).title);
                } else {
                    prevPostTitle.setText(pageList.get(currentIndex - 1).title);
                    nextPostTitle.setText(pageList.get(currentIndex + 1).title);
                }

                // Both click handlers receive the activity and read pageList and currentIndex from
                // it.
                nextLayoutButton.setOnClickListener(new NextPageClick(this));
                prevLayoutButton.setOnClickListener(new PrevPageClick(this));

            } else {
                jumpToNextLayout.setVisibility(View.INVISIBLE);
            }

        }


        // onCreate runs on the main looper, so this runs only after onCreate returns. textSize and
        // lineSpacing, set just below, are loaded by then. The scroll-restore runnable posted
        // above with 200 ms is due 50 ms earlier.
        new Handler(Looper.getMainLooper()).postDelayed(new ContentRefresher(this), 250);

        textSize = appUtils.getFontSize(context);
        lineSpacing = appUtils.getLineSpacing(context);

        if (!isFromLink){
            // Stores pageId under a fixed key with range arguments 0 and -1, so the most recently
            // opened database page is remembered; pages opened from a link are not recorded.
            appUtils.saveRangedInt(context, StringLookup.decode(-5222911146383L), 0, -1, pageId);
            // ShortcutManager exists from API 25. setDynamicShortcuts replaces every dynamic
            // shortcut, so only the latest page is offered, and its intent reopens this activity
            // with pageId as an extra.
            if (currentApiVersion >= Build.VERSION_CODES.N_MR1) {
                ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                shortcutManager.setDynamicShortcuts(Collections.singletonList(
                        new ShortcutInfo.Builder(context, StringLookup.decode(-5231501080975L))
                                .setShortLabel(getString(R.string.continue_reading))
                                .setLongLabel(getString(R.string.continue_reading))
                                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut))
                                .setIntent(new Intent(StringLookup.decode(-5304515525007L), null, context, ActivityContent.class)
                                        .putExtra(StringLookup.decode(-5420479641999L), pageId))
                                .build()));
            }
        }

    }

    /**
     * Sets the flag column to 1 for this pageId, then switches the menu item to its remove state.
     * The snackbar's undo hands the same item to UndoAddFavoriteClick, which can switch it back.
     */
    public void addToFavorites(MenuItem item) {
        ContentValues values = new ContentValues();
        values.put(StringLookup.decode(-12790643521935L), 1);
        dbHelper.database.update(StringLookup.decode(-12807823391119L), values, StringLookup.decode(-12846478096783L) + pageId, null);
        item.setIcon(getResources().getDrawable(R.drawable.ic_bookmark, getTheme()));
        item.setTitle(R.string.fav_remove);
        Snackbar snackbar = Snackbar.make(coordinator, R.string.add_to_fav, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.undo, new UndoAddFavoriteClick(this, item));
        snackbar.show();
    }

    /**
     * Showing makes the progress view visible; only outside web mode does it also hide the bar and
     * fab. Hiding always brings back the action bar; only outside web mode does it hide the
     * progress view and show the fab. For example, WebView progress 40 calls (true, true): the
     * progress shows and the bar and fab are left as they are. Progress 100 calls (false, false):
     * the bar shows, the progress hides and the fab shows.
     */
    public final void toggleProgress(boolean show, boolean isWebMode) {
        if (show) {
            appUtils.showProgress(progressView, 9);
            if (!isWebMode) {
                if (getSupportActionBar() != null) getSupportActionBar().hide();
                fab.hide();
            }
        } else {
            if (getSupportActionBar() != null) getSupportActionBar().show();
            if (!isWebMode) {
                appUtils.hideProgress(progressView, 9);
                fab.show();
            }
        }
    }

    /**
     * Mirror of addToFavorites: the flag column becomes 0, the icon becomes the empty bookmark,
     * and the undo goes through UndoRemoveFavoriteClick.
     */
    public void removeFromFavorites(MenuItem item) {
        ContentValues values = new ContentValues();
        values.put(StringLookup.decode(-12863657965967L), 0);
        dbHelper.database.update(StringLookup.decode(-12880837835151L), values, StringLookup.decode(-12919492540815L) + pageId, null);
        item.setIcon(getResources().getDrawable(R.drawable.ic_bookmark_border, getTheme()));
        item.setTitle(R.string.fav_add);
        Snackbar snackbar = Snackbar.make(coordinator, R.string.remove_fav, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.undo, new UndoRemoveFavoriteClick(this, item));
        snackbar.show();
    }

    /**
     * An external address is passed to Glide as a string. Otherwise the address is normalised and
     * resolved to a resource id of the type from StringLookup within this package. On failure the
     * error view shows a message specific to animated images.
     */
    public final void addGifImage(boolean isExternal, final String address) {
        final View imageView = inflater.inflate(R.layout.layout_img, null);
        final ImageView contentImage = imageView.findViewById(R.id.image);
        final TextView errorView = imageView.findViewById(R.id.error);

        RequestManager requestManager = Glide.with(context);
        Object source = isExternal ? address : Integer.valueOf(getResources()
                .getIdentifier(appUtils.normalizeEscapes(address), StringLookup.decode(-6008890161551L), getPackageName()));
        requestManager.asDrawable()
                .load(source)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide go on to set the drawable on the target
                        // itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText(R.string.cant_load_gif);
                        // Returning false keeps Glide's own failure handling for the target after
                        // the error text is shown.
                        return false;
                    }
                })
                .into(contentImage);

        contentLayout.addView(imageView);
    }

    /**
     * Loads a bundled resource by its normalised name; getIdentifier returns 0 when no resource
     * has that name. isFit picks the fitted layout.
     */
    public final void addTouchImage(boolean isFit, final String address) {
        final View imageView = inflater.inflate(isFit ? R.layout.layout_img_fit : R.layout.layout_img, null);
        final ImageView contentImage = imageView.findViewById(R.id.image);

        contentImage.setImageResource(getResources().getIdentifier(appUtils.normalizeEscapes(address), StringLookup.decode(-5871451208079L), getPackageName()));
        // The attacher sets itself as the image's touch listener for pinch zoom.
        new PhotoViewAttacher(contentImage);
        contentLayout.addView(imageView);
    }

    /**
     * Loads the address through Glide and reveals the error view if loading fails. The zoom
     * attacher is bound right away, before any image has arrived.
     */
    public final void addImageWithError(boolean isFit, final String address) {
        final View imageView = inflater.inflate(isFit ? R.layout.layout_img_fit : R.layout.layout_img, null);
        final ImageView contentImage = imageView.findViewById(R.id.image);
        final TextView errorView = imageView.findViewById(R.id.error);
        Glide.with(context).load(address).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                errorView.setVisibility(View.VISIBLE);
                return false;
            }

        }).into(contentImage);


        // The attacher sets itself as the image's touch listener for pinch zoom.
        new PhotoViewAttacher(contentImage);
        contentLayout.addView(imageView);
    }

    /**
     * Builds one audio player view and appends it to the page. Both branches give the player the
     * shared music bar views and use voicePlayerCount as its id. The online branch hands the
     * remote file to Fetch. The offline branch plays a bundled raw resource at once.
     */
    public final void setupMusicBar(boolean isOnline, final String audioPath) {
        VoicePlayerView voice;
        if (isOnline) {
            voice = new VoicePlayerView(context);
            voice.mediaPlayerId = voicePlayerCount;
            voice.online = true;
            voice.musicBar = musicBar;
            voice.musicBarClose = musicBarClose;
            voice.musicBarTitle = musicBarTitle;
            voice.musicBarPrev = musicBarPrev;
            voice.musicBarPlay = musicBarPlay;
            voice.musicBarPause = musicBarPause;
            voice.musicBarNext = musicBarNext;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                voice.musicBarClose.setTooltipText(context.getString(R.string.close));
                voice.musicBarPlay.setTooltipText(context.getString(R.string.play));
                voice.musicBarPause.setTooltipText(context.getString(R.string.pause));
                voice.musicBarPrev.setTooltipText(context.getString(R.string.prev));
                voice.musicBarNext.setTooltipText(context.getString(R.string.next));
            }

            // The local copy goes in the app cache directory, named after the last part of the URL
            // as extracted by getFileNameFromUrl.
            voice.path = context.getCacheDir().toString() + "/" + voice.appUtils.getFileNameFromUrl(audioPath);
            voice.url = audioPath;

            // Download client for the remote audio file
            // Default configuration with logging off, under its own namespace.
            FetchConfiguration configuration = new FetchConfiguration(context.getApplicationContext(), "LibGlobalFetchLib");
            voice.fetchConfiguration = configuration;
            // Fetch.getInstance is given the configuration; the download check runs through
            // VoiceDownloadCallback, which receives the player, the URL and pageId.
            Fetch fetch = Fetch.getInstance(configuration);
            voice.fetch = fetch;
            fetch.getDownloads(new VoiceDownloadCallback(context, voice, audioPath, pageId));

            voice.playButton.setOnClickListener(new PlayerPlayClick(voice));
            voice.pauseButton.setOnClickListener(new PlayerPauseClick(voice));
            // The music bar views are shared by every player, so each online player added here
            // binds them again. The last online player set up on the page owns the bar's close,
            // play and pause buttons.
            musicBarClose.setOnClickListener(new PlayerStopClick(voice));
            musicBarPlay.setOnClickListener(new PlayerPlayClick(voice));
            musicBarPause.setOnClickListener(new PlayerPauseClick(voice));
        } else {
            voice = new VoicePlayerView(context);
            voice.mediaPlayerId = voicePlayerCount;
            voice.online = false;
            voice.musicBar = musicBar;
            voice.musicBarClose = musicBarClose;
            voice.musicBarTitle = musicBarTitle;
            voice.musicBarPrev = musicBarPrev;
            voice.musicBarPlay = musicBarPlay;
            voice.musicBarPause = musicBarPause;
            voice.musicBarNext = musicBarNext;
            // The audio name is normalised and looked up as a raw resource in this package.
            Integer resourceId = voice.getResources().getIdentifier(voice.appUtils.normalizeEscapes(audioPath), "raw", context.getPackageName());
            voice.resource = resourceId;
            voice.url = audioPath;
            // MediaPlayer.create prepares the player synchronously; getDuration below then gives
            // the length in milliseconds, which becomes the seek bar maximum.
            voice.mediaPlayer = MediaPlayer.create(context, resourceId.intValue());

            voice.seekBar.setMax(voice.mediaPlayer.getDuration());
            // A stored position of 0 means nothing was saved, and playback starts at the
            // beginning. Any other value seeks the player and moves the bar to match.
            int savedPosition = voice.appUtils.getRangedInt(context, "s", pageId, voice.mediaPlayerId);
            if (savedPosition != 0) {
                voice.mediaPlayer.seekTo(savedPosition);
                voice.seekBar.setProgress(savedPosition);
            }

            // The timer shows the current and total time as two formatted values separated by a
            // slash.
            voice.timerText.setText(String.format("%1$s / %2$s", voice.formatTime(voice.mediaPlayer.getCurrentPosition()), voice.formatTime(voice.mediaPlayer.getDuration())));
            voice.seekBar.setOnSeekBarChangeListener(new VoiceSeekListener(voice));
            voice.playButton.setOnClickListener(new PlayerPlayClick(voice));
            voice.pauseButton.setOnClickListener(new PlayerPauseClick(voice));
        }

        // Full width, with height from the player's own content.
        contentLayout.addView(voice, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        voice.setNestedScrollView(scrollView);
        voice.setParentLayout(contentLayout);
        // The index is taken right after the addView, so it is the player's position among
        // contentLayout's children at that moment.
        voice.setVoicePlayerPos(contentLayout.indexOfChild(voice));
        // voicePlayers is static, so every instance of this activity shares it. Entries stay from
        // here until onStop takes them out, and onPause walks it to pause and save positions.
        voicePlayers.add(voice);
    }

    /**
     * Switches the page into web mode. The scroll view is hidden and the WebView shown before
     * anything loads, so back handling and quick settings already see web mode even when there is
     * no network.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void loadWebPage(String webPage) {
        webMode = true;
        scrollView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        if (appUtils.isNetworkAvailable(context)) {
            // The URL is requested first, and JavaScript and DOM storage are enabled right after
            // on the same settings object.
            webView.loadUrl(webPage);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Navigation stays inside this WebView. The progress view is hidden and then
                    // shown again in web mode, so the bar and fab keep their state while the next
                    // page loads. The page is loaded here, so true keeps the WebView from loading
                    // it a second time.
                    view.loadUrl(request.getUrl().toString());
                    appUtils.hideProgress(progressView, 9);
                    toggleProgress(true, true);
                    return true;
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Any value below 100 counts as loading in web mode; 100 restores the bar and
                    // fab and hides the progress.
                    toggleProgress(newProgress != 100, newProgress != 100);
                }
            });

            // Force dark rendering of the page when the feature is available
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                String featureName = StringLookup.decode(-5794141796751L);
                // isFeatureSupported throws on a feature name it does not know.
                if (WebViewFeature.isFeatureSupported(featureName)) {
                    WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                }
            }
        } else {
            // Without a network nothing loads; a dialog offers a retry through RetryLoadClick or
            // closing through CloseErrorClick.
            ActionCallback builder = new ActionHandler(context);
            builder.setIcon(R.drawable.ic_close);
            builder.setTitle(R.string.error);
            builder.setMessage(R.string.no_internet);
            builder.setPositiveButton(R.string.retry, new RetryLoadClick(this));
            builder.setNegativeButton(R.string.close, new CloseErrorClick(this));
            builder.show();
        }
    }

    /**
     * Builds the menu. For a page opened from a link, the favorite item is hidden because such a
     * page has no row of its own. Otherwise the title and icon follow the stored flag, which
     * isFlagged reads from the database on each call.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.content, menu);
        this.optionsMenu = menu;

        MenuItem favItem = menu.findItem(R.id.favorites);

        if (isFromLink) {
            favItem.setVisible(false);
        } else {
            favItem.setTitle(dbHelper.isFlagged(pageId) ? R.string.fav_remove : R.string.fav_add);
            favItem.setIcon(getResources().getDrawable(dbHelper.isFlagged(pageId) ? R.drawable.ic_bookmark : R.drawable.ic_bookmark_border, getTheme()));
        }

        MenuItem searchItem = menu.findItem(R.id.search_bar);
        // The search item's action view is an AppCompat SearchView; its listener drives all
        // highlighting.
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // Each change clears the earlier highlights and marks the typed text in every body
            // and title view. Empty text only clears.
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every view is cleared before the new text is applied, so highlights from an
                // earlier, longer query do not stay behind when text is deleted.
                isSearching = newText.length() > 0;
                for (int i = 0; i < textViews.size(); i++) {
                    clearHighlights(textViews.get(i));
                }
                for (int i = 0; i < titleViews.size(); i++) {
                    clearHighlights(titleViews.get(i));
                }
                if (isSearching) {
                    for (int i = 0; i < textViews.size(); i++) {
                        highlightContentText(i, newText);
                    }
                    for (int i = 0; i < titleViews.size(); i++) {
                        highlightQuoteText(i, newText);
                    }
                }
                // Returning true marks the change as handled by this listener.
                return true;
            }
        });

        // SearchCloseListener runs when the search view is closed.
        searchView.setOnCloseListener(new SearchCloseListener(this));
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The favorites item toggles on the flag currently stored in the database, not on the icon
     * shown.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorites) {
            if (dbHelper.isFlagged(pageId)) {
                removeFromFavorites(item);
            } else {
                addToFavorites(item);
            }
            return true;
        }

        // The more item opens a dialog whose container receives the inflated quick-settings view.
        // Its controls are bound to this activity's fields and listeners before the dialog is
        // shown.
        if (item.getItemId() == R.id.more) {
            ActionHandler builder = new ActionHandler(context);
            View quickSettings = getLayoutInflater().inflate(R.layout.quick_settings, null);

            int viewCount = builder.container != null ? builder.container.getChildCount() : 0;
            for (int i = 1; i < viewCount; i++)
                if (builder.container != null)
                    builder.container.removeViewAt(i);
            // The quick-settings view is added only when the dialog exposes a container.
            if (builder.container != null)
                builder.container.addView(quickSettings);

            themeSpinner = quickSettings.findViewById(R.id.theme_spinner);
            themeLayout = quickSettings.findViewById(R.id.theme_layout);
            fontSpinner = quickSettings.findViewById(R.id.m_spinner);
            fontSizeSeekBar = quickSettings.findViewById(R.id.m_seek);
            shareLayout = quickSettings.findViewById(R.id.m_share);
            goUpLayout = quickSettings.findViewById(R.id.m_go_up);
            goDownLayout = quickSettings.findViewById(R.id.m_go_down);

            // Font and font-size rows have no effect on a web page, so web mode hides them.
            if (webMode) {
                quickSettings.findViewById(R.id.m_font_layout).setVisibility(View.GONE);
                quickSettings.findViewById(R.id.m_font_size_layout).setVisibility(View.GONE);
            }

            if (isFromLink || webMode) {
                shareLayout.setVisibility(View.GONE);
            }
            themeLayout.setVisibility(View.VISIBLE);

            // Font size can be chosen from 10 to 27. The bar starts at the current textSize, which
            // is set after the change listener is attached.
            fontSizeSeekBar.setMin(10);
            fontSizeSeekBar.setMax(27);

            // Both spinners start at the index stored in preferences; their listeners receive this
            // activity.
            appUtils.setupSpinner(context, themeSpinner, R.array.theme_values, appUtils.getThemeIndex(context), new ThemeSelectListener(this));
            appUtils.setupSpinner(context, fontSpinner, R.array.font_values, appUtils.getFontIndex(context), new FontSelectListener(this));
            fontSizeSeekBar.setOnProgressChangeListener(new FontSizeChangeListener(this));
            fontSizeSeekBar.setProgress(textSize);

            shareLayout.setVisibility(View.GONE);
            shareLayout.setOnClickListener(new ActionInvalidClickListener(this, builder));
            // The up and down rows get the dialog as well, together with the activity.
            goUpLayout.setOnClickListener(new PageUpClickListener(this, builder));
            goDownLayout.setOnClickListener(new PageDownClick(this, builder));
            builder.show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * If the whole query occurs in the text, it is marked as one phrase. Otherwise the query is
     * split on the pattern from StringLookup, and every part longer than one character is marked
     * on its own. For example, a two-word query that does not occur as a phrase marks each word
     * separately, and a one-letter word is skipped.
     */
    public final void highlightContentText(int position, String constraint) {
        if (textViews.get(position).getText().toString().contains(constraint)) {
            highlightText(textViews.get(position), constraint);
        } else {
            String[] parts = constraint.split(StringLookup.decode(-5205731277199L));
            for (int j = 0; j < parts.length; j++) {
                if (parts[j].length() > 1) highlightText(textViews.get(position), parts[j]);
            }
        }
    }

    /**
     * Same rule as highlightContentText, applied to the title view at the given index.
     */
    public final void highlightQuoteText(int position, String constraint) {
        if (titleViews.get(position).getText().toString().contains(constraint)) {
            highlightText(titleViews.get(position), constraint);
        } else {
            String[] parts = constraint.split(StringLookup.decode(-5214321211791L));
            for (int j = 0; j < parts.length; j++) {
                if (parts[j].length() > 1) highlightText(titleViews.get(position), parts[j]);
            }
        }
    }

    /**
     * Copies the current text with its spans and removes only the background-colour spans. Other
     * spans, such as links from parsed HTML, stay in place.
     */
    public final void clearHighlights(TextView contentText) {
        SpannableString ss = new SpannableString(contentText.getText());
        BackgroundColorSpan[] spans = ss.getSpans(0, ss.length(), BackgroundColorSpan.class);
        for (BackgroundColorSpan span : spans) {
            ss.removeSpan(span);
        }
        contentText.setText(ss);
    }

    /**
     * Each match gets its own span, and the next search starts at the end of that match, so
     * overlaps are not counted. For example, marking two a's in a text of four a's gives spans at
     * 0 and 2. The constraint must not be empty, or indexOf would return the same index on every
     * pass.
     */
    public final void highlightText(TextView contentText, String constraint) {
        SpannableString ss = new SpannableString(contentText.getText());
        int color = ContextCompat.getColor(context, R.color.search_highlight);
        int index = ss.toString().indexOf(constraint);
        while (index > -1) {
            ss.setSpan(new BackgroundColorSpan(color), index, index + constraint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = ss.toString().indexOf(constraint, index + constraint.length());
        }
        contentText.setText(ss);
    }

    /**
     * Buttons are two steps larger than body text and bold; each is also kept in the buttons list.
     */
    @SuppressLint("InflateParams")
    public final void addButton(String title, final View.OnClickListener listener) {
        View buttonView = inflater.inflate(R.layout.layout_button, null);
        Button button = buttonView.findViewById(R.id.btn);
        button.setText(title);
        button.setTextColor(ContextCompat.getColor(context, R.color.text_light));
        button.setTextSize(textSize + 2);
        button.setTypeface(typefaceBold);
        buttons.add(button);
        button.setOnClickListener(listener);
        contentLayout.addView(buttonView);
    }

    /**
     * One style string from StringLookup selects the first divider layout; every other value gets
     * the second.
     */
    public final void addDivider(String style) {
        View dividerView = inflater.inflate(style.equals(StringLookup.decode(-6038954932623L)) ? R.layout.layout_divider : R.layout.layout_divider2, null);
        contentLayout.addView(dividerView);
    }

    /**
     * Text is parsed as HTML, in compact mode from Android N on. The link movement method makes
     * anchors clickable. Empty text adds nothing, and it is not registered for search.
     */
    @SuppressLint("InflateParams")
    public final void addText(String text) {
        View textLayout = inflater.inflate(R.layout.layout_text, null);
        TextView contentText = textLayout.findViewById(R.id.text);
        contentText.setTextColor(ContextCompat.getColor(context, R.color.text));

        if (text.length() > 0) {
            contentText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(text));
            contentText.setTypeface(typefaceRegular);
            contentText.setTextSize(textSize);
            contentText.setLineSpacing(lineSpacing, 1);
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setOnLongClickListener(new ViewInvalidActionLongClick(this, contentText));
            textViews.add(contentText);
            contentLayout.addView(textLayout);
        }
    }

    /**
     * The first path entry is skipped; the pager shows the remaining entries. For example, four
     * paths give three images and an indicator count of three. The array needs at least one entry,
     * because subList(1, 0) throws. The indicator is rotated 180 degrees.
     */
    @SuppressLint("InflateParams")
    public final void addImageGallery(String[] paths) {
        View galleryView = inflater.inflate(R.layout.layout_img_gallery, null);
        int lastIndex = paths.length - 1;
        ArrayList<String> pathList = new ArrayList<>(Arrays.asList(paths).subList(1, lastIndex + 1));
        Log.d(StringLookup.decode(-5901515979151L), StringLookup.decode(-5970235455887L) + lastIndex);
        ImageGalleryAdapter sliderAdapter = new ImageGalleryAdapter(context, pathList);

        final WrapContentViewPager viewPager = galleryView.findViewById(R.id.viewpager);
        viewPager.setAdapter(sliderAdapter);

        PageIndicatorView pageIndicatorView = galleryView.findViewById(R.id.pageIndicatorView);
        pageIndicatorView.setCount(lastIndex);
        pageIndicatorView.setViewPager(viewPager);
        pageIndicatorView.setRotation(180);

        contentLayout.addView(galleryView);
    }

    /**
     * Bundled image without zoom or error handling; the name is normalised and looked up with the
     * resource type from StringLookup.
     */
    public final void addLocalImage(boolean isFit, final String address) {
        final View layout = inflater.inflate(isFit ? R.layout.layout_img_fit : R.layout.layout_img, null);
        final ImageView contentImage = layout.findViewById(R.id.image);
        contentImage.setImageResource(getResources().getIdentifier(appUtils.normalizeEscapes(address), StringLookup.decode(-5841386437007L), getPackageName()));
        contentLayout.addView(layout);
    }

    /**
     * Remote image through Glide without zoom; the layout's error view becomes visible when the
     * load fails.
     */
    public final void addRemoteImage(boolean isFit, final String address) {
        final View layout = inflater.inflate(isFit ? R.layout.layout_img_fit : R.layout.layout_img, null);
        final ImageView contentImage = layout.findViewById(R.id.image);
        final TextView error = layout.findViewById(R.id.error);
        Glide.with(context)
                .load(address)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        error.setVisibility(View.VISIBLE);
                        return false;
                    }

                })
                .into(contentImage);

        contentLayout.addView(layout);
    }

    /**
     * The title is bold and three steps larger than the body. The title goes into titleViews and
     * the body into textViews, so search reaches both.
     */
    @SuppressLint("InflateParams")
    public final void addQuote(String title, String text) {
        View quoteView = inflater.inflate(R.layout.layout_quote, null);

        TextView quote = quoteView.findViewById(R.id.title);
        TextView quoteBody = quoteView.findViewById(R.id.text);
        quote.setText(title);
        quoteBody.setText(text);
        quote.setTypeface(typefaceBold);
        quoteBody.setTypeface(typefaceRegular);
        quote.setTextSize(textSize + 3);
        quoteBody.setTextSize(textSize);

        quote.setOnLongClickListener(new ContentInvalidActionLongClick(this, quote));
        quoteBody.setOnLongClickListener(new ContentInvalidActionLongClick(this, quote));

        titleViews.add(quote);
        textViews.add(quoteBody);
        contentLayout.addView(quoteView);
    }

    public final void addJustifiedText(boolean isJustified, boolean isTitle, String text) {
        View textLayout = inflater.inflate(isJustified ? R.layout.layout_justify : R.layout.layout_text, null);
        TextView contentText = textLayout.findViewById(R.id.text);

        // Text may start with an inline color code that is stripped before display
        int color;
        // A marker at the start of the text means the first 14 characters hold a colour. That
        // piece is split, its second part cleaned and prefixed, and the result parsed; the text
        // shown starts after those 14 characters. Such text must be at least 14 characters long.
        // Color.parseColor throws IllegalArgumentException on a value it cannot parse.
        if (text.startsWith(StringLookup.decode(-6047544867215L))) {
            String colorCode = text.substring(0, 14).split(StringLookup.decode(-6081904605583L))[1].replace(StringLookup.decode(-6090494540175L), StringLookup.decode(-6099084474767L));
            text = text.substring(14);
            color = Color.parseColor(StringLookup.decode(-6103379442063L) + colorCode.trim());
        } else {
            color = ContextCompat.getColor(context, R.color.text);
        }

        contentText.setTextColor(color);


        // The colour prefix is removed first, so a text made only of the colour code adds no view.
        if (text.length() > 0) {
            contentText.setText(text);
            contentText.setTypeface(isTitle ? typefaceBold : typefaceRegular);
            // Titles are bold and four steps larger than body text; titles are registered for
            // title search and bodies for text search.
            contentText.setTextSize(isTitle ? (textSize + 4) : textSize);
            contentText.setLineSpacing(lineSpacing, 1);
            contentText.setOnLongClickListener(new ViewInvalidActionLongClick(this, contentText));

            if (isTitle) {
                titleViews.add(contentText);
            } else {
                textViews.add(contentText);
            }
            contentLayout.addView(textLayout);
        }
    }

    public final void addVideoPreview(final String videoPath, String imgPath) {
        // The current video index is captured when the preview is created. Later changes to the
        // static field do not affect this preview's click.
        final int videoPosition = videoIndex;
        // The preview is a fixed placeholder drawable using imageLayoutParams. OpenVideoClick
        // receives the captured index, the video path and the image path.
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.video_preview);
        image.setVisibility(View.VISIBLE);
        image.setAdjustViewBounds(true);
        image.setLayoutParams(imageLayoutParams);
        image.setOnClickListener(new OpenVideoClick(this, videoPosition, videoPath, imgPath));
        contentLayout.addView(image);
    }

    /**
     * Same placeholder image as addVideoPreview, but the click goes to OpenAparatClick with only
     * the video path.
     */
    public final void addVideoPreviewSimple(final String videoPath) {
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.video_preview);
        image.setVisibility(View.VISIBLE);
        image.setAdjustViewBounds(true);
        image.setLayoutParams(imageLayoutParams);
        image.setOnClickListener(new OpenAparatClick(this,videoPath));
        contentLayout.addView(image);

    }

    /**
     * A link line holds a title and an address, as the button lines do: the title becomes a
     * button that opens the address in the browser.
     */
    public final void addLinkPreview(String title, final String url) {
        addButton(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on the parsed URL; if no app can handle it, startActivity throws
                // ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Only delegates to the superclass.
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scroll offset is read after super.onDestroy and saved with the same
        // isFromLink-dependent key and pageId range that onCreate reads.
        scrollPosition = scrollView.getScrollY();
        appUtils.saveRangedInt(context, isFromLink ? StringLookup.decode(-5433364543887L) : StringLookup.decode(-5441954478479L), pageId, -1, scrollPosition);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Walks the shared list, which can hold players from any instance. Each player that has a
        // MediaPlayer is paused if playing, and its current position is saved under pageId and its
        // own player id.
        for (int i = 0; i < voicePlayers.size(); i++) {
            VoicePlayerView voice = voicePlayers.get(i);

            if (voice.getMediaPlayer() != null) {
                if (voice.getMediaPlayer().isPlaying()) voice.pausePlayback();
                appUtils.saveRangedInt(context, StringLookup.decode(-5450544413071L), pageId, voice.getMediaPlayerId(), voice.getMediaPlayer().getCurrentPosition());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A page shown again puts back the players that onStop took out of the shared list.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof VoicePlayerView) voicePlayers.add((VoicePlayerView) child);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Taking this page's players out of the shared list drops them after onPause has already
        // saved their positions; another page's players stay.
        for (int i = 0; i < contentLayout.getChildCount(); i++) voicePlayers.remove(contentLayout.getChildAt(i));
    }
}
