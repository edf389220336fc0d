/*
 * Holds one dated click count, read from JSON by Gson using the keys "date" and "clicks". One
 * parse method reads a single object and the other reads a whole array. A missing "clicks" key
 * leaves the count at 0.
 */
package DataModels.HelperModels;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import com.google.gson.reflect.TypeToken;

public class PlistStatistic implements Serializable {
    @SerializedName("date")
    public String date;
    @SerializedName("clicks")
    public int clicks;

    public static ArrayList<PlistStatistic> parse(JSONArray jsonArray) {
        TypeToken<ArrayList<PlistStatistic>> typeRef = new TypeToken<
                ArrayList<PlistStatistic>>() {
        };
        Gson parser = new Gson();
        return parser.fromJson(jsonArray.toString(), typeRef.getType());
    }
    public static PlistStatistic parse(JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(),PlistStatistic.class);
    }
}
