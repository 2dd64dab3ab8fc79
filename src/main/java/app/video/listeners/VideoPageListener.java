/*
 * Drives the video feed from ViewPager2 callbacks, sharing state through the VideoFragment it
 * holds. When a drag starts, lastPage records the current page, and onPageScrolled compares later
 * positions with it to set reverseScroll. While any scroll is in progress, preloading is disabled
 * and tasks behind the direction of travel are cancelled. Once scrolling goes idle, preloading is
 * enabled again and unfinished tasks ahead are resubmitted. onPageSelected gates pull-to-refresh,
 * loads more data near the end of the list, sets the message or hi button, and starts playback of
 * the new page.
 */
package app.video.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.video.player2.PreloadManager;
import app.video.player2.PreloadTask;
import app.video.player2.VideoListAdapter;

import com.raltavik.tinkme.base.base6.video.fragment.VideoFragment;

import common.util.StringUtils;

import java.util.Map;

public class VideoPageListener extends ViewPager2.OnPageChangeCallback {

    public final VideoFragment fragment;
    /**
     * Page index at the moment the latest drag began; onPageScrolled uses it to work out the
     * direction.
     */
    public int lastPage;
    /**
     * Keeps its last value until onPageScrolled reports a position different from lastPage.
     */
    public boolean reverseScroll;

    public VideoPageListener(VideoFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * 滑动中暂停预加载，停止滑动后按滑动方向恢复预加载。
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            lastPage = fragment.viewPager.getCurrentItem();
        }
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            PreloadManager preloadManager = fragment.cacheManager;
            // currentPosition is the fragment's playing position, not the state callback's
            // argument.
            int position = fragment.currentPosition;
            boolean reverse = reverseScroll;
            StringUtils.logWithValues("resumePreload\uff1a", position, " isReverseScroll: ", reverse, "preload");
            preloadManager.preloadEnabled = true;
            // Reverse scrolling resubmits only tasks below the current position; forward scrolling
            // resubmits only tasks above it; both skip URLs that are already preloaded. For
            // example, at position 5 going forward, tasks 6 and 7 rerun and task 3 is left alone.
            for (Map.Entry<String, PreloadTask> entry : preloadManager.tasks.entrySet()) {
                PreloadTask task = entry.getValue();
                if (reverse) {
                    if (task.position < position && !preloadManager.isPreloaded(task.url)) {
                        task.executeOn(preloadManager.executor);
                    }
                    continue;
                }
                if (task.position > position && !preloadManager.isPreloaded(task.url)) {
                    task.executeOn(preloadManager.executor);
                }
            }
        } else {
            PreloadManager preloadManager = fragment.cacheManager;
            int position = fragment.currentPosition;
            boolean reverse = reverseScroll;
            StringUtils.logWithValues("pausePreload\uff1a", position, " isReverseScroll: ", reverse, "preload");
            preloadManager.preloadEnabled = false;
            // Cancels the tasks not in the direction of travel, including the current position. At
            // 5 going forward it cancels 5 and below; in reverse it cancels 5 and above.
            for (Map.Entry<String, PreloadTask> entry : preloadManager.tasks.entrySet()) {
                PreloadTask task = entry.getValue();
                if (reverse) {
                    if (task.position >= position) {
                        task.cancel();
                    }
                    continue;
                }
                if (task.position <= position) {
                    task.cancel();
                }
            }
        }
    }

    /**
     * 记录滑动方向：位置小于拖动开始时的页面即为反向滑动。
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // With lastPage 3, position 2 sets reverse and position 4 clears it; position 3 changes
        // nothing.
        if (position == lastPage) return;
        reverseScroll = position < lastPage;
    }

    /**
     * 仅首页可下拉刷新；接近列表末尾时加载下一页；按在线状态切换按钮；播放新选中的视频。
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Pull-to-refresh is allowed only on the first page.
        fragment.refreshLayout.setMiloRefreshEnabled(position == 0);
        // Triggers when fewer than five items remain: with 20 videos, position 16 gives 4, so the
        // next page loads.
        if (fragment.videoList.size() - position < 5) {
            fragment.loadPage();
        }

        // ViewPager2's first child is its internal RecyclerView; the holder is null if the page is
        // not laid out yet, and then the buttons are left unchanged.
        RecyclerView.ViewHolder holder = ((RecyclerView)fragment.viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        if (holder != null && position < fragment.videoList.size() && holder instanceof VideoListAdapter.VideoViewHolder) {
            VideoListAdapter.VideoViewHolder viewHolder = (VideoListAdapter.VideoViewHolder) holder;
            if (fragment.videoList.get(position).product.online) {
                viewHolder.messageButton.setVisibility(View.VISIBLE);
                viewHolder.hiButton.setVisibility(View.GONE);
            } else {
                viewHolder.messageButton.setVisibility(View.GONE);
                viewHolder.hiButton.setVisibility(View.VISIBLE);
            }
        }

        // Reselecting the page that is already current does not restart it.
        if (position == fragment.currentPosition) return;
        fragment.playWhenReady(position);
    }
}
