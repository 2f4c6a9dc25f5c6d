/*
 * Settings screen that loads the saved theme, font, font size, line spacing and keep-on flag from
 * AppUtils, sets its controls to them and previews them on a sample TextView. onCreateView
 * inflates the layout, and onViewCreated then looks up the views in it, so it must run after. The
 * theme and font spinners and the switch get listener classes that take this fragment, which is
 * why the loaded values, typefaces and views are kept in public fields. Two local seek-bar
 * listeners save each new size or spacing at once and apply it to the sample text.
 */
package com.zalbefen.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import app.data.AppUtils;
import app.content.listener.FontSelectListener;
import app.content.listener.KeepOnCheckedListener;
import app.content.listener.ThemeSelectListener;

import charoymagh.yadeyar.R;

import com.mardous.discreteseekbar.DiscreteSeekBar;

import ir.ari.spinner.Spinner;

import kotlin.jvm.internal.Intrinsics;

import strings.lookup.core.StringLookup;

public final class FragmentSettings extends Fragment {
    /**
     * Typefaces from R.font.a, b and c; font index 0, 1 and 2 select them in that order for the
     * sample text.
     */
    public Typeface firstTypeface;
    public SwitchCompat keepOnSwitch;
    /**
     * Extra pixels added between sample lines; the line-spacing bar limits it to 0 to 14 and
     * updates it on every change.
     */
    public int lineSpacing;
    public int fontIndex;
    /**
     * Sample text size in sp; the font-size bar limits it to 10 to 27 and updates it on every
     * change.
     */
    public int fontSize;
    public int themeIndex;
    public TextView sampleText;
    public final AppUtils appUtils = new AppUtils();
    public Typeface secondTypeface;
    public Typeface thirdTypeface;
    public Spinner themeSpinner;
    public Spinner fontSpinner;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The four saved settings are read first so that the controls and the sample text below
        // start from them.
        this.themeIndex = appUtils.getThemeIndex(context);
        this.fontIndex = appUtils.getFontIndex(context);
        this.fontSize = appUtils.getFontSize(context);
        this.lineSpacing = appUtils.getLineSpacing(context);
        // All three typefaces are loaded and kept, whichever one is currently selected.
        this.firstTypeface = ResourcesCompat.getFont(requireContext(), R.font.a);
        this.secondTypeface = ResourcesCompat.getFont(requireContext(), R.font.b);
        this.thirdTypeface = ResourcesCompat.getFont(requireContext(), R.font.c);
        this.themeSpinner = (Spinner) view.findViewById(R.id.spinner_theme);
        this.fontSpinner = (Spinner) view.findViewById(R.id.spinner_font);
        this.sampleText = (TextView) view.findViewById(R.id.sample);
        this.keepOnSwitch = (SwitchCompat) view.findViewById(R.id.keep_on_switch);
        ((LinearLayout) view.findViewById(R.id.theme_layout)).setVisibility(View.VISIBLE);
        // The switch starts from the saved boolean, and its listener is attached only afterwards
        // so that restoring the state does not fire it.
        keepOnSwitch.setChecked(appUtils.loadBooleanPref(context));
        keepOnSwitch.setOnCheckedChangeListener(new KeepOnCheckedListener(this));
        // The spinner starts at the saved theme index.
        appUtils.setupSpinner(context, themeSpinner, R.array.theme_values, this.themeIndex, new ThemeSelectListener(this));
        // setLineSpacing adds the saved spacing in pixels, and the multiplier 1.0 keeps the font's
        // own line height; setTextSize takes sp.
        sampleText.setLineSpacing(this.lineSpacing, 1.0f);
        sampleText.setTextSize(this.fontSize);
        // 0 selects typeface a, 1 selects b and 2 selects c; any other index leaves the TextView's
        // current typeface.
        int currentFontIndex = appUtils.getFontIndex(context);
        if (currentFontIndex != 0) {
            if (currentFontIndex != 1) {
                if (currentFontIndex == 2) {
                    sampleText.setTypeface(this.thirdTypeface);
                }
            } else {
                sampleText.setTypeface(this.secondTypeface);
            }
        } else {
            sampleText.setTypeface(this.firstTypeface);
        }
        appUtils.setupSpinner(context, fontSpinner, R.array.font_values, this.fontIndex, new FontSelectListener(this));
        int seekFontIndex = appUtils.getFontIndex(context);
        // Saves the chosen font size and applies it to the sample text
        class FontSizeSeekListener implements DiscreteSeekBar.OnProgressChangeListener {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                // Every progress change saves the size at once and resizes the sample, so there is
                // no separate save step; progress 18 stores 18 and draws the sample at 18sp.
                fontSize = progress;
                appUtils.saveFontSize(requireContext(), fontSize);
                sampleText.setTextSize(fontSize);
            }
        }
        FontSizeSeekListener fontSizeSeekListener = new FontSizeSeekListener();
        View fontSizeSeekView = view.findViewById(R.id.font_size_seek);
        Intrinsics.checkNotNullExpressionValue(fontSizeSeekView, "view.findViewById(seekBar)");
        DiscreteSeekBar fontSizeSeek = (DiscreteSeekBar) fontSizeSeekView;
        // The range 10 to 27 bounds every size this listener can save.
        fontSizeSeek.setMin(10);
        fontSizeSeek.setMax(27);
        // The bar first gets the font index as its progress, and the later setProgress with
        // fontSize moves it to the saved size.
        fontSizeSeek.setProgress(seekFontIndex);
        fontSizeSeek.setOnProgressChangeListener(fontSizeSeekListener);
        // Applied again after the listener is attached, so the preview and the bar both end on the
        // saved size.
        sampleText.setTextSize(this.fontSize);
        ((DiscreteSeekBar) view.findViewById(R.id.font_size_seek)).setProgress(this.fontSize);
        int savedLineSpacing = appUtils.getLineSpacing(context);
        // Saves the chosen line spacing and applies it to the sample text
        class LineSelectListener implements DiscreteSeekBar.OnProgressChangeListener {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                // The field is updated too, so later reads in this fragment see the new value, and
                // it is then stored under a key from StringLookup.
                lineSpacing = progress;
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                Intrinsics.checkNotNullParameter(context, StringLookup.get(-20972556220815L));
                appUtils.putIntPref(context, StringLookup.get(-21006915959183L), lineSpacing);
                // For example, progress 6 adds 6 px between lines at multiplier 1.0.
                sampleText.setLineSpacing(lineSpacing, 1.0f);
            }
        }
        LineSelectListener lineSelectListener = new LineSelectListener();
        View lineSpaceSeekView = view.findViewById(R.id.line_space_seek);
        Intrinsics.checkNotNullExpressionValue(lineSpaceSeekView, "view.findViewById(seekBar)");
        DiscreteSeekBar lineSpaceSeek = (DiscreteSeekBar) lineSpaceSeekView;
        // 0 to 14 is the full span of spacing this bar can store.
        lineSpaceSeek.setMin(0);
        lineSpaceSeek.setMax(14);
        lineSpaceSeek.setProgress(savedLineSpacing);
        lineSpaceSeek.setOnProgressChangeListener(lineSelectListener);
        // Reapplied after the listener is attached, so the preview and the bar end on the stored
        // spacing.
        sampleText.setLineSpacing(this.lineSpacing, 1.0f);
        ((DiscreteSeekBar) view.findViewById(R.id.line_space_seek)).setProgress(this.lineSpacing);
    }
}
