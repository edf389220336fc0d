package ir.torlerix.pasazh;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import helpers.PreferenceStore;

/**
 * Shows a help page of the web app: the "website" extra names the topic, loaded from the web
 * app's address (the config's "app.webUrl") under /help/.
 */
public class HelpActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        webView = findViewById(R.id.wvHelp);
        findViewById(R.id.ibClose).setOnClickListener(v -> finish());
        String base = PreferenceStore.getInstance(this).getString("app.webUrl");
        webView.loadUrl((base.isEmpty() ? "https://app.shop.example" : base) + "/help/" + getIntent().getStringExtra("website"));
    }
}
