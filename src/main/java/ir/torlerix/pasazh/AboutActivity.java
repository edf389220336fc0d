/*
 * Builds the about screen entirely in onCreate, which inflates the layout, looks up each required
 * view by ID and throws naming the first one that is missing. It then sets the content, wraps the
 * window content in a sliding panel, and fills in the version, the support phone and the
 * support-hours text. An asynchronous user lookup decides afterwards whether the ads entry is
 * shown. Each row and text view gets its own click listener, built with this activity and an
 * integer. The fields hold the activity reference and the bound views for those listeners and the
 * callback.
 */
package ir.torlerix.pasazh;

import DataModels.Shop;
import DataModels.User;

import Views.PasazhTextView;

import common.FabClickListener;
import common.GlobalNotificationClickListener;
import common.SaveClickListener;
import a.TextFormatter2;
import common.ErsalRowClickListener;
import common.ButtonClickListener;
import common.OnClickAddListener;
import common.OnClickCancelListener;
import common.BuyPlanClickListener;
import common.CancelClickListener;
import common.OnClickHelpListener;
import common.BuyStatusClickListener;
import common.EstelamRowClickListener;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import events.RateClickListener;

import listeners.OnEmptyViewClickListener;

import viewutils.ViewFinder;

import databinding.AboutBinding;

import utils.ThemeHelper;

import callbacks.UserCallback;

import helpers.PreferenceStore;
import controllers.UserController;

import ui.SlidingPanelLayout;

import slide.PanelSlideListener;

import base.BaseActivity;

/**
 * All fields are public and are set during onCreate, so they are null until it runs, and binding
 * stays null if onCreate throws.
 */
