package DataModels;

public class UserInformation {
}
