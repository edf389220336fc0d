package controllers;

import android.content.Context;

import helper.TokenHelper;
import helpers.MenuVisibilityListener;

/**
 * Decides whether the inbox shows its menu (the blocked users): only to a signed-in user.
 */
public class MenuHelper {

    public static void checkMenu(Context context, MenuVisibilityListener listener) {
        listener.onMenuChecked(TokenHelper.getClientToken(context) != null);
    }
}
