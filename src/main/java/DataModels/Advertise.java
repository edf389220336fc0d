package DataModels;

import org.json.JSONObject;

import java.io.Serializable;

import qh.JsonParser;

/**
 * An advertisement shown above a group's list: its image and the link it leads to. Field names
 * are the JSON keys.
 */
public class Advertise implements Serializable {

    public int uid;
    public String image_url;
    public String link;

    public static Advertise parse(JSONObject advertiseJSON) {
        return new JsonParser().parse(advertiseJSON.toString(), Advertise.class);
    }
}
