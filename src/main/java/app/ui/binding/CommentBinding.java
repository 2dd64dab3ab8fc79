/*
 * Holds the views of the comment screen (user header images and texts, a rating bar, a tag list,
 * loading and network layouts, a confirm text) as typed final fields. The constructor stores them
 * once, and getRoot returns the outer RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_comment, built by CommentUserActivity.inflateBinding.
 */
public final class CommentBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivCountry;
    public final ImageView ivHead;
    public final ImageView ivImg;
    public final ImageView ivSex;
    public final LinearLayout llAge;
    public final LinearLayout llBottom;
    public final LinearLayout llLoading;
    /**
     * Despite its ll prefix this field is a RelativeLayout, so the view passed in must be a
     * RelativeLayout or a subclass of it.
     */
    public final RelativeLayout llNetwork;
    /**
     * AppCompatRatingBar is the AndroidX subclass of the platform RatingBar.
     */
    public final AppCompatRatingBar ratingBar;
    public final RecyclerView rvFlag;
    public final TextView tvAgeSex;
    public final TextView tvConfirm;
    public final TextView tvId;
    public final TextView tvName;

    /**
     * Does no lookup or null check; the four ImageViews, three LinearLayouts and four TextViews
     * each arrive in a row, so argument order alone decides which view lands in which field.
     */
    public CommentBinding(RelativeLayout rootView, ImageView ivCountry, ImageView ivHead, ImageView ivImg, ImageView ivSex, LinearLayout llAge, LinearLayout llBottom, LinearLayout llLoading, RelativeLayout llNetwork, AppCompatRatingBar ratingBar, RecyclerView rvFlag, TextView tvAgeSex, TextView tvConfirm, TextView tvId, TextView tvName) {
        this.rootView = rootView;
        this.ivCountry = ivCountry;
        this.ivHead = ivHead;
        this.ivImg = ivImg;
        this.ivSex = ivSex;
        this.llAge = llAge;
        this.llBottom = llBottom;
        this.llLoading = llLoading;
        this.llNetwork = llNetwork;
        this.ratingBar = ratingBar;
        this.rvFlag = rvFlag;
        this.tvAgeSex = tvAgeSex;
        this.tvConfirm = tvConfirm;
        this.tvId = tvId;
        this.tvName = tvName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
