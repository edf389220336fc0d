package DataModels;

public class Shop {
}
