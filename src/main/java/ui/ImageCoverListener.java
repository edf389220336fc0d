package ui;

import android.view.View;

import ir.torlerix.pasazh.CreateEditProductActivity;
import media.AddMediaClickListener;

/** Case 3 (the product form's add-cover placeholder): picks one photo to lead the media. */
public class ImageCoverListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ImageCoverListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 3:
                CreateEditProductActivity activity = (CreateEditProductActivity) owner;
                activity.replaceFirstImage = true;
                AddMediaClickListener.pick(activity, 1);
                break;
        }
    }
}
