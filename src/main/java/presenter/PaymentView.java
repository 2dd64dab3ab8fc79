/*
 * Requests a payment presenter accepts: submit an order, or fetch product information.
 */
package presenter;

import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import mvp.base.Releasable;

public interface PaymentView extends Releasable {
    void onSubmitResult(DetailedTextRequest request);

    void onProductInfoResult(OrderRequest request);
}
