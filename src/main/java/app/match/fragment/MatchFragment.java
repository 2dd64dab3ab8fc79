/*
 * Drives a swipe-card matching screen. A presenter supplies ArticleBean cards to MatchCardAdapter,
 * and the swipe view reports pass and like gestures through the callbacks below. Each decision is
 * sent back to the presenter as a RecordRequest, and showDetail handles results by either starting
 * a video call or showing a wait dialog followed by a success dialog. Only the card bound at
 * position 0 plays video, drives the two progress bars through a 100 ms Timer, and is tracked in
 * viewHolders and currentMatch, so overlays, reports and profile taps act on that card. Reloads go
 * through scheduleMatchRefresh, which posts a MatchRefreshTask on the main-looper handler after 2
 * s; emptyCount and autoMatchEnabled decide when the deck is topped up. onDestroy cancels pending
 * handler work, the timer and the player.
 */
package app.match.fragment;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.library.flowlayout.FlowLayoutManager;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.base3.home.fragment.MatchFragment$16;
import com.raltavik.tinkme.base.base3.home.fragment.MatchFragment$21;
import com.raltavik.tinkme.base.base3.home.fragment.MatchFragment$22;
import com.raltavik.tinkme.view.swip.SwipeFlingAdapterView;

import app.video.feed.ImageLoaderBuilder;
import app.video.feed.VideoController;
import app.video.feed.VideoPlayer;
import app.im.bootstrap.ToastUtils;
import app.ui.binding.MatchFragmentBinding;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;
import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.WrapperBean2;
import app.camera.CameraHelper;
import app.user.UserPrefs;
import app.user.manager.CallbackManager;
import h.q.a.i.e.transform.ImageLoader;
import h.q.a.i.e.callback.ActionListener;
import h.q.a.i.e.popup.ReportPopup;
import mvp.base.PresenterFragment;
import app.match.presenter2.ListPresenter;
import app.match.presenter2.ListPresenterImpl;
import app.match.presenter2.ListView;
import ui.profile.adapter.CountryAdapter;
import app.match.dialog2.AvatarWaitDialog;
import app.match.dialog2.DismissListener;
import app.match.dialog2.ItemClickHandler;
import app.match.dialog2.MatchSuccessDialog;
import app.match.dialog2.RangeFilterPopup;
import app.pay.ui.VipPayActivity;
import app.personal.info.PersonalInfoActivity2;
import app.model2.Ticket;
import app.model.UserDetail;
import app.model.request.ReportRequest;
import app.call.CallLauncher;
import app.call.model.CallType;
import app.call.model.CallState;
import app.core.Logger;
import app.widget.SpaceItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * 匹配fragment
 */
public class MatchFragment extends PresenterFragment<MatchFragmentBinding, ListPresenter> implements ListView, SwipeFlingAdapterView.c, SwipeFlingAdapterView.b {

    /**
     * Holder of the surface view; surfaceCallback is attached to it so the camera preview follows
     * the surface's create, change and destroy events.
     */
    public SurfaceHolder surfaceHolder;
    /**
     * Preview area sized 94 x 127 dp, the same box used for card videos in getView; stopped and
     * restarted by surfaceCallback.
     */
    public CameraHelper cameraHelper;
    /**
     * Starts as a standalone player but is replaced in getView by the top card's own VideoPlayer,
     * so pausePlayer, releasePlayer, showDetail and onDestroy act on whichever card was last bound
     * at position 0.
     */
    public VideoPlayer videoPlayer;
    public VideoController videoController;
    public ImageLoaderBuilder proxyCache;
    /**
     * True while a match dialog sequence is open; startProgressTimer then only cancels the running
     * timer and schedules nothing, so the countdown stays stopped until the success dialog closes.
     */
    public boolean matchInProgress;
    /**
     * Guards onResume so the intro animations run once per fragment instance; cleared again in
     * onDestroy.
     */
    public boolean animationStarted;
    /**
     * One shared Timer for both CountdownTask and CountdownDelayTask; each place that starts a new
     * one cancels the previous instance first, so two never tick together.
     */
    public Timer countdownTimer;
    // 初始条件匹配的数据
    public ItemBoundsRequest filterParams;
    /**
     * Created once in onViewCreated; showItems later fills its country list.
     */
    public RangeFilterPopup filterPopup;

    // 当前要显示的卡片
    public ArticleBean currentMatch;

    /**
     * Counts consecutive refresh loads that came back empty: appendItems adds one per empty
     * refresh and clears it on a non-empty one, and MatchRefreshTask clears it when refresh is
     * true. p0 stops automatic top-ups once it exceeds 3.
     */
    public int emptyCount = 0;
    /**
     * Incremented only in E0 and read only for logging in n0.
     */
    public int swipeCount = 0;

