package qh;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The app's JSON reader and writer, over Gson. A JSON key fills the field of the same name, or
 * the field whose @SerializedName gives that key.
 */
public class JsonParser {

    private final Gson gson = new Gson();

    /**
     * Reads json as an instance of type. Read as Object.class, a JSON array becomes a list of maps.
     */
    public <T> T parse(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /**
     * Reads json as the given type, which can be generic, such as a list of a model.
     */
    public <T> T parse(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * Writes object's fields as JSON, under their JSON keys.
     */
    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
