/*
 * Builds a full-screen popup from the VIP intercept layout and exposes its title, confirm text and
 * back text as public fields for callers to adjust. The constructor only prepares the window and
 * wires the two buttons; the caller must show it.
 */
package app.mine.listener;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltavik.tinkme.R;

public class VipInterceptPopup {
    public PopupWindow popup;
    public TextView confirmButton;
    public TextView backButton;
    public TextView titleView;

    public final Activity activity;

    public VipInterceptPopup(Activity parent) {
        this.activity = parent;
        View content = View.inflate(parent, R.layout.pop_vip_intercept, null);
        this.confirmButton = content.findViewById(R.id.tv_confirm);
        this.titleView = content.findViewById(R.id.tv_title);
        this.backButton = content.findViewById(R.id.iv_back);
        this.popup =new PopupWindow(content,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background drawable is set together with focusable and outside-touchable,
        // so taps outside the content can dismiss the window.
        this.popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.popup.setFocusable(true);
        this.popup.setOutsideTouchable(true);
        // The window resizes for the soft keyboard instead of being covered by it.
        this.popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Back dismisses the popup and also finishes the host activity when one was given; confirm
        // only dismisses.
        this.backButton.setOnClickListener(view -> {
            this.popup.dismiss();
            if (this.activity != null) {
                this.activity.finish();
            }
        });
        this.confirmButton.setOnClickListener(view -> {
            this.popup.dismiss();
        });
    }
}
