/*
 * Shows ten sticker categories, each a StickerFragment in a ViewPager, under a TabLayout whose
 * tabs show only icons. onCreate sizes the top blank strip, the tab row and the icons from
 * config.designHeight. It then builds the pager, links the tabs to it and gives each tab an icon
 * view. Tapping the blank strip or pressing back closes the screen the same way: finish, an exit
 * animation, and an interstitial request with true.
 */
package com.bramerel.art.blend.box.window.multi;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import app.config.AdManager;
import app.config.AppConfig;
import com.bramerel.art.blend.box.window.multi.databinding.ActivityEmojiBinding;

import ui.fragments.StickerFragment;

import helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class EmojiActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate by DataBindingUtil.setContentView and is null before that.
     */
    ActivityEmojiBinding binding;

    AppConfig config;

    public EmojiActivity() {
        // Taken in the constructor so the shared config is already set when onCreate reads
        // designHeight.
        config = AppConfig.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_emoji);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);



        // The interstitial is requested with false on open; both exit paths below pass true.
        AdManager.getInstance().showInterstitial(EmojiActivity.this, false);

        AdManager.getInstance().showBanner(EmojiActivity.this, binding.adbar);
        // The banner is requested first and then hidden when the app is ad-free, so the bar takes
        // no space.
        if (AppHelper.isAdFree())
            binding.adbar.setVisibility(View.GONE);

        // Sizes scale with designHeight against a 1280 reference. Multiplying before dividing
        // keeps integer precision: designHeight 1920 gives 1920*370/1280 = 555 px.
        int height = config.designHeight * 370 / 1280;

        LinearLayout.LayoutParams blankParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        binding.blank.setLayoutParams(blankParams);

        ViewGroup.LayoutParams tabParams = binding.tabLayout.getLayoutParams();
        // Same scaling: designHeight 1920 gives a 120 px tab row.
        tabParams.height = config.designHeight * 80 / 1280;
        binding.tabLayout.setLayoutParams(tabParams);

        EmojiPagerAdapter adapter = new EmojiPagerAdapter(getSupportFragmentManager());

        // The order of these calls sets the tab positions, and the loop below gives position i the
        // drawable st(i+1). So emoji gets st1 and flag gets st10, and any reordering must keep the
        // icons in step. The number is passed to the fragment under SIZE.
        adapter.addFragment(newEmojiFragment("emoji", 72), "emoji");
        adapter.addFragment(newEmojiFragment("love", 67), "love");
        adapter.addFragment(newEmojiFragment("emotion", 111), "emotion");
        adapter.addFragment(newEmojiFragment("food", 82), "food");
        adapter.addFragment(newEmojiFragment("flower", 39), "flower");
        adapter.addFragment(newEmojiFragment("extra", 75), "extra");
        adapter.addFragment(newEmojiFragment("hand", 17), "hand");
        adapter.addFragment(newEmojiFragment("comic", 28), "comic");
        adapter.addFragment(newEmojiFragment("pop", 63), "pop");
        adapter.addFragment(newEmojiFragment("flag", 77), "flag");

        binding.viewpager.setAdapter(adapter);

        // setupWithViewPager makes one tab per adapter page. It must run after setAdapter and
        // before the loop, or getTabAt returns null and the tab gets no icon.
        binding.tabLayout.setupWithViewPager(binding.viewpager);

        for (int i = 0; i < adapter.getCount(); i++) {

            View tabView = getLayoutInflater().inflate(R.layout.tab_list_item, null);

            ImageView imageIcon = (ImageView) tabView.findViewById(R.id.icon);

            // With designHeight 1920 the icon is a centred 75 px square.
            int size = config.designHeight * 50 / 1280;

            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);

            imageIcon.setLayoutParams(iconParams);

            // getIdentifier finds the drawable by name at runtime and returns 0 when no st<n>
            // drawable exists.
            imageIcon.setImageResource(getResources().getIdentifier("st" + (i + 1), "drawable", getPackageName()));

            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(tabView);
        }

        binding.blank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                // No enter animation (0); the closing screen plays from_middletobottom.
                overridePendingTransition(0, R.anim.from_middletobottom);
                AdManager.getInstance().showInterstitial(EmojiActivity.this, true);
            }
        });

    }


    /**
     * Holds fragments built in advance. FragmentPagerAdapter asks getItem only when the
     * FragmentManager has no fragment yet for that position.
     */
    class EmojiPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public EmojiPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null title leaves the tabs without text, so the custom icon views set in onCreate
            // are all they show.
            return null;
        }
    }


    /**
     * Values go in the arguments Bundle, which Android keeps when it recreates the fragment. The
     * WHAT and SIZE keys must match what StickerFragment reads.
     */
    public StickerFragment newEmojiFragment(String what, int size) {
        StickerFragment f = new StickerFragment();
        Bundle b = new Bundle();
        b.putString("WHAT", what);
        b.putInt("SIZE", size);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onBackPressed() {
        // Same exit as a tap on the blank strip. super is not called, so finish() alone closes the
        // screen.
        finish();
        overridePendingTransition(0, R.anim.from_middletobottom);
        AdManager.getInstance().showInterstitial(EmojiActivity.this, true);
    }


}
