package helpers;

public class SharedPrefs {
}
