/*
 * Supplies the tabbed vehicle pages in the home screen, one page per registered entry. addFragment
 * records a title resource, fragment class and arguments, and pages must be added before the pager
 * reads getCount. getItem builds a fresh fragment from the class by reflection, passes it the
 * arguments and the HomeActivity, and hands it to the pager. getTabView and getSelectedTabView
 * inflate the custom tab layout with the page's title; the unselected version also sets its text,
 * background and border colours. Only the current page's fragment is resumed.
 */
package com.beldevia.whitelabel.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.activities.HomeActivity;
import com.beldevia.whitelabel.fragments.AppFragment;
import com.beldevia.whitelabel.views.VButton;

import java.util.ArrayList;

public class VehiclePagerAdapter extends FragmentPagerAdapter {

    /**
     * Page entries in tab order; the list index is the pager position.
     */
    private final ArrayList<Page> fragmentMap;
    private final HomeActivity activity;

    public VehiclePagerAdapter(FragmentManager fm, HomeActivity activity) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentMap = new ArrayList<>();
        this.activity = activity;
    }

    /**
     * Pages are added in order, and each is shown at the next position.
     */
    public <T extends AppFragment> void addFragment(int resId, Class<T> fragment, Bundle args) {
        fragmentMap.add(new Page(resId, fragment, args));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Page page = fragmentMap.get(position);
        // A page given a string title uses it as is; pages added through addFragment have only a
        // resource id, so their title comes from getString.
        if (page.name != null) {
            return page.name;
        }
        return activity.getString(page.nameResId);
    }

    @Override
    public AppFragment getItem(int position) {
        Page page = fragmentMap.get(position);
        try {
            // newInstance needs a no-argument constructor; any failure, including one in the cast,
            // makes this return null.
            AppFragment fragment = ((AppFragment) page.fragmentType.newInstance());
            if (page.args != null) {
                fragment.setArguments(page.args);
            }
            // The new fragment is handed the activity directly.
            fragment.setHomeActivity(activity);
            return fragment;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = (Object) super.instantiateItem(container, position);
        if (object instanceof AppFragment) {

        }
        return object;
    }

    public View getSelectedTabView(final int position) {
        // Inflated with no parent, so the caller must attach the view to the tab itself.
        View customView = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null);
        ((VButton) customView.findViewById(R.id.btn)).setText(fragmentMap.get(position).nameResId);
        return customView;
    }

    public View getTabView(final int position) {
        View customView = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null);
        VButton vButton = customView.findViewById(R.id.btn);
        // Colours set here give the unselected look; getSelectedTabView leaves the layout's own
        // colours.
        vButton.setText(fragmentMap.get(position).nameResId);
        vButton.setTextColor(ContextCompat.getColor(activity, R.color.dark_title_text_color));
        vButton.setBackground(ContextCompat.getColor(activity, R.color.white));
        vButton.setBorderColor(ContextCompat.getColor(activity, R.color.dark_title_text_color));
        return customView;
    }

    @Override
    public int getCount() {
        return fragmentMap.size();
    }

    /**
     * One pager entry; a page has either a resource-id title or a string title, depending on which
     * constructor built it.
     */
    private static class Page {
        private int nameResId;
        private String name;
        private final Class fragmentType;
        private final Bundle args;

        public Page(int name, Class fragmentType, Bundle args) {
            this.nameResId = name;
            this.fragmentType = fragmentType;
            this.args = args;
        }

        public Page(String name, Class fragmentType, Bundle args) {
            this.name = name;
            this.fragmentType = fragmentType;
            this.args = args;
        }
    }
}
