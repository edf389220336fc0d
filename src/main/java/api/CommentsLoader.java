package api;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import DataModels.Product;
import ir.torlerix.pasazh.CommentsActivity;

/** The product page's comments card: shown once the product is loaded; a tap opens the product's comments (CommentsActivity). */
public class CommentsLoader {

    public static void load(final Context context, final Product product, View card) {
        card.setVisibility(View.VISIBLE);
        card.setOnClickListener(v -> context.startActivity(new Intent(context, CommentsActivity.class).putExtra("product", product)));
    }
}
