/*
 * Shows the signed-in user's profile page and keeps it current. Views are looked up once into a
 * ProfileDetailBinding, and clicks on them open other screens. Data arrives through the MineView
 * callbacks after onResume asks the presenter for it, and VipStatusCallback toggles the membership
 * views. A cached RecordDetailBean fills the page before any network result arrives. Token and
 * Ticket events from EventBus trigger a fresh fetch between initView and onDestroy.
 */
package app.mine.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.home.activity.RankActivity;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;
import com.raltavik.tinkme.mine.activity.EditInformationActivity;
import com.raltavik.tinkme.mine.activity.LinkThirdActivity;
import com.raltavik.tinkme.mine.activity.PaymentHistoryActivity;
import com.raltavik.tinkme.mine.activity.SettingActivity;
import com.raltavik.tinkme.mine.activity.SystemNotificationActivity;
import com.raltavik.tinkme.mine.activity.UploadAvatarActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;
import com.raltavik.tinkme.mine.activity.VisitorActivity;
import com.raltavik.tinkme.relation.activity.RelationActivity;

import app.core.Logger;
import app.im.bootstrap.ToastUtils;
import app.model.remote.FlagTextBean;
import app.model.remote.RangeBean;
import app.model.remote.RecordDetailBean;
import app.model2.Tag;
import app.model2.Ticket;
import app.model2.Token;
import app.presenter.MineView;
import app.presenter.MinePresenter;
import app.presenter.MinePresenterImpl;
import app.ui.binding.ProfileDetailBinding;
import app.user.UserPrefs;
import app.user.manager.MemberManager;

import mvp.base.PresenterFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile page of the signed-in user. Views come from inflateBinding, data from the presenter through
 * the MineView callbacks, and refresh requests through EventBus.
 */
public class MineFragment extends PresenterFragment<ProfileDetailBinding, MinePresenter> implements MineView, View.OnClickListener {
    /**
     * Used by refreshUserInfo when userInfo.status equals "1". Loading and failure show the male
     * placeholder, and the avatar is cropped to a circle.
     */
    public final RequestOptions maleRequestOptions = new RequestOptions()
            .error(R.mipmap.mine_male_placeholder)
            .placeholder(R.mipmap.mine_male_placeholder)
            .circleCrop();

    /**
     * Used for every other status, including a null status, because TextUtils.equals(null, "1") is
     * false.
     */
    public final RequestOptions femaleRequestOptions = new RequestOptions()
            .error(R.mipmap.mine_female_placeholder)
            .placeholder(R.mipmap.mine_female_placeholder)
            .circleCrop();

    /**
     * Bean behind the profile views. It stays null until initData finds a stored bean or
     * showUserDetail receives one. refreshUserInfo reads it without a check, so it must be set
     * before that call.
     */
    public RecordDetailBean userInfo;

