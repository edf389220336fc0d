package utils;

/**
 * KeyboardUtils under the name some screens use.
 */
public class ActivityHelper extends KeyboardUtils {
}
