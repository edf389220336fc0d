package managers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.FactorActionListener;
import callbacks.CartChangeListener;
import services.Cart;

/**
 * The factor (the bill) of the cart sent to the address addressId: its items in recyclerView,
 * then the pay card; actionListener hears the priced cart.
 */
public class CartFactorManager {
    public final Context context;
    public final LayoutInflater inflater;
    public RecyclerView recyclerView;
    public View payBottomCard;
    public View loadingView;
    public int addressId;
    public FactorActionListener actionListener;
    public Cart cart;

    public CartFactorManager(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void load() {
        loadingView.setVisibility(View.VISIBLE);
        cart = new Cart(context);
        cart.addressId = addressId;
        cart.listener = new CartChangeListener(this, 0) {
            @Override
            public void onCartChanged(Cart loaded) {
                loadingView.setVisibility(View.GONE);
                recyclerView.setAdapter(new CartManager.ItemsAdapter(inflater, loaded.items));
                payBottomCard.setVisibility(View.VISIBLE);
                actionListener.onFactorLoaded(loaded);
            }
        };
        cart.load();
    }
}
