package callbacks;

import DataModels.User;

/**
 * Answers a request for the signed-in user. Each method does nothing unless overridden, so a
 * caller overrides only the answers it handles.
 */
public interface UserCallback {

    /**
     * The user was loaded.
     */
    default void onUserReceived(User user) {
    }

    /**
     * The server refused the saved token.
     */
    default void onInvalidToken() {
    }

    /**
     * A login check found a signed-in user.
     */
    default void onLoggedIn(User user) {
    }

    /**
     * A login check found no signed-in user.
     */
    default void onNotLoggedIn() {
    }
}
