package DataModels;

import org.json.JSONObject;

import java.io.Serializable;

import qh.JsonParser;

/**
 * A banner shown above a group's list: its title and image. Field names are the JSON keys.
 */
public class Advertise implements Serializable {

    public int id;
    public String title;
    public String image_url;
    public String link;

    public static Advertise parse(JSONObject advertiseJSON) {
        return new JsonParser().parse(advertiseJSON.toString(), Advertise.class);
    }
}
