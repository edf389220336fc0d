package DataModels;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;

import qh.JsonParser;

/**
 * One thing a comment rates (quality, packing, ...). Field names are the JSON keys; rate is the
 * user's score on the comment screen, sent back with the comment.
 */
public class CommentOption {

    public int uid;
    public String title;
    public int rate;

    public static ArrayList<CommentOption> parse(JSONArray optionsArray) {
        return new JsonParser().parse(optionsArray.toString(), new TypeToken<ArrayList<CommentOption>>() {
        }.getType());
    }
}
