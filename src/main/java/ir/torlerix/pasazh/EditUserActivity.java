/*
 * Shows the signed-in user's profile on an edit screen and attaches a change action to each
 * editable row. The User arrives as the "user" intent extra, fills the text views in onCreate, and
 * is written back under the same key when instance state is saved. All change listeners share one
 * loading dialog. The static smsCodeInput and smsSubmitView let the static SmsReceiver put a code
 * from an incoming SMS into the screen and submit it; onDestroy clears both so the receiver finds
 * nothing to write to.
 */
package ir.torlerix.pasazh;

import DataModels.User;

import Views.PasazhEditText;
import Views.PasazhTextView;
import Views.ViewDateTimePickerPersian;

import actions.CancelClickListener;
import actions.ChangeBirthdayClickListener;
import actions.ChangeMobileClickListener;
import actions.ChangePasswordClickListener;
import actions.ChangeSexClickListener;
import actions.ChangeUsernameClickListener;
import actions.OnClickCancelListener;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import base.BaseActivity;

import components.NationalCodeClickListener;

import dialogs.LoadingDialog;

import utils.ThemeHelper;

@SuppressWarnings("ConstantConditions")
public class EditUserActivity extends BaseActivity {
	public PasazhTextView mobileText, usernameText, birthdayText, sexText, emailNotVerifiedText, emailText, nationalCodeText;
	public PasazhTextView dialogTitleText, dialogMessageText;
	public EditUserActivity activity;
	public View changeMobileView, changePasswordView, changeBirthdayView, changeSexView, changeUsernameView;
	public AlertDialog mobileDialog, birthdayDialog, sexDialog, passwordDialog, editDialog, nationalCodeDialog;
	public EditUserActivity context;
	public User user;
	/**
	 * Transparent drawable inset by 24 on every side, built once in onCreate.
	 */
	public InsetDrawable insetBackground;
	public LinearLayout changeEmailLayout;
	public LinearLayout nationalCodeLayout;
	public ViewDateTimePickerPersian dateTimePicker;
	/**
	 * Static so the static SmsReceiver can reach the current screen's views without an activity
	 * instance; null whenever onDestroy has run.
	 */
	public static PasazhTextView smsSubmitView;
	public static PasazhEditText smsCodeInput;

	/**
	 * Reads only the first PDU of the "pdus" extra, so only the first part of a multi-part message
	 * is checked.
	 */
	public static class SmsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Missing extras, an empty array or a bad PDU all throw into the catch below, so
				// such broadcasts are dropped with no effect.
				Object messages[] = (Object[]) intent.getExtras().get("pdus");
				SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) messages[0]);
				String text = smsMessage.getMessageBody();
				// The length check covers the codePointAt reads at indexes 0 to 4; a body shorter
				// than 25 characters still passes here but throws in substring and is swallowed by
				// the catch.
				if (text == null || text.length() < 6) return;
				// Only messages starting with the expected prefix carry a verification code
				if (Character.codePointAt(text, 0) == 1705 && Character.codePointAt(text, 1) == 1583 && Character.codePointAt(text, 2) == 32 && Character.codePointAt(text, 3) == 1601 && Character.codePointAt(text, 4) == 1593) {
					text.toCharArray();
					// Only smsCodeInput is null-checked, because onDestroy clears it together with
					// smsSubmitView.
					if (smsCodeInput != null) {
						// Fill in the code and submit it
						smsCodeInput.setText(smsMessage.getMessageBody().substring(21, 25));
						smsSubmitView.performClick();
					}
				}
			} catch (Exception ignored) {

			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Uses the same fade pair as onCreate, so leaving the screen animates like entering it.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Same key as the launching intent extra.
		outState.putSerializable("user", user);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		// Cleared before super.onDestroy so a later SMS cannot write into views of a destroyed
		// activity, and the static fields stop holding them.
		smsCodeInput = null;
		smsSubmitView = null;
		super.onDestroy();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		context = this;
		activity = this;
		ThemeHelper.applyConfiguration(this, getResources().getConfiguration());
		// The light status bar flag exists only from API 23, so day mode there gets dark icons;
		// night mode and older versions get a solid status bar colour instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!ThemeHelper.isNightMode(context))
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			else ThemeHelper.setStatusBarColor(context, getWindow(), R.color.colorBackground);
		} else ThemeHelper.setStatusBarColor(context, getWindow(), R.color.colorPrimaryDark);
		ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
		insetBackground = new InsetDrawable(colorDrawable, 24);

		// A single dialog is passed to every change listener below, so they share one "sending"
		// message.
		LoadingDialog loadingDialog = new LoadingDialog(context);
		loadingDialog.setMessage(getString(R.string.sendingInfo));

		mobileText = (PasazhTextView) findViewById(R.id.tel);
		usernameText = (PasazhTextView) findViewById(R.id.username);
		birthdayText = (PasazhTextView) findViewById(R.id.birthday);
		sexText = (PasazhTextView) findViewById(R.id.sex);
		changeMobileView = findViewById(R.id.change_mobile);
		changePasswordView = findViewById(R.id.change_password);
		changeBirthdayView = findViewById(R.id.change_birthday);
		changeSexView = findViewById(R.id.change_sex);
		changeUsernameView = findViewById(R.id.change_username);
		changeEmailLayout = (LinearLayout) findViewById(R.id.llChangeEmail);
		emailNotVerifiedText = (PasazhTextView) findViewById(R.id.tvEmailNotVerified);
		emailText = (PasazhTextView) findViewById(R.id.tvEmail);
		nationalCodeLayout = (LinearLayout) findViewById(R.id.llNationalCode);
		nationalCodeText = (PasazhTextView) findViewById(R.id.tvNationalCode);
		((ImageButton) findViewById(R.id.ibFinish)).setOnClickListener(new OnClickCancelListener(this, 7));
		// The "user" extra is required; without it the next line throws a NullPointerException.
		user = (User) getIntent().getSerializableExtra("user");
		mobileText.setText(user.mobile);
		usernameText.setText(user.username);
		birthdayText.setText(user.getPersianBirthday());
		sexText.setText(user.getSex());
		// An empty email leaves the email text and the not-verified label as the layout sets them;
		// user.email must not be null.
		if (!user.email.equals("")) {
			emailText.setText(user.email);
			if (user.isEmailVerified())
				emailNotVerifiedText.setVisibility(View.GONE);
			else
				emailNotVerifiedText.setVisibility(View.VISIBLE);
		}
		// National code is optional and is shown only when present.
		if (user.national_code != null)
			nationalCodeText.setText(user.national_code);
		changeEmailLayout.setOnClickListener(new CancelClickListener(this, 6));
		changeMobileView.setOnClickListener(new ChangeMobileClickListener(this, loadingDialog, 4));
		changeBirthdayView.setOnClickListener(new ChangeBirthdayClickListener(this, loadingDialog, 4));
		changeSexView.setOnClickListener(new ChangeSexClickListener(this, loadingDialog, 2));
		changePasswordView.setOnClickListener(new ChangePasswordClickListener(this, loadingDialog, 5));
		changeUsernameView.setOnClickListener(new ChangeUsernameClickListener(this, loadingDialog, 5));
		nationalCodeLayout.setOnClickListener(new NationalCodeClickListener(this, loadingDialog, 1));
	}

	public void onClickClose(View v) {
		finish();
	}
}
