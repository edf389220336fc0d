package customerclub;

import android.content.Context;

import api.ApiRequest;

/**
 * A shop's customer club members, a page at a time ("shop_uid", "page", "search_query"); the answer
 * holds "customer_club_users".
 */
public class CustomersRequest extends ApiRequest {

    public CustomersRequest(Context context, int code) {
        super(context, code);
        endpoint = "customer-club/users";
    }
}
