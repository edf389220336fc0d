package ir.torlerix.pasazh;

/** A second after the info dialog was asked for, it may be asked for again. */
class ShopInfoDelayTask implements Runnable {
    private final ShopActivitiy activity;

    ShopInfoDelayTask(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isShopInfoShown = false;
    }
}
