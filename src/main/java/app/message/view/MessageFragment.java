/*
 * Hosts two pages, MessageFragment2 and CallsFragment, in a ViewPager and mirrors their order for
 * right-to-left locales. The fragment list, the starting page and the selectedTab/unselectedTab
 * pair all come from isRtl, so rightTab always maps to the MessageFragment2 page and leftTab to
 * the CallsFragment page. Swipes, through PageChangeListener, and tab clicks both end in
 * selectTab, which restyles the two tab labels.
 */
package app.message.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.raltavik.tinkme.R;

import androidx.core.text.TextUtilsCompat;

import mvp.base.BaseFragment;
import app.ui.binding.ViewPagerBinding;
import h.q.a.p.adapter.CallsPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessageFragment extends BaseFragment<ViewPagerBinding> {
	/**
	 * Page position whose selection highlights rightTab; unselectedTab is the position that
	 * highlights leftTab.
	 */
	public int selectedTab = 0;
	public int unselectedTab = 1;
	public List<Fragment> fragments;
	public boolean isRtl;

	@Override
	public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
		View inflate = getLayoutInflater().inflate(R.layout.fragment_message_calls, container, false);
		int id = R.id.tv_calls;
		TextView tvCalls = inflate.findViewById(id);
		if(tvCalls != null){
			id = R.id.tv_msg;
			TextView tvMsg = inflate.findViewById(id);
			if(tvMsg != null){
				id = R.id.viewPager;
				ViewPager viewPager = inflate.findViewById(id);
				if(viewPager != null){
					// The layout root must be a LinearLayout or this cast throws; id names the
					// first missing view in the exception below.
					this.binding = new ViewPagerBinding((LinearLayout) inflate,tvCalls,tvMsg,viewPager);
					return;
				}
			}
		}
		String tag = inflate.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(tag));

	}

	@Override
	public void initView(Bundle savedInstanceState, View rootView) {
		// layout direction 1 is right-to-left
		isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;

		fragments = new ArrayList<>();
		fragments = new ArrayList();
		// In RTL the order is reversed: CallsFragment at 0 and MessageFragment2 at 1. In LTR
		// MessageFragment2 is at 0.
		if (isRtl) {
			selectedTab = 1;
			unselectedTab = 0;
			fragments.add(new CallsFragment());
			fragments.add(new MessageFragment2());
		} else {
			selectedTab = 0;
			unselectedTab = 1;
			fragments.add(new MessageFragment2());
			fragments.add(new CallsFragment());
		}
		CallsPagerAdapter adapter = new CallsPagerAdapter(getChildFragmentManager(), fragments, null);
		binding.pager.setAdapter(adapter);

		// Both branches open on MessageFragment2: index 1 in RTL, index 0 in LTR.
		if (isRtl) {
			binding.pager.setCurrentItem(fragments.size() - 1, false);
		} else {
			binding.pager.setCurrentItem(0, false);
		}

		// Added after the initial setCurrentItem, so that first selection does not go through
		// selectTab.
		binding.pager.addOnPageChangeListener(new PageChangeListener(this));

		// Trace: in LTR rightTab goes to page 0, and selectTab(0) matches selectedTab 0, so
		// rightTab is enlarged. In RTL it goes to page 1, which matches selectedTab 1.
		binding.rightTab.setOnClickListener(v -> {
                if (isRtl) {
                    binding.pager.setCurrentItem(1);
                    // When the page actually changes, onPageSelected calls selectTab again with
                    // the same position, which applies the same styles.
                    selectTab(1);
                } else {
                    binding.pager.setCurrentItem(0);
                    selectTab(0);
                }

		});

		binding.leftTab.setOnClickListener(v -> {
                if (isRtl) {
                    binding.pager.setCurrentItem(0);
                    selectTab(0);
                } else {
                    binding.pager.setCurrentItem(1);
                    selectTab(1);
                }

		});
	}

	/**
	 * Enlarges and darkens the label for the given page and shrinks and greys the other; a
	 * position matching neither field changes nothing.
	 */
	public final void selectTab(int position) {
		if (position == this.selectedTab) {
			binding.rightTab.setTextColor(this.getResources().getColor(R.color.color_333333));
			binding.rightTab.setTextSize(22.0F);
			binding.leftTab.setTextColor(this.getResources().getColor(R.color.color_666666));
			binding.leftTab.setTextSize(16.0F);
		} else if (position == this.unselectedTab) {
			binding.leftTab.setTextColor(this.getResources().getColor(R.color.color_333333));
			binding.leftTab.setTextSize(22.0F);
			binding.rightTab.setTextColor(this.getResources().getColor(R.color.color_666666));
			binding.rightTab.setTextSize(16.0F);
		} 
	}
	

}
