package utils;

/**
 * Data kept for the app's whole run; cachedData is the cached start data, cleared when a shop
 * changes so that it is fetched again.
 */
public class GlobalState {

    public static Object cachedData;
}
