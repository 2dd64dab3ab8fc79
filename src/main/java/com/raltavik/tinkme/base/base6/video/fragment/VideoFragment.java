/*
 * Vertically paged video feed. A ViewPager2 shows videoList through VideoListAdapter, and a single
 * VideoPlayer is released, detached and re-added into whichever page's holder container startPlay
 * is given. Pages of data are requested through the presenter using pageRequest and page, and the
 * VideoActionView callbacks append, replace or remove items, refilling backupList as the
 * pre-change snapshot for DiffUtil. Playback waits for the RESUMED state via playWhenReady, and
 * EventBus events keep block and hi state in step with other screens.
 */
package com.raltavik.tinkme.base.base6.video.fragment;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;

import app.base.BaseFragment;
import app.callback.PopupManager;
import app.core.Logger;
import app.im.bootstrap.ToastUtils;
import app.model.remote.OrderBean;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import app.model2.Label;
import app.model2.Tagged;
import app.ui.binding.VideoFragmentBinding;
import app.user.manager.CallbackManager;
import app.user.manager.ItemDiffCallback;
import h.q.a.i.e.popup.AlphaPopupWindow;
import app.video.listeners.VideoPageListener;
import app.video.listeners.VideoRefreshListener;
import app.video.listeners.VideoResumeTask;
import app.video.player2.PreloadManager;
import app.video.player2.PreloadTask;
import app.video.player2.VideoController;
import app.video.player2.VideoListAdapter;
import app.video.player2.VideoPlayer;
import app.video.presenter5.VideoActionPresenter;
import app.video.presenter5.VideoActionPresenterImpl;
import app.video.presenter5.VideoActionView;
import report.ReportActivity2;
import support.actions.CallActions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频fragment
 */

public class VideoFragment extends BaseFragment<VideoFragmentBinding, VideoActionPresenter> implements VideoActionView {

    /**
     * Handed to the adapter at construction, so every change here is followed by a notify call or
     * a dispatched diff.
     */
    public final List<OrderBean> videoList = new ArrayList<>();
    public VideoListAdapter adapter;
    public ViewPager2 viewPager;
    public VideoPlayer player;
    public VideoController controller;
    public SpanRequest pageRequest;
    /**
     * Next page number sent as pageRequest.begin; it advances only when a non-empty page arrives
     * and returns to 1 on retry.
     */
    public int page = 1;
    public PreloadManager cacheManager;
    /**
     * Last position startPlay put the player in.
     */
    public int currentPosition;
    public PopupManager loadingDialog;
    public AlphaPopupWindow morePopup;
    public MiloRefreshLayout refreshLayout;
    /**
     * Main-thread handler for the delayed replay after a block; its queue is cleared in
     * onDestroyView.
     */
    public Handler handler;
    /***
     * 记录页面的装载状态
     * 0：初始化状态
     * -1：已在首次恢复时处理
     */
    public int loadState = 0;
    /*存储已经加载的数据，以进行局部刷新*/
    public List<OrderBean> backupList;

