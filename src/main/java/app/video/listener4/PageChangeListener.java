/*
 * Drives the video pager: it pauses and resumes background preloading around each swipe and
 * updates the fragment when a page is selected. When a drag begins, onPageScrollStateChanged
 * records the starting page, and onPageScrolled sets the direction from it. The next state change
 * uses both, with the fragment's current position, to choose which PreloadItem tasks to pause or
 * restart. onPageSelected requests more videos near the end of the list, sets the hi or message
 * button, and starts playback of the new page.
 */
package app.video.listener4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.video.support.PreloadItem;
import app.video.support.PreloadManager;
import app.video.support.VideoListAdapter;

import com.raltavik.tinkme.video.fragment.VideoFragment;

import common.util.StringUtils;

import java.util.Map;

public class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final VideoFragment fragment;
    /**
     * True when the latest scroll went toward lower positions; it keeps its last value while the
     * reported position equals lastPosition.
     */
    public boolean reverseScroll;
    /**
     * The page shown when the current drag began.
     */
    public int lastPosition;


    public PageChangeListener(VideoFragment videoFragment) {
        super();
        this.fragment = videoFragment;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            lastPosition = fragment.viewPager.getCurrentItem();
        }
        // State 0 is ViewPager2's idle state: the swipe has ended, so preloading is switched back
        // on.
        if (state == 0) {
            PreloadManager preloadManager = fragment.proxyCache;
            int current = fragment.currentPosition;
            boolean reverse = reverseScroll;
            StringUtils.logDebug("resumePreload\uff1a", current, " isReverseScroll: ", reverse, "preload");
            preloadManager.preloadEnabled = true;
            // Resume the tasks ahead in the scroll direction that are not cached yet
            for (Map.Entry<String, PreloadItem> entry : preloadManager.tasks.entrySet()) {
                PreloadItem item = entry.getValue();
                if (reverse) {
                    // In reverse, uncached tasks below the current page restart; with current 5,
                    // tasks at 4, 3 and lower resume.
                    if (item.position < current && !preloadManager.isCached(item.url)) {
                        item.start(preloadManager.executor);
                    }
                    continue;
                }
                if (item.position > current && !preloadManager.isCached(item.url)) {
                    item.start(preloadManager.executor);
                }
            }
        } else {
            // While dragging or settling, preloading is off and the tasks at or behind the current
            // page pause; with current 3 going forward, positions 0 to 3 pause and 4 and up keep
            // running.
            PreloadManager preloadManager = fragment.proxyCache;
            int current = fragment.currentPosition;
            boolean reverse = reverseScroll;
            StringUtils.logDebug("pausePreload\uff1a", current, " isReverseScroll: ", reverse, "preload");
            preloadManager.preloadEnabled = false;
            // Pause the tasks that are not ahead in the scroll direction
            for (Map.Entry<String, PreloadItem> entry : preloadManager.tasks.entrySet()) {
                PreloadItem item = entry.getValue();
                if (reverse) {
                    if (item.position >= current) {
                        item.pause();
                    }
                    continue;
                }
                if (item.position <= current) {
                    item.pause();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (position == lastPosition) {
            return;
        }
        // A position below the drag's start page means a backward swipe.
        reverseScroll = position < lastPosition;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Pull-to-refresh is allowed only on the first page.
        fragment.refreshLayout.setMiloRefreshEnabled(position == 0);
        // With 12 videos, position 8 gives 4 and requests more, while position 7 gives 5 and does
        // not.
        if (fragment.playList.size() - position < 5) {
            fragment.requestVideos();
        }

        // ViewPager2's first child is its internal RecyclerView; the holder is null when that page
        // has not been laid out.
        RecyclerView.ViewHolder holder = ((RecyclerView) this.fragment.viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);

        if (holder != null && position < fragment.playList.size() && holder instanceof VideoListAdapter.VideoViewHolder) {
            VideoListAdapter.VideoViewHolder videoViewHolder = (VideoListAdapter.VideoViewHolder) holder;
            // Products already greeted (visible) show the message button, and others the hi button.
            if(fragment.playList.get(position).product.visible) {
                videoViewHolder.messageButton.setVisibility(View.VISIBLE);
                videoViewHolder.hiButton.setVisibility(View.GONE);

            } else {
                videoViewHolder.messageButton.setVisibility(View.GONE);
                videoViewHolder.hiButton.setVisibility(View.VISIBLE);

            }
        }
        // Stops here when the selected page is already the current one, so playback is not started
        // again.
        if (position == fragment.currentPosition) {
            return;
        }
        fragment.playWhenResumed(position);
    }
}
