package ir.torlerix.pasazh;

/** The new header was sent: as LogoUploadCallback, with the header's views. */
class HeaderUploadCallback extends LogoUploadCallback {

    HeaderUploadCallback(ShopActivitiy activity) {
        super(activity, activity.headerFrame, activity.headerBarasiView, activity.headerErrorView);
    }
}
