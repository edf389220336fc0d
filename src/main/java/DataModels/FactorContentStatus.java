package DataModels;

import java.io.Serializable;

/**
 * The state of a factor content, as the seller and the buyer see it, and what each may do in it.
 * Field names are the JSON keys.
 */
public class FactorContentStatus implements Serializable {

    public int id;
    public String seller_title;
    public String buyer_title;

    /**
     * The tracking code row: 0 hidden, 1 shown, 2 shown once a code is given.
     */
    public int show_tracking_code_type;

    public boolean show_save_tracking_code;
    public boolean show_edit_tracking_code;
    public boolean show_send_button;
    public boolean show_have_dont_have_button;
    public boolean show_received_button;
    public boolean show_buyer_rejection_reason;

    /**
     * The shop's time limit: its title, and the text once it has run out.
     */
    public boolean show_timer;
    public String timer_text;
    public String timer_ended_text;

    public boolean isShowSaveTrackingCode() {
        return show_save_tracking_code;
    }

    public boolean isShowEditTrackingCode() {
        return show_edit_tracking_code;
    }

    public boolean isShowSendButton() {
        return show_send_button;
    }

    public boolean isShowHaveDontHaveButton() {
        return show_have_dont_have_button;
    }

    public boolean isShowReceivedButton() {
        return show_received_button;
    }

    public boolean isShowBuyerRejectionReason() {
        return show_buyer_rejection_reason;
    }

    public boolean isShowTimer() {
        return show_timer;
    }
}
