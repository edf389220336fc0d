package DataModels;

public class ProductFilter {
}
