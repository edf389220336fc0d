package onboarding;

import android.view.View;

/**
 * One page of OnboardingPager: what it shows is contentView, on its background colour.
 */
public class OnboardingPage {
    public final String title;
    public final String description;
    public final int backgroundColor;
    public final int iconRes;
    public final int smallIconRes;
    public View contentView;

    public OnboardingPage(String title, String description, int backgroundColor, int iconRes, int smallIconRes) {
        this.title = title;
        this.description = description;
        this.backgroundColor = backgroundColor;
        this.iconRes = iconRes;
        this.smallIconRes = smallIconRes;
    }
}
