/*
 * Shows a full-screen, swipeable gallery for a Product passed as a serializable intent extra,
 * opening at the "clicked_item" position. GalleryPagerAdapter builds the pages from the product,
 * and a SpringIndicator is attached to the pager. Its tab labels get a bold font. A missing
 * product extra or a missing position calls finish(). Any exception thrown during setup is caught
 * and ignored.
 */
package ir.torlerix.pasazh;

import DataModels.Product;

import Views.HackyViewPager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import adapters.pager.GalleryPagerAdapter;

import github.chenupt.springindicator.SpringIndicator;

import utils.AppUtils;

public class SliderGalleryActivity extends AppCompatActivity {

    public HackyViewPager galleryPager;
    public Product product;
    public int clickedItem;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.setLocale(this, "en");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_slider);
        AppUtils.applyConfiguration(this, getResources().getConfiguration());
        AppUtils.setStatusBarColor(this, getWindow(), R.color.color_black);

        try {
            if (getIntent() != null && getIntent().hasExtra("product")) {
                product = (Product) getIntent().getSerializableExtra("product");
                // -1 marks that no position was passed, which triggers the finish() check below.
                clickedItem = getIntent().getIntExtra("clicked_item", -1);
            } else {
                finish();
            }

            if (clickedItem == -1)
                finish();


        int startPosition = clickedItem;

        galleryPager = ((HackyViewPager) findViewById(R.id.viewpager));

        GalleryPagerAdapter adapter = new GalleryPagerAdapter(getSupportFragmentManager(), product);
        galleryPager.setAdapter(adapter);

        SpringIndicator springIndicator =
                findViewById(R.id.indicator);
        springIndicator.setViewPager(galleryPager);
        // Each indicator tab is given the bold button font.
        for (TextView tab : springIndicator.getTabs()) {
            tab.setTypeface(ResourcesCompat.getFont(this, R.font.iran_yekan_bold_button));
        }
        // The start position is applied after the indicator is attached, so the indicator follows
        // this jump.
        galleryPager.setCurrentItem(startPosition);
        } catch (Exception e) {
        }
    }
}
