package listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The update dialog's update button, by number. SplashActivity: 7 opens the app's store page and
 * closes the splash.
 */
public class UpdateDialogListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public UpdateDialogListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 7:
                Activity activity = (Activity) owner;
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://cafebazaar.ir/app/" + activity.getPackageName())));
                activity.finish();
                break;
        }
    }
}
