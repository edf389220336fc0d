package setup;

public class Initializer {
}
