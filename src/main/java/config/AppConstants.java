package config;

/**
 * App-wide values.
 */
public class AppConstants {
    /** Read by OnBoardingActivity when it closes the app. */
    public static int state;
}
