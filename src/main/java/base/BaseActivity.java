package base;

/**
 * Base of the app's native screens. Each screen applies the theme and locale itself, through
 * utils.ThemeHelper.
 */
public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
}