    @Override
    public void createBinding(LayoutInflater inflater, ViewGroup container) {
        binding = VideoFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupViews(Bundle savedInstanceState, View view) {
        handler = new Handler(Looper.getMainLooper());
        viewPager = binding.viewPager;
        // Keeps two pages on each side of the current one laid out.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        adapter = new VideoListAdapter(videoList, this);
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(ViewPager2.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new VideoPageListener(this));
        refreshLayout = binding.videoRefresh;
        refreshLayout.setMiloLoadMoreEnabled(false);
        refreshLayout.setMiloRefreshListener(new VideoRefreshListener(this));
        binding.netStateView.contentViews = new View[]{binding.videoRefresh};
        // Retry shows the loading state and restarts from page 1, so a failure shows the error
        // view again.
        binding.netStateView.setOnClickRefreshListener(() -> {
            binding.netStateView.showLoading();
            page = 1;
            loadPage();
        });
        // One looping player serves the whole feed; startPlay moves it between pages.
        player = new VideoPlayer(context);
        player.setLooping(true);
        player.setCornner(ToastUtils.dp2px(context, 20f));
        player.setScreenScaleType(5);
        controller = new VideoController(context);
        player.setVideoController(controller);
        cacheManager = PreloadManager.getInstance(context);
        // Registered here and unregistered in onDestroy; the subscribers are getBlockPersonEvent
        // and getHiEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initPopupsAndLists() {
        new VideoActionPresenterImpl(this);
        loadingDialog = new PopupManager(getActivity());
        // Each row of the more menu maps to one action on the current video; tapping the content
        // area only dismisses the popup.
        morePopup = new AlphaPopupWindow(getActivity(), R.layout.pop_video_item_more_select, (v, popup) -> {
            v.findViewById(R.id.rl_content).setOnClickListener(view -> morePopup.dismissPopup());
            v.findViewById(R.id.ll_NotInterested).setOnClickListener(view -> markNotInterested());
            v.findViewById(R.id.ll_report).setOnClickListener(view -> reportVideo());
            v.findViewById(R.id.ll_block).setOnClickListener(view -> blockCurrentUser());
        });
        backupList = new ArrayList<>();
        // 初始化请求页面
        binding.netStateView.showLoading();
        pageRequest = new SpanRequest();
        // finish stays fixed, and loadPage sets begin from page before every request.
        pageRequest.finish = 15;
        loadPage();
    }

    @Override
    public void onDestroy() {
        // 删除视频网络请求的回调
        CallbackManager.getInstance().removeCallbacks(toString());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (player != null) player.release();
        // Every pending preload task in the PreloadManager is cancelled and removed through the
        // iterator, which avoids modifying the map while iterating over it.
        Iterator<Map.Entry<String, PreloadTask>> it = cacheManager.tasks.entrySet().iterator();
        while (it.hasNext()) {
            PreloadTask task = it.next().getValue();
            task.cancel();
            it.remove();
        }
        CallActions.release(context);
        CallActions.dispatch(CallActions.Event.ExtractFinishEvent.INSTANCE);
    }

    @Override
    public void onDestroyView() {
        // Passing null clears every pending runnable and message, including the 200 ms replay
        // posted by onUserBlocked.
        super.onDestroyView();
        // 移除handler上的回调任务
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFragmentResume() {
        // 返回的时候恢复播放
        if (player != null) {
            player.resume();
        }
        // Only the first resume posts VideoResumeTask, queued on the pager so it runs after
        // pending view work. Setting -1 stops later resumes from posting it again, and
        // onVideoListLoaded then stops treating results as first loads.
        if (loadState == 0) {
            viewPager.post(new VideoResumeTask(this));
            loadState = -1;
        }

    }

    @Override
    public void onFragmentPause() {
        Logger.debug("onFragmentStop", "----1");
        if (player != null) {
            Logger.debug("onFragmentStop", "----2");
            player.pause();
        }
    }

    @Override
    public void onVideoListError(int errorCode, String errorMsg) {
        // page stays 1 until a non-empty page has loaded, so the error view replaces content only
        // while nothing has loaded.
        if (page == 1) {
            binding.netStateView.showError();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onVideoListLoaded(List<OrderBean> videos) {
        // 加载下一页加1
        if (videos != null && videos.size() > 0) {
            // Example: page 1 returns items, so page becomes 2 and the next loadPage asks for page
            // 2; an empty result leaves page as it is.
            page++;
        }
        // 第一次加载或非刷新时，追加数据源
        if (loadState == 0 || !refreshLayout.isRefreshing()) {
            // Reached whenever loadState is still 0, that is before the first resume, even during
            // a refresh; the snapshot is taken before appending.
            backupList.clear();
            backupList.addAll(videoList);
            videoList.addAll(videos);
            adapter.notifyDataSetChanged();
            // 初次加载后定位到第一个视频
            if (loadState == 0) {
                viewPager.setCurrentItem(0);
            }
            // 设置界面可见
            binding.netStateView.showContent();
        } else {
            // 刷新时替换数据源
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            videoList.clear();
            videoList.addAll(videos);
            adapter.notifyDataSetChanged();
            // 设置界面可见
            binding.netStateView.showContent();
            // The replaced list needs playback restarted, so VideoResumeTask is queued on the
            // pager again.
            viewPager.post(new VideoResumeTask(this));
        }
    }

    @Override
    public void onUserBlocked(String blocked) {
        ToastUtils.showResToast(R.string.block_suc);
        hideProgress();
        // Snapshot taken before removing every video by the blocked user, so the diff can animate
        // the removals.
        backupList.clear();
        backupList.addAll(videoList);
        morePopup.popupWindow.dismiss();
        Iterator<OrderBean> ite = videoList.iterator();
        while (ite.hasNext()) {
            OrderBean item = ite.next();
            if (item.product.userId.equals(blocked)) {
                ite.remove();
            }
        }
        DiffUtil.calculateDiff(new ItemDiffCallback(backupList, videoList), true).dispatchUpdatesTo(adapter);
        // An emptied feed shows the empty view but still broadcasts the block.
        if (videoList.size() == 0) {
            binding.netStateView.showEmpty();
            EventBus.getDefault().post(new Tagged(blocked, 2));
        } else {
            // Replays whatever page the pager settles on after the removal, 200 ms later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playWhenReady(binding.viewPager.getCurrentItem());
                }
            }, 200);
            // 发布屏蔽成功消息，类型为2的消息本页面不再处理
            EventBus.getDefault().post(new Tagged(blocked, 2));
        }
    }

    @Override
    public void onBlockUserError() {
        ToastUtils.showResToast(R.string.block_failed);
        hideProgress();
    }

    @Override
    public void onNotInterestedSuccess() {
        hideProgress();
        morePopup.popupWindow.dismiss();
        /*不感兴趣成功后，移除列表*/
        int position = viewPager.getCurrentItem();
        // Removing the last item moves playback back one: with 5 videos at position 4, position 3
        // plays. At position 2, the next video slides into index 2 and plays there.
        int playPosition = position;
        if (position == videoList.size() - 1) {
            playPosition = position - 1;
        }
        videoList.remove(position);
        adapter.notifyItemRemoved(position);
        playWhenReady(playPosition);
    }

    @Override
    public void onNotInterestedError() {
        hideProgress();
        ToastUtils.showToast(getString(R.string.postnotinterestedfailed));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(Tagged event) {
        // Count 2 marks a block that this page posted itself in onUserBlocked, which already
        // removed those videos.
        if (event.count == 2) {
            return;
        }
        backupList.clear();
        backupList.addAll(videoList);
        String blockUserId = event.text;
        Iterator<OrderBean> ite = videoList.iterator();
        while (ite.hasNext()) {
            OrderBean entity = ite.next();
            if (entity.product.userId.equals(blockUserId)) {
                ite.remove();
            }
        }
        DiffUtil.calculateDiff(new ItemDiffCallback(backupList, videoList), true).dispatchUpdatesTo(adapter);
        if (videoList.size() == 0) {
            binding.netStateView.showEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(Label blockEvent) {
        if (videoList == null || viewPager == null) return;
        int currentPosition = viewPager.getCurrentItem();
        // Guards against an empty or shrunk list before indexing.
        if (currentPosition >= videoList.size()) {
            return;
        }
        String userId = videoList.get(currentPosition).product.userId;
        // 被hi的用户与当前视频的用户相等，说明hi成功
        if (blockEvent.text.equals(userId)) {
            videoList.get(currentPosition).product.hiSent = true;
            // ViewPager2's first child is its internal RecyclerView, which is used here to reach
            // the bound page.
            RecyclerView rv = (RecyclerView) viewPager.<View>getChildAt(0);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(currentPosition);
            // If the page is not bound, only the hiSent flag on the data changes.
            if (holder != null && currentPosition < videoList.size() && holder instanceof VideoListAdapter.VideoViewHolder) {
                VideoListAdapter.VideoViewHolder h = (VideoListAdapter.VideoViewHolder) holder;
                h.messageButton.setVisibility(View.VISIBLE);
                h.hiButton.setVisibility(View.GONE);
            }
        }
    }

    /***
     * 页面切换准备就绪后开始或继续播放
     * @param position 当前播放的位置
     */
    public final void playWhenReady(final int position) {
        // Nothing can play until the refresh layout has a child.
        if (binding.videoRefresh.getChildAt(0) == null) {
            return;
        }
        // 页面试图已经好了（活动状态），开始播放
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            startPlay(position);
        } else {
            // Otherwise playback is deferred to the next resume by a one-shot observer that also
            // removes itself on destroy.
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                    if (VideoFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        VideoFragment.this.getLifecycle().removeObserver(this);
                    } else if (event == Lifecycle.Event.ON_RESUME) {
                        startPlay(position);
                        VideoFragment.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /***
     * 开始播放视频
     */
    public final void startPlay(final int position) {
        RecyclerView rv = (RecyclerView) viewPager.<View>getChildAt(0);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // Only a bound VideoViewHolder inside the list can host the player; otherwise nothing
        // changes and currentPosition keeps its old value.
        if (null != holder && position < videoList.size() && holder instanceof VideoListAdapter.VideoViewHolder) {
            VideoListAdapter.VideoViewHolder h = (VideoListAdapter.VideoViewHolder) holder;
            // 释放当前在播的视频播放器
            player.release();
            // The player must leave its previous container before it is added to this page's
            // container at index 0, behind the page's other children, since a view cannot have two
            // parents.
            CallActions.removeFromParent(player);
            OrderBean data = videoList.get(position);
            // 获取视频的播放地址
            String playUrl = cacheManager.getPlayUrl(data.orderNo);
            Logger.info("videoList", "startPlay: position: " + position + "  url: " + playUrl);
            player.setUrl(playUrl);
            // 设置视频信息显示
            controller.addControlComponent(h.videoItemView, true);
            // 将视频加载进来
            h.container.addView(player, 0);
            // 开始播放
            player.start();
            // 记录当前播放的位置
            currentPosition = position;
        }
    }

    /**
     * Static forwarders to playWhenReady, startPlay and the binding, for callers that hold the
     * fragment.
     */
    public static void startPlayWhenResumed(VideoFragment videoFragment, int position) {
        videoFragment.playWhenReady(position);
    }

    public static void playAt(VideoFragment videoFragment, int position) {
        videoFragment.startPlay(position);
    }

    public static ViewBinding getBinding(VideoFragment videoFragment) {
        return videoFragment.binding;
    }

    /***
     * 举报一个视频所属的人
     */
    public final void reportVideo() {
        // Acts on whatever page is current when the menu item is tapped.
        int position = viewPager.getCurrentItem();
        OrderBean data = videoList.get(position);
        ReportActivity2.start(context, data.product.userId, 3);
        morePopup.popupWindow.dismiss();
    }

    /***
     * 对当前视频不感兴趣
     */
    public final void markNotInterested() {
        // Progress stays up until onNotInterestedSuccess or onNotInterestedError hides it.
        showProgress();
        int position = viewPager.getCurrentItem();
        OrderBean data = videoList.get(position);
        presenter.postNotInterested(new IndexRequest(data.orderId));
    }

    /***
     * 拉黑当前视频发布者
     */
    public final void blockCurrentUser() {
        // The outcome arrives in onUserBlocked or onBlockUserError, which both hide the progress.
        showProgress();
        int position = viewPager.getCurrentItem();
        OrderBean data = videoList.get(position);
        presenter.requestBlockUser(new TextRequest(data.product.userId));
    }

    public final void loadPage() {
        // begin carries the next page number; the response is handled by onVideoListLoaded or
        // onVideoListError.
        pageRequest.begin = page;
        presenter.requestVideoList(pageRequest);
    }
}
