package auth;

import callbacks.UserCallback;

/**
 * Answers FcmTokenManager.fetchToken: onInvalidToken when a messaging token is at hand and is to
 * be sent. The same answers as a user request's.
 */
public interface TokenListener extends UserCallback {
}
