/*
 * Load requests the VIP screen makes of VipPresenter, answered through VipContract.
 */
package app.vip.contract;

import h.q.a.r.a.request.ValueRequest;
import mvp.base.Releasable;

public interface VipView extends Releasable {

    void loadVipImages();

    void loadProducts();

    void loadPrivileges(ValueRequest request);

}
