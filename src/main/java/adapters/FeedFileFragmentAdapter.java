package adapters;

import DataModels.Feed.FeedFile;

import Views.PasazhImageView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;

import ir.torlerix.pasazh.R;

import java.io.File;
import java.util.ArrayList;

/**
 * A feed post's files, a page each: the picture (a video's thumbnail) and, for a video, its
 * length.
 */
public class FeedFileFragmentAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<FeedFile> feedFiles;

    public FeedFileFragmentAdapter(FragmentManager fragmentManager, ArrayList<FeedFile> feedFiles) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.feedFiles = feedFiles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        FeedFileFragment fragment = new FeedFileFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("feed_file", feedFiles.get(position));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return feedFiles.size();
    }

    /** One file's page. */
    public static class FeedFileFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            FeedFile feedFile = (FeedFile) requireArguments().getSerializable("feed_file");
            View view = inflater.inflate(R.layout.item_feed_file, container, false);
            PasazhImageView image = view.findViewById(R.id.ivFeedFile);
            if (feedFile.localPath != null) {
                Glide.with(this).load(new File(feedFile.localPath)).into(image);
            } else {
                image.setImageUrl(feedFile.isVideo() ? feedFile.thumb_image_url : feedFile.file_url);
            }
            TextView duration = view.findViewById(R.id.tvDuration);
            duration.setVisibility(feedFile.isVideo() ? View.VISIBLE : View.GONE);
            duration.setText(feedFile.getDurationAsText());
            return view;
        }
    }
}
