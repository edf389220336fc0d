package DataModels;

import java.io.Serializable;

/**
 * One value of a specification, e.g. the colour red. Field names are the JSON keys.
 */
public class SpecificationItem implements Serializable {

    public int id;
    public String title;

    /**
     * For a colour, its value as "#RRGGBB".
     */
    public String data_value;

    public boolean is_color;

    /**
     * A colour item that stands for several colours.
     */
    public boolean is_multi_color;

    /**
     * Set by the app: whether the value is chosen.
     */
    public boolean isSelected;

    public boolean isColor() {
        return is_color;
    }

    public boolean isMultiColor() {
        return is_multi_color;
    }
}
