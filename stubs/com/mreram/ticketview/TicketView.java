package com.mreram.ticketview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ticketview library's TicketView (com.mreram, not served): a plain card holding
 * its child views on a rounded, faintly amber background (readable by day and night), in place
 * of the drawn ticket shape.
 */
public class TicketView extends FrameLayout {

    public TicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.parseColor("#33FFB300"));
        card.setStroke(2, Color.parseColor("#FFB300"));
        card.setCornerRadius(24);
        setBackground(card);
    }
}
