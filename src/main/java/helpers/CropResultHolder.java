package helpers;

public class CropResultHolder {
}
