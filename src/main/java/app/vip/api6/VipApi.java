/*
 * Declares the VIP and payment calls as an interface; VipRepository builds its shared api from it
 * through RetrofitClient, and the presenters call that api. Each method carries an m_2 annotation
 * with its path string and returns a j.b.b of ResponseBean wrapping the expected data. Methods
 * that take a parameter take a request object annotated with q.u.a.
 */
package app.vip.api6;

import app.model.remote.CountBean;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ProfileBean;
import app.model.remote.QuadIntBean;
import app.model.remote.ResponseBean;
import app.model.remote.ScoreBean;
import app.model.remote.TitleBean;
import h.q.a.r.a.request.DetailRequest;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import h.q.a.r.a.request.ValueRequest;

import java.util.List;

import app.annotations.m_2;

public interface VipApi {

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/CJ_fX81XtZvszgau1eslErQGo9s5SAZZ2FBISWtZEA4=")
    j.b.b<ResponseBean<List<TitleBean>>> getVipImages();

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/aGGuIjDa5hDWZu3oigtB6SErcI8scepWDFxB2TZk3ME=")
    j.b.b<ResponseBean<CountBean>> getProductList();

    /**
     * Used by PaymentPresenterImpl.createOrder, while createPayment below is used by its pay
     * method.
     */
    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/OIiSmBFIZOPLaWRFT2GBDSErcI8scepWDFxB2TZk3ME=")
    j.b.b<ResponseBean<PairBean>> createOrder(@q.u.a DetailedTextRequest request);

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/0F3ZQyA3eWCZ2IeqD-sQfPNLbGxJf-5qf5wndh771ig=")
    j.b.b<ResponseBean<NamedPairBean>> createPayment(@q.u.a OrderRequest order);

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/VT9jJH7sVoqDoyvPlx-C249C3nL8v-EQyzdw-YNsiMU=")
    j.b.b<ResponseBean<QuadIntBean>> queryOrderStatus(@q.u.a DetailRequest request);

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    j.b.b<ResponseBean<List<ScoreBean>>> getPayTypes();

    /**
     * Issued together with getPayTypes in VipPresenterImpl.loadVipInfo.
     */
    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/xpwV4wuLKIMNzqryET-jsg==")
    j.b.b<ResponseBean<List<ProfileBean>>> getVipProducts(@q.u.a ValueRequest request);

}
