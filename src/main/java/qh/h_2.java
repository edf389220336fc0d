package qh;

public class h_2 extends qh.JsonParser {
}
