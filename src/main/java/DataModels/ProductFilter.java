package DataModels;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a product list shows: search, group, price, location and switches, and the page. Field names
 * are the keys the API reads; the filter is sent as JSON. Int switches are 1 for on.
 */
public class ProductFilter implements Serializable {

    /**
     * The codes in not_allowed_filters, each hiding one filter control.
     */
    private static final int NOT_ALLOWED_ALL = 1, NOT_ALLOWED_SORT = 2, NOT_ALLOWED_GROUP = 3,
            NOT_ALLOWED_GROUP_SPECIFICATIONS = 4, NOT_ALLOWED_PRICE = 5, NOT_ALLOWED_HAS_QUANTITY = 6,
            NOT_ALLOWED_HAS_DISCOUNT = 7, NOT_ALLOWED_HAS_FREE_SHIPPING = 8,
            NOT_ALLOWED_PASAZH_PICKED = 9, NOT_ALLOWED_ZONE = 10, NOT_ALLOWED_REMOVE = 11;

    /**
     * A saved filter's id on the server; 0 for none.
     */
    public int id;

    /**
     * A special list's code; 0 for none.
     */
    public int special_list_code;

    public int page = 1;
    public String search_key;

    /**
     * The group shown; "all groups" (uid -1) until one is set.
     */
    public Group newGroup = allGroups();

    /**
     * The group asked for by uid or by its web name, before the group itself is loaded; -1 and ""
     * for none.
     */
    public int group_uid = -1;
    public String group_url_name = "";
    public String tag_url_name = "";

    /**
     * The product the list is built around (similar products); 0 for none.
     */
    public int pivot_product_uid;

    /**
     * Prices in toman; -1 for no limit.
     */
    public int min_price = -1;
    public int max_price = -1;

    public int has_discount;
    public int has_free_shipping;
    public int only_has_quantity;
    public int pasazh_picked;
    public int has_commission;

    /**
     * The shop and the plist the list is limited to, 0 for none; with only_products_not_in_plist,
     * the shop's products not yet in the plist.
     */
    public int shop_uid;
    public int plist_id;
    public int only_products_not_in_plist;

    /**
     * The shop's location; 0 for any.
     */
    public int province_uid;
    public int city_uid;

    /**
     * The event whose products are listed (its page's filter names it), and its uid; 0 for none.
     */
    public Event event;
    public int event_uid;

    /**
     * The order of the list; id 0 leaves it to the server.
     */
    public ProductSort product_sort = new ProductSort();

    /**
     * The group's specifications as the filter screen shows them, with the values chosen; null
     * until they are loaded. The chosen values' ids go in specification_item_ids.
     */
    public ArrayList<Specification> specifications;
    public ArrayList<Integer> specification_item_ids = new ArrayList<>();
    public ArrayList<Integer> not_allowed_filters = new ArrayList<>();

    private static Group allGroups() {
        Group group = new Group();
        group.uid = -1;
        group.name = "همه گروه ها";
        return group;
    }

    public void setSpecialListCode(int code) {
        special_list_code = code;
    }

    public Event getEvent() {
        return event;
    }

    public ProductSort getProductSort() {
        return product_sort;
    }

    public void setProductSort(ProductSort productSort) {
        product_sort = productSort;
    }

    public Group getGroup() {
        return newGroup;
    }

    public void setGroup(Group group) {
        newGroup = group;
        group_uid = group.uid;
    }

    /**
     * The label of the filter control: the group's name.
     */
    public String getTitle() {
        return newGroup.name;
    }

    /**
     * The province of province_uid, from Province.getAllProvinces(); null if none has it.
     */
    public Province getProvince() {
        for (Province province : Province.getAllProvinces()) {
            if (province.uid == province_uid) {
                return province;
            }
        }
        return null;
    }

    /**
     * The city of city_uid, from City.getAllCities(); null if none has it.
     */
    public City getCity() {
        for (City city : City.getAllCities()) {
            if (city.uid == city_uid) {
                return city;
            }
        }
        return null;
    }

    public void setShop(Shop shop) {
        shop_uid = shop == null ? 0 : shop.uid;
    }

    public void setPlist(Plist plist) {
        plist_id = plist.id;
    }

    public void setOnlyHasQuantity(boolean onlyHasQuantity) {
        only_has_quantity = onlyHasQuantity ? 1 : 0;
    }

    public void setOnlyProductsNotInPlist(boolean onlyNotInPlist) {
        only_products_not_in_plist = onlyNotInPlist ? 1 : 0;
    }

    public boolean getHasDiscount() {
        return has_discount == 1;
    }

    public boolean getHasFreeShipping() {
        return has_free_shipping == 1;
    }

    public boolean getOnlyHasQuantity() {
        return only_has_quantity == 1;
    }

    public boolean getPasazhPicked() {
        return pasazh_picked == 1;
    }

    public boolean getHasCommission() {
        return has_commission == 1;
    }

    public boolean isNotAllowedFilterAll() {
        return not_allowed_filters.contains(NOT_ALLOWED_ALL);
    }

    public boolean isNotAllowedFilterSort() {
        return not_allowed_filters.contains(NOT_ALLOWED_SORT);
    }

    public boolean isNotAllowedFilterGroup() {
        return not_allowed_filters.contains(NOT_ALLOWED_GROUP);
    }

    public boolean isNotAllowedFilterGroupSpecifications() {
        return not_allowed_filters.contains(NOT_ALLOWED_GROUP_SPECIFICATIONS);
    }

    public boolean isNotAllowedFilterPrice() {
        return not_allowed_filters.contains(NOT_ALLOWED_PRICE);
    }

    public boolean isNotAllowedFilterHasQuantity() {
        return not_allowed_filters.contains(NOT_ALLOWED_HAS_QUANTITY);
    }

    public boolean isNotAllowedFilterHasDiscount() {
        return not_allowed_filters.contains(NOT_ALLOWED_HAS_DISCOUNT);
    }

    public boolean isNotAllowedFilterHasFreeShipping() {
        return not_allowed_filters.contains(NOT_ALLOWED_HAS_FREE_SHIPPING);
    }

    public boolean isNotAllowedFilterPasazhPicked() {
        return not_allowed_filters.contains(NOT_ALLOWED_PASAZH_PICKED);
    }

    public boolean isNotAllowedFilterZone() {
        return not_allowed_filters.contains(NOT_ALLOWED_ZONE);
    }

    public boolean isNotAllowedFilterRemove() {
        return not_allowed_filters.contains(NOT_ALLOWED_REMOVE);
    }
}