    // 卡片自动滑出期间不随手势更新覆盖层
    public boolean overlayLocked = false;

    /**
     * Bound to the main looper so every posted runnable (intro animations, MatchRefreshTask, the
     * like-button follow-up) touches views on the UI thread; onDestroy removes all of them at
     * once.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 loads the next card, deferred until the fragment is resumed.
            if (msg.what == 1) {
                loadNextMatchWhenResumed(0);
            }
        }
    };

    /**
     * Created in onViewCreated before any presenter data can arrive; all card additions and
     * removals go through its public items list.
     */
    public MatchCardAdapter matchAdapter;
    /**
     * Turned on only by the start button; until then p0 never auto-loads and getVipEvent ignores
     * VIP events.
     */
    public boolean autoMatchEnabled = false;
    /**
     * Set when the wait dialog opens and cleared when the success dialog closes; showDetail
     * returns early while it is true so a second result cannot stack another dialog pair.
     */
    public boolean matchDialogShowing;
    /**
     * Only position 0 is ever stored (see the end of getView), so key 0 maps to the holder last
     * bound as the top card and no other key is filled.
     */
    public HashMap<Integer, MatchCardHolder> viewHolders = new HashMap<>();

    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        // 主要负责预览界面的尺寸发生改变时调用 它的参数可以用于获取预览界面每一帧的大小；
        public void surfaceChanged(final SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Each size change asks for camera permission again; on grant the preview is stopped
            // before being restarted so it picks up the new surface, and a denial leaves the
            // preview as it was.
            ToastUtils.requestPermission(MatchFragment.this, new ActionListener() {
                @Override
                public void onConfirm() {
                    cameraHelper.stopPreview();
                    cameraHelper.startPreview();
                }

                @Override
                public void onCancel() {

                }
            }, Manifest.permission.CAMERA);
        }

