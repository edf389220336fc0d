package helpers;

import java.util.ArrayList;

import DataModels.Shop;

/**
 * The signed-in user's shops, as LoginHelper last loaded them.
 */
public class UserShops {

    public static ArrayList<Shop> shops;
}
