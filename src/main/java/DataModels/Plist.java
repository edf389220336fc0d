package DataModels;

public class Plist {
}
