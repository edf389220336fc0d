package deeplinks;

import ir.torlerix.pasazh.SplashActivity;

/**
 * Opens the product of a pasazh://shop.example/product/.../EP-<code> link, as for the https link.
 */
public class ProductDeepLinkCallback extends ProductLinkCallback {

    public ProductDeepLinkCallback(SplashActivity section) {
        super(section);
    }
}
