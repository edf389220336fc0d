package helper;

public class TokenHelper {
}
