package DataModels.HelperModels;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import qh.h_2;

import com.google.gson.annotations.SerializedName;

import com.google.gson.reflect.TypeToken;

public class PlistStatistic implements Serializable {
    @SerializedName("date")
    public String date;
    @SerializedName("clicks")
    public int clicks;

    public static ArrayList<PlistStatistic> parse(JSONArray jsonArray) {
        // The empty braces make an anonymous subclass, so the element type PlistStatistic stays
        // recorded for getType().
        TypeToken<ArrayList<PlistStatistic>> typeRef = new TypeToken<
                ArrayList<PlistStatistic>>() {
        };
        h_2 parser = new h_2();
        return parser.c(jsonArray.toString(), typeRef.getType());
    }
    public static PlistStatistic parse(JSONObject jsonObject) {
        return new h_2().b(jsonObject.toString(),PlistStatistic.class);
    }
}
