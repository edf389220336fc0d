package DataModels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import analytics.Analytics;

import java.io.Serializable;
import java.util.Objects;

import ir.torlerix.pasazh.R;

/**
 * One combination of a product's specification items (e.g. a colour and a size), up to three.
 * Field names are the JSON keys.
 */
public class ProductSpecification implements Serializable {

    public SpecificationItem specification_item_1;
    public SpecificationItem specification_item_2;
    public SpecificationItem specification_item_3;
    public boolean checked;

    public SpecificationItem getSpecification_item_1() {
        return specification_item_1;
    }

    public void setSpecification_item_1(SpecificationItem item) {
        specification_item_1 = item;
    }

    public SpecificationItem getSpecification_item_2() {
        return specification_item_2;
    }

    public void setSpecification_item_2(SpecificationItem item) {
        specification_item_2 = item;
    }

    public SpecificationItem getSpecification_item_3() {
        return specification_item_3;
    }

    public void setSpecification_item_3(SpecificationItem item) {
        specification_item_3 = item;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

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

    /**
     * A checkable row of this combination; a change is kept and told to the screen
     * ("eps_specification_item_select_status_changed").
     */
    public View getPickerView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_specification_check, null);
        CheckBox checkBox = view.findViewById(R.id.cbProductSpecification);
        checkBox.setText(getTextValueNormalOrder());
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            checked = isChecked;
            Analytics.sendBroadcast(context, "eps_specification_item_select_status_changed");
        });
        return view;
    }

    private static Integer id(SpecificationItem item) {
        return item == null ? null : item.id;
    }

    /** The same combination: the same values' ids in each slot. */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ProductSpecification)) {
            return false;
        }
        ProductSpecification that = (ProductSpecification) other;
        return Objects.equals(id(specification_item_1), id(that.specification_item_1))
                && Objects.equals(id(specification_item_2), id(that.specification_item_2))
                && Objects.equals(id(specification_item_3), id(that.specification_item_3));
    }

    @Override
    public int hashCode() {
        return Objects.hash(id(specification_item_1), id(specification_item_2), id(specification_item_3));
    }
}
