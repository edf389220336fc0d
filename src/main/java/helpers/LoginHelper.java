package helpers;

import android.content.Context;
import android.content.Intent;

import DataModels.User;
import callbacks.UserCallback;
import controllers.UserController;
import helper.PrefsHelper;
import ir.torlerix.pasazh.LoginRegisterActivity;

/**
 * Whether a user is signed in: without a stored client token, or when the API refuses it, the
 * callback hears onNotLoggedIn; else onLoggedIn with the user, whose shops UserShops keeps.
 */
public class LoginHelper {

    public static void checkLogin(Context context, final UserCallback callback) {
        if (PrefsHelper.getString(context, "client_token") == null) {
            callback.onNotLoggedIn();
            return;
        }
        UserController.getUser(context, new UserCallback() {
            @Override
            public void onUserReceived(User user) {
                UserShops.shops = user.my_shops;
                callback.onLoggedIn(user);
            }

            @Override
            public void onInvalidToken() {
                callback.onNotLoggedIn();
            }
        });
    }

    /** Opens the sign-in screen. */
    public static void showLogin(Context context) {
        context.startActivity(new Intent(context, LoginRegisterActivity.class));
    }
}
