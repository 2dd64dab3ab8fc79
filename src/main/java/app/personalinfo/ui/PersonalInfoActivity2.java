/*
 * Shows another user's profile, identified by the user id that start puts in the intent. onCreate
 * wires click listeners and three horizontal lists, then loadData asks the presenter, which calls
 * back showPersonalInfo or showPersonalInfoError. Taps on the call and greeting areas send
 * requests to CallbackManager keyed by this activity's toString. AllowCallCallback and
 * SayHiCallback then read userInfo and the binding back from this activity. A Ticket event
 * refetches member data to reset the photo and video lists' compact flag. onDestroy drops the
 * keyed requests and the EventBus registration.
 */
package app.personalinfo.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milero.michat.ui.TalkActivity;
import com.raltavik.tinkme.R;

import app.adapter.GiftAdapter;
import app.adapter.PhotoAdapter;
import app.adapter.VideoAdapter;
import app.callback.ListenerRegistry;
import app.callback.PopupManager;
import app.feedback.ui3.VideoActivity2;
import app.match.presenter3.PersonalInfoPresenter;
import app.match.presenter3.PersonalInfoPresenterImpl;
import app.match.presenter3.PersonalInfoView;
import app.model.remote.ExtendedDetailBean;
import app.model.remote.ReferenceBean;
import app.model.remote.ResultBean;
import app.model.remote.TimeBean;
import app.model2.Ticket;
import app.im.bootstrap.ToastUtils;
import app.ui.binding.PersonalInformationBinding;
import app.user.UserPrefs;
import app.user.callback.ResultCallback;
import app.user.manager.CallbackManager;
import app.user.manager.MemberManager;
import h.q.a.i.e.popup.ReportPopup;
import h.q.a.i.e.transform.ImageLoader;
import mvp.base.PresenterActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import pay.ui2.VipActivity2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PersonalInfoActivity2 extends PresenterActivity<PersonalInfoPresenter, PersonalInformationBinding> implements PersonalInfoView, View.OnClickListener {

    /**
     * Intent extra key that start writes and onCreate reads to get the profile's user id.
     */
    public static final String PARAM_KEY = "intent_key_user_id";
    /**
     * Glide options applied to both background loads in showPersonalInfo, with the same
     * placeholder resource passed to both builder calls.
     */
    public final RequestOptions options = new RequestOptions()
            .m(R.mipmap.personal_bg_placeholder)
            .h(R.mipmap.personal_bg_placeholder);
    /**
     * Set to this in onCreate; the adapters' layout managers, launchers and callbacks use it as
     * the Context.
     */
    public Activity activity;
    /**
     * Overwritten in onCreate by the intent extra, which getStringExtra returns as null when the
     * activity was started without PARAM_KEY.
     */
    public String userId = "";
    public PhotoAdapter photoAdapter;
    public VideoAdapter imageAdapter;
    public GiftAdapter labelAdapter;
    /**
     * Set only in showPersonalInfo; onClick, AllowCallCallback and SayHiCallback read its fields,
     * so they rely on a completed profile load.
     */
    public ExtendedDetailBean userInfo;
    /**
     * SayHiCallback calls showPopup(1) on this when a greeting fails with code 14.
     */
    public PopupManager presenter3;
    /**
     * Set in onDestroy and checked when each ring animation ends, so the animation loop stops once
     * the screen is gone.
     */
    public boolean destroyed;

    /**
     * Returns the binding typed as the base ViewBinding; SayHiCallback casts it back to
     * PersonalInformationBinding to reach ivMsg.
     */
    public static ViewBinding getBinding(PersonalInfoActivity2 activity) {
        return activity.binding;
    }

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, PersonalInfoActivity2.class);
        intent.putExtra(PARAM_KEY, userId);
        context.startActivity(intent);
    }

    @Override
    public PersonalInformationBinding createBinding() {
        return PersonalInformationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showPersonalInfo(ResultBean info) {
        binding.ivMore.setVisibility(View.VISIBLE);
        binding.progress.setVisibility(View.GONE);
        binding.networkState.retryView.setVisibility(View.GONE);
        binding.slContent.setVisibility(View.VISIBLE);
        userInfo = info.detail;
        // A non-empty region is loaded as the background image. Otherwise note "1" picks male_bg
        // and anything else picks female_bg. The sex icon below tests "2" instead, so a note of
        // "3" gets the female background but the male icon.
        if (!TextUtils.isEmpty(userInfo.region)) {
            Glide.with(this).load(userInfo.region).apply(options).into(binding.ivPhotoBg);
        } else {
            Glide.with(this).load(userInfo.note.equals("1") ?
                    R.mipmap.male_bg : R.mipmap.female_bg).apply(options).into(binding.ivPhotoBg);
        }
        ImageLoader.loadPlain(activity, userInfo.description, binding.ivCountry);

        binding.tvUserName.setText(userInfo.category);
        if (userInfo.note.equals("2")) {
            binding.ivSex.setImageResource(R.drawable.female_tv_left_drawable);
        } else {
            binding.ivSex.setImageResource(R.drawable.male_flag_visitor);
        }
        binding.tvAgeSex.setText(userInfo.rank + "");
        // visible chooses which contact button appears: true shows the message button and false
        // shows the greeting button. SayHiCallback makes the same swap after a successful
        // greeting.
        if (userInfo.visible) {
            binding.ivMsg.setVisibility(View.VISIBLE);
            binding.ivHi.setVisibility(View.GONE);
        } else {
            binding.ivMsg.setVisibility(View.GONE);
            binding.ivHi.setVisibility(View.VISIBLE);
        }
        binding.rlVideoTalk.setVisibility(View.VISIBLE);
        // enabled controls whether the online row shows at all; archived then picks the busy text
        // and icon over the online ones.
        if (userInfo.enabled) {
            binding.llOnline.setVisibility(View.VISIBLE);
            if (userInfo.archived) {
                binding.tvState.setText(getResources().getString(R.string.busy));
                binding.ivOnlineState.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);
            } else {
                binding.tvState.setText(getResources().getString(R.string.online));
                binding.ivOnlineState.setBackgroundResource(R.drawable.personal_online);
            }
        } else {
            binding.llOnline.setVisibility(View.GONE);
        }
        // An id of 0 leaves llId with whatever visibility the layout or an earlier call gave it.
        if (userInfo.id != 0) {
            binding.tvId.setText("" + userInfo.id);
            binding.llId.setVisibility(View.VISIBLE);
        }
        // Uses the device's default time zone with a US locale; format accepts a Date or a Number
        // of epoch milliseconds and throws for other types.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
        String noteTime = sdf.format(userInfo.timestamp);
        binding.tvLastOnlineTime.setText(noteTime);
        binding.tvHeight.setText(userInfo.width + "cm");
        binding.tvWeight.setText(userInfo.height + "kg");

        // The compact flag from info.flag is set and both adapters are redrawn before the entries
        // and items lists are passed in.
        photoAdapter.compact = info.flag;
        photoAdapter.notifyDataSetChanged();
        imageAdapter.compact = info.flag;
        imageAdapter.notifyDataSetChanged();
        photoAdapter.u(info.entries);
        imageAdapter.u(info.items);
        // Gifts are handed over only when the list is non-null and non-empty, so an empty list
        // leaves the gift adapter with whatever data it already holds.
        if (info.summary.gifts != null && info.summary.gifts.size() != 0) {
            labelAdapter.u(info.summary.gifts);
        }
        binding.tvGiftNum.setText(info.summary.count + "");
        // Each section is visible only while its adapter holds at least one item after the updates
        // above.
        binding.llPhoto.setVisibility(photoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        binding.llVideo.setVisibility(imageAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        binding.llGift.setVisibility(labelAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(Ticket event) {
        MemberManager.getInstance().fetchMember(toString(), new ResultCallback<TimeBean>() {
            @Override
            public void onSuccess(TimeBean result) {
                boolean compact = result.visible;
                if (imageAdapter != null && photoAdapter != null) {
                    imageAdapter.compact = compact;
                    imageAdapter.notifyDataSetChanged();
                    photoAdapter.compact = compact;
                    photoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed fetch leaves both compact flags unchanged and is only logged.
                ToastUtils.logError("PersonalInfoActivity", "getVipAfterRecharge", 1019,
                        "code: " + code + ", msg: " + msg);
            }
        });
    }

    /**
     * Shows the spinner, hides the content and starts the presenter load for userId. The retry
     * view also calls it, so a failed load can be repeated.
     */
    public final void loadData() {
        binding.progress.setVisibility(View.VISIBLE);
        binding.slContent.setVisibility(View.GONE);
        presenter.loadPersonalInfo(userId);
    }


    @Override
    public void showPersonalInfoError(int code, String msg) {
        binding.progress.setVisibility(View.GONE);
        binding.networkState.retryView.setVisibility(View.VISIBLE);
        binding.slContent.setVisibility(View.GONE);
    }

    /**
     * With compact true, every photo's photoS URL opens in the viewer at the tapped index. With
     * compact false, only a tap on index 0 opens, with a one-URL list. For example, tapping index
     * 2 with compact false does nothing.
     */
    public void onPhotoClick(BaseQuickAdapter adapter, View view, int position) {
        // The mask covers locked items and leads to the VIP page
        if (view.getId() == R.id.ll_mask) {
            VipActivity2.start(activity, "5");
        } else if (view.getId() == R.id.iv_photo) {
            ArrayList<String> urls = new ArrayList<>();
            if (photoAdapter.compact) {
                for (ReferenceBean photo : photoAdapter.getData()) {
                    urls.add(photo.photoS);
                }
                ImageViewerActivity.start(activity, urls, position);
            } else if (position == 0) {
                urls.add(photoAdapter.getData().get(position).photoS);
                ImageViewerActivity.start(activity, urls, position);
            }
        }
    }

    /**
     * Opens the tapped video item using its photoS and code; the mask tap goes to the VIP page
     * with the same "5" argument as the photo list.
     */
    public void onImageClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_mask) {
            VipActivity2.start(activity, "5");
        } else if (view.getId() == R.id.iv_img) {
            VideoActivity2.startVideo(this.activity,
                    this.imageAdapter.getData().get(position).photoS,
                    this.imageAdapter.getData().get(position).code);
        }
    }

    @Override
    public boolean canSwipeBack() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        userId = getIntent().getStringExtra(PARAM_KEY);
        presenter = new PersonalInfoPresenterImpl(this);
        binding.ivMore.setOnClickListener(this);
        binding.rlVideoTalk.setOnClickListener(this);
        binding.ivMsg.setOnClickListener(this);
        binding.ivHi.setOnClickListener(this);
        binding.ivBackUp.setOnClickListener(this);
        binding.rlGuideVideo.setOnClickListener(this);

        photoAdapter = new PhotoAdapter(this);
        binding.rvPhoto.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        binding.rvPhoto.setAdapter(photoAdapter);
        // Only child views registered here trigger the item-child listener, so both ids must be
        // listed for onPhotoClick to see them.
        photoAdapter.addChildClickViewIds(R.id.ll_mask, R.id.iv_photo);
        photoAdapter.setOnItemChildClickListener(this::onPhotoClick);
        imageAdapter = new VideoAdapter(this);
        binding.rvVideo.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        binding.rvVideo.setAdapter(imageAdapter);
        imageAdapter.addChildClickViewIds(R.id.ll_mask, R.id.iv_img);
        imageAdapter.setOnItemChildClickListener(this::onImageClick);
        labelAdapter = new GiftAdapter(this);
        // The gift list is horizontal like the other two but is not given a child-click handler.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvGifts.setLayoutManager(manager);
        binding.rvGifts.setAdapter(labelAdapter);
        binding.networkState.retryView.setOnClickListener(v -> loadData());
        presenter3 = new PopupManager(this);
        // Starts a ring loop on ivVideoTalk that runs until destroyed is set.
        startRingAnimation();
        // Show the guide once and clear the flag
        if (UserPrefs.getInstance().getNeedGuide() == 1) {
            binding.rlGuide.setVisibility(View.VISIBLE);
            UserPrefs.getInstance().setNeedGuide(0);
        }
        // The first load is made here; later loads come only from the retry view.
        loadData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.ivMore) {
            new ReportPopup(this, userId, 1).showAtCenter(binding.getRoot());
        } else if (v == binding.rlVideoTalk) {
            // The video request targets userInfo.code, while the greeting branch below sends the
            // intent's userId.
            String userId = userInfo.code;
            this.checkCallPermission();
            // Keyed by toString so onDestroy can remove it; AllowCallCallback hides loading and
            // starts the video call on success.
            CallbackManager.getInstance().requestStatus(this.toString(), userId, "videoChat",
                    new AllowCallCallback(this, "videoChat"));
        } else if (v == binding.ivHi) {
            String userId = this.userId;
            this.checkCallPermission();
            // SayHiCallback receives the same userId and posts it in a Label event on success.
            CallbackManager.getInstance().requestItem(this.toString(), userId, new SayHiCallback(this, userId));
        } else if (v == binding.ivMsg) {
            TalkActivity.launch(activity, userInfo);
        } else if (v == binding.ivBackUp) {
            finish();
        } else if (v == binding.rlGuideVideo) {
            // Hides the one-time guide that onCreate showed when the preference flag was 1.
            binding.rlGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates a fresh AnimatorSet on every run and targets ivVideoTalk. Android calls
     * onAnimationEnd after a cancel as well as after a normal finish, so only the destroyed flag
     * ends the loop.
     */
    public final void startRingAnimation() {
        AnimatorSet incomingCallAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.animator_phone_incoming_call);
        incomingCallAnimator.setTarget(binding.ivVideoTalk);
        incomingCallAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restart the animation until the screen is destroyed
                if (!destroyed)
                    startRingAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        incomingCallAnimator.start();
    }

    @Override
    public void onDestroy() {
        View v = getCurrentFocus();
        destroyed = true;
        if (v != null) {
            v.clearFocus();
        }
        // The key must match the toString value used when the requests were made in onClick and
        // getVipEvent.
        CallbackManager.getInstance().removeCallbacks(toString());
        ListenerRegistry.getInstance().unregister(toString());
        EventBus.getDefault().unregister(this);
        MemberManager.getInstance().cancelFetch(toString());
        super.onDestroy();
    }
}
