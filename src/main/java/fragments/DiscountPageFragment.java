package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.SendDiscountCodeActivity;

/**
 * SendDiscountCodeActivity's page 1: the chosen code (the screen fills it), a copy button, and
 * next, to page 0.
 */
public class DiscountPageFragment extends Fragment {

    public TextView titleText, keyText, percentText;
    public View copyButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discount_page, container, false);
        titleText = view.findViewById(R.id.tvTitle);
        keyText = view.findViewById(R.id.tvKey);
        percentText = view.findViewById(R.id.tvPercent);
        copyButton = view.findViewById(R.id.btnCopy);
        view.findViewById(R.id.btnNext).setOnClickListener(
                next -> ((SendDiscountCodeActivity) requireActivity()).pager.setCurrentItem(0));
        return view;
    }
}
