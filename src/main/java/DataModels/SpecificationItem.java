package DataModels;

import java.io.Serializable;

/**
 * A value of a specification (a colour, a size…), and whether it is chosen. Field names are the
 * JSON keys.
 */
public class SpecificationItem implements Serializable {

    public int id;
    public String name;
    public boolean isSelected;
}
