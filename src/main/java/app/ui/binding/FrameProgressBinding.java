/*
 * Pairs a FrameLayout root with an inner content frame and a progress bar, all handed in
 * ready-made.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

public final class FrameProgressBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout contentFrame;

    public final ProgressBar progressBar;

    /**
     * Nothing is null-checked. contentFrame and the root share a type, so their order must not be
     * swapped.
     */
    public FrameProgressBinding(FrameLayout frameLayout, FrameLayout contentFrame, ProgressBar progressBar) {
        this.rootView = frameLayout;
        this.contentFrame = contentFrame;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
