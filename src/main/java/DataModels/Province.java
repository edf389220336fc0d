package DataModels;

public class Province {
}
