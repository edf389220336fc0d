package utils;

public class ThemeHelper {
}
