package util;

public class BitmapHolder {
}
