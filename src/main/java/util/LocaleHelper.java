package util;

public class LocaleHelper {
}
