/*
 * Shows one user's profile by id. onCreate wires click handlers and three horizontal lists
 * (photos, videos, gifts), then loadData asks PersonalInfoPresenter, which answers through
 * showPersonalInfo or showPersonalInfoError. Video-call, say-hi and membership requests are made
 * with this activity's toString as a key, and onDestroy removes that key from CallbackManager,
 * ListenerRegistry and MemberManager. A Ticket event refetches membership and resets both media
 * adapters' blurred flag. The call icon animates in a self-restarting loop until destroyed is set.
 */
package com.raltavik.tinkme.home.activity;

import androidx.viewbinding.ViewBinding;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milero.michat.ui.TalkActivity;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.mine.activity.VipActivity;
import com.raltavik.tinkme.video.activity.ReportActivity;
import com.raltavik.tinkme.video.activity.VideoActivity;

import app.ui.binding.PersonalInformationBinding;
import app.callback.ListenerRegistry;
import app.callback.PopupManager;
import app.model2.Ticket;
import app.ui.home.adapter.PersonalGiftAdapter;
import app.ui.home.adapter.PersonalPhotoAdapter;
import app.ui.home.adapter.PersonalVideoAdapter;
import app.ui.home.listener.AllowCallCallback;
import app.ui.home.listener.PersonalAvatarClickListener;
import app.ui.home.listener.SayHiCallback;
import h.q.a.n.presenter.PersonalInfoView;
import h.q.a.n.presenter.PersonalInfoListView;
import h.q.a.n.presenter.PersonalInfoPresenter;
import app.model.remote.ExtendedDetailBean;
import app.model.remote.ReferenceBean;
import app.model.remote.ResultBean;
import app.model.remote.TimeBean;
import mvp.base.PresenterActivity;
import app.user.UserPrefs;
import app.user.callback.ResultCallback;
import app.user.manager.CallbackManager;
import app.user.manager.MemberManager;
import h.q.a.i.e.transform.ImageLoader;
import app.im.bootstrap.ToastUtils;
import common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoActivity extends PresenterActivity implements PersonalInfoListView, View.OnClickListener {
    public Activity hostActivity;
    public ExtendedDetailBean profile;
    public PersonalPhotoAdapter photoAdapter;
    public PersonalVideoAdapter videoAdapter;
    public PersonalGiftAdapter visitorAdapter;
    public PopupManager statePresenter;
    /**
     * Replaced in onCreate by the intent extra; used for loading, reporting and say-hi.
     */
    public String userId = "";

    /**
     * Set at the start of onDestroy; it ends the playCallAnimation loop.
     */
    public boolean destroyed;

    /**
     * One options object serves both the remote background image and the local gender fallback.
     */
    public final RequestOptions placeholderOptions = new RequestOptions().placeholder(R.mipmap.personal_bg_placeholder).error(R.mipmap.personal_bg_placeholder);

    /**
     * Static accessor that returns the activity's binding to callers holding only the activity.
     */
    public static ViewBinding bindingOf(PersonalInfoActivity activity) {
        return activity.binding;
    }

    public static void start(Context context, String userId) {
        // onCreate reads the id back from the "intent_key_user_id" extra.
        StringUtils.startWithExtra(context, PersonalInfoActivity.class, "intent_key_user_id", userId);
    }

    @Override
    public ViewBinding inflateBinding() {
        return PersonalInformationBinding.inflate(getLayoutInflater());
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        userId = getIntent().getStringExtra("intent_key_user_id");
        // Must be assigned before loadData below, which casts presenter to PersonalInfoView.
        presenter = new PersonalInfoPresenter(this);
        ((PersonalInformationBinding) binding).ivMore.setOnClickListener(this);
        ((PersonalInformationBinding) binding).rlVideoTalk.setOnClickListener(this);
        ((PersonalInformationBinding) binding).ivMsg.setOnClickListener(this);
        ((PersonalInformationBinding) binding).ivHi.setOnClickListener(this);
        ((PersonalInformationBinding) binding).ivBackUp.setOnClickListener(this);

        ((PersonalInformationBinding) binding).rlGuideVideo.setOnClickListener(this);
        // Photo taps depend on the adapter's blurred flag, which showPersonalInfo and getVipEvent
        // set.
        photoAdapter = new PersonalPhotoAdapter(this);
        ((PersonalInformationBinding) binding).rvPhoto.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        ((PersonalInformationBinding) binding).rvPhoto.setAdapter(photoAdapter);
        // Only clicks on these two child ids reach the listener below.
        photoAdapter.addChildClickViewIds(R.id.ll_mask, R.id.iv_photo);
        // ll_mask taps open the VIP screen with "5"; iv_photo taps open the image viewer.
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_mask) {
                VipActivity.start(hostActivity, "5");
            } else if (view.getId() == R.id.iv_photo) {
                ArrayList<String> images = new ArrayList<>();
                // When blurred is true, the whole photo list opens at the tapped index. When it is
                // false, only a tap on the first photo opens anything, as a one-item list at index
                // 0, and taps on other photos do nothing.
                if (photoAdapter.blurred) {
                    for (ReferenceBean entity : photoAdapter.getData()) {
                        images.add(entity.name);
                    }
                    ImageReviewActivity.launch(hostActivity, images, position);
                } else if (position == 0) {
                    ReferenceBean entity = photoAdapter.getData().get(position);
                    images.add(entity.name);
                    // position is 0 in this branch, so it matches the single-item list.
                    ImageReviewActivity.launch(hostActivity, images, position);
                }
            }
        });

        videoAdapter = new PersonalVideoAdapter(this);
        ((PersonalInformationBinding) binding).rvVideo.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        ((PersonalInformationBinding) binding).rvVideo.setAdapter(videoAdapter);
        // Same routing as photos: mask taps lead to VIP, and image taps play that item's url with
        // its publisher.
        videoAdapter.addChildClickViewIds(R.id.ll_mask, R.id.iv_img);
        videoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_mask) {
                VipActivity.start(hostActivity, "5");
            } else if (view.getId() == R.id.iv_img) {
                VideoActivity.start(hostActivity, videoAdapter.getData().get(position).url, videoAdapter.getData().get(position).publisher);
            }
        });

        // Holds the gift list shown in rvGifts, despite the field name.
        visitorAdapter = new PersonalGiftAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((PersonalInformationBinding) binding).rvGifts.setLayoutManager(linearLayoutManager);
        ((PersonalInformationBinding) binding).rvGifts.setAdapter(visitorAdapter);

        ((PersonalInformationBinding) binding).networkState.container.setOnClickListener(v -> {
            // Tapping the network-error view retries the same load, which hides the content and
            // shows progress again.
            loadData();
        });

        statePresenter = new PopupManager(this);

        playCallAnimation();
        // The guide overlay is shown only when needGuide equals 1; tapping rlGuideVideo hides it
        // again.
        if (UserPrefs.getInstance().getNeedGuide() == 1) {
            StringUtils.applyVisibility(((PersonalInformationBinding) binding).rlGuide, 0, 0);
        }

        ((PersonalInformationBinding) binding).ivPhotoBg.setOnClickListener(new PersonalAvatarClickListener(PersonalInfoActivity.this));
        // Runs after the presenter and all three adapters exist, because the result fills those
        // adapters.
        loadData();

        // Paired with unregister(this) in onDestroy. getVipEvent receives events only between the
        // two.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        View view = getCurrentFocus();
        // Set before cleanup so that an animation ending later does not restart the loop.
        destroyed = true;
        if (view != null) {
            view.clearFocus();
        }
        // These entries were keyed by this.toString() in onClick and getVipEvent; removing them
        // drops this activity's pending callbacks.
        CallbackManager.getInstance().removeCallbacks(toString());
        ListenerRegistry.getInstance().remove(toString());
        EventBus.getDefault().unregister(this);
        MemberManager.getInstance().remove(toString());
        super.onDestroy();
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Same self-restarting ring loop as the match screen, targeting the video-talk icon.
     */
    public final void playCallAnimation() {
        AnimatorSet ringAnimaor = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.animator_phone_incoming_call);
        ringAnimaor.setTarget(((PersonalInformationBinding) binding).ivVideoTalk);
        ringAnimaor.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Without this check, the loop would keep restarting on a destroyed activity.
                if (!destroyed)
                    playCallAnimation();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        ringAnimaor.start();
    }

    @Override
    public void showPersonalInfo(ResultBean resp) {
        ((PersonalInformationBinding) binding).ivMore.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_more_word).setVisibility(View.VISIBLE);
        ((PersonalInformationBinding) binding).progress.setVisibility(View.GONE);
        ((PersonalInformationBinding) binding).networkState.container.setVisibility(View.GONE);
        ((PersonalInformationBinding) binding).slContent.setVisibility(View.VISIBLE);
        // Kept for onClick: video talk reads profile.code and messaging passes the whole profile,
        // so both depend on a successful load.
        profile = resp.detail;

        // A non-empty region loads as the background; otherwise note "1" picks male_bg and any
        // other value picks female_bg.
        if (!TextUtils.isEmpty(profile.region)) {
            Glide.with(this).load(profile.region).apply(placeholderOptions).into(((PersonalInformationBinding) binding).ivPhotoBg);
        } else {
            boolean isMale = profile.note.equals("1");
            Glide.with(this).load(isMale ? R.mipmap.male_bg : R.mipmap.female_bg).apply(placeholderOptions).into(((PersonalInformationBinding) binding).ivPhotoBg);
        }

        ImageLoader.loadPlain(hostActivity, profile.description, ((PersonalInformationBinding) binding).ivCountry);

        ((PersonalInformationBinding) binding).tvUserName.setText(profile.category);
        // note "2" picks the female icon; any other value, including "1", picks the male icon.
        if (profile.note.equals("2")) {
            ((PersonalInformationBinding) binding).ivSex.setImageResource(R.drawable.female_tv_left_drawable);
        } else {
            ((PersonalInformationBinding) binding).ivSex.setImageResource(R.drawable.male_flag_visitor);
        }
        StringUtils.appendAndShow(new StringBuilder(), profile.rank, "", ((PersonalInformationBinding) binding).tvAgeSex);
        // visible selects the message button or the say-hi button, and only the matching label is
        // shown.
        if (profile.visible) {
            ((PersonalInformationBinding) binding).ivMsg.setVisibility(View.VISIBLE);
            ((PersonalInformationBinding) binding).ivHi.setVisibility(View.GONE);
            findViewById(R.id.tv_msg_word).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_hi_word).setVisibility(View.GONE);
        } else {
            ((PersonalInformationBinding) binding).ivMsg.setVisibility(View.GONE);
            ((PersonalInformationBinding) binding).ivHi.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_msg_word).setVisibility(View.GONE);
            findViewById(R.id.tv_hi_word).setVisibility(View.VISIBLE);
        }
        ((PersonalInformationBinding) binding).rlVideoTalk.setVisibility(View.VISIBLE);

        // The online row appears only when enabled is true; archived then chooses "busy" over
        // "online".
        if (profile.enabled) {
            ((PersonalInformationBinding) binding).llOnline.setVisibility(View.VISIBLE);
            if (profile.archived) {
                ((PersonalInformationBinding) binding).tvState.setText(getResources().getString(R.string.busy));
                ((PersonalInformationBinding) binding).viewState.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);
            } else {
                ((PersonalInformationBinding) binding).tvState.setText(getResources().getString(R.string.online));
                ((PersonalInformationBinding) binding).viewState.setBackgroundResource(R.drawable.personal_online);
            }
        } else {
            ((PersonalInformationBinding) binding).llOnline.setVisibility(View.GONE);
        }

        // An id of 0 leaves the id row at its layout visibility.
        if (profile.id != 0) {
            ((PersonalInformationBinding) binding).tvId.setText("" + profile.id);
            ((PersonalInformationBinding) binding).llId.setVisibility(View.VISIBLE);
        }
        String timeStr;
        // SimpleDateFormat.format accepts a Number as epoch milliseconds and renders it in the
        // device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
        timeStr = format.format(profile.timestamp);
        ((PersonalInformationBinding) binding).tvLastOnlineTime.setText(timeStr);

        // width fills the "cm" height text and height fills the "kg" weight text, as named.
        StringUtils.appendAndShow(new StringBuilder(), profile.width, "cm", ((PersonalInformationBinding) binding).tvHeight);
        StringUtils.appendAndShow(new StringBuilder(), profile.height, "kg", ((PersonalInformationBinding) binding).tvWeight);
        StringUtils.appendTextAndShow(StringUtils.newStringBuilder(":"), profile.category, ((PersonalInformationBinding) binding).tvNickname);
        StringUtils.appendAndShow(StringUtils.newStringBuilder(":"), profile.rank, "", ((PersonalInformationBinding) binding).tvBrith);

        // The flag is set before the lists are replaced; it also decides what photo taps open.
        photoAdapter.blurred = resp.flag;
        photoAdapter.notifyDataSetChanged();
        videoAdapter.blurred = resp.flag;
        videoAdapter.notifyDataSetChanged();

        photoAdapter.setList(resp.entries);
        videoAdapter.setList(resp.items);
        // Gifts are replaced only when non-empty, so an empty response keeps whatever the adapter
        // already held.
        if (resp.summary.items != null && resp.summary.items.size() != 0) {
            visitorAdapter.setList(resp.summary.items);
        }
        StringUtils.appendAndShow(new StringBuilder(), resp.summary.totalCount, "", ((PersonalInformationBinding) binding).tvGiftNum);
        ((PersonalInformationBinding) binding).llPhoto.setVisibility(photoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        ((PersonalInformationBinding) binding).llVideo.setVisibility(videoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        ((PersonalInformationBinding) binding).llGift.setVisibility(visitorAdapter.getData().size() <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the retry container; the error code and message are not displayed.
     */
    @Override
    public void showPersonalInfoError(int error, String message) {
        ((PersonalInformationBinding) binding).progress.setVisibility(View.GONE);
        ((PersonalInformationBinding) binding).networkState.container.setVisibility(View.VISIBLE);
        ((PersonalInformationBinding) binding).slContent.setVisibility(View.GONE);
    }

    /**
     * The cast to PersonalInfoView relies on presenter being assigned in onCreate before the first
     * call.
     */
    public final void loadData() {
        ((PersonalInformationBinding) binding).progress.setVisibility(View.VISIBLE);
        ((PersonalInformationBinding) binding).slContent.setVisibility(View.GONE);
        ((PersonalInfoView) presenter).loadPersonalInfo(userId);
    }

    @Override
    public void onClick(View v) {
        if (v == ((PersonalInformationBinding) binding).ivMore) {
            ReportActivity.start(PersonalInfoActivity.this, userId, 1);
        } else if (v == ((PersonalInformationBinding) binding).rlVideoTalk) {
            // Video talk keys on profile.code, whereas say-hi below uses userId from the intent.
            String uid = profile.code;
            showLoadingDialog();
            // Registered under this.toString(), which onDestroy removes from CallbackManager.
            CallbackManager.getInstance().requestStatus(this.toString(), uid, "videoChat",
                    new AllowCallCallback(this, "videoChat"));
        } else if (v == ((PersonalInformationBinding) binding).ivHi) {
            String uid = userId;
            showLoadingDialog();
            CallbackManager.getInstance().requestItem(this.toString(), uid, new SayHiCallback(this, uid));
        } else if (v == ((PersonalInformationBinding) binding).ivMsg) {
            TalkActivity.launch(hostActivity, profile);
        } else if (v == ((PersonalInformationBinding) binding).ivBackUp) {
            finish();
        } else if (v == ((PersonalInformationBinding) binding).rlGuideVideo) {
            ((PersonalInformationBinding) binding).rlGuide.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(Ticket purchaseSuccess) {
        // Keyed by toString so that onDestroy can remove the request from MemberManager.
        MemberManager.getInstance().fetchMember(this.toString(), new ResultCallback() {
            @Override
            public void onError(int code, String message) {
                String log = "code: " + code + ", msg: " + message;
                ToastUtils.logError("PersonalInfoActivity", "getVipAfterRecharge",
                        1019,
                        log);
            }

            @Override
            public void onSuccess(Object object) {
                // The member's visible flag becomes blurred on both media adapters, and the lists
                // are redrawn.
                TimeBean member = (TimeBean) object;
                boolean isVip = member.visible;
                // Guards against a result arriving before the adapters are created.
                if (videoAdapter != null && photoAdapter != null) {
                    videoAdapter.blurred = isVip;
                    videoAdapter.notifyDataSetChanged();
                    photoAdapter.blurred = isVip;
                    photoAdapter.notifyDataSetChanged();
                }

            }
        });

    }

}
