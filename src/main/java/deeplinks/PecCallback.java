package deeplinks;

import ir.torlerix.pasazh.SplashActivity;

/**
 * Opens, for a https://shop.example/pec/.../<access token> link, the shop the token belongs to
 * (the answer's "shop", by its uid) on MainActivity's shop admin page.
 */
public class PecCallback extends LinkCallback {

    public PecCallback(SplashActivity section) {
        super(section, "shop", "uid", "shop_as_admin", "shop_uid");
    }
}
