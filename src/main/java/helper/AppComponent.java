package helper;

public class AppComponent {
}
