package ir.torlerix.pasazh;

import android.os.Bundle;

import com.heinrichreimersoftware.materialintro.a.a_2;
import com.heinrichreimersoftware.materialintro.b.c_2;

import util.LocaleHelper;

public class MaterialIntroActivity extends a_2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the locale change is already in effect when anything is
        // inflated.
        LocaleHelper.setLocale(this,"en");
        super.onCreate(savedInstanceState);

        a(false);
        b(true);

        // The flag is raised as soon as the intro is created, before any slide has been seen.
        MainActivity.introShown=true;
        // Four slides follow in the same shape: two color resources, a layout and the shared
        // AppThemeDark2 style each.
        a(new c_2()
                .a(R.color.color_custom_fragment_1)
                .b(R.color.color_dark_custom_fragment_1)
                .a(R.layout.fragment_slid1_intro,R.style.AppThemeDark2).a());
        a(new c_2()
                .a(R.color.color_custom_fragment_2)
                .b(R.color.color_dark_custom_fragment_2)
                .a(R.layout.fragment_slid2_intro,R.style.AppThemeDark2).a());
        a(new c_2()
                .a(R.color.color_custom_fragment_3)
                .b(R.color.color_dark_custom_fragment_3)
                .a(R.layout.fragment_slid3_intro,R.style.AppThemeDark2).a());
        a(new c_2()
                .a(R.color.color_custom_fragment_4)
                .b(R.color.color_dark_custom_fragment_4)
                .a(R.layout.fragment_slid4_intro,R.style.AppThemeDark2).a());
    }
}
