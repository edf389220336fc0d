package cardstack;

/**
 * Stand-in for the cardstackview library's card stack settings (the library is not served): how
 * the cards below the top one are drawn (stackMode 2: below it, each moved down by
 * translationInterval dp and scaled by scaleInterval) and how many show.
 */
public class CardSettings {
    public int stackMode;
    public float translationInterval = 8.0F;
    public float scaleInterval = 0.95F;
    public int visibleCount = 3;
}
