package DataModels;

import java.io.Serializable;

/** One value of a specification (a colour, a size). Field names are the JSON keys. */
public class SpecificationItem implements Serializable {

    public int id;
    public String name;

    /** Whether the seller picked this value for the product. */
    public boolean isSelected;
}
