/*
 * Inflates fragment_first and checks that its button and text view exist before wrapping the root
 * and button in a FirstFragmentBinding. In onViewCreated the button navigates to SecondFragment
 * through the fragment's NavController.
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

import databinding.FirstFragmentBinding;

public class FirstFragment extends Fragment {

    public FirstFragmentBinding binding;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        // missingId always holds the ID being checked, so the exception names the first view not
        // found. If button_first exists but textview_first does not, the message ends with the
        // resource name of textview_first.
        int missingId = R.id.button_first;
        Button button = (Button) ViewFinder.findChildView(view, R.id.button_first);
        if (button != null) {
            missingId = R.id.textview_first;
            if ((TextView) ViewFinder.findChildView(view, R.id.textview_first) != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                binding = new FirstFragmentBinding(root, button);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.buttonFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NavHostFragment.findNavController(FirstFragment.this)
                        .navigate(R.id.action_FirstFragment_to_SecondFragment);
            }
        });
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The views are gone after this callback while the fragment object may live on. Clearing
        // the binding releases them, and binding must not be used until the next onCreateView.
        binding = null;
    }

}
