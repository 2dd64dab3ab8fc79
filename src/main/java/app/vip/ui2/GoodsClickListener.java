/*
 * Handles taps on the diamond grid by opening the payment screen for the tapped product, together
 * with the codes of every product the adapter holds.
 */
package app.vip.ui2;

import android.view.View;

import app.im.bootstrap.ToastUtils;
import app.model.remote.ProfileBean;
import h.a.b.a.a;
import h.d.a.c.a.d;
import h.d.a.c.a.g.c;

import java.util.ArrayList;

public class GoodsClickListener implements c {

    public final DiamondGoodsActivity activity;

    public GoodsClickListener(DiamondGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void G0(d<?, ?> adapter, View view, int position) {
        ToastUtils.log(DiamondGoodsActivity.class.getSimpleName(), "onClickDiamondItem", 4021, "pay onItemClick");
        ProfileBean bean = activity.goodsAdapter.a_4.get(position);
        ArrayList<String> productIds = new ArrayList<>();
        // Every item's code is collected in adapter order, not just the tapped one.
        for (int i = 0; i < activity.goodsAdapter.getItemCount(); i++) {
            ProfileBean good = activity.goodsAdapter.getItem(i);
            productIds.add(good.code);
        }
        String selectedProductJson = a.o(bean);
        String payTypesJson = a.F(productIds);
        // The code list lands in the productIds extra and the activity's label JSON in
        // payTypeList, and "1" makes the payment screen show the diamond icon.
        PayActivity2.start(activity, selectedProductJson, payTypesJson, activity.payTypesJson, "1");
    }
}
