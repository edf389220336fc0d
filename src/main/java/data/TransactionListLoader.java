package data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import api.ApiRequest;
import ir.torlerix.pasazh.R;

/**
 * Loads the wallet's transactions ("wallet/transactions") into recyclerView, one a row (title,
 * amount, date); emptyView shows when there are none; progressBar shows while loading. Nothing is
 * asked while enabled is false.
 */
public class TransactionListLoader {

    public boolean enabled;
    public Context context;
    public RecyclerView recyclerView;
    public View emptyView;
    public View progressBar;

    public void load(Context context) {
        if (!enabled)
            return;
        progressBar.setVisibility(View.VISIBLE);
        ApiRequest request = new ApiRequest(context);
        request.endpoint = "wallet/transactions";
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONArray transactions = jsonObject.getJSONArray("transactions");
                    recyclerView.setAdapter(new TransactionsAdapter(transactions));
                    emptyView.setVisibility(transactions.length() == 0 ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    static final class TransactionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final JSONArray transactions;

        TransactionsAdapter(JSONArray transactions) {
            this.transactions = transactions;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JSONObject transaction = transactions.optJSONObject(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.tvTitle)).setText(transaction.optString("title"));
            ((TextView) row.findViewById(R.id.tvPrice)).setText(String.format("%,d", transaction.optInt("amount"))
                    + row.getContext().getString(R.string.price_unit));
            ((TextView) row.findViewById(R.id.tvDate)).setText(transaction.optString("created_at"));
        }

        @Override
        public int getItemCount() {
            return transactions.length();
        }
    }
}
