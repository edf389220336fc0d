/*
 * Stand-in for the Smartlook session-recording SDK (com.cyvazo.sdk.smartlook), which is not served
 * here: a recording service is not rebuilt. It keeps what the app hands it (user properties, the
 * API key it started recording with, the user identifier) and records nothing else.
 */
package com.cyvazo.sdk.smartlook;

import com.cyvazo.sdk.smartlook.analytics.identify.UserProperties;

public final class Smartlook {

    public static UserProperties userProperties;
    public static String recordingKey;
    public static String userIdentifier;

    public static void setUserProperties(UserProperties properties) {
        userProperties = properties;
    }

    public static void setupAndStartRecording(String apiKey) {
        recordingKey = apiKey;
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}
