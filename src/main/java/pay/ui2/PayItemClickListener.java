/*
 * Turns a tap on a diamond grid item into a start of PayActivity2. It sends the tapped product as
 * JSON, the codes of every item in the grid, the owner's current goodsJson and the type flag "1".
 */
package pay.ui2;

import android.view.View;

import app.im.bootstrap.ToastUtils;
import app.model.remote.ProfileBean;
import common.util.StringUtils;
import h.d.a.c.a.BaseQuickAdapter;
import h.d.a.c.a.g.OnItemClickListener;

import java.util.ArrayList;

public class PayItemClickListener implements OnItemClickListener {

    /**
     * The listener keeps the activity so it reads the current adapter items and goodsJson at tap
     * time, not when it was created.
     */
    public final DiamondPayFragment owner;

    public PayItemClickListener(DiamondPayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        ToastUtils.reportLog(DiamondPayFragment.class.getSimpleName(), "onClickDiamondItem", 4021, "pay onItemClick");
        ProfileBean selectedProduct = owner.adapter.a_4.get(i);
        ArrayList<String> productIds = new ArrayList<>();
        // Collects codes in grid order, so four products give four ids, one of which is the tapped
        // product's code.
        for (int j = 0; j < owner.adapter.getItemCount(); j++) {
            productIds.add(((ProfileBean) owner.adapter.getItem(j)).code);
        }
        String skuIds = StringUtils.toJson(selectedProduct);
        String ids = StringUtils.listToJson(productIds);
        // goodsJson can still be null here, and then PayActivity2 shows an empty pay-type list.
        PayActivity2.startPayActivity(owner, skuIds, ids, owner.goodsJson, "1");
    }
}
