package a;

public class TextFormatter2 {
}
