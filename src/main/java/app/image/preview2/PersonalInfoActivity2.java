/*
 * Shows another user's profile, identified by the user id passed through start(), and lets the
 * viewer report, call, greet or message that user. onCreate wires the clicks and the photo, video
 * and gift lists, then loadData asks the presenter for the profile. showPersonalInfo fills the
 * screen from the result, while showError leaves a retry view that calls loadData again.
 * Video-call and say-hi requests go to shared managers with AllowCallCallback and SayHiCallback,
 * and a Ticket event re-reads membership to update the lists' editMode. Every manager request is
 * keyed by this activity's toString(), and onDestroy removes those same keys.
 */
package app.image.preview2;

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

import app.callback.ListenerRegistry;
import app.callback.PopupManager;
import app.feed.PersonalInfoPresenter;
import app.feed.PersonalInfoPresenterImpl;
import app.feed.PersonalInfoView;
import app.feedback.ui2.VideoPlayActivity;
import h.q.a.g.i.a.adapters.GiftAdapter;
import h.q.a.g.i.a.adapters.PhotoAdapter;
import h.q.a.g.i.a.adapters.VideoAdapter;
import app.im.bootstrap.ToastUtils;
import app.model.remote.ChoiceBean;
import app.model.remote.ExtendedDetailBean;
import app.model.remote.ReferenceBean;
import app.model.remote.ResultBean;
import app.model.remote.TimeBean;
import app.model2.Ticket;
import app.pay.shop.VipActivity2;
import app.ui.binding.PersonalInformationBinding;
import app.user.UserPrefs;
import app.user.callback.ResultCallback;
import app.user.manager.CallbackManager;
import app.user.manager.MemberManager;
import h.q.a.i.e.popup.ReportPopup;
import h.q.a.i.e.transform.ImageLoader;
import mvp.base.PresenterActivity;

