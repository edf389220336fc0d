package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import DataModels.DiscountCode;
import ir.torlerix.pasazh.R;

/**
 * SendDiscountCodeActivity's page 0: shares the message with the code's key through the apps the
 * user picks.
 */
public class ShareMessageFragment extends Fragment {

    public DiscountCode discountCode;
    public String message;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_message, container, false);
        view.findViewById(R.id.btnShare).setOnClickListener(share -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, message + "\n" + discountCode.key);
            startActivity(Intent.createChooser(send, getString(R.string.discount_share)));
        });
        return view;
    }
}
