package DataModels;

public class Product {
}
