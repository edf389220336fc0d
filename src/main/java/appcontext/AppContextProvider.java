package appcontext;

public class AppContextProvider {
}
