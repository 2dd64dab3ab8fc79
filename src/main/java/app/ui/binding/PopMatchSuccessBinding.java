/*
 * Inflates the match-success popup layout and binds its accept and hang-up icons, two user images,
 * an accept container and two titles. Unlike the parentless inflaters, inflate takes a parent and
 * an attach flag and adds the root to the parent first when asked. It then looks up the seven
 * views in a fixed order. The first missing view ends the search and is reported by resource name
 * in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

public final class PopMatchSuccessBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView acceptIcon;

    public final ImageView hangupIcon;

    public final ImageView leftUserIcon;

    public final ImageView rightUserIcon;

    public final FrameLayout acceptLayout;

    public final TextView bottomTitle;

    public final TextView topTitle;

    /**
     * The parameter iconView is stored as acceptIcon and frameLayout as acceptLayout. Nothing is
     * null-checked, and the two titles must not be swapped.
     */
    public PopMatchSuccessBinding(RelativeLayout relativeLayout, ImageView iconView, ImageView hangupIcon, ImageView leftUserIcon, ImageView rightUserIcon, FrameLayout frameLayout, TextView bottomTitle, TextView topTitle) {
        this.rootView = relativeLayout;
        this.acceptIcon = iconView;
        this.hangupIcon = hangupIcon;
        this.leftUserIcon = leftUserIcon;
        this.rightUserIcon = rightUserIcon;
        this.acceptLayout = frameLayout;
        this.bottomTitle = bottomTitle;
        this.topTitle = topTitle;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static PopMatchSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for its layout parameters; attached only when asked.
        View root = inflater.inflate(R.layout.pop_match_success, parent, false);
        // With attachToParent true, parent must not be null or addView throws. The attach also
        // happens before any lookup, so if a view is then found missing, the exception is thrown
        // with the root already added to parent.
        if (attachToParent) {
            // Attach the inflated root to the given parent.
            parent.addView(root);
        }
        // Tracks the id being looked up so the error names the first absent view. For example, if
        // only tv_title_top is missing, id ends at tv_title_top.
        int id = R.id.iv_accept;

        ImageView iconView = root.findViewById(R.id.iv_accept);
        if (iconView != null) {
            id = R.id.iv_hangup;

            ImageView hangupIcon = root.findViewById(R.id.iv_hangup);
            if (hangupIcon != null) {
                id = R.id.iv_left_user;

                ImageView leftUserIcon = root.findViewById(R.id.iv_left_user);
                if (leftUserIcon != null) {
                    id = R.id.iv_right_user;

                    ImageView rightUserIcon = root.findViewById(R.id.iv_right_user);
                    if (rightUserIcon != null) {
                        id = R.id.rl_accept;

                        FrameLayout acceptLayout = root.findViewById(R.id.rl_accept);
                        if (acceptLayout != null) {
                            id = R.id.tv_title_bottom;

                            TextView bottomTitle = root.findViewById(R.id.tv_title_bottom);
                            if (bottomTitle != null) {
                                id = R.id.tv_title_top;

                                TextView topTitle = root.findViewById(R.id.tv_title_top);
                                if (topTitle != null) {
                                    return new PopMatchSuccessBinding((RelativeLayout) root, iconView, hangupIcon, leftUserIcon, rightUserIcon, acceptLayout, bottomTitle, topTitle);
                                }
                            }
                        }
                    }
                }
            }
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
