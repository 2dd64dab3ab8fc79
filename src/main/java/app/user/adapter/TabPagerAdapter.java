/*
 * Serves a caller-supplied list of fragments to a ViewPager by position: getItem returns the
 * fragment at that index and getCount is the list size, so the list and the adapter's count stay
 * tied together.
 */
package app.user.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, int behavior, ArrayList<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
