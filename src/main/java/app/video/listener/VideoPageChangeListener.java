/*
 * Drives what happens as the user swipes the video pager. A drag records its starting page, and
 * onPageScrolled turns that into a scroll direction. While the pager is dragging or settling,
 * preloading is switched off and tasks on the side already passed are cancelled. When it goes
 * idle, preloading is switched back on and tasks ahead in the scroll direction start. Selecting a
 * page toggles pull-to-refresh, fetches more videos near the end of the list, chooses between the
 * chat and hi buttons, and plays the new page.
 */
package app.video.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.util.StringUtils;
import app.video.player.ImagePreloader;
import app.video.player.PreloadTask;
import app.video.player.VideoListAdapter;

import com.raltavik.tinkme.base.base2.video.fragment.VideoFragment;

import java.util.Map;

public class VideoPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final VideoFragment fragment;
    /**
     * The pager item when the last drag began, compared with scroll positions to work out
     * direction.
     */
    public int pageBeforeDrag;
    /**
     * True when the latest scroll moved toward lower indexes, which decides which side of
     * playPosition the preload tasks act on.
     */
    public boolean reverseScroll;

    public VideoPageChangeListener(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);

        if (state == ViewPager2.SCROLL_STATE_DRAGGING)
            pageBeforeDrag = fragment.viewPager.getCurrentItem(); // 记录dragging之前的page
        if (state == ViewPager2.SCROLL_STATE_IDLE) { // resume load
            ImagePreloader preloader = fragment.proxyCache;
            int playPosition = fragment.playPosition;
            boolean reverse = reverseScroll;
            StringUtils.debugLog("resumePreload\uff1a", playPosition, " isReverseScroll: ", reverse, "preload");
            preloader.preloadEnabled = true;
            // Reverse scrolling starts tasks before playPosition and forward scrolling starts
            // tasks after it; a url that is already preloaded is not run again.
            for (Map.Entry<String, PreloadTask> entry : preloader.preloadTasks.entrySet()) {
                PreloadTask task = entry.getValue();
                if (reverse) {
                    if (task.position < playPosition && !preloader.isPreloaded(task.url)) {
                        task.executeOn(preloader.executor);
                    }
                    continue;
                }
                if (task.position > playPosition && !preloader.isPreloaded(task.url)) {
                    task.executeOn(preloader.executor);
                }
            }
        } else { // pause load
            ImagePreloader preloader = fragment.proxyCache;
            int playPosition = fragment.playPosition;
            boolean reverse = reverseScroll;
            StringUtils.debugLog("pausePreload\uff1a", playPosition, " isReverseScroll: ", reverse, "preload");
            preloader.preloadEnabled = false;
            // Forward scrolling cancels tasks at or behind playPosition, and reverse scrolling
            // cancels those at or ahead of it. With playPosition 5 going forward, tasks 0 to 5 are
            // cancelled and 6 onward are kept.
            for (Map.Entry<String, PreloadTask> entry : preloader.preloadTasks.entrySet()) {
                PreloadTask task = entry.getValue();
                if (reverse) {
                    if (task.position >= playPosition) {
                        task.cancel();
                    }
                    continue;
                }
                if (task.position <= playPosition) {
                    task.cancel();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        // With pageBeforeDrag 3, a reported position of 2 sets reverseScroll true and 4 sets it
        // false; a report of 3 returns here and keeps the previous direction.
        if (position == pageBeforeDrag) { // 和记录的pageBeforeDrag相等，切换失败
            return;
        }
        reverseScroll = position < pageBeforeDrag;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // EnableRefresh only at first page
        fragment.refreshLayout.setMiloRefreshEnabled(position == 0);
        // 快滑到底部，预先加载
        if (fragment.videoList.size() - position < 5) {
            // Loads when fewer than 5 items remain from this position. With 20 videos, position 16
            // gives 4 and loads, while position 15 gives 5 and does not.
            fragment.loadVideoList();
        }
        // handle action button
        RecyclerView.ViewHolder childHolder =
            ((RecyclerView) (fragment.viewPager.getChildAt(0)))
                .findViewHolderForAdapterPosition(position);
        // The holder can be absent while the page isn't laid out yet, and then the buttons are
        // left as they are.
        if (childHolder != null && position < fragment.videoList.size()
            && childHolder instanceof VideoListAdapter.VideoViewHolder) {
            VideoListAdapter.VideoViewHolder videoViewHolder = (VideoListAdapter.VideoViewHolder) childHolder;
            if (fragment.videoList.get(position).userInfo.canChat) {
                videoViewHolder.messageButton.setVisibility(View.VISIBLE);
                videoViewHolder.hiButton.setVisibility(View.GONE);
            } else {
                videoViewHolder.messageButton.setVisibility(View.GONE);
                videoViewHolder.hiButton.setVisibility(View.VISIBLE);
            }
        }

        // Selecting the page that is already playing does not restart it.
        if (position == fragment.playPosition) return;
        fragment.playWhenResumed(position);
    }
}
