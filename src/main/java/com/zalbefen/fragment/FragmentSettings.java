package com.zalbefen.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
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

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import strings.lookup.core.StringLookup;

/**
 * Settings screen. It loads theme, font, font size, line spacing and keep-on from AppUtils into
 * spinners, a switch and two seek bars, and previews size, spacing and typeface on a sample text.
 */
public final class FragmentSettings extends Fragment {
    public static final int DEFAULT_FLAGS = 0;
    public Typeface firstTypeface;
    public SwitchCompat keepOnSwitch;
    public int lineSpacing;
    public int fontIndex;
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
        // attachToRoot is false, so the fragment manager adds the view to the container and it is
        // not added twice.
        return layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        AppUtils appUtils = this.appUtils;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // Saved values are loaded first because the spinners, seek bars and sample text below are
        // initialised from these fields.
        this.themeIndex = appUtils.getThemeIndex(requireContext);
        AppUtils preferences2 = this.appUtils;
        Context requireContext2 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
        this.fontIndex = preferences2.getFontIndex(requireContext2);
        AppUtils preferences3 = this.appUtils;
        Context requireContext3 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
        this.fontSize = preferences3.getFontSize(requireContext3);
        AppUtils preferences4 = this.appUtils;
        Context requireContext4 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext()");
        this.lineSpacing = preferences4.getLineSpacing(requireContext4);
        // The three typefaces match font indexes 0, 1 and 2 in the branch that styles the sample
        // text.
        this.firstTypeface = ResourcesCompat.getFont(requireContext(), R.font.a);
        this.secondTypeface = ResourcesCompat.getFont(requireContext(), R.font.b);
        this.thirdTypeface = ResourcesCompat.getFont(requireContext(), R.font.c);
        this.themeSpinner = (Spinner) view.findViewById(R.id.spinner_theme);
        this.fontSpinner = (Spinner) view.findViewById(R.id.spinner_font);
        this.sampleText = (TextView) view.findViewById(R.id.sample);
        this.keepOnSwitch = (SwitchCompat) view.findViewById(R.id.keep_on_switch);
        ((LinearLayout) view.findViewById(R.id.theme_layout)).setVisibility(View.VISIBLE);
        SwitchCompat switchCompat = this.keepOnSwitch;
        Intrinsics.checkNotNull(switchCompat);
        AppUtils preferences5 = this.appUtils;
        Context requireContext5 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext5, "requireContext()");
        // The saved value is applied before the listener is attached, so this initial state never
        // reaches KeepOnCheckedListener.
        switchCompat.setChecked(preferences5.loadBooleanPref(requireContext5));
        CompoundButton compoundButton = this.keepOnSwitch;
        Intrinsics.checkNotNull(compoundButton);
        compoundButton.setOnCheckedChangeListener(new KeepOnCheckedListener(this));
        AppUtils preferences6 = this.appUtils;
        Context requireContext6 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext6, "requireContext()");
        Spinner spinner = this.themeSpinner;
        Intrinsics.checkNotNull(spinner);
        // The theme spinner starts at the saved index, and later selections go to
        // ThemeSelectListener.
        preferences6.setupSpinner(requireContext6, spinner, R.array.theme_values, this.themeIndex, new ThemeSelectListener(this));
        TextView textView = this.sampleText;
        Intrinsics.checkNotNull(textView);
        // The first argument is extra spacing in pixels on top of the normal line height, with a
        // multiplier of 1.0. For example, a stored 4 adds 4 px per line.
        textView.setLineSpacing((float) this.lineSpacing, 1.0f);
        TextView textView2 = this.sampleText;
        Intrinsics.checkNotNull(textView2);
        // setTextSize(float) takes scaled pixels, so a stored 16 shows as 16sp.
        textView2.setTextSize((float) this.fontSize);
        AppUtils preferences7 = this.appUtils;
        Context requireContext7 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext7, "requireContext()");
        // Only indexes 0, 1 and 2 set a typeface; any other stored value leaves the sample's
        // current typeface unchanged.
        int currentFontIndex = preferences7.getFontIndex(requireContext7);
        if (currentFontIndex != 0) {
            if (currentFontIndex != 1) {
                if (currentFontIndex == 2) {
                    TextView textView3 = this.sampleText;
                    Intrinsics.checkNotNull(textView3);
                    textView3.setTypeface(this.thirdTypeface);
                }
            } else {
                TextView textView4 = this.sampleText;
                Intrinsics.checkNotNull(textView4);
                textView4.setTypeface(this.secondTypeface);
            }
        } else {
            TextView textView5 = this.sampleText;
            Intrinsics.checkNotNull(textView5);
            textView5.setTypeface(this.firstTypeface);
        }
        AppUtils preferences8 = this.appUtils;
        Context requireContext8 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext8, "requireContext()");
        Spinner spinner2 = this.fontSpinner;
        Intrinsics.checkNotNull(spinner2);
        preferences8.setupSpinner(requireContext8, spinner2, R.array.font_values, this.fontIndex, new FontSelectListener(this));
        AppUtils preferences9 = this.appUtils;
        Context requireContext9 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext9, "requireContext()");
        int seekFontIndex = preferences9.getFontIndex(requireContext9);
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
                FragmentSettings fragmentSettings = FragmentSettings.this;
                fragmentSettings.fontSize = progress;
                AppUtils appUtils = fragmentSettings.appUtils;
                Context requireContext = fragmentSettings.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // The size is written on every call, not only when the user lets go.
                appUtils.saveFontSize(requireContext, FragmentSettings.this.fontSize);
                TextView sampleText = FragmentSettings.this.sampleText;
                Intrinsics.checkNotNull(sampleText);
                sampleText.setTextSize((float) FragmentSettings.this.fontSize);
            }
        }
        FontSizeSeekListener fontSizeSeekListener = new FontSizeSeekListener();
        View findViewById = view.findViewById(R.id.font_size_seek);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(seekBar)");
        DiscreteSeekBar discreteSeekBar = (DiscreteSeekBar) findViewById;
        // Font size runs from 10 to 27 inclusive.
        discreteSeekBar.setMin(10);
        discreteSeekBar.setMax(27);
        discreteSeekBar.setProgress(seekFontIndex);
        // The listener is attached only after the initial progress has been set.
        discreteSeekBar.setOnProgressChangeListener(fontSizeSeekListener);
        TextView textView6 = this.sampleText;
        Intrinsics.checkNotNull(textView6);
        textView6.setTextSize((float) this.fontSize);
        ((DiscreteSeekBar) view.findViewById(R.id.font_size_seek)).setProgress(this.fontSize);
        AppUtils preferences10 = this.appUtils;
        Context requireContext10 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext10, "requireContext()");
        int savedLineSpacing = preferences10.getLineSpacing(requireContext10);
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
                FragmentSettings fragmentSettings = FragmentSettings.this;
                fragmentSettings.lineSpacing = progress;
                AppUtils appUtils = fragmentSettings.appUtils;
                Context requireContext = fragmentSettings.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                int spacing = FragmentSettings.this.lineSpacing;
                Objects.requireNonNull(appUtils);
                Intrinsics.checkNotNullParameter(requireContext, StringLookup.get(-20972556220815L));
                // Spacing goes through the generic int setter under a looked-up key, while font
                // size has its own saver.
                appUtils.putIntPref(requireContext, StringLookup.get(-21006915959183L), spacing);
                TextView sampleText = FragmentSettings.this.sampleText;
                Intrinsics.checkNotNull(sampleText);
                sampleText.setLineSpacing((float) FragmentSettings.this.lineSpacing, 1.0f);
            }
        }
        LineSelectListener lineSelectListener = new LineSelectListener();
        View findViewById2 = view.findViewById(R.id.line_space_seek);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(seekBar)");
        DiscreteSeekBar discreteSeekBar2 = (DiscreteSeekBar) findViewById2;
        // Line spacing runs from 0 to 14 pixels of extra space.
        discreteSeekBar2.setMin(0);
        discreteSeekBar2.setMax(14);
        discreteSeekBar2.setProgress(savedLineSpacing);
        discreteSeekBar2.setOnProgressChangeListener(lineSelectListener);
        TextView textView7 = this.sampleText;
        Intrinsics.checkNotNull(textView7);
        textView7.setLineSpacing((float) this.lineSpacing, 1.0f);
        ((DiscreteSeekBar) view.findViewById(R.id.line_space_seek)).setProgress(this.lineSpacing);
    }
}
