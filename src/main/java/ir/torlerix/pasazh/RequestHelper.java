package ir.torlerix.pasazh;

/** The product page's requests answer through this listener, with the answer's text. */
public class RequestHelper {

    public interface OnResponseListener {
        void onResponse(String response);
    }
}
