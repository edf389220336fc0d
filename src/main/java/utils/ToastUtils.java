package utils;

public class ToastUtils {
}
