/*
 * Full-screen confirm popup for switching user, built once in the constructor. Cancel and taps on
 * ll_content only dismiss it. Confirm dismisses first and then calls the listener, if one has been
 * set. Showing the popup is left to the caller through popupWindow.
 */
package app.callback;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltavik.tinkme.R;

public class SwitchUserPopup {
    public final Activity activity;
    public PopupWindow popupWindow;
    public TextView confirmView;
    public TextView cancelView;
    /**
     * Optional and assigned after construction; confirming with no listener just closes the popup.
     */
    public ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public SwitchUserPopup(Activity activity) {
        this.activity = activity;
        View view = View.inflate(activity, R.layout.pop_switch_user, null);
        confirmView = view.findViewById(R.id.tv_confirm);
        cancelView = view.findViewById(R.id.tv_cancel);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        cancelView.setOnClickListener(v -> popupWindow.dismiss());
        confirmView.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (null != listener) listener.onConfirm();
        });
        view.findViewById(R.id.ll_content).setOnClickListener(v -> {
            if (popupWindow.isShowing()) popupWindow.dismiss();
        });
    }
}
