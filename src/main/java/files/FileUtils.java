package files;

import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtils {
    /** Deletes everything inside dir, keeping dir itself. */
    public static void clearDirectory(File dir) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) throw new IOException("Not a directory: " + dir);
        for (File child : children) {
            if (child.isDirectory()) clearDirectory(child);
            if (!child.delete()) throw new IOException("Cannot delete " + child);
        }
    }
}
