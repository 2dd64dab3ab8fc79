/*
 * Shows another user's profile. onCreate wires clicks and three horizontal lists, then loadData
 * asks the presenter for the user named by the "intent_key_user_id" extra, and showInfo or
 * showInfoError swaps the progress view for the content or the retry view. showInfo stores the
 * result in userInfo, which the call, message and say-hi handlers and the two callback classes
 * read later. Registrations made with toString() as key are removed under the same key in
 * onDestroy. A self-restarting animation runs on the video-call icon until destroyed is set.
 */
package app.gallery.viewer;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milero.michat.ui.TalkActivity;
import com.raltavik.tinkme.R;

import app.ui.binding.PersonalInformationBinding;
import app.model.remote.ChoiceBean;
import app.model.remote.ExtendedDetailBean;
import app.model.remote.ReferenceBean;
import app.model.remote.ResultBean;
import app.model.remote.TimeBean;
import app.model2.Ticket;
import app.ui.profile.adapter.GiftAdapter;
import app.ui.profile.adapter.PhotoAdapter;
import app.ui.profile.adapter.VideoAdapter;
import app.im.bootstrap.ToastUtils;
import app.callback.ListenerRegistry;
import app.callback.PopupManager;
import app.user.UserPrefs;
import app.user.callback.ResultCallback;
import app.user.manager.CallbackManager;
import app.user.manager.MemberManager;
import app.ui.mvp.PersonalInfoPresenter;
import app.ui.mvp.PersonalInfoPresenterImpl;
import app.ui.mvp.PersonalInfoView;
import app.feedback.ui4.VideoActivity2;
import app.vip.ui2.VipActivity2;
import h.q.a.i.e.popup.ReportPopup;
import h.q.a.i.e.transform.ImageLoader;
import common.util.StringUtils;
import mvp.base.PresenterActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import p.a.a.c;
import p.a.a.j_2;

public class PersonalInfoActivity2 extends PresenterActivity<PersonalInfoPresenter> implements View.OnClickListener, PersonalInfoView {

    /**
     * Filled from the intent in onCreate and passed to the presenter, the report popup and the
     * say-hi request.
     */
    public String userId = "";
    public GiftAdapter tagAdapter;// 标签适配器
    public PopupManager popupHelper;
    /**
     * Null until showInfo runs; the call and message clicks dereference it, so they depend on a
     * finished load.
     */
    public ExtendedDetailBean userInfo;
    /**
     * Set in onDestroy so the loop in startIncomingAnimation stops restarting itself.
     */
    public boolean destroyed;
    /**
     * Holds the video items; onImageItemClick reads videoUrl and coverUrl from it.
     */
    public VideoAdapter imageAdapter;
    public PhotoAdapter photoAdapter;
    public Activity activity;
    public final h.c.a.r.f_2 placeholderOptions =
            new h.c.a.r.f_2().m(R.mipmap.personal_bg_placeholder).h(R.mipmap.personal_bg_placeholder);

    /**
     * Puts the id under the "intent_key_user_id" extra that onCreate reads back.
     */
    public static void start(Context context, String userId) {
        StringUtils.startActivityWithExtra(context, PersonalInfoActivity2.class, "intent_key_user_id", userId);
    }

    @Override
    public PersonalInformationBinding inflateBinding() {
        return PersonalInformationBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean isStatusBarTranslucent() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept as a field so listener lambdas and callbacks can start other screens from this
        // activity.
        activity = this;
        userId = getIntent().getStringExtra("intent_key_user_id");
        presenter = new PersonalInfoPresenterImpl(this);

        binding.ivMore.setOnClickListener(this);
        binding.rlVideoTalk.setOnClickListener(this);
        binding.ivMsg.setOnClickListener(this);
        binding.ivHi.setOnClickListener(this);
        binding.ivBackUp.setOnClickListener(this);
        binding.rlGuideVideo.setOnClickListener(this);

        // 初始化相册列表
        photoAdapter = new PhotoAdapter(this);
        binding.rvPhoto.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.rvPhoto.setAdapter(photoAdapter);
        photoAdapter.a(R.id.ll_mask, R.id.iv_photo);

        // Item clicks route to onPhotoItemClick, which tells the mask view from the photo by view
        // id.
        photoAdapter.j = this::onPhotoItemClick;

        // 初始化视频列表
        imageAdapter = new VideoAdapter(this);
        binding.rvVideo.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.rvVideo.setAdapter(imageAdapter);
        imageAdapter.a(R.id.ll_mask, R.id.iv_img);
        imageAdapter.j = this::onImageItemClick;

        tagAdapter = new GiftAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvGifts.setLayoutManager(linearLayoutManager);
        binding.rvGifts.setAdapter(tagAdapter);

        // 重新点击加载
        binding.networkState.retryView.setOnClickListener(view -> loadData());

        popupHelper = new PopupManager(this);

        // Started before data loads, and it keeps looping until onDestroy sets destroyed.
        startIncomingAnimation();
        // 需要导航提示
        if (UserPrefs.getInstance().getNeedGuide() == 1) {
            // The guide overlay shows only when the stored need-guide flag is 1; tapping
            // rlGuideVideo hides it in onClick.
            StringUtils.showGuide(binding.rlGuide, 0, 0);
        }

        // showInfo and showInfoError are the view methods that later replace the progress view
        // shown here.
        loadData();
        c.c().j(this);
    }

