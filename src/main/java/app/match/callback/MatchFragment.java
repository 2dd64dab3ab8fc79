/*
 * Swipe-card matching screen that shows a stack of user cards, with autoplaying video on the top
 * card, a camera preview, a countdown bar and an age filter popup. Cards come through the
 * presenter: the start button, the retry buttons and other events post a RefreshTask after 2000
 * ms, which calls loadMatches with the shared matchRequest, and showList then replaces or appends
 * adapter items. The adapter's getView treats position 0 as the current card: it caches that
 * card's holder in viewHolders, sets currentMatch, starts its video and countdown, and points
 * videoPlayer at it. Pass and like send an action request, and a successful result arriving in
 * showDetailItem runs the connect and success dialogs, with the matching flag holding back new
 * countdowns until they close. The start, loading, error and empty layouts share one area, and the
 * handlers switch between them.
 */
package app.match.callback;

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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBinding;

import com.library.flowlayout.FlowLayoutManager;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.base6.home.fragment.MatchFragment$16;
import com.raltavik.tinkme.base.base6.home.fragment.MatchFragment$21;
import com.raltavik.tinkme.base.base6.home.fragment.MatchFragment$22;
import com.raltavik.tinkme.view.swip.SwipeFlingAdapterView;

import app.match.adapter.FilterAdapter;
import app.match.dialog4.AgeFilterPopup;
import app.match.dialog4.FilterItemClickListener;
import app.match.dialog4.MatchConnectDialog;
import app.match.dialog4.MatchSuccessDialog;
import app.match.dialog4.OnDialogDismissListener;
import app.match.presenter.MatchPresenter;
import app.match.presenter.MatchPresenterImpl;
import app.match.presenter.MatchView;
import app.match.profile.ProfileActivity;
import app.video.player2.PreloadManager;
import app.video.player2.VideoController;
import app.video.player2.VideoPlayer;
import app.vip.purchase.VipActivity;
import call.launcher.CallLauncher;
import camera.CameraHelper;
import data.UserManager;
import data.helper.HttpManager;
import h.q.a.i.e.transform.ImageLoader;
import data.helper.permission.PermissionCallback;
import h.q.a.i.e.popup.ReportPopup;
import databinding.FragmentMatchBinding;
import event.VipEvent;
import net.model.FilterOption;
import net.model.MatchResult;
import net.model.MatchUser;
import net.model.MatchedUser;
import net.request.MatchActionRequest;
import net.request.MatchListRequest;
import app.call.model.CallType;
import app.call.model.CallState;
import app.core.Logger;
import sdk.model.CallInfo;
import sdk.model.report.ErrorReport;
import ui.base.BaseFragment;
import mvp.base.BasePresenter;
import util.CommonUtils;
import widget.decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchFragment extends BaseFragment<FragmentMatchBinding, MatchPresenter>
        implements MatchView, SwipeFlingAdapterView.OnFlingListener, SwipeFlingAdapterView.OnItemClickListener {

    public CameraHelper cameraHelper;
    public SurfaceHolder surfaceHolder;
    /**
     * Begins as the standalone player built in initView; getView later replaces it with the top
     * card's player, so onStartVideo, onPauseVideo, showDetailItem and onDestroy act on the
     * current card.
     */
    public VideoPlayer videoPlayer;
    public VideoController videoController;
    /**
     * Shared preloader from PreloadManager.getInstance; getView queues each card's video URL with
     * it and asks it for the play URL of the top card.
     */
    public PreloadManager matchHelper;
    /**
     * One request object reused for every load; createView sets a page size of 40 and an empty
     * filter, and each RefreshTask passes it to loadMatches.
     */
    public MatchListRequest matchRequest;
    public MatchAdapter matchAdapter;
    /**
     * Every place that starts a new Timer cancels the old one first, so at most one countdown
     * ticks; card removal, the match dialogs and onDestroy also cancel it.
     */
    public Timer countdownTimer;
    public AgeFilterPopup filterPopup;
    /**
     * Guards the intro animations in onResume so they play once; onDestroy clears it.
     */
    public boolean started;
    /**
     * True from the connect dialog until the success dialog is dismissed; showDetailItem ignores
     * further results meanwhile.
     */
    public boolean dialogShowing;
    /**
     * Set when the user taps start; until then VIP events and a nearly empty stack trigger no
     * loads.
     */
    public boolean waitingForVip = false;
    /**
     * While true, startProgressTimer still resets the bars but schedules no countdown.
     */
    public boolean matching;

    /**
     * Main-thread handler for delayed RefreshTasks, intro animations and the like animation;
     * onDestroy drops everything still pending on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 reloads cards now if the fragment is resumed, otherwise through a
            // lifecycle observer.
            if (msg.what == 1) {
                refreshMatchesWhenResumed(MatchFragment.this, 0);
            }
        }
    };

    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Each surface size change asks for camera permission again and restarts the preview
            // (stop, then start) only when it is granted; a denial leaves the preview off.
            CommonUtils.requestPermissions(MatchFragment.this, new PermissionCallback() {
                @Override
                public void onGranted() {
                    cameraHelper.stopPreview();
                    cameraHelper.startPreview();
                }

                @Override
                public void onDenied() {
                }

            }, "android.permission.CAMERA");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The preview is stopped before the surface goes away.
            cameraHelper.stopPreview();
        }
    };

    /**
     * Counts exited cards; it is read only by the debug log in removeFirstObjectInAdapter.
     */
    public int swipeCount = 0;
    /**
     * Number of refreshes in a row that returned no cards; a non-empty refresh and each
     * RefreshTask with refresh true reset it. Above 3 the near-empty reload stops, and any nonzero
     * value lets an emptied stack show the empty layout.
     */
    public int emptyCount = 0;

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parentView) {
        binding = FragmentMatchBinding.inflate(inflater, parentView, false);
        matchRequest = new MatchListRequest();
        // 40 cards per load; the empty filter matches the "All" entry that showRecords selects.
        matchRequest.pageSize = 40;
        matchRequest.filter = "";
    }

    @Override
    public void loadInitialData() {
        // The constructed object is not kept here; the next line works through the inherited
        // presenter field.
        new MatchPresenterImpl(this);
        ((MatchPresenter) presenter).loadFilterOptions(false);
    }

    /**
     * Set during programmatic swipes (the hint swipe and the like animation) so onScroll leaves
     * the overlays alone and like taps are ignored; onCardExited clears it.
     */
    public boolean animating = false;
    /**
     * Only key 0 is ever filled: it holds the holder of the top card as getView last bound it.
     */
    public HashMap<Integer, MatchViewHolder> viewHolders = new HashMap<>();

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        // EventBus throws when an object is registered twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        surfaceHolder = binding.cameraPreview.getHolder();
        // The preview box is 94 x 127 dp, the same box getView uses to size card videos.
        cameraHelper = new CameraHelper(surfaceHolder, binding.cameraPreview,
                CommonUtils.dp2px(getContext(), 94),
                CommonUtils.dp2px(getContext(), 127));
        // The callback is added only after cameraHelper exists, because every callback method uses
        // it.
        surfaceHolder.addCallback(surfaceCallback);

        videoPlayer = new VideoPlayer<>(context);
        videoPlayer.setLooping(true);
        videoPlayer.setCornner(CommonUtils.dp2px(context, 10));
        videoPlayer.setScreenScaleType(5);
        videoController = new VideoController(context);
        videoPlayer.setVideoController(videoController);

        matchHelper = PreloadManager.getInstance(context);

        // The fragment receives fling callbacks (exit, remove, about-to-empty, scroll, pass, like)
        // from the swipe view.
        binding.swipeView.setIsNeedSwipe(true);
        binding.swipeView.setFlingListener(this);
        binding.swipeView.setOnItemClickListener(this);
        matchAdapter = new MatchAdapter();
        binding.swipeView.setAdapter(matchAdapter);

        // First state: only the start layout shows, and cards load after the start button is
        // tapped.
        binding.startLayout.setVisibility(View.VISIBLE);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
        // The guide overlay shows until it is tapped once; the flag is kept in UserManager so it
        // stays hidden later.
        if (UserManager.getInstance().isGuideShown()) {
            binding.guideLayout.setVisibility(View.GONE);
        } else {
            binding.guideLayout.setVisibility(View.VISIBLE);
            binding.guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.guideLayout.setVisibility(View.GONE);
                    UserManager.getInstance().setGuideShown(true);
                }
            });
        }

        binding.emptyRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry switches to the loading layout and loads again with refresh true, which
                // resets emptyCount and replaces the card stack.
                binding.loadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.GONE);
                binding.emptyLayout.setVisibility(View.GONE);
                binding.loadingAnimView.setLoop(true);
                // A failing animation is swallowed so the refresh below is still scheduled.
                try {
                    binding.loadingAnimView.startAnimation();
                } catch (Exception ignore) {
                }
                scheduleRefresh(MatchFragment.this, true);
            }
        });

        binding.errorRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.loadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.GONE);
                binding.emptyLayout.setVisibility(View.GONE);
                binding.loadingAnimView.setLoop(true);
                try {
                    binding.loadingAnimView.startAnimation();
                } catch (Exception ignore) {
                }
                scheduleRefresh(MatchFragment.this, true);
            }
        });

        binding.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same loading switch as retry, plus waitingForVip, which enables the later
                // automatic loads.
                binding.startLayout.setVisibility(View.GONE);
                binding.loadingAnimView.setLoop(true);
                try {
                    binding.loadingAnimView.startAnimation();
                } catch (Exception ignore) {
                }

                binding.loadingLayout.setVisibility(View.VISIBLE);
                waitingForVip = true;
                scheduleRefresh(MatchFragment.this, true);
            }
        });

        binding.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMatch != null) {
                    // Opens the report popup for the current top card; nothing happens before a
                    // card has been bound.
                    new ReportPopup(getActivity(), currentMatch.userId, 4).show(binding.rootView);
                }
            }
        });
        filterPopup = new AgeFilterPopup(getContext());
        // The popup's listener holds this fragment.
        filterPopup.listener = new FilterListener(MatchFragment.this);
        binding.filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.showAtLocation(binding.rootView, Gravity.TOP, 0, 0);
            }
        });
        // Card taps open the profile of currentMatch, the card last bound at position 0.
        binding.swipeView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(MotionEvent e, View v, Object dataObject) {
                if (currentMatch != null) {
                    ProfileActivity.start(getContext(), currentMatch.userId);
                }
            }
        });
    }

    /**
     * The flag becomes RefreshTask.refresh and is passed to loadMatches; the 2000 ms delay matches
     * scheduleRefresh.
     */
    public final void refreshMatchesDelayed(boolean waitingForVipStatus) {
        handler.postDelayed(new RefreshTask(this, waitingForVipStatus), 2000);
    }

    /**
     * Runs on the main thread; a VIP event reloads cards with refresh true, but only once the user
     * has tapped start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipEvent event) {
        if (waitingForVip) {
            refreshMatchesDelayed(true);
        }
    }


    @Override
    public void onCardExited(View v) {
        // animating is cleared here, ending the hint or like swipe that set it.
        swipeCount++;
        animating = false;
        refreshMatches();
    }

    @Override
    public void removeFirstObjectInAdapter() {
        // The top item is dropped only if there is one, and its countdown is cancelled because it
        // timed that card.
        if (matchAdapter.items.size() > 0) {
            matchAdapter.items.remove(0);
            matchAdapter.notifyDataSetChanged();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        Logger.debug("-----removeFirstObjectInAdapter", "" + swipeCount);
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        Logger.debug("-----onAdapterAboutToEmpty1", "" + itemsInAdapter);
        // Appends more cards while the user is in the flow. Example: waitingForVip true, 2 cards
        // left, emptyCount 1 gives a load with refresh false; with emptyCount 4 no load is made.
        if (waitingForVip && itemsInAdapter <= 3 && emptyCount <= 3) {
            refreshMatchesDelayed(false);
        }
        // The stack has run out after at least one empty refresh, so the empty layout is shown and
        // reported; the work is posted to the handler rather than done inside the callback.
        if (emptyCount != 0 && itemsInAdapter == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    binding.errorLayout.setVisibility(View.GONE);
                    binding.startLayout.setVisibility(View.GONE);
                    binding.loadingLayout.setVisibility(View.GONE);
                    binding.emptyLayout.setVisibility(View.VISIBLE);

                    ErrorReport error = new ErrorReport();
                    error.page = "MatchFragment";
                    error.method = "swipeEmpty";
                    error.code = 1021;
                    error.message = "MatchData swipe to empty";
                    CommonUtils.reportError(error);
                }
            });
        }
    }

    @Override
    public void showRefreshError(int code, String msg) {
        // Refresh failures show only the error layout, whose retry button loads again.
        binding.errorLayout.setVisibility(View.VISIBLE);
        binding.startLayout.setVisibility(View.GONE);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoadError(int code, String msg) {

    }

    @Override
    public void showActionError(int code, String msg) {

    }

    @Override
    public void onStartVideo() {
        // Video always resumes muted.
        if (videoPlayer != null) {
            videoPlayer.resume();
            videoPlayer.setMute(true);
        }
    }

    @Override
    public void onPauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    public MatchUser currentMatch;

    @Override
    public void onScroll(float scrollProgressPercent, float offset) {
        // During programmatic swipes the overlays keep the alpha set by the code that started the
        // swipe.
        if (animating) {
            return;
        }

        MatchViewHolder currentHolder = viewHolders.get(0);
        if (currentHolder == null) {
            return;
        }

        // Alpha follows the drag, capped at 0.8. Example: offset -0.5 gives pass 0.5 and like 0;
        // offset -0.9 gives pass 0.8; offset 0.3 gives like 0.3 and pass 0.
        currentHolder.passLayout.setAlpha(offset < 0 ? Math.abs(offset) > 0.8 ? 0.8f : -offset : 0);
        currentHolder.likeLayout.setAlpha(offset > 0 ? Math.abs(offset) > 0.8 ? 0.8f : offset : 0);
    }

    @Override
    public void showRecords(List<FilterOption> records, boolean refresh) {
        String myAccount = UserManager.getInstance().getFilterCode();

        for (FilterOption record : records) {
            record.code.equals(myAccount);
        }

        // Rebuilds the popup's flow-layout list from the new records, with 8 dp spacing.
        AgeFilterPopup popup = filterPopup;
        FlowLayoutManager manager = new FlowLayoutManager();
        popup.binding.recyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtils.dp2px(popup.context, 8)));
        popup.binding.recyclerView.setLayoutManager(manager);
        popup.adapter = new FilterAdapter(popup.context);
        // "All" entry always comes first
        records.add(0, new FilterOption(popup.context.getResources().getString(R.string.All), "", ""));
        // records now starts with "All"; the add changes the list passed in by the caller.
        popup.adapter.setData(records);
        // Selection, adapter selection and applied code are all reset to the empty code, so the
        // popup shows "All" chosen.
        popup.selectedCode = "";
        FilterAdapter filterAdapter = popup.adapter;
        filterAdapter.selectedCode = "";
        filterAdapter.notifyDataSetChanged();
        popup.appliedCode = popup.selectedCode;
        popup.binding.recyclerView.setAdapter(popup.adapter);
        // Item clicks go to a FilterItemClickListener bound to the popup.
        popup.adapter.onItemClickListener = new FilterItemClickListener(popup);
        if (refresh) {
            // With refresh true, cards are reloaded after the filter list is built.
            refreshMatchesDelayed(false);
        }
    }

    public static void scheduleRefresh(MatchFragment owner, boolean refresh) {
        // Static form of refreshMatchesDelayed, used by the button handlers; same task, same 2000
        // ms delay.
        owner.handler.postDelayed(new RefreshTask(owner, refresh), 2000);
    }

    public final void refreshMatches() {
    }

    @Override
    public void showList(List<MatchUser> items, boolean refresh) {
        if (refresh) {
            // An empty refresh shows the empty layout, reports code 1021 and raises emptyCount; a
            // non-empty one resets the count.
            if (items.size() == 0) {
                binding.startLayout.setVisibility(View.GONE);
                binding.loadingLayout.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.GONE);
                binding.emptyLayout.setVisibility(View.VISIBLE);

                ErrorReport error = new ErrorReport();
                error.page = "MatchFragment";
                error.method = "getMatchingData";
                error.code = 1021;
                error.message = "MatchData getMatchingData is empty";
                CommonUtils.reportError(error);

                emptyCount++;
            } else {
                emptyCount = 0;
            }

            // keep the card currently on top in front of the new results
            ArrayList<MatchUser> data = new ArrayList<>();
            // The current top card, if any, is carried over at index 0 of the new list.
            boolean currentHelped = false;
            MatchUser first;
            if (matchAdapter.items.size() > 0 && (first = matchAdapter.items.get(0)) != null) {
                currentHelped = true;
                data.add(first);
            }
            data.addAll(items);
            // The adapter is cleared and notified, then refilled with the carried card followed by
            // the new items.
            matchAdapter.items.clear();
            matchAdapter.notifyDataSetChanged();
            if (matchAdapter.isEmpty()) {
                matchAdapter.items.addAll(data);
                matchAdapter.notifyDataSetChanged();
            } else {
                matchAdapter.items.addAll(data);
            }
            if (currentHelped) {
                // showFirstCardHint then swipes the carried-over card away to the left.
                showFirstCardHint();
            }
        } else {
            // Appending notifies only when the adapter was empty.
            if (matchAdapter.isEmpty()) {
                matchAdapter.items.addAll(items);
                matchAdapter.notifyDataSetChanged();
            } else {
                matchAdapter.items.addAll(items);
            }
        }

        // The loading layout is hidden for both replacing and appending.
        binding.loadingLayout.setVisibility(View.GONE);
    }

    public final void showFirstCardHint() {
        // No-op until the top card's holder has been bound.
        MatchViewHolder currentHolder = viewHolders.get(0);
        if (currentHolder == null) {
            return;
        }

        // Marks a programmatic swipe: pass overlay at 0.8, like overlay hidden, then a left swipe
        // over 500.
        animating = true;
        currentHolder.passLayout.setAlpha(0.8f);
        currentHolder.likeLayout.setAlpha(0f);
        binding.swipeView.swipeLeft(500);
    }

    @Override
    public void showDetailItem(final MatchResult item, final MatchUser currentMatch) {
        // Failed results are ignored, and so are results that arrive while match dialogs are open.
        if (!item.success) {
            return;
        }

        if (dialogShowing) {
            return;
        }

        // Direct-call matches skip the dialogs and start a video call, unless a call is already
        // active.
        if (item.user.directCall) {
            if (!CallState.InstanceHolder.instance.isActive()) {
                CallInfo bean = new CallInfo();
                MatchedUser connectedMatch = item.user;
                bean.userId = connectedMatch.userId;
                bean.nickname = connectedMatch.nickname;
                bean.avatar = connectedMatch.avatar;
                bean.country = connectedMatch.country;
                CallLauncher.startCall(getActivity(), CallType.VIDEO, bean);
            }
            return;
        }

        // Both flags stay set until the success dialog is dismissed, so no new countdown or second
        // dialog starts meanwhile.
        matching = true;
        dialogShowing = true;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // The top card's video is paused behind the dialogs.
        videoPlayer.pause();

        MatchConnectDialog bottomDialog = new MatchConnectDialog();
        bottomDialog.avatar = item.user.cover;
        // The success dialog is opened only after the connect dialog is dismissed.
        bottomDialog.onDismissListener = new OnDialogDismissListener() {
            @Override
            public void onDismiss() {
                MatchSuccessDialog dialog2 = new MatchSuccessDialog();
                dialog2.matchedUser = item.user;
                dialog2.callback = new MatchSuccessDialog.Callback() {
                };
                dialog2.show(getChildFragmentManager(), "showMatchSuccessDialog");
                dialog2.onDismissListener = new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Dismissing the success dialog clears the flags, resumes the muted video
                        // and ticks a resume countdown every 100 ms.
                        dialogShowing = false;
                        matching = false;
                        videoPlayer.start();
                        videoPlayer.setMute(true);

                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                        countdownTimer = new Timer();
                        countdownTimer.schedule(new ResumeCountdownTask(MatchFragment.this), 0, 100);
                    }
                };
            }
        };
        bottomDialog.show(getChildFragmentManager(), "showMatchConnectDialog");
    }

    @Override
    public void onItemClick(MotionEvent e, View v, Object dataObject) {

    }

    public final void resetProgress() {
        // Both bars are reset to full on a 100 scale; startProgressTimer later sets the real
        // maximum for the next card.
        binding.countdownProgress.setMax(100);
        binding.countdownProgress2.setMax(100);
        binding.countdownProgress.setProgress(100);
        binding.countdownProgress2.setProgress(100);
    }

    @Override
    public void onPassClicked(Object dataObject) {
        // dataObject must be a MatchUser, which the adapter items are.
        MatchUser curMatch = (MatchUser) dataObject;
        resetProgress();

        MatchViewHolder currentHolder = viewHolders.get(0);
        if (currentHolder != null) {
            // The outgoing card's video is released before the action is sent.
            currentHolder.videoView.release();
        }

        // The "pass" action carries the card's targetId and token; the presenter receives the card
        // together with the request.
        MatchActionRequest req = new MatchActionRequest();
        req.action = "pass";
        req.targetId = curMatch.targetId;
        req.token = curMatch.token;
        presenter.sendAction(req, curMatch);
    }

    @Override
    public void onLikeClicked(Object dataObject) {
        MatchUser curMatch = (MatchUser) dataObject;

        resetProgress();
        MatchViewHolder currentHolder = viewHolders.get(0);
        if (currentHolder != null) {
            currentHolder.videoView.release();
        }

        // The "like" action uses the same request shape as pass.
        MatchActionRequest req = new MatchActionRequest();
        req.action = "like";
        req.targetId = curMatch.targetId;
        req.token = curMatch.token;
        presenter.sendAction(req, curMatch);
    }

    /**
     * Backs the swipe view with items; index 0 is always treated as the top card.
     */
    public class MatchAdapter extends BaseAdapter {
        public ArrayList<MatchUser> items = new ArrayList<>();
        // aspect ratio of the 94 x 127 dp preview
        public float maxRatio = 1.3510638f;

        @Override
        public boolean isEmpty() {
            return items.isEmpty();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null on an empty list instead of throwing.
            if (items == null || items.size() == 0) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MatchViewHolder holder;
            // New card views get a holder stored as their tag; reused views take it back from the
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_match, parent, false);
                holder = new MatchViewHolder();

                holder.headImage = convertView.findViewById(R.id.iv_head_match);
                holder.nationalFlag = convertView.findViewById(R.id.iv_national);
                holder.nicknameText = convertView.findViewById(R.id.tv_nickname);
                holder.ageText = convertView.findViewById(R.id.tv_age);
                holder.infoText = convertView.findViewById(R.id.tv_info);
                holder.videoContainer = convertView.findViewById(R.id.container);
                holder.videoView = convertView.findViewById(R.id.videoView);
                holder.passLayout = convertView.findViewById(R.id.rl_pass);
                holder.likeLayout = convertView.findViewById(R.id.rl_like);
                holder.passMask = convertView.findViewById(R.id.v_pass);
                holder.likeMask = convertView.findViewById(R.id.v_like);
                holder.videoView.setCornner(CommonUtils.dp2px(MatchFragment.this.getContext(), 10));
                holder.loadingLayout = convertView.findViewById(R.id.fl_loading);
                holder.connectImage = convertView.findViewById(R.id.iv_connectting);
                holder.headImage2 = convertView.findViewById(R.id.iv_head_match2);
                holder.likeIcon = convertView.findViewById(R.id.iv_like);
                holder.likeFrame = convertView.findViewById(R.id.fl_like);
                holder.vipIcon = convertView.findViewById(R.id.iv_vip);
                holder.vipLayout = convertView.findViewById(R.id.fl_vip);
                holder.nationalText = convertView.findViewById(R.id.tv_national);

                holder.videoView.setScreenScaleType(5);

                convertView.setTag(holder);
            } else {
                holder = (MatchViewHolder) convertView.getTag();
            }
            holder.position = position;
            final MatchUser match = items.get(position);
            // Every bound card with a video URL is queued for preloading under its position.
            if (match.videoUrl != null) {
                matchHelper.addPreloadTask(match.videoUrl, position);
            }
            ImageLoader.loadImage(MatchFragment.this, match.avatar, holder.headImage, -1, -1);
            ImageLoader.loadIcon(MatchFragment.this, match.countryFlag, holder.nationalFlag);
            ImageLoader.loadRoundImage(getActivity(), R.mipmap.bg_match_connect, holder.headImage2, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, CommonUtils.dp2px(getContext(), 10));
            ImageLoader.loadRoundImage(getActivity(), R.mipmap.bg_match_connect, holder.vipIcon, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, CommonUtils.dp2px(getContext(), 10));

            float ratio;
            // Fits the video around the 94 x 127 dp box, defaulting to 720 x 1280. Example at 1 px
            // per dp: 720 x 1280 gives ratio 1.78, above 1.351, so height becomes 167; 1280 x 720
            // gives 0.5625, so width becomes 225.
            int width = CommonUtils.dp2px(getContext(), 94);
            int height = CommonUtils.dp2px(getContext(), 127);
            int videoWidth = match.videoWidth > 0 ? match.videoWidth : 720;
            ratio = 1f * (match.videoHeight > 0 ? match.videoHeight : 1280) / videoWidth;
            if (ratio > maxRatio) {
                height = (int) (width * ratio);
            } else {
                width = (int) (height * (1 / ratio));
            }
            holder.videoView.targetWidth = width;
            holder.videoView.targetHeight = height;
            holder.nicknameText.setText(match.nickname);
            holder.ageText.setText(match.age + "");
            holder.infoText.setText(match.info);
            holder.rootView = convertView;
            holder.videoView.setMute(true);
            holder.nationalText.setText(match.countryName);
            if (position == 0) {
                // The card bound at position 0 becomes currentMatch, which the report, profile and
                // pass/like flows use.
                currentMatch = match;
            }

            final MatchViewHolder finalViewHolder = holder;
            holder.likeIcon.setOnClickListener(new View.OnClickListener() {

                // One flag per listener; getView attaches a new listener, with the flag cleared,
                // on each bind.
                private boolean clicked;

                @Override
                public void onClick(View v) {
                    if (clicked || animating) {
                        return;
                    }

                    clicked = true;
                    // do anim
                    binding.likeAnimLayout.setVisibility(View.VISIBLE);
                    binding.likeAnimView.setLoopCount(1);
                    try {
                        binding.likeAnimView.startAnimation();
                    } catch (Exception ignore) {
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.likeAnimLayout.setVisibility(View.GONE);
                            MatchViewHolder currentHolder = viewHolders.get(0);
                            if (currentHolder == null) {
                                return;
                            }
                            animating = true;
                            currentHolder.passLayout.setAlpha(0f);
                            currentHolder.likeLayout.setAlpha(0.8f);
                            binding.swipeView.swipeRight(500);
                        }
                    }, binding.likeAnimView.getDuration());
                    binding.likeAnimLayout.setVisibility(View.VISIBLE);
                    // The like icon is taken out of its frame so it can't be tapped again on this
                    // view.
                    finalViewHolder.likeFrame.removeView(finalViewHolder.likeIcon);
                }
            });

            holder.vipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The VIP overlay opens the purchase screen.
                    VipActivity.start(getContext(), "3");
                }
            });

            if (position == 0 && !match.vipOnly) {
                // Only the top card plays video, from the preloader's play URL, always muted.
                String url_ = matchHelper.getPlayUrl(match.videoUrl);
                holder.videoView.setScreenScaleType(5);
                holder.videoView.setUrl(url_);
                holder.videoView.setMute(true);
                resetProgress();

                VideoPlayer player = holder.videoView;
                // Playback starts now if the fragment is resumed; otherwise a lifecycle observer
                // is registered with the player.
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    player.start();
                    player.setMute(true);
                } else {
                    getLifecycle().addObserver(new MatchFragment$22(MatchFragment.this, player));
                }

                holder.videoView.setOnStateChangeListener(new VideoPlayer.OnStateChangeListener() {
                    // Per-listener flag so the countdown starts only on the first of these states.
                    private boolean started;

                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        Logger.debug("getView-onPlayerStateChanged", "" + playerState);
                    }

                    @Override
                    public void onPlayStateChanged(int playState) {
                        Logger.debug("getView-onPlayStateChanged", "" + playState);
                        switch (playState) {
                            // State 3 starts the countdown for the video's length and removes the
                            // loading overlay.
                            case 3:
                                if (!started) {
                                    startProgressTimer(MatchFragment.this, finalViewHolder.videoView.getDuration());
                                    started = true;
                                }
                                finalViewHolder.videoContainer.removeView(finalViewHolder.loadingLayout);
                                break;
                            case -1:
                            // States -1 and 4 before the countdown has started show a network
                            // toast and start an 8000 ms countdown.
                            case 4:
                                if (!started) {
                                    CommonUtils.showToast(R.string.net_error);
                                    startProgressTimer(MatchFragment.this, 8000L);
                                    started = true;
                                }
                                break;
                        }
                    }
                });
                // Fragment-level video calls now act on this card's player.
                videoPlayer = holder.videoView;
            } else {
                // Cards that are not playing video release their player.
                holder.videoView.release();
                // vipOnly cards show the VIP overlay. On the top card they still run an 8000 ms
                // countdown without video.
                if (match.vipOnly) {
                    holder.vipLayout.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        startProgressTimer(MatchFragment.this, 8000L);
                    }
                } else {
                    holder.vipLayout.setVisibility(View.GONE);
                }
            }
            // Overlays are cleared on every bind, so a reused view starts without them.
            holder.passLayout.setAlpha(0f);
            holder.likeLayout.setAlpha(0f);

            if (position == 0) {
                // Only the top card's holder is cached, replacing any earlier one.
                viewHolders.put(position, holder);
            }
            return convertView;
        }

    }

    /**
     * Holds one card's views; it is stored as that card view's tag.
     */
    public static class MatchViewHolder {
        public int position;
        public ImageView headImage;
        public TextView nicknameText;
        public TextView ageText;
        public TextView infoText;
        public View rootView;
        public ImageView nationalFlag;
        public FrameLayout videoContainer;
        public VideoPlayer videoView;
        public View passLayout;
        public View likeLayout;
        public View passMask;
        public View likeMask;
        public FrameLayout loadingLayout;
        public ImageView connectImage;
        public ImageView headImage2;
        public ImageView likeIcon;
        public FrameLayout likeFrame;
        public ImageView vipIcon;
        public FrameLayout vipLayout;
        public TextView nationalText;
    }

    public static void animateFirstCardNow(MatchFragment owner) {
        owner.showFirstCardHint();
    }

    /**
     * Plays the first-card hint now if the fragment is resumed, otherwise through a lifecycle
     * observer.
     */
    public static void showCardsWhenResumed(MatchFragment owner) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            animateFirstCardNow(owner);
        } else {
            owner.getLifecycle().addObserver(new MatchFragment$21(owner));
        }
    }

    public static void startProgressTimer(MatchFragment owner, long cancelTime) {
        // One tick every 100 ms. Example: 8000 ms gives max 80, so the bars count down 80 steps
        // over 8 seconds.
        int max = (int) (cancelTime / 100L);

        owner.binding.countdownProgress.setMax(max);
        owner.binding.countdownProgress2.setMax(max);
        owner.binding.countdownProgress.setProgress(max);
        owner.binding.countdownProgress2.setProgress(max);
        if (owner.countdownTimer != null) {
            owner.countdownTimer.cancel();
        }
        // During match dialogs the bars are set but not run; the success dialog starts its own
        // resume countdown when dismissed.
        if (!owner.matching) {
            owner.countdownTimer = new Timer();
            owner.countdownTimer.schedule(new CountdownTask(owner), 0, 100);
        }
    }

    public static void refreshMatchesLater(MatchFragment owner, int tryCount) {
        // tryCount is not used here.
        owner.refreshMatches();
    }

    public static void refreshMatchesWhenResumed(MatchFragment owner, int tryCount) {
        // Loads now if resumed; otherwise the observer is handed tryCount.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            owner.refreshMatches();
        } else {
            owner.getLifecycle().addObserver(new MatchFragment$16(owner, tryCount));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels HTTP requests tagged with this fragment's toString().
        HttpManager.getInstance().cancelTag(this.toString());
        // Cleared so that a later onResume plays the intro again.
        started = false;
        // Drops pending RefreshTasks, animations and messages so none runs after destruction.
        handler.removeCallbacksAndMessages(null);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    public static void playMatchStartAnimation(MatchFragment owner) {
        // Inflates the start animator and plays it on the start button.
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(owner.getContext(), R.animator.animator_match_start);
        animatorSet.setTarget(owner.binding.startButton);
        animatorSet.start();
    }

    public static void playHeadAnimation(MatchFragment owner) {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(owner.getContext(), R.animator.animator_match_head_start);
        // The head animation runs on headImage; playSecondHeadAnimation does the same on
        // secondHeadImage, each with its own listener.
        animatorSet.setTarget(owner.binding.headImage);
        animatorSet.addListener(new HeadAnimatorListener(owner));
        animatorSet.start();
    }

    public static void playSecondHeadAnimation(MatchFragment owner) {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(owner.getContext(), R.animator.animator_match_head_start);
        animatorSet.setTarget(owner.binding.secondHeadImage);
        animatorSet.addListener(new SecondHeadAnimatorListener(owner));
        animatorSet.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Intro runs once: start button at 500 ms, first head at 500 ms, second head 1000 ms after
        // that (1500 ms in all).
        if (!started) {
            started = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playMatchStartAnimation(MatchFragment.this);
                }
            }, 500);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playHeadAnimation(MatchFragment.this);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playSecondHeadAnimation(MatchFragment.this);
                        }
                    }, 1000);
                }
            }, 500);
        }
    }

    /**
     * Each of these static accessors returns the same binding; the name suffix does not change the
     * result.
     */
    public static ViewBinding getBindingOnClick(MatchFragment owner) {
        return owner.binding;
    }

    public static ViewBinding getBindingOnInfo(MatchFragment owner) {
        return owner.binding;
    }

    public static ViewBinding getBindingOnAction(MatchFragment owner) {
        return owner.binding;
    }

    public static ViewBinding getBindingOnCountdown(MatchFragment owner) {
        return owner.binding;
    }

    public static ViewBinding getBindingOnLike(MatchFragment owner) {
        return owner.binding;
    }

    public static ViewBinding getBindingOnHint(MatchFragment owner) {
        return owner.binding;
    }

    public static ViewBinding getBindingOnSwipe(MatchFragment owner) {
        return owner.binding;
    }

    public static ViewBinding getBindingOnEmpty(MatchFragment owner) {
        return owner.binding;
    }

    /**
     * RefreshTask reaches the presenter through this accessor.
     */
    public static BasePresenter getPresenter(MatchFragment owner) {
        return owner.presenter;
    }
}
