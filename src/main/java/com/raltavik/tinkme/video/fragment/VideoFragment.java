/*
 * Shows a vertically paged feed of videos and plays the selected one in a single player view that
 * moves from page to page. Pages of OrderBean items come from the presenter through requestVideos,
 * are appended to playList (or replace it on pull-to-refresh), and the adapter is notified of each
 * change. startPlay detaches the shared MiloVideoView, points it at the preload cache URL for the
 * item and attaches it to that page's holder; playWhenResumed defers this until the fragment is
 * resumed. The "more" popup sends not-interested and block requests, whose callbacks remove items.
 * Block results are broadcast over EventBus so other instances drop the same items.
 */
package com.raltavik.tinkme.video.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;
import com.raltavik.tinkme.video.activity.ReportActivity;
import com.raltavik.tinkme.video.util.MiloVideoView;

import common.util.CallActions;
import app.ui.binding.VideoFragmentBinding;
import app.callback.PopupManager;
import app.model2.Label;
import app.model2.Tagged;
import mvp.base.PresenterFragment;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import app.model.remote.OrderBean;
import app.user.manager.CallbackManager;
import app.user.manager.ItemDiffCallback;
import h.q.a.i.e.popup.AlphaPopupWindow;
import app.im.bootstrap.ToastUtils;
import app.video.listener4.PageChangeListener;
import app.video.listener4.RefreshListener;
import app.video.listener4.ScrollResetTask;
import app.video.presenter6.VideoActionPresenter;
import app.video.presenter6.VideoActions;
import app.video.presenter6.VideoView2;
import app.video.support.PreloadItem;
import app.video.support.PreloadManager;
import app.video.support.VideoControllerDefault;
import app.video.support.VideoListAdapter;
import app.core.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends PresenterFragment<VideoFragmentBinding, VideoActions> implements VideoView2 {

    /**
     * Snapshot of playList taken just before a change; used as the insertion offset when appending
     * and as the old list for DiffUtil.
     */
    public List<OrderBean> previousList;
    public SpanRequest requestParams;
    /**
     * Set by startPlay to the page now playing.
     */
    public int currentPosition;
    public MiloRefreshLayout refreshLayout;

    /**
     * Passed by reference to the adapter, so every change to it here is followed by a notify call
     * or a dispatched diff.
     */
    public final List<OrderBean> playList = new ArrayList<>();
    public VideoListAdapter adapter;
    public VideoControllerDefault videoController;
    public PopupManager loadingDialog;
    public AlphaPopupWindow morePopup;
    public Handler handler;
    public MiloVideoView videoView;
    /**
     * Starts at 1 and advances only when a non-empty page arrives; onVideoListError treats page 1
     * as a failed first load.
     */
    public int page = 1;
    public ViewPager2 viewPager;
    public PreloadManager proxyCache;
    /**
     * 0 until the first onFragmentResume sets it to -1; onVideoListLoaded uses it to tell the
     * first load apart.
     */
    public int loadState = 0;

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        binding = VideoFragmentBinding.inflate(inflater, container, false);
    }


    @Override
    public void initData() {
        // creates the presenter bound to this view
        new VideoActionPresenter(this);
        loadingDialog = new PopupManager(getActivity());

        morePopup = new AlphaPopupWindow(getActivity(), R.layout.pop_video_item_more_select,
                (view, alphaPopupWindow) -> {
                    view.findViewById(R.id.rl_content).setOnClickListener(v -> morePopup.dismissPopup());
                    view.findViewById(R.id.ll_NotInterested).setOnClickListener(v -> notInterested());

                    view.findViewById(R.id.ll_report).setOnClickListener(v -> reportCurrent());

                    view.findViewById(R.id.ll_block).setOnClickListener(v -> blockUser());
                });

        previousList = new ArrayList<>();
        binding.netStateView.showLoading();
        requestParams = new SpanRequest();
        // finish stays at 15 for every request, while requestVideos sets begin to the current page
        // each time.
        requestParams.finish = 15;
        requestVideos();
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        handler = new Handler(Looper.getMainLooper());
        viewPager = binding.viewPager;
        // Keeps two pages on each side of the current one laid out, so startPlay can usually find
        // a holder for neighbouring positions.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        adapter = new VideoListAdapter(playList, this);
        viewPager.setAdapter(adapter);

        viewPager.setOverScrollMode(ViewPager2.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new PageChangeListener(this));

        refreshLayout = binding.videoRefresh;
        refreshLayout.setMiloLoadMoreEnabled(false);
        refreshLayout.setMiloRefreshListener(new RefreshListener(this));

        binding.netStateView.contentViews = new View[]{binding.videoRefresh};
        binding.netStateView.setOnClickRefreshListener(() -> {
            binding.netStateView.showLoading();
            // Retrying goes back to page 1, so a failed retry shows the error view again.
            page = 1;
            requestVideos();
        });

        // One player instance for the whole feed; startPlay moves it between page containers
        // instead of creating one per page.
        videoView = new MiloVideoView<>(context, null);
        videoView.setLooping(true);
        videoView.setCornner(ToastUtils.dp2px(context, 20.0F));
        videoView.setScreenScaleType(5);


        videoController = new VideoControllerDefault(context);
        videoView.setVideoController(videoController);


        // Shared cache whose pending preload tasks are cancelled and cleared in onDestroy.
        proxyCache = PreloadManager.getInstance(context);

        // EventBus throws if the same subscriber registers twice, and initView can run again when
        // the view is recreated.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        CallbackManager.getInstance().removeCallbacks(toString());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (videoView != null)
            videoView.release();
        // Removing through the iterator empties the task map while walking it without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, PreloadItem>> iterator = proxyCache.tasks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PreloadItem> task = iterator.next();
            task.getValue().cancel();
            iterator.remove();
        }
        ToastUtils.cancel(context);
        CallActions.CallLauncher.cancelByTag(toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed play posted by onUserBlocked so it cannot run against a destroyed
        // view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFragmentResume() {
        if (videoView != null)
            videoView.resume();

        // the initial scroll reset runs only once
        if (loadState == 0) {
            viewPager.post(new ScrollResetTask(this));
            loadState = -1;
        }
    }

    @Override
    public void onFragmentStop() {
        Logger.d("onFragmentStop", "----1");
        if (videoView != null) {
            Logger.d("onFragmentStop", "----2");
            videoView.pause();
        }
    }

    public final void playWhenResumed(int position) {
        if (binding.videoRefresh.getChildAt(0) == null) {
            return;//getView == null
        }
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            startPlay(position);
        } else {
            // The observer fires at most once: it removes itself on the next ON_RESUME after
            // starting playback, or on ON_DESTROY without playing.
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
                    if (VideoFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        getLifecycle().removeObserver(this);
                        return;
                    }

                    if (event == Lifecycle.Event.ON_RESUME) {
                        startPlay(position);
                        getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    public final void startPlay(int position) {
        // ViewPager2's first child is its internal RecyclerView, which is how the holder for an
        // adapter position is found.
        RecyclerView childAt = (RecyclerView) viewPager.getChildAt(0);
        final RecyclerView.ViewHolder holder = childAt.findViewHolderForAdapterPosition(position);
        // If the page is not laid out or the position is past the list end, nothing plays and
        // currentPosition keeps its old value.
        if (holder != null && position < playList.size() && (holder instanceof VideoListAdapter.VideoViewHolder)) {
            final VideoListAdapter.VideoViewHolder videoViewHolder = (VideoListAdapter.VideoViewHolder) holder;
            // The player is stopped and removed from its old container first, because a View with
            // a parent cannot be added to another ViewGroup.
            videoView.release();
            ToastUtils.removeFromParent(videoView);
            OrderBean orderBean = playList.get(position);
            String playUrl = proxyCache.getPlayUrl(orderBean.orderNo);
            Logger.log("videoList", "startPlay: position: " + position + "  url: " + playUrl);
            videoView.setUrl(playUrl);
            videoController.addControlComponent(videoViewHolder.listItemView, true);
            // Index 0 places the video beneath the page's other children.
            videoViewHolder.containerView.addView(videoView, 0);
            videoView.start();
            currentPosition = position;
        }
    }

    @Override
    public void onVideoListLoaded(List<OrderBean> videoList) {
        if (videoList != null && videoList.size() > 0) page++;
        // Appends on the first load, or whenever no pull-to-refresh is running; e.g. 10 items
        // shown and 5 arriving gives previousList of 10 and notifyItemRangeInserted(10, 5).
        if (loadState == 0 || !refreshLayout.isRefreshing()) {
            previousList.clear();
            previousList.addAll(playList);
            playList.addAll(videoList);
            adapter.notifyItemRangeInserted(previousList.size(), videoList.size());
            if (loadState == 0) {
                // Before the first resume the pager is set to page 0 and the ScrollResetTask
                // posted on resume handles the start.
                viewPager.setCurrentItem(0);
            } else if (previousList.isEmpty()) {
                // a first page that comes after the first resume plays once its page is laid out and selected
                currentPosition = -1;
            }
            binding.netStateView.showContent();
        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            playList.clear();
            playList.addAll(videoList);
            adapter.notifyDataSetChanged();
            binding.netStateView.showContent();
            viewPager.post(new ScrollResetTask(this));
        }
    }

    @Override
    public void onVideoListError(int errorCode, String message) {
        // page still at 1 means no page has loaded since start or the last retry, so the error
        // view replaces the content.
        if (this.page == 1) {
            //refresh error
            binding.netStateView.showError();
        }
        // Ends the refresh spinner on any error so pull-to-refresh can be used again.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    public final void reportCurrent() {
        int current = viewPager.getCurrentItem();
        // Passes the current item's product title to the report screen, then closes the popup.
        ReportActivity.start(context, playList.get(current).product.title, 3);
        morePopup.popupWindow.dismiss();
    }

    public final void notInterested() {
        showLoadingDialog();
        int current = viewPager.getCurrentItem();
        // Identifies the item by orderId; onNotInterestedSuccess or onNotInterestedError follows.
        presenter.postNotInterested(new IndexRequest(playList.get(current).orderId));
    }

    public final void blockUser() {
        showLoadingDialog();
        int current = viewPager.getCurrentItem();
        presenter.blockUser(new TextRequest(playList.get(current).product.title));
    }

    @Override
    public void onNotInterestedSuccess() {
        dismissLoadingDialog();
        morePopup.popupWindow.dismiss();
        int position = viewPager.getCurrentItem();
        int positionToUse = position;
        // With 5 items and the last (index 4) current, index 4 is removed and index 3 plays;
        // otherwise the next item slides into the same position and plays there.
        if (position == playList.size() - 1) {
            positionToUse = position - 1;
        }
        playList.remove(position);
        adapter.notifyItemRemoved(position);
        playWhenResumed(positionToUse);
    }

    @Override
    public void onNotInterestedError() {
        dismissLoadingDialog();
        ToastUtils.showToast(getString(R.string.postnotinterestedfailed));
    }

    @Override
    public void onUserBlocked(String blockKey) {
        ToastUtils.showToast(R.string.block_suc);
        dismissLoadingDialog();
        // Snapshot for the diff below, taken before any matching items are removed.
        previousList.clear();
        previousList.addAll(playList);
        morePopup.popupWindow.dismiss();
        Iterator<OrderBean> iterator = playList.iterator();
        while (iterator.hasNext()) {
            OrderBean next = iterator.next();
            // Every item with this product title is removed, not only the current one.
            if (next.product.title.equals(blockKey)) {
                iterator.remove();
            }
        }
        ItemDiffCallback callback = new ItemDiffCallback(previousList, playList);
        // DiffUtil compares the snapshot with the filtered list and sends only the removals to the
        // adapter.
        DiffUtil.calculateDiff(callback, true).dispatchUpdatesTo(adapter);
        if (playList.size() == 0) {
            binding.netStateView.showEmpty();
            EventBus.getDefault().post(new Tagged(blockKey, 2));
            return;
        } else
            handler.postDelayed(() -> playWhenResumed(binding.viewPager.getCurrentItem()), 200);

        // Count 2 marks this fragment as the sender, and getBlockPersonEvent ignores it.
        EventBus.getDefault().post(new Tagged(blockKey, 2));
    }

    @Override
    public void onBlockError() {
        ToastUtils.showToast(R.string.block_failed);
        dismissLoadingDialog();
    }

    public final void requestVideos() {
        // The page counter is read on every call, so callers set page first, as the retry handler
        // does.
        requestParams.begin = page;
        presenter.getVideoList(requestParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//事件回调方法
    public void getBlockPersonEvent(Tagged event) {//获取屏蔽的人，清除列表中没了的人
        if (event.count == 2) {
            return;// posted by this fragment itself
        }
        // Same removal as onUserBlocked, but for blocks made by another sender; the player is not
        // restarted here.
        previousList.clear();
        previousList.addAll(playList);
        String id = event.text;
        Iterator<OrderBean> iterator = playList.iterator();
        while (iterator.hasNext()) {
            OrderBean next = iterator.next();
            if (next.product.title.equals(id)) {
                iterator.remove();
            }
        }
        ItemDiffCallback callback = new ItemDiffCallback(previousList, playList);
        DiffUtil.calculateDiff(callback, true).dispatchUpdatesTo(adapter);
        if (playList.size() == 0) {
            binding.netStateView.showEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//事件回调方法
    public void getHiEvent(Label hiLabel) {//播放页面发送了hi招呼
        // Checks the current page's title against the event label before touching the model or
        // view.
        if (playList != null && viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem < playList.size() && hiLabel.label.equals(playList.get(currentItem).product.title)) {
                // The flag is set on the model, and if the holder is on screen its hi button is
                // swapped for the message button right away.
                playList.get(currentItem).product.visible = true;
                RecyclerView childAt = (RecyclerView) viewPager.getChildAt(0);
                final RecyclerView.ViewHolder holder = childAt.findViewHolderForAdapterPosition(currentItem);
                if (holder != null && currentItem < playList.size() && (holder instanceof VideoListAdapter.VideoViewHolder)) {
                    final VideoListAdapter.VideoViewHolder videoViewHolder = (VideoListAdapter.VideoViewHolder) holder;
                    videoViewHolder.messageButton.setVisibility(View.VISIBLE);
                    videoViewHolder.hiButton.setVisibility(View.GONE);
                }
            }
        }
    }
}
