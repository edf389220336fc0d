package DataModels;

public class Group {
}
