/*
 * Runs a first-start flow of four pages shown by OnboardingPager: an intro, a gender picker, an
 * age picker and a category picker. onCreate starts loading categories through CategoryLoader,
 * builds the pages with their inflated content views, and wires every button to a listener object
 * that receives this activity and works through its public fields. The gender and age continue
 * buttons start disabled. The category page starts with its error area shown. showGenderCategories
 * filters the loaded categories by the chosen gender into rebuilt copies and lays them out as
 * chips; getSelectedCategories reads the user's picks back from those copies. onBackPressed moves
 * back a page with a short debounce, and on the first page it asks for a second press before
 * closing the app's activities.
 */
package ir.torlerix.pasazh;

import DataModels.Category;
import DataModels.RetryClickListener;
import DataModels.AgeCheckedListener;

import Views.PasazhButton;
import Views.PasazhImageView;
import Views.PasazhTextView;
import Views.RadioGridGroup;

import listeners.GenderContinueClickListener;
import listeners.CategoryContinueClickListener;
import listeners.OnboardingPageChangeListener;
import listeners.IntroContinueClickListener;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import base.BaseActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.material.chip.ChipGroup;

import actions.ExitHandlerRunnable;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import callbacks.Age25CheckedListener;
import callbacks.Age35CheckedListener;
import callbacks.Age45CheckedListener;
import callbacks.Age55CheckedListener;
import callbacks.Age18CheckedListener;
import callbacks.GenderCheckedListener;
import callbacks.OnboardingViewFactory;
import callbacks.CategoryLoadListener;
import callbacks.CategoryClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ThemeHelper;

import helpers.PreferenceStore;

import qh.JsonParser;

import onboarding.OnboardingPager;
import onboarding.OnboardingPage;

import actions.OnCloseClickListener;
import clicks.AgeContinueClickListener;

import loaders.CategoryLoader;

import utils.ToastUtils;

import config.AppConstants;

/**
 * Every view and flag is public because the listener classes receive this activity and read or
 * change its state through it.
 */
public class OnBoardingActivity extends BaseActivity {

