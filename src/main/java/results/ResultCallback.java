package results;

/** Told the outcome of a request, such as whether a permission was granted. */
public interface ResultCallback<T> {
    void onResult(T result);
}
