package handlers;

import actions.OnSizeGuideAddedListener;

/** The listener every product form registers first; it acts on nothing. */
public class DefaultListener extends OnSizeGuideAddedListener {
    public static final DefaultListener INSTANCE = new DefaultListener();

    private DefaultListener() {
        super(null, 0);
    }
}
