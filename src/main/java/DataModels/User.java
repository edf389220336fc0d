package DataModels;

public class User {
}
