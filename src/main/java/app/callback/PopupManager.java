/*
 * Builds two full-screen popups in the constructor, one for lacking diamonds and one for lacking
 * VIP, and reuses them for the activity's lifetime. showPopup(type) picks which one to show. Each
 * popup's confirm button dismisses it and opens DiamondsActivity or VipActivity. Back, cancel or a
 * tap on the content area only dismisses.
 */
package app.callback;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;

public class PopupManager {
    public final Activity activity;
    public PopupWindow diamondPopup;
    public PopupWindow vipPopup;
    public ImageView backView;
    public TextView confirmView;
    public TextView cancelView;
    public TextView confirmVipView;

    public PopupManager(Activity activity) {
        this.activity = activity;

        // popup shown when diamonds are lacking
        View diamondView = View.inflate(activity, R.layout.pop_no_diamond, null);
        backView = diamondView.findViewById(R.id.iv_back);
        confirmView = diamondView.findViewById(R.id.tv_confirm);
        diamondPopup = new PopupWindow(diamondView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent ColorDrawable, together with focusable and outside-touchable, lets the
        // back key and outside touches dismiss the popup.
        diamondPopup.setBackgroundDrawable(new ColorDrawable(0));
        diamondPopup.setFocusable(true);
        diamondPopup.setOutsideTouchable(true);
        backView.setOnClickListener(v -> diamondPopup.dismiss());
        confirmView.setOnClickListener(v -> {
            diamondPopup.dismiss();
            DiamondsActivity.start(this.activity);
        });
        // Taps on ll_content also dismiss; the isShowing check skips dismissing a popup that is
        // already hidden.
        diamondView.findViewById(R.id.ll_content).setOnClickListener(v -> {
            if (diamondPopup.isShowing()) diamondPopup.dismiss();
        });

        // popup for vip
        View vipView = View.inflate(this.activity, R.layout.pop_no_vip, null);
        cancelView = vipView.findViewById(R.id.tv_cancel);
        confirmVipView = vipView.findViewById(R.id.tv_confirm);
        vipPopup = new PopupWindow(vipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vipPopup.setBackgroundDrawable(new ColorDrawable(0));
        vipPopup.setFocusable(true);
        vipPopup.setOutsideTouchable(true);
        cancelView.setOnClickListener(v -> vipPopup.dismiss());
        confirmVipView.setOnClickListener(v -> {
            vipPopup.dismiss();

            // The "1" string is passed to VipActivity unchanged; VipLinkSpan passes "2" from its
            // entry point.
            VipActivity.start(this.activity, "1");
        });
        vipView.findViewById(R.id.ll_content).setOnClickListener(v -> {
            if (vipPopup.isShowing()) vipPopup.dismiss();
        });
    }

    /**
     * Type 2 shows the diamond popup and type 1 the VIP popup; any other value does nothing.
     * Nothing is shown if the activity is null or destroyed, or if that popup is already showing,
     * so repeated calls do not stack windows. Each popup is centred on the decor view with zero
     * offset.
     */
    public void showPopup(int type) {
        if (2 == type) {
            if (null != diamondPopup) {
                if (null != activity && !activity.isDestroyed()) {
                    if (!diamondPopup.isShowing()) {
                        diamondPopup.update();
                        diamondPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
            }
        } else if (1 == type) {
            if (null != vipPopup) {
                if (null != activity && !activity.isDestroyed()) {
                    if (!vipPopup.isShowing()) {
                        vipPopup.update();
                        vipPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
            }
        }
    }
}
