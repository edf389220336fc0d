package DataModels.HelperModels;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import qh.h_2;

import rh.b_2;

import vh.a_2;

public class PlistStatistic implements Serializable {
    @b_2("date")
    public String date;
    @b_2("clicks")
    public int clicks;

    public static ArrayList<PlistStatistic> parse(JSONArray jsonArray) {
        // The empty braces make an anonymous subclass, so the element type PlistStatistic stays
        // recorded for getType().
        a_2<ArrayList<PlistStatistic>> typeRef = new a_2<
                ArrayList<PlistStatistic>>() {
        };
        h_2 parser = new h_2();
        return parser.c(jsonArray.toString(), typeRef.getType());
    }
    public static PlistStatistic parse(JSONObject jsonObject) {
        return new h_2().b(jsonObject.toString(),PlistStatistic.class);
    }
}
