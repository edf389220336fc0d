package comments;

import android.widget.TextView;

import com.xw.repo.BubbleSeekBar;

import DataModels.CommentOption;

/**
 * A rating row's seek bar: the option takes the chosen rate, and the row's text shows it.
 */
public class RatingChangeListener implements BubbleSeekBar.OnProgressChangedListener {
    private final TextView rateText;
    private final CommentOption option;

    public RatingChangeListener(TextView rateText, CommentOption option) {
        this.rateText = rateText;
        this.option = option;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        option.rate = progress;
        rateText.setText(String.valueOf(progress));
    }
}
