package DataModels;

import android.graphics.Bitmap;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import qh.JsonParser;

/**
 * A shop's size guide: a titled image of its sizes. Field names are the JSON keys; bitmap is an
 * image picked here and not sent yet (image_url is then empty).
 */
public class SizeGuide implements Serializable {

    public int id = -1;
    public String title = "";
    public String image_url = "";
    public transient Bitmap bitmap;

    /** A guide is set (-1: none). */
    public boolean isActive() {
        return id > 0;
    }

    public static SizeGuide parse(JSONObject sizeGuideJSON) {
        return new JsonParser().parse(sizeGuideJSON.toString(), SizeGuide.class);
    }

    public static ArrayList<SizeGuide> parse(JSONArray sizeGuidesArray) {
        return new JsonParser().parse(sizeGuidesArray.toString(), new TypeToken<ArrayList<SizeGuide>>() {
        }.getType());
    }
}
