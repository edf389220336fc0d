/*
 * Stand-in for material-intro's FragmentSlide (com.heinrichreimersoftware:material-intro, not
 * served on Maven): a slide made of a layout drawn with a theme, on a background colour, with a
 * darker colour for the status bar. IntroActivity shows it.
 */
package com.heinrichreimersoftware.materialintro.slide;

public class FragmentSlide {

    public final int background;
    public final int backgroundDark;
    public final int layoutRes;
    public final int themeRes;

    private FragmentSlide(Builder builder) {
        background = builder.background;
        backgroundDark = builder.backgroundDark;
        layoutRes = builder.layoutRes;
        themeRes = builder.themeRes;
    }

    /** Collects a slide's colour resources, layout and theme. */
    public static class Builder {
        private int background;
        private int backgroundDark;
        private int layoutRes;
        private int themeRes;

        public Builder background(int background) {
            this.background = background;
            return this;
        }

        public Builder backgroundDark(int backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public Builder fragment(int layoutRes, int themeRes) {
            this.layoutRes = layoutRes;
            this.themeRes = themeRes;
            return this;
        }

        public FragmentSlide build() {
            return new FragmentSlide(this);
        }
    }
}
