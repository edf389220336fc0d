package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import helper.PrefsHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import utils.ThemeHelper;

/** The blocked users' list, as the API stand-in answers it. */
@RunWith(RobolectricTestRunner.class)
public class ChatBlockActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private ChatBlockActivity open() throws Exception {
        ChatBlockActivity activity = Robolectric.setupActivity(ChatBlockActivity.class);
        ApiHost.await(() -> activity.blockList.getAdapter() != null);
        activity.blockList.measure(0, 0);
        activity.blockList.layout(0, 0, 1080, 1920);
        return activity;
    }

    @Test
    public void listsTheBlockedUsers() throws Exception {
        api.server.answer("/api/v4/chat/block-list", "{\"users\":[{\"uid\":3,\"username\":\"sara\"},{\"uid\":9,\"username\":\"reza\"}]}");

        ChatBlockActivity activity = open();

        RecyclerView list = activity.blockList;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("sara", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("reza", ((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyView() throws Exception {
        api.server.answer("/api/v4/chat/block-list", "{\"users\":[]}");

        ChatBlockActivity activity = open();

        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }

    @Test
    public void theDarkModePreferenceGivesTheNightStatusBar() throws Exception {
        PrefsHelper.save(RuntimeEnvironment.getApplication(), "dark_mode_key", "dark_mode_active");
        ChatBlockActivity dark = Robolectric.setupActivity(ChatBlockActivity.class);
        assertTrue(ThemeHelper.isNightMode(dark));
        assertEquals(dark.getColor(R.color.colorBackground), dark.getWindow().getStatusBarColor());

        PrefsHelper.save(RuntimeEnvironment.getApplication(), "dark_mode_key", "dark_mode_inactive");
        ChatBlockActivity light = Robolectric.setupActivity(ChatBlockActivity.class);
        assertFalse(ThemeHelper.isNightMode(light));
        assertTrue((light.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void theFinishButtonClosesTheScreen() throws Exception {
        ChatBlockActivity activity = Robolectric.setupActivity(ChatBlockActivity.class);

        activity.findViewById(R.id.ibFinish).performClick();

        assertTrue(activity.isFinishing());
    }
}
