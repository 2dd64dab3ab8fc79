/*
 * Watches ViewPager2 paging in VideoFragment to steer video preloading and playback. A drag
 * records the page it started from, and onPageScrolled marks the direction as reverse when the
 * pager reports a lower page. While the pager is not idle, preloading is paused and tasks at the
 * current position and behind the direction of travel are cancelled. Once idle, tasks ahead in
 * that direction that are not yet preloaded are resubmitted. onPageSelected enables
 * pull-to-refresh only on the first page, loads more videos near the end, updates the greeting
 * icons and starts playback of a newly selected page.
 */
package video.fragment.listeners;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raltavik.tinkme.base.base7.video.fragment.VideoFragment;

import video.list.PreloadManager;
import video.list.PreloadTask;
import video.list.VideoListAdapter;

import java.util.Map;

public class VideoPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final VideoFragment fragment;
    /**
     * Page shown when the latest drag began; onPageScrolled compares against it to work out the
     * direction.
     */
    public int scrollStartPosition = 0;
    /**
     * True when the latest movement went to a lower page than the drag start; it is only changed
     * by onPageScrolled, so it still holds when the pager turns idle.
     */
    public boolean reverseScroll = false;

    public VideoPageChangeListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);

        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            // Only a user drag updates the start page; a settle that was not started by a drag
            // keeps the earlier value.
            scrollStartPosition = fragment.viewPager.getCurrentItem();
        }

        // Idle resumes preloading; any other state, dragging or settling, falls into the pause
        // branch below.
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            PreloadManager preloadManager = fragment.cacheManager;
            int playingPosition = fragment.playingPosition;
            boolean isReverseScroll = reverseScroll;
            Log.d("preload", "resumePreload\uff1a" + playingPosition + " isReverseScroll: " + isReverseScroll);
            preloadManager.isStartPreload = true;
            // 恢复预加载：反向滑动时预加载当前位置之前的视频，否则预加载之后的视频
            for (Map.Entry<String, PreloadTask> entry : preloadManager.preloadTasks.entrySet()) {
                PreloadTask task = entry.getValue();
                if (isReverseScroll) {
                    // Example: playing position 5 after a backward swipe resubmits tasks at 0 to 4
                    // that are not preloaded yet, and leaves 5 and above alone.
                    if (task.position < playingPosition && !preloadManager.isPreloaded(task.rawUrl)) {
                        task.executeOn(preloadManager.executorService);
                    }
                    continue;
                }
                // Forward example: playing position 5 resubmits unfinished tasks at 6 and above;
                // tasks at 5 or earlier are not restarted.
                if (task.position > playingPosition && !preloadManager.isPreloaded(task.rawUrl)) {
                    task.executeOn(preloadManager.executorService);
                }
            }
        } else {
            PreloadManager preloadManager = fragment.cacheManager;
            int playingPosition = fragment.playingPosition;
            boolean isReverseScroll = reverseScroll;
            Log.d("preload", "pausePreload\uff1a" + playingPosition + " isReverseScroll: " + isReverseScroll);
            preloadManager.isStartPreload = false;
            // 滑动中暂停预加载：取消滑动方向另一侧（含当前位置）的预加载任务
            for (Map.Entry<String, PreloadTask> entry : preloadManager.preloadTasks.entrySet()) {
                PreloadTask task = entry.getValue();
                if (isReverseScroll) {
                    // Example: playing position 5 while scrolling backward cancels tasks at 5 and
                    // above and keeps those at 0 to 4.
                    if (task.position >= playingPosition) {
                        task.cancel();
                    }
                    continue;
                }
                if (task.position <= playingPosition) {
                    task.cancel();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // The reported position is the leftmost visible page, so a forward drag from page 3 keeps
        // reporting 3 and returns here; a backward drag reports 2 at once and sets reverse, and
        // reaching page 4 clears it.
        if (position == scrollStartPosition) return;
        reverseScroll = position < scrollStartPosition;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        // Pull-to-refresh is allowed only while the first video is shown.
        fragment.refreshLayout.setMiloRefreshEnabled(position == 0);
        // Example: with 20 videos, selecting position 16 leaves 4, which is under 5, so more are
        // loaded; position 15 leaves 5 and loads nothing.
        if (fragment.videos.size() - position < 5) {
            fragment.loadVideos();
        }
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child; the holder is
        // null when that page is not laid out yet.
        RecyclerView.ViewHolder videoItemHolder = ((RecyclerView) fragment.viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        // The size check keeps videos.get in range when the adapter has more items than the list.
        if (videoItemHolder != null && position < fragment.videos.size() && videoItemHolder instanceof VideoListAdapter.VideoItemHolder) {
            VideoListAdapter.VideoItemHolder holder = (VideoListAdapter.VideoItemHolder) videoItemHolder;
            if (fragment.videos.get(position).userInfo.hasGreeted) {
                holder.messageImage.setVisibility(View.VISIBLE);
                holder.hiImage.setVisibility(View.GONE);
            } else {
                holder.messageImage.setVisibility(View.GONE);
                holder.hiImage.setVisibility(View.VISIBLE);
            }
        }

        if (position == fragment.playingPosition) {
            return; // 防止重复播放同一video
        }
        // Reached only for a page other than the one already playing.
        fragment.playWhenResumed(position);
    }
}
