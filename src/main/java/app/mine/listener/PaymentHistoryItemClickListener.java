package app.mine.listener;

import android.view.View;

import com.raltavik.tinkme.mine.activity.PaymentHistoryActivity;

import h.d.a.c.a.d;
import h.d.a.c.a.g.c;

/**
 * Row click listener for PaymentHistoryActivity; a row click has no effect.
 */
public class PaymentHistoryItemClickListener implements c {
    public final PaymentHistoryActivity activity;

    public PaymentHistoryItemClickListener(PaymentHistoryActivity historyActivity) {
        this.activity = historyActivity;
    }

    @Override
    public void G0(d<?, ?> adapter, View view, int position) {

    }
}
