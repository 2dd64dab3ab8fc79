/*
 * Shows another user's profile, loaded by the user id passed in the launching intent, and offers
 * report, call, greeting and chat actions. onCreate wires the click listeners and three horizontal
 * lists, starts the looping ring animation, then calls loadData, which asks the presenter for the
 * profile; showPersonalData or showError then fill the screen. Call and greeting taps go to
 * CallbackManager with AllowCallCallback and SayHiCallback, which read this class's public
 * binding, activity, userInfo and presenter4 fields. The toString value keys pending requests and
 * listeners, which onDestroy cancels and removes; a Ticket event refreshes both media lists'
 * compact flag from the VIP status.
 */
package app.image.preview3;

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

import app.ui.binding.PersonalInformationBinding;
import app.im.bootstrap.ToastUtils;
import app.callback.ListenerRegistry;
import app.callback.PopupManager;
import app.model.remote.ExtendedDetailBean;
import app.model.remote.ReferenceBean;
import app.model.remote.ResultBean;
import app.model.remote.TimeBean;
import app.model2.Ticket;
import mvp.base.PresenterActivity;
import app.pay.view.VipActivity2;
import app.match.adapter.item.GiftAdapter;
import app.match.adapter.item.PhotoAdapter;
import app.match.adapter.item.VideoAdapter;
import app.client.core.ui.main.profile.presenter.IPersonalInfoPresenter;
import app.match.presenter4.PersonalInfoListView;
import app.match.presenter4.PersonalInfoPresenter;
import report.VideoPlayActivity;
import app.user.UserPrefs;
import app.user.callback.ResultCallback;
import app.user.manager.CallbackManager;
import app.user.manager.MemberManager;
import h.q.a.i.e.popup.ReportPopup;
import h.q.a.i.e.transform.ImageLoader;
import app.support.text.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milero.michat.ui.TalkActivity;
import com.raltavik.tinkme.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoActivity2 extends PresenterActivity<PersonalInformationBinding> implements
        PersonalInfoListView, View.OnClickListener {

    /**
     * The user id travels as an intent extra that onCreate reads back into userId; if the extra is
     * missing, getStringExtra leaves userId null.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, PersonalInfoActivity2.class);
        intent.putExtra(INTENT_KEY_USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * Set to this in onCreate; the click handlers and both callback classes use it as the Context
     * for starting other screens.
     */
    public Activity activity;
    private static final String INTENT_KEY_USER_ID = "intent_key_user_id";
    public String userId = "";
    /**
     * The same image serves as placeholder and error image, so the backdrop shows it while loading
     * and after a failed load.
     */
    public final RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.personal_bg_placeholder).error(R.mipmap.personal_bg_placeholder);
    public PhotoAdapter photoAdapter;
    public VideoAdapter imageAdapter;
    public GiftAdapter tagAdapter;
    /**
     * Assigned by showPersonalData and null before the first successful load; the call, chat and
     * greeting paths read its code and reference.
     */
    public ExtendedDetailBean userInfo;
    // Stops the repeating ring animation once the activity is destroyed
    public boolean isDestroyed = false;
    public PopupManager presenter4;

    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    public PersonalInformationBinding createBinding() {
        return PersonalInformationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showPersonalData(ResultBean data) {
        // Switches from the loading state to content: progress and error view hidden, content and
        // the more button shown.
        binding.ivMore.setVisibility(View.VISIBLE);
        binding.progress.setVisibility(View.GONE);
        binding.networkState.errorView.setVisibility(View.GONE);
        binding.slContent.setVisibility(View.VISIBLE);
        userInfo = data.detail;

        // A non-empty region is loaded as the background image; when empty, the backdrop falls
        // back to a drawable picked by note, where "1" selects the male background.
        if (!TextUtils.isEmpty(userInfo.region)) {
            Glide.with(this).load(data.detail.region).apply(options).into(binding.ivPhotoBg);
        } else {
            Glide.with(this).load(data.detail.note.equals("1") ? R.mipmap.male_bg : R.mipmap.female_bg)
                    .apply(options)
                    .into(binding.ivPhotoBg);
        }
        ImageLoader.loadPlain(activity, userInfo.description, binding.ivCountry);
        binding.tvUserName.setText(userInfo.category);
        // Only note "2" selects the female icon, while the background above checks for "1"; any
        // value other than those two gets the female background with the male icon.
        if (userInfo.note.equals("2")) {
            binding.ivSex.setImageResource(R.drawable.female_tv_left_drawable);
        } else {
            binding.ivSex.setImageResource(R.drawable.male_flag_visitor);
        }
        binding.tvAgeSex.setText(userInfo.rank + "");
        // visible picks the message button over the hi button; SayHiCallback makes the same swap
        // after a successful greeting.
        if (userInfo.visible) {
            binding.ivMsg.setVisibility(View.VISIBLE);
            binding.ivHi.setVisibility(View.GONE);
        } else {
            binding.ivMsg.setVisibility(View.GONE);
            binding.ivHi.setVisibility(View.VISIBLE);
        }
        binding.rlVideoTalk.setVisibility(View.VISIBLE);
        // enabled shows the status row at all, and archived then chooses the busy label and icon
        // over online.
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
        // An id of 0 leaves the id row's visibility as the layout sets it.
        if (userInfo.id != 0) {
            binding.tvId.setText(userInfo.id + "");
            binding.llId.setVisibility(View.VISIBLE);
        }
        // The US locale keeps digits Western regardless of device settings;
        // SimpleDateFormat.format accepts a Date or a Number of epoch milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
        String dateStr = simpleDateFormat.format(userInfo.timestamp);
        binding.tvLastOnlineTime.setText(dateStr);
        binding.tvHeight.setText(userInfo.height + "cm");
        binding.tvWeight.setText(userInfo.width + "kg");
        // flag goes into each media adapter's compact field; onPhotoClick reads it to decide
        // whether all photos or only the first can be previewed, and getVipEvent later overwrites
        // it.
        photoAdapter.compact = data.flag;
        photoAdapter.notifyDataSetChanged();
        imageAdapter.compact = data.flag;
        imageAdapter.notifyDataSetChanged();
        photoAdapter.u(data.entries);
        imageAdapter.u(data.items);
        // The gift adapter is only given a non-null, non-empty list.
        if (data.summary.gifts != null && data.summary.gifts.size() != 0) {
            tagAdapter.u(data.summary.gifts);
        }
        binding.tvGiftNum.setText(data.summary.count + "");
        // Each section is shown only when its adapter holds at least one item.
        binding.llPhoto.setVisibility(photoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        binding.llVideo.setVisibility(imageAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        binding.llGift.setVisibility(tagAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on the main thread for each Ticket event posted between registration at the end of
     * onCreate and onDestroy. The VIP query is keyed by toString so the MemberManager cancel in
     * onDestroy can drop it, and its visible flag becomes both media adapters' compact value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(Ticket pay) {
        MemberManager.getInstance().queryVipStatus(toString(), new ResultCallback() {
            @Override
            public void onError(int liveCode, String msg) {
                ToastUtils.log("PersonalInfoActivity", "getVipAfterRecharge", 1019,
                        "code: " + liveCode + ", msg: " + msg);
            }

            @Override
            public void onSuccess(Object o) {
                boolean visible = ((TimeBean) o).visible;
                // Both adapters are built in onCreate before EventBus registration, so this check
                // only guards against an unexpected early event.
                if (imageAdapter != null && photoAdapter != null) {
                    imageAdapter.compact = visible;
                    imageAdapter.notifyDataSetChanged();
                    photoAdapter.compact = visible;
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Also the retry path: the error view's click listener set in onCreate calls this.
     */
    public final void loadData() {
        binding.progress.setVisibility(View.VISIBLE);
        binding.slContent.setVisibility(View.GONE);
        ((IPersonalInfoPresenter) presenter).loadPersonalInfo(userId);
    }

    @Override
    public void showError(int code, String msg) {
        binding.progress.setVisibility(View.GONE);
        binding.networkState.errorView.setVisibility(View.VISIBLE);
        binding.slContent.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Report, call and greeting requests are keyed by toString, matching the cancels in
        // onDestroy.
        if (view == binding.ivMore) {
            new ReportPopup(this, userId, 1).showAtCenter(binding.rootView);
        } else if (view == binding.rlVideoTalk) {
            // AllowCallCallback hides this indicator in each of its three outcomes.
            showLoading();
            // userInfo.code identifies the callee, so this assumes a profile has already loaded.
            CallbackManager.getInstance().checkAllowCall
                    (toString(), userInfo.code, "videoChat", new AllowCallCallback(this, "videoChat"));
        } else if (view == binding.ivHi) {
            showLoading();
            // SayHiCallback hides the indicator and, on success, swaps the hi button for the
            // message button.
            CallbackManager.getInstance().sayHi(toString(), userId, new SayHiCallback(this, userId));
        } else if (view == binding.ivMsg) {
            //private chat
            TalkActivity.launch(activity, userInfo);
        } else if (view == binding.ivBackUp) {
            //back
            finish();
        } else if (view == binding.rlGuideVideo) {
            binding.rlGuide.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before adapters, layout managers and listeners are built, since they and the
        // callback classes use this field as the Context.
        activity = this;
        userId = getIntent().getStringExtra(INTENT_KEY_USER_ID);
        // The presenter must exist before loadData runs at the end of onCreate.
        presenter = new PersonalInfoPresenter(this);
        binding.ivMore.setOnClickListener(this);
        binding.rlVideoTalk.setOnClickListener(this);
        binding.ivMsg.setOnClickListener(this);
        binding.ivHi.setOnClickListener(this);
        binding.ivBackUp.setOnClickListener(this);
        binding.rlGuideVideo.setOnClickListener(this);
        photoAdapter = new PhotoAdapter(this);
        binding.rvPhoto.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.rvPhoto.setAdapter(photoAdapter);
        photoAdapter.a(R.id.ll_mask, R.id.iv_photo);
        photoAdapter.setOnItemChildClickListener(this::onPhotoClick);
        imageAdapter = new VideoAdapter(this);
        binding.rvVideo.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.rvVideo.setAdapter(imageAdapter);
        imageAdapter.a(R.id.ll_mask, R.id.iv_img);
        imageAdapter.setOnItemChildClickListener(this::onImageClick);
        tagAdapter = new GiftAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvGifts.setLayoutManager(layoutManager);
        binding.rvGifts.setAdapter(tagAdapter);
        // Retries the profile load after showError revealed the error view.
        binding.networkState.errorView.setOnClickListener(view -> this.loadData());
        presenter4 = new PopupManager(this);
        startRingAnimation();
        // The guide overlay is shown only when the stored flag equals 1; tapping rlGuideVideo
        // hides it.
        if (UserPrefs.getInstance().getNeedGuide() == 1) {
            StringUtils.updateVisibility(binding.rlGuide, 0, 0);
        }
        loadData();
        // Registered last, after both adapters exist, so getVipEvent sees them set.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        View currentFocus = getCurrentFocus();
        // Set before teardown so the next onAnimationEnd stops re-launching the ring loop; the
        // cycle in progress still runs to its end.
        isDestroyed = true;
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        // Cancels pending call, greeting and VIP requests and removes listeners filed under this
        // activity's toString key, then stops event delivery before the superclass teardown.
        CallbackManager.getInstance().cancel(toString());
        ListenerRegistry.getInstance().remove(toString());
        EventBus.getDefault().unregister(this);
        MemberManager.getInstance().cancel(toString());
        super.onDestroy();
    }

    /**
     * Tapping the mask opens the VIP screen with source "5". Tapping a photo with compact true
     * previews every photo's name starting at the tapped position; with compact false only
     * position 0 opens, as a one-item list. For example, compact false and a tap on position 2
     * does nothing.
     */
    public void onPhotoClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_mask) {
            VipActivity2.start(activity, "5");
        } else if (view.getId() == R.id.iv_photo) {
            ArrayList<String> images = new ArrayList<>();
            if (photoAdapter.compact) {
                for (ReferenceBean referenceBean : photoAdapter.getData()) {
                    images.add(referenceBean.name);
                }
                ImagePreviewActivity.start(activity, images, position);
            } else {
                if (position == 0) {
                    images.add(photoAdapter.getData().get(position).name);
                    ImagePreviewActivity.start(activity, images, position);
                }
            }
        }
    }

    public void onImageClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_mask) {
            VipActivity2.start(activity, "5");
        } else if (view.getId() == R.id.iv_img) {
            // The tapped item's name and code go to the player; the mask case mirrors
            // onPhotoClick.
            VideoPlayActivity.start(activity, imageAdapter.getData().get(position).name, imageAdapter.getData().get(position).code);
        }
    }

    /**
     * Inflates a fresh AnimatorSet for each cycle and re-calls itself from onAnimationEnd while
     * isDestroyed is false, so the video-call icon rings endlessly until the activity is
     * destroyed.
     */
    public final void startRingAnimation() {
        AnimatorSet anim = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.animator_phone_incoming_call);
        anim.setTarget(binding.ivVideoTalk);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!isDestroyed) {
                    startRingAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        anim.start();
    }
}
