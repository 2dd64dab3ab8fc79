/*
 * Builds a full-width, content-height PopupWindow from a caller-given layout and hands its view to
 * the listener for binding. showAtBottom pins it to the bottom of the parent's window. The
 * optional dim applied there (activity alpha 0.7) is undone by the dismiss listener, which sets
 * alpha back to 1.
 */
package h.q.a.i.e.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.raltavik.tinkme.R;

public class BottomPopupWindow {
    public PopupWindow popupWindow;
    public Activity activity;

    public BottomPopupWindow(Activity activity, int layoutId, BottomPopupListener listener) {
        this.activity = activity;

        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(layoutId, null, false);

        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.pop_anim);
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 1F;
            activity.getWindow().setAttributes(params);
        });
        listener.onInflated(view,popupWindow);

        // This translucent black background is overwritten with a transparent one each time
        // showAtBottom runs.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);
    }

    public void showAtBottom(View parent, boolean alpha) {
        if (alpha) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = .7f;
            activity.getWindow().setAttributes(params);
        }

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Gravity.BOTTOM with zero offsets places the window flush with the bottom edge of the
        // parent's window.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface BottomPopupListener {
        void onInflated(View view, PopupWindow popupWindow);
    }
}
