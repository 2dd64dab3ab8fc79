/*
 * Base activity for a ViewBinding screen. Subclasses override hooks: inflateBinding, the window
 * style flags and swipe-to-close. onCreate reads those hooks once to set up the window, the
 * gesture detector and the content before the init hooks run. Every touch passes through
 * dispatchTouchEvent to the swipe detector first. One loading dialog is built on first use, reused
 * by later show and dismiss calls, and dismissed in onDestroy.
 */
package mvp.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.common.view.PageStateView;

/**
 * ViewBinding base of the screens. onCreate applies the window flags the screen asks for, sets the
 * binding's root (with a PageStateView over it) as content, then calls initPresenter, initViews and
 * initData in that order.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    /**
     * Stays null when inflateBinding returns null. It is set in onCreate before the init hooks, so
     * they can use it.
     */
    public VB binding;
    public PageStateView pageStateView;
    public LoadingDialog loadingDialog;
    /**
     * Non-null only when isSwipeEnabled returned true during onCreate; dispatchTouchEvent checks
     * it for null.
     */
    public GestureDetector swipeDetector;

    /** The screen's binding; null leaves the content to the screen's own onCreate. */
    public ViewBinding inflateBinding() {
        return null;
    }

    public void initPresenter() {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    public boolean isFullScreen() {
        return false;
    }

    /** Content drawn under a transparent status bar. */
    public boolean hasImmersiveBar() {
        return false;
    }

    /** A fling from the left edge to the right closes the screen. */
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Full screen takes precedence: when both isFullScreen and hasImmersiveBar return true,
        // only the fullscreen flag is applied.
        if (isFullScreen()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (hasImmersiveBar()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (isSwipeEnabled()) {
            swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent down, MotionEvent up, float vx, float vy) {
                    // The edge is 24dp in pixels, for example 72px at density 3. The fling must
                    // start inside that edge and move more than three times it (216px) to the
                    // right, more horizontally than vertically.
                    float edge = 24 * getResources().getDisplayMetrics().density;
                    // GestureDetector may hand onFling a null down event, so it is checked before
                    // its coordinates are read.
                    if (down != null && down.getX() < edge && up.getX() - down.getX() > 3 * edge
                            && Math.abs(vx) > Math.abs(vy)) {
                        finish();
                        return true;
                    }
                    return false;
                }
            });
        }
        // Unchecked cast that does nothing at run time because of erasure. A binding of the wrong
        // type fails only where it is later used as the subclass's concrete type.
        binding = (VB) inflateBinding();
        if (binding != null) {
            // The FrameLayout stacks PageStateView over the binding root, both at full size; the
            // view added later draws on top.
            FrameLayout content = new FrameLayout(this);
            content.addView(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pageStateView = new PageStateView(this);
            content.addView(pageStateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setContentView(content);
        }
        // The hooks run after setContentView, so initViews can look up views; initPresenter runs
        // first so the views and data steps can use it.
        initPresenter();
        initViews(savedInstanceState);
        initData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A consumed fling has already called finish(), so the event is kept from the child views.
        if (swipeDetector != null && swipeDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A modal spinner; a second call while it shows does nothing. */
    public void showLoadingDialog() {
        // Showing a dialog on a finishing or destroyed activity can throw a BadTokenException, so
        // the call is skipped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showOnce();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissIfShowing();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // destroyed activity.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
