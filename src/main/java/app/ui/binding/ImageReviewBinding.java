/*
 * Inflates the image review layout and binds its back button, position text and ViewPager2,
 * throwing with the missing view's resource name if any is absent. inflate runs the lookups in a
 * fixed order and then builds the object through the constructor, which only stores the
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.raltavik.tinkme.R;

public final class ImageReviewBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView backButton;

    public final TextView positionText;

    public final ViewPager2 viewPager;

    public ImageReviewBinding(RelativeLayout relativeLayout, ImageView backButton, TextView positionText, ViewPager2 viewPager) {
        this.rootView = relativeLayout;
        this.backButton = backButton;
        this.positionText = positionText;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ImageReviewBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_image_review, null, false);
        // Starts at the first view to be looked up and is moved forward before each next lookup,
        // so after a null it still names the view that failed.
        int id = R.id.iv_back;

        ImageView backButton = root.findViewById(R.id.iv_back);
        if (backButton != null) {
            id = R.id.tv_pos;

            TextView positionText = root.findViewById(R.id.tv_pos);
            if (positionText != null) {
                id = R.id.viewPager;

                ViewPager2 viewPager = root.findViewById(R.id.viewPager);
                if (viewPager != null) {
                    // Reached only when all three views exist, and the root must be a
                    // RelativeLayout for the cast to succeed.
                    return new ImageReviewBinding((RelativeLayout) root, backButton, positionText, viewPager);
                }
            }
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
