package api;

public interface ApiCallback {
}
