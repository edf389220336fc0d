package DataModels;

import a.AttachCancelClickListener;

/**
 * Case 4 (ChatContentActivity's cancel button on an attached image): drops it, as the product's
 * cancel does.
 */
public class ImageAttachCancelClickListener extends AttachCancelClickListener {

    public ImageAttachCancelClickListener(Object owner, int n) {
        super(owner, n);
    }
}
