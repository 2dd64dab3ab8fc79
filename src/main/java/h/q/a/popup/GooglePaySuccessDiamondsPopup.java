/*
 * Builds a full-screen success popup for a diamonds purchase from a layout with four text views.
 * Each required child view is looked up in turn, and the layout fails fast with the missing view's
 * name if one is absent. A caller-set countdownTimer drives DiamondsCountdownTask, which posts
 * through the main-thread Handler and ends by dismissing the popup. Every dismissal cancels the
 * timer and posts a Badge event on the default EventBus, whether it comes from the countdown or
 * from tapping tvTwo.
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

import app.ui.binding.FourTextBinding;
import app.model2.Badge;

import java.util.Timer;
import org.greenrobot.eventbus.EventBus;

public class GooglePaySuccessDiamondsPopup extends PopupWindow {
    public final FourTextBinding binding;
    /**
     * Timer ticks arrive on a background thread, and DiamondsCountdownTask uses this Handler to
     * move its view updates onto the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Timer countdownTimer;
    public Context context;

    public GooglePaySuccessDiamondsPopup(Context c) {
        super(c);
        context = c;
        View view = LayoutInflater.from(c).inflate(R.layout.pop_google_pay_suc_diamonds, null, false);
        // Id reported when a required child view is missing
        int missingId = R.id.tv_diamonds_num;
        TextView tvDiamondsNum = (TextView) view.findViewById(R.id.tv_diamonds_num);
        if (tvDiamondsNum != null) {
            missingId = R.id.tv_ok;
            TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
            if (tvOk != null) {
                missingId = R.id.tv_sec;
                TextView tvSec = (TextView) view.findViewById(R.id.tv_sec);
                if (tvSec != null) {
                    missingId = R.id.tv_title;
                    TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                    if (tvTitle != null) {
                        // This cast requires the layout root to be a RelativeLayout.
                        binding = new FourTextBinding((RelativeLayout) view, tvDiamondsNum, tvOk, tvSec, tvTitle);
                        setContentView(binding.root);
                        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        setOutsideTouchable(true);
                        setFocusable(true);
                        // The transparent background lets the full-screen window show what lies
                        // beneath it, and it lets outside touches and the back key dismiss the
                        // popup on older Android versions.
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
                                // The timer may still be null if no countdown was started, and
                                // cancelling it keeps the task from posting to a closed popup.
                                if (countdownTimer != null) {
                                    countdownTimer.cancel();
                                }
                                // The event is posted on every dismissal, so subscribers hear
                                // about it once each time the popup closes.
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
        }
        // This is reached only after a lookup has failed, with missingId holding that view's id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