        // 界面被销毁时执行
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // The preview is stopped here because the surface it draws to is going away.
            cameraHelper.stopPreview();
        }
        // 界面被创建时执行
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
        }
    };

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container) {
        // binding must exist before onViewCreated, which reads its views.
        binding = MatchFragmentBinding.inflate(inflater, container, false);
        // Default filter sent by every MatchRefreshTask until the filter popup changes it.
        filterParams = new ItemBoundsRequest();
        filterParams.bottom = 40;
        filterParams.title = "";
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, View rootView) {
        // EventBus throws when the same subscriber registers twice, so the check comes first;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        surfaceHolder = binding.surfaceView.getHolder();
        cameraHelper = new CameraHelper(surfaceHolder, binding.surfaceView,
            ToastUtils.dp2px(getContext(), 94),
            ToastUtils.dp2px(getContext(), 127));

        surfaceHolder.addCallback(surfaceCallback);

        // Placeholder until getView assigns the top card's player to this field.
        videoPlayer = new VideoPlayer<>(context);
        videoPlayer.setLooping(true);
        videoPlayer.setCornner(ToastUtils.dp2px(context, 10));

        videoPlayer.setScreenScaleType(5);
        videoController = new VideoController(context);
        videoPlayer.setVideoController(videoController);

        proxyCache = ImageLoaderBuilder.getInstance(context);

        binding.swipeView.setIsNeedSwipe(true);
        // This fragment receives the swipe callbacks implemented below (n0, p0, U0, e0, E0 and
        // onScroll).
        binding.swipeView.setFlingListener(this);
        binding.swipeView.setOnItemClickListener(this);
        matchAdapter = new MatchCardAdapter();
        binding.swipeView.setAdapter(matchAdapter);

        // Initial state shows only the start screen; these four layouts (start, loading, no
        // network, no data) are switched as a group throughout the class.
        binding.startLayout.setVisibility(View.VISIBLE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noNetworkLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
        // The guide overlay stays until its first tap, which stores the flag in UserPrefs so it
        // stays hidden on later visits.
        if (UserPrefs.getInstance().isMatchGuide()) {
            binding.guideLayout.setVisibility(View.GONE);
        } else {
            binding.guideLayout.setVisibility(View.VISIBLE);
            binding.guideLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.guideLayout.setVisibility(View.GONE);
                    UserPrefs.getInstance().setMatchGuide(true);
                }
            });
        }

        // Retry from the no-data screen: switch to the loading view, loop the connecting animation
        // and request a load in 2 s; passing true also makes MatchRefreshTask reset emptyCount.
        binding.rematchDataLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);

                // Exceptions from the animation view are swallowed so the reload below is still
                // scheduled.
                try {
                    binding.connectingView.play();
                } catch (Exception e) {

                }
                // 控制加载
                scheduleMatchRefresh(true);
            }
        });
        // Same retry flow as above, reached from the no-network screen.
        binding.rematchNoNetLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);

                try {
                    binding.connectingView.play();
                } catch (Exception e) {

                }
                // 控制加载
                scheduleMatchRefresh(true);
            }
        });
        // The start button is the only place autoMatchEnabled turns on, which lets p0 top up the
        // deck automatically and lets VIP events trigger reloads.
        binding.startMatchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.startLayout.setVisibility(View.GONE);
                //开始匹配动画
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.play();
                } catch (Exception e) {

                }
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                autoMatchEnabled = true;
                // 控制加载
                scheduleMatchRefresh(true);
            }
        });
        binding.reportIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentMatch stays null until getView binds a card at position 0, so tapping
                // report before the first card appears does nothing.
                if (currentMatch != null) {
                    new ReportPopup(getActivity(), currentMatch.cover, 4)
                        .showAtCenter(binding.rootView);
                }
            }
        });
        filterPopup = new RangeFilterPopup(getContext());
        // FilterSelectListener keeps a reference to this fragment for the popup's confirm
        // callback.
        filterPopup.listener = new FilterSelectListener(this);
        binding.filterIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                filterPopup.showAtLocation(binding.rootView, Gravity.TOP, 0, 0);
            }
        });
        // Tapping a card opens the profile of currentMatch, the top card, whatever view or data
        // the event carries.
        binding.swipeView.setOnItemClickListener(new SwipeFlingAdapterView.b() {
            @Override
            public void T0(MotionEvent event, View view, Object data) {
                if (currentMatch != null) {
                    PersonalInfoActivity2.launch(getContext(), currentMatch.cover);
                }
            }
        });
    }

    public final void loadNextMatch() {
    }

    /**
     * When the fragment is not resumed, the load is handed to a lifecycle observer that receives
     * this fragment and the position.
     */
    public void loadNextMatchWhenResumed(int position) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            loadNextMatch();
        } else {
            getLifecycle().addObserver(new MatchFragment$16(this, position));
        }
    }

    /**
     * Same deferral pattern as loadNextMatchWhenResumed, applied to the top-card overlay.
     */
    public void showFirstCardOverlayWhenResumed() {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            showFirstCardOverlay();
        } else {
            getLifecycle().addObserver(new MatchFragment$21(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Staggered intro: the start button and the left head both animate 500 ms after resume,
        // and the right head 1000 ms after the left, 1500 ms after resume in total.
        if (!animationStarted) {
            animationStarted = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    final AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_start);
                    set.setTarget(binding.startMatchLayout);
                    set.start();
                }
            }, 500);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    final AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),
                        R.animator.animator_match_head_start);
                    set.setTarget(binding.leftMatchIcon);
                    set.addListener(new LeftHeadAnimatorListener(MatchFragment.this));
                    set.start();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),
                                R.animator.animator_match_head_start);
                            set.setTarget(binding.rightMatchIcon);
                            set.addListener(new RightHeadAnimatorListener(MatchFragment.this));
                            set.start();
                        }
                    }, 1000);
                }
            }, 500);

        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: unsubscribe, drop callbacks registered under this fragment's toString
        // key, cancel pending handler work and the timer so nothing fires on destroyed views, then
        // release the player.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CallbackManager.getInstance().removeCallbacks(toString());
        animationStarted = false;
        // 取消任何Handler
        handler.removeCallbacksAndMessages(null);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    public void startProgressTimer(long duration) {
        // The bars count down in 100 ms steps: 8000 ms gives 80 steps and both bars start full at
        // 80 of 80; integer division truncates, so 8050 ms also gives 80.
        int intervalNum = (int) (duration / 100L);
        binding.leftProgress.setMax(intervalNum);
        binding.rightProgress.setMax(intervalNum);
        binding.leftProgress.setProgress(intervalNum);
        binding.rightProgress.setProgress(intervalNum);

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // While a match dialog is open the old timer is cancelled but none is started; the success
        // dialog's dismiss handler restarts counting with CountdownDelayTask.
        if (!matchInProgress) {
            CountdownTask countdownTask = new CountdownTask(this);
            countdownTimer = new Timer();
            countdownTimer.schedule(countdownTask, 0, 100L);
        }
    }

    @Override
    public void showDetail(WrapperBean2 info, ArticleBean user) {
        // A disabled result is ignored completely, leaving flags, timer and player untouched.
        if (!info.enabled) {
            return;
        }

        // 如果连接对话框正在显示 然后返回
        if (matchDialogShowing) {
            return;
        }

        // flagA switches to a direct video call built from the setting fields, and is skipped if a
        // call is already active; this path changes no dialog flags and leaves the timer running.
        if (info.setting.flagA) {
            if (CallState.instance.isActive()) {
                return;
            }
            UserDetail fromUser = new UserDetail();
            fromUser.signature = info.setting.alias;
            fromUser.city = info.setting.code;
            fromUser.province = info.setting.source;
            fromUser.hobby = info.setting.description;
            CallLauncher.startCall(getActivity(), CallType.VIDEO, fromUser);
            return;
        }
        // Dialog path: stop the countdown and pause video, show the wait dialog with the avatar,
        // and show the success dialog when it closes; closing that one clears both flags, resumes
        // muted playback and starts a new 100 ms CountdownDelayTask.
        matchInProgress = true;
        matchDialogShowing = true;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        videoPlayer.pause();
        // 显示AvatarWaitDialog并写入resume 此时调用计时器和开始媒体
        AvatarWaitDialog matchDialog = new AvatarWaitDialog();
        matchDialog.avatarUrl = info.setting.category;
        matchDialog.dismissListener = new DismissListener() {
            @Override
            public void onDismiss() {
                MatchSuccessDialog matchSuccessDialog = new MatchSuccessDialog();
                matchSuccessDialog.matchInfo = info.setting;
                matchSuccessDialog.listener = new MatchSuccessDialog.MatchSuccessListener() {
                };
                matchSuccessDialog.show(getChildFragmentManager(), "showMatchSuccessDialog");
                matchSuccessDialog.dismissListener = new DismissListener() {
                    @Override
                    public void onDismiss() {
                        matchDialogShowing = false;
                        matchInProgress = false;
                        videoPlayer.start();
                        // 静音播放
                        videoPlayer.setMute(true);
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                        CountdownDelayTask countdownTask = new CountdownDelayTask(MatchFragment.this);
                        countdownTimer = new Timer();
                        countdownTimer.schedule(countdownTask, 0, 100L);
                    }
                };
            }
        };
        matchDialog.show(getChildFragmentManager(), "showMatchConnectDialog");
    }

    @Override
    public void showLoadError(int code, String message) {

    }

    @Override
    public void showDetailError(int code, String message) {

    }

    @Override
    public void n0() {
        // Drops the head card if there is one, and cancels its countdown; the next top card starts
        // its own timer from getView once it binds.
        if (matchAdapter.items.size() > 0) {
            matchAdapter.items.remove(0);
            matchAdapter.notifyDataSetChanged();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        Logger.log("-----removeFirstObjectInAdapter", swipeCount + "");
    }

    @Override
    public void initPresenter() {
        new ListPresenterImpl(this);
        ((ListPresenter)presenter).loadFirstPage(false);
    }

    @Override
    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.resume();
            videoPlayer.setMute(true);
        }
    }

    @Override
    public void pausePlayer() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    /**
     * @param items 数据
     * @param isRefresh 是否刷新
     */
    @Override
    public void appendItems(List<ArticleBean> items, boolean isRefresh) {
        // The refresh path rebuilds the deck: the current top card stays at index 0 and the new
        // items follow it, so a deck of [A, B] plus items [C, D] becomes [A, C, D] and every card
        // behind the old top card is dropped.
        if (isRefresh) {
            // An empty refresh shows the no-data screen, reports the event and raises emptyCount,
            // which p0 checks before topping up.
            if (items.size() == 0) {
                binding.startLayout.setVisibility(View.GONE);
                binding.startLoadingLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
                // 将事件发送到服务器
                ReportRequest request = new ReportRequest();
                request.reason = "MatchFragment";
                request.title = "getMatchingData";
                request.type = 1021;
                request.detail = "MatchData getMatchingData is empty";
                ToastUtils.report(request);
                emptyCount = emptyCount + 1;
            } else {
                emptyCount = 0;
            }
            List<ArticleBean> toAppend = new ArrayList<>();
            boolean hadItem = false;
            //获取上一张卡片数据
            if (matchAdapter.getCount() > 0) {
                ArticleBean userInfo = (ArticleBean) matchAdapter.getItem(0);
                if (userInfo != null) {
                    toAppend.add((userInfo));
                    hadItem = true;
                }
            }
            toAppend.addAll(items);
            matchAdapter.items.clear();
            matchAdapter.notifyDataSetChanged();
            if (matchAdapter.isEmpty()) {
                matchAdapter.items.addAll(toAppend);
                matchAdapter.notifyDataSetChanged();
            } else {
                matchAdapter.items.addAll(toAppend);
            }

            //设置扫描后首条卡片的滑动效果
            if (hadItem) {
                showFirstCardOverlay();
            }

        } else {
            // Plain append: notify only when the deck was empty so the swipe view lays out its
            // first cards; otherwise the items are added to the list without a notify.
            if (matchAdapter.isEmpty()) {
                matchAdapter.items.addAll(items);
                matchAdapter.notifyDataSetChanged();
            } else {
                matchAdapter.items.addAll(items);
            }
        }
        // The loading screen is hidden for every outcome, including the plain append.
        binding.startLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * @param total 剩余卡片数量
     */
    @Override
    public void p0(int total) {
        Logger.log("-----onAdapterAboutToEmpty1", total + "");
        // Automatic top-up when 3 or fewer cards remain, the user has started matching and at most
        // 3 consecutive refreshes came back empty; with total 2 and emptyCount 0 a non-refresh
        // load follows in 2 s, while emptyCount 4 blocks it.
        if (autoMatchEnabled && total <= 3 && emptyCount <= 3) {
            scheduleMatchRefresh(false);
        }
        // The deck ran out after at least one empty refresh: show the no-data screen on the next
        // main-loop turn and report it.
        if (emptyCount != 0 && total == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    binding.noNetworkLayout.setVisibility(View.GONE);
                    binding.startLayout.setVisibility(View.GONE);
                    binding.startLoadingLayout.setVisibility(View.GONE);
                    binding.noDataLayout.setVisibility(View.VISIBLE);
                    // 将事件发送到服务器
                    ReportRequest request = new ReportRequest();
                    request.reason = "MatchFragment";
                    request.title = "swipeEmpty";
                    request.type = 1021;
                    request.detail = "MatchData swipe to empty";
                    ToastUtils.report(request);
                }
            });
        }
    }

    @Override
    public void showPageError(int code, String message) {
        // Any page error switches to the no-network screen and hides the other three.
        binding.noNetworkLayout.setVisibility(View.VISIBLE);
        binding.startLayout.setVisibility(View.GONE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onScroll(float deltaXPercent, float deltaYPercent) {
        // Skipped while a card is auto-swiping so the preset overlay is not overwritten by gesture
        // updates.
        if (overlayLocked) {
            return;
        }
        MatchCardHolder viewHolder = viewHolders.get(0);
        if (viewHolder != null) {
            // Only the vertical offset is used: negative values show the pass overlay, positive
            // values the like overlay, both capped at 0.8 alpha; -0.5 gives pass 0.5 and like 0,
            // while 1.2 gives pass 0 and like 0.8.
            float passOverlayValue = deltaYPercent < 0 ? (Math.abs(deltaYPercent) > 0.8 ? 0.8f : -deltaYPercent) : 0;
            viewHolder.passOverlay.setAlpha(passOverlayValue);
            float likeOverlayValue = deltaYPercent > 0 ? (Math.abs(deltaYPercent) > 0.8 ? 0.8f : deltaYPercent) : 0;
            viewHolder.likeOverlay.setAlpha(likeOverlayValue);
        }
    }

    public final void scheduleMatchRefresh(boolean now) {
        // Every reload is delayed 2 s on the main handler; now becomes MatchRefreshTask's refresh
        // flag, which resets emptyCount and is forwarded to loadFilteredPage.
        handler.postDelayed(new MatchRefreshTask(MatchFragment.this, now), 2000);
    }

    public final void resetProgress() {
        // Back to a full 100-step bar, used when a card is decided or a new top card starts
        // playing.
        binding.leftProgress.setMax(100);
        binding.rightProgress.setMax(100);
        binding.leftProgress.setProgress(100);
        binding.rightProgress.setProgress(100);
    }

    @Override
    public void T0(MotionEvent event, View v, Object data) {

    }

    @Override
    public void E0(View view) {
        // Counts the swipe and unlocks the gesture overlays so the next top card reacts to drags
        // again.
        swipeCount++;
        overlayLocked = false;
        loadNextMatch();
    }

    @Override
    public void U0(Object dataObject) {
        // Pass decision: release the top card's video and reset the bars, then send a "pass"
        // record with the card's modified and expireAt values to the presenter together with the
        // card itself.
        ArticleBean article = (ArticleBean) dataObject;
        resetProgress();

        MatchCardHolder cardHolder = viewHolders.get(0);
        if (cardHolder != null) {
            cardHolder.videoView.release();
        }
        RecordRequest request = new RecordRequest();
        request.name = "pass";
        request.kind = article.modified;
        request.timestamp = article.expireAt;
        ((ListPresenter) presenter).loadDetail(request, article);
    }

    @Override
    public void e0(Object dataObject) {
        // Same flow as U0, sending a "like" record instead.
        ArticleBean likeUser = (ArticleBean) dataObject;
        resetProgress();

        MatchCardHolder viewHolder = viewHolders.get(0);
        if (viewHolder != null) {
            viewHolder.videoView.release();
        }
        RecordRequest request = new RecordRequest();
        request.name = "like";
        request.kind = likeUser.modified;
        request.timestamp = likeUser.expireAt;
        ((ListPresenter) presenter).loadDetail(request, likeUser);
    }

    /**
     * Locks the overlays, shows the pass overlay at 0.8 alpha and hands the top card to the swipe
     * view; E0 unlocks the overlays afterwards.
     */
    public final void showFirstCardOverlay() {
        MatchCardHolder firstViewHolder = viewHolders.get(0);
        if (firstViewHolder != null) {
            overlayLocked = true;
            firstViewHolder.passOverlay.setAlpha(0.8f);
            firstViewHolder.likeOverlay.setAlpha(0f);
            binding.swipeView.d(500);
        }
    }

    /**
     * EventBus delivers this on the main thread; a Ticket event forces a refreshed load, but only
     * after the user has started matching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(Ticket remindTimeBean) {
        if (autoMatchEnabled) {
            scheduleMatchRefresh(true);
        }
    }

    /**
     * Deck adapter over the public items list; position 0 is the top card, and only that card gets
     * a playing video, the countdown and an entry in viewHolders.
     */
    public class MatchCardAdapter extends BaseAdapter {
        //容器比例防止变形
        public float videoAspectRatio = 1.3510638F;
        public ArrayList<ArticleBean> items;

        public MatchCardAdapter() {
            items = new ArrayList<>();
        }

        public boolean isEmpty() {
            return items.isEmpty();
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            // Returns null instead of throwing on an empty deck, which appendItems relies on
            // before reading the previous top card; an out-of-range position on a non-empty list
            // still throws.
            if (items == null || items.size() == 0) {
                return null;
            }
            return items.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the id, so ids shift each time the head card is removed.
            return position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            MatchCardHolder viewHolder = null;
            View rowView = view;
            // View-holder reuse: the holder is built once per inflated row and stored as its tag,
            // so recycled rows skip the view lookups.
            if (view == null) {
                rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match, parent, false);
                viewHolder = new MatchCardHolder();
                viewHolder.avatarImage = rowView.findViewById(R.id.iv_head_match);
                viewHolder.nationalFlag = rowView.findViewById(R.id.iv_national);
                viewHolder.nicknameText = rowView.findViewById(R.id.tv_nickname);
                viewHolder.ageText = rowView.findViewById(R.id.tv_age);
                viewHolder.infoText = rowView.findViewById(R.id.tv_info);

                viewHolder.videoContainer = rowView.findViewById(R.id.container);
                viewHolder.videoView = rowView.findViewById(R.id.videoView);
                viewHolder.passOverlay = rowView.findViewById(R.id.rl_pass);
                viewHolder.likeOverlay = rowView.findViewById(R.id.rl_like);
                viewHolder.passIndicator = rowView.findViewById(R.id.v_pass);
                viewHolder.likeIndicator = rowView.findViewById(R.id.v_like);
                viewHolder.videoView.setCornner(ToastUtils.dp2px(getContext(), 10));

                viewHolder.loadingLayout = rowView.findViewById(R.id.fl_loading);
                viewHolder.connectingIcon = rowView.findViewById(R.id.iv_connectting);
                viewHolder.avatarImage2 = rowView.findViewById(R.id.iv_head_match2);
                viewHolder.likeIcon = rowView.findViewById(R.id.iv_like);
                viewHolder.likeContainer = rowView.findViewById(R.id.fl_like);
                viewHolder.vipIcon = rowView.findViewById(R.id.iv_vip);
                viewHolder.vipContainer = rowView.findViewById(R.id.fl_vip);
                viewHolder.nationalText = rowView.findViewById(R.id.tv_national);
                //缩放模式，等比例缩放，填充模式，尽可能填充
                viewHolder.videoView.setScreenScaleType(5);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (MatchCardHolder) view.getTag();
            }
            viewHolder.position = position;
            ArticleBean dataObject = items.get(position);
            String video = dataObject.cat;
            // The video is preloaded for every bound card that has one, although only the top card
            // plays.
            if (video != null) {
                proxyCache.preload(video, position);
            }
            ImageLoader.loadPlainPlaceholderFragment(MatchFragment.this, dataObject.source, viewHolder.avatarImage, -1, -1);
            ImageLoader.loadPlainFragment(MatchFragment.this, dataObject.summary, viewHolder.nationalFlag);
            ImageLoader.loadResourceRounded(getActivity(), (R.mipmap.bg_match_connect), viewHolder.avatarImage2, (R.mipmap.bg_match_connect),
                (R.mipmap.bg_match_connect), ToastUtils.dp2px(getContext(), 10));
            ImageLoader.loadResourceRounded(getActivity(), (R.mipmap.bg_match_connect), viewHolder.vipIcon, (R.mipmap.bg_match_connect),
                (R.mipmap.bg_match_connect), ToastUtils.dp2px(getContext(), 10));
            int containerWidth = ToastUtils.dp2px(getContext(), 94);
            int containerHeight = ToastUtils.dp2px(getContext(), 127);

            // Missing or non-positive dimensions fall back to 720 x 1280.
            int videoWidth = dataObject.weight > 0 ? dataObject.weight : 720;
            int videoHeight = dataObject.priority > 0 ? dataObject.priority : 1280;
            float realAspectRatio = videoHeight * 1.0f / videoWidth;
            int fixVideoWidth = 0;
            int fixVideoHeight = 0;
            // A video taller than the container fills its width and overflows in height: 720 x
            // 1280 gives 1.7778 > 1.3511, so a 282 px width (94 dp at 3x) yields height 501.
            // Otherwise the height fills: 1280 x 720 gives 0.5625, so a 381 px height yields width
            // 677.
            if (realAspectRatio > videoAspectRatio) {
                fixVideoWidth = containerWidth;
                fixVideoHeight = (int) (containerWidth * realAspectRatio);
            } else {
                fixVideoHeight = containerHeight;
                fixVideoWidth = (int) (1.0f / realAspectRatio * containerHeight);
            }
            viewHolder.videoView.videoWidth = fixVideoWidth;
            viewHolder.videoView.videoHeight = fixVideoHeight;

            viewHolder.nicknameText.setText(dataObject.code);
            viewHolder.ageText.setText("" + dataObject.level + "");
            viewHolder.infoText.setText(dataObject.subtitle);
            viewHolder.itemView = rowView;
            viewHolder.videoView.setMute(true);
            viewHolder.nationalText.setText(dataObject.kind);
            // 记录第一张卡片
            if (position == 0) {
                currentMatch = dataObject;
            }
            MatchCardHolder finalViewHolder = viewHolder;
            // A new listener is attached on every bind, so its clicked flag starts out false after
            // each rebind.
            viewHolder.likeIcon.setOnClickListener(new OnClickListener() {

                private boolean clicked;

                public void onClick(View view) {
                    if (clicked) {
                        return;
                    }
                    // Ignored while a card is already auto-swiping.
                    if (overlayLocked) {
                        return;
                    }
                    clicked = true;
                    binding.likeContainer.setVisibility(View.VISIBLE);
                    binding.likeAnimView.setLoopCount(1);
                    try {
                        binding.likeAnimView.play();
                    } catch (Exception e) {

                    }
                    // After the like animation's own duration, the overlay is locked, the like
                    // overlay is preset to 0.8 and the card is handed to the swipe view, matching
                    // showFirstCardOverlay.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.likeContainer.setVisibility(View.GONE);
                            MatchCardHolder viewHolder = viewHolders.get(0);
                            if (viewHolder != null) {
                                overlayLocked = true;
                                viewHolder.passOverlay.setAlpha(0f);
                                viewHolder.likeOverlay.setAlpha(0.8f);
                                binding.swipeView.e(500);
                            }
                        }
                    }, binding.likeAnimView.getDuration());
                    binding.likeContainer.setVisibility(View.VISIBLE);
                    // The like icon is removed from its container at once so this row cannot be
                    // liked again by tapping.
                    finalViewHolder.likeContainer.removeView(finalViewHolder.likeIcon);
                }
            });
            viewHolder.vipContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    VipPayActivity.launch(getContext(), "3");
                }
            });
            // Only a non-active top card plays video, using the play URL from proxyCache, the same
            // cache that preload uses above.
            if (position == 0 && !dataObject.active) {
                String videoUrl = proxyCache.getPlayUrl(dataObject.cat);
                viewHolder.videoView.setScreenScaleType(5);
                viewHolder.videoView.setUrl(videoUrl);
                // 静音播放
                viewHolder.videoView.setMute(true);
                resetProgress();
                VideoPlayer player = viewHolder.videoView;
                // 页面处于前台时才开始播放
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    player.start();
                    player.setMute(true);
                } else {
                    getLifecycle().addObserver(new MatchFragment$22(MatchFragment.this, player));
                }

                viewHolder.videoView.setOnStateChangeListener(new VideoPlayer.OnStateChangeListener() {
                    // started makes sure only the first playing or failed state starts the
                    // countdown; later state changes leave the timer alone.
                    private boolean started;

                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        Logger.log("getView-onPlayerStateChanged", playerState + "");
                    }

                    @Override
                    public void onPlayStateChanged(int playState) {
                        Logger.log("getView-onPlayStateChanged", playState + "");
                        switch (playState) {
                            // 播放中
                            case 3:
                                if (!started) {
                                    // The countdown length follows the clip, so a 15000 ms video
                                    // gives 150 steps of 100 ms.
                                    startProgressTimer(finalViewHolder.videoView.getDuration());
                                    started = true;
                                }
                                finalViewHolder.videoContainer.removeView(finalViewHolder.loadingLayout);
                                break;
                            // 暂停或出错
                            case 4:
                            case -1:
                                if (!started) {
                                    ToastUtils.showToast(R.string.net_error);
                                    // A fixed 8 s countdown is used when playback pauses or fails
                                    // before it ever started.
                                    startProgressTimer(8000);
                                    started = true;
                                }
                                break;
                        }
                    }
                });
                // From here on, the fragment-level pause, resume and release calls act on this
                // card's player.
                videoPlayer = viewHolder.videoView;
            } else {
                // Cards that do not play release any video left over from a recycled row.
                viewHolder.videoView.release();
                if (dataObject.active) {
                    viewHolder.vipContainer.setVisibility(View.VISIBLE);
                    // An active top card has no video, so it gets a fixed 8 s countdown.
                    if (position == 0) {
                        startProgressTimer(8000);
                    }
                } else {
                    viewHolder.vipContainer.setVisibility(View.GONE);
                }
            }
            // Overlays are reset on every bind because recycled rows may keep alpha values from an
            // earlier drag.
            viewHolder.passOverlay.setAlpha(0f);
            viewHolder.likeOverlay.setAlpha(0f);
            if (position == 0) {
                viewHolders.put(position, viewHolder);
            }
            return rowView;
        }
    }

    /**
     * Per-row cache of view lookups; position holds the last position bound to this row.
     */
    public static class MatchCardHolder {
        public FrameLayout videoContainer;
        public FrameLayout loadingLayout;
        public FrameLayout likeContainer;
        public View passIndicator;
        public View likeIndicator;
        public ImageView avatarImage;
        public ImageView avatarImage2;
        public ImageView likeIcon;
        public FrameLayout vipContainer;
        public ImageView vipIcon;
        public ImageView connectingIcon;
        public ImageView nationalFlag;
        public TextView nationalText;
        public TextView nicknameText;
        public TextView infoText;
        public TextView ageText;
        public VideoPlayer videoView;
        // 当前遍历绑定数据的卡片位置
        public int position;

        public View passOverlay;
        public View likeOverlay;
        public View itemView;
    }

    @Override
    public void showItems(List<CountryBean> items, boolean countrySetup) {
        String selectedFlag = UserPrefs.getInstance().getCountry();
        // 检查是否已设置国家
        for (CountryBean country: items) {
            country.countryNum.equals(selectedFlag);
        }
        // Builds the filter popup's country list: flow layout with 8 dp spacing, a new adapter and
        // an "All" entry inserted at index 0 of the caller's own list, with no country selected.
        RangeFilterPopup popup = filterPopup;
        FlowLayoutManager manager = new FlowLayoutManager();
        popup.binding.countryList.addItemDecoration(new SpaceItemDecoration(ToastUtils.dp2px(popup.context, 8.0F)));
        popup.binding.countryList.setLayoutManager(manager);
        popup.adapter = new CountryAdapter(popup.context);
        items.add(0, new CountryBean(popup.context.getResources().getString(R.string.All), "", ""));
        popup.adapter.setData(items);
        popup.selectedCountry = "";
        CountryAdapter adapter = popup.adapter;
        adapter.selectedCountry = "";
        adapter.notifyDataSetChanged();
        popup.currentCountry = popup.selectedCountry;
        popup.binding.countryList.setAdapter(popup.adapter);
        popup.adapter.itemClickListener = new ItemClickHandler(popup);
        // 更新匹配数据
        if (countrySetup) {
            scheduleMatchRefresh(false);
        }
    }

    /**
     * Posted on the main handler by scheduleMatchRefresh; it holds a strong reference to the
     * fragment, so onDestroy's removeCallbacksAndMessages is what stops one that is still pending.
     */
    public static class MatchRefreshTask implements Runnable {

        private final MatchFragment fragment;
        private final boolean refresh;

        private MatchRefreshTask(MatchFragment fragment, boolean refresh) {
            this.fragment = fragment;
            this.refresh = refresh;
        }

        @Override
        public void run() {
            // A refreshing load restarts the empty-result count, so p0's limit of 3 applies again.
            if (refresh) {
                fragment.emptyCount = 0;
            }
            // 加载新的基于滤波器的数据
            ((ListPresenter) fragment.presenter).loadFilteredPage(fragment.filterParams, refresh);
        }
    }

    /**
     * Confirm listener given to filterPopup; it keeps the fragment so that a filter selection can
     * reach it.
     */
    private static class FilterSelectListener implements RangeFilterPopup.FilterConfirmListener {

        private final MatchFragment fragment;

        private FilterSelectListener(MatchFragment fragment) {
            this.fragment = fragment;
        }
    }

}
