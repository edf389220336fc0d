/*
 * Collects a new product's details: up to five photos, name, description, price, discount, group,
 * online-sale stock and a shipping option. Each photo moves from picker to crop screen to upload.
 * Request codes 101–105 start the crop screen with codes 201–205, and those results take the
 * cropped bitmap from BitmapHolder, show it in its slot and upload it, while pendingUploads counts
 * uploads in flight. Fields without private are package-visible and the listener objects are built
 * with this activity. Each validate method shows a toast, marks the bad field, usually scrolls to
 * it, and returns false. The shop-upgrade dialogs use the same pick-and-crop path with codes
 * 140–143.
 */
package ir.torlerix.pasazh;

import Views.AutoOptimizedNetworkImageView;
import Views.CheckBoxFont;
import Views.EditTextFont;
import Views.TextViewFont;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.kyleduo.switchbutton.SwitchButton;

import java.io.File;
import java.util.Timer;

import api.ImageFetcher;
import model.CategoryFilter;
import DataModels.Shop;
import util.BitmapHolder;
import util.ImagePicker;
import util.LocaleHelper;
import util.ToastHelper;
import util.dialog.ImagePickerDialog;
import util.dialog.MessageDialog;

public class CreateProductActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Both context and activity are set to this same instance in onCreate, so they are the one
     * object under two types.
     */
    Context context;
    Activity activity;
    /**
     * Read from the launching intent's "shop" extra. Every image upload passes it, and
     * showUpgradeDialog reads its goldStatus and silverStatus.
     */
    Shop shop;
    /**
     * A single dialog is shared by all five image slots. Each onClickAddImageN call replaces its
     * items and listener before showing it.
     */
    ImagePickerDialog imageChooser;

    NestedScrollView scrollView;
    LinearLayout quantityPanel;
    EditTextFont quantityInput;

    AutoOptimizedNetworkImageView productImage1;
    AutoOptimizedNetworkImageView productImage2;
    AutoOptimizedNetworkImageView productImage3;
    AutoOptimizedNetworkImageView productImage4;
    AutoOptimizedNetworkImageView productImage5;

    /**
     * A null bitmap marks an empty slot. onClickAfzoodanTasvirMahsool fills the first null slot,
     * and onClickAddImageN shows the replace/remove menu only when its bitmap is non-null.
     */
    Bitmap productBitmap1 = null;
    Bitmap productBitmap2 = null;
    Bitmap productBitmap3 = null;
    Bitmap productBitmap4 = null;
    Bitmap productBitmap5 = null;

    /**
     * For each slot, a frame holds a progress view and a retry view. uploadImageN makes the frame
     * and progress visible and hides retry.
     */
    View imageFrame1;
    View imageProgress1;
    View imageRetry1;
    View imageFrame2;
    View imageProgress2;
    View imageRetry2;
    View imageFrame3;
    View imageProgress3;
    View imageRetry3;
    View imageFrame4;
    View imageProgress4;
    View imageRetry4;
    View imageFrame5;
    View imageProgress5;
    View imageRetry5;

    /**
     * Set only by the request code 301 result. While it is null, validateGroup fails.
     */
    CategoryFilter selectedGroup;
    CategoryFilter secondaryGroup;
    /**
     * Holds -1 until a shipping option is chosen. Values 0 to 3 pick the radio button preselected
     * in the shipping dialog and the label in showErsalStatus.
     */
    int selectedErsalStatus = -1;
    Timer timer;

    SwitchButton displaySwitch;
    SwitchButton onlineSellSwitch;

    private TextViewFont imageErrorText;
    private TextViewFont groupErrorText;
    private TextViewFont sendingPriceText;

    //discount var
    SwitchButton discountSwitch;
    LinearLayout discountPanel;
    SwitchButton changeSwitch;
    EditTextFont discountPercentInput;
    EditTextFont discountPriceInput;
    TextViewFont finalPriceText;

    //add more info var
    SwitchButton addMoreInfoSwitch;
    LinearLayout addMoreInfoPanel;
    TextViewFont karmozdText;
    int selectedTypeIndex;

    androidx.appcompat.app.AlertDialog ersalDialog;
    androidx.appcompat.app.AlertDialog silverShopDialog;
    androidx.appcompat.app.AlertDialog goldShopDialog;

    /**
     * Filled by the results of request codes 141 and 143. Each registration dialog clears them
     * when it opens.
     */
    Bitmap cartMeliBitmap;
    Bitmap mojvezBitmap;
    /**
     * Re-pointed to a view inside whichever registration dialog was built last. Results 141 and
     * 143 draw into these views, so the matching dialog must have been shown first.
     */
    private AutoOptimizedNetworkImageView cartMeliImage;
    private AutoOptimizedNetworkImageView mojvezImage;

    androidx.appcompat.app.AlertDialog silverShopRegisterDialog;

    private TextViewFont selectedGroupText;
    private TextViewFont saveButton;

    private TextViewFont ersalStatusText;

    /**
     * cropUri holds the source last handed to the crop screen. photoUri is set to the file
     * "userphoto" in the "Epasazh" folder whenever a pick result arrives with no data.
     */
    private Uri cropUri;
    private Uri photoUri;

    EditTextFont nameInput;
    EditTextFont technicalInfoInput;
    EditTextFont descriptionInput;
    EditTextFont linkInput;
    EditTextFont priceInput;

    // options offered when an already chosen image is tapped
    private final String[] imageMenuItems = {"\u0627\u0646\u062a\u062e\u0627\u0628 \u062a\u0635\u0648\u06cc\u0631 \u062c\u062f\u06cc\u062f",
            "\u062d\u0630\u0641 \u062a\u0635\u0648\u06cc\u0631"};

    /**
     * Restored into the shipping dialog's fields: registeredCost for status 1 and postWeight for
     * status 2.
     */
    int registeredCost = 0;
    int postWeight = 0;
    int selectedImageIndex = -1;
    int selectedDiscountType = -1;

    /**
     * An empty string makes validateImages fail with the select-image error.
     */
    String selectedImages = "";
    String draftDescription = "";
    String draftLink = "";
    String draftTechnicalInfo = "";
    String draftPrice = "";
    /**
     * Each uploadImageN call adds one, including a call from a retry tap. validateImages refuses
     * while it is above zero.
     */
    int pendingUploads = 0;
    int unusedCounter = 0;
    String draftTitle = "";
    /**
     * Set to true by uploadImageN. While a slot's flag is true, onClickAddImageN for that slot
     * returns at once.
     */
    boolean imageUploading1 = false;
    boolean imageUploading2 = false; // indicate a image is uploading and dont allow to re-select
    boolean imageUploading3 = false;
    boolean imageUploading4 = false;
    boolean imageUploading5 = false;

    @Override
    protected void onCreate(Bundle icicle) {
        // Runs before super.onCreate and setContentView, so the locale is applied before the
        // layout is inflated.
        LocaleHelper.setLocale(this, "en");
        super.onCreate(icicle);
        // The chained assignment stores the same instance in both fields.
        context = activity = this;
        LocaleHelper.setStatusBarColor(context, this.getWindow(), R.color.colorPrimaryDark);
        // The layout must be set before any findViewById call below, or those lookups would return
        // null.
        setContentView(R.layout.activity_create_product);
        saveButton = (TextViewFont) findViewById(R.id.save);
        productImage1 = (AutoOptimizedNetworkImageView) findViewById(R.id.image1_newproduct);
        productImage2 = (AutoOptimizedNetworkImageView) findViewById(R.id.image2_newproduct);
        productImage3 = (AutoOptimizedNetworkImageView) findViewById(R.id.image3_newproduct);
        productImage4 = (AutoOptimizedNetworkImageView) findViewById(R.id.image4_newproduct);
        productImage5 = (AutoOptimizedNetworkImageView) findViewById(R.id.image5_newproduct);
        selectedGroupText = (TextViewFont) findViewById(R.id.tv_selected_group);
        nameInput = (EditTextFont) findViewById(R.id.name_newproduct);
        descriptionInput = (EditTextFont) findViewById(R.id.description_newproduct);
        linkInput = (EditTextFont) findViewById(R.id.link_newproduct);
        technicalInfoInput = (EditTextFont) findViewById(R.id.technicalInfo_newproduct);
        priceInput = (EditTextFont) findViewById(R.id.price);
        discountPriceInput = (EditTextFont) findViewById(R.id.price_discount);
        discountPercentInput = (EditTextFont) findViewById(R.id.percent_discont);
        finalPriceText = (TextViewFont) findViewById(R.id.final_price);
        changeSwitch = (SwitchButton) findViewById(R.id.chane_switch);
        displaySwitch = (SwitchButton) findViewById(R.id.namayesh_switch);
        onlineSellSwitch = (SwitchButton) findViewById(R.id.online_sell_switch);
        discountSwitch = (SwitchButton) findViewById(R.id.takhfif_switch);
        discountPanel = (LinearLayout) findViewById(R.id.takhfif_panel);

        //add more info var
        addMoreInfoSwitch = (SwitchButton) findViewById(R.id.add_more_info_switch);

        //ersal status var
        ersalStatusText = (TextViewFont) findViewById(R.id.tv_selected_ersal_status);

        scrollView = (NestedScrollView) findViewById(R.id.nsv);
        imageErrorText = (TextViewFont) findViewById(R.id.afzoodan_tasvir_mahsool);
        groupErrorText = (TextViewFont) findViewById(R.id.entekhab_gorooh_mahsool);
        sendingPriceText = (TextViewFont) findViewById(R.id.entekhab_hazine_ersal);
        quantityPanel = (LinearLayout) findViewById(R.id.quantiti_panel);
        quantityInput = (EditTextFont) findViewById(R.id.et_quantit);
        addMoreInfoPanel = (LinearLayout) findViewById(R.id.ll_add_more_info);
        karmozdText = (TextViewFont) findViewById(R.id.tv_karmozd);

        // Each progress and retry view is looked up inside its own frame, so the same IDs are
        // never resolved against the whole layout.
        imageFrame1 = findViewById(R.id.frameImage1);
        imageProgress1 = imageFrame1.findViewById(R.id.progressBarImage1);
        imageRetry1 = imageFrame1.findViewById(R.id.retryImage1);
        imageFrame2 = findViewById(R.id.frameImage2);
        imageProgress2 = imageFrame2.findViewById(R.id.progressBarImage2);
        imageRetry2 = imageFrame2.findViewById(R.id.retryImage2);
        imageFrame3 = findViewById(R.id.frameImage3);
        imageProgress3 = imageFrame3.findViewById(R.id.progressBarImage3);
        imageRetry3 = imageFrame3.findViewById(R.id.retryImage3);
        imageFrame4 = findViewById(R.id.frameImage4);
        imageProgress4 = imageFrame4.findViewById(R.id.progressBarImage4);
        imageRetry4 = imageFrame4.findViewById(R.id.retryImage4);
        imageFrame5 = findViewById(R.id.frameImage5);
        imageProgress5 = imageFrame5.findViewById(R.id.progressBarImage5);
        imageRetry5 = imageFrame5.findViewById(R.id.retryImage5);

        // Built once here and reused by all five slots.
        imageChooser = new ImagePickerDialog(context);

        // On recreation the intent saved by onSaveInstanceState is restored first, so the "shop"
        // extra below is read from the original launch intent.
        if (icicle != null) {
            Intent savedIntent = icicle.getParcelable("intent");
            setIntent(savedIntent);
        }

        Intent intent = getIntent();
        // The cast assumes the extra was stored as a Shop.
        shop = (Shop) intent.getSerializableExtra("shop");

        // Each input and switch gets its own listener instance, built with this activity.
        PriceWatcher priceWatcher = new PriceWatcher(this);
        priceInput.addTextChangedListener(priceWatcher);
        discountPercentInput.addTextChangedListener(new DiscountPercentWatcher(this));
        discountPriceInput.addTextChangedListener(new DiscountPriceWatcher(this));
        discountSwitch.setOnCheckedChangeListener(new DiscountSwitchListener(this));
        changeSwitch.setOnCheckedChangeListener(new ChangeSwitchListener(this));
        onlineSellSwitch.setOnCheckedChangeListener(new OnlineSellSwitchListener(this));
        addMoreInfoSwitch.setOnCheckedChangeListener(new AddMoreInfoSwitchListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        // Focus starts on the name field, the first field the validators check by text length.
        nameInput.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored, so the slot or field involved keeps its
        // previous state.
        if (resultCode != RESULT_OK) {
            return;
        } else {
            // This is a pick result for slot 1. A null data intent is treated as a camera capture.
            // Otherwise it counts as camera only when the action equals ACTION_IMAGE_CAPTURE.
            // Camera shots crop from ImagePicker.cameraUri and gallery picks crop from
            // data.getData(). The crop request code is the pick code plus 100, so 101 leads to
            // 201.
            if (requestCode == 101) {
                boolean isCamera = false;
                if (data == null) {
                    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Epasazh" + File.separator);
                    photoUri = Uri.fromFile(new File(dir, "userphoto"));
                    isCamera = true;
                } else {
                    String action = data.getAction();
                    isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                }
                if (isCamera) {
                    cropUri = ImagePicker.cameraUri;
                } else {
                    cropUri = data.getData();
                }
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("image", cropUri);
                intent.putExtra("cropMode", 3);
                startActivityForResult(intent, 201);
            }

            // Slot 2 uses the same flow as slot 1, with crop code 202.
            if (requestCode == 102) {
                boolean isCamera = false;
                if (data == null) {
                    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Epasazh" + File.separator);
                    photoUri = Uri.fromFile(new File(dir, "userphoto"));
                    isCamera = true;
                } else {
                    String action = data.getAction();
                    isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                }
                if (isCamera) {
                    cropUri = ImagePicker.cameraUri;
                } else {
                    cropUri = data.getData();
                }
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("image", cropUri);
                intent.putExtra("cropMode", 3);
                startActivityForResult(intent, 202);
            }

            // Slot 3 uses the same flow, with crop code 203.
            if (requestCode == 103) {
                boolean isCamera = false;
                if (data == null) {
                    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Epasazh" + File.separator);
                    photoUri = Uri.fromFile(new File(dir, "userphoto"));
                    isCamera = true;
                } else {
                    String action = data.getAction();
                    isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                }
                if (isCamera) {
                    cropUri = ImagePicker.cameraUri;
                } else {
                    cropUri = data.getData();
                }
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("image", cropUri);
                intent.putExtra("cropMode", 3);
                startActivityForResult(intent, 203);
            }

            // Slot 4 uses the same flow, with crop code 204.
            if (requestCode == 104) {
                boolean isCamera = false;
                if (data == null) {
                    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Epasazh" + File.separator);
                    photoUri = Uri.fromFile(new File(dir, "userphoto"));
                    isCamera = true;
                } else {
                    String action = data.getAction();
                    isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                }
                if (isCamera) {
                    cropUri = ImagePicker.cameraUri;
                } else {
                    cropUri = data.getData();
                }
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("image", cropUri);
                intent.putExtra("cropMode", 3);
                startActivityForResult(intent, 204);
            }

            // Slot 5 uses the same flow, with crop code 205.
            if (requestCode == 105) {
                boolean isCamera = false;
                if (data == null) {
                    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Epasazh" + File.separator);
                    photoUri = Uri.fromFile(new File(dir, "userphoto"));
                    isCamera = true;
                } else {
                    String action = data.getAction();
                    isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                }
                if (isCamera) {
                    cropUri = ImagePicker.cameraUri;
                } else {
                    cropUri = data.getData();
                }
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("image", cropUri);
                intent.putExtra("cropMode", 3);
                startActivityForResult(intent, 205);
            }

            // The crop screen leaves its output in the static BitmapHolder.bitmap, and it must be
            // read here before another crop overwrites it. Showing and uploading happen at once,
            // so replacing a slot's image starts a new upload for it.
            if (requestCode == 201) {
                productBitmap1 = BitmapHolder.bitmap;
                productImage1.setLocalImageBitmap(productBitmap1);
                uploadImage1();
            }

            // Slot 2's crop result is shown and uploaded the same way.
            if (requestCode == 202) {
                productBitmap2 = BitmapHolder.bitmap;
                productImage2.setLocalImageBitmap(productBitmap2);
                uploadImage2();
            }

            // Slot 3's crop result is shown and uploaded the same way.
            if (requestCode == 203) {
                productBitmap3 = BitmapHolder.bitmap;
                productImage3.setLocalImageBitmap(productBitmap3);
                uploadImage3();
            }

            // Slot 4's crop result is shown and uploaded the same way.
            if (requestCode == 204) {
                productBitmap4 = BitmapHolder.bitmap;
                productImage4.setLocalImageBitmap(productBitmap4);
                uploadImage4();
            }

            // Slot 5's crop result is shown and uploaded the same way.
            if (requestCode == 205) {
                productBitmap5 = BitmapHolder.bitmap;
                productImage5.setLocalImageBitmap(productBitmap5);
                uploadImage5();
            }

            // This is the pick result for the card image in the registration dialogs. It follows
            // the same camera-or-gallery rule as the product slots, and its crop result comes back
            // as 141.
            if (requestCode == 140) {
                boolean isCamera = false;

                if (data == null) {
                    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Epasazh" + File.separator);
                    photoUri = Uri.fromFile(new File(dir, "userphoto"));
                    isCamera = true;
                } else {
                    String action = data.getAction();
                    isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                }

                if (isCamera) {
                    cropUri = ImagePicker.cameraUri;
                } else {
                    // The null check keeps data.getData() from being called when data is null.
                    cropUri = (data == null ? null : data.getData());
                }

                Intent cropIntent = new Intent(CreateProductActivity.this, CropImageActivity.class);
                cropIntent.putExtra("image", cropUri);
                cropIntent.putExtra("cropMode", 3);
                startActivityForResult(cropIntent, 141);
            }
            // The cropped bitmap is shown in the card view of the dialog currently open and kept
            // for submission.
            if (requestCode == 141) {
                cartMeliImage.setLocalImageBitmap(BitmapHolder.bitmap);
                cartMeliBitmap = BitmapHolder.bitmap;
            }
            // isCamera starts as true, so when data is null it stays true and cameraUri is used.
            // Its crop result comes back as 143.
            if (requestCode == 142) {
                boolean isCamera = true;

                if (data == null) {
                    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Epasazh" + File.separator);
                    photoUri = Uri.fromFile(new File(dir, "userphoto"));
                } else {
                    String action = data.getAction();
                    isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                }

                if (isCamera) {
                    cropUri = ImagePicker.cameraUri;
                } else {
                    cropUri = (data == null ? null : data.getData());
                }

                Intent mojvezIntent = new Intent(CreateProductActivity.this, CropImageActivity.class);
                mojvezIntent.putExtra("image", cropUri);
                mojvezIntent.putExtra("cropMode", 3);
                startActivityForResult(mojvezIntent, 143);
            }
            // The cropped bitmap is shown in the gold dialog's second image view and kept for
            // submission.
            if (requestCode == 143) {
                mojvezImage.setLocalImageBitmap(BitmapHolder.bitmap);
                mojvezBitmap = BitmapHolder.bitmap;
            }

            // This is the group picker's result under the "group" extra, and the code assumes data
            // is non-null. The group error mark is cleared, then the group image is requested by
            // id, with GroupImageLoadListener receiving it.
            if (requestCode == 301) {
                selectedGroup = (CategoryFilter) data.getSerializableExtra("group");
                groupErrorText.setError(false);
                ImageFetcher.getInstance(context).load(selectedGroup.id, new GroupImageLoadListener(this));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The launch intent is saved so onCreate can restore it and read the same "shop" extra
        // after recreation.
        super.onSaveInstanceState(outState);
        outState.putParcelable("intent", this.getIntent());
    }

    // validate discount price
    final boolean validateDiscountPrice() {
        // This check applies only while the discount switch is on. The shown final price has its
        // commas removed before parsing, so "12,500" gives 12500 and passes, while "2,900" gives
        // 2900 and fails. Text that is not digits makes parseInt throw NumberFormatException.
        if (discountSwitch.isChecked() && Integer.parseInt(finalPriceText.getText().toString().replace(",", "")) < 3000) {
            ToastHelper.showError(context, getString(R.string.errorPrice));
            return false;
        }
        return true;
    }

    // validate inventory
    final boolean validateInventory() {
        // This check applies only while online sale is on. An empty quantity fails first. Once
        // quantity is filled, a shipping status still at -1 fails next. With online sale off, both
        // error marks are cleared and it returns true.
        if (onlineSellSwitch.isChecked() && quantityInput.length() == 0) {
            ToastHelper.showError(context, getString(R.string.errorInventory));
            quantityInput.setError(true);
            return false;
        } else {
            quantityInput.setError(false);
            //validate Ersal status
            if (onlineSellSwitch.isChecked() && selectedErsalStatus == -1) {
                ToastHelper.showError(context, getString(R.string.sendingPrice));
                sendingPriceText.setError(true);
                return false;
            } else {
                sendingPriceText.setError(false);
            }
        }
        return true;
    }

    // validate price
    final boolean validatePrice() {
        // An empty price fails first. Otherwise commas are removed and the value must be at least
        // 3000, so "2,500" gives 2500 and fails. On either failure it focuses the field and
        // scrolls to the price anchor.
        if (priceInput.length() == 0) {
            ToastHelper.showError(context, getString(R.string.plzInsertPrice));
            priceInput.setError(true);
            priceInput.requestFocus();
            scrollToView(findViewById(R.id.scroll_destination_price));
            return false;
        } else if (Integer.parseInt(priceInput.getText().toString().replace(",", "")) < 3000) {
            ToastHelper.showError(context, getString(R.string.errorPrice));
            priceInput.setError(true);
            priceInput.requestFocus();
            scrollToView(findViewById(R.id.scroll_destination_price));
            return false;
        } else {
            priceInput.setError(false);
        }
        return true;
    }

    // validate group
    final boolean validateGroup() {
        // This fails while no group has come back from the picker. It then marks the group label
        // and scrolls to the spec anchor.
        if (selectedGroup == null) {
            ToastHelper.showError(context, getString(R.string.plzSelectGroup));
            groupErrorText.setError(true);
            groupErrorText.requestFocus();
            scrollToView(findViewById(R.id.scroll_destination_spec));
            return false;
        }
        groupErrorText.setError(false);
        return true;
    }

    // validate name
    final boolean validateName() {
        // The trimmed name needs at least 3 characters, so "  ab " trims to "ab" with length 2 and
        // fails.
        if (nameInput.getTrimedText().length() < 3) {
            ToastHelper.showError(context, getString(R.string.plzInsertNameProduct));
            nameInput.setError(true);
            nameInput.requestFocus();
            scrollToView(findViewById(R.id.scroll_destination_information));
            return false;
        } else {
            nameInput.setError(false);
        }
        return true;
    }

    // validate description
    final boolean validateDescription() {
        // The description uses the same 3-character trimmed minimum as the name.
        if (descriptionInput.getTrimedText().length() < 3) {
            ToastHelper.showError(context, getString(R.string.plzComments));
            descriptionInput.setError(true);
            descriptionInput.requestFocus();
            scrollToView(findViewById(R.id.scroll_destination_information));
            return false;
        } else {
            descriptionInput.setError(false);
        }
        return true;
    }

    // validate images
    final boolean validateImages() {
        // The in-flight check comes first, so this fails while any upload is pending even if
        // images are already listed. Only after that does an empty selectedImages fail.
        if (pendingUploads > 0) {
            ToastHelper.showError(context, getString(R.string.plzWaitUntilUpdateComplete));
            return false;
        } else {
            if (selectedImages.length() == 0) {
                ToastHelper.showError(context, getString(R.string.plzSelectImage));
                View imageDestination = findViewById(R.id.scroll_destination_images);
                imageErrorText.setError(true);
                scrollToView(imageDestination);
                return false;
            } else {
                imageErrorText.setError(false);
            }
        }
        return true;
    }

    /**
     * The retry view is given a listener that calls this method again, so each retry adds 1 to
     * pendingUploads and sets the flag again. The counter and flag are set before the upload
     * starts, and ImageUploadCallback1 is handed this activity.
     */
    final void uploadImage1() {
        imageFrame1.setVisibility(View.VISIBLE);
        imageProgress1.setVisibility(View.VISIBLE);
        imageRetry1.setVisibility(View.GONE);
        imageRetry1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImage1();
            }
        });
        pendingUploads++;
        imageUploading1 = true;
        ImagePicker.upload(context, shop, productBitmap1, new ImageUploadCallback1(this));
    }

    /**
     * Slot 2 follows the same sequence as uploadImage1 with its own views, flag and callback.
     */
    final void uploadImage2() {
        imageFrame2.setVisibility(View.VISIBLE);
        imageProgress2.setVisibility(View.VISIBLE);
        imageRetry2.setVisibility(View.GONE);
        imageRetry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImage2();
            }
        });

        pendingUploads++;
        imageUploading2 = true;
        ImagePicker.upload(context, shop, productBitmap2, new ImageUploadCallback2(this));
    }

    /**
     * Slot 3 follows the same sequence as uploadImage1.
     */
    final void uploadImage3() {
        imageFrame3.setVisibility(View.VISIBLE);
        imageProgress3.setVisibility(View.VISIBLE);
        imageRetry3.setVisibility(View.GONE);
        imageRetry3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImage3();
            }
        });

        pendingUploads++;
        imageUploading3 = true;
        ImagePicker.upload(context, shop, productBitmap3, new ImageUploadCallback3(this));
    }

    /**
     * Slot 4 follows the same sequence as uploadImage1.
     */
    final void uploadImage4() {
        imageFrame4.setVisibility(View.VISIBLE);
        imageProgress4.setVisibility(View.VISIBLE);
        imageRetry4.setVisibility(View.GONE);
        imageRetry4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImage4();
            }
        });

        pendingUploads++;
        imageUploading4 = true;
        ImagePicker.upload(context, shop, productBitmap4, new ImageUploadCallback4(this));
    }

    /**
     * Slot 5 follows the same sequence as uploadImage1.
     */
    final void uploadImage5() {
        imageFrame5.setVisibility(View.VISIBLE);
        imageProgress5.setVisibility(View.VISIBLE);
        imageRetry5.setVisibility(View.GONE);
        imageRetry5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImage5();
            }
        });

        pendingUploads++;
        imageUploading5 = true;
        ImagePicker.upload(context, shop, productBitmap5, new ImageUploadCallback5(this));
    }


    /**
     * The label is the subgroup name first, then the group, for example "Shoes / Clothing". Both
     * arguments must be non-null.
     */
    final void showSelectedGroup(CategoryFilter group, CategoryFilter subGroup) {
        selectedGroupText.setText(subGroup.name + " / " + group.name);
    }

    /**
     * The picker is sent "from" = 2, and its result comes back to onActivityResult as code 301.
     */
    public void onClickPickGroup(View view) {
        Intent intent = new Intent(context, GroupPickerActivity.class);
        intent.putExtra("from", 2);
        startActivityForResult(intent, 301);
    }

    /**
     * The view's top inside its parent is added to the parent's own top. For example, 40 inside a
     * parent at 1200 gives 1240. The scroll is posted to scrollView, so it runs after work already
     * queued on the UI thread.
     */
    private void scrollToView(View someView) {
        int someFrameY = someView.getTop();
        int someVerticalPosition = ((View) someView.getParent()).getTop() + someFrameY;
        scrollView.post(new ScrollRunnable(this , someVerticalPosition));
    }

    /**
     * Builds a fresh shipping dialog each time. Each of the four options has both a row panel and
     * a radio button with listeners.
     */
    public void onClickPickErsalStatus(View view) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View ersalDialogView = inflater.inflate(R.layout.dialog_pick_ersal, null);
        final RadioButton freeOption = (RadioButton) ersalDialogView.findViewById(R.id.rayegan);
        final RadioButton registerOption = (RadioButton) ersalDialogView.findViewById(R.id.sabet);
        final RadioButton postOption = (RadioButton) ersalDialogView.findViewById(R.id.post);
        final RadioButton freightOption = (RadioButton) ersalDialogView.findViewById(R.id.barbari);
        final EditTextFont registerPriceInput = (EditTextFont) ersalDialogView.findViewById(R.id.et_hazine_sabet);
        final EditTextFont postWeightInput = (EditTextFont) ersalDialogView.findViewById(R.id.et_vazn_post);

        LinearLayout freeRadioPanel = (LinearLayout) ersalDialogView.findViewById(R.id.rl_rayegan);
        LinearLayout registerRadioPanel = (LinearLayout) ersalDialogView.findViewById(R.id.rl_sabet);
        LinearLayout postRadioPanel = (LinearLayout) ersalDialogView.findViewById(R.id.rl_post);
        LinearLayout freightRadioPanel = (LinearLayout) ersalDialogView.findViewById(R.id.rl_barbari);
        freeRadioPanel.setOnClickListener(new RayeganOptionClick(this, freeOption));
        registerRadioPanel.setOnClickListener(new SabetOptionClick(this, registerOption));
        postRadioPanel.setOnClickListener(new PostOptionClick(this, postOption));
        freightRadioPanel.setOnClickListener(new BarbariOptionClick(this, freightOption));

        TextViewFont okButton = (TextViewFont) ersalDialogView.findViewById(R.id.button_ok);
        // The previous choice is restored here. Status 1 enables the cost field with
        // registeredCost and clears and disables the weight field. Status 2 does the reverse with
        // postWeight. Any other value leaves the radios unchecked.
        switch (selectedErsalStatus) {
            case 0:
                freeOption.setChecked(true);
                freeOption.requestFocus();
                break;
            case 1:
                registerOption.setChecked(true);
                registerPriceInput.setEnabled(true);
                registerPriceInput.setText(registeredCost + "");
                registerPriceInput.requestFocus();
                postWeightInput.setEnabled(false);
                postWeightInput.setText("");
                break;
            case 2:
                postOption.setChecked(true);
                postWeightInput.setEnabled(true);
                postWeightInput.setText(postWeight + "");
                postWeightInput.requestFocus();
                registerPriceInput.setEnabled(false);
                registerPriceInput.setText("");
                break;
            case 3:
                freightOption.setChecked(true);
                freightOption.requestFocus();
                break;
            default:
                break;
        }
        // The view is inflated anew each time, so these watchers never stack up on the same field.
        postWeightInput.addTextChangedListener(new PostWeightWatcher(this, postWeightInput));

        registerPriceInput.addTextChangedListener(new SabetCostWatcher(this));

        freeOption.setOnClickListener(new RayeganRadioClick(this, freeOption, registerOption, postOption, freightOption, postWeightInput, registerPriceInput));
        registerOption.setOnClickListener(new SabetRadioClick(this, freeOption, registerOption, postOption, freightOption, postWeightInput, registerPriceInput));
        // PostRadioClick takes the cost and weight inputs in the opposite order to the other three
        // radio listeners.
        postOption.setOnClickListener(new PostRadioClick(this, freeOption, registerOption, postOption, freightOption, registerPriceInput, postWeightInput));
        freightOption.setOnClickListener(new BarbariRadioClick(this, freeOption, registerOption, postOption, freightOption, postWeightInput, registerPriceInput));

        // The OK listener gets both inputs. The dialog shown below is kept in ersalDialog.
        okButton.setOnClickListener(new ErsalOkClick(this, registerPriceInput, postWeightInput));

        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        dialogBuilder.setView(ersalDialogView);
        ersalDialog = dialogBuilder.show();
    }

    /**
     * Status -1 clears the label, 0 to 3 set their string resources, and any other value leaves
     * the current text unchanged.
     */
    void showErsalStatus(int status) {
        switch (status) {
            case -1:
                ersalStatusText.setText("");
                break;
            case 0:
                ersalStatusText.setText(R.string.free);
                break;
            case 1:
                ersalStatusText.setText(R.string.fixedPrice);
                break;
            case 2:
                ersalStatusText.setText(R.string.post);
                break;
            case 3:
                ersalStatusText.setText(R.string.freight);
                break;
            default:
                break;
        }
    }

    /**
     * Tapping the row calls performClick on the switch, so the row acts like a tap on the switch
     * itself. The same holds for the discount, display and online-sale rows below.
     */
    public void onClickAddMoreInfo(View view) {
        addMoreInfoSwitch.performClick();
    }

    /**
     * Opens the first empty slot in order 1 to 5. For example, with slots 1 and 2 filled it opens
     * slot 3. With all five filled it only shows an error toast. A null view is passed because
     * those handlers do not read it.
     */
    public void onClickAfzoodanTasvirMahsool(View view) {
        if (productBitmap1 == null) {
            onClickAddImage1(null);
        } else if (productBitmap2 == null) {
            onClickAddImage2(null);
        } else if (productBitmap3 == null) {
            onClickAddImage3(null);
        } else if (productBitmap4 == null) {
            onClickAddImage4(null);
        } else if (productBitmap5 == null) {
            onClickAddImage5(null);
        } else {
            ToastHelper.showError(context, getString(R.string.fullImage));
        }
    }

    public void onClickTakhfifRow(View view) {
        discountSwitch.performClick();
    }

    public void onClickNamayeshRow(View view) {
        displaySwitch.performClick();
    }

    public void onClickOnlineSellRow(View view) {
        onlineSellSwitch.performClick();
    }

    /**
     * Opens the help screen with "karmozd" in its "website" extra.
     */
    public void onClickKarmozdRow(View view) {
        Intent goToHelpIntent = new Intent(this,HelpActivity.class);
        goToHelpIntent.putExtra("website" , "karmozd");
        startActivity(goToHelpIntent );
    }

    /**
     * Does nothing while slot 1 is uploading. A filled slot opens the shared two-item menu with
     * this slot's listener. An empty slot starts the picker with code 101, which leads into the
     * crop and upload chain.
     */
    public void onClickAddImage1(View view) {
        if (imageUploading1) return;
        if (productBitmap1 != null) {
            imageChooser.setItems(imageMenuItems, new ImageOptionsListener1(this));
            imageChooser.show();
        } else {
            ImagePicker.pick(this, 101);
        }
    }

    /**
     * Slot 2 follows the same rules as slot 1, with pick code 102.
     */
    public void onClickAddImage2(View view) {
        if (imageUploading2) return;
        if (productBitmap2 != null) {
            imageChooser.setItems(imageMenuItems, new ImageOptionsListener2(this));
            imageChooser.show();
        } else {
            ImagePicker.pick(this, 102);
        }
    }

    /**
     * Slot 3 follows the same rules, with pick code 103.
     */
    public void onClickAddImage3(View view) {
        if (imageUploading3) return;
        if (productBitmap3 != null) {
            imageChooser.setItems(imageMenuItems, new ImageOptionsListener3(this));
            imageChooser.show();
        } else {
            ImagePicker.pick(this, 103);
        }
    }

    /**
     * Slot 4 follows the same rules, with pick code 104.
     */
    public void onClickAddImage4(View view) {
        if (imageUploading4) return;
        if (productBitmap4 != null) {
            imageChooser.setItems(imageMenuItems, new ImageOptionsListener4(this));
            imageChooser.show();
        } else {
            ImagePicker.pick(this, 104);
        }
    }

    /**
     * Slot 5 follows the same rules, with pick code 105.
     */
    public void onClickAddImage5(View view) {
        if (imageUploading5) return;
        if (productBitmap5 != null) {
            imageChooser.setItems(imageMenuItems, new ImageOptionsListener5(this));
            imageChooser.show();
        } else {
            ImagePicker.pick(this, 105);
        }
    }

    /**
     * Opens the help screen with "img_rule" in its "website" extra.
     */
    public void onClickShowRule(View view) {
        Intent help = new Intent(this, HelpActivity.class);
        help.putExtra("website", "img_rule");
        startActivity(help);
    }

    public void onClickClose(View view) {
        finish();
    }

    /**
     * A shop with goldStatus 1 gets only a message. Otherwise the upgrade choice dialog opens,
     * with the silver option hidden when silverStatus is 1. That dialog is stored in
     * silverShopDialog.
     */
    public void showUpgradeDialog() {
        if (shop.goldStatus == 1) {
            ToastHelper.showMessage(context, getString(R.string.goldShop));
        } else {
            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View ertegaShopDialogView = inflater.inflate(R.layout.dialog_ertegha, null);

            View silverShop = ertegaShopDialogView.findViewById(R.id.silver_shop);
            View goldShop = ertegaShopDialogView.findViewById(R.id.gold_shop);

            if (shop.silverStatus == 1) {
                silverShop.setVisibility(View.GONE);
            }

            silverShop.setOnClickListener(new SilverShopClick(this));
            goldShop.setOnClickListener(new GoldShopClick(this));
            dialogBuilder.setView(ertegaShopDialogView);
            silverShopDialog = dialogBuilder.show();
        }
    }

    /**
     * Both stored images are cleared, and both image fields are re-pointed to this new dialog's
     * views, so results 141 and 143 draw into it. The submit listener receives the name, phone,
     * accept and website inputs.
     */
    final void showGoldShopDialog() {
        mojvezBitmap = null;
        cartMeliBitmap = null;

        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View registerView = inflater.inflate(R.layout.dialog_register_goldshop, null);
        final TextViewFont ersalButton = (TextViewFont) registerView.findViewById(R.id.ersal);
        cartMeliImage = (AutoOptimizedNetworkImageView) registerView.findViewById(R.id.add_cart_meli);
        mojvezImage = (AutoOptimizedNetworkImageView) registerView.findViewById(R.id.add_mojvez);

        final EditTextFont name = (EditTextFont) registerView.findViewById(R.id.et_name);
        final EditTextFont tell = (EditTextFont) registerView.findViewById(R.id.et_tell);
        final EditTextFont website = (EditTextFont) registerView.findViewById(R.id.et_website);
        final CheckBoxFont acceptCheck = (CheckBoxFont) registerView.findViewById(R.id.acceptRole);
        TextViewFont rule = (TextViewFont) registerView.findViewById(R.id.tv_rule);

        cartMeliImage.setOnClickListener(new CartMeliClick(this));
        mojvezImage.setOnClickListener(new MojvezClick(this));

        rule.setOnClickListener(new GoldRuleClick(this));

        ersalButton.setOnClickListener(new GoldShopSubmitClick(this, name, tell, acceptCheck, website));

        dialogBuilder.setView(registerView);
        goldShopDialog = dialogBuilder.show();
    }

    /**
     * Clears only cartMeliBitmap and re-points only cartMeliImage, so mojvezImage keeps whatever
     * it last referenced.
     */
    final void showSilverShopDialog() {
        cartMeliBitmap = null;
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View registerView = inflater.inflate(R.layout.dialog_register_silvershop, null);
        cartMeliImage = (AutoOptimizedNetworkImageView) registerView.findViewById(R.id.add_cart_meli);
        final TextViewFont ersalButton = (TextViewFont) registerView.findViewById(R.id.ersal);

        final EditTextFont name = (EditTextFont) registerView.findViewById(R.id.et_name);
        final EditTextFont tell = (EditTextFont) registerView.findViewById(R.id.et_tell);
        final EditTextFont bank = (EditTextFont) registerView.findViewById(R.id.et_bank);
        final EditTextFont accountNumber = (EditTextFont) registerView.findViewById(R.id.et_bank_account_number);
        final CheckBoxFont acceptCheck = (CheckBoxFont) registerView.findViewById(R.id.acceptRole);
        TextViewFont rule = (TextViewFont) registerView.findViewById(R.id.tv_rule);

        cartMeliImage.setOnClickListener(new SilverCartMeliClick(this));

        rule.setOnClickListener(new SilverRuleClick(this));

        ersalButton.setOnClickListener(new SilverShopSubmitClick(this, name, tell, bank, accountNumber,acceptCheck));

        dialogBuilder.setView(registerView);
        silverShopRegisterDialog = dialogBuilder.show();
    }

    /**
     * super.onBackPressed is not called, so Back alone never closes the screen. It only opens a
     * red confirmation dialog, and its two button listeners each receive the dialog.
     */
    @Override
    public void onBackPressed() {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle(context.getString(R.string.tavajoh));
        dialog.setMessage(
                "\u0634\u0645\u0627 \u062f\u0631 \u062d\u0627\u0644 \u0633\u0627\u062e\u062a \u0645\u062d\u0635\u0648\u0644 \u0647\u0633\u062a\u06cc\u062f. \u062f\u0631 \u0635\u0648\u0631\u062a \u062e\u0631\u0648\u062c \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u062d\u0630\u0641 \u0645\u06cc \u06af\u0631\u062f\u062f.\n \u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u062e\u0627\u0631\u062c \u0645\u06cc \u0634\u0648\u06cc\u062f\u061f");
        dialog.setColor(Color.RED);
        dialog.addButton(context.getString(R.string.khorooj), new ExitConfirmClick(this, dialog));
        dialog.addButton(context.getString(R.string.enseraf), new ExitCancelClick(this, dialog));
        dialog.show();
    }
}
