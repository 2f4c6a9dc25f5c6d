/*
 * Builds the page body of an ActivityContent screen on its behalf and is meant to run as a
 * Runnable. It first sets the shared layout params and typefaces on the activity, then picks the
 * page content, either looked up by pageId or taken from currentItem. Content that starts with one
 * of two prefixes is loaded into the web view. Any other content is split into lines, and each
 * line becomes a widget chosen by the first marker it contains. At the end it hides the progress
 * view, may post a delayed scroll restore, and applies search highlighting to the text views it
 * collected.
 */
package app.content.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityContent;
import com.google.android.material.appbar.AppBarLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.data.StyledTypefaceSpan;
import strings.lookup.core.StringLookup;

/**
 * Holds no state of its own: every value it reads or writes lives on the activity passed in, so
 * each run rebuilds that activity's shared fields and appends to its views and lists.
 */
public final class ContentRefresher implements Runnable {
    /**
     * The screen whose fields, views and helper methods run() reads and changes.
     */
    public final ActivityContent activity;

    /**
     * Only stores the activity; no views are touched until run() is called.
     */
    public ContentRefresher(ActivityContent activity) {
        this.activity = activity;
    }

    /**
     * The setup block must come first, because the line handlers below read imageLayoutParams,
     * textLayoutParams, fitLayoutParams and the chosen typefaces from the activity.
     */
    @Override
    public final void run() {
        {
            // Layout params
            activity.imageLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // setMargins takes raw pixels, so the 12 px vertical gap does not scale with screen
            // density.
            activity.imageLayoutParams.setMargins(0, 12, 0, 12);
            // getDimension returns the resource already converted to pixels as a float, and the
            // cast drops the fraction, so 47.6 px becomes 47.
            int height = (int) activity.getResources().getDimension(R.dimen.buttons_height);
            // Text rows and fit rows share this fixed pixel height and wrap their width; they
            // differ only in margins, 12 px above and below here against 1 px left and right
            // below.
            activity.textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            activity.textLayoutParams.setMargins(0, 12, 0, 12);
            // The 1 px side margins keep neighbouring items in a row just apart without adding
            // vertical space.
            activity.fitLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            activity.fitLayoutParams.setMargins(1, 0, 1, 0);
            // All six fonts are loaded on every run; the switch below only chooses which pair
            // becomes typefaceText and typefaceHeading.
            activity.typefaceRegular = ResourcesCompat.getFont(activity.context, R.font.a);
            activity.typefaceBold = ResourcesCompat.getFont(activity.context, R.font.ab);
            activity.typefaceItalic = ResourcesCompat.getFont(activity.context, R.font.b);
            activity.typefaceBoldItalic = ResourcesCompat.getFont(activity.context, R.font.bb);
            activity.typefaceTitle = ResourcesCompat.getFont(activity.context, R.font.c);
            activity.typefaceSubtitle = ResourcesCompat.getFont(activity.context, R.font.cb);
            // The stored font preference picks a body and heading pair: index 1 selects the italic
            // pair, index 2 the title pair, and 0 or any other value falls through to default.
            int fontIndex = activity.appUtils.getFontIndex(activity.context);
            // Because default comes first in the switch but Java still matches case labels by
            // value, an index of 1 or 2 never reaches the default body.
            switch (fontIndex) {
                default: {
                    activity.typefaceText = activity.typefaceRegular;
                    activity.typefaceHeading = activity.typefaceBold;
                    break;
                }
                // For example, fontIndex 1 gives typefaceItalic for body text and
                // typefaceBoldItalic for headings.
                case 1: {
                    activity.typefaceText = activity.typefaceItalic;
                    activity.typefaceHeading = activity.typefaceBoldItalic;
                    break;
                }
                // With fontIndex 2, the title font is used for body text and the subtitle font for
                // headings.
                case 2: {
                    activity.typefaceText = activity.typefaceTitle;
                    activity.typefaceHeading = activity.typefaceSubtitle;
                    break;
                }
            }
        }


        // videoIndex is static, so it is shared by every ActivityContent; resetting it here
        // restarts the numbering of video previews for this page, and the video branches below
        // count up from 0.
        ActivityContent.videoIndex = 0;

        String content;
        // Pages opened from a link are read fresh from the database by pageId; otherwise the item
        // already held in currentItem is used.
        if (activity.isFromLink) {
            // A linked item whose viewType is 1 hides the search action, and optionsMenu must
            // already be created by this point.
            if (activity.dbHelper.getItemById(activity.pageId).viewType == 1) {
                activity.optionsMenu.findItem(R.id.search_bar).setVisible(false);
            }
            // getItemById is called separately for viewType, content and title, so each call is a
            // new lookup of the same pageId.
            content = activity.dbHelper.getItemById(activity.pageId).content;
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setTitle(activity.dbHelper.getItemById(activity.pageId).title);
            }
        } else {
            // The title is only set when a support action bar exists; without one the page still
            // renders and just keeps its old title.
            content = activity.currentItem.content;
            // Set page title
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setTitle(activity.currentItem.title);
            }
        }

        // Content that starts with this prefix is passed whole through decryptString, and every
        // branch below, including the line loop, works on the result.
        if (content.startsWith(StringLookup.get(-167734638991L))) {
            content = activity.appUtils.decryptString(activity.context, content);
        }
        // Only the web page branches use the replaced copy; the line loop splits the original content
        String urlContent = content.replace(StringLookup.get(-197799410063L), StringLookup.get(-210684311951L));
        // These are chained plain replacements (String.replace, not regex), so each applies to the
        // output of the one before, and the order matters when one replacement could produce text
        // another one matches.
        urlContent = urlContent.replace(StringLookup.get(-214979279247L), StringLookup.get(-223569213839L));
        urlContent = urlContent.replace(StringLookup.get(-227864181135L), StringLookup.get(-236454115727L));
        // The two web branches are tested before the line loop, so a page whose content starts
        // with either prefix never builds native widgets.
        if (content.startsWith(StringLookup.get(-240749083023L))) {
            // Assumes the collapsing toolbar's parent is an AppBarLayout, otherwise this cast
            // throws ClassCastException; the no-scroll flag stops the toolbar collapsing while the
            // web page scrolls.
            AppBarLayout.LayoutParams appBarParams = (AppBarLayout.LayoutParams) activity.findViewById(R.id.collapsing_toolbar).getLayoutParams();
            appBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
            activity.optionsMenu.findItem(R.id.search_bar).setVisible(false);
            // String.split treats its argument as a regular expression; the second piece, index 1,
            // is taken as the address, so content with no separator leaves only index 0.
            String[] urlSplit = urlContent.split(StringLookup.get(-283698755983L));
            // When the address starts with none of the three accepted prefixes, a fixed prefix is
            // prepended so loadWebPage always gets a full address.
            if (!urlSplit[1].startsWith(StringLookup.get(-296583657871L)) && !urlSplit[1].startsWith(StringLookup.get(-330943396239L)) && !urlSplit[1].startsWith(StringLookup.get(-369598101903L))) {
                urlSplit[1] = StringLookup.get(-408252807567L) + urlSplit[1];
            }
            // webMode is not changed in this branch, so toggleProgress at the end gets whatever
            // value the activity holds after loadWebPage.
            activity.loadWebPage(urlSplit[1]);
        } else
            if (content.startsWith(StringLookup.get(-446907513231L))) {
                AppBarLayout.LayoutParams appBarParams = (AppBarLayout.LayoutParams) activity.findViewById(R.id.collapsing_toolbar).getLayoutParams();
                appBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
                // Both menu lookups rely on optionsMenu having been created before run() executes.
                activity.optionsMenu.findItem(R.id.more).setVisible(false);
                activity.optionsMenu.findItem(R.id.search_bar).setVisible(false);
                // GONE removes the button from layout, so it takes no space over the web view.
                activity.fab.setVisibility(View.GONE);
                // Here the second piece is always given the fixed prefix, with no check of what it
                // already starts with, unlike the first web branch.
                String[] urlSplit = urlContent.split(StringLookup.get(-485562218895L));
                String htmlUrl = StringLookup.get(-498447120783L) + urlSplit[1];
                activity.loadWebPage(htmlUrl);
            } else {
                // The native path sets webMode false and swaps the scroll view in for the web view
                // before any line widgets are added.
                activity.webMode = false;
                activity.scrollView.setVisibility(View.VISIBLE);
                activity.webView.setVisibility(View.GONE);

                // Lines are taken from the original content, not from urlContent. The split
                // argument is a regex, and trailing empty lines are dropped by String.split.
                for (String line : content.split(StringLookup.get(-708900518287L))) {
                    // The branches are tried top to bottom and only the first marker found
                    // anywhere in the line counts, so if one marker contains another, moving a
                    // branch changes which handler a line reaches.
                    if (line.contains(StringLookup.get(-721785420175L))) {
                        line = line.replace(StringLookup.get(-803389798799L), StringLookup.get(-816274700687L));
                        line = line.replace(StringLookup.get(-820569667983L), StringLookup.get(-829159602575L));
                        line = line.replace(StringLookup.get(-833454569871L), StringLookup.get(-842044504463L));
                        // Each image branch strips markers with three replacements, then passes
                        // piece 1 of the split; the boolean distinguishes the two marker forms of
                        // the same widget kind.
                        activity.addImageWithError(true, line.split(StringLookup.get(-846339471759L))[1]);
                    } else if (line.contains(StringLookup.get(-859224373647L))) {
                        line = line.replace(StringLookup.get(-927943850383L), StringLookup.get(-940828752271L));
                        line = line.replace(StringLookup.get(-945123719567L), StringLookup.get(-953713654159L));
                        line = line.replace(StringLookup.get(-958008621455L), StringLookup.get(-966598556047L));
                        activity.addImageWithError(false, line.split(StringLookup.get(-970893523343L))[1]);
                    } else if (line.contains(StringLookup.get(-983778425231L))) {
                        line = line.replace(StringLookup.get(-1048202934671L), StringLookup.get(-1061087836559L));
                        line = line.replace(StringLookup.get(-1065382803855L), StringLookup.get(-1073972738447L));
                        line = line.replace(StringLookup.get(-1078267705743L), StringLookup.get(-1086857640335L));
                        activity.addRemoteImage(true, line.split(StringLookup.get(-1091152607631L))[1]);
                    } else if (line.contains(StringLookup.get(-1104037509519L))) {
                        line = line.replace(StringLookup.get(-1155577117071L), StringLookup.get(-1168462018959L));
                        line = line.replace(StringLookup.get(-1172756986255L), StringLookup.get(-1181346920847L));
                        line = line.replace(StringLookup.get(-1185641888143L), StringLookup.get(-1194231822735L));
                        activity.addRemoteImage(false, line.split(StringLookup.get(-1198526790031L))[1]);
                    } else if (line.contains(StringLookup.get(-1211411691919L))) {
                        line = line.replace(StringLookup.get(-1267246266767L), StringLookup.get(-1280131168655L));
                        line = line.replace(StringLookup.get(-1284426135951L), StringLookup.get(-1293016070543L));
                        line = line.replace(StringLookup.get(-1297311037839L), StringLookup.get(-1305900972431L));
                        activity.addTouchImage(true, line.split(StringLookup.get(-1310195939727L))[1]);
                    } else if (line.contains(StringLookup.get(-1323080841615L))) {
                        line = line.replace(StringLookup.get(-1366030514575L), StringLookup.get(-1378915416463L));
                        line = line.replace(StringLookup.get(-1383210383759L), StringLookup.get(-1391800318351L));
                        line = line.replace(StringLookup.get(-1396095285647L), StringLookup.get(-1404685220239L));
                        activity.addTouchImage(false, line.split(StringLookup.get(-1408980187535L))[1]);
                    } else if (line.contains(StringLookup.get(-1421865089423L))) {
                        line = line.replace(StringLookup.get(-1460519795087L), StringLookup.get(-1473404696975L));
                        line = line.replace(StringLookup.get(-1477699664271L), StringLookup.get(-1486289598863L));
                        line = line.replace(StringLookup.get(-1490584566159L), StringLookup.get(-1499174500751L));
                        activity.addLocalImage(true, line.split(StringLookup.get(-1503469468047L))[1]);
                    } else if (line.contains(StringLookup.get(-1516354369935L))) {
                        line = line.replace(StringLookup.get(-1542124173711L), StringLookup.get(-1555009075599L));
                        line = line.replace(StringLookup.get(-1559304042895L), StringLookup.get(-1567893977487L));
                        line = line.replace(StringLookup.get(-1572188944783L), StringLookup.get(-1580778879375L));
                        activity.addLocalImage(false, line.split(StringLookup.get(-1585073846671L))[1]);
                    } else if (line.contains(StringLookup.get(-1597958748559L))) {
                        line = line.replace(StringLookup.get(-1628023519631L), StringLookup.get(-1640908421519L));
                        line = line.replace(StringLookup.get(-1645203388815L), StringLookup.get(-1653793323407L));
                        // Only two replacements run here, and the whole split array goes to
                        // SearchClickListener, so later pieces stay available to it while piece 1
                        // is the button label.
                        String[] words = line.split(StringLookup.get(-1658088290703L));
                        activity.addButton(words[1], new SearchClickListener(activity, words));
                    } else if (line.contains(StringLookup.get(-1670973192591L))) {
                        line = line.replace(StringLookup.get(-1726807767439L), StringLookup.get(-1739692669327L));
                        line = line.replace(StringLookup.get(-1743987636623L), StringLookup.get(-1752577571215L));
                        line = line.replace(StringLookup.get(-1756872538511L), StringLookup.get(-1765462473103L));
                        String[] dirKey = line.split(StringLookup.get(-1769757440399L));
                        // Button branches like this one label the button with piece 1 and give the
                        // full array to the click listener, which reads its own pieces from it.
                        activity.addButton(dirKey[1], new OpenMenuClick(activity, dirKey));
                    } else if (line.contains(StringLookup.get(-1782642342287L))) {
                        line = line.replace(StringLookup.get(-1808412146063L), StringLookup.get(-1821297047951L));
                        line = line.replace(StringLookup.get(-1825592015247L), StringLookup.get(-1834181949839L));
                        line = line.replace(StringLookup.get(-1838476917135L), StringLookup.get(-1847066851727L));
                        String[] dirKey = line.split(StringLookup.get(-1851361819023L));
                        // This marker and a later one both build a PdfOpenClickListener from the
                        // whole split array.
                        activity.addButton(dirKey[1], new PdfOpenClickListener(activity, dirKey));
                    } else if (line.contains(StringLookup.get(-1864246720911L))) {
                        line = line.replace(StringLookup.get(-1928671230351L), StringLookup.get(-1941556132239L));
                        line = line.replace(StringLookup.get(-1945851099535L), StringLookup.get(-1954441034127L));
                        // The video button needs at least three pieces: piece 1 is the label and
                        // piece 2 is handed to OpenVideoClick.
                        String[] videoKey = line.split(StringLookup.get(-1958736001423L));
                        // This branch does not increment videoIndex, so the button gets the number
                        // of video previews added before this line, for example 2 after two
                        // preview lines.
                        activity.addButton(videoKey[1], new OpenVideoClick(activity, ActivityContent.videoIndex, videoKey[2], ""));
                    } else if (line.contains(StringLookup.get(-1971620903311L))) {
                        line = line.replace(StringLookup.get(-2010275608975L), StringLookup.get(-2023160510863L));
                        line = line.replace(StringLookup.get(-2027455478159L), StringLookup.get(-2036045412751L));
                        String[] aparatKey = line.split(StringLookup.get(-2040340380047L));
                        // Like the video button, this needs piece 2, which is the only value
                        // OpenAparatClick receives besides the activity.
                        activity.addButton(aparatKey[1], new OpenAparatClick(activity, aparatKey[2]));
                    } else if (line.contains(StringLookup.get(-2053225281935L))) {
                        line = line.replace(StringLookup.get(-2083290053007L), StringLookup.get(-2096174954895L));
                        line = line.replace(StringLookup.get(-2100469922191L), StringLookup.get(-2109059856783L));
                        String[] fileKey = line.split(StringLookup.get(-2113354824079L));
                        // This is the second marker that maps to PdfOpenClickListener; both get
                        // the full array, so they differ only in how the line was marked.
                        activity.addButton(fileKey[1], new PdfOpenClickListener(activity, fileKey));
                    } else if (line.contains(StringLookup.get(-2126239725967L))) {
                        line = line.replace(StringLookup.get(-2152009529743L), StringLookup.get(-2164894431631L));
                        line = line.replace(StringLookup.get(-2169189398927L), StringLookup.get(-2177779333519L));
                        String[] fileKey = line.split(StringLookup.get(-2182074300815L));
                        // OpenExternalLinkClick is built here and again by a later marker, each
                        // time with the full split array.
                        activity.addButton(fileKey[1], new OpenExternalLinkClick(activity, fileKey));
                    } else if (line.contains(StringLookup.get(-2194959202703L))) {
                        line = line.replace(StringLookup.get(-2229318941071L), StringLookup.get(-2242203842959L));
                        line = line.replace(StringLookup.get(-2246498810255L), StringLookup.get(-2255088744847L));
                        String[] imageKey = line.split(StringLookup.get(-2259383712143L));
                        // ImageClickListener gets the whole array, with piece 1 used as the button
                        // label.
                        activity.addButton(imageKey[1], new ImageClickListener(activity, imageKey));
                    } else if (line.contains(StringLookup.get(-2272268614031L))) {
                        line = line.replace(StringLookup.get(-2328103188879L), StringLookup.get(-2340988090767L));
                        line = line.replace(StringLookup.get(-2345283058063L), StringLookup.get(-2353872992655L));
                        String[] openKey = line.split(StringLookup.get(-2358167959951L));
                        // Like the earlier OpenMenuClick marker, but with two replacements instead
                        // of three before the split.
                        activity.addButton(openKey[1], new OpenMenuClick(activity, openKey));
                    } else if (line.contains(StringLookup.get(-2371052861839L))) {
                        line = line.replace(StringLookup.get(-2426887436687L), StringLookup.get(-2439772338575L));
                        line = line.replace(StringLookup.get(-2444067305871L), StringLookup.get(-2452657240463L));
                        String[] openKey = line.split(StringLookup.get(-2456952207759L));
                        activity.addButton(openKey[1], new OpenExternalLinkClick(activity, openKey));
                    } else if (line.contains(StringLookup.get(-2469837109647L))) {
                        line = line.replace(StringLookup.get(-2508491815311L), StringLookup.get(-2521376717199L));
                        line = line.replace(StringLookup.get(-2525671684495L), StringLookup.get(-2534261619087L));
                        String[] openKey = line.split(StringLookup.get(-2538556586383L));
                        // OpenContentClick also gets the full array; piece 1 is the visible label.
                        activity.addButton(openKey[1], new OpenContentClick(activity, openKey));
                    } else if (line.contains(StringLookup.get(-2551441488271L))) {
                        line = line.replace(StringLookup.get(-2581506259343L), StringLookup.get(-2594391161231L));
                        line = line.replace(StringLookup.get(-2598686128527L), StringLookup.get(-2607276063119L));
                        String[] unknownKey = line.split(StringLookup.get(-2611571030415L));
                        // Lines with this marker still produce a labelled button, handled by
                        // UnknownClickListener.
                        activity.addButton(unknownKey[1], new UnknownClickListener(activity, unknownKey));
                    } else if (line.contains(StringLookup.get(-2624455932303L))) {
                        line = line.replace(StringLookup.get(-2684585474447L), StringLookup.get(-2697470376335L));
                        line = line.replace(StringLookup.get(-2701765343631L), StringLookup.get(-2710355278223L));
                        line = line.replace(StringLookup.get(-2714650245519L), StringLookup.get(-2723240180111L));
                        String[] imgKey = line.split(StringLookup.get(-2727535147407L));
                        // The gallery gets the whole split array rather than one piece, so it can
                        // read as many image entries as the line holds.
                        activity.addImageGallery(imgKey);
                    } else if (line.contains(StringLookup.get(-2740420049295L))) {
                        line = line.replace(StringLookup.get(-2804844558735L), StringLookup.get(-2817729460623L));
                        line = line.replace(StringLookup.get(-2822024427919L), StringLookup.get(-2830614362511L));
                        line = line.replace(StringLookup.get(-2834909329807L), StringLookup.get(-2843499264399L));
                        String[] videoKey = line.split(StringLookup.get(-2847794231695L));
                        // This preview form passes a fixed first argument and sends piece 1
                        // through normalizeEscapes as the second.
                        activity.addVideoPreview(StringLookup.get(-2860679133583L), activity.appUtils.normalizeEscapes(videoKey[1]));
                        // Each preview increments the static counter, which is the index later
                        // video buttons on the same page receive.
                        ActivityContent.videoIndex++;
                    } else if (line.contains(StringLookup.get(-2864974100879L))) {
                        line = line.replace(StringLookup.get(-2899333839247L), StringLookup.get(-2912218741135L));
                        line = line.replace(StringLookup.get(-2916513708431L), StringLookup.get(-2925103643023L));
                        line = line.replace(StringLookup.get(-2929398610319L), StringLookup.get(-2937988544911L));
                        String[] videoKey = line.split(StringLookup.get(-2942283512207L));
                        // As in the first web branch, a fixed prefix is prepended when piece 1
                        // starts with neither accepted prefix.
                        if (!videoKey[1].startsWith(StringLookup.get(-2955168414095L)) && !videoKey[1].startsWith(StringLookup.get(-2989528152463L)))
                            videoKey[1] = StringLookup.get(-3028182858127L) + videoKey[1];
                        // This form sets the address argument and passes a fixed string as the
                        // second, the reverse of the previous video branch.
                        activity.addVideoPreview(videoKey[1], StringLookup.get(-3066837563791L));
                        ActivityContent.videoIndex++;
                    } else if (line.contains(StringLookup.get(-3071132531087L))) {
                        line = line.replace(StringLookup.get(-3109787236751L), StringLookup.get(-3122672138639L));
                        line = line.replace(StringLookup.get(-3126967105935L), StringLookup.get(-3135557040527L));
                        String[] urlSplit = line.split(StringLookup.get(-3139852007823L));
                        // The simple preview also counts toward videoIndex, so every preview kind
                        // moves the index that later video buttons receive.
                        activity.addVideoPreviewSimple(urlSplit[1]);
                        ActivityContent.videoIndex++;
                    } else if (line.contains(StringLookup.get(-3152736909711L))) {
                        // Both music branches write fixed debug log lines before parsing.
                        Log.d(StringLookup.get(-3217161419151L), StringLookup.get(-3285880895887L));
                        line = line.replace(StringLookup.get(-3414729914767L), StringLookup.get(-3427614816655L));
                        line = line.replace(StringLookup.get(-3431909783951L), StringLookup.get(-3440499718543L));
                        line = line.replace(StringLookup.get(-3444794685839L), StringLookup.get(-3453384620431L));
                        String[] musicKey = line.split(StringLookup.get(-3457679587727L));
                        // Each music bar added also bumps voicePlayerCount by one.
                        activity.setupMusicBar(false, musicKey[1]);
                        // voicePlayerCount is not reset in run(), so after this page it includes
                        // every music bar added here.
                        activity.voicePlayerCount++;
                    } else if (line.contains(StringLookup.get(-3470564489615L))) {
                        Log.d(StringLookup.get(-3504924227983L), StringLookup.get(-3573643704719L));
                        line = line.replace(StringLookup.get(-3698197756303L), StringLookup.get(-3711082658191L));
                        line = line.replace(StringLookup.get(-3715377625487L), StringLookup.get(-3723967560079L));
                        line = line.replace(StringLookup.get(-3728262527375L), StringLookup.get(-3736852461967L));
                        String[] musicKey = line.split(StringLookup.get(-3741147429263L));
                        // The remote music form gets the same prefix check as remote videos before
                        // the address is logged and used.
                        if (!musicKey[1].startsWith(StringLookup.get(-3754032331151L)) && !musicKey[1].startsWith(StringLookup.get(-3788392069519L))) {
                            musicKey[1] = StringLookup.get(-3827046775183L) + musicKey[1];
                        }
                        Log.d(StringLookup.get(-3865701480847L), StringLookup.get(-3934420957583L) + musicKey[1]);
                        // true selects the form taking a network address, while the earlier branch
                        // passes false with piece 1 as written.
                        activity.setupMusicBar(true, musicKey[1]);
                        activity.voicePlayerCount++;
                    } else if (line.contains(StringLookup.get(-3998845467023L))) {
                        line = line.replace(StringLookup.get(-4050385074575L), StringLookup.get(-4063269976463L));
                        line = line.replace(StringLookup.get(-4067564943759L), StringLookup.get(-4076154878351L));
                        line = line.replace(StringLookup.get(-4080449845647L), StringLookup.get(-4089039780239L));
                        // GIFs follow the image pattern, with true and false for the two marker
                        // forms.
                        activity.addGifImage(true, line.split(StringLookup.get(-4093334747535L))[1]);
                    } else if (line.contains(StringLookup.get(-4106219649423L))) {
                        line = line.replace(StringLookup.get(-4131989453199L), StringLookup.get(-4144874355087L));
                        line = line.replace(StringLookup.get(-4149169322383L), StringLookup.get(-4157759256975L));
                        line = line.replace(StringLookup.get(-4162054224271L), StringLookup.get(-4170644158863L));
                        activity.addGifImage(false, line.split(StringLookup.get(-4174939126159L))[1]);
                    } else if (line.contains(StringLookup.get(-4187824028047L))) {
                        // The line is trimmed before splitting and no replacements run, so the
                        // marker text stays in piece 0; piece 1 and piece 2 are the two link
                        // preview arguments.
                        String[] urlSplit = line.trim().split(StringLookup.get(-4222183766415L));
                        activity.addLinkPreview(urlSplit[1], urlSplit[2]);
                    } else if (line.contains(StringLookup.get(-4235068668303L))) {
                        // Only two fixed values in piece 1 create a divider; any other value just
                        // writes a debug log and adds nothing.
                        String[] dividerKey = line.trim().split(StringLookup.get(-4278018341263L));
                        if (dividerKey[1].equals(StringLookup.get(-4290903243151L)) || dividerKey[1].equals(StringLookup.get(-4299493177743L)))
                            activity.addDivider(dividerKey[1]);
                        else
                            Log.d(StringLookup.get(-4308083112335L), StringLookup.get(-4376802589071L));
                    } else if (line.contains(StringLookup.get(-4458406967695L))) {
                        // Two replacements then a split; piece 1 is trimmed before use, while the
                        // next text branch passes its piece as is.
                        line = line.replace(StringLookup.get(-4492766706063L), StringLookup.get(-4505651607951L));
                        line = line.replace(StringLookup.get(-4509946575247L), StringLookup.get(-4518536509839L));
                        String[] textKey = line.split(StringLookup.get(-4522831477135L));
                        // Trimming here drops spaces left around the text once the markers are
                        // removed.
                        textKey[1] = textKey[1].trim();
                        activity.addJustifiedText(false, true, textKey[1]);
                    } else if (line.contains(StringLookup.get(-4535716379023L))) {
                        line = line.replace(StringLookup.get(-4578666051983L), StringLookup.get(-4591550953871L));
                        line = line.replace(StringLookup.get(-4595845921167L), StringLookup.get(-4604435855759L));
                        String[] textKey = line.split(StringLookup.get(-4608730823055L));
                        activity.addJustifiedText(true, false, textKey[1]);
                    } else if (line.contains(StringLookup.get(-4621615724943L))) {
                        line = line.replace(StringLookup.get(-4651680496015L), StringLookup.get(-4664565397903L));
                        line = line.replace(StringLookup.get(-4668860365199L), StringLookup.get(-4677450299791L));
                        String[] textKey = line.split(StringLookup.get(-4681745267087L));
                        // addText gets piece 1 without trimming.
                        activity.addText(textKey[1]);
                    } else {
                        // Lines with no marker are plain text rows; inflating with a null root
                        // means the layout's root params are ignored until the view is added
                        // below.
                        View lineView = activity.inflater.inflate(R.layout.layout_text, null);
                        TextView textView = (TextView) lineView.findViewById(R.id.text);
                        // The long-click listener is set before the text is known, so it is
                        // attached even to a row that is later skipped.
                        textView.setOnLongClickListener(new TitleInvalidActionLongClick(activity, textView));
                        // A line that is empty after trimming leaves this inflated view unused: it
                        // is never added to contentLayout or to a list.
                        line = line.trim();
                        // The default text color is set first so that a color marker below can
                        // override it.
                        if (line.length() > 0) {
                            boolean isHeading = false;
                            textView.setTextColor(ContextCompat.getColor(activity.context, R.color.text));
                            // Up to three leading markers set alignment, text color or heading style
                            for (int j = 0; j < 3; j++) {
                                // Each pass removes at most one marker, so at most three are
                                // honoured; for example, an alignment, a color and a heading
                                // marker take all three passes. replace removes every occurrence
                                // of the marker in the line, not just the leading one.
                                if (line.startsWith(StringLookup.get(-4694630168975L))) {
                                    line = line.replace(StringLookup.get(-4724694940047L), StringLookup.get(-4754759711119L));
                                    textView.setGravity(Gravity.LEFT);
                                } else if (line.startsWith(StringLookup.get(-4759054678415L))) {
                                    line = line.replace(StringLookup.get(-4797709384079L), StringLookup.get(-4836364089743L));
                                    textView.setGravity(Gravity.CENTER);
                                } else if (line.startsWith(StringLookup.get(-4840659057039L))) {
                                    line = line.replace(StringLookup.get(-4875018795407L), StringLookup.get(-4909378533775L));
                                    textView.setGravity(Gravity.RIGHT);
                                } else if (line.startsWith(StringLookup.get(-4913673501071L))) {
                                    // The color marker is read from a fixed 14-character head: the
                                    // line must be at least that long or substring throws, and
                                    // piece 1 of that head is the color text.
                                    String color = line.substring(0, 14).split(StringLookup.get(-4948033239439L))[1];
                                    color = color.replace(StringLookup.get(-4956623174031L), StringLookup.get(-4965213108623L));
                                    // Exactly 14 characters are dropped, whatever length the color
                                    // text had.
                                    line = line.substring(14);
                                    // A fixed prefix is added before parseColor, which throws
                                    // IllegalArgumentException if the result is not a color it
                                    // accepts.
                                    textView.setTextColor(Color.parseColor(StringLookup.get(-4969508075919L) + color.trim()));
                                } else if (line.startsWith(StringLookup.get(-4978098010511L))) {
                                    // The heading marker only sets a flag; the typeface is chosen
                                    // later from that flag and also decides which list the view
                                    // joins.
                                    line = line.replace(StringLookup.get(-5008162781583L), StringLookup.get(-5038227552655L));
                                    isHeading = true;
                                }
                                // Trimming after each pass lets the next marker be found at the
                                // start even if spaces followed the previous one.
                                line = line.trim();
                            }
                            line = line.trim();
                            // A line containing this marker is split into spans: before the first
                            // marker, between the markers, and after the last.
                            if (line.contains(StringLookup.get(-5042522519951L))) {
                                int boldStart = line.indexOf(StringLookup.get(-5059702389135L));
                                // Both indexes are found before replaceAll removes the markers,
                                // and boldEnd is set three characters before the last marker, so
                                // both depend on the marker length.
                                int boldEnd = line.lastIndexOf(StringLookup.get(-5076882258319L)) - 3;
                                // replaceAll takes a regex, so the pattern must be a valid regular
                                // expression.
                                line = line.replaceAll(StringLookup.get(-5094062127503L), StringLookup.get(-5115536963983L));
                                // The marked part gets the heading typeface, the rest the text typeface
                                StyledTypefaceSpan textSpan = new StyledTypefaceSpan(StringLookup.get(-5119831931279L), activity.typefaceText);
                                StyledTypefaceSpan headingSpan = new StyledTypefaceSpan(StringLookup.get(-5124126898575L), activity.typefaceHeading);
                                SpannableStringBuilder spannable = new SpannableStringBuilder(line);
                                // SPAN_INCLUSIVE_INCLUSIVE lets each span grow to cover text typed
                                // at either of its edges.
                                spannable.setSpan(textSpan, 0, boldStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                spannable.setSpan(headingSpan, boldStart, boldEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                spannable.setSpan(textSpan, boldEnd, line.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                textView.setText(spannable);
                                // pageText accumulates the text of every plain line in order,
                                // here built from the line after its markers are removed.
                                activity.pageText = String.format(StringLookup.get(-5128421865871L), activity.pageText, new StringBuilder(line).append(StringLookup.get(-5149896702351L)).toString());
                                // setTypeface after the spannable sets the base font; the spans
                                // still override it for their ranges.
                                textView.setTextSize(activity.textSize);
                                textView.setTypeface(activity.typefaceText);
                            } else {
                                // A heading flag in a spanned line has no effect on the typeface,
                                // since that branch always sets typefaceText; only this branch
                                // checks isHeading.
                                textView.setText(line);
                                // Each unmarked line is appended to pageText through the
                                // format string.
                                activity.pageText = String.format(StringLookup.get(-5158486636943L), activity.pageText, line);
                                textView.setTextSize(activity.textSize);
                                // isHeading is only true when the heading marker was one of the
                                // first three markers removed above.
                                if (!isHeading) {
                                    textView.setTypeface(activity.typefaceText);
                                } else {
                                    textView.setTypeface(activity.typefaceHeading);
                                }
                            }
                            // lineSpacing is extra space in pixels added to each line, with the
                            // multiplier left at 1.0.
                            textView.setLineSpacing(activity.lineSpacing, 1.0f);

                            // Rows are added in the order their lines appear, so the view order
                            // matches the content.
                            activity.contentLayout.addView(lineView);
                            // The list chosen here decides which highlight method the search step
                            // uses for this view.
                            if (isHeading)
                                activity.titleViews.add(textView);
                            else
                                activity.textViews.add(textView);
                        }
                    }
                }
            }

        // This passes the activity's current webMode, which the native branch set to false and the
        // web branches leave unchanged.
        activity.toggleProgress(false, activity.webMode);
        activity.contentLayout.setVisibility(View.VISIBLE);
        // The saved scroll position is only restored when showAd is false.
        if (!activity.showAd) {
            // Linked pages and list pages store their scroll positions under different keys, so
            // the same pageId can hold two positions.
            String positionKey = StringLookup.get(activity.isFromLink ? -5184256440719L : -5192846375311L);
            // -1 is returned when no position was stored for this page and key.
            int savedPosition = activity.appUtils.getRangedInt(activity.context, positionKey, activity.pageId, -1);
            // The 200 ms post on the main looper gives the views added above time to be measured
            // and laid out before ScrollRestoreRunnable scrolls.
            new Handler(Looper.getMainLooper()).postDelayed(new ScrollRestoreRunnable(activity, savedPosition), 200);
        }

        // The go-up control shows only when pageList holds more than one page, no saved position
        // was found, and the page was not opened from a link; INVISIBLE keeps its space in the
        // layout.
        activity.goUpLayout.setVisibility(((activity.pageList.size() > 1) && (!activity.hasSavedPosition) && !(activity.isFromLink)) ? View.VISIBLE : View.INVISIBLE);
        // Highlighting runs only when searchQuery differs from a fixed string, and it must come
        // after the loop because it walks the views collected there.
        if (!activity.searchQuery.equals(StringLookup.get(-5201436309903L))) {
            activity.searchBar.setVisibility(View.VISIBLE);
            // The query is placed into the search_data string resource through String.format.
            String searchTitle = String.format(activity.getResources().getString(R.string.search_data), activity.searchQuery);
            activity.searchBarText.setText(searchTitle);
            // Plain rows and heading rows use different highlight methods, each called once per
            // index in its own list.
            for (int index = 0; index < activity.textViews.size(); index++) {
                activity.highlightContentText(index, activity.searchQuery);
            }
            // titleViews holds the rows whose heading marker was set, and they go through
            // highlightQuoteText.
            for (int index = 0; index < activity.titleViews.size(); index++) {
                activity.highlightQuoteText(index, activity.searchQuery);
            }
        }
    }
}
