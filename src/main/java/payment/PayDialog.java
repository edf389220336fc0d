package payment;

import android.content.Context;

import api.ApiRequest;

/**
 * The requests whose endpoint their code names: 1 asks for one Instagram post with its media
 * ("instagram_post_id" → "instagram_post"); 3 asks for the signed-in user's balances, the gift
 * usage share and the gateways to pay with.
 */
public class PayDialog extends ApiRequest {

    public PayDialog(Context context, int code) {
        super(context, code);
        if (code == 1) {
            endpoint = "instagram/post";
        } else if (code == 3) {
            endpoint = "wallet/balance";
        }
    }

    /** Nothing more to set before sending: the client token goes with every request. */
    public void prepare() {
    }

    /** Another name for prepare. */
    public void show() {
        prepare();
    }
}
