/*
 * Listens to the relation screen's ViewPager and calls selectTab with the index of each page that
 * becomes selected.
 */
package app.tinkme.core.relation.listener;

import androidx.viewpager.widget.ViewPager;

import com.raltavik.tinkme.relation.activity.RelationActivity;

/**
 * Keeps the relation screen's tabs in step with its pager: a page swiped to selects its tab.
 */
public class RelationPageChangeListener implements ViewPager.OnPageChangeListener {
    public final RelationActivity activity;

    public RelationPageChangeListener(RelationActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress is ignored; the tab changes only when a page becomes selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The pager's index is used as the tab index, so pages and tabs must be in the same order.
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
