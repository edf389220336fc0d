package managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

import DataModels.Address;
import api.ApiCallback;
import api.ApiRequest;
import ir.torlerix.pasazh.R;
import utils.PreferenceWriter;

/**
 * The user's saved addresses, shared by the address screens: refresh lists them into the
 * screen's recyclerView. In mode 2 (the picker) a tap picks an address: it is stored as
 * "selectedAddress", sent to the cart in an "eps_address_change" broadcast and the screen closes.
 */
public class AddressManager {
    private static WeakReference<AddressManager> instanceRef;

    public Context context;
    public RecyclerView recyclerView;
    public View emptyView;
    public View preLoader;
    public int mode;
    public ArrayList<Address> addresses;

    public static AddressManager getInstance(Context context) {
        AddressManager manager = instanceRef == null ? null : instanceRef.get();
        if (manager == null) {
            manager = new AddressManager();
            instanceRef = new WeakReference<>(manager);
        }
        manager.context = context;
        return manager;
    }

    /** Asks the API for the saved addresses; a failed request hands on nothing. */
    public static void loadAddresses(Context context, Consumer<ArrayList<Address>> answer) {
        ApiRequest request = new ApiRequest(context);
        request.endpoint = "address/list";
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject json) {
                try {
                    answer.accept(Address.parse(json.getJSONArray("addresses")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
            }
        });
    }

    public void refresh() {
        preLoader.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        loadAddresses(context, list -> {
            addresses = list;
            preLoader.setVisibility(View.GONE);
            emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            recyclerView.setAdapter(new AddressAdapter());
        });
    }

    public void pick(Address address) {
        address.isSelected = true;
        PreferenceWriter.putString(context, "selectedAddress", String.valueOf(address.id));
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", address);
        context.sendBroadcast(new Intent("eps_address_change").setPackage(context.getPackageName()).putExtra("bundle", bundle));
        ((Activity) context).finish();
    }

    /** A form for a new address; saving sends it and lists the addresses again. */
    public void showAddForm() {
        View form = LayoutInflater.from(context).inflate(R.layout.dialog_add_address, null);
        int[] fields = {R.id.etReceiverName, R.id.etReceiverFamily, R.id.etReceiverMobile, R.id.etProvince,
                R.id.etCity, R.id.etAddress, R.id.etPostalCode};
        String[] keys = {"receiver_name", "receiver_family", "receiver_mobile", "province", "city", "address", "postal_code"};
        new AlertDialog.Builder(context)
                .setTitle(R.string.address_add)
                .setView(form)
                .setPositiveButton(R.string.address_save, (dialog, which) -> {
                    ApiRequest request = new ApiRequest(context);
                    request.endpoint = "address/add";
                    for (int i = 0; i < fields.length; i++) {
                        request.addParam(keys[i], ((EditText) form.findViewById(fields[i])).getText().toString());
                    }
                    request.execute(new ApiCallback() {
                        @Override
                        public void _RESULT_OK(String resultJSON, JSONObject json) {
                            refresh();
                        }

                        @Override
                        public void _RESULT_ERROR(int errorCode, String message) {
                        }
                    });
                })
                .show();
    }

    /** The receiver and the address, one a row. */
    public static String label(Address address) {
        String name = address.receiver_family == null ? address.receiver_name : address.receiver_name + " " + address.receiver_family;
        return name + "\n" + address.getFullAddress();
    }

    final class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Address address = addresses.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tvAddress)).setText(label(address));
            holder.itemView.setOnClickListener(mode == 2 ? v -> pick(address) : null);
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }
    }
}
