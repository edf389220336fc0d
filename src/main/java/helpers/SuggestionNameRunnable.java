package helpers;

import ir.torlerix.pasazh.CreateEditProductActivity;

/** Case 1 (the product form's own name, once typing pauses): the name shown is the one typed, trimmed. */
public class SuggestionNameRunnable implements Runnable {
    private final Object owner;
    private final CharSequence text;
    private final int n;

    public SuggestionNameRunnable(Object owner, CharSequence text, int n) {
        this.owner = owner;
        this.text = text;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 1:
                ((CreateEditProductActivity) owner).suggestionNameText.setText(text.toString().trim());
                break;
        }
    }
}
