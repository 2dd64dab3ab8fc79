/*
 * Keeps the views of the splash screen: its top RelativeLayout, which getRoot returns, and the one
 * ImageView, ivSplashBottom. Both are stored exactly as passed in.
 */
package app.main.core.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_splash, built by SplashActivity.inflateBinding.
 */
public final class SplashBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivSplashBottom;

    public SplashBinding(RelativeLayout rootView, ImageView ivSplashBottom) {
        this.rootView = rootView;
        this.ivSplashBottom = ivSplashBottom;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
