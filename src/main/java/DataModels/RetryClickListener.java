package DataModels;

import android.view.View;

import auth.SignInCallback;
import callbacks.CategoryLoadListener;
import ir.torlerix.pasazh.BuyerCommentActivity;
import ir.torlerix.pasazh.ConfirmationActivity;
import ir.torlerix.pasazh.OnBoardingActivity;
import ir.torlerix.pasazh.SearchProductActivity;
import ir.torlerix.pasazh.ShopSettingActivity;
import loaders.CategoryLoader;
import requests.AddCommentRequest;
import userrequests.ConfirmRequest;

/**
 * Case 3 (BuyerCommentActivity's submit button): sends the buyer's comment and rates on the
 * order's product.
 * Case 4 (ConfirmationActivity's confirm button): signs in with the code typed for the user's
 * mobile.
 * Case 8 (OnBoardingActivity's retry button): shows the waiting animation and requests the
 * categories again. Case 9 (SearchProductActivity's clear button): empties the search box.
 * Case 11 (ShopSettingActivity's status row): turns the status switch over.
 */
public class RetryClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public RetryClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 3:
                BuyerCommentActivity buyer = (BuyerCommentActivity) owner;
                AddCommentRequest comment = new AddCommentRequest(buyer, buyer.commentInput.getText().toString(), buyer.commentOptions);
                comment.addParam("factor_content_uid", buyer.factorContent.uid);
                comment.addParam("product_uid", buyer.factorContent.product.uid);
                comment.sendFrom(buyer);
                break;
            case 4:
                ConfirmationActivity confirmation = (ConfirmationActivity) owner;
                ConfirmRequest request = new ConfirmRequest(confirmation, 4);
                request.addParam("mobile", confirmation.user.mobile);
                request.addParam("code", ConfirmationActivity.codeInput.getText().toString().trim());
                request.execute(new SignInCallback(confirmation, confirmation.smoothProgressBar));
                break;
            case 8:
                OnBoardingActivity activity = (OnBoardingActivity) owner;
                activity.retryAnimation.setVisibility(View.VISIBLE);
                new CategoryLoader(activity, 0).load(new CategoryLoadListener(activity));
                break;
            case 9:
                ((SearchProductActivity) owner).searchEditText.setText("");
                break;
            case 11:
                ((ShopSettingActivity) owner).statusSwitch.toggle();
                break;
        }
    }
}
