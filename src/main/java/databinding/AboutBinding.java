package databinding;

import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import Views.PasazhTextView;

/**
 * The views of activity_about that AboutActivity uses, in its constructor's order; rlCompany is
 * the layout's rlArianaCo row.
 */
public class AboutBinding {

    public final CoordinatorLayout rootView;
    public final ImageButton ibFinish;
    public final RelativeLayout rlCompany, rlChat, rlEmail, rlTell, rlWebSite, rlWhatsapp;
    public final PasazhTextView tamasBaPasazh, tvAds, tvCallStatus, tvHelp, tvPrivacy, tvRate, tvReturn, tvRuleShop, tvTermsOfUse, tvVersion;

    public AboutBinding(CoordinatorLayout rootView, ImageButton ibFinish, RelativeLayout rlCompany, RelativeLayout rlChat,
                        RelativeLayout rlEmail, RelativeLayout rlTell, RelativeLayout rlWebSite, RelativeLayout rlWhatsapp,
                        PasazhTextView tamasBaPasazh, PasazhTextView tvAds, PasazhTextView tvCallStatus, PasazhTextView tvHelp,
                        PasazhTextView tvPrivacy, PasazhTextView tvRate, PasazhTextView tvReturn, PasazhTextView tvRuleShop,
                        PasazhTextView tvTermsOfUse, PasazhTextView tvVersion) {
        this.rootView = rootView;
        this.ibFinish = ibFinish;
        this.rlCompany = rlCompany;
        this.rlChat = rlChat;
        this.rlEmail = rlEmail;
        this.rlTell = rlTell;
        this.rlWebSite = rlWebSite;
        this.rlWhatsapp = rlWhatsapp;
        this.tamasBaPasazh = tamasBaPasazh;
        this.tvAds = tvAds;
        this.tvCallStatus = tvCallStatus;
        this.tvHelp = tvHelp;
        this.tvPrivacy = tvPrivacy;
        this.tvRate = tvRate;
        this.tvReturn = tvReturn;
        this.tvRuleShop = tvRuleShop;
        this.tvTermsOfUse = tvTermsOfUse;
        this.tvVersion = tvVersion;
    }
}