import com.milero.michat.ui.TalkActivity;
import com.raltavik.tinkme.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoActivity2 extends PresenterActivity implements PersonalInfoView, View.OnClickListener {

    /**
     * Set only in showPersonalInfo; the click handlers and both callbacks read it, so they rely on
     * a profile having loaded first.
     */
    public ExtendedDetailBean userInfo;
    /**
     * Assigned this in onCreate and used as the Context for launching screens and loading images.
     */
    public Activity activity;
    public PhotoAdapter photoAdapter;
    public VideoAdapter galleryAdapter;

    /**
     * Returns the given activity's binding; SayHiCallback uses it to switch the greeting and
     * message buttons after a successful greeting.
     */
    public static f.c0.a bindingOf(PersonalInfoActivity2 personalInfoActivity) {
        return personalInfoActivity.binding;
    }

    /**
     * The id is stored under "intent_key_user_id", the same key onCreate reads back into userId.
     */
    public static void start(Context context, String userid) {
        Intent intent = new Intent(context, PersonalInfoActivity2.class);
        intent.putExtra("intent_key_user_id", userid);
        context.startActivity(intent);
    }

    @Override
    public f.c0.a createBinding() {
        return PersonalInformationBinding.inflate(getLayoutInflater());
    }

    /**
     * Undoes what loadData set up by hiding progress and the error view and showing the content,
     * then fills every section from result.detail and result.summary, both of which are
     * dereferenced without checks.
     */
    @Override
    public void showPersonalInfo(ResultBean result) {
        ((PersonalInformationBinding) binding).ivMore.setVisibility(View.VISIBLE);
        ((PersonalInformationBinding) binding).progress.setVisibility(View.GONE);
        ((PersonalInformationBinding) binding).networkState.errorView.setVisibility(View.GONE);
        ((PersonalInformationBinding) binding).slContent.setVisibility(View.VISIBLE);

        // Stored before anything else runs, because the click handlers and callbacks read userInfo
        // after this call returns.
        userInfo = result.detail;

        // A non-empty region is loaded as the background; otherwise note "1" picks the male
        // default and any other note value picks the female one.
        if (!TextUtils.isEmpty(userInfo.region)) {//有背景图
            h.c.a.b.h(this).o(userInfo.region).a(imageOptions).I(((PersonalInformationBinding) binding).ivPhotoBg);
        } else {//否则显示默认图
            h.c.a.b.h(this).n(userInfo.note.equals("1") ? R.mipmap.male_bg : R.mipmap.female_bg).a(imageOptions).I(((PersonalInformationBinding) binding).ivPhotoBg);
        }

        ImageLoader.loadPlain(activity, userInfo.description, ((PersonalInformationBinding) binding).ivCountry);
        ((PersonalInformationBinding) binding).tvUserName.setText(userInfo.category);
        // Only note "2" gets the female icon; every other value, including "1", gets the male one.
        if (userInfo.note.equals("2")) {
            ((PersonalInformationBinding) binding).ivSex.setImageResource(R.drawable.female_tv_left_drawable);
        } else {
            ((PersonalInformationBinding) binding).ivSex.setImageResource(R.drawable.male_flag_visitor);
        }

        ((PersonalInformationBinding) binding).tvAgeSex.setText(userInfo.rank + "");
        // visible chooses which button shows: true shows the message button and false the say-hi
        // button, which SayHiCallback swaps after a successful greeting.
        if (userInfo.visible) {
            ((PersonalInformationBinding) binding).ivMsg.setVisibility(View.VISIBLE);
            ((PersonalInformationBinding) binding).ivHi.setVisibility(View.GONE);
        } else {
            ((PersonalInformationBinding) binding).ivMsg.setVisibility(View.GONE);
            ((PersonalInformationBinding) binding).ivHi.setVisibility(View.VISIBLE);
        }

        ((PersonalInformationBinding) binding).rlVideoTalk.setVisibility(View.VISIBLE);
        // The online row appears only when enabled is true; inside it, archived chooses between
        // the busy text and dot and the online ones.
        if (userInfo.enabled) {
            ((PersonalInformationBinding) binding).llOnline.setVisibility(View.VISIBLE);
            if (userInfo.archived) {
                ((PersonalInformationBinding) binding).tvState.setText(getResources().getString(R.string.busy));
                ((PersonalInformationBinding) binding).ivOnlineState.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);
            } else {
                ((PersonalInformationBinding) binding).tvState.setText(getResources().getString(R.string.online));
                ((PersonalInformationBinding) binding).ivOnlineState.setBackgroundResource(R.drawable.personal_online);
            }
        } else {
            ((PersonalInformationBinding) binding).llOnline.setVisibility(View.GONE);
        }

        // An id of 0 leaves llId at whatever visibility the layout gave it.
        if (userInfo.id != 0) {
            ((PersonalInformationBinding) binding).tvId.setText(userInfo.id + "");
            ((PersonalInformationBinding) binding).llId.setVisibility(View.VISIBLE);
        }

        // Locale.US keeps the digits and separators fixed whatever the device locale is, giving
        // year.month.day followed by a 24-hour time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
        String time = simpleDateFormat.format(userInfo.timestamp);
        ((PersonalInformationBinding) binding).tvLastOnlineTime.setText(time);
        ((PersonalInformationBinding) binding).tvHeight.setText(userInfo.width + "cm");
        ((PersonalInformationBinding) binding).tvWeight.setText(userInfo.height + "kg");

        // editMode is set from result.flag before the new entries are handed over, and
        // onPhotoItemClick reads it later; getVipEvent can overwrite it from membership.
        photoAdapter.editMode = result.flag;
        photoAdapter.notifyDataSetChanged();
        galleryAdapter.editMode = result.flag;
        galleryAdapter.notifyDataSetChanged();
        //不论是否开通vip都照常显示照片
        photoAdapter.u(result.entries);
        galleryAdapter.u(result.items);

        List<ChoiceBean> labels = result.summary.choices;
        // An absent or empty choices list leaves labelAdapter untouched. The photo, video and gift
        // sections below are each shown only while their adapter's a_4 list is non-empty.
        if (labels != null && labels.size() != 0) {
            labelAdapter.u(result.summary.choices);
        }

        ((PersonalInformationBinding) binding).tvGiftNum.setText(result.summary.count + "");

        ((PersonalInformationBinding) binding).llPhoto.setVisibility(photoAdapter.a_4.size() > 0 ? View.VISIBLE : View.GONE);
        ((PersonalInformationBinding) binding).llVideo.setVisibility(galleryAdapter.a_4.size() > 0 ? View.VISIBLE : View.GONE);
        ((PersonalInformationBinding) binding).llGift.setVisibility(labelAdapter.a_4.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on the main thread for each posted Ticket, but only between the register call in
     * onCreate and the unregister call in onDestroy. It re-fetches membership under this
     * activity's toString() key, the same key onDestroy removes from MemberManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(Ticket timeBean) {
        //VIP充值回调
        MemberManager.getInstance().fetchMember(toString(), new ResultCallback<TimeBean>() {
            @Override
            public void onSuccess(TimeBean result) {
                boolean enabled = result.visible;
                // On success, both lists take the fetched visible flag as editMode and redraw, but
                // only if both adapters exist.
                if (galleryAdapter != null && photoAdapter != null) {
                    galleryAdapter.editMode = enabled;
                    galleryAdapter.notifyDataSetChanged();
                    photoAdapter.editMode = enabled;
                    photoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.reportError("PersonalInfoActivity", "getVipAfterRecharge", 1019,
                        "code: " + errorCode + ", msg: " + errorMessage);
            }
        });
    }

    /**
     * Shows progress and hides the content before asking the presenter for userId's profile. It is
     * called from onCreate and from the error view's retry tap.
     */
    public final void loadData() {
        ((PersonalInformationBinding) binding).progress.setVisibility(View.VISIBLE);
        ((PersonalInformationBinding) binding).slContent.setVisibility(View.GONE);

        ((PersonalInfoPresenter) presenter).loadPersonalData(userId);
    }

    /**
     * Leaves only the error view visible; tapping it runs loadData again, as wired in onCreate.
     * The code and message are not used here.
     */
    @Override
    public void showError(int code, String message) {
        ((PersonalInformationBinding) binding).progress.setVisibility(View.GONE);
        ((PersonalInformationBinding) binding).networkState.errorView.setVisibility(View.VISIBLE);
        ((PersonalInformationBinding) binding).slContent.setVisibility(View.GONE);
    }

    @Override
    public boolean canSwipeBack() {
        return true;
    }

    /**
     * Dispatches on which bound view was tapped; views not matched below are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == ((PersonalInformationBinding) binding).ivMore) {
            ReportPopup reportPopup = new ReportPopup(this, userId, 1);
            reportPopup.showAtCenter(((PersonalInformationBinding) binding).rootView);
        } else if (v == ((PersonalInformationBinding) binding).rlVideoTalk) {
            // The call permission is requested for userInfo.code, whereas the greeting below uses
            // userId from the intent. The callback gets the same "videoChat" string, so its
            // onSuccess starts a video call.
            String targetUserIdLegacy = userInfo.code;
            show4();
            // Keyed by toString() so that onDestroy can remove this activity's callbacks under the
            // same key.
            CallbackManager.getInstance().requestStatus(this.toString(),
                    targetUserIdLegacy, "videoChat", new AllowCallCallback(this, "videoChat"));
        } else if (v == ((PersonalInformationBinding) binding).ivHi) {
            String targetUserId = userId;
            show4();
            CallbackManager.getInstance().requestItem(this.toString(),
                    targetUserId, new SayHiCallback(this, targetUserId));
        } else if (v == ((PersonalInformationBinding) binding).ivMsg) {
            // Opens the chat directly; this button is visible only when userInfo.visible was true
            // or after a successful greeting.
            TalkActivity.launch2(activity, userInfo);
        } else if (v == ((PersonalInformationBinding) binding).ivBackUp) {
            finish();
        } else if (v == ((PersonalInformationBinding) binding).rlGuideVideo) {
            ((PersonalInformationBinding) binding).rlGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters here. userId is read before loadData, and all three adapters are created
     * before loadData because showPersonalInfo writes to them. EventBus registration comes last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        // getStringExtra returns null when the extra is missing, which replaces the "" default.
        userId = getIntent().getStringExtra("intent_key_user_id");

        presenter = new PersonalInfoPresenterImpl(this);
        ((PersonalInformationBinding) binding).ivMore.setOnClickListener(this);
        ((PersonalInformationBinding) binding).rlVideoTalk.setOnClickListener(this);
        ((PersonalInformationBinding) binding).ivMsg.setOnClickListener(this);
        ((PersonalInformationBinding) binding).ivHi.setOnClickListener(this);
        ((PersonalInformationBinding) binding).ivBackUp.setOnClickListener(this);
        ((PersonalInformationBinding) binding).rlGuideVideo.setOnClickListener(this);

        photoAdapter = new PhotoAdapter(this);
        ((PersonalInformationBinding) binding).rvPhoto.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        ((PersonalInformationBinding) binding).rvPhoto.setAdapter(photoAdapter);
        photoAdapter.a(R.id.ll_mask, R.id.iv_photo);
        photoAdapter.j = this::onPhotoItemClick;

        galleryAdapter = new VideoAdapter(this);
        ((PersonalInformationBinding) binding).rvVideo.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        ((PersonalInformationBinding) binding).rvVideo.setAdapter(galleryAdapter);
        galleryAdapter.a(R.id.ll_mask, R.id.iv_img);
        galleryAdapter.j = this::onImageItemClick;

        labelAdapter = new GiftAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((PersonalInformationBinding) binding).rvGifts.setLayoutManager(manager);
        ((PersonalInformationBinding) binding).rvGifts.setAdapter(labelAdapter);

        ((PersonalInformationBinding) binding).networkState.errorView.setOnClickListener(v -> loadData());
        // SayHiCallback uses hiHelper to show a popup when a greeting fails with code 14.
        hiHelper = new PopupManager(this);

        startRingAnimation();

        // The guide overlay appears only when the stored flag equals 1; tapping rlGuideVideo hides
        // it again.
        if (UserPrefs.getInstance().getNeedGuide() == 1) {
            ((PersonalInformationBinding) binding).rlGuide.setVisibility(View.VISIBLE);
        }

        loadData();
        EventBus.getDefault().register(this);
    }

    public boolean destroyed;

    /**
     * Releases everything registered under this.toString(): the call and greeting callbacks, the
     * listeners and the membership request from getVipEvent. It then unregisters from EventBus
     * before calling super.onDestroy().
     */
    @Override
    public void onDestroy() {
        View view = getCurrentFocus();
        // Set first, so an animation that ends after this point does not start another run.
        destroyed = true;

        if (view != null) {
            view.clearFocus();
        }

        CallbackManager.getInstance().removeCallbacks(this.toString());
        ListenerRegistry.getInstance().remove(this.toString());

        EventBus.getDefault().unregister(this);

        MemberManager.getInstance().removeMember(this.toString());

        super.onDestroy();
    }

    // Restarts itself after each run until the activity is destroyed
    public final void startRingAnimation() {
        // A new AnimatorSet is inflated for every run and aimed at ivVideoTalk, so each run starts
        // from the animator resource's initial values.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.animator_phone_incoming_call);
        set.setTarget(((PersonalInformationBinding) binding).ivVideoTalk);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Android also calls onAnimationEnd after onAnimationCancel, so a cancelled run
            // restarts too unless destroyed is already true.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!destroyed) {
                    startRingAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * Empty until onCreate reads it from the intent; it is passed to the presenter, the report
     * popup and the greeting request.
     */
    public String userId = "";

    /**
     * Handles taps on ll_mask and iv_img, the two ids passed to galleryAdapter in onCreate. The
     * mask opens the VIP page with argument "5"; the image plays the video at that position, using
     * its name and code.
     */
    public void onImageItemClick(h.d.a.c.a.d adapter, View view, int position) {
        if (view.getId() == R.id.ll_mask) {
            VipActivity2.start(activity, "5");
        } else if (view.getId() == R.id.iv_img) {
            VideoPlayActivity.start(activity, galleryAdapter.a_4.get(position).name,
                    galleryAdapter.a_4.get(position).code);
        }
    }

    public final h.c.a.r.f_2 imageOptions = new h.c.a.r.f_2()
            .m(R.mipmap.personal_bg_placeholder)
            .h(R.mipmap.personal_bg_placeholder);

    public PopupManager hiHelper;
    public GiftAdapter labelAdapter;

    /**
     * Uses the same mask rule as onImageItemClick, while a tap on a photo opens
     * ImagePreviewActivity.
     */
    public void onPhotoItemClick(h.d.a.c.a.d adapter, View view, int position) {
        if (view.getId() == R.id.ll_mask) {
            VipActivity2.start(activity, "5");
        } else if (view.getId() == R.id.iv_photo) {//点击照片查看大图
            ArrayList<String> photoList = new ArrayList<>();
            // With editMode true the whole list is previewed: with 4 photos and a tap on position
            // 2, all 4 names are sent and the preview opens at index 2. With editMode false only
            // position 0 opens, as a one-item list starting at index 0.
            if (photoAdapter.editMode) {
                for (ReferenceBean entry : photoAdapter.a_4) {
                    photoList.add(entry.name);
                }

                ImagePreviewActivity.start(activity, photoList, position);
            } else {
                if (position == 0) {//照片列表第一张开放查看
                    photoList.add(photoAdapter.a_4.get(position).name);

                    ImagePreviewActivity.start(activity, photoList, position);
                }
                //其余照片无反应
            }
        }
    }
}
