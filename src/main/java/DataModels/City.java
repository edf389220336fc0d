package DataModels;

public class City {
}
