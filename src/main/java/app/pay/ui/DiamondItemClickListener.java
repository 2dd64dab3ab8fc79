/*
 * Handles a tap on a diamond package: it takes the tapped product from the activity's adapter,
 * gathers the code of every product in the list, and opens PayActivity2 with both as JSON,
 * together with the activity's payTypeJson and type "1" for diamonds.
 */
package app.pay.ui;

import android.view.View;

import app.im.bootstrap.ToastUtils;
import app.model.remote.ProfileBean;
import app.util.StringUtils;

import h.d.a.c.a.d;
import h.d.a.c.a.g.c;

import java.util.ArrayList;

public class DiamondItemClickListener implements c {
    public final DiamondPayActivity diamondPage;

    public DiamondItemClickListener(DiamondPayActivity diamondPage) {
        this.diamondPage = diamondPage;
    }

    @Override
    public void G0(d<?, ?> d, View view, int i) {
        ToastUtils.log(DiamondPayActivity.class.getSimpleName(), "onClickDiamondItem", 4021, "pay onItemClick");
        ProfileBean item = diamondPage.adapter.a_4.get(i);
        ArrayList<String> list = new ArrayList<>();
        // Every code is passed, not only the tapped one, because PayActivity2 uses the whole list
        // as its billing product list.
        for (int i2 = 0; i2 < diamondPage.adapter.getItemCount(); i2++) {
            list.add(((ProfileBean) diamondPage.adapter.getItem(i2)).code);
        }
        String json = StringUtils.toJson(item);
        String jsonList = StringUtils.toJsonList(list);
        DiamondPayActivity diamondPayActivity = diamondPage;
        PayActivity2.start(diamondPayActivity, json, jsonList,  diamondPayActivity.payTypeJson, "1");
    }
}
