package listeners;

import android.view.View;

import helpers.InstagramPageCallback;

import instagram.InstagramPageRequest;

import ir.torlerix.pasazh.CreateShopActivity;
import ir.torlerix.pasazh.InstaPostsActivity;
import ir.torlerix.pasazh.OnBoardingActivity;

/**
 * Case 10 (OnBoardingActivity's gender page): goes on to the age page. Case 9
 * (InstaPostsActivity's retry text): asks for the Instagram page again. Case 7
 * (CreateShopActivity's close button): asks before leaving, as back does.
 */
public class GenderContinueClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public GenderContinueClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 10:
                ((OnBoardingActivity) owner).onboardingPager.goNext(true);
                break;
            case 7:
                ((CreateShopActivity) owner).onBackPressed();
                break;
            case 9:
                InstaPostsActivity activity = (InstaPostsActivity) owner;
                activity.retryText.setVisibility(View.GONE);
                activity.progressDialog.show();
                InstagramPageRequest request = new InstagramPageRequest(activity, 1);
                request.setShopUid(activity.shop.uid);
                request.send(new InstagramPageCallback(activity));
                break;
        }
    }
}
