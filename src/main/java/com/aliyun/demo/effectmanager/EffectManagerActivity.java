/*
 * Hosts a tabbed screen of four EffectFragment pages, each built from a type code, plus a
 * ModeSwitcher that the screen toggles and hands out. onCreate sets up the title bar and creates
 * the ModeSwitcher. It then wires a TabPagerAdapter into the ViewPager and TabLayout and selects
 * the tab whose index arrives in the launching intent's key_tab extra. Tab positions follow the
 * order of the addFragment calls, because the adapter keeps titles and fragments in insertion
 * order.
 */
package com.aliyun.demo.effectmanager;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.aliyun.demo.base.TitleBarActivity;
import com.aliyun.demo.editor.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class EffectManagerActivity extends TitleBarActivity implements View.OnClickListener {
    private ModeSwitcher modeSwitcher;
    private EffectFragment mvFragment;
    private EffectFragment fontFragment;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private EffectFragment stickerFragment;
    private EffectFragment subtitleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_manager);

        setCenterText(getString(R.string.effect_mananger_nav_edit));
        setBackIcon(R.mipmap.icon_back);
        setLeftVisibility(View.VISIBLE);
        setCenterVisibility(View.VISIBLE);
        setRightVisibility(View.GONE);

        // Created before the tabs are built, so getModeSwitcher returns this instance from the end
        // of onCreate onward.
        modeSwitcher = new ModeSwitcher();
        initTabs();
    }
    private void initTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        stickerFragment = EffectFragment.create(2);
        subtitleFragment = EffectFragment.create(6);
        fontFragment = EffectFragment.create(1);
        mvFragment = EffectFragment.create(3);
        // The order of the addFragment calls fixes tab positions: 0 sticker, 1 subtitle, 2 font, 3
        // MV. The More screens open this activity with key_tab 0 and 3.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(getString(R.string.motion_sticker_effect_manager), stickerFragment);
        adapter.addFragment(getString(R.string.subtitle_effect_manager), subtitleFragment);
        adapter.addFragment(getString(R.string.font_effect_manager), fontFragment);
        adapter.addFragment(getString(R.string.mv_effect_manager), mvFragment);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // key_tab defaults to 0, the first tab, when the extra is absent. setupWithViewPager must
        // run first so that the tabs exist to be selected.
        tabLayout.getTabAt(getIntent().getIntExtra("key_tab", 0)).select();
    }
    @Override
    public void onClick(View v) {
        // Only the right title-bar view toggles the mode; clicks on any other view are ignored.
        if (v.getId() == getRightViewId()) {
            modeSwitcher.toggleMode();
        }
    }

    public ModeSwitcher getModeSwitcher() {
        return modeSwitcher;
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Keyed by title, so a second addFragment with an equal title replaces the earlier
         * fragment but keeps the earlier position.
         */
        private LinkedHashMap<String, Fragment> fragments = new LinkedHashMap<>();
        private Set<Map.Entry<String, Fragment>> entries;
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Walks the entries in insertion order, counting up to position. A position that is not
         * below getCount yields null.
         */
        @Override
        public Fragment getItem(int position) {
            int i=0;
            Fragment fragment = null;
            for (Map.Entry<String, Fragment> entry : fragments.entrySet()) {
                if (i == position) {
                    fragment = entry.getValue();
                    break;
                }
                i++;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Uses the same positional walk as getItem but returns the title key instead of the
         * fragment.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = null;
            int i=0;
            for (Map.Entry<String, Fragment> entry : fragments.entrySet()) {
                if (i == position) {
                    title = entry.getKey();
                    break;
                }
                i++;
            }
            return title;
        }

        public void addFragment(String title, Fragment fragment) {
            fragments.put(title, fragment);
            entries = fragments.entrySet();
        }
    }
}
