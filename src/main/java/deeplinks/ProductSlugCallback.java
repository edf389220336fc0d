package deeplinks;

import ir.torlerix.pasazh.SplashActivity;

/**
 * Opens the product of a pasazh://<slug> link, or says it was not found, as for a link by id.
 */
public class ProductSlugCallback extends ProductIdCallback {

    public ProductSlugCallback(SplashActivity section) {
        super(section);
    }
}
