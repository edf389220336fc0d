package DataModels;

import java.io.Serializable;

import org.json.JSONObject;

import qh.JsonParser;

/**
 * The Instagram page a shop linked: its id, name and picture, and whether all of its posts have
 * been fetched (full_sync_status 1) or only the latest ones.
 */
public class InstagramPage implements Serializable {
    private String page_id;
    private String full_name;
    private String profile_image_url;
    private int full_sync_status;

    public static InstagramPage parse(JSONObject pageJSON) {
        return new JsonParser().parse(pageJSON.toString(), InstagramPage.class);
    }

    public String getPage_id() {
        return page_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public boolean isFullSyncSynced() {
        return full_sync_status == 1;
    }

    public void setFull_sync_status(int full_sync_status) {
        this.full_sync_status = full_sync_status;
    }
}
