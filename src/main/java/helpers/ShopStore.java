package helpers;

import java.util.ArrayList;

import DataModels.Shop;
import controllers.UserController;

/**
 * The signed-in user's shops as the API last gave them after a change; refresh puts them on the
 * cached user.
 */
public class ShopStore {

    public static ArrayList<Shop> shops;

    public static void refresh() {
        if (UserController.cachedUser != null && shops != null) {
            UserController.cachedUser.my_shops = shops;
        }
    }
}
