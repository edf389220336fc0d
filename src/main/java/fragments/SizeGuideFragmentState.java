package fragments;

import DataModels.SizeGuide;

import Views.PasazhImageView;
import Views.PasazhTextView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ir.torlerix.pasazh.R;

/** A size guide shown over the list: its title and its whole image. */
public class SizeGuideFragmentState extends Fragment {

    public static SizeGuideFragmentState newInstance(SizeGuide sizeGuide) {
        SizeGuideFragmentState fragment = new SizeGuideFragmentState();
        Bundle arguments = new Bundle();
        arguments.putSerializable("size_guide", sizeGuide);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_size_guide, container, false);
        SizeGuide sizeGuide = (SizeGuide) requireArguments().getSerializable("size_guide");
        ((PasazhTextView) view.findViewById(R.id.tvTitle)).setText(sizeGuide.title);
        if (!sizeGuide.image_url.isEmpty()) {
            ((PasazhImageView) view.findViewById(R.id.ivSizeGuide)).setImageUrl(sizeGuide.image_url);
        }
        return view;
    }
}
