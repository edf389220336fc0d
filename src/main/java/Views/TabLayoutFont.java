package Views;

public class TabLayoutFont extends com.google.android.material.tabs.TabLayout {
}
