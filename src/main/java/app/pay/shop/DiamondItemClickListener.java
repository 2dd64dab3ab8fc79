/*
 * Handles a tap on a cell of the diamond shop grid. It reads the tapped product from the shop's
 * goods adapter and collects the code of every product the adapter holds. It then opens
 * PayActivity2 with the product and the codes as JSON, the shop's priceJson and the type "1".
 */
package app.pay.shop;

import android.view.View;

import helper.outline.StringUtils;
import h.d.a.c.a.BaseQuickAdapter;
import h.d.a.c.a.g.OnItemClickListener;
import app.im.bootstrap.ToastUtils;
import app.model.remote.ProfileBean;

import java.util.ArrayList;

public class DiamondItemClickListener implements OnItemClickListener {

    public final DiamondShopActivity shop;

    public DiamondItemClickListener(DiamondShopActivity diamondShopActivity) {
        DiamondShopActivity diamondShopActivity2 = diamondShopActivity;
        this.shop = diamondShopActivity2;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        ToastUtils.log(DiamondShopActivity.class.getSimpleName(), "onClickDiamondItem", 4021, "pay onItemClick");
        ProfileBean pickedProduct = this.shop.goodsAdapter.a_4.get(i);
        ArrayList<String> productIds = new ArrayList<>();
        // All codes are sent, not only the tapped one, because PayActivity2 hands the whole list
        // to the billing manager as the SKUs it queries.
        for (int index = 0; index < this.shop.goodsAdapter.getItemCount(); index++) {
            productIds.add(((ProfileBean) this.shop.goodsAdapter.getItem(index)).code);
        }
        PayActivity2.launch(this.shop, StringUtils.toJson(pickedProduct), StringUtils.toJsonList(productIds), this.shop.priceJson, "1");
    }
}
