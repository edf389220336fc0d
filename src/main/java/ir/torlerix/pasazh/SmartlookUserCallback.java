package ir.torlerix.pasazh;

import DataModels.User;

import callbacks.UserCallback;

import com.cyvazo.sdk.smartlook.Smartlook;

public final class SmartlookUserCallback implements UserCallback {

    @Override
    public final void onUserReceived(User user) {
        // Concatenating with "" turns the uid into the String the identifier needs.
        Smartlook.setUserIdentifier("" + user.uid);
    }

    @Override
    public final void onInvalidToken() {

    }
}
