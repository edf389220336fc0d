package helpers;

public class StatusBarHelper {
}
