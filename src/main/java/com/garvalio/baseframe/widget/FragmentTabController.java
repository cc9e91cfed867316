/*
 * Switches fragments inside one container in step with a RadioGroup. The constructors add only the
 * first fragment. On each checked change the code finds the checked child's position, adds the
 * fragment at that same list index if it is not yet added, then shows it and hides all others. The
 * i-th RadioGroup child must therefore match the i-th list entry, and selectedIndex tracks the
 * current one.
 */
package com.garvalio.baseframe.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 管理一组碎片，选中的碎片显示在指定的容器中，其余的隐藏
 */
public class FragmentTabController implements RadioGroup.OnCheckedChangeListener {
    /**
     * Starts at 0, matching the fragment the constructors add.
     */
    private int selectedIndex;
    private List<Fragment> fragments;
    private RadioGroup radioGroup;
    private FragmentManager fragmentManager;
    private int containerId;
    private TabSelectListener listener;

    /**
     * 构造函数
     *
     * @param activity    活动的FragmentActivity
     * @param fragments   碎片标签列表
     * @param containerId 容器ID
     * @param radioGroup  控制标签选项卡
     */
    public FragmentTabController(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup radioGroup) {
        this.fragments = fragments;
        this.radioGroup = radioGroup;
        fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Later fragments are added on first selection; an empty list throws here.
        ft.add(containerId, fragments.get(0));
        ft.commit();

        if (radioGroup != null) {
            radioGroup.setOnCheckedChangeListener(this);
        }
    }

    public FragmentTabController(Fragment fragment, List<Fragment> fragments, int containerId, RadioGroup radioGroup) {
        this.fragments = fragments;
        this.radioGroup = radioGroup;
        // Uses the manager that holds the given fragment instead of an activity's.
        fragmentManager = fragment.getFragmentManager();
        this.containerId = containerId;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(containerId, fragments.get(0));
        ft.commit();

        if (radioGroup != null) {
            radioGroup.setOnCheckedChangeListener(this);
        }
    }

    /**
     * 判断选择/已经选择的fragment/children
     *
     * @param group
     * @param checkedId
     * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Matching is by position: if the third child is checked, fragments.get(2) is chosen.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getChildAt(i).getId() == checkedId) {
                Fragment fragment = fragments.get(i);
                FragmentTransaction ft = newTransaction(i);
                // selectedIndex still points at the outgoing fragment here, since selectTab
                // updates it below.
                getCurrentFragment().onPause();
                if (fragment.isAdded()) {
                    fragment.onResume();
                } else {
                    // An IllegalStateException from add is ignored and the switch goes on.
                    try {
                        ft.add(containerId, fragment);
                    } catch (IllegalStateException ignored) {
                    }
                }

                // selectTab commits its show/hide transactions before ft, which carries any add,
                // is committed.
                selectTab(i);
                ft.commit();
                if (listener != null) {
                    listener.onTabSelected(group, checkedId, i);
                }
            }
        }
    }

    /**
     * Commits one transaction per fragment, showing the one at index and hiding each other.
     */
    private void selectTab(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = newTransaction(index);
            if (index == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        selectedIndex = index;
    }

    private FragmentTransaction newTransaction(int position) {
        return fragmentManager.beginTransaction();
    }

    public Fragment getCurrentFragment() {
        return fragments.get(selectedIndex);
    }

    /**
     * Empty callback; onCheckedChanged passes it the group, the checked id and the list index.
     */
    static class TabSelectListener {
        public void onTabSelected(RadioGroup group, int checkedId, int index) {
        }
    }
}
