package base;

public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
}
