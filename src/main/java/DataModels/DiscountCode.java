package DataModels;

public class DiscountCode {
}
