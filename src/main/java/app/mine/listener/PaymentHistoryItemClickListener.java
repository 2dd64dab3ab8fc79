/*
 * Click listener for payment history items that keeps its owning activity; a tap at any position
 * leaves the screen unchanged.
 */
package app.mine.listener;

import android.view.View;

import com.raltavik.tinkme.mine.activity.PaymentHistoryActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class PaymentHistoryItemClickListener implements OnItemClickListener {
    public final PaymentHistoryActivity activity;

    public PaymentHistoryItemClickListener(PaymentHistoryActivity historyActivity) {
        this.activity = historyActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }
}
