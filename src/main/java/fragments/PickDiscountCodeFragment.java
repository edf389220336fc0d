package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import DataModels.DiscountCode;
import DataModels.Shop;
import adapters.DiscountCodeAdapter;
import api.ApiCallback;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.SendDiscountCodeActivity;
import requests.DiscountCodesRequest;

/**
 * SendDiscountCodeActivity's page 2: the shop's codes and a message; a chosen code and the message
 * go to the screen, which then shows page 1.
 */
public class PickDiscountCodeFragment extends Fragment {

    public RecyclerView recyclerView;
    public EditText messageEdit;

    public static PickDiscountCodeFragment newInstance(Shop shop) {
        PickDiscountCodeFragment fragment = new PickDiscountCodeFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("shop", shop);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_discount_code, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        messageEdit = view.findViewById(R.id.etMessage);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Shop shop = (Shop) requireArguments().getSerializable("shop");
        DiscountCodesRequest request = new DiscountCodesRequest(requireContext(), 0);
        request.setShopUid(shop == null ? 0 : shop.uid);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                try {
                    DiscountCodeAdapter adapter = new DiscountCodeAdapter(recyclerView.getContext(),
                            DiscountCode.parse(jsonObject.getJSONArray("discount_codes")));
                    adapter.clickListener = row -> pick((DiscountCode) row.getTag());
                    recyclerView.setAdapter(adapter);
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

    public void pick(DiscountCode code) {
        SendDiscountCodeActivity activity = (SendDiscountCodeActivity) requireActivity();
        activity.discountCode = code;
        activity.message = messageEdit.getText().toString().trim();
        activity.pager.setCurrentItem(1);
    }
}
