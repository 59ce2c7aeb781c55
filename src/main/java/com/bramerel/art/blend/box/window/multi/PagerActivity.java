/*
 * Browses the list in config.names: ImagePagerAdapter gets that list and the pager jumps to the
 * position passed as the INDEX extra, or 0 when the extra is absent. A banner ad goes into the
 * adbar container, which is then hidden when the ad-free option is unlocked.
 */
package com.bramerel.art.blend.box.window.multi;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.adapter.ImagePagerAdapter;
import app.config.AdManager;
import app.config.AppConfig;

import helper.AppHelper;

import pager.ViewPager;

/**
 * Pages through the saved files GridActivity listed in config.names, starting at extra INDEX.
 */
public class PagerActivity extends AppCompatActivity {

    AppConfig config = AppConfig.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Effect");
        config.applyToolbarFont(toolbar);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new ImagePagerAdapter(this, config.names));
        // Set after the adapter, since the pager can only move to a position its adapter holds.
        viewPager.setCurrentItem(getIntent().getIntExtra("INDEX", 0));

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.adbar);
        AdManager.getInstance().showBanner(this, adContainer);
        // The banner is still requested for ad-free users; only its container is made GONE.
        if (AppHelper.isAdFree()) {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
