package callbacks;

public interface UserCallback {
}
