/*
 * Rating screen for a single user. It loads that user's profile by the IM id passed in the intent,
 * then lets the viewer pick a star rating and up to three tags and submit them. loadUserInfo
 * fetches the profile through ItemRepository, fills the header and then calls the presenter's
 * loadDetail; showList stores the tags it is given. The rating listener shows a subset of those
 * tags depending on the stars, onTagClick toggles selection among the shown ones, and the confirm
 * button sends the nickname, the whole-number rating and the selected tag ids through the
 * presenter. showEmpty shows a success toast and finishes the screen, showFailure swaps in a retry
 * view, and showError keeps the screen open with a toast.
 */
package com.raltavik.tinkme.relation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.tools.ScreenUtils;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.relation.adapter.CommentFlagManager;

import h.l.a.client.Callback;
import h.l.a.client.ItemRepository;
import app.model.UserDetail;
import mvp.base.PresenterActivity;
import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.CommentBinding;
import app.model.remote.FlagBean;
import app.relation.adapter.CommentTagAdapter;
import app.relation.adapter.SpacingDecoration;
import app.ui.order.ContentPresenter;
import app.ui.order.ContentView;
import app.ui.order.ExchangeView;
import app.im.bootstrap.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ContentView; the same presenter is also cast to ExchangeView for loading details and
 * for submitting.
 */
public class CommentUserActivity extends PresenterActivity implements ContentView {

    /**
     * Profile of the rated user; it is set in the success callback of loadUserInfo and read for
     * the nickname on submit.
     */
    public UserDetail userInfo;
    /**
     * All tags from showList, which the rating listener filters into the adapter; it stays null
     * until showList runs, so earlier rating changes leave the list unchanged.
     */
    public List<FlagBean> tags;
    public String imId;
    /**
     * Detail type from the intent; it defaults to 1 when the extra is missing, and loadDetail is
     * skipped when it is 0.
     */
    public int type = 0;
    /**
     * Kept for the Glide call and the destroyed checks in the fetch callback.
     */
    public Activity activity;
    public CommentTagAdapter flagAdapter;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        activity = this;
        imId = getIntent().getStringExtra("intent_key_im");
        type = getIntent().getIntExtra("intent_key_type", 1);
        // Assigned before any click can reach submitOrder or loadDetail, both of which go through
        // this field.
        presenter = new ContentPresenter(this);
        ((CommentBinding) binding).llNetwork.setOnClickListener(view -> loadUserInfo(imId));

