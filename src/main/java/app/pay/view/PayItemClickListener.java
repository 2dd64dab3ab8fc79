/*
 * Opens the payment screen for a tapped diamond pack. It takes the tapped profile and gathers the
 * codes of every pack in the host's adapter. It then launches PayActivity2 with the pack JSON, the
 * joined codes, the host's pay-type JSON and the type "1".
 */
package app.pay.view;

import android.view.View;

import app.im.bootstrap.ToastUtils;
import app.model.remote.ProfileBean;
import app.util.StringUtils;
import h.d.a.c.a.d;
import h.d.a.c.a.g.c;

import java.util.ArrayList;

/**
 * @Description : 选择礼包点击事件
 */
public class PayItemClickListener implements c {
    public final DiamondRechargeActivity host;
    public PayItemClickListener(DiamondRechargeActivity host){
        this.host = host;
    }
    @Override
    public void G0(d<?, ?> adapter, View view, int position) {
        //去下单
        ToastUtils.log(DiamondRechargeActivity.class.getSimpleName(), "onClickDiamondItem", 4021, "pay onItemClick");
        // position indexes a_4 directly, while the codes below come through getItem for every
        // index up to getItemCount.
        ProfileBean profile = host.goodsAdapter.a_4.get(position);
        ArrayList<String> productIds = new ArrayList<>();
        for (int i = 0; i < host.goodsAdapter.getItemCount(); i++) {
            productIds.add(host.goodsAdapter.getItem(i).code);
        }
        String selectedProductJson = StringUtils.toJson(profile);
        String productIdsJson = StringUtils.join(productIds);
        // payTypeJson is null until a product load with labels has arrived; "1" makes PayActivity2
        // show the diamond icon.
        PayActivity2.launch(host, selectedProductJson, productIdsJson, host.payTypeJson,"1");
    }
}