    /**
     * Inflates with attachToRoot false and looks up every required view in a fixed order. A
     * binding is built only if all of them exist; otherwise it throws a NullPointerException
     * naming the first missing id.
     */
    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_mine, container, false);
        // Holds the id of the latest lookup, so after a break it still names the view that was not
        // found.
        int id;
        // leaves the block at the first view the layout lacks
        missingView:
        {
            id = R.id.iv_arrow;
            ImageView ivArrow = root.findViewById(id);
            if (ivArrow == null) break missingView;
            id = R.id.iv_avatarBg;
            ImageView ivAvatarBg = root.findViewById(id);
            if (ivAvatarBg == null) break missingView;
            id = R.id.iv_country;
            ImageView ivCountry = root.findViewById(id);
            if (ivCountry == null) break missingView;
            id = R.id.iv_headerCamera;
            ImageView ivHeaderCamera = root.findViewById(id);
            if (ivHeaderCamera == null) break missingView;
            id = R.id.iv_headerImg;
            ImageView ivHeaderImg = root.findViewById(id);
            if (ivHeaderImg == null) break missingView;
            id = R.id.iv_notify;
            ImageView ivNotify = root.findViewById(id);
            if (ivNotify == null) break missingView;
            id = R.id.iv_notifyCircle;
            View ivNotifyCircle = root.findViewById(id);
            if (ivNotifyCircle == null) break missingView;
            id = R.id.iv_vip;
            ImageView ivVip = root.findViewById(id);
            if (ivVip == null) break missingView;
            id = R.id.iv_vipIcon;
            ImageView ivVipIcon = root.findViewById(id);
            if (ivVipIcon == null) break missingView;
            id = R.id.ll_attach;
            LinearLayout llAttach = root.findViewById(id);
            if (llAttach == null) break missingView;
            id = R.id.ll_attention;
            LinearLayout llAttention = root.findViewById(id);
            if (llAttention == null) break missingView;
            id = R.id.ll_buddy;
            LinearLayout llBuddy = root.findViewById(id);
            if (llBuddy == null) break missingView;
            id = R.id.ll_diamonds;
            FrameLayout llDiamonds = root.findViewById(id);
            if (llDiamonds == null) break missingView;
            id = R.id.ll_fans;
            LinearLayout llFans = root.findViewById(id);
            if (llFans == null) break missingView;
            id = R.id.ll_follow;
            LinearLayout llFollow = root.findViewById(id);
            if (llFollow == null) break missingView;
            id = R.id.ll_member;
            FrameLayout llMember = root.findViewById(id);
            if (llMember == null) break missingView;
            id = R.id.ll_ranking;
            FrameLayout llRanking = root.findViewById(id);
            if (llRanking == null) break missingView;
            id = R.id.ll_vip;
            LinearLayout llVip = root.findViewById(id);
            if (llVip == null) break missingView;
            id = R.id.llt_name;
            LinearLayout lltName = root.findViewById(id);
            if (lltName == null) break missingView;
            id = R.id.rl_edit_info;
            RelativeLayout rlEditInfo = root.findViewById(id);
            if (rlEditInfo == null) break missingView;
            id = R.id.rl_pay_history;
            RelativeLayout rlPayHistory = root.findViewById(id);
            if (rlPayHistory == null) break missingView;
            id = R.id.rl_setting;
            RelativeLayout rlSetting = root.findViewById(id);
            if (rlSetting == null) break missingView;
            id = R.id.rl_visitors;
            RelativeLayout rlVisitors = root.findViewById(id);
            if (rlVisitors == null) break missingView;
            id = R.id.rlt_notify;
            RelativeLayout rltNotify = root.findViewById(id);
            if (rltNotify == null) break missingView;
            id = R.id.rlt_portrait;
            RelativeLayout rltPortrait = root.findViewById(id);
            if (rltPortrait == null) break missingView;
            id = R.id.rlt_title;
            RelativeLayout rltTitle = root.findViewById(id);
            if (rltTitle == null) break missingView;
            id = R.id.tv_attention;
            TextView tvAttention = root.findViewById(id);
            if (tvAttention == null) break missingView;
            id = R.id.tv_buddy;
            TextView tvBuddy = root.findViewById(id);
            if (tvBuddy == null) break missingView;
            id = R.id.tv_copy;
            TextView tvCopy = root.findViewById(id);
            if (tvCopy == null) break missingView;
            id = R.id.tv_diamonds;
            AppCompatTextView tvDiamonds = root.findViewById(id);
            if (tvDiamonds == null) break missingView;
            id = R.id.tv_fans;
            TextView tvFans = root.findViewById(id);
            if (tvFans == null) break missingView;
            id = R.id.tv_id;
            TextView tvId = root.findViewById(id);
            if (tvId == null) break missingView;
            id = R.id.tv_member;
            AppCompatTextView tvMember = root.findViewById(id);
            if (tvMember == null) break missingView;
            id = R.id.tv_mine_login;
            TextView tvMineLogin = root.findViewById(id);
            if (tvMineLogin == null) break missingView;
            id = R.id.tv_name;
            TextView tvName = root.findViewById(id);
            if (tvName == null) break missingView;
            id = R.id.tv_raking;
            AppCompatTextView tvRaking = root.findViewById(id);
            if (tvRaking == null) break missingView;
            id = R.id.tv_recent_visitors_num;
            TextView tvRecentVisitorsNum = root.findViewById(id);
            if (tvRecentVisitorsNum == null) break missingView;
            id = R.id.tv_VipSurplus;
            TextView tvVipSurplus = root.findViewById(id);
            if (tvVipSurplus == null) break missingView;
            // The root is cast to ScrollView, so a layout with a different root type fails here
            // with a ClassCastException.
            binding = new ProfileDetailBinding((ScrollView) root, ivArrow, ivAvatarBg,
                    ivCountry, ivHeaderCamera, ivHeaderImg, ivNotify, ivNotifyCircle,
                    ivVip, ivVipIcon, llAttach, llAttention, llBuddy,
                    llDiamonds, llFans, llFollow, llMember,
                    llRanking, llVip, lltName, rlEditInfo,
                    rlPayHistory, rlSetting, rlVisitors, rltNotify,
                    rltPortrait, rltTitle, tvAttention, tvBuddy,
                    tvCopy, tvDiamonds, tvFans, tvId, tvMember,
                    tvMineLogin, tvName, tvRaking, tvRecentVisitorsNum, tvVipSurplus);
            // Returning here skips the throw below, which is reached only through a break.
            return;
        }
        // getResourceName turns the failing id into a readable name for the exception message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the fragment's binding typed as ViewBinding, so VipStatusCallback casts it back to
     * ProfileDetailBinding.
     */
    public static ViewBinding getVipShowBinding(MineFragment fragment) {
        return fragment.binding;
    }
    /**
     * Returns the same binding as getVipShowBinding; the two differ only in name.
     */
    public static ViewBinding getVipHideBinding(MineFragment fragment) {
        return fragment.binding;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Listeners go on views from inflateBinding, so that must already have set binding.
        new MinePresenterImpl(this);
        // EventBus rejects a second registration of the same subscriber. This call therefore pairs
        // with the unregister in onDestroy, and events are delivered only in between.
        EventBus.getDefault().register(this);
        // Each view below routes to onClick, which dispatches on the clicked view's id. An id with
        // no case falls to default and does nothing.
        binding.relativeThree.setOnClickListener(this);
        binding.frameTwo.setOnClickListener(this);
        binding.relativeFour.setOnClickListener(this);
        binding.frameOne.setOnClickListener(this);
        binding.imageFive.setOnClickListener(this);
        binding.imageFour.setOnClickListener(this);
        binding.relativeTwo.setOnClickListener(this);
        binding.relativeOne.setOnClickListener(this);
        binding.frameThree.setOnClickListener(this);
        binding.relativeFive.setOnClickListener(this);
        binding.layoutThree.setOnClickListener(this);
        binding.layoutTwo.setOnClickListener(this);
        binding.layoutFour.setOnClickListener(this);
        binding.layoutSeven.setOnClickListener(this);
        binding.textThree.setOnClickListener(this);
        binding.textEight.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Fills the page from the stored bean so it is not blank while onResume's fetch runs. With
        // nothing stored, the views keep their layout defaults.
        RecordDetailBean userInfo = UserPrefs.getInstance().getUserInfo();
        if (userInfo != null) {
            this.userInfo = userInfo;
            refreshUserInfo();
        }
    }

    /**
     * If any entry has selected set, textEight is hidden; otherwise it is shown. An empty list has
     * no selected entry, so textEight becomes visible. A null list leaves it untouched.
     */
    @Override
    public void showBindList(List<FlagTextBean> list) {
        if (list == null)
            return;
        boolean isMobile = false;
        for (int i = 0; i < list.size(); i++) {
            FlagTextBean flagTextBean = list.get(i);
            if (flagTextBean.selected) {
                isMobile = true;
                break;
            }
        }
        if (isMobile) {
            binding.textEight.setVisibility(View.GONE);
        } else {
            binding.textEight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed fetch leaves textEight as last set.
     */
    @Override
    public void showBindListError() {
    }

    @Override
    public void showUserDetail(RecordDetailBean bean) {
        if (bean != null) {
            // Stored so that a later initData shows this bean. A null bean changes
            // nothing.
            UserPrefs.getInstance().saveUserInfo(bean);
            // Other subscribers receive the Tag event. This class subscribes only to Token and
            // Ticket, so the post does not trigger another fetch here.
            EventBus.getDefault().post(new Tag());
            this.userInfo = bean;
            refreshUserInfo();
        }
    }

    @Override
    public void showUserDetailError() {
        Logger.logError("MineFragment", "get user detail failed");
    }

    /**
     * Writes minValue, maxValue and stepValue into three counters as plain decimal strings.
     */
    @Override
    public void showAttentionNumber(RangeBean rangeBean) {
        binding.textTwo.setText(String.valueOf(rangeBean.minValue));
        binding.textOne.setText(String.valueOf(rangeBean.maxValue));
        binding.textFive.setText(String.valueOf(rangeBean.stepValue));
    }

    @Override
    public void showUnreadSysMsgSize(Integer size) {
        // A null, zero or negative count hides the divider, while a count of 3 shows it. Opening
        // the notifications from onClick also hides it.
        if (size != null && size > 0) {
            binding.divider.setVisibility(View.VISIBLE);
        } else {
            binding.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUnreadSysMsgError() {
    }

    /**
     * Each case opens one screen; some also update views first. The relation screen gets 1 for
     * attention, 2 for fans and 0 for buddy.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mine_login:
                LinkThirdActivity.start(getActivity());
                break;
            case R.id.rlt_notify:
                // Hidden at once on opening the notifications; the next showUnreadSysMsgSize call
                // sets it again from the server count.
                binding.divider.setVisibility(View.GONE);
                SystemNotificationActivity.start(getActivity());
                break;
            case R.id.iv_headerImg:
            case R.id.iv_headerCamera:
                UploadAvatarActivity.start(context);
                break;
            case R.id.llt_name:
            case R.id.rl_edit_info:
                EditInformationActivity.start(context);
                break;
            case R.id.ll_diamonds:
                DiamondsActivity.start(context);
                break;
            case R.id.ll_member:
                VipActivity.start(context, "2");
                break;
            case R.id.ll_ranking:
                RankActivity.start(getContext());
                break;
            case R.id.ll_attention:
                RelationActivity.start(context, 1);
                break;
            case R.id.ll_fans:
                RelationActivity.start(context, 2);
                break;
            case R.id.ll_buddy:
                RelationActivity.start(context, 0);
                break;
            case R.id.rl_pay_history:
                PaymentHistoryActivity.start(getActivity());
                break;
            case R.id.rl_setting:
                SettingActivity.start(context);
                break;
            case R.id.rl_visitors:
                VisitorActivity.start(context);
                // Zeroing weight keeps the badge hidden if refreshUserInfo runs again with this
                // bean. It only reappears after a new bean arrives with a positive weight.
                if (userInfo != null) {
                    userInfo.weight = 0;
                }
                binding.textEleven.setVisibility(View.GONE);
                break;
            case R.id.tv_copy:
                // With no user info there is no id to copy, so the click does nothing.
                if (userInfo == null) {
                    break;
                }
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies userInfo.region as plain text under the label "id", the same value shown
                // in textSix.
                cmb.setPrimaryClip(ClipData.newPlainText("id", userInfo.region));
                ToastUtils.showToast(R.string.copy_succeeded);
                break;
            default:
                break;
        }
    }

    /**
     * A Token event refetches the user detail; the result comes back through showUserDetail or
     * showUserDetailError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getModifyUserEvent(Token token) {
        presenter.getUserDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(Ticket vip) {
        // A Ticket event refetches membership under the same key onResume uses. VipStatusCallback
        // then updates the VIP views.
        MemberManager.getInstance().fetchMember(this.toString(), new VipStatusCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the same toString key that fetchMember used, then stops EventBus delivery, so
        // neither path reaches this fragment after destruction.
        MemberManager.getInstance().remove(this.toString());
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume requests fresh unread count, bind list, user detail, membership and
        // attention counts. Each result arrives through its MineView method or VipStatusCallback.
        presenter.getUnreadSysMsgSize();
        presenter.getBindList();
        presenter.getUserDetail();
        MemberManager.getInstance().fetchMember(this.toString(), new VipStatusCallback(this));
        if (presenter != null) {
            presenter.getAttentionNumber();
        }
    }

    /**
     * Requires a non-null userInfo. It loads the avatar from summary, sets the name from category,
     * and formats region into the user_id string.
     */
    public final void refreshUserInfo() {
        if (TextUtils.equals(userInfo.status, "1")) {
            Glide.with(this).load(userInfo.summary).apply(maleRequestOptions).into(binding.imageFive);
        } else {
            Glide.with(this).load(userInfo.summary).apply(femaleRequestOptions).into(binding.imageFive);
        }
        binding.textNine.setText(userInfo.category);
        binding.textSix.setText(getString(R.string.user_id, userInfo.region));
        // Badge rule: a weight of 0 or less hides textEleven, 42 shows "42", and 150 is capped to
        // "99+".
        if (userInfo.weight > 0) {
            if (userInfo.weight > 99) {
                binding.textEleven.setText("99+");
            } else {
                binding.textEleven.setText(userInfo.weight + "");
            }
            binding.textEleven.setVisibility(View.VISIBLE);
        } else {
            binding.textEleven.setVisibility(View.GONE);
        }
    }

    public void onLoadFinished() {

    }
}