    //region :: initializes Variables
    public static final int defaultValue = 0;
    public ImageSwitcher genderImageSwitcher;
    public RadioGridGroup ageGroup;
    public RadioButton age17Button;
    public RadioButton age18Button;
    public RadioButton age25Button;
    public RadioButton age35Button;
    public RadioButton age45Button;
    public RadioButton age55Button;
    public OnBoardingActivity activity;
    public ChipGroup categoryChipGroup;
    public RadioGroup genderGroup;
    /**
     * allCategories holds every loaded category; genderCategories is replaced in
     * showGenderCategories by copies for one gender, and chip selection is read from those copies.
     */
    public ArrayList<Category> allCategories = new ArrayList<>();
    public ArrayList<Category> genderCategories = new ArrayList<>();
    public boolean isInitialState = true, genderSelected = false, ageSelected = false;
    public PasazhButton genderContinueButton, categoryContinueButton, ageContinueButton, skipButton, retryButton;
    /**
     * selectedCategoryCount goes back to 0 each time the chips are rebuilt.
     */
    public int selectedGender, selectedAge, selectedCategoryCount = 0, counter = 0;
    public OnboardingPager onboardingPager;
    public LottieAnimationView finishAnimation, retryAnimation;
    public PasazhTextView errorMessageText;
    public LinearLayout errorCategoryLayout;
    public boolean categoriesLoaded = false;
    /**
     * True for 600 ms after a back press that moved back a page; while set, further back presses
     * do nothing.
     */
    public boolean isBackPressHandling = false;
    public boolean onboardingFinished = false;
    /**
     * Set by the first back press on the first page; a back press while it is true closes the
     * app's activities.
     */
    public boolean exitPending = false;
    //endregion

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content has been added.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.onboarding_main_layout);

        activity = this;

        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());

        //region :: load categories
        CategoryLoader categoryLoader = new CategoryLoader(activity, 0);
        // Loading starts before the pages are built; its result comes back through
        // CategoryLoadListener, which holds this activity.
        categoryLoader.load(new CategoryLoadListener(this));
        //endregion

        //region :: Create Onboarding Page
        OnboardingPage introPage = new OnboardingPage(
                "عرضه مستقیم کالا",
                "فروشندگان از سراسر ایران محصولات خود را در پاساژ عرضه می نمایند.",
                Color.parseColor("#3590B4"),
                R.drawable.ic_boarding_shopping_cart,
                R.drawable.ic_boarding_shopping_cart);

        // Each page object holds two text strings, a color and the same drawable passed twice; its
        // content view is replaced at assignment below.
        OnboardingPage buyPage = new OnboardingPage(
                "خرید کالا",
                "وجه پرداختی جهت خرید کالا تا زمان تحویل مرسوله به شما نزد پاساژ به امانت می ماند.",
                Color.parseColor("#469650"),
                R.drawable.ic_boarding_gender_small,
                R.drawable.ic_boarding_gender_small);

        OnboardingPage shipPage = new OnboardingPage(
                "ارسال کالا",
                "فروشنده به صورت مستقیم کالا را برای شما ارسال می نماید.",
                Color.parseColor("#A0469C"),
                R.drawable.ic_boarding_age_small,
                R.drawable.ic_boarding_age_small);

        OnboardingPage securityPage = new OnboardingPage(
                "امنیت خرید",
                "پس از تحویل کالا و تایید شما، پاساژ با فروشنده تسویه حساب می نماید.",
                Color.parseColor("#009688"),
                R.drawable.ic_boarding_categories_small,
                R.drawable.ic_boarding_categories_small);

        // These layouts are inflated with no parent, so the root layout parameters in their XML
        // are dropped; that is why each one gets explicit MATCH_PARENT parameters below.
        View introLayout = LayoutInflater.from(activity).inflate(R.layout.fragment_intro_image, null);
        View genderLayout = LayoutInflater.from(activity).inflate(R.layout.fragment_pick_gender, null);
        View ageLayout = LayoutInflater.from(activity).inflate(R.layout.fragment_pick_ages, null);
        View categoryLayout = LayoutInflater.from(activity).inflate(R.layout.fragment_pick_category, null);
        // The retry, skip and error views belong to the category page, so they are looked up in
        // categoryLayout and not in the activity's own view tree.
        errorCategoryLayout = (LinearLayout) categoryLayout.findViewById(R.id.llErrorCategory);
        retryButton = categoryLayout.findViewById(R.id.btRetry);
        skipButton = categoryLayout.findViewById(R.id.btSkip);
        errorMessageText = (PasazhTextView) categoryLayout.findViewById(R.id.tvErrorMessage);
        retryAnimation = categoryLayout.findViewById(R.id.lavRetry);

        introLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        genderLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ageLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        categoryLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Texts and pickers are paired by object: the buy text carries the gender picker, the ship
        // text the age picker, the security text the category picker.
        introPage.contentView = introLayout;
        buyPage.contentView = genderLayout;
        shipPage.contentView = ageLayout;
        securityPage.contentView = categoryLayout;

        // List order sets page order: index 0 intro, 1 gender, 2 age, 3 categories, which is the
        // currentPage value checked in onBackPressed.
        ArrayList<OnboardingPage> pages = new ArrayList<>();
        pages.add(introPage);
        pages.add(buyPage);
        pages.add(shipPage);
        pages.add(securityPage);

        onboardingPager = new OnboardingPager(
                findViewById(R.id.onboardingRootView),
                pages,
                getApplicationContext()
        );

        onboardingPager.onPageChangeListener = new OnboardingPageChangeListener(this, 3);
        //endregion

        //region :: initialize Intro Page
        PasazhButton continueIntroPageButton = introLayout.findViewById(R.id.btContinue);
        continueIntroPageButton.setOnClickListener(new IntroContinueClickListener(this, 13));
        //endregion

        //region :: initialize pick gender page
        genderImageSwitcher = (ImageSwitcher) genderLayout.findViewById(R.id.isGender);
        genderGroup = (RadioGroup) genderLayout.findViewById(R.id.rgGender);
        genderContinueButton = (PasazhButton) genderLayout.findViewById(R.id.btContinue);
        // Stays disabled until a gender is chosen, so the flow cannot move on with selectedGender
        // unset.
        genderContinueButton.setEnabled(false);

        // The factory must be set before setImageResource, because ImageSwitcher uses it to create
        // the child views that the image goes into.
        genderImageSwitcher.setFactory(new OnboardingViewFactory(this));
        Animation inAnimation = AnimationUtils.loadAnimation(activity, R.anim.flip_in_horizontal);
        Animation outAnimation = AnimationUtils.loadAnimation(activity, R.anim.flip_out_horizontal);
        genderImageSwitcher.setOutAnimation(outAnimation);
        genderImageSwitcher.setInAnimation(inAnimation);
        genderImageSwitcher.setImageResource(R.drawable.ic_gender_defualt);

        genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
        genderContinueButton.setOnClickListener(new GenderContinueClickListener(this, 10));
        //endregion

        //region :: initialize pick age page
        ageGroup = (RadioGridGroup) ageLayout.findViewById(R.id.rgAge);
        age17Button = (RadioButton) ageLayout.findViewById(R.id.rbAge17);
        age18Button = (RadioButton) ageLayout.findViewById(R.id.rbAge18);
        age25Button = (RadioButton) ageLayout.findViewById(R.id.rbAge25);
        age35Button = (RadioButton) ageLayout.findViewById(R.id.rbAge35);
        age45Button = (RadioButton) ageLayout.findViewById(R.id.rbAge45);
        age55Button = (RadioButton) ageLayout.findViewById(R.id.rbAge55);
        ageContinueButton = (PasazhButton) ageLayout.findViewById(R.id.btContinuePickAge);
        ageContinueButton.setEnabled(false);

        // Each age button gets its own change listener; ageContinueButton starts disabled, like
        // the gender button.
        age17Button.setOnCheckedChangeListener(new AgeCheckedListener(this, 1));
        age18Button.setOnCheckedChangeListener(new Age18CheckedListener(this));
        age25Button.setOnCheckedChangeListener(new Age25CheckedListener(this));
        age35Button.setOnCheckedChangeListener(new Age35CheckedListener(this));
        age45Button.setOnCheckedChangeListener(new Age45CheckedListener(this));
        age55Button.setOnCheckedChangeListener(new Age55CheckedListener(this));
        ageContinueButton.setOnClickListener(new AgeContinueClickListener(this, 5));
        //endregion

        //region :: initialize category page
        categoryContinueButton = (PasazhButton) categoryLayout.findViewById(R.id.btContinuePickCategories);
        categoryChipGroup = (ChipGroup) categoryLayout.findViewById(R.id.chipGroup);
        finishAnimation = (LottieAnimationView) categoryLayout.findViewById(R.id.lavFinish);

        // The category page opens in its waiting state, with continue hidden and the error area
        // and message shown, until these visibilities are switched back.
        categoryContinueButton.setVisibility(View.GONE);
        errorCategoryLayout.setVisibility(View.VISIBLE);
        errorMessageText.setVisibility(View.VISIBLE);

        categoryContinueButton.setOnClickListener(new CategoryContinueClickListener(this, 9));
        // Skip closes the flow through OnCloseClickListener, and retry gets its own listener.
        skipButton.setOnClickListener(new OnCloseClickListener(this, 4));
        retryButton.setOnClickListener(new RetryClickListener(this, 8));
        //endregion
    }

    @Override
    public final void onBackPressed() {
        // On any page after the first, back moves one page back; for example, from page 2 to page
        // 1.
        if (onboardingPager.currentPage > 0) {
            if (isBackPressHandling) {
                return;
            } else {
                isBackPressHandling = true;
                // The Timer clears the flag on its own background thread after 600 ms, so fast
                // repeated back presses move back only one page.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isBackPressHandling = false;
                    }
                }, 600);
                // Category selections in allCategories are cleared before going back.
                Category.unSelectedCategory(allCategories);
                onboardingPager.goBack(true);
            }
        } else {
            // On the first page, the first press only warns with a toast and posts
            // ExitHandlerRunnable to run after 3000 ms; a press while exitPending is still true
            // exits.
            if (exitPending) {
                super.onBackPressed();
                int constant = AppConstants.state;
                // finishAffinity also finishes the activities below this one in the same task, not
                // only this screen.
                finishAffinity();
            } else {
                exitPending = true;
                ToastUtils.show(activity, "جهت خروج یک بار دیگر بزنید.");
                new Handler().postDelayed(new ExitHandlerRunnable(this, 2), 3000);
            }
        }
    }

    /**
     * Returns a new list with the selected entries of genderCategories, in chip order; it is empty
     * before showGenderCategories has run or when nothing is picked.
     */
    public final ArrayList<Category> getSelectedCategories() {
        ArrayList<Category> categories = new ArrayList<>();
        for (Category category : genderCategories) {
            if (category.isSelected())
                categories.add(category);
        }
        return categories;
    }

    public final void showGenderCategories() {
        // The stored value has the form min-max, e.g. "3-10" gives minCategory 3 and maxCategory
        // 10; a value without '-' makes index 1 throw, and non-digits make parseInt throw.
        String category_min_max = PreferenceStore.getInstance(activity).getString("category-min-max");
        String[] splitedCategory = category_min_max.split("-");
        int minCategory = Integer.parseInt(splitedCategory[0]);
        int maxCategory = Integer.parseInt(splitedCategory[1]);

        // This local copy of the field is used to filter the categories below.
        int selectedGender = this.selectedGender;

        // copy the categories of the selected gender
        ArrayList<Category> categoryTemp = new ArrayList<>();
        // Each match is turned into JSON by JsonParser and rebuilt through Category.parse; for
        // example, 10 loaded categories with 4 of the chosen gender give 4 entries in
        // categoryTemp.
        for (Category category : allCategories) {
            if (category.gender == selectedGender) {
                try {
                    JsonParser parser = new JsonParser();
                    String result = parser.toJson(category);
                    categoryTemp.add(Category.parse(new JSONObject(result)));
                } catch (JSONException e) {
                    // A category that fails to rebuild is left out, the error area is shown with
                    // its retry text, and the loop goes on with the remaining categories.
                    errorCategoryLayout.setVisibility(View.VISIBLE);
                    errorMessageText.setVisibility(View.VISIBLE);
                    retryAnimation.setVisibility(View.GONE);
                    retryButton.setText("تلاش مجدد");
                    e.printStackTrace();
                }
            }
        }

        genderCategories = categoryTemp;

        // The count restarts because the chip set is rebuilt from scratch.
        selectedCategoryCount = 0;

        // Continue stays disabled and half transparent, and its label shows the minimum; with min
        // 3 it shows the text with 3.
        categoryContinueButton.setEnabled(false);
        categoryContinueButton.setAlpha(0.5f);
        categoryContinueButton.setText("حداقل " + minCategory + " مورد انتخاب نمایید.");

        // Old chips are removed, so calling this again after picking another gender does not add
        // chips to the earlier ones.
        categoryChipGroup.removeAllViews();
        // The group is mirrored horizontally so chips flow from the right, and each chip is
        // mirrored back at setScaleX(-1) below so its text and icon read normally.
        categoryChipGroup.setScaleX(-1);

        for (Category category : genderCategories) {
            View chipView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_chip_text_with_icon, null);

            PasazhTextView tvTitle = chipView.findViewById(R.id.tvTitle);
            PasazhImageView iconView = chipView.findViewById(R.id.ivIcon);
            LinearLayout llHolder = chipView.findViewById(R.id.llHolder);

            tvTitle.setText(category.title);
            // Glide loads the icon when the category has an icon URL; otherwise the icon view is
            // hidden so the chip shows text only.
            if (category.hasIconUrl())
                Glide.with(activity).load(category.icon_url).into(iconView);
            else
                iconView.setVisibility(View.GONE);

            chipView.setScaleX(-1);

            // Each chip's listener gets its category, its holder and title views, and the maximum
            // and minimum parsed above.
            chipView.setOnClickListener(new CategoryClickListener(this, category, llHolder, tvTitle, maxCategory, minCategory));

            categoryChipGroup.addView(chipView);

        }
    }
}
