package helpers;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The post's media grid: the hidden first cell takes a whole row, each media one of three columns.
 */
public class MediaSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return position == 0 ? 3 : 1;
    }
}
