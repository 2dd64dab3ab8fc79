/*
 * Builds a full-screen success popup for a VIP purchase from a layout with three text views, and
 * checks each required child view in turn. A caller-set countdownTimer drives VipCountdownTask
 * through the main-thread Handler, and the task ends by dismissing the popup. Any dismissal, from
 * the countdown or from tapping tvTwo, cancels the timer and posts a Badge event on the default
 * EventBus.
 */
package h.q.a.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltavik.tinkme.R;

import app.ui.binding.ThreeTextBinding;
import app.model2.Badge;

import java.util.Timer;
import org.greenrobot.eventbus.EventBus;

public class GooglePaySuccessVipPopup extends PopupWindow {
    public final ThreeTextBinding binding;
    /**
     * VipCountdownTask posts its ticks through this main-looper Handler, because the Timer calls
     * the task off the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Timer countdownTimer;
    public Context context;

    public GooglePaySuccessVipPopup(Context c) {
        super(c);
        context = c;
        View view = LayoutInflater.from(c).inflate(R.layout.pop_google_pay_suc_vip, null, false);
        // Id reported when a required child view is missing
        int missingId = R.id.tv_buy_info;
        TextView tvBuyInfo = (TextView) view.findViewById(R.id.tv_buy_info);
        if (tvBuyInfo != null) {
            missingId = R.id.tv_ok;
            TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
            if (tvOk != null) {
                missingId = R.id.tv_sec;
                TextView tvSec = (TextView) view.findViewById(R.id.tv_sec);
                if (tvSec != null) {
                    // The inflated root must be a RelativeLayout for this cast to succeed.
                    binding = new ThreeTextBinding((RelativeLayout) view, tvBuyInfo, tvOk, tvSec);
                    setContentView(binding.root);
                    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    setOutsideTouchable(true);
                    setFocusable(true);
                    // The transparent background keeps the window see-through, and PopupWindow
                    // needs a background so that outside touches and the back key can close it.
                    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    binding.root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Consume taps on the backdrop
                        }
                    });
                    setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // The null check covers a popup that was shown without a countdown.
                            // Cancelling the timer stops any further ticks.
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            // A Badge event goes out each time the popup closes, whatever closed
                            // it.
                            EventBus.getDefault().post(new Badge());
                        }
                    });
                    binding.tvTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                    return;
                }
            }
        }
        // This is reached only when a lookup above has returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
