package deeplinks;

import ir.torlerix.pasazh.SplashActivity;

/**
 * Opens the product of a https://shop.example/product/.../EP-<code> link, as the answer's
 * "product" names it (its uid).
 */
public class ProductLinkCallback extends LinkCallback {

    public ProductLinkCallback(SplashActivity section) {
        super(section, "product", "uid", "product", "product_uid");
    }
}