    @Override
    public void onDestroy() {
        View v = getCurrentFocus();
        // Set first so that an animation end arriving from here on no longer restarts the loop.
        destroyed = true;

        if (v != null) {
            v.clearFocus();
        }

        // Each removal uses toString(), the same key passed to requestStatus, requestItem and
        // fetchMember, so changing the key on one side leaves registrations behind.
        CallbackManager.getInstance().removeCallbacks(toString());
        ListenerRegistry.getInstance().remove(toString());
        c.c().l(this);
        MemberManager.getInstance().remove(toString());
        super.onDestroy();
    }

    @j_2(threadMode = ThreadMode.MAIN)
    public void getVipEvent(Ticket vipEvent) {
        // Fetched under this activity's toString() key, which matches the MemberManager removal in
        // onDestroy.
        MemberManager.getInstance().fetchMember(this.toString(), new ResultCallback() {
            @Override
            public void onSuccess(Object info) {
                TimeBean openTimeBean = (TimeBean) info;
                boolean status = openTimeBean.visible;
                // Guards against an event that arrives before onCreate builds the adapters.
                if (imageAdapter == null || photoAdapter == null) {
                    return;
                }
                // visible becomes editMode on both lists; for photos, editMode true lets any
                // tapped photo open the full pager (see onPhotoItemClick).
                imageAdapter.editMode = status;
                imageAdapter.notifyDataSetChanged();

                photoAdapter.editMode = status;
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int resultType, String msg) {
                ToastUtils.logEvent("PersonalInfoActivity",
                        "getVipAfterRecharge", 1019,
                        StringUtils.buildMessage("code: ", resultType, ", msg: ", msg));
            }
        });
    }

    /**
     * Hides the content and shows progress before the request, so stale data is not shown during a
     * reload.
     */
    public final void loadData() {
        binding.progress.setVisibility(View.VISIBLE);
        binding.slContent.setVisibility(View.GONE);
        presenter.loadInfo(userId);
    }

    @Override
    public void showInfo(ResultBean resBean) {
        binding.ivMore.setVisibility(View.VISIBLE);
        binding.progress.setVisibility(View.GONE);
        binding.networkState.retryView.setVisibility(View.GONE);
        binding.slContent.setVisibility(View.VISIBLE);

        ExtendedDetailBean userBean = resBean.detail;
        userInfo = userBean;
        // 背景
        if (!TextUtils.isEmpty(userBean.region)) {
            // A non-empty region is loaded as the background image; otherwise a bundled background
            // is picked from note.
            h.c.a.b.h(this).o(userBean.region).a(placeholderOptions).I(binding.ivPhotoBg);
        } else {
            int res = R.mipmap.female_bg;
            // note "1" picks the male background; every other value, including "2", keeps the
            // female default.
            if (userBean.note.equals("1")) {
                res = R.mipmap.male_bg;
            }
            h.c.a.b.h(this).n(res).a(placeholderOptions).I(binding.ivPhotoBg);
        }

        // 国家
        ImageLoader.loadPlain(activity, userBean.description, binding.ivCountry);
        // 用户名
        binding.tvUserName.setText(userBean.category);
        // 性别
        if (userBean.note.equals("2")) {
            // note "2" shows the female icon and any other value the male one, so a note of "1"
            // gives the male background and the male icon.
            binding.ivSex.setImageResource(R.drawable.female_tv_left_drawable);
        } else {
            binding.ivSex.setImageResource(R.drawable.male_flag_visitor);
        }
        // 年龄
        StringUtils.setTextAppend(new StringBuilder(), userBean.rank, "", binding.tvAgeSex);

        // 显示私信按钮或打招呼按钮
        if (userBean.visible) {
            // Shows the message button when visible is true and say-hi otherwise, so exactly one
            // is shown; SayHiCallback switches to message after a successful hi.
            binding.ivMsg.setVisibility(View.VISIBLE);
            binding.ivHi.setVisibility(View.GONE);
        } else {
            binding.ivMsg.setVisibility(View.GONE);
            binding.ivHi.setVisibility(View.VISIBLE);
        }
        binding.rlVideoTalk.setVisibility(View.VISIBLE);

        // 是否在线
        if (userInfo.enabled) {
            // enabled shows the status row; archived then picks the busy label over online.
            binding.llOnline.setVisibility(View.VISIBLE);
            if (userInfo.archived) {
                binding.tvState.setText(getResources().getString(R.string.busy));
                binding.ivState.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);
            } else {
                binding.tvState.setText(getResources().getString(R.string.online));
                binding.ivState.setBackgroundResource(R.drawable.personal_online);
            }
        } else {
            binding.llOnline.setVisibility(View.GONE);
        }

        // id
        if (userBean.id != 0) {
            // Concatenating with "" turns the numeric id into text; an id of 0 leaves llId as it
            // was.
            binding.tvId.setText("" + userBean.id);
            binding.llId.setVisibility(View.VISIBLE);
        }

