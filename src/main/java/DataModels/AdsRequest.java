package DataModels;

import android.view.View;

import Views.CircleCheckBox;

/**
 * An ad on sale (a place and a period, "ads_title") with its price, in its group. Its row and its
 * check box, which holds whether it is chosen, are kept once shown.
 */
public class AdsRequest {

    public int id;
    public String ads_title;
    public int ads_price;
    public int ads_request_group_id;

    public transient View view;
    public transient CircleCheckBox ccbAds;
}
