package DataModels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ir.torlerix.pasazh.R;

import java.io.Serializable;

/**
 * A seller's identity and bank details, sent for review: a person's, or a business's with its
 * registration. Field names are the JSON keys.
 */
public class UserInformation implements Serializable {

    /**
     * 1: a person, 2: a business.
     */
    private int type;

    /**
     * 0: under review, 1: approved.
     */
    private int status;

    private String name;
    private String national_code;
    private String mobile;
    private String iban;
    private String national_card_image_url;
    private String company_name;
    private String register_code;
    private String business_code;

    /**
     * The business's registration notice in the official newspaper.
     */
    private String newspaper_image_url;

    public boolean isPersonal() {
        return type == 1;
    }

    public boolean isBusiness() {
        return type == 2;
    }

    public boolean isPending() {
        return status == 0;
    }

    public String getName() {
        return name;
    }

    public String getNationalCode() {
        return national_code;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * The IBAN (shaba) of the account payments go to.
     */
    public String getIsbn() {
        return iban;
    }

    public String getNationalCartImageUrl() {
        return national_card_image_url;
    }

    public String getCompanyName() {
        return company_name;
    }

    public String getRegisterCode() {
        return register_code;
    }

    /**
     * The business's economic code.
     */
    public String getBusinessCode() {
        return business_code;
    }

    public String getNewspaperImageUrl() {
        return newspaper_image_url;
    }

    /**
     * A row for the shop's edit screens: the person's or business's name and the review state.
     */
    public View getEditShopView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_information, null);
        ((TextView) view.findViewById(R.id.tvUserInformationName)).setText(isBusiness() ? company_name : name);
        ((TextView) view.findViewById(R.id.tvUserInformationStatus)).setText(isPending() ? R.string.user_information_pending : R.string.user_information_approved);
        return view;
    }
}
