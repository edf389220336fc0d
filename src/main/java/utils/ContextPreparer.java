package utils;

import android.content.Context;

import managers.ActivitySetup;

/**
 * Readies the context before the cart's prices are written (managers.ActivitySetup's locale).
 */
public class ContextPreparer {

    public static void prepare(Context context) {
        ActivitySetup.apply(context);
    }
}
