package DataModels;

import java.io.Serializable;

/**
 * One combination of a product's specification items (e.g. a colour and a size), up to three.
 * Field names are the JSON keys.
 */
public class ProductSpecification implements Serializable {

    public SpecificationItem specification_item_1;
    public SpecificationItem specification_item_2;
    public SpecificationItem specification_item_3;

    /**
     * The items' titles from the first to the last, e.g. "قرمز - XL".
     */
    public String getTextValueNormalOrder() {
        StringBuilder text = new StringBuilder();
        for (SpecificationItem item : new SpecificationItem[]{specification_item_1, specification_item_2, specification_item_3}) {
            if (item != null) {
                text.append(text.length() > 0 ? " - " : "").append(item.title);
            }
        }
        return text.toString();
    }
}
