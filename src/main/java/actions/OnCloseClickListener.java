package actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.AddProductCommnetActivity;
import ir.torlerix.pasazh.BuyerCommentActivity;
import ir.torlerix.pasazh.CommentsActivity;
import ir.torlerix.pasazh.OnBoardingActivity;
import ir.torlerix.pasazh.SearchProductActivity;
import requests.AddCommentRequest;

/**
 * Case 2 (BuyerCommentActivity's "no comment"): tells the API the buyer leaves no comment on the
 * order's product ("no_comment" 1) and closes the screen with RESULT_OK.
 * Case 3 (CommentsActivity's add button): opens AddProductCommnetActivity for the product
 * (request 155, whose RESULT_OK reloads the comments).
 * Case 4 (OnBoardingActivity's skip button): closes the onboarding without storing a choice.
 * Case 5 (SearchProductActivity's finish button): goes back, hiding the keyboard.
 * Case 7 (TransmissionSettingActivity's close button): closes the screen.
 */
public class OnCloseClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public OnCloseClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 2:
                BuyerCommentActivity buyer = (BuyerCommentActivity) owner;
                AddCommentRequest request = new AddCommentRequest(buyer, null, null);
                request.addParam("factor_content_uid", buyer.factorContent.uid);
                request.addParam("no_comment", 1);
                request.sendFrom(buyer);
                break;
            case 3:
                CommentsActivity comments = (CommentsActivity) owner;
                Intent intent = new Intent(comments, AddProductCommnetActivity.class);
                intent.putExtra("product", comments.product);
                comments.startActivityForResult(intent, 155);
                break;
            case 4:
                ((OnBoardingActivity) owner).finish();
                break;
            case 5:
                ((SearchProductActivity) owner).onBackPressed();
                break;
            case 7:
                ((Activity) owner).finish();
                break;
        }
    }
}
