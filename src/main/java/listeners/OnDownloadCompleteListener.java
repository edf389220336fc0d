package listeners;

/**
 * Hears that all the media of a download have arrived.
 */
public interface OnDownloadCompleteListener {
    void onDownloadComplete();
}
