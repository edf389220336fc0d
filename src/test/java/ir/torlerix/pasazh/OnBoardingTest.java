package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import helper.PrefsHelper;
import helpers.PreferenceStore;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The first start's walkthrough, and the onboarding that asks gender, age and categories. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingTest {
    @Rule public final ApiHost api = new ApiHost();

    private static final String CATEGORIES = "/api/v4/onboarding/categories";
    private static final String THREE = "{\"categories\":[{\"id\":1,\"title\":\"کفش مردانه\",\"gender\":1},"
        + "{\"id\":2,\"title\":\"کیف\",\"gender\":2,\"icon_url\":\"\"},{\"id\":3,\"title\":\"روسری\",\"gender\":2}]}";

    /** Opens the onboarding with the stored config's "category-min-max", once the categories' answer came. */
    private static OnBoardingActivity open(String minMax) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.save(app, "config", new JSONObject(PrefsHelper.getString(app, "config")).put("category-min-max", minMax).toString());
        PreferenceStore.instance = null;
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ApiHost.await(() -> activity.categoriesLoaded || activity.retryAnimation.getVisibility() == View.GONE);
        return activity;
    }

    /** Chooses the gender and an age, which brings the category page. */
    private static void toCategories(OnBoardingActivity activity, int genderButton) {
        activity.findViewById(R.id.btContinue).performClick();
        activity.genderGroup.check(genderButton);
        activity.genderContinueButton.performClick();
        activity.age25Button.setChecked(true);
        activity.ageContinueButton.performClick();
    }

    private static String chip(OnBoardingActivity activity, int i) {
        return ((TextView) activity.categoryChipGroup.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void theWalkthroughPagesToTheLastAndEnterOpensTheMainScreen() {
        Shell.firebase();
        NewOnBoardingActivity activity = Robolectric.buildActivity(NewOnBoardingActivity.class).setup().get();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(3, activity.indicatorLayout.getChildCount());
        assertEquals(View.GONE, activity.enterButton.getVisibility());

        activity.nextLayout.performClick();
        assertEquals(activity.getString(R.string.string_walk_through_title_2), activity.titleText.getText().toString());
        activity.nextLayout.performClick();

        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.string_walk_through_desc_3), activity.descText.getText().toString());
        assertEquals(View.GONE, activity.nextLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.enterButton.getVisibility());
        activity.enterButton.performClick();

        assertEquals("false", PrefsHelper.getString(activity, "is_first_start_intro_slider"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theChosenGendersCategoriesAreOfferedAndTheChoiceIsStored() throws Exception {
        api.server.answer(CATEGORIES, THREE);
        OnBoardingActivity activity = open("1-3");
        assertEquals(CATEGORIES, api.server.requests().get(0).path);

        toCategories(activity, R.id.rbFemale);

        assertEquals(3, activity.onboardingPager.currentPage);
        assertEquals(2, activity.categoryChipGroup.getChildCount());
        assertEquals("کیف", chip(activity, 0));
        assertEquals("روسری", chip(activity, 1));
        activity.categoryChipGroup.getChildAt(1).performClick();
        activity.categoryContinueButton.performClick();

        assertEquals("2", PrefsHelper.getString(activity, "onboarding_gender"));
        assertEquals("25", PrefsHelper.getString(activity, "onboarding_age"));
        assertEquals("3", PrefsHelper.getString(activity, "onboarding_categories"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachPageContinuesOnlyWithAChoiceWithinTheCategoryLimits() throws Exception {
        api.server.answer(CATEGORIES, THREE.replace("\"gender\":1", "\"gender\":2"));
        OnBoardingActivity activity = open("2-2");
        assertFalse(activity.genderContinueButton.isEnabled());
        assertFalse(activity.ageContinueButton.isEnabled());
        toCategories(activity, R.id.rbFemale);
        assertTrue(activity.genderContinueButton.isEnabled());
        assertTrue(activity.ageContinueButton.isEnabled());

        activity.categoryChipGroup.getChildAt(0).performClick();
        assertFalse(activity.categoryContinueButton.isEnabled());
        assertEquals("حداقل 2 مورد انتخاب نمایید.", activity.categoryContinueButton.getText().toString());
        activity.categoryChipGroup.getChildAt(1).performClick();
        assertTrue(activity.categoryContinueButton.isEnabled());
        activity.categoryChipGroup.getChildAt(2).performClick();
        assertEquals(2, activity.getSelectedCategories().size());
        assertFalse(activity.genderCategories.get(2).isSelected());
        activity.categoryChipGroup.getChildAt(0).performClick();
        assertFalse(activity.categoryContinueButton.isEnabled());
    }

    @Test
    public void aFailedCategoryRequestShowsTheErrorAndRetryLoadsThem() throws Exception {
        api.server.answer(CATEGORIES, 500, "{}");
        OnBoardingActivity activity = open("1-3");
        assertEquals(View.VISIBLE, activity.errorCategoryLayout.getVisibility());
        assertEquals(activity.getString(R.string.onboarding_category_error), activity.errorMessageText.getText().toString());
        assertEquals(View.GONE, activity.categoryContinueButton.getVisibility());

        api.server.answer(CATEGORIES, THREE);
        activity.retryButton.performClick();
        ApiHost.await(() -> activity.categoriesLoaded);

        assertEquals(View.GONE, activity.errorCategoryLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.categoryContinueButton.getVisibility());
        toCategories(activity, R.id.rbMale);
        assertEquals(1, activity.categoryChipGroup.getChildCount());
        assertEquals("کفش مردانه", chip(activity, 0));
    }

    @Test
    public void backStepsBackAndTheFirstPageAsksBeforeLeaving() throws Exception {
        api.server.answer(CATEGORIES, THREE);
        OnBoardingActivity activity = open("1-3");
        activity.findViewById(R.id.btContinue).performClick();

        activity.onBackPressed();
        assertEquals(0, activity.onboardingPager.currentPage);
        activity.onBackPressed();
        assertEquals("جهت خروج یک بار دیگر بزنید.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(activity.exitPending);
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
