package util;

public class ToastHelper {
}
