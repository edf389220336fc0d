package qh;

public class JsonParser {
}
