/*
 * Second navigation destination. It inflates its layout, binds the button and text view by hand
 * into a FragmentSecondBinding, and wires the button to navigate to FirstFragment. The binding is
 * created in onCreateView, used in onViewCreated and cleared in onDestroyView, so it is only valid
 * while the fragment's view exists.
 */
package ir.torlerix.pasazh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import viewutils.ViewFinder;

import databinding.FragmentSecondBinding;

/**
 * A simple {@link Fragment} subclass as the second destination in the navigation.
 */
public class SecondFragment extends Fragment {

    public FragmentSecondBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.fragment_second, container, false);
        // missingId tracks the view being looked up, so the exception names the first one absent:
        // if the button is found but the text view is not, the message names textview_second.
        int missingId = R.id.button_second;
        Button buttonSecond = (Button) ViewFinder.findChildViewById(view, R.id.button_second);
        if (buttonSecond != null) {
            missingId = R.id.textview_second;
            TextView textviewSecond = (TextView) ViewFinder.findChildViewById(view, R.id.textview_second);
            if (textviewSecond != null) {
                // The layout root must be a ConstraintLayout, or this cast throws a
                // ClassCastException.
                ConstraintLayout root = (ConstraintLayout) view;
                binding = new FragmentSecondBinding(root, buttonSecond, textviewSecond);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.buttonSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(SecondFragment.this)
                        .navigate(R.id.action_SecondFragment_to_FirstFragment);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment keeps no reference to views after they are destroyed; binding
        // must not be used again until the next onCreateView.
        binding = null;
    }

}
