/*
 * Collects a seller's identity and payout details in either a personal or a business layout,
 * selected by a toggle switch, and prefills them from a UserInformation passed in the launching
 * intent. Photos picked for the national card or the newspaper page come back through
 * onActivityResult, which sends the first picked path to CropImageActivity. When cropping returns,
 * the bitmap is taken from CropResultHolder. selectedMode then decides which image and which
 * changed flag that bitmap updates. The bitmaps, changed flags and inputs are public fields, so
 * the listener objects built with this activity can reach them.
 */
package ir.torlerix.pasazh;

import DataModels.NewspaperClickListener;
import DataModels.Shop;
import DataModels.UserInformation;

import Views.PasazhEditText;
import Views.PasazhImageView;
import Views.PasazhTextView;
import Views.ToggleSwitch.ToggleSwitch;

import actions.BusinessCardClickListener;

import listeners.CloseClickListener;
import listeners.MoreInfoClickListener;
import listeners.NationalCardClickListener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.Picasso;

import listeners.ModeHelpListener;

import callbacks.ShabaHelpListener;

import events.SellerTypeListener;

import java.util.ArrayList;

import targets.BusinessCardTarget;
import targets.NationalCardTarget;
import targets.NewspaperTarget;

import utils.ThemeHelper;
import helpers.CropResultHolder;

import dialogs.LoadingDialog;

import base.BaseActivity;

public class UserInformationActivity extends BaseActivity {
    public UserInformationActivity self;
    public Shop shop;
    public Bitmap nationalCardBitmap;
    /**
     * Set true only when a cropped personal card image arrives in onActivityResult; it starts
     * false, so an image loaded from the server does not count as changed.
     */
    public boolean nationalCardChanged = false;
    public PasazhImageView nationalCardImage;
    public UserInformation userInformation;
    private NationalCardTarget nationalCardTarget;
    private BusinessCardTarget businessCardTarget;
    private NewspaperTarget newspaperTarget;
    /**
     * Index 0 of the switch is the business layout; onCreate uses index 1 for the personal layout,
     * both as the default and for personal data.
     */
    public static final int BUSINESS_TOGGLE_POSITION = 0;
    public AlertDialog dialog;
    public ToggleSwitch sellerTypeSwitch;
    public LinearLayout personalLayout, businessLayout;
    public LoadingDialog progressDialog;
    public PasazhTextView saveButton, shabaHelpText, companyShabaHelpText;
    public ImageButton finishButton;
    public ColorDrawable colorBackground;
    public InsetDrawable insetBackground;
    public UserInformationActivity activity;
    public PasazhEditText nameInput, nationalCodeInput, mobileInput, ibanInput, companyNameInput, companyCodeInput, companyMobileInput, companyIbanInput, economicCodeInput;
    public PasazhImageView newspaperImage, businessNationalCardImage;
    public Bitmap newspaperBitmap, businessCardBitmap;
    public boolean newspaperChanged = false, businessCardChanged = false;
    /**
     * Starts at 1, matching the personal position the switch gets by default. onActivityResult
     * sends crops by this value: 1 goes to the personal card, 0 to the business card or the
     * newspaper image.
     */
    public int selectedMode = 1;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled picker or crop leaves every image and flag as
        // it was.
        if (resultCode == -1) {
            // picked newspaper photo goes to cropping, result comes back as 157
            if (requestCode == 156) {
                // The picker returns a serializable list of file paths under "PHOTOS"; only its
                // first entry is cropped.
                ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("path", photos.get(0));
                intent.putExtra("cropMode", 6);
                startActivityForResult(intent, 157);
            }
            // picked national card photo goes to cropping, result comes back as 144
            if (requestCode == 140) {
                ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("path", photos.get(0));
                intent.putExtra("cropMode", 5);
                startActivityForResult(intent, 144);
            }
            // The same request code serves both card images, so selectedMode at the moment the
            // crop returns picks the target; a mode other than 0 or 1 drops the result.
            if (requestCode == 144) {
                if (selectedMode == 1) {
                    nationalCardImage.setImageBitmap(CropResultHolder.bitmap);
                    nationalCardChanged = true;
                    nationalCardBitmap = CropResultHolder.bitmap;
                }
                if (selectedMode == 0) {
                    businessNationalCardImage.setImageBitmap(CropResultHolder.bitmap);
                    businessCardChanged = true;
                    businessCardBitmap = CropResultHolder.bitmap;
                }
            }
            // The newspaper crop is kept only in business mode (0); in personal mode the returned
            // bitmap is ignored.
            if (requestCode == 157) {
                if (selectedMode == 0) {
                    newspaperImage.setImageBitmap(CropResultHolder.bitmap);
                    newspaperChanged = true;
                    newspaperBitmap = CropResultHolder.bitmap;
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        activity = this;
        self = this;
        setContentView(R.layout.activity_user_information);
        ThemeHelper.applyConfiguration(activity, getResources().getConfiguration());

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M). Day mode there gets dark icons
        // on a light bar, and night mode recolours the bar instead. Older versions always use the
        // primary dark colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isNightMode(activity))
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);

        // A fully transparent colour (ARGB 0) wrapped with a 24-pixel inset on every side, kept as
        // a public drawable.
        colorBackground = new ColorDrawable(0);
        insetBackground = new InsetDrawable(colorBackground, 24);

        sellerTypeSwitch = (ToggleSwitch) findViewById(R.id.tsSellerType);
        personalLayout = (LinearLayout) findViewById(R.id.llPersonal);
        businessLayout = (LinearLayout) findViewById(R.id.llBusiness);
        progressDialog = new LoadingDialog(activity);
        progressDialog.setMessage("\u062f\u0631 \u062d\u0627\u0644 \u0627\u0631\u0633\u0627\u0644");
        progressDialog.setCancelable(false);
        saveButton = (PasazhTextView) findViewById(R.id.tvSave);
        nationalCardImage = (PasazhImageView) findViewById(R.id.onivNationalCard);
        nameInput = (PasazhEditText) findViewById(R.id.etName);
        nationalCodeInput = (PasazhEditText) findViewById(R.id.etNationalCode);
        mobileInput = (PasazhEditText) findViewById(R.id.etMobile);
        ibanInput = (PasazhEditText) findViewById(R.id.etIBAN);
        newspaperImage = (PasazhImageView) findViewById(R.id.onivOfficialNewsPaper);
        businessNationalCardImage = (PasazhImageView) findViewById(R.id.onivBusinessNationalCard);
        companyNameInput = (PasazhEditText) findViewById(R.id.etCompanyName);
        companyCodeInput = (PasazhEditText) findViewById(R.id.etCompanyCode);
        companyMobileInput = (PasazhEditText) findViewById(R.id.etCompanyMobile);
        companyIbanInput = (PasazhEditText) findViewById(R.id.etCompanyIban);
        economicCodeInput = (PasazhEditText) findViewById(R.id.etCompanyEconomicCode);
        finishButton = (ImageButton) findViewById(R.id.ibFinish);
        shabaHelpText = (PasazhTextView) findViewById(R.id.tvShabaHelp);
        companyShabaHelpText = (PasazhTextView) findViewById(R.id.tvCompanyShabaHelp);

        // Either extra may be missing. Without "user_information" the form stays empty, with the
        // switch on the personal position.
        shop = (Shop) getIntent().getSerializableExtra("shop");
        userInformation = (UserInformation) getIntent().getSerializableExtra("user_information");
        Animation myAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_in_left);
        // Overrides the duration from the animation resource, so the save button slides in over
        // one second.
        myAnim.setDuration(1000);
        saveButton.startAnimation(myAnim);

