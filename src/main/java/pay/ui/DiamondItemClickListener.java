/*
 * Handles a tap on a diamond product by opening PayActivity2 with the tapped product, the ids of
 * every product in the adapter, the activity's pay-type list and the type "1".
 */
package pay.ui;

import android.view.View;

import com.app.client.data.model.bean.Product;
import com.app.client.util.AppUtils;

import h.a.b.a.a;
import h.d.a.c.a.d;
import h.d.a.c.a.g.c;

import java.util.ArrayList;

public class DiamondItemClickListener implements c {
    public final DiamondPayActivity payActivity;

    public DiamondItemClickListener(DiamondPayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void G0(d<?, ?> adapter, View view, int position) {
        AppUtils.logEvent(DiamondPayActivity.class.getSimpleName(),"onClickDiamondItem",4021,"pay onItemClick");
        // The tapped product is read from a_4 by position, while the id list below walks every
        // item through getItem.
        Product product = this.payActivity.adapter.a_4.get(position);
        ArrayList<String> productIds = new ArrayList<>();
        for (int i = 0; i < this.payActivity.adapter.getItemCount(); i++) {
            productIds.add(((Product) this.payActivity.adapter.getItem(i)).id);
        }
        String selectedProductJson = a.o(product);
        String productIdsJson = a.F(productIds);
        PayActivity2.startPayActivity(payActivity, selectedProductJson, productIdsJson, payActivity.payTypeList, "1");
    }
}
