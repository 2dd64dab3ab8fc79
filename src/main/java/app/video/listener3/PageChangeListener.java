/*
 * Ties ViewPager2 paging in the video feed to preloading, paging and playback. A drag records the
 * start page, and onPageScrolled derives the scroll direction from it. That direction picks which
 * preload items are cancelled while the pager moves and which restart once it settles. Selecting a
 * page also fetches more videos near the end, sets the greet buttons and switches playback.
 */
package app.video.listener3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raltavik.tinkme.base.base5.video.fragment.VideoFragment;

import app.video.list3.ImagePreloader;
import app.video.list3.PreloadItem;
import app.video.list3.VideoListAdapter;

import common.util.StringUtils;

import java.util.Map;

public class PageChangeListener extends ViewPager2.OnPageChangeCallback {

	/**
	 * True when the latest scroll went toward lower positions; it keeps its value across scrolls
	 * until changed.
	 */
	public boolean isReverseScroll;
	public int lastPage;

	public final VideoFragment fragment;

	public PageChangeListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		super.onPageScrollStateChanged(state);
		if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
			lastPage = fragment.viewPager.getCurrentItem();
		}
		if (state == ViewPager2.SCROLL_STATE_IDLE) {
			ImagePreloader preloader = fragment.videoProxy;
			int playingPosition = fragment.playingPosition;
			boolean isReverseScroll = this.isReverseScroll;
			StringUtils.logConcat("resumePreload\uff1a", playingPosition, " isReverseScroll: ", isReverseScroll, "preload");
			// Once settled, items ahead in the scroll direction that are not yet preloaded restart
			// on the executor; e.g. playing 4 and moving forward restarts items at 5 and up.
			preloader.preloadEnabled = true;
			// Restart preloading for items lying in the scroll direction
			for (Map.Entry<String, PreloadItem> entry : preloader.preloadItems.entrySet()) {
				PreloadItem item = entry.getValue();
				if (isReverseScroll) {
					if (item.position < playingPosition && !preloader.isPreloaded(item.url)) {
						item.start(preloader.executor);
					}
					continue;
				}
				if (item.position > playingPosition && !preloader.isPreloaded(item.url)) {
					item.start(preloader.executor);
				}
			}
		} else {
			ImagePreloader preloader = fragment.videoProxy;
			int playingPosition = fragment.playingPosition;
			boolean isReverseScroll = this.isReverseScroll;
			StringUtils.logConcat("pausePreload\uff1a", playingPosition, " isReverseScroll: ", isReverseScroll, "preload");
			// Any other state pauses preloading and cancels the playing item plus the items on the
			// side away from the scroll direction.
			preloader.preloadEnabled = false;
			// Cancel preloading for items behind the scroll direction
			for (Map.Entry<String, PreloadItem> entry : preloader.preloadItems.entrySet()) {
				PreloadItem item = entry.getValue();
				if (isReverseScroll) {
					if (item.position >= playingPosition) {
						item.cancel();
					}
					continue;
				}
				if (item.position <= playingPosition) {
					item.cancel();
				}
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		// Only a page other than the drag start changes the direction; e.g. from page 3, position
		// 2 means reverse.
		if (position == lastPage) return;
		isReverseScroll = position < lastPage;
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// Pull-to-refresh works only on the first page.
		fragment.refreshLayout.setMiloRefreshEnabled(position == 0);
		// Loads more when fewer than five videos remain from here; e.g. 20 videos at position 16
		// leaves 4.
		if (fragment.videos.size() - position < 5)
			fragment.requestVideoPage();
		// The holder is null when this page isn't bound, and the buttons change only for a
		// position inside the loaded videos.
		RecyclerView.ViewHolder viewHolder = ((RecyclerView) fragment.viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
		if (viewHolder != null && position < fragment.videos.size() && viewHolder instanceof VideoListAdapter.VideoViewHolder) {
			VideoListAdapter.VideoViewHolder videoViewHolder = (VideoListAdapter.VideoViewHolder) viewHolder;
			if (fragment.videos.get(position).user.hasGreeted) {
				videoViewHolder.messageButton.setVisibility(View.VISIBLE);
				videoViewHolder.hiButton.setVisibility(View.GONE);
			} else {
				videoViewHolder.messageButton.setVisibility(View.GONE);
				videoViewHolder.hiButton.setVisibility(View.VISIBLE);
			}
		}
		// Reselecting the playing page leaves playback untouched.
		if (position == fragment.playingPosition) {
			return;
		}
		fragment.playWhenResumed(position);
	}
}
