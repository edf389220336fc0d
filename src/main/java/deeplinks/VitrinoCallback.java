package deeplinks;

import ir.torlerix.pasazh.SplashActivity;

/**
 * Opens the feed post of a https://shop.example/vitrino/<unique id> link, as the answer's
 * "feed_post" names it (its id), on MainActivity's single feed post page.
 */
public class VitrinoCallback extends LinkCallback {

    public VitrinoCallback(SplashActivity section) {
        super(section, "feed_post", "id", "single_feed_post", "feed_post_id");
    }
}
