package adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import DataModels.FactorContent;
import DataModels.Shop;
import a.FactorMode;
import api.ApiCallback;
import api.ApiRequest;
import ir.torlerix.pasazh.FactorContentActivity;
import ir.torlerix.pasazh.R;

/**
 * One page of orders: the factor contents of one state ("tab"), the user's own (buy history) or,
 * with a "shop", that shop's sales. A row opens FactorContentActivity on it, as the buyer (user
 * mode) or the shop (shop mode) sees it. The empty view shows when there are none; a failed
 * request leaves the page as it is.
 */
public class FactorListFragment extends Fragment {

    public RecyclerView list;
    public View emptyView;

    public static FactorListFragment newInstance(int tab, Shop shop) {
        Bundle arguments = new Bundle();
        arguments.putInt("tab", tab);
        arguments.putSerializable("shop", shop);
        FactorListFragment fragment = new FactorListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_factor_list, container, false);
        list = view.findViewById(R.id.rvFactors);
        emptyView = view.findViewById(R.id.tvEmpty);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        Shop shop = (Shop) requireArguments().getSerializable("shop");
        final FactorMode.Type mode = shop == null ? FactorMode.Type.user : FactorMode.Type.shop;
        ApiRequest request = new ApiRequest(requireContext());
        request.endpoint = shop == null ? "user/buy-history" : "shop/factors";
        if (shop != null) {
            request.setShopUid(shop.uid);
        }
        request.addParam("tab", requireArguments().getInt("tab"));
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                try {
                    List<FactorContent> contents = FactorContent.parse(jsonObject.getJSONArray("factor_contents"));
                    list.setAdapter(new FactorRowsAdapter(contents, mode));
                    emptyView.setVisibility(contents.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
            }
        });
        return view;
    }

    static final class FactorRowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<FactorContent> contents;
        final FactorMode.Type mode;

        FactorRowsAdapter(List<FactorContent> contents, FactorMode.Type mode) {
            this.contents = contents;
            this.mode = mode;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_factor_content, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final FactorContent content = contents.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.tvProductName)).setText(content.getSavedProduct().name);
            ((TextView) row.findViewById(R.id.tvStatus)).setText(mode == FactorMode.Type.shop
                    ? content.factor_content_status.seller_title : content.factor_content_status.buyer_title);
            ((TextView) row.findViewById(R.id.tvPrice)).setText(String.format("%,d", content.final_checkout_price)
                    + row.getContext().getString(R.string.tooman));
            row.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), FactorContentActivity.class)
                    .putExtra("factor_content_uid", content.uid).putExtra("mode", mode)));
        }

        @Override
        public int getItemCount() {
            return contents.size();
        }
    }
}
