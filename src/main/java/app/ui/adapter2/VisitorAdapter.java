/*
 * Binds visitor rows from ProfileBean2 items. convert first checks ten required views in a fixed
 * order and throws with the first missing one's resource name. It then fills them: category is the
 * avatar URL, level feeds the age text, subtitle picks the male or female styling, and visible
 * toggles the online layout. code, summary and description supply the name, signature and flag
 * image. roundCorners picks between a Glide rounded-corner avatar and ImageLoader's blurred
 * loader. Data starts empty.
 */
package app.ui.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.core.DisplayConfig;
import app.model.remote.ProfileBean2;
import common.util.StringUtils;
import h.q.a.i.e.transform.ImageLoader;

/**
 * 功能：访客适配器
 */
public class VisitorAdapter extends BaseQuickAdapter {

    /**
     * False by default, which sends avatars through loadBlurredWithContext; true switches to Glide
     * with CenterCrop and RoundedCorners. convert reads it on each bind, so a change affects only
     * rows bound afterwards.
     */
    public boolean roundCorners = false;

    public VisitorAdapter() {
        super(R.layout.item_rv_visitor_act, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        ProfileBean2 data = (ProfileBean2) o;
        View itemView = helper.itemView;
        // 依次查找必需的控件，缺失时抛出异常
        int missingId = R.id.iv_flag;
        // missingId is updated before every lookup, so a missing tv_signature, for example,
        // reports R.id.tv_signature even though the seven views checked earlier were found.
        ImageView ivFlag = (ImageView) itemView.findViewById(R.id.iv_flag);
        if (ivFlag != null) {
            missingId = R.id.iv_gender;
            ImageView ivGender = (ImageView) itemView.findViewById(R.id.iv_gender);
            if (ivGender != null) {
                missingId = R.id.iv_visitorHeader;
                ImageView ivVisitorHeader = (ImageView) itemView.findViewById(R.id.iv_visitorHeader);
                if (ivVisitorHeader != null) {
                    missingId = R.id.iv_visitor_video;
                    ImageView ivVisitorVideo = (ImageView) itemView.findViewById(R.id.iv_visitor_video);
                    if (ivVisitorVideo != null) {
                        missingId = R.id.ll_online_layout;
                        LinearLayout llOnlineLayout = (LinearLayout) itemView.findViewById(R.id.ll_online_layout);
                        if (llOnlineLayout != null) {
                            missingId = R.id.rlt_gender_age;
                            LinearLayout rltGenderAge = (LinearLayout) itemView.findViewById(R.id.rlt_gender_age);
                            if (rltGenderAge != null) {
                                missingId = R.id.tv_ageSex;
                                TextView tvAgeSex = (TextView) itemView.findViewById(R.id.tv_ageSex);
                                if (tvAgeSex != null) {
                                    missingId = R.id.tv_online_state;
                                    // tv_online_state is only checked for presence; nothing below
                                    // writes to it.
                                    if ((TextView) itemView.findViewById(R.id.tv_online_state) != null) {
                                        missingId = R.id.tv_signature;
                                        TextView tvSignature = (TextView) itemView.findViewById(R.id.tv_signature);
                                        if (tvSignature != null) {
                                            missingId = R.id.tv_visitorName;
                                            TextView tvVisitorName = (TextView) itemView.findViewById(R.id.tv_visitorName);
                                            if (tvVisitorName != null) {
                                                RelativeLayout root = (RelativeLayout) itemView;
                                                if (roundCorners) {
                                                    // 10.0F goes through dpToPx on DisplayConfig's
                                                    // shared instance to give the RoundedCorners radius.
                                                    int radius = DisplayConfig.InstanceHolder.instance.dpToPx(10.0F);
                                                    // Glide applies the transforms in order, so the
                                                    // image is center-cropped to the view first and the
                                                    // corners are then cut from the cropped result.
                                                    RequestOptions options = new RequestOptions()
                                                            .transform(new CenterCrop(),new RoundedCorners(radius))
                                                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                                                    // apply merges the options into this request, so
                                                    // DiskCacheStrategy.ALL is set by both paths.
                                                    // rank_portrait_placeholder shows while the image
                                                    // loads and again if the load fails.
                                                    Glide.with(getContext()).asDrawable().load(data.category).diskCacheStrategy(DiskCacheStrategy.ALL)
                                                            .apply(options)
                                                            .placeholder(R.mipmap.rank_portrait_placeholder)
                                                            .error(R.mipmap.rank_portrait_placeholder)
                                                            .into(ivVisitorHeader);
                                                } else {
                                                    // The blurred path uses the row context, passes 12
                                                    // through and uses the same portrait placeholder for
                                                    // both image arguments.
                                                    ImageLoader.loadBlurredWithContext(getContext(), data.category, ivVisitorHeader, 12,
                                                            R.mipmap.rank_portrait_placeholder,
                                                            R.mipmap.rank_portrait_placeholder);
                                                }
                                                // tvAgeSex is filled from level alone, starting from
                                                // an empty StringBuilder with an empty string as the
                                                // other argument.
                                                StringUtils.appendAndShow(new StringBuilder(),data.level,"",tvAgeSex);
                                                // Only subtitle "1" selects the male background and
                                                // icon; null or any other value gets the female
                                                // styling.
                                                if ("1".equals(data.subtitle)) {
                                                    rltGenderAge.setBackgroundResource(R.drawable.shape_male_age_bg_visitor_act);
                                                    ivGender.setImageResource(R.drawable.male_flag_visitor);
                                                } else {
                                                    rltGenderAge.setBackgroundResource(R.drawable.shape_female_age_bg_visitor_act);
                                                    ivGender.setImageResource(R.drawable.female_flag_visitor_act);
                                                }
                                                // INVISIBLE rather than GONE keeps the online
                                                // layout's space, so the views around it stay in
                                                // place when the visitor is offline.
                                                if (data.visible) {
                                                    llOnlineLayout.setVisibility(View.VISIBLE);
                                                } else {
                                                    llOnlineLayout.setVisibility(View.INVISIBLE);
                                                }
                                                tvVisitorName.setText(data.code);
                                                // Drops any animation still set on the reused
                                                // ivVisitorVideo before the row shows new data.
                                                ivVisitorVideo.clearAnimation();
                                                tvSignature.setText(data.summary);
                                                // description is loaded as the flag image, with
                                                // icon_flag_placeholder for both image arguments.
                                                ImageLoader.loadCenterCropWithContext(getContext(), data.description, ivFlag, R.mipmap.icon_flag_placeholder, R.mipmap.icon_flag_placeholder);
                                                return;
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
        // Reached only when one of the ten lookups returned null.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
