/*
 * Serves a list of fragments as ViewPager pages, held by reference, so the caller's list sets page
 * order and count.
 */
package h.q.a.p.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CallsPagerAdapter extends FragmentPagerAdapter {
	public final String[] titles;
	public final List<Fragment> fragments;

	public CallsPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
		// 1 is FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the current
		// page reaches the resumed state.
		super(fm, 1);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Requires a titles array with one entry per page; a null array makes this throw.
		return titles[position];
	}

}
