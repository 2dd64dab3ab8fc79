/*
 * Shows the user's level screen: a level icon, a gradient level label, a progress bar and a table
 * of level rows. initViews wires the back button and sets up the table with an adapter, and
 * initPresenter asks the profile-card presenter for data, which arrives in showProfileCard or
 * showProfileCardError. showProfileCard fills levelAdapter, so it relies on initViews having
 * created it.
 */
package com.raltavik.tinkme.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.GradientTextView;

import mvp.base.PresenterActivity;
import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.ActivityUserLevelBinding;
import app.ui.adapter2.LevelTableAdapter;
import app.presenter.ProfileCardPresenter;
import app.presenter.ProfileCardPresenterImpl;
import app.presenter.ProfileCardView;
import app.model.remote.CountPairBean;
import app.model.remote.ListPageBean;
import app.im.bootstrap.ToastUtils;

public class UserLevelActivity extends PresenterActivity implements ProfileCardView {


    /**
     * Created empty in initViews and filled by showProfileCard with the table rows.
     */
    public LevelTableAdapter levelAdapter;

    /**
     * Looks up each of the ten required children in order, with id always set to the one being
     * checked; when all are found they are wrapped with the root FrameLayout in the binding.
     */
    @Override
    public ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_user_level, null, false);
        int id = R.id.iv_backUp;
        ImageView ivBackUp = view.findViewById(R.id.iv_backUp);
        if (ivBackUp != null) {
            id = R.id.iv_level;
            ImageView ivLevel = view.findViewById(R.id.iv_level);
            if (ivLevel != null) {
                id = R.id.levelProgressbar;
                ProgressBar levelProgressbar = view.findViewById(R.id.levelProgressbar);
                if (levelProgressbar != null) {
                    id = R.id.ll_VideoAndGift;
                    LinearLayout llVideoAndGift = view.findViewById(R.id.ll_VideoAndGift);
                    if (llVideoAndGift != null) {
                        id = R.id.ll_VoiceAndPhoto;
                        LinearLayout llVoiceAndPhoto = view.findViewById(R.id.ll_VoiceAndPhoto);
                        if (llVoiceAndPhoto != null) {
                            id = R.id.rv_levelTable;
                            RecyclerView rvLevelTable = view.findViewById(R.id.rv_levelTable);
                            if (rvLevelTable != null) {
                                id = R.id.tv_des;
                                TextView tvDes = view.findViewById(R.id.tv_des);
                                if (tvDes != null) {
                                    id = R.id.tv_howUpgrade;
                                    TextView tvHowUpgrade = view.findViewById(R.id.tv_howUpgrade);
                                    if (tvHowUpgrade != null) {
                                        id = R.id.tv_level;
                                        GradientTextView tvLevel = view.findViewById(R.id.tv_level);
                                        if (tvLevel != null) {
                                            id = R.id.tv_userLevel;
                                            TextView tvUserLevel = view.findViewById(R.id.tv_userLevel);
                                            if (tvUserLevel != null) {
                                                return new ActivityUserLevelBinding((FrameLayout) view, ivBackUp, ivLevel, levelProgressbar,
                                                        llVideoAndGift, llVoiceAndPhoto, rvLevelTable, tvDes, tvHowUpgrade, tvLevel, tvUserLevel);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup fails; for example, a missing tv_des leaves id at
        // R.id.tv_des, whose name goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The new presenter instance is not stored here; loadProfileCard is called on the inherited
     * presenter field, and the response lands in showProfileCard or showProfileCardError.
     */
    @Override
    public void initPresenter() {
        new ProfileCardPresenterImpl(this);
        ((ProfileCardPresenter) presenter).loadProfileCard();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        ((ActivityUserLevelBinding) binding).ivBackUp.setOnClickListener(v -> finish());

        // 等级表不单独滚动
        ((ActivityUserLevelBinding) binding).rvLevelTable.setLayoutManager(new LinearLayoutManager(this) {
            // The anonymous LinearLayoutManager differs from the default only in this override,
            // which turns off the table's own vertical scrolling.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The adapter starts with no rows; rows appear only once showProfileCard passes a
        // non-empty list.
        levelAdapter = new LevelTableAdapter();
        ((ActivityUserLevelBinding) binding).rvLevelTable.setAdapter(levelAdapter);
    }

    /**
     * Maps response fields onto the header: sortField is the level icon source, pageIndex follows
     * the R.string.Lv text (pageIndex 3 shows that text then 3), and pageSize becomes the bar's
     * progress, measured against the bar's own max.
     */
    @Override
    public void showProfileCard(ListPageBean listPageBean) {
        ImageLoader.loadPlainFragmentActivity(UserLevelActivity.this, listPageBean.sortField, ((ActivityUserLevelBinding) binding).ivLevel, R.drawable.place_holder_level_big_icon, R.drawable.place_holder_level_big_icon);
        ((ActivityUserLevelBinding) binding).tvLevel.gradientEnabled = true;

        ((ActivityUserLevelBinding) binding).tvLevel.setText(getResources().getString(R.string.Lv) + listPageBean.pageIndex);
        ((ActivityUserLevelBinding) binding).levelProgressbar.setProgress(listPageBean.pageSize);
        ((ActivityUserLevelBinding) binding).levelProgressbar.setVisibility(View.VISIBLE);


        // With items null or empty, the table keeps its layout visibility and the adapter is not
        // touched. Otherwise a blank CountPairBean is inserted at index 0 of the response's own
        // list, so 5 levels reach the adapter as 6 rows, the first holding the header's place.
        if (listPageBean.items != null && listPageBean.items.size() != 0) {
            ((ActivityUserLevelBinding) binding).rvLevelTable.setVisibility(View.VISIBLE);
            // 表头占位
            listPageBean.items.add(0, new CountPairBean());
            levelAdapter.setList(listPageBean.items);
        }
    }

    @Override
    public void showProfileCardError() {
        // Failure only toasts; the header and table keep whatever they showed before the request.
        ToastUtils.showToast(R.string.Net_Error);
    }
}
