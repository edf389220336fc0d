/*
 * Stand-in for material-intro's IntroActivity (com.heinrichreimersoftware:material-intro, not
 * served on Maven): shows the added slides one at a time, each slide's layout inflated with its
 * theme on its background colour and its dark colour in the status bar, with a back and a next
 * button. Next on the last slide ends the intro when finishing is enabled; back goes to the
 * previous slide, or skips to the last one when skipping is enabled.
 */
package com.heinrichreimersoftware.materialintro.app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.heinrichreimersoftware.materialintro.slide.FragmentSlide;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {

    private final List<FragmentSlide> slides = new ArrayList<>();
    private FrameLayout slideFrame;
    private int position;
    private boolean skipEnabled = true;
    private boolean finishEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        slideFrame = new FrameLayout(this);
        root.addView(slideFrame);
        ImageButton back = addButton(root, android.R.drawable.ic_media_previous, "Back", Gravity.START);
        back.setOnClickListener(v -> show(skipEnabled ? slides.size() - 1 : Math.max(position - 1, 0)));
        ImageButton next = addButton(root, android.R.drawable.ic_media_next, "Next", Gravity.END);
        next.setOnClickListener(v -> {
            if (position < slides.size() - 1) {
                show(position + 1);
            } else if (finishEnabled) {
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(root);
    }

    private ImageButton addButton(FrameLayout root, int icon, String description, int gravity) {
        ImageButton button = new ImageButton(this);
        button.setImageResource(icon);
        button.setContentDescription(description);
        root.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | gravity));
        return button;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!slides.isEmpty()) show(position);
    }

    private void show(int index) {
        position = index;
        FragmentSlide slide = slides.get(index);
        slideFrame.removeAllViews();
        LayoutInflater.from(new ContextThemeWrapper(this, slide.themeRes))
                .inflate(slide.layoutRes, slideFrame, true);
        slideFrame.setBackgroundColor(ContextCompat.getColor(this, slide.background));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, slide.backgroundDark));
    }

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    public void setFinishEnabled(boolean finishEnabled) {
        this.finishEnabled = finishEnabled;
    }

    protected boolean addSlide(FragmentSlide slide) {
        return slides.add(slide);
    }
}
