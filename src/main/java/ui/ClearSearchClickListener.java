package ui;

import android.view.View;

import ir.torlerix.pasazh.SearchGroupActivity;

/**
 * Case 7 (SearchGroupActivity's clear button): empties the search field.
 */
public class ClearSearchClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ClearSearchClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                ((SearchGroupActivity) owner).searchEditText.setText("");
                break;
        }
    }
}
