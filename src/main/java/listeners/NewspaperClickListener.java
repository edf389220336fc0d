package listeners;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

import DataModels.User;
import api.ApiCallback;
import gallery.GalleryConfig;
import ir.torlerix.pasazh.AppSignatureHelper;
import ir.torlerix.pasazh.FinancialInfoActivity;
import ir.torlerix.pasazh.GalleryActivity;
import ir.torlerix.pasazh.NewConfirmationActivity;
import ir.torlerix.pasazh.NewRegistrationActivity;
import ir.torlerix.pasazh.R;
import userrequests.RegisterRequest;
import utils.SmsRetrieverReceiver;
import utils.ToastUtils;

/**
 * Case 8 (NewRegistrationActivity's enter button): shows the mobile's error for a wrong number,
 * else asks for a code by SMS (with the app's SMS Retriever hash) and opens
 * NewConfirmationActivity with the user ("user") and the hash ("hash_string"). Case 7
 * (FinancialInfoActivity's official newspaper notice): picks a photo (request 156), to crop.
 */
public class NewspaperClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public NewspaperClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                FinancialInfoActivity financial = (FinancialInfoActivity) owner;
                financial.startActivityForResult(new Intent(financial, GalleryActivity.class)
                        .putExtra("GALLERY_CONFIG", new GalleryConfig(1, financial.getString(R.string.user_info_newspaper))), 156);
                break;
            case 8:
                final NewRegistrationActivity activity = (NewRegistrationActivity) owner;
                final String mobile = activity.mobileInput.getText().toString().trim();
                if (!RegisterRequest.isMobile(mobile)) {
                    activity.mobileErrorText.setVisibility(View.VISIBLE);
                    return;
                }
                activity.mobileErrorText.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.VISIBLE);
                final String hash = new AppSignatureHelper(activity).getAppSignature();
                SmsRetrieverReceiver.start(activity);
                RegisterRequest request = new RegisterRequest(activity, 8);
                request.addParam("mobile", mobile);
                request.addParam("hash_string", hash);
                request.execute(new ApiCallback() {
                    @Override
                    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                        activity.progressBar.setVisibility(View.GONE);
                        User user = new User();
                        user.mobile = mobile;
                        activity.startActivity(new Intent(activity, NewConfirmationActivity.class)
                                .putExtra("user", user).putExtra("hash_string", hash));
                    }

                    @Override
                    public void _RESULT_ERROR(int errorCode, String message) {
                        activity.progressBar.setVisibility(View.GONE);
                        ToastUtils.show(activity, activity.getString(R.string.login_request_failed));
                    }
                });
                break;
        }
    }
}
