/*
 * Builds a full-screen payment-failure popup from a two-text layout and checks each required child
 * view in turn. The popup carries a main-thread Handler and a countdownTimer that a caller sets.
 * FailCountdownTask posts its ticks through that Handler and ends by dismissing the popup.
 * Dismissing the popup, whether by the timer or by tapping the first text view, cancels the timer
 * so that no further ticks arrive.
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

import app.ui.binding.TwoTextBinding;

import java.util.Timer;

public class GooglePayFailPopup extends PopupWindow {
    public final TwoTextBinding binding;
    /**
     * The countdown task runs on the Timer's own thread, so its view updates go through this
     * main-looper Handler.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Timer countdownTimer;

    public GooglePayFailPopup(Context c) {
        super(c);
        View view = LayoutInflater.from(c).inflate(R.layout.pop_google_pay_fail, null, false);
        // Id reported when a required child view is missing
        int missingId = R.id.tv_ok;
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        if (tvOk != null) {
            missingId = R.id.tv_sec;
            TextView tvSec = (TextView) view.findViewById(R.id.tv_sec);
            if (tvSec != null) {
                // The layout root has to be a RelativeLayout, or this cast throws.
                binding = new TwoTextBinding((RelativeLayout) view, tvOk, tvSec);
                setContentView(binding.root);
                setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                setOutsideTouchable(true);
                setFocusable(true);
                // PopupWindow needs a background drawable before outside touches and the back key
                // can dismiss it, so a transparent one is set here.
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
                        // The timer may never have been set, hence the null check. Cancelling it
                        // here stops ticks that would otherwise keep posting to a dismissed popup.
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                    }
                });
                binding.tvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                return;
            }
        }
        // Execution reaches this point only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
