package api;

public class ApiRequest {
}
