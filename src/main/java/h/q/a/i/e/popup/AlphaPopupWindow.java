/*
 * Wraps an Android PopupWindow built from a caller-given layout and fades it in with the
 * pop_anim_alpha style. Each constructor inflates the layout and sizes the window: wrapped, fixed
 * width, or fixed width and height. It then makes the window focusable, installs a dismiss
 * listener that sets the activity window's alpha back to 1, and hands the inflated view and window
 * to the listener so the caller can bind its views. showAtLocation may dim the activity to 0.7
 * before showing; dismissal, including through dismissPopup, undoes that dim.
 */
package h.q.a.i.e.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.raltavik.tinkme.R;

public class AlphaPopupWindow {
    public PopupWindow popupWindow;
    public Activity activity;

    public AlphaPopupWindow(Activity activity, int layoutId, AlphaPopupListener listener) {
        this.activity = activity;

        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout_ size attributes are ignored; the window
        // size comes from the constructor arguments instead.
        View view = layoutInflater.inflate(layoutId, null, false);

        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.pop_anim_alpha);
        popupWindow.setFocusable(true);

        // Without this reset, a window dimmed by showAtLocation would stay at 0.7 alpha after the
        // popup closes.
        popupWindow.setOnDismissListener(()->restoreWindowAlpha(activity));
        // Runs synchronously before the constructor returns, so inside onInflated the caller's own
        // reference to this object is not yet assigned; work with the passed view and window.
        listener.onInflated(view,popupWindow);
    }

    public AlphaPopupWindow(Activity activity, int layoutId, int width, AlphaPopupListener listener) {
        this.activity = activity;

        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(layoutId, null, false);

        popupWindow = new PopupWindow(view, width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.pop_anim_alpha);
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(()->resetWindowAlpha(activity));
        listener.onInflated(view,popupWindow);
    }

    public AlphaPopupWindow(Activity activity, int layoutId, int width, int height, AlphaPopupListener listener) {
        this.activity = activity;

        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(layoutId, null, false);

        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setAnimationStyle(R.style.pop_anim_alpha);
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 1F;
            activity.getWindow().setAttributes(params);
        });
        listener.onInflated(view,popupWindow);
    }

    public static void restoreWindowAlpha(Activity activity){
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1F;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Same effect as restoreWindowAlpha; only the second constructor installs this one.
     */
    public static void resetWindowAlpha(Activity activity){
        WindowManager.LayoutParams params1 = activity.getWindow().getAttributes();
        params1.alpha = 1F;
        activity.getWindow().setAttributes(params1);
    }

    public void showAtLocation(View parent, boolean alpha, int gravity, int x, int y) {
        if (alpha) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = .7f;
            activity.getWindow().setAttributes(params);
        }

        // Replaces any background set in onInflated with a fully transparent one on every show.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismissPopup(){
        popupWindow.dismiss();
    }

    public interface AlphaPopupListener {
        void onInflated(View view, PopupWindow popupWindow);
    }
}