        shabaHelpText.setOnClickListener(new ModeHelpListener(UserInformationActivity.this, 15));
        companyShabaHelpText.setOnClickListener(new ShabaHelpListener(UserInformationActivity.this, 10));

        sellerTypeSwitch.setOnToggleSwitchChangeListener(new SellerTypeListener(UserInformationActivity.this, 5));

        // The personal and business flags are tested separately. If both are true, both layouts
        // are filled, and the later call leaves the switch at position 0.
        if (userInformation == null) {
            sellerTypeSwitch.setCheckedTogglePosition(1);
        } else {
            if (userInformation.isPersonal()) {
                sellerTypeSwitch.setCheckedTogglePosition(1);
                // Picasso holds a Target only by weak reference, so the target is stored in a
                // field to keep it alive until the image arrives.
                nationalCardTarget = new NationalCardTarget(UserInformationActivity.this);
                Picasso.get().load(userInformation.getNationalCartImageUrl()).placeholder(R.drawable.ic_preload).into(nationalCardTarget);
                nameInput.setText(userInformation.getName());
                nationalCodeInput.setText(userInformation.getNationalCode());
                mobileInput.setText(userInformation.getMobile());
                ibanInput.setText(userInformation.getIsbn());
            }
            if (userInformation.isBusiness()) {
                sellerTypeSwitch.setCheckedTogglePosition(BUSINESS_TOGGLE_POSITION);
                businessNationalCardImage.setImageUrl(userInformation.getNationalCartImageUrl());
                businessCardTarget = new BusinessCardTarget(UserInformationActivity.this);
                newspaperTarget = new NewspaperTarget(UserInformationActivity.this);
                // The same national card URL feeds both setImageUrl above and this Picasso load
                // into businessCardTarget.
                Picasso.get().load(userInformation.getNationalCartImageUrl()).placeholder(R.drawable.ic_preload).into(businessCardTarget);
                Picasso.get().load(userInformation.getNewspaperImageUrl()).placeholder(R.drawable.ic_preload).into(newspaperTarget);
                companyNameInput.setText(userInformation.getCompanyName());
                companyCodeInput.setText(userInformation.getRegisterCode());
                // The company mobile and IBAN fields are filled from the same getters that fill
                // the personal fields, so the model keeps one mobile and one account number.
                companyMobileInput.setText(userInformation.getMobile());
                companyIbanInput.setText(userInformation.getIsbn());
                economicCodeInput.setText(userInformation.getBusinessCode());
            }
        }

        finishButton.setOnClickListener(new CloseClickListener(UserInformationActivity.this, 7));

        nationalCardImage.setOnClickListener(new NationalCardClickListener(UserInformationActivity.this, 11));

        businessNationalCardImage.setOnClickListener(new BusinessCardClickListener(UserInformationActivity.this, 5));

        newspaperImage.setOnClickListener(new NewspaperClickListener(UserInformationActivity.this, 11));

        // Every listener here is given the activity itself, which lets it reach the inputs,
        // bitmaps and changed flags set up above.
        saveButton.setOnClickListener(new MoreInfoClickListener(UserInformationActivity.this, 11));
    }
}
