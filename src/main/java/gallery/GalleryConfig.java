package gallery;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * What a screen asks of the photo picker (GalleryActivity's "GALLERY_CONFIG" extra): the paths
 * already picked, the grid position to open at, how many photos may be picked, flags and options
 * kept for the task, and the title shown above the pages.
 */
public class GalleryConfig implements Parcelable {
    public ArrayList<String> photoPaths = new ArrayList<>();
    public int startPosition;
    public int maxCount = 1;
    public int flags;
    public Bundle options = new Bundle();
    public String title = "";

    public GalleryConfig(int maxCount, String title) {
        this.maxCount = maxCount;
        this.title = title;
    }

    protected GalleryConfig(Parcel in) {
        photoPaths = in.createStringArrayList();
        startPosition = in.readInt();
        maxCount = in.readInt();
        flags = in.readInt();
        options = in.readBundle(getClass().getClassLoader());
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelFlags) {
        dest.writeStringList(photoPaths);
        dest.writeInt(startPosition);
        dest.writeInt(maxCount);
        dest.writeInt(flags);
        dest.writeBundle(options);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GalleryConfig> CREATOR = new Creator<GalleryConfig>() {
        @Override
        public GalleryConfig createFromParcel(Parcel in) {
            return new GalleryConfig(in);
        }

        @Override
        public GalleryConfig[] newArray(int size) {
            return new GalleryConfig[size];
        }
    };
}