        ((CommentBinding) binding).llLoading.setOnClickListener(view -> {});
        ((CommentBinding) binding).tvConfirm.setOnClickListener(view -> {
            // 未评分
            if (rating == 0) {
                // A rating of 0 means no stars have been chosen yet, since the field starts at 0.
                ToastUtils.showToast(R.string.choose_star);
                return;
            }
            // 未选择标签
            if (!hasSelectedTag()) {
                // Only tags in the adapter's current list count, so selections on tags hidden by
                // the rating filter do not pass this check.
                ToastUtils.showToast(R.string.choose_tag);
                return;
            }
            ((CommentBinding) binding).llLoading.setVisibility(View.VISIBLE);
            ((ExchangeView) presenter).submitOrder(userInfo.nickName, (int) rating, "", getSelectedTagIds());
        });
        ((CommentBinding) binding).ratingBar.setOnRatingBarChangeListener(ratingListener);
        ((CommentBinding) binding).rvFlag.setLayoutManager(new CommentFlagManager());
        // 设置item之间的间隔
        SpacingDecoration spacingDecoration = new SpacingDecoration(ScreenUtils.dip2px(this, 8));
        ((CommentBinding) binding).rvFlag.addItemDecoration(spacingDecoration);
        // Tag list adapter; the rating listener replaces its data each time the rating changes.
        flagAdapter = new CommentTagAdapter();
        ((CommentBinding) binding).rvFlag.setAdapter(flagAdapter);
        // item click listener of the tag list
        flagAdapter.setOnItemClickListener(this::onTagClick);
        // The first fetch runs on create, and a click on the network view repeats it with the same
        // id.
        loadUserInfo(imId);
    }

    // ratings up to 3 show the unchecked tags, higher ratings the checked ones
    public final RatingBar.OnRatingBarChangeListener ratingListener = (ratingBar, rating, fromUser) -> {
        // Stored for the confirm button, which truncates it to an int; for example, 4.5 is sent as
        // 4.
        this.rating = rating;
        // The split is at 3 stars: at 3 or fewer, only tags whose checked flag is false are shown,
        // and above 3 only those whose flag is true; for example, 3.5 falls in the second branch.
        if (rating <= 3) {
            if (tags == null || flagAdapter == null) {
                return;
            }
            // A new list is built each time from the same FlagBean objects, so selected flags set
            // earlier stay on those objects when they reappear.
            List<FlagBean> flagBeans = new ArrayList<>();
            for (FlagBean flag : tags) {
                if (!flag.checked) {
                    flagBeans.add(flag);
                }
            }
            flagAdapter.setList(flagBeans);
        } else {
            if (tags == null || flagAdapter == null) {
                return;
            }
            List<FlagBean> flagBeans = new ArrayList<>();
            for (FlagBean flag : tags) {
                if (flag.checked) {
                    flagBeans.add(flag);
                }
            }
            flagAdapter.setList(flagBeans);
        }
    };


    /**
     * True as soon as one displayed tag is selected; false when there is no adapter or no data.
     */
    public final boolean hasSelectedTag() {
        if (flagAdapter == null) {
            return false;
        }
        List<FlagBean> itemList = flagAdapter.getData();
        if (itemList == null) {
            return false;
        }
        for (FlagBean bean : itemList) {
            if (bean.selected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the index of each selected displayed tag in list order; the result is empty, not
     * null, when nothing can be read.
     */
    public final List<Integer> getSelectedTagIds() {
        List<Integer> ids = new ArrayList<>();
        if (flagAdapter == null) {
            return ids;
        }
        List<FlagBean> itemList = flagAdapter.getData();
        if (itemList == null) {
            return ids;
        }
        for (FlagBean bean : itemList) {
            if (bean.selected) {
                ids.add(bean.index);
            }
        }
        return ids;
    }

    /**
     * Last value from the rating bar; it starts at 0, which the confirm button treats as no
     * rating.
     */
    public float rating = 0;

    @Override
    public void showList(List<FlagBean> flags) {
        ((CommentBinding) binding).llBottom.setVisibility(View.VISIBLE);
        ((CommentBinding) binding).llLoading.setVisibility(View.GONE);
        ((CommentBinding) binding).llNetwork.setVisibility(View.GONE);
        // Only stores the tags; nothing is displayed until the rating listener filters them into
        // the adapter.
        tags = flags;
    }

    @Override
    public void showEmpty() {
        ((CommentBinding) binding).llLoading.setVisibility(View.GONE);
        // Shows the success toast and closes the screen.
        ToastUtils.showToast(R.string.evaluation_suc);
        finish();
    }

    @Override
    public void showFailure(int errorCode, String errorMsg) {
        ((CommentBinding) binding).llBottom.setVisibility(View.GONE);
        ((CommentBinding) binding).llLoading.setVisibility(View.GONE);
        ((CommentBinding) binding).llNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // Keeps the screen and the chosen rating and tags, hiding only the loading overlay so the
        // user can submit again.
        ToastUtils.showToast(R.string.evaluation_error);
        ((CommentBinding) binding).llLoading.setVisibility(View.GONE);
    }

    @Override
    public ViewBinding inflateBinding() {
        // Inflated without a parent; the root must be a RelativeLayout, because the binding
        // constructor receives it cast to one.
        View root = getLayoutInflater().inflate(R.layout.activity_comment, null, false);
        // binds the layout's views and reports the first id that is missing
        int missingId = R.id.iv_country;
        // Each lookup first records its id in missingId, so a null find leaves the id of the
        // absent view for the exception below.
        ImageView ivCountry = (ImageView) root.findViewById(R.id.iv_country);
        if (ivCountry != null) {
            missingId = R.id.iv_head;
            ImageView ivHead = (ImageView) root.findViewById(R.id.iv_head);
            if (ivHead != null) {
                missingId = R.id.iv_img;
                ImageView ivImg = (ImageView) root.findViewById(R.id.iv_img);
                if (ivImg != null) {
                    missingId = R.id.iv_sex;
                    ImageView ivSex = (ImageView) root.findViewById(R.id.iv_sex);
                    if (ivSex != null) {
                        missingId = R.id.ll_age;
                        LinearLayout llAge = (LinearLayout) root.findViewById(R.id.ll_age);
                        if (llAge != null) {
                            missingId = R.id.ll_bottom;
                            LinearLayout llBottom = (LinearLayout) root.findViewById(R.id.ll_bottom);
                            if (llBottom != null) {
                                missingId = R.id.ll_loading;
                                LinearLayout llLoading = (LinearLayout) root.findViewById(R.id.ll_loading);
                                if (llLoading != null) {
                                    missingId = R.id.ll_network;
                                    RelativeLayout llNetwork = (RelativeLayout) root.findViewById(R.id.ll_network);
                                    if (llNetwork != null) {
                                        missingId = R.id.ratingBar;
                                        AppCompatRatingBar ratingBar = (AppCompatRatingBar) root.findViewById(R.id.ratingBar);
                                        if (ratingBar != null) {
                                            missingId = R.id.rv_flag;
                                            RecyclerView rvFlag = (RecyclerView) root.findViewById(R.id.rv_flag);
                                            if (rvFlag != null) {
                                                missingId = R.id.tv_ageSex;
                                                TextView tvAgeSex = (TextView) root.findViewById(R.id.tv_ageSex);
                                                if (tvAgeSex != null) {
                                                    missingId = R.id.tv_confirm;
                                                    TextView tvConfirm = (TextView) root.findViewById(R.id.tv_confirm);
                                                    if (tvConfirm != null) {
                                                        missingId = R.id.tv_id;
                                                        TextView tvId = (TextView) root.findViewById(R.id.tv_id);
                                                        if (tvId != null) {
                                                            missingId = R.id.tv_name;
                                                            TextView tvName = (TextView) root.findViewById(R.id.tv_name);
                                                            if (tvName != null) {
                                                                // Reached only when all fourteen views were found.
                                                                return new CommentBinding((RelativeLayout) root, ivCountry,
                                                                        ivHead, ivImg, ivSex, llAge, llBottom, llLoading,
                                                                        llNetwork, ratingBar, rvFlag, tvAgeSex, tvConfirm,
                                                                        tvId, tvName);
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
                    }
                }
            }
        }
        // Every failed lookup falls through to here, where the remembered id is turned into its
        // resource name for the exception message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Toggles the tag at the clicked position of the adapter's current list; selecting is capped
     * at three tags.
     */
    public void onTagClick(BaseQuickAdapter adapter, View view, int position) {
        FlagBean flagBean = flagAdapter.getData().get(position);
        // 已被选中的标签被点击，取消选中
        if (flagBean.selected) {
            flagBean.selected = false;
        } else {
            // Counts the tags already selected in the displayed list; for example, with 3 selected
            // a fourth tap is refused with a toast, while a tap on a selected tag always clears
            // it.
            int clickTagCount = 0;
            List<FlagBean> itemList = flagAdapter.getData();
            if (itemList != null) {
                for (FlagBean flag : itemList) {
                    if (flag.selected) {
                        clickTagCount++;
                    }
                }
            }
            // 不超过3个标签
            if (clickTagCount < 3) {
                // 标签被选中
                flagBean.selected = true;
            } else {
                // 超过3个标签
                ToastUtils.showToast(R.string.choose_max_three);
            }
        }
        // Redraws the whole list so the changed selection shows; this also runs on the toast path,
        // where nothing changed.
        flagAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches one user by id and fills the header; an empty or null id returns before the loading
     * overlay appears.
     */
    public final void loadUserInfo(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        final List<String> itemIds = new ArrayList<>();
        itemIds.add(userId);
        ((CommentBinding) binding).llLoading.setVisibility(View.VISIBLE);
        // The activity's toString is passed as the first argument, together with the single-id
        // list.
        ItemRepository.InstanceHolder.INSTANCE.fetchItems(this.toString(), itemIds, new Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(int errorCode, String errorDesc) {
                ((CommentBinding) binding).llBottom.setVisibility(View.GONE);
                ((CommentBinding) binding).llLoading.setVisibility(View.GONE);
                ((CommentBinding) binding).llNetwork.setVisibility(View.VISIBLE);
                // The failure is also reported with this class name, the batchQueryUsers label and
                // the code 3000, with the code and description joined by a colon.
                ItemRepository.reportError(CommentUserActivity.class.getSimpleName(), "batchQueryUsers", 3000, errorCode + ":" + errorDesc);
            }

            @Override
            public void onSuccess(Object data) {
                // The data is cast to a raw List, and its first element to UserDetail.
                List result = (List) data;
                // Skipped when the activity is destroyed or the list is null or empty, so neither
                // the header nor loadDetail runs in those cases.
                if (activity != null && !activity.isDestroyed() && result != null && result.size() > 0) {
                    userInfo = (UserDetail) result.get(0);
                    if (userInfo != null) {
                        ((CommentBinding) binding).tvName.setText(userInfo.city);
                        ((CommentBinding) binding).tvId.setText(String.format(getResources().getString(R.string.rating_id), userInfo.userId));
                        ((CommentBinding) binding).tvAgeSex.setText(String.valueOf(userInfo.gender));
                        // Glide loads into ivHead only while ImageLoader reports the activity
                        // still present, passing the same placeholder resource twice to
                        // plainOptions.
                        if (!ImageLoader.isActivityGone(activity)) {
                            Glide.with(activity).asDrawable().load(userInfo.province)
                                    .apply(ImageLoader.plainOptions(R.mipmap.personal_rank_placeholder,
                                            R.mipmap.personal_rank_placeholder))
                                    .into(((CommentBinding) binding).ivHead);
                        }
                        ImageLoader.loadPlain(activity, userInfo.hobby, ((CommentBinding) binding).ivCountry);
                    }
                    // The presenter's detail load starts only after a profile has been received,
                    // and not when type is 0.
                    if (presenter != null && type != 0) {
                        ((ExchangeView) presenter).loadDetail(type);
                    }
                }
            }
        });
    }

}
