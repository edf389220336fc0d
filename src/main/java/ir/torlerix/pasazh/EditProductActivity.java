/*
 * Loads one existing product by the "product_uid" intent extra, fills an edit form with its
 * fields, and checks the form before saving. Each of the five image slots follows a chain of
 * request codes: 101–105 pick or capture, then 201–205 crop, then the slot's bitmap is uploaded.
 * The per-slot bitmap, URL and uploading-flag fields are shared with listener objects that receive
 * this activity, and pendingUploads counts uploads in flight. populateFields reads the product
 * field, so product must be set before it runs. The validateX methods each show a toast and mark a
 * view with an error when they fail, and return true only when their check passes.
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

import api.ImageFetcher;
import api.ProductApi;

import com.kyleduo.switchbutton.SwitchButton;

import java.io.File;

import model.CategoryFilter;
import DataModels.Product;
import DataModels.Shop;
import util.BitmapHolder;
import util.ImageLoaderManager;
import util.ImagePicker;
import util.ToastHelper;

public class EditProductActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * -1 means no shipping option chosen yet: validateInventory rejects it while online selling is
     * on, and showErsalStatus shows an empty label for it. Values 0–3 match the radio buttons in
     * the shipping dialog and the label cases in showErsalStatus.
     */
    int ersalStatus = -1;
    TextViewFont finalPriceLabel;
    private TextViewFont addImageLabel;
    private TextViewFont shippingCostLabel;
    private TextViewFont ersalStatusLabel;
    private TextViewFont saveButton;
    /**
     * Image views for slots 1–5. The crop result for a slot is previewed here with
     * setLocalImageBitmap before its upload starts.
     */
    AutoOptimizedNetworkImageView image1View;
    AutoOptimizedNetworkImageView image2View;
    AutoOptimizedNetworkImageView image3View;
    AutoOptimizedNetworkImageView image4View;
    AutoOptimizedNetworkImageView image5View;
    /**
     * Bound only while a shop upgrade dialog is built, in showGoldShopDialog or
     * showSilverShopDialog. Results 141 and 143 write into these views, so the matching dialog
     * must be shown first.
     */
    private AutoOptimizedNetworkImageView idCardImage;
    private AutoOptimizedNetworkImageView licenseImage;
    private TextViewFont groupLabel;
    private TextViewFont selectedGroupLabel;
    NestedScrollView scrollView;
    /**
     * Only selectedGroup, not this field, is read by validateGroup.
     */
    CategoryFilter group;
    EditTextFont nameField;
    EditTextFont descriptionField;
    EditTextFont linkField;
    EditTextFont technicalInfoField;
    EditTextFont priceField;
    EditTextFont discountPriceField;
    EditTextFont discountPercentField;
    TextViewFont karmozdLabel;
    LinearLayout addMoreInfoPanel;
    LinearLayout quantityPanel;
    EditTextFont quantityField;
    SwitchButton addMoreInfoSwitch;
    SwitchButton changeSwitch;
    SwitchButton displaySwitch;
    SwitchButton onlineSellSwitch;
    SwitchButton discountSwitch;
    /**
     * Built from external storage plus "Epasazh/userphoto" when a pick returns no intent, but it
     * is never passed to the crop screen.
     */
    private Uri photoUri;
    androidx.appcompat.app.AlertDialog ersalStatusDialog;
    LinearLayout discountPanel;
    /**
     * A non-null bitmap marks a slot as filled. onClickAddImageN then offers the options dialog
     * instead of the picker, and onClickAfzoodanTasvirMahsool skips to the next slot whose bitmap
     * is null.
     */
    Bitmap image1Bitmap = null;
    Bitmap image2Bitmap = null;
    Bitmap image3Bitmap = null;
    Bitmap image4Bitmap = null;
    Bitmap image5Bitmap = null;
    Bitmap idCardBitmap;
    Bitmap licenseBitmap;
    /**
     * Holds the URI most recently sent to CropImageActivity, taken either from
     * ImagePicker.cameraUri or from the result intent's data.
     */
    private Uri imageUri;
    private TextViewFont messageText;
    private View messageFrame;
    util.dialog.ImagePickerDialog imagePicker;
    Activity activity;
    /**
     * The two labels given to imagePicker when a slot already holds an image. The chosen index
     * goes to the ImageNOptionListener of that slot.
     */
    private final String[] pickerOptions = {"\u0627\u0646\u062a\u062e\u0627\u0628 \u062a\u0635\u0648\u06cc\u0631 \u062c\u062f\u06cc\u062f",
            "\u062d\u0630\u0641 \u062a\u0635\u0648\u06cc\u0631"};
    /**
     * Both start at -1 and are replaced with the product's stored values in populateFields. The
     * shipping dialog writes them into its inputs as plain text.
     */
    int sabetCost=-1;
    int postWeight=-1;
    /**
     * An empty string means the slot has no image on the server. populateFields copies the
     * product's raw image values here, while the full URL from getImageUrl goes only to the image
     * loader. validateImages requires only image1Url to be non-empty.
     */
    String image1Url = "";
    String image2Url = "";
    String image3Url = "";
    String image4Url = "";
    String image5Url = "";
    /**
     * Raised by one in each uploadImageN call. validateImages blocks saving while it is above
     * zero, so every upload must be matched by one decrement when it ends or fails, or saving
     * stays blocked.
     */
    int pendingUploads = 0;
    int defaultSelection=1;
    /**
     * Null until a group is resolved, either the product's own group or one returned from the
     * group picker with request 301. validateGroup fails while it is null.
     */
    CategoryFilter selectedGroup;
    androidx.appcompat.app.AlertDialog shopTypeDialog;
    androidx.appcompat.app.AlertDialog goldShopDialog;
    androidx.appcompat.app.AlertDialog silverShopDialog;
    boolean pendingImage0 = false;
    /**
     * Set true by uploadImageN before its upload starts. While it is true, the matching
     * onClickAddImageN ignores taps; for slots 3–5 that check sits only in the branch where the
     * slot is filled.
     */
    boolean uploadingImage1 = false;
    boolean uploadingImage2 = false;
    boolean uploadingImage3 = false;
    boolean uploadingImage4 = false;
    boolean uploadingImage5 = false;
    Product product;
    Shop shop;
    Context context;
    /**
     * Defaults to -1 when the intent has no "product_uid" extra, and is passed to
     * ProductApi.getProduct as it is.
     */
    private int productUid;
    /**
     * Non-cancelable loading dialog shown by loadProductInfo. It is kept in a field so that code
     * holding this activity can close it.
     */
    dialogs.LoadingDialog progressDialog;
    /**
     * Each slot has a frame holding a progress view and a retry view. uploadImageN shows the frame
     * and the progress view and hides the retry view.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the locale is set before any layout is
        // inflated.
        util.LocaleHelper.setLocale(this, "en");
        super.onCreate(savedInstanceState);
        // context and activity both point to this activity. activity is what ImagePicker.pick
        // receives, so the pick result comes back to onActivityResult here.
        context = this;
        activity = this;
        util.LocaleHelper.setStatusBarColor(context, getWindow(), R.color.colorPrimaryDark);
        setContentView(R.layout.activity_edit_product);

        saveButton = (TextViewFont) findViewById(R.id.save);
        image1View = (AutoOptimizedNetworkImageView) findViewById(R.id.image1_newproduct);
        image2View = (AutoOptimizedNetworkImageView) findViewById(R.id.image2_newproduct);
        image3View = (AutoOptimizedNetworkImageView) findViewById(R.id.image3_newproduct);
        image4View = (AutoOptimizedNetworkImageView) findViewById(R.id.image4_newproduct);
        image5View = (AutoOptimizedNetworkImageView) findViewById(R.id.image5_newproduct);
        selectedGroupLabel = (TextViewFont) findViewById(R.id.tv_selected_group);
        nameField=(EditTextFont)findViewById(R.id.name_newproduct);
        descriptionField=(EditTextFont)findViewById(R.id.description_newproduct);
        linkField =(EditTextFont)findViewById(R.id.link_newproduct);
        technicalInfoField=((EditTextFont)findViewById(R.id.technicalInfo_newproduct));
        priceField=(EditTextFont)findViewById(R.id.price);
        discountPriceField=(EditTextFont)findViewById(R.id.price_discount);
        discountPercentField=(EditTextFont)findViewById(R.id.percent_discont);
        finalPriceLabel =(TextViewFont) findViewById(R.id.final_price);
        addMoreInfoSwitch = (SwitchButton)findViewById(R.id.add_more_info_switch);
        changeSwitch = (SwitchButton)findViewById(R.id.chane_switch);
        displaySwitch = (SwitchButton)findViewById(R.id.namayesh_switch);
        onlineSellSwitch=(SwitchButton)findViewById(R.id.online_sell_switch);
        discountSwitch = (SwitchButton)findViewById(R.id.takhfif_switch);
        discountPanel = (android.widget.LinearLayout)findViewById(R.id.takhfif_panel);
        addMoreInfoPanel =(android.widget.LinearLayout)findViewById(R.id.ll_add_more_info);
        ersalStatusLabel =(TextViewFont) findViewById(R.id.tv_selected_ersal_status);
        scrollView = (NestedScrollView)findViewById(R.id.nsv);
        addImageLabel =(TextViewFont)findViewById(R.id.afzoodan_tasvir_mahsool);
        groupLabel = (TextViewFont)findViewById(R.id.entekhab_gorooh_mahsool);
        shippingCostLabel = (TextViewFont)findViewById(R.id.entekhab_hazine_ersal);
        quantityPanel =(LinearLayout)findViewById(R.id.quantiti_panel);
        quantityField =(EditTextFont)findViewById(R.id.et_quantit);
        messageText=(TextViewFont)findViewById(R.id.message);
        messageFrame=findViewById(R.id.frame_message);
        imagePicker = new util.dialog.ImagePickerDialog(context);
        karmozdLabel =(TextViewFont)findViewById(R.id.tv_karmozd);

        imageFrame1 = findViewById(R.id.frameImage1);
        // The progress and retry views are looked up inside their own frame, so each slot's ids
        // only have to be unique within that frame.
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

        // Puts back the intent stored by onSaveInstanceState, so the product_uid read just below
        // still holds after the activity is recreated.
        if (savedInstanceState != null) {
            setIntent(savedInstanceState.getParcelable("intent"));
        }

        productUid = getIntent().getIntExtra("product_uid", -1);

        // Starts the product request with the uid read above. The switch and save listeners are
        // attached after this call.
        loadProductInfo();

        addMoreInfoSwitch.setOnCheckedChangeListener(new AddMoreInfoCheckedListener(this));

        saveButton.setOnClickListener(new SaveClickListener(this));

        // Puts focus on the name field once the screen is built.
        nameField.requestFocus();
    }

    // 10x/140/142: a picked or captured image is sent to cropping; 20x/141/143: the cropped result is used
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK, such as a cancelled pick or crop, is ignored, so the
        // slot keeps its current image.
        if (resultCode == RESULT_OK) {

            if (requestCode == 101) {
                // Starts as true so that a null result intent counts as a camera capture without
                // reading any action.
                boolean isCamera = true;

                // A null result intent is treated as a camera capture. A non-null intent with no
                // action is treated as a gallery pick. For a capture, the crop input is
                // ImagePicker.cameraUri, not photoUri.
                if (data == null) {
                    File file = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Epasazh" + File.separator);
                    photoUri = Uri.fromFile(new File(file, "userphoto"));

                } else {
                    String action = data.getAction();
                    if (action == null) {
                        isCamera = false;
                    } else {
                        // A non-null action counts as a capture only when it equals
                        // ACTION_IMAGE_CAPTURE. Any other action is treated like a gallery pick
                        // and uses data.getData().
                        isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                    }
                }

                if (isCamera) {
                    imageUri = ImagePicker.cameraUri;
                } else {
                    imageUri = data.getData();
                }

                // Every pick code leads to a crop request 100 higher, using the same cropMode 3.
                // For example, 103 starts crop request 203, whose result fills slot 3.
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("image", imageUri);
                intent.putExtra("cropMode", 3);
                startActivityForResult(intent, 201);
            }

            if (requestCode == 102) {
                boolean isCamera = true;

                if (data == null) {
                    File file = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Epasazh" + File.separator);
                    photoUri = Uri.fromFile(new File(file, "userphoto"));

                } else {
                    String action = data.getAction();
                    if (action == null) {
                        isCamera = false;
                    } else {
                        isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                    }
                }

                if (isCamera) {
                    imageUri = ImagePicker.cameraUri;
                } else {
                    imageUri = data.getData();
                }

                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("image", imageUri);
                intent.putExtra("cropMode", 3);
                startActivityForResult(intent, 202);
            }

            if (requestCode == 103) {
                boolean isCamera = true;

                if (data == null) {
                    File file = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Epasazh" + File.separator);
                    photoUri = Uri.fromFile(new File(file, "userphoto"));

                } else {
                    String action = data.getAction();
                    if (action == null) {
                        isCamera = false;
                    } else {
                        isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                    }
                }

                if (isCamera) {
                    imageUri = ImagePicker.cameraUri;
                } else {
                    imageUri = data.getData();
                }

                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("image", imageUri);
                intent.putExtra("cropMode", 3);

                startActivityForResult(intent, 203);
            }

            if (requestCode == 104) {
                boolean isCamera = true;

                if (data == null) {
                    File file = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Epasazh" + File.separator);

                    photoUri = Uri.fromFile(new File(file, "userphoto"));

                } else {
                    String action = data.getAction();
                    if (action == null) {
                        isCamera = false;
                    } else {
                        isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                    }
                }

                if (isCamera) {
                    imageUri = ImagePicker.cameraUri;
                } else {
                    imageUri = data.getData();
                }

                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("image", imageUri);
                intent.putExtra("cropMode", 3);

                startActivityForResult(intent, 204);
            }

            if (requestCode == 105) {
                boolean isCamera = true;

                if (data == null) {
                    File file = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Epasazh" + File.separator);
                    photoUri = Uri.fromFile(new File(file, "userphoto"));

                } else {
                    String action = data.getAction();
                    if (action == null) {
                        isCamera = false;
                    } else {
                        isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                    }
                }

                if (isCamera) {
                    imageUri = ImagePicker.cameraUri;
                } else {
                    imageUri = data.getData();
                }

                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("image", imageUri);
                intent.putExtra("cropMode", 3);

                startActivityForResult(intent, 205);
            }

            if (requestCode == 201) {

                // The cropped image is read from the static BitmapHolder.bitmap, not from the
                // result intent. The crop screen must therefore set it before returning RESULT_OK.
                // The bitmap is previewed and then its upload starts.
                image1Bitmap = BitmapHolder.bitmap;

                image1View.setLocalImageBitmap(image1Bitmap);
                uploadImage1();
            }

            if (requestCode == 202) {
                image2Bitmap = BitmapHolder.bitmap;
                image2View.setLocalImageBitmap(image2Bitmap);
                uploadImage2();
            }

            if (requestCode == 203) {
                image3Bitmap = BitmapHolder.bitmap;
                image3View.setLocalImageBitmap(image3Bitmap);
                uploadImage3();
            }

            if (requestCode == 204) {
                image4Bitmap = BitmapHolder.bitmap;
                image4View.setLocalImageBitmap(image4Bitmap);
                uploadImage4();
            }

            if (requestCode == 205) {
                image5Bitmap = BitmapHolder.bitmap;
                image5View.setLocalImageBitmap(image5Bitmap);
                uploadImage5();
            }


            if (requestCode == 140) {

                boolean isCamera = true;

                if (data == null) {
                    File file =
                            new File(Environment
                                    .getExternalStorageDirectory() +
                                    File.separator + "Epasazh" + File.separator);

                    photoUri = Uri.fromFile(new File(file, "userphoto"));

                } else {
                    String action = data.getAction();
                    if (action == null) {
                        isCamera = false;
                    } else {
                        isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                    }
                }

                if (isCamera) {
                    imageUri = ImagePicker.cameraUri;
                } else {
                    // Unlike the slot codes, this branch checks for a null intent before reading
                    // its data.
                    imageUri = data == null ? null : data.getData();
                }

                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("image", imageUri);
                intent.putExtra("cropMode", 3);

                startActivityForResult(intent, 141);
            }

            // The ID card image is only stored and previewed here; nothing is uploaded.
            // idCardImage must already be bound by one of the shop upgrade dialogs.
            if (requestCode == 141) {
                idCardImage.setLocalImageBitmap(BitmapHolder.bitmap);
                idCardBitmap = BitmapHolder.bitmap;
            }

            if (requestCode == 142) {

                boolean isCamera = true;

                if (data == null) {
                    File file = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Epasazh" +
                            File.separator);

                    photoUri = Uri.fromFile(new File(file, "userphoto"));

                } else {
                    String action = data.getAction();
                    if (action == null) {
                        isCamera = false;
                    } else {
                        isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                    }
                }

                if (isCamera) {
                    imageUri = ImagePicker.cameraUri;
                } else {
                    imageUri = data == null ? null : data.getData();
                }

                Intent intent =
                        new Intent(this, CropImageActivity.class);
                intent.putExtra("image", imageUri);
                intent.putExtra("cropMode", 3);

                startActivityForResult(intent, 143);
            }

            if (requestCode == 143) {
                // licenseImage is bound only by showGoldShopDialog, so this result works only
                // after that dialog has been shown.
                licenseImage.setLocalImageBitmap(BitmapHolder.bitmap);
                licenseBitmap = BitmapHolder.bitmap;
            }

            // Result of onClickPickGroup. It reads the "group" serializable extra from data, then
            // looks up the group's details by uid through PickedGroupLoadListener.
            if (requestCode == 301) {
                selectedGroup=(CategoryFilter)data.getSerializableExtra("group");
                ImageFetcher.getInstance(context).load(selectedGroup.uid, new PickedGroupLoadListener(this));
            }


        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the launching intent so that onCreate can restore it, along with product_uid,
        // when the activity is recreated.
        outState.putParcelable("intent", getIntent());
    }

    /**
     * Shows a loading dialog the user cannot dismiss, then requests the product by productUid.
     * ProductLoadListener receives this activity and gets the response.
     */
    private void loadProductInfo() {
        progressDialog = new dialogs.LoadingDialog(context);
        progressDialog.setMessage(getString(R.string.waitingForLoudInfo));
        progressDialog.setCancelable(false);
        progressDialog.show();
        ProductApi.getProduct(context, productUid, new ProductLoadListener(this));
    }

    final void populateFields() {

        // The text watchers are attached before the fields are filled, so the setText calls below
        // fire them just as typing would.
        priceField.addTextChangedListener(new PriceTextWatcher(this));

        discountPercentField.addTextChangedListener(new DiscountPercentTextWatcher(this));

        discountPriceField.addTextChangedListener(new DiscountPriceTextWatcher(this));

        // The discount and online-sell listeners are attached before setChecked restores those
        // switches further down.
        discountSwitch.setOnCheckedChangeListener(new DiscountCheckedListener(this));

        onlineSellSwitch.setOnCheckedChangeListener(new OnlineSellCheckedListener(this));

        // product.image1 through image5 must be non-null. An empty value means the slot has no
        // image and is left empty. Each filled slot is loaded from product.getImageUrl(context, n)
        // with its own listener.
        if (product.image1.length() > 0) {
            ImageLoaderManager.getInstance(context).getLoader().load(product.getImageUrl(context, 1), new Image1LoadListener(this));
            image1Url = product.image1;
        }

        if (product.image2.length() > 0) {
            ImageLoaderManager.getInstance(context).getLoader().load(product.getImageUrl(context, 2), new Image2LoadListener(this));
            image2Url = product.image2;
        }

        if (product.image3.length() > 0) {
            ImageLoaderManager.getInstance(context).getLoader().load(product.getImageUrl(context, 3), new Image3LoadListener(this));
            image3Url=product.image3;
        }

        if (product.image4.length() > 0) {
            ImageLoaderManager.getInstance(context).getLoader().load(product.getImageUrl(context, 4), new Image4LoadListener(this));
            image4Url=product.image4;
        }

        if (product.image5.length() > 0) {
            ImageLoaderManager.getInstance(context).getLoader().load(product.getImageUrl(context, 5), new Image5LoadListener(this));
            image5Url=product.image5;
        }

        // A product status of 2 shows its statusMessage in the message frame. Any other status
        // leaves the frame as the layout set it.
        if (product.status == 2) {
            messageText.setText(product.statusMessage);
            messageFrame.setVisibility(View.VISIBLE);
        }

        nameField.setText(product.name);
        descriptionField.setText(product.description);
        technicalInfoField.setText(product.technicalInfo);
        linkField.setText(product.link);
        priceField.setText("" + product.price);

        // The discount switch is turned on when either value is non-zero, and each field is filled
        // only when its own value is non-zero. For example, percent 10 and price 0 turn the switch
        // on, put "10" in the percent field and leave the price field empty.
        if (product.discountPercent != 0 || product.discountPrice != 0) {
            discountSwitch.setChecked(true);

            if (product.discountPercent != 0) {
                discountPercentField.setText("" + product.discountPercent);
            }

            if (product.discountPrice != 0) {
                discountPriceField.setText("" + product.discountPrice);
            }
        }

        // The more-info switch is turned on when the technical info or the link is non-empty. Both
        // fields were already filled above.
        if (product.technicalInfo.length() != 0 ||
                product.link.length() != 0) {
            addMoreInfoSwitch.setChecked(true);

            if (product.technicalInfo.length() != 0) {
                technicalInfoField.setText(product.technicalInfo);
            }
        }

        // Only the value 1 turns the switch on. Any other value, 0 included, turns it off.
        if (product.negotiable == 1) {
            changeSwitch.setChecked(true);
        } else {
            changeSwitch.setChecked(false);
        }

        if (product.visible == 1) {
            displaySwitch.setChecked(true);
        } else {
            displaySwitch.setChecked(false);
        }


        // The quantity panel is shown and filled only for online-sell products. Otherwise its
        // visibility is left as the layout defines it.
        if (product.onlineSell == 1) {
            onlineSellSwitch.setChecked(true);
            quantityPanel.setVisibility(View.VISIBLE);
            quantityField.setText("" + product.quantity);
        } else {
            onlineSellSwitch.setChecked(false);
        }

        // The stored shipping choice is copied into the fields that the shipping dialog reads, so
        // the dialog opens with that option selected and its input filled.
        ersalStatus = product.shippingType;
        postWeight = product.postWeight;
        sabetCost=product.fixedShippingCost;
        showErsalStatus(ersalStatus);
        // Looks up the product's group by groupUid. ProductGroupLoadListener receives this
        // activity and handles the result.
        ImageFetcher.getInstance(context).load(product.groupUid, new ProductGroupLoadListener(this));
    }


    /**
     * Ignored while slot 1 is uploading. A filled slot opens the two-option dialog. An empty slot
     * starts a pick whose result arrives as request 101.
     */
    public void onClickAddImage1(View view) {
        if (uploadingImage1) {
            return;
        }

        if (image1Bitmap != null) {
            imagePicker.setItems(pickerOptions,new Image1OptionListener(this));
            imagePicker.show();
        } else {
            ImagePicker.pick(activity, 101);
        }
    }


    public void onClickAddImage2(View view) {
        if (uploadingImage2) {
            return;
        }

        if (image2Bitmap != null) {
            imagePicker.setItems(pickerOptions,new Image2OptionListener(this));
            imagePicker.show();

        } else {

            ImagePicker.pick(activity, 102);
        }
    }


    /**
     * Request 103 starts the pick for slot 3. Here the upload check applies only when the slot
     * already holds a bitmap.
     */
    public void onClickAddImage3(View view) {

        if (image3Bitmap != null) {
            if (uploadingImage3) {
                return;
            }

            imagePicker.setItems(pickerOptions,new Image3OptionListener(this));
            imagePicker.show();

        } else {
            ImagePicker.pick(activity, 103);
        }
    }

    public void onClickAddImage4(View view) {
        if (image4Bitmap != null) {
            if (uploadingImage4) {
                return;
            }
            imagePicker.setItems(pickerOptions,new Image4OptionListener(this));
            imagePicker.show();
        } else {
            ImagePicker.pick(activity, 104);
        }

    }


    public void onClickAddImage5(View view) {
        if (image5Bitmap != null) {

            if (uploadingImage5) {
                return;
            }

            imagePicker.setItems(pickerOptions,new Image5OptionListener(this));
            imagePicker.show();
        } else {
            ImagePicker.pick(activity, 105);
        }

    }


     /**
      * Shows the parent and child names joined by " / ". For example, parent "A" and group "B"
      * give "A / B".
      */
     final void updateGroupLabel(CategoryFilter group, CategoryFilter parentGroup) {
        selectedGroupLabel.setText(parentGroup.name + " / " + group.name);
    }


    public void onClickPickGroup(View view) {

        // Sends a "from" value of 2 to GroupPickerActivity. The chosen group comes back as request
        // 301.
        Intent pickGroupIntent = new Intent(context, GroupPickerActivity.class);
        pickGroupIntent.putExtra("from", 2);
        startActivityForResult(pickGroupIntent, 301);
    }


    /**
     * Both checks apply only while online selling is on. An empty quantity fails first. Otherwise
     * the quantity error is cleared, and an ersalStatus of -1 then fails and marks the shipping
     * label. With online selling off, the method returns true without touching either error state.
     */
    final boolean validateInventory() {
        if (onlineSellSwitch.isChecked() && quantityField.length() == 0) {
            ToastHelper.showToast(context,getString(R.string.errorInventory));
            quantityField.setError(true);
            return false;
        } else {
            quantityField.setError(false);
            if ((onlineSellSwitch.isChecked() && ersalStatus==-1)){
                ToastHelper.showToast(context,getString(R.string.sendingPrice));
                shippingCostLabel.setError(true);
                return false;
            }else {
                shippingCostLabel.setError(false);
            }
        }


        return true;
    }

    /**
     * Commas are removed before parsing, so the field must hold only digits and commas. For
     * example, "2,500" becomes 2500, which is below 3000 and fails, while "3,000" passes. An empty
     * field fails before any parsing.
     */
    final boolean validatePrice() {

        if (priceField.length() == 0) {
            ToastHelper.showToast(context,getString(R.string.plzInsertPrice));
            priceField.setError(true);
            priceField.requestFocus();
            scrollToView(findViewById(R.id.scroll_destination_price));
        } else if ((Long.parseLong(priceField.getText().toString().replace(",", ""))) < 3000) {
            ToastHelper.showToast(context,getString(R.string.errorPrice));
            priceField.setError(true);
            priceField.requestFocus();
            scrollToView(findViewById(R.id.scroll_destination_price));
        } else {
            priceField.setError(false);
            return true;
        }

        return false;
    }

    final boolean validateGroup() {
        // Passes once the product's group has loaded or another group has been picked.
        if (selectedGroup == null) {
            ToastHelper.showToast(context,getString(R.string.plzSelectGroup));
            groupLabel.setError(true);
            scrollToView(findViewById(R.id.scroll_destination_spec));
        } else {
            groupLabel.setError(false);
            return true;
        }

        return false;
    }

    /**
     * Fails when getTrimedText has fewer than 3 characters. For example, "ab" fails and "abc"
     * passes.
     */
    final boolean validateName() {
        if (nameField.getTrimedText().length() < 3) {
            ToastHelper.showToast(context,getString(R.string.longName));
            nameField.setError(true);
            scrollToView(findViewById(R.id.scroll_destination_information));
        } else {
            nameField.setError(false);
            return true;
        }

        return false;
    }

    final boolean validateDescription() {
        // Uses the same three-character minimum as the name, and also moves focus to the
        // description field.
        if (descriptionField.getTrimedText().length() < 3) {
            ToastHelper.showToast(context,getString(R.string.plzComments));
            descriptionField.setError(true);
            descriptionField.requestFocus();
            scrollToView(findViewById(R.id.scroll_destination_information));
        } else {
            descriptionField.setError(false);
            return true;
        }

        return false;
    }

    /**
     * Uploads still running are checked first, and only a toast is shown for them. Then only slot
     * 1 is required: image1Url must be non-empty, while slots 2–5 may stay empty.
     */
    final boolean validateImages() {

        if (pendingUploads > 0) {
            ToastHelper.showToast(context,getString(R.string.plzWaitUntilUpdateComplete));
        } else if (image1Url.length() == 0) {
            ToastHelper.showToast(context,getString(R.string.plzSelectImage));

            View destination = findViewById(R.id.scroll_destination_images);
            addImageLabel.setError(true);

            scrollToView(destination);
        } else {
            addImageLabel.setError(false);
            return true;
        }

        return false;
    }

    /**
     * The target is the view's top plus its parent's top. For example, a view at 40 inside a
     * parent at 600 gives 640. This assumes the parent sits directly in the scroll content. The
     * scroll is posted to the scroll view's message queue instead of running at once.
     */
    private void scrollToView(View view) {
        int y = view.getTop();
        int y2 = ((View)view.getParent()).getTop();
        final int scrollDestination = y + y2;

        scrollView.post(new ScrollToRunnable(this, scrollDestination));
    }

    /**
     * Builds a new dialog on every call. Both inputs are disabled first, then only the input for
     * the current option is enabled, filled and focused. An ersalStatus of -1 leaves every radio
     * button unchecked.
     */
    public void onClickPickErsalStatus(View view) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_pick_ersal, null);

        final RadioButton free = (RadioButton) dialogView.findViewById(R.id.rayegan);
        final RadioButton sabet = (RadioButton) dialogView.findViewById(R.id.sabet);
        final RadioButton post = (RadioButton) dialogView.findViewById(R.id.post);
        final RadioButton barbari = (RadioButton) dialogView.findViewById(R.id.barbari);
        final EditTextFont hazineSabet = (EditTextFont) dialogView.findViewById(R.id.et_hazine_sabet);
        final EditTextFont vazneMoarefinShode = (EditTextFont) dialogView.findViewById(R.id.et_vazn_post);

        LinearLayout rlRayegan = (LinearLayout) dialogView.findViewById(R.id.rl_rayegan);
        LinearLayout rlSabet = (LinearLayout) dialogView.findViewById(R.id.rl_sabet);
        LinearLayout rlPost = (LinearLayout) dialogView.findViewById(R.id.rl_post);
        LinearLayout rlBarbari = (LinearLayout) dialogView.findViewById(R.id.rl_barbari);

        rlRayegan.setOnClickListener(new FreeRowClickListener(this, free));
        rlSabet.setOnClickListener(new FixedPriceRowClickListener(this, sabet));
        rlPost.setOnClickListener(new PostRowClickListener(this, post));
        rlBarbari.setOnClickListener(new FreightRowClickListener(this, barbari));

        final TextViewFont okButton = (TextViewFont) dialogView.findViewById(R.id.button_ok);


        vazneMoarefinShode.setEnabled(false);
        hazineSabet.setEnabled(false);
        switch (ersalStatus) {
            case 0:
                free.setChecked(true);
                break;

            case 1:
                sabet.setChecked(true);
                hazineSabet.setEnabled(true);
                hazineSabet.setText(""+sabetCost);
                hazineSabet.requestFocus();
                break;

            case 2:
                post.setChecked(true);
                vazneMoarefinShode.setEnabled(true);
                vazneMoarefinShode.setText(""+postWeight);
                vazneMoarefinShode.requestFocus();
                break;

            case 3:
                barbari.setChecked(true);
                break;
        }

        // The weight watcher also receives its own field. The post radio listener takes the two
        // inputs in the opposite order from the other three listeners (fixed cost, then weight).
        vazneMoarefinShode.addTextChangedListener(new PostWeightTextWatcher(this,vazneMoarefinShode));
        hazineSabet.addTextChangedListener(new FixedCostTextWatcher(this));
        free.setOnClickListener(new FreeRadioClickListener(this,free,sabet,post,barbari,vazneMoarefinShode,hazineSabet));
        sabet.setOnClickListener(new FixedPriceRadioClickListener(this,free,sabet,post,barbari,vazneMoarefinShode,hazineSabet));
        post.setOnClickListener(new PostRadioClickListener(this,free,sabet,post,barbari,hazineSabet,vazneMoarefinShode));
        barbari.setOnClickListener(new FreightRadioClickListener(this,free,sabet,post,barbari,vazneMoarefinShode,hazineSabet));

        okButton.setOnClickListener(new ErsalOkClickListener(this,hazineSabet,vazneMoarefinShode));

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setView(dialogView);
        // The shown dialog is kept in ersalStatusDialog, where the listeners that received this
        // activity can reach it.
        ersalStatusDialog = builder.show();
    }


    /**
     * Values outside -1 to 3 fall through the switch and leave the label unchanged.
     */
    void showErsalStatus(int ersalStatus) {
        switch (ersalStatus) {

            case -1:
                ersalStatusLabel .setText( ""); break;

            case 0:
                ersalStatusLabel .setText( R.string.free); break;

            case 1:
                ersalStatusLabel .setText( R.string.fixedPrice); break;

            case 2:
                ersalStatusLabel .setText( R.string.post); break;

            case 3:
                ersalStatusLabel.setText( R.string.freight); break;
        }
    }

    /**
     * Opens HelpActivity with the "website" key set to "ruleproduct"; the other help rows below
     * differ only in that value.
     */
    public void onClickMoshahedeGhavanin(View view) {
        Intent intent = new Intent(this, HelpActivity.class);
        intent.putExtra("website", "ruleproduct");
        startActivity(intent);
    }


    /**
     * Chooses the first slot whose bitmap is null. For example, with slots 1 and 2 filled, slot
     * 3's handler runs. Passing null is fine because those handlers never read the view. When all
     * five slots are filled, only a toast is shown.
     */
    public void onClickAfzoodanTasvirMahsool(View view) {
        if (image1Bitmap == null) {
            onClickAddImage1(null);
        } else if (image2Bitmap == null) {
            onClickAddImage2(null);
        } else if (image3Bitmap == null) {
            onClickAddImage3(null);
        } else if (image4Bitmap == null) {
            onClickAddImage4(null);
        } else if (image5Bitmap == null) {
            onClickAddImage5(null);
        } else {
            ToastHelper.showToast(context,getString(R.string.fullImage));
        }
    }

    /**
     * performClick runs the switch's own listener, just as a tap on the switch does. The display
     * row instead flips the checked state directly.
     */
    public void onClickTakhfifRow(View view) {
        discountSwitch.performClick();
    }

    public void onClickNamayeshRow(View view) {
        displaySwitch.setChecked(!displaySwitch.isChecked());
    }

    public void onClickKarmozdRow(View view) {
        Intent intent = new Intent(this, HelpActivity.class);
        intent.putExtra("website", "karmozd");
        startActivity(intent);
    }


    public void onClickOnlineSellRow(View view) {
        onlineSellSwitch.performClick();
    }

    public void onClickAddMoreInfo(View view) {
        addMoreInfoSwitch.performClick();
    }

    public void onClickClose(View view) {
        finish();
    }


    /**
     * Applies only while the discount switch is on. It parses the final-price label with commas
     * removed and fails below 2000. For example, "1,500" becomes 1500 and fails.
     */
    final boolean validateFinalPrice() {
        if (discountSwitch.isChecked() && (Long.parseLong(finalPriceLabel.getText().toString().replace(",", ""))) < 2000) {
            ToastHelper.showToast(context,getString(R.string.errorPrice));
            return false;
        }


        return true;
    }



    public void onClickShowRule(View view) {
        Intent intent = new Intent(this, HelpActivity.class);
        intent.putExtra("website", "img_rule");
        startActivity(intent);
    }

    /**
     * Reads the shop field, which must be set before this is called. A gold shop gets only a
     * message. A silver shop gets the dialog with the silver option hidden, leaving only the gold
     * option.
     */
    public void showShopTypeDialog() {
        if (this.shop.goldShop == 1) {
            ToastHelper.showMessage(context,getString(R.string.goldShop));
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_ertegha, null);

            View silverShopView = dialogView.findViewById(R.id.silver_shop);
            View goldShopView = dialogView.findViewById(R.id.gold_shop);

            if (shop.silverShop == 1) {
                silverShopView.setVisibility(View.GONE);
            }

            silverShopView.setOnClickListener(new SilverShopClickListener(this));
            goldShopView.setOnClickListener(new GoldShopClickListener(this));

            builder.setView(dialogView);
            shopTypeDialog = builder.show();
        }
    }

    /**
     * Clears both stored bitmaps so earlier picks do not carry over, then rebinds idCardImage and
     * licenseImage to this dialog's views for results 141 and 143. The form fields are local and
     * passed straight to the submit listener; this nameField hides the product name field of the
     * same name.
     */
    final void showGoldShopDialog() {
        idCardBitmap = null;
        licenseBitmap = null;

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_register_goldshop, null);

        TextViewFont sendButton = (TextViewFont) dialogView.findViewById(R.id.ersal);
        idCardImage = (AutoOptimizedNetworkImageView) dialogView.findViewById(R.id.add_cart_meli);
        licenseImage = (AutoOptimizedNetworkImageView) dialogView.findViewById(R.id.add_mojvez);
        EditTextFont nameField = (EditTextFont) dialogView.findViewById(R.id.et_name);
        EditTextFont mobileNumberField = (EditTextFont) dialogView.findViewById(R.id.et_tell);
        EditTextFont websiteField = (EditTextFont) dialogView.findViewById(R.id.et_website);
        CheckBoxFont acceptRole = (CheckBoxFont) dialogView.findViewById(R.id.acceptRole);
        TextViewFont ruleText = (TextViewFont) dialogView.findViewById(R.id.tv_rule);

        idCardImage.setOnClickListener(new GoldIdCardClickListener(this));

        licenseImage.setOnClickListener(new GoldLicenseClickListener(this));

        ruleText.setOnClickListener(new GoldRuleClickListener(this));

        sendButton.setOnClickListener(new GoldShopSubmitListener(this,nameField,mobileNumberField,acceptRole,websiteField));

        builder.setView(dialogView);
        goldShopDialog = builder.show();
    }

    /**
     * Only the ID card bitmap and view are reset here. licenseImage keeps whatever a gold dialog
     * bound earlier, if any.
     */
    final void showSilverShopDialog() {
        idCardBitmap = null;

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_register_silvershop, null);

        idCardImage = (AutoOptimizedNetworkImageView) dialogView.findViewById(R.id.add_cart_meli);
        TextViewFont sendButton = (TextViewFont) dialogView.findViewById(R.id.ersal);
        EditTextFont nameField = (EditTextFont) dialogView.findViewById(R.id.et_name);
        EditTextFont mobileNumberField = (EditTextFont) dialogView.findViewById(R.id.et_tell);
        EditTextFont bankField = (EditTextFont) dialogView.findViewById(R.id.et_bank);
        EditTextFont bankAccountField = (EditTextFont) dialogView.findViewById(R.id.et_bank_account_number);
        CheckBoxFont acceptRole = (CheckBoxFont) dialogView.findViewById(R.id.acceptRole);

        TextViewFont ruleText = (TextViewFont) dialogView.findViewById(R.id.tv_rule);

        idCardImage.setOnClickListener(new SilverIdCardClickListener(this));

        ruleText.setOnClickListener(new SilverRuleClickListener(this));

        sendButton.setOnClickListener(new SilverShopSubmitListener(this,nameField,mobileNumberField,bankField,bankAccountField,acceptRole));

        builder.setView(dialogView);
        silverShopDialog = builder.show();
    }

    /**
     * Shows the slot's progress, hides retry, and attaches a new retry listener on each call. The
     * counter and the uploading flag are raised before the upload of image1Bitmap for this shop
     * starts, so validateImages and onClickAddImage1 react even if the upload result returns
     * quickly.
     */
    final void uploadImage1() {
        imageFrame1.setVisibility(View.VISIBLE);
        imageProgress1.setVisibility(View.VISIBLE);
        imageRetry1.setVisibility(View.GONE);

        imageRetry1.setOnClickListener(new Image1RetryListener(this));

        pendingUploads++;
        uploadingImage1 = true;
        ImagePicker.upload(context, this.shop, image1Bitmap, new Image1UploadListener(this));
    }

    final void uploadImage2() {
        imageFrame2.setVisibility(View.VISIBLE);
        imageProgress2.setVisibility(View.VISIBLE);
        imageRetry2.setVisibility(View.GONE);

        imageRetry2.setOnClickListener(new Image2RetryListener(this));

        pendingUploads++;
        uploadingImage2 = true;
        ImagePicker.upload(context, this.shop, image2Bitmap, new Image2UploadListener(this));

    }

    final void uploadImage3() {
        imageFrame3.setVisibility(View.VISIBLE);
        imageProgress3.setVisibility(View.VISIBLE);
        imageRetry3.setVisibility(View.GONE);

        imageRetry3.setOnClickListener(new Image3RetryListener(this));

        pendingUploads++;
        uploadingImage3 = true;
        ImagePicker.upload(context, this.shop, image3Bitmap, new Image3UploadListener(this));

    }

    final void uploadImage4() {
        imageFrame4.setVisibility(View.VISIBLE);
        imageProgress4.setVisibility(View.VISIBLE);
        imageRetry4.setVisibility(View.GONE);

        imageRetry4.setOnClickListener(new Image4RetryListener(this));

        pendingUploads++;
        uploadingImage4 = true;
        ImagePicker.upload(context, this.shop, image4Bitmap, new Image4UploadListener(this));
    }

    final void uploadImage5() {
        imageFrame5.setVisibility(View.VISIBLE);
        imageProgress5.setVisibility(View.VISIBLE);
        imageRetry5.setVisibility(View.GONE);

        imageRetry5.setOnClickListener(new Image5RetryListener(this));

        pendingUploads++;
        uploadingImage5 = true;
        ImagePicker.upload(context, this.shop, image5Bitmap, new Image5UploadListener(this));
    }

    /**
     * Back no longer closes the screen directly. It opens a red confirmation dialog, and the two
     * button listeners receive this activity and the dialog to act on the choice.
     */
    @Override
    public void onBackPressed() {
        final util.dialog.MessageDialog messageDialog = new util.dialog.MessageDialog(context);
        messageDialog.setTitle(context.getString(R.string.tavajoh));
        messageDialog.setMessage("\u0634\u0645\u0627 \u062f\u0631 \u062d\u0627\u0644 \u0648\u06cc\u0631\u0627\u06cc\u0634 \u0645\u062d\u0635\u0648\u0644 \u0647\u0633\u062a\u06cc\u062f. \u062f\u0631 \u0635\u0648\u0631\u062a \u062e\u0631\u0648\u062c\u060c \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062a\u063a\u06cc\u06cc\u0631 \u06cc\u0627\u0641\u062a\u0647 \u0630\u062e\u06cc\u0631\u0647 \u0646\u0645\u06cc \u06af\u0631\u062f\u062f.\n \u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u062e\u0627\u0631\u062c \u0645\u06cc \u0634\u0648\u06cc\u062f\u061f");
        messageDialog.setColor(Color.RED);
        messageDialog.addButton(context.getString(R.string.khorooj), new ExitClickListener(this,messageDialog));
        messageDialog.addButton(context.getString(R.string.enseraf), new CancelExitClickListener(this,messageDialog));
        messageDialog.show();
    }
}
