/*
 * Shows one shop's page for the shop id passed in the "shop_uid" intent extra, and sends the user
 * back to SplashActivity when that extra is missing or is -1. onCreate wires the views, then
 * loadShopData asks ShopRepository for the shop, and its callbacks are handed this activity.
 * bindShopData fills the name, images, badge and colors from the static currentShop. In admin mode
 * the setting button toggles three edit buttons. Logo and header changes pass through a
 * request-code chain: pick, then crop in CropImageActivity, then upload. The static fields
 * currentShop, isAdminMode and currentInstance are shared across instances, and onResume and
 * onDestroy put them back or clear them.
 */
package ir.torlerix.pasazh;

import Views.CircleImageView;
import Views.OptimizedNetworkImageView;
import Views.TabLayoutFont;
import Views.TextViewFont;

import DataModels.Shop;
import util.BitmapHolder;
import util.FixedSpeedScroller;
import util.ImagePicker;
import util.LocaleHelper;
import util.ToastHelper;
import util.AppConfigHolder;
import util.dialog.ImagePickerDialog;
import api.ConnectivityHelper;
import api.FollowButtonController;
import utils.NetworkSingleton;
import data.ReceiverRegistry;
import data.ShopRepository;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.util.Calendar;

public class ShopActivitiy extends AppCompatActivity {
	/**
	 * Static, so the value set by the latest onCreate or onResume applies to all instances. It is
	 * false when the intent has no "adminMode" extra.
	 */
	public static boolean isAdminMode = false;

	Context context;
	ShopActivitiy activity;
	int shopUid = -1;
	TabLayoutFont tabLayout;
	ViewPager viewPager;
	CircleImageView profileImage;
	OptimizedNetworkImageView headerImage;
	FloatingActionButton fab;

	AlertDialog dialog;

	boolean isSellerType = false;

	private boolean adminMode = false;

	private Shop ownShop;

	private ImageView changeHeaderButton, changeLogoButton, changeColorButton;

	private LinearLayout contentHolder;

	/**
	 * Created once per activity and registered with ReceiverRegistry in onCreate, then
	 * unregistered in onDestroy with the same object; that only works if this field is never
	 * reassigned.
	 */
	private BroadcastReceiver receiver = new ShopBroadcastReceiver(this);

	private Uri imageUri;

	RelativeLayout adminToolbar, guestToolbar;
	private AppBarLayout appBar;
	private Toolbar toolbar;
	View progressBar, headerBarasiView, logoBarasiView, headerErrorView, logoErrorView;
	private View settingButton, goldShopView, silverShopView;
	View headerFrame, logoFrame;
	private TextViewFont nameText, descriptionText, followText, unfollowText, statusHeaderRuleText, statusLogoRuleText;
	TextViewFont shopRateText;
	View colorView1, colorView2;
	private View colorView3, colorView4;

	ImagePickerDialog optionsDialog;
	private BottomSheetDialog colorDialog;

