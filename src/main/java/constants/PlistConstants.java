package constants;

/**
 * Values of the plist screens.
 */
public class PlistConstants {

    /** The plan list's row type: a shop's bought plan. */
    public static final int DEFAULT_TYPE = 0;
}
