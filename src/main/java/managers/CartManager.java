package managers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import DataModels.Address;
import DataModels.CartFinishListener;
import callbacks.CartChangeListener;
import helpers.CartUpdateListener;
import helpers.PreferenceStore;
import ir.torlerix.pasazh.R;
import services.Cart;

/**
 * The cart screens' manager. A new one (CartActivity) loads the cart for addressId into
 * recyclerView; the shared one (getInstance, CartAddressActivity) lists the saved addresses in
 * listView, one of them checked (the default, else the first), for the factor to be made for.
 */
public class CartManager {
    private static CartManager instance;

    public Context context;

    // the cart
    public RecyclerView recyclerView;
    public boolean showViews;
    public View payBottomCard;
    public View supportIcon;
    public View preLoader;
    public View trustSignIcon;
    public Address address;
    public int addressId;
    public boolean listenersEnabled;
    public CartUpdateListener updateListener;
    public CartFinishListener finishListener;
    public Cart cart;

    // the addresses
    public ListView listView;
    public View emptyView;
    public View loadingView;
    public ArrayList<Address> addresses;

    public CartManager(Context context) {
        this.context = context;
    }

    public static CartManager getInstance(Context context) {
        if (instance == null) {
            instance = new CartManager(context);
        }
        instance.context = context;
        return instance;
    }

    public void load() {
        if (listView != null) {
            loadAddresses();
        } else {
            loadCart();
        }
    }

    /** The address checked in listView; null before the addresses are in. */
    public Address getSelectedAddress() {
        int position = listView == null ? ListView.INVALID_POSITION : listView.getCheckedItemPosition();
        return position == ListView.INVALID_POSITION || addresses == null ? null : addresses.get(position);
    }

    private void loadAddresses() {
        loadingView.setVisibility(View.VISIBLE);
        AddressManager.loadAddresses(context, list -> {
            addresses = list;
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            payBottomCard.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            List<String> labels = new ArrayList<>();
            int checked = 0;
            for (Address address : list) {
                if (address.is_default == 1) {
                    checked = labels.size();
                }
                labels.add(AddressManager.label(address));
            }
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, labels));
            if (!list.isEmpty()) {
                listView.setItemChecked(checked, true);
            }
        });
    }

    private void loadCart() {
        preLoader.setVisibility(View.VISIBLE);
        supportIcon.setVisibility(PreferenceStore.getInstance(context).getBoolean("is-active-access-chat-from-cart") ? View.VISIBLE : View.GONE);
        cart = new Cart(context);
        cart.addressId = addressId;
        cart.listener = new CartChangeListener(this, 0) {
            @Override
            public void onCartChanged(Cart loaded) {
                preLoader.setVisibility(View.GONE);
                recyclerView.setAdapter(new ItemsAdapter(LayoutInflater.from(context), loaded.items));
                boolean hasItems = !loaded.items.isEmpty();
                if (showViews) {
                    payBottomCard.setVisibility(hasItems ? View.VISIBLE : View.GONE);
                    trustSignIcon.setVisibility(hasItems ? View.VISIBLE : View.GONE);
                }
                if (listenersEnabled) {
                    updateListener.onCartUpdated(loaded);
                    if (!hasItems) {
                        finishListener.onCartFinished();
                    }
                }
            }
        };
        cart.load();
    }

    /** The cart's items, one a row: title, count and price. */
    public static final class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final LayoutInflater inflater;
        final List<Cart.Item> items;

        public ItemsAdapter(LayoutInflater inflater, List<Cart.Item> items) {
            this.inflater = inflater;
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_cart, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Cart.Item item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(item.product_title);
            ((TextView) holder.itemView.findViewById(R.id.tvCount)).setText(item.count + " عدد");
            ((TextView) holder.itemView.findViewById(R.id.tvPrice)).setText(String.format("%,d", item.price) + " تومان");
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
