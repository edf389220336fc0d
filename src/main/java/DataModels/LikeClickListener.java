package DataModels;

import android.view.View;

import com.yuyakaido.android.cardstackview.Direction;

import ir.torlerix.pasazh.ProductAlbumActivity;

/** Case 9 (ProductAlbumActivity's like button): swipes the top card to the right. */
public class LikeClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public LikeClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 9:
                ((ProductAlbumActivity) owner).cardStackView.swipe(Direction.Right);
                break;
        }
    }
}
