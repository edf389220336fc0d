package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FirstFragment and SecondFragment on the nav graph, hosted in a plain FragmentActivity. */
@RunWith(RobolectricTestRunner.class)
public class NavigationFragmentsTest {

    @Test
    public void theFirstButtonOpensTheSecondFragmentAndTheSecondButtonGoesBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavHostFragment host = NavHostFragment.create(R.xml.nav_graph);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        NavController nav = host.getNavController();
        FirstFragment first = (FirstFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        first.binding.buttonFirst.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.SecondFragment, nav.getCurrentDestination().getId());
        assertNull(first.binding);

        SecondFragment second = (SecondFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        second.binding.buttonSecond.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.FirstFragment, nav.getCurrentDestination().getId());
        assertNull(nav.getPreviousBackStackEntry());
    }
}