        // 上次在线时间
        String lastOnlineStr;
        // Locale.US keeps the digits Western whatever the device language; the pattern gives
        // year.month.day followed by 24-hour time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
        lastOnlineStr = sdf.format(userInfo.timestamp);
        binding.tvLastOnlineTime.setText(lastOnlineStr);
        StringUtils.setTextAppendUnit(new StringBuilder(), userInfo.width, "cm", binding.tvHeight);
        StringUtils.setTextAppendUnit(new StringBuilder(), userInfo.height, "kg", binding.tvWeight);

        // 设置显示还是隐藏图片和视频
        photoAdapter.editMode = resBean.flag;
        photoAdapter.notifyDataSetChanged();

        imageAdapter.editMode = resBean.flag;
        imageAdapter.notifyDataSetChanged();

        // The visibility checks at the end read a_4 after these calls.
        photoAdapter.u(resBean.entries);

        imageAdapter.u(resBean.items);

        // 对方标签
        List<ChoiceBean> choiceBeans = resBean.summary.choices;
        // Tags are passed on only when present; with an empty list the adapter keeps whatever it
        // already held.
        if (choiceBeans != null && choiceBeans.size() != 0) {
            tagAdapter.u(resBean.summary.choices);
        }

        // 礼物
        StringUtils.setTextAppend(new StringBuilder(), resBean.summary.count, "", binding.tvGiftNum);

        // 没有内容时隐藏相册、视频和礼物
        binding.llPhoto.setVisibility(photoAdapter.a_4.size() > 0 ? View.VISIBLE : View.GONE);
        // Each section hides when its adapter's a_4 is empty; for example, zero videos hides
        // llVideo.
        binding.llVideo.setVisibility(imageAdapter.a_4.size() > 0 ? View.VISIBLE : View.GONE);
        binding.llGift.setVisibility(tagAdapter.a_4.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showInfoError(int code, String msg) {
        // Leaves the content hidden and offers retry; code and msg are not shown.
        binding.progress.setVisibility(View.GONE);
        binding.networkState.retryView.setVisibility(View.VISIBLE);
        binding.slContent.setVisibility(View.GONE);
    }

    /**
     * Tapping the mask opens the VIP page with source "5"; tapping the image plays the video at
     * that position with its cover.
     */
    public void onImageItemClick(h.d.a.c.a.d adapter, View view, int position) {
        if (view.getId() == R.id.ll_mask) {
            VipActivity2.startWithSource(activity, "5");
        } else if (view.getId() == R.id.iv_img) {
            VideoActivity2.start(activity,
                    imageAdapter.a_4.get(position).videoUrl, imageAdapter.a_4.get(position).coverUrl);
        }
    }

    public void onPhotoItemClick(h.d.a.c.a.d adapter, View view, int position) {
        if (view.getId() == R.id.ll_mask) {
            VipActivity2.startWithSource(activity, "5");
        } else if (view.getId() == R.id.iv_photo) {
            ArrayList<String> list = new ArrayList<>();
            // With editMode true, every photo name goes to the pager, which opens at the tapped
            // index; tapping position 2 of 4 opens 4 images at index 2.
            if (photoAdapter.editMode) {
                for (ReferenceBean referenceBean : photoAdapter.a_4) {
                    list.add(referenceBean.name);
                }
                ImagePagerActivity.launch(activity, list, position);
            } else {
                // Without editMode only the first photo opens, as a one-item list; taps on other
                // positions do nothing.
                if (position == 0) {
                    list.add(photoAdapter.a_4.get(position).name);
                    ImagePagerActivity.launch(activity, list, position);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == binding.ivMore) {
            // Report popup for the viewed user, shown centred on the root view.
            new ReportPopup(this, userId, 1)
                    .showAtCenter(binding.rootView);
        } else if (view == binding.rlVideoTalk) {
            String toUserCode = userInfo.code;
            // Loading stays up until AllowCallCallback dismisses it in any of its three outcomes.
            showLoading();
            CallbackManager.getInstance().requestStatus(toString(), toUserCode, "videoChat", new AllowCallCallback(this, "videoChat"));
        } else if (view == binding.ivHi) {
            // SayHiCallback dismisses this loading and swaps ivHi for ivMsg on success.
            showLoading();
            CallbackManager.getInstance().requestItem(toString(), userId, new SayHiCallback(this, userId));
        } else if (view == binding.ivMsg) {
            TalkActivity.launch(activity, userInfo);
        } else if (view == binding.ivBackUp) {
            finish();
        } else if (view == binding.rlGuideVideo) {
            binding.rlGuide.setVisibility(View.GONE);
        }
    }

    public final void startIncomingAnimation() {
        // The set is reloaded from the resource on every round, because each end makes a new call
        // here instead of repeating this instance.
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.animator_phone_incoming_call);
        animatorSet.setTarget(binding.ivVideoTalk);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting only while not destroyed ends the loop once onDestroy has run.
                if (!destroyed) {
                    startIncomingAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

}
