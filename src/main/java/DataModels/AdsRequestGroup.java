package DataModels;

import android.view.View;

import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.ArrayList;

import qh.JsonParser;

/**
 * A group of ads on sale, of which one may be chosen, with its ads; its view is kept once shown.
 */
public class AdsRequestGroup {

    public int id;
    public String title;
    public ArrayList<AdsRequest> adsRequests = new ArrayList<>();

    public transient View view;

    public static ArrayList<AdsRequestGroup> parse(JSONArray groupsArray) {
        return new JsonParser().parse(groupsArray.toString(), new TypeToken<ArrayList<AdsRequestGroup>>() {
        }.getType());
    }
}
