/*
 * Opens checkout when a product in DiamondPayActivity's grid is tapped. It serializes the tapped
 * product and the codes of all listed products to JSON, then passes them to PayActivity2.startPay
 * along with the activity's stored productIdsJson and pay type "1".
 */
package app.pay.purchase;

import android.view.View;

import app.im.bootstrap.ToastUtils;
import app.model.remote.ProfileBean;
import app.util.StringUtils;

import h.d.a.c.a.d;
import h.d.a.c.a.g.c;

import java.util.ArrayList;

public class DiamondItemClickListener implements c {
    public final DiamondPayActivity activity;

    public DiamondItemClickListener(DiamondPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void G0(d<?, ?> adapter, View view, int position) {
        ToastUtils.log(
                DiamondPayActivity.class.getSimpleName(),
                "onClickDiamondItem",
                4021,
                "pay onItemClick");
        ProfileBean bean = activity.adapter.a_4.get(position);
        ArrayList<String> productIds = new ArrayList<>();
        // Codes are gathered from every item in adapter order, so a three-item grid yields a
        // three-element list whatever position was tapped.
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            ProfileBean product = (ProfileBean) activity.adapter.getItem(i);
            productIds.add(product.code);
        }
        String productJson = StringUtils.toJson(bean);
        String productIdsJsonList = StringUtils.listToJson(productIds);
        PayActivity2.startPay(activity, productJson, productIdsJsonList, activity.productIdsJson, "1");
    }
}