public class AboutActivity extends BaseActivity {
    /**
     * Set to this at the start of onCreate so that later calls, such as the preference lookups and
     * the hour formatting, can pass it as the Context.
     */
    public AboutActivity activity;
    /**
     * Assigned only after every view lookup succeeds; the user callback and the listener setup
     * reach the views through it.
     */
    public AboutBinding binding;
    /**
     * Set in onCreate to a transparent ColorDrawable wrapped in an InsetDrawable with a 24 pixel
     * inset on every side.
     */
    public InsetDrawable insetDrawable;
    public ColorDrawable colorDrawable;
    public androidx.appcompat.app.AlertDialog dialog;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that whatever theme it applies is in place before the
        // window and its views are created.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        activity = this;
        // Inflated with a null root and attachToRoot false, so the result is a detached view. The
        // binding later casts it to CoordinatorLayout and passes it to setContentView, which
        // assumes that this is the layout's root type.
        View inflate = getLayoutInflater().inflate(R.layout.activity_about, null, false);
        // i always holds the ID of the view currently being looked up. When a lookup returns null,
        // control drops out of the nested ifs to the throw at the end, which uses i to name the
        // missing view. For example, if rlEmail is absent, i was set to R.id.rlEmail just before
        // its lookup, and the message ends with that resource's name.
        int i = R.id.ibFinish;
        ImageButton imageButton = (ImageButton) ViewFinder.findView(inflate, R.id.ibFinish);
        if (imageButton != null) {
            i = R.id.imageView1;
            // The image views, and later the scroll view, are only checked for presence and are
            // not kept or passed to the binding, but a missing one still aborts onCreate.
            if ((ImageView) ViewFinder.findView(inflate, R.id.imageView1) != null) {
                i = R.id.imageView11;
                if ((ImageView) ViewFinder.findView(inflate, R.id.imageView11) != null) {
                    i = R.id.imageView15;
                    if ((ImageView) ViewFinder.findView(inflate, R.id.imageView15) != null) {
                        i = R.id.imageView2;
                        if ((ImageView) ViewFinder.findView(inflate, R.id.imageView2) != null) {
                            i = R.id.imageView4;
                            if ((ImageView) ViewFinder.findView(inflate, R.id.imageView4) != null) {
                                i = R.id.imageView8;
                                if ((ImageView) ViewFinder.findView(inflate, R.id.imageView8) != null) {
                                    i = R.id.rlArianaCo;
                                    // The row layouts and text views are kept in locals because
                                    // each one goes into the binding once the whole chain
                                    // succeeds.
                                    RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findView(inflate, R.id.rlArianaCo);
                                    if (relativeLayout != null) {
                                        i = R.id.rlChat;
                                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findView(inflate, R.id.rlChat);
                                        if (relativeLayout2 != null) {
                                            i = R.id.rlEmail;
                                            RelativeLayout relativeLayout3 = (RelativeLayout) ViewFinder.findView(inflate, R.id.rlEmail);
                                            if (relativeLayout3 != null) {
                                                i = R.id.rlTell;
                                                RelativeLayout relativeLayout4 = (RelativeLayout) ViewFinder.findView(inflate, R.id.rlTell);
                                                if (relativeLayout4 != null) {
                                                    i = R.id.rlWebSite;
                                                    RelativeLayout relativeLayout5 = (RelativeLayout) ViewFinder.findView(inflate, R.id.rlWebSite);
                                                    if (relativeLayout5 != null) {
                                                        i = R.id.rlWhatsapp;
                                                        RelativeLayout relativeLayout6 = (RelativeLayout) ViewFinder.findView(inflate, R.id.rlWhatsapp);
                                                        if (relativeLayout6 != null) {
                                                            i = R.id.scrollView;
                                                            if ((NestedScrollView) ViewFinder.findView(inflate, R.id.scrollView) != null) {
                                                                i = R.id.tamas_ba_pasazh;
                                                                PasazhTextView pasazhTextView = (PasazhTextView) ViewFinder.findView(inflate, R.id.tamas_ba_pasazh);
                                                                if (pasazhTextView != null) {
                                                                    i = R.id.tvAds;
                                                                    PasazhTextView pasazhTextView2 = (PasazhTextView) ViewFinder.findView(inflate, R.id.tvAds);
                                                                    if (pasazhTextView2 != null) {
                                                                        i = R.id.tvCallStatus;
                                                                        PasazhTextView pasazhTextView3 = (PasazhTextView) ViewFinder.findView(inflate, R.id.tvCallStatus);
                                                                        if (pasazhTextView3 != null) {
                                                                            i = R.id.tvHelp;
                                                                            PasazhTextView pasazhTextView4 = (PasazhTextView) ViewFinder.findView(inflate, R.id.tvHelp);
                                                                            if (pasazhTextView4 != null) {
                                                                                i = R.id.tvPrivacy;
                                                                                PasazhTextView pasazhTextView5 = (PasazhTextView) ViewFinder.findView(inflate, R.id.tvPrivacy);
                                                                                if (pasazhTextView5 != null) {
                                                                                    i = R.id.tvRate;
                                                                                    PasazhTextView pasazhTextView6 = (PasazhTextView) ViewFinder.findView(inflate, R.id.tvRate);
                                                                                    if (pasazhTextView6 != null) {
                                                                                        i = R.id.tvReturn;
                                                                                        PasazhTextView pasazhTextView7 = (PasazhTextView) ViewFinder.findView(inflate, R.id.tvReturn);
                                                                                        if (pasazhTextView7 != null) {
                                                                                            i = R.id.tvRuleShop;
                                                                                            PasazhTextView pasazhTextView8 = (PasazhTextView) ViewFinder.findView(inflate, R.id.tvRuleShop);
                                                                                            if (pasazhTextView8 != null) {
                                                                                                i = R.id.tvTermsOfUse;
                                                                                                PasazhTextView pasazhTextView9 = (PasazhTextView) ViewFinder.findView(inflate, R.id.tvTermsOfUse);
                                                                                                if (pasazhTextView9 != null) {
                                                                                                    i = R.id.tv_version;
                                                                                                    PasazhTextView pasazhTextView10 = (PasazhTextView) ViewFinder.findView(inflate, R.id.tv_version);
                                                                                                    if (pasazhTextView10 != null) {
                                                                                                        // Reached only when every lookup returned non-null.
                                                                                                        // The binding receives the root, the finish button,
                                                                                                        // the six row layouts and the ten text views in the
                                                                                                        // order they were found.
                                                                                                        binding = new AboutBinding((CoordinatorLayout) inflate, imageButton, relativeLayout, relativeLayout2, relativeLayout3, relativeLayout4, relativeLayout5, relativeLayout6, pasazhTextView, pasazhTextView2, pasazhTextView3, pasazhTextView4, pasazhTextView5, pasazhTextView6, pasazhTextView7, pasazhTextView8, pasazhTextView9, pasazhTextView10);
                                                                                                        // The status bar gets the wallet color on every API
                                                                                                        // level and theme, unlike the other screens here,
                                                                                                        // which branch on both.
                                                                                                        ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.color_wallet);
                                                                                                        ThemeHelper.updateConfiguration(activity, getResources().getConfiguration());
                                                                                                        colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                                                                                                        insetDrawable = new InsetDrawable(colorDrawable, 24);
                                                                                                        // Must come before the decor rework below, because
                                                                                                        // it places binding.rootView in the window, which
                                                                                                        // makes the decor's first child the content that
                                                                                                        // gets wrapped.
                                                                                                        setContentView(binding.rootView);
                                                                                                        // Re-parents the window content. The decor's first
                                                                                                        // child is detached and handed to a
                                                                                                        // SlidingPanelLayout, both get fixed IDs, the
                                                                                                        // content is added inside the panel, and the panel
                                                                                                        // is inserted back at index 0 so it takes the
                                                                                                        // original position. Removing before adding is
                                                                                                        // required, because addView throws
                                                                                                        // IllegalStateException for a view that still has a
                                                                                                        // parent.
                                                                                                        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
                                                                                                        View content = decor.getChildAt(0);
                                                                                                        decor.removeViewAt(0);
                                                                                                        SlidingPanelLayout slidablePanel = new SlidingPanelLayout(this, content);
                                                                                                        slidablePanel.setId(R.id.slidable_panel);
                                                                                                        content.setId(R.id.slidable_content);
                                                                                                        slidablePanel.addView(content);
                                                                                                        decor.addView(slidablePanel, 0);

                                                                                                        // Slide events from the panel are delivered to a
                                                                                                        // PanelSlideListener built with this activity.
                                                                                                        slidablePanel.setOnPanelSlideListener(new PanelSlideListener(this));
                                                                                                        slidablePanel.getDefaultInterface();
                                                                                                        try {
                                                                                                            // Reads this app's own package info with no flags.
                                                                                                            // The label is the fixed prefix followed by
                                                                                                            // versionName: for example, version 2.5 shows the
                                                                                                            // prefix and then 2.5, and a null versionName would
                                                                                                            // append the text null. On NameNotFoundException the
                                                                                                            // version view keeps whatever text the layout gave
                                                                                                            // it.
                                                                                                            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                                                                                                            String version = packageInfo.versionName;
                                                                                                            binding.tvVersion.setText(" نسخه " + version);
                                                                                                        } catch (PackageManager.NameNotFoundException ignored) {
                                                                                                        }
                                                                                                        // The ads entry starts hidden and only the user
                                                                                                        // callback below can show it, so it stays hidden if
                                                                                                        // the request never answers, the token is invalid,
                                                                                                        // or no shop qualifies.
                                                                                                        binding.tvAds.setVisibility(View.GONE);
                                                                                                        //                checking shops can add advertise or not
                                                                                                        PreferenceStore.getInstance(activity).getString("pasazh-phone-support-working-hours");
                                                                                                        // The static cache is cleared before the request, so
                                                                                                        // any code reading UserController.cachedUser sees
                                                                                                        // null until a user is stored again.
                                                                                                        UserController.cachedUser = null;
                                                                                                        // The callback may arrive after onCreate has
                                                                                                        // returned; it touches only binding.tvAds, which is
                                                                                                        // already set by then.
                                                                                                        UserController.getUser(activity, new UserCallback() {
                                                                                                            @Override
                                                                                                            public void onUserReceived(User user) {
                                                                                                                // Both owned shops (my_shops) and seller shops
                                                                                                                // (my_shops_seller) are scanned, and either list may
                                                                                                                // be null. One shop with can_order_ads in either
                                                                                                                // list is enough: an empty my_shops and a seller
                                                                                                                // list with one flagged shop still shows the entry.
                                                                                                                // The loops do not stop at the first match, so which
                                                                                                                // shop is flagged does not change the result.
                                                                                                                boolean shopCanOrder = false;
                                                                                                                if (user.my_shops != null) {
                                                                                                                    for (Shop shop : user.my_shops) {
                                                                                                                        if (shop.can_order_ads) {
                                                                                                                            shopCanOrder = true;
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                                if (user.my_shops_seller != null) {
                                                                                                                    for (Shop shop : user.my_shops_seller) {
                                                                                                                        if (shop.can_order_ads) {
                                                                                                                            shopCanOrder = true;
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                                if (shopCanOrder) {
                                                                                                                    binding.tvAds.setVisibility(View.VISIBLE);
                                                                                                                }
                                                                                                            }

                                                                                                            // An invalid token leaves the ads entry hidden, and
                                                                                                            // nothing else happens.
                                                                                                            @Override
                                                                                                            public void onInvalidToken() {

                                                                                                            }
                                                                                                        });
                                                                                                        // The support phone number is read from the stored
                                                                                                        // preference and appended to a fixed label through
                                                                                                        // TextFormatter2's builder; the result is the whole
                                                                                                        // text of tamasBaPasazh.
                                                                                                        String callSupport = TextFormatter2.startWith("تماس با پاساژ : ")
                                                                                                                .append(PreferenceStore.getInstance(activity).getString("pasazh-tell")).toString();
                                                                                                        binding.tamasBaPasazh.setText(callSupport);
                                                                                                        // The hours sentence is a template whose
                                                                                                        // placeholders x, y, z and t are replaced in turn by
                                                                                                        // start and end hours from ViewFinder. The first
                                                                                                        // pair is fetched with 7 and the second with 5, and
                                                                                                        // the whole sentence is wrapped in parentheses.
                                                                                                        String finalCallSupport = "( " + "پاسخگویی پشتیبانی تلفنی روزهای شنبه تا چهارشنبه از ساعت x الی y و روز پنجشنبه از ساعت z الی t می باشد. )".replace("x", ViewFinder.getStartHour(activity, 7)).replace("y", ViewFinder.getEndHour(activity, 7)).replace("z", ViewFinder.getStartHour(activity, 5)).replace("t", ViewFinder.getEndHour(activity, 5));
                                                                                                        binding.tvCallStatus.setText(finalCallSupport);

                                                                                                        // Every row and text view gets a listener of a
                                                                                                        // different class, each built with this activity and
                                                                                                        // an integer. The tvAds listener is attached while
                                                                                                        // that view is still hidden, so it works as soon as
                                                                                                        // the callback shows the entry.
                                                                                                        binding.ibFinish.setOnClickListener(new GlobalNotificationClickListener(this, 6));
                                                                                                        binding.rlTell.setOnClickListener(new ButtonClickListener(this, 3));
                                                                                                        binding.rlChat.setOnClickListener(new OnClickAddListener(this, 3));
                                                                                                        binding.rlWebSite.setOnClickListener(new OnClickHelpListener(this, 4));
                                                                                                        binding.rlEmail.setOnClickListener(new OnEmptyViewClickListener(this, 3));
                                                                                                        binding.rlWhatsapp.setOnClickListener(new OnClickCancelListener(this, 6));
                                                                                                        binding.tvHelp.setOnClickListener(new CancelClickListener(this, 4));
                                                                                                        binding.tvAds.setOnClickListener(new BuyStatusClickListener(this, 4));
                                                                                                        binding.tvPrivacy.setOnClickListener(new FabClickListener(this, 2));
                                                                                                        binding.tvTermsOfUse.setOnClickListener(new BuyPlanClickListener(this, 4));
                                                                                                        binding.tvReturn.setOnClickListener(new SaveClickListener(this, 8));
                                                                                                        binding.tvRate.setOnClickListener(new RateClickListener(this, 4));
                                                                                                        binding.tvRuleShop.setOnClickListener(new EstelamRowClickListener(this, 6));
                                                                                                        // rlCompany is read from the binding; this is the
                                                                                                        // last listener set before the method returns.
                                                                                                        binding.rlCompany.setOnClickListener(new ErsalRowClickListener(this, 4));

                                                                                                        // Returning here is the only normal way out of
                                                                                                        // onCreate; falling out of the nested checks means a
                                                                                                        // required view was missing.
                                                                                                        return;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the ID stored in i into
        // its resource name for the message, and the exception ends the activity's creation.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
