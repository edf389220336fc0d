package DataModels;

import java.io.Serializable;

/** The unit a product's stock is counted in ("عدد", "متر" …). */
public class QuantityUnit implements Serializable {
    public int id;
    public String title = "";

    public QuantityUnit(int id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