	public static Shop currentShop;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The locale is set before super.onCreate and setContentView, so the layout is inflated
		// with English resources.
		LocaleHelper.setLocale(this, "en");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		context = ShopActivitiy.this;
		activity = this;
		// Each new instance replaces the static reference, so after a second shop page opens,
		// currentInstance points at that newer one.
		currentInstance = this;
		ReceiverRegistry.register(context, receiver);
		if (getIntent() != null && getIntent().hasExtra("shop_uid")) {
			shopUid = getIntent().getIntExtra("shop_uid", -1);
			// The admin flag is read only when "shop_uid" is present, and it is copied into the
			// instance field so that onResume can restore the static value later.
			isAdminMode = getIntent().getBooleanExtra("adminMode", false);
			adminMode = isAdminMode;
			isSellerType = getIntent().getBooleanExtra("sellerType",false);
		} else {
			Intent i = new Intent(context, SplashActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			// finish() does not return from onCreate, so return here.
			finish();
			return;
		}
		//go to splash if no valid shop uid was given
		if (shopUid == -1) {
			Intent i = new Intent(context, SplashActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			finish();
			return;
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every notification posted by the app is cleared each time a shop page is created,
		// whatever it was for.
		notificationManager.cancelAll();

		//initialize views
		nameText = (TextViewFont) findViewById(R.id.name);
		descriptionText = (TextViewFont) findViewById(R.id.shop_description);
		tabLayout = (TabLayoutFont) findViewById(R.id.tab_layout);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		profileImage = (CircleImageView) findViewById(R.id.profile_pic);
		headerImage = (OptimizedNetworkImageView) findViewById(R.id.header);
		changeHeaderButton = (ImageView) findViewById(R.id.change_header);
		changeLogoButton = (ImageView) findViewById(R.id.change_logo);
		changeColorButton = (ImageView) findViewById(R.id.change_color);
		contentHolder = (LinearLayout) findViewById(R.id.ll_content_holder);
		adminToolbar = (RelativeLayout) findViewById(R.id.toolbar_admin_mode);
		guestToolbar = (RelativeLayout) findViewById(R.id.toolbar_guest_mode);
		followText = (TextViewFont) findViewById(R.id.tv_follow);
		unfollowText = (TextViewFont) findViewById(R.id.tv_unfollow);
		fab = (FloatingActionButton) findViewById(R.id.fab);
		goldShopView = findViewById(R.id.gold_shop);
		silverShopView = findViewById(R.id.silver_shop);
		shopRateText = (TextViewFont) findViewById(R.id.shop_rate);

		//initialize more views
		progressBar = findViewById(R.id.progressBarLoadShop);
		statusLogoRuleText = (TextViewFont) findViewById(R.id.status_logo_rule);
		statusHeaderRuleText = (TextViewFont) findViewById(R.id.status_header_rule);
		settingButton = findViewById(R.id.setting);
		headerFrame = findViewById(R.id.frame_header);
		logoFrame = findViewById(R.id.frame_logo);
		colorView1 = findViewById(R.id.v1);
		colorView2 = findViewById(R.id.v2);
		colorView3 = findViewById(R.id.v3);
		colorView4 = findViewById(R.id.v4);
		toolbar = (Toolbar) findViewById(R.id.toolbar1);
		appBar = (AppBarLayout) findViewById(R.id.app_bar);
		headerBarasiView=findViewById(R.id.status_shop_header_barasi);
		headerErrorView=findViewById(R.id.status_shop_header_error);
		logoBarasiView=findViewById(R.id.status_shop_logo_barasi);
		logoErrorView=findViewById(R.id.status_shop_logo_error);


		//set header size
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// This value is the display width (size.x), so the header height comes out as 60% of the
		// width. For example, 1080 px wide gives 648 px.
		int height = size.x;
		ViewGroup.LayoutParams params = headerImage.getLayoutParams();
		params.height = (int) (height * 0.6);
		headerImage.setLayoutParams(params);

		// Uses reflection to swap the ViewPager's private "mScroller" field for a
		// FixedSpeedScroller with a linear interpolator. If the field can't be found or set, the
		// exceptions are swallowed and the pager keeps its own scroller.
		try {
			Field mScroller;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(context, new LinearInterpolator());
			mScroller.set(viewPager, scroller);

		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}

		ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) contentHolder.getLayoutParams();
		// The content starts 50 dp above the header's bottom edge, so it overlaps the header. For
		// example, a 648 px header with density 2 gives a top margin of 648 - 100 = 548 px.
		params2.setMargins(0, params.height - ShopActivitiy.dpToPixels(50, context), 0, 0);
		// The saved intent replaces getIntent only after shopUid and the flags have already been
		// read above. It therefore affects only later calls to getIntent.
		if (savedInstanceState != null)
			activity.setIntent((Intent) savedInstanceState.getParcelable("intent"));

		// In admin mode no connectivity check with ShopLoadCallback is started, and only the
		// loadShopData call below runs.
		if (!isAdminMode) {
			ConnectivityHelper.checkConnection(context, new ShopLoadCallback(this));
		}

		if (isSellerType) {
			settingButton.setVisibility(View.GONE);
		} else {
			settingButton.setVisibility(View.VISIBLE);
		}
		// Both toolbars and the FAB start hidden; nothing in this class makes them visible again.
		adminToolbar.setVisibility(View.GONE);
		guestToolbar.setVisibility(View.GONE);
		fab.setVisibility(View.GONE);


		((LinearLayout) findViewById(R.id.status_shop_header_error)).setOnClickListener(new HeaderErrorClickListener(this));
		((LinearLayout) findViewById(R.id.status_shop_logo_error)).setOnClickListener(new LogoErrorClickListener(this));
		statusLogoRuleText.setOnClickListener(new LogoRuleClickListener(this));
		statusHeaderRuleText.setOnClickListener(new HeaderRuleClickListener(this));

		//load shop data
		loadShopData();

		silverShopView.setOnClickListener(new SilverShopClickListener(this));
		goldShopView.setOnClickListener(new GoldShopClickListener(this));

	}

	@Override
	public void onBackPressed() {

		// While the edit buttons are showing, the first back press only hides them, and the next
		// one leaves the activity.
		if (isToolbarButtonsVisible()) {
			hideToolbarButtons();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			// 136 is the logo pick started by OnClickPickLogo. The chosen image goes to
			// CropImageActivity with cropMode 1, which returns under 137.
			if (requestCode == 136) {
				// && binds tighter than ||. A null result or an ACTION_IMAGE_CAPTURE result is
				// treated as a camera shot, and its file is read from ImagePicker.cameraUri.
				boolean isCamera = data == null || data.getAction() != null && data.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE);

				if (isCamera) {
					imageUri=ImagePicker.cameraUri;
				} else {
					imageUri = data == null ? null : data.getData();
				}

				Intent myIntent = new Intent(ShopActivitiy.this, CropImageActivity.class);
				myIntent.putExtra("image", imageUri);
				myIntent.putExtra("cropMode", 1);
				startActivityForResult(myIntent, 137);
			}
			// The bitmap to show and upload is taken from the shared BitmapHolder.bitmap, not from
			// data. The edit buttons are hidden first.
			if (requestCode == 137) {
				hideToolbarButtons();
				profileImage.setLocalImageBitmap(BitmapHolder.bitmap);
				logoFrame.setVisibility(View.VISIBLE);
				ShopRepository.uploadLogo(context, currentShop, BitmapHolder.bitmap,new LogoUploadCallback(this));
			}
			// Same flow as 136 for the header, started by OnClickPickHeader: cropMode 4, with the
			// crop result returning under 139.
			if (requestCode == 138) {
				boolean isCamera = data == null || data.getAction() != null && data.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE);
				if (isCamera) {
					imageUri=ImagePicker.cameraUri;
				} else {
					imageUri = data != null ? data.getData() : null;
				}
				Intent myIntent = new Intent(ShopActivitiy.this, CropImageActivity.class);
				myIntent.putExtra("image", imageUri);
				myIntent.putExtra("cropMode", 4);
				startActivityForResult(myIntent, 139);
			}
			if (requestCode == 139) {
				hideToolbarButtons();
				headerImage.setLocalImageBitmap(BitmapHolder.bitmap);
				headerFrame.setVisibility(View.VISIBLE);
				ShopRepository.uploadHeader(context, currentShop, BitmapHolder.bitmap,new HeaderUploadCallback(this));
			}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Another ShopActivitiy may have overwritten the statics, so this instance's admin flag
		// and shop are put back each time it returns to the foreground. ownShop stays null until
		// bindShopData has run.
		isAdminMode = adminMode;
		if (ownShop != null) {
			currentShop = ownShop;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ReceiverRegistry.unregister(context, receiver);
		// Only this instance's own reference is cleared, so destroying an older page leaves a
		// newer instance registered.
		if (currentInstance == this) {
			currentInstance = null;
		}

	}

	/**
	 * showDialog is passed through to ShopInfoLoadCallback unchanged, and this method only starts
	 * the request.
	 */
	private void loadShopInfo(final boolean showDialog) {
		ShopRepository.loadShop(context, shopUid, new ShopInfoLoadCallback(this,showDialog));
	}

	final void updateFollowButton() {
		// A new controller is built on each call, so it always uses whatever currentShop holds at
		// that moment and passes false to update.
		new FollowButtonController(context, followText, unfollowText, currentShop).update(false);
	}

	/**
	 * Set by showShopInfoDialog; while it is true, further calls to that method do nothing.
	 */
	boolean isShopInfoShown = false;

	/**
	 * Applies the shop color to the header and toolbar views.
	 * Call only after currentShop has been loaded.
	 */
	private void applyShopColors() {

		colorView1.setBackgroundColor(currentShop.color);
		colorView2.setBackgroundColor(currentShop.color);
		colorView3.setBackgroundColor(currentShop.color);
		colorView4.setBackgroundColor(currentShop.color);
		appBar.setBackgroundColor(currentShop.color);
		toolbar.setBackgroundColor(currentShop.color);
	}
	final void bindShopData() {
		// Keeps this instance's own copy of the shop so that onResume can restore the static
		// currentShop.
		ownShop = currentShop;
		//set basic info
		nameText.setText(currentShop.name);
		descriptionText.setText(currentShop.description);

		//set shop images
		if (isAdminMode) {
			NetworkSingleton.getInstance(context).getImageLoader().get(currentShop.getAdminHeaderUrl(context), new ShopHeaderCallback(this));
			NetworkSingleton.getInstance(context).getImageLoader().get(currentShop.getAdminLogoUrl(context), new ShopLogoCallback(this));
		} else {
			profileImage.setImageUrl(currentShop.getLogoUrl(context), NetworkSingleton.getInstance(context).getImageLoader());
			headerImage.setImageUrl(currentShop.getHeaderUrl(context), NetworkSingleton.getInstance(context).getImageLoader());
		}


		//set pro shop info
		if (currentShop.silver == 1) {
			silverShopView.setVisibility(View.VISIBLE);
			goldShopView.setVisibility(View.GONE);
		} else if (currentShop.gold == 1) {
			silverShopView.setVisibility(View.GONE);
			goldShopView.setVisibility(View.VISIBLE);
		} else {
			silverShopView.setVisibility(View.GONE);
			goldShopView.setVisibility(View.GONE);
		}

		//apply shop colors
		applyShopColors();
	}
	public void onClickSetting(View v){
		// Outside admin mode the setting button does nothing.
		if(isAdminMode) {
			if (isToolbarButtonsVisible()) {
				hideToolbarButtons();
			} else {
				showToolbarButtons();
			}
		}
	}
	private void showToolbarButtons() {
		// The animation is attached before the visibility change, so each button zooms in as it
		// appears. hideToolbarButtons does the same with zoom_out.
		changeHeaderButton.setAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_in));
		changeLogoButton.setAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_in));
		changeColorButton.setAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_in));
		changeHeaderButton.setVisibility(View.VISIBLE);
		changeLogoButton.setVisibility(View.VISIBLE);
		changeColorButton.setVisibility(View.VISIBLE);
	}

	private void hideToolbarButtons() {
		changeHeaderButton.setAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_out));
		changeLogoButton.setAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_out));
		changeColorButton.setAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_out));
		changeHeaderButton.setVisibility(View.GONE);
		changeLogoButton.setVisibility(View.GONE);
		changeColorButton.setVisibility(View.GONE);

	}

	private boolean isToolbarButtonsVisible() {
		// Only the header button is checked, because show and hide always change all three buttons
		// together.
		return changeHeaderButton.getVisibility() != View.GONE;
	}

	/**
	 * Click Listeners
	 */
	public void onClickEditShop(View v){
		Intent i = new Intent(context,EditShopActivity.class);
		i.putExtra("shop",currentShop);
		startActivity(i);
	}
	/**
	 * Scales by the display density. With density 2, 50 becomes 100 px.
	 */
	private static int dpToPixels(int dpi, Context context) {
		float dp = context.getResources().getDisplayMetrics().density;
		return Math.round(dp * dpi);
	}

	public void OnClickPickLogo(View view){
		ImagePicker.pick(this, 136);
	}
	public void OnClickPickHeader(View view){
		ImagePicker.pick(this, 138);
	}

	boolean isColorPickerOpen=false;
	public void onClickChangeColor(View v) {
		// The flag is set before the sheet opens and blocks a second sheet while it stays true.
		// The dismiss listener is attached after show.
		if(!isColorPickerOpen) {
			isColorPickerOpen=true;
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_color_picker, null, false);
			colorDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
			colorDialog.setContentView(view);
			colorDialog.show();
			colorDialog.setOnDismissListener(new ColorDialogDismissListener(this));
		}
	}

	public void onClickPickColor(View view) {
		// The tapped swatch must have a ColorDrawable background, and its color is used as the
		// chosen color. The same six views as applyShopColors are repainted, and the change is
		// kept only in currentShop.color.
		int color=((ColorDrawable) view.getBackground()).getColor();
		colorView1.setBackgroundColor(color);
		colorView2.setBackgroundColor(color);
		colorView3.setBackgroundColor(color);
		colorView4.setBackgroundColor(color);
		toolbar.setBackgroundColor(color);
		appBar.setBackgroundColor(color);
		currentShop.color=color;
	}

	private void loadShopData() {
		// The progress bar is shown before the request; ShopLoadedCallback receives this activity
		// to finish the load.
		progressBar.setVisibility(View.VISIBLE);
		ShopRepository.loadShop(context,shopUid,new ShopLoadedCallback(this));
	}
	public void onClickFabButton(View v){
		Intent intent=new Intent(context,CreateProductActivity.class);
		intent.putExtra("shop",currentShop);
		startActivity(intent);
	}
	public void onClickShare(View view){
		Intent tei = new Intent();
		tei.setAction(Intent.ACTION_SEND);
		tei.setType("text/plain");
		// The message joins the shop name, a link built from currentShop.slug, and the download
		// URL from AppConfigHolder, then hands it to the system chooser.
		tei.putExtra(Intent.EXTRA_TEXT, " فروشگاه " + currentShop.name + "\n\n" + "شما به بازدید از این فروشگاه در پاساژ دعوت شده اید" + "\n" + "http://p.mall.example/" + currentShop.slug + "\n\n" + "دانلود اپ پاساژ برای اندروید" + "\n" + AppConfigHolder.getInstance(context).downloadUrl + "\n");
		startActivity(Intent.createChooser(tei, "Share using"));
	}
	public void onClickOptionsIcon(View view){
		optionsDialog = new ImagePickerDialog(context);
		// OptionsItemListener gets the tapped position within these two items.
		String[] phoneStrings = new String[]{"تماس با فروشگاه", "گزارش فروشگاه"};
		optionsDialog.setItems(phoneStrings, new OptionsItemListener(this));
		optionsDialog.show();
	}
	public void onClickHelp(View view){
		Intent intent=new Intent(ShopActivitiy.this,HelpActivity.class);
		intent.putExtra("website","helpshop");
		startActivity(intent);
	}

	AlertDialog shopInfoDialog;

	final void showShopInfoDialog(){
		if(!isShopInfoShown) {
			isShopInfoShown = true;
			// ShopInfoDelayTask is posted one second later on nameText whether or not the dialog
			// opens below. The flag is set first so repeated taps within that time are ignored.
			nameText.postDelayed(new ShopInfoDelayTask(this),1000);

			if (currentShop == null) {
				ToastHelper.show(context, context.getString(R.string.watingShopInfo));
			} else {

				AlertDialog.Builder shopInfoDialogBuilder = new AlertDialog.Builder(context);
				View layout = LayoutInflater.from(context).inflate(R.layout.dialog_shop_info, null);
				TextViewFont shop_menu = (TextViewFont) layout.findViewById(R.id.remove_from_cart);
				TextViewFont tv_tell = (TextViewFont) layout.findViewById(R.id.tv_tell);
				TextViewFont tv_mobile = (TextViewFont) layout.findViewById(R.id.tv_mobile);
				TextViewFont tv_email = (TextViewFont) layout.findViewById(R.id.tv_email);
				TextViewFont tv_tv_wbsite = (TextViewFont) layout.findViewById(R.id.tv_wbsite);
				TextViewFont tv_address = (TextViewFont) layout.findViewById(R.id.tv_address);
				TextViewFont tv_tv_shopname = (TextViewFont) layout.findViewById(R.id.tv_shopname);
				View rl_tel = layout.findViewById(R.id.rl_tel);
				View rl_mobile = layout.findViewById(R.id.rl_mobile);
				View rl_wbsite = layout.findViewById(R.id.rl_wbsite);

				tv_tv_shopname.setText("فروشگاه " + currentShop.name);
				// Each empty contact field shows a fixed placeholder instead. These calls need
				// tel, mobile, email, website and address to be non-null.
				tv_tell.setText(currentShop.tel.length() == 0 ? "ثبت نشده" : currentShop.tel);
				tv_mobile.setText(currentShop.mobile.length() == 0 ? "ثبت نشده" : currentShop.mobile);
				tv_email.setText(currentShop.email.length() == 0 ? "ثبت نشده" : currentShop.email);
				tv_tv_wbsite.setText(currentShop.website.length() == 0 ? "ثبت نشده" : currentShop.website);
				// An empty address gives "province - city", and otherwise the address is added as
				// "province - city - address".
				tv_address.setText(currentShop.address.length() == 0 ? currentShop.province.name + " - " + currentShop.city.name : currentShop.province.name + " - " + currentShop.city.name + " - " + currentShop.address);
				shop_menu.setOnClickListener(new RemoveFromCartListener(this));
				rl_tel.setOnClickListener(new TelClickListener(this));
				rl_mobile.setOnClickListener(new MobileClickListener(this));
				rl_wbsite.setOnClickListener(new WebsiteClickListener(this));

				shopInfoDialogBuilder.setView(layout);
				shopInfoDialog = shopInfoDialogBuilder.show();

			}
		}

	}
	boolean isDetached;

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Set once when the window detaches and never reset in this class.
		isDetached = true;
	}

	/**
	 * Holds the instance most recently created in onCreate, until it is destroyed.
	 */
	public static ShopActivitiy currentInstance;


	final boolean isOutsideHours() {

		Calendar c = Calendar.getInstance();
		int hourOfDay = c.get(Calendar.HOUR_OF_DAY);

		// HOUR_OF_DAY runs from 0 to 23, so hours 0 through 8 return false and 9 through 23 return
		// true. For example, 08:59 gives false and 09:00 gives true.
		if(hourOfDay < 0 || hourOfDay > 8){
			return true;
		}else{
			return false;
		}
	}



}
