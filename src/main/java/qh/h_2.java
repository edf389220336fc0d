package qh;

import java.lang.reflect.Type;

/**
 * The short names the models use for JsonParser's readers.
 */
public class h_2 extends qh.JsonParser {

    /**
     * Same as parse(json, type) for a class.
     */
    public <T> T b(String json, Class<T> type) {
        return parse(json, type);
    }

    /**
     * Same as parse(json, type) for a generic type.
     */
    public <T> T c(String json, Type type) {
        return parse(json, type);
    }
}
