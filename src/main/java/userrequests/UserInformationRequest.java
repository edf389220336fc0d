package userrequests;

import android.content.Context;

import api.ApiRequest;

/**
 * Sends a seller's information for review: "type" 1 (a person: "name", "national_code") or 2 (a
 * business: "company_name", "register_code", "business_code"), with "mobile", "iban", the shop
 * ("shop_uid") when given, and the changed images as base64 JPEG ("national_card_image",
 * "newspaper_image"). The answer holds the record ("user_information").
 */
public class UserInformationRequest extends ApiRequest {

    public UserInformationRequest(Context context, int code) {
        super(context, code);
        endpoint = "user/information";
    }
}
