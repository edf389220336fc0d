package clientrequests;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for the product whose web address ends in the given slug.
 */
public class ProductSlugRequest extends ApiRequest {

    public ProductSlugRequest(Context context, int code) {
        super(context, code);
        endpoint = "product/slug";
    }

    public void setSlug(String slug) {
        addParam("slug", slug);
    }
}
