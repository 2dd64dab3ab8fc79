/*
 * Declares the remote calls behind the VIP and payment screens. Each method carries an m_2
 * annotation with a fixed string and returns a j.b.b of a ResponseBean that wraps the payload.
 * Methods that take an argument mark it with the a annotation. Callers reach an instance through
 * ApiFactory.INSTANCE.service, and the presenters attach an ApiSubscriber to each returned value.
 */
package api;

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
import app.annotations.a;
import app.annotations.m_2;

import java.util.List;

public interface VipService {

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/CJ_fX81XtZvszgau1eslErQGo9s5SAZZ2FBISWtZEA4=")
    j.b.b<ResponseBean<List<TitleBean>>> getImageUrls();

    /**
     * VipPresenter.loadVipProducts passes this call to j.b.b.d together with getPayTypes and
     * merges the two responses.
     */
    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/xpwV4wuLKIMNzqryET-jsg==")
    j.b.b<ResponseBean<List<ProfileBean>>> getVipProducts(@a ValueRequest body);

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    j.b.b<ResponseBean<List<ScoreBean>>> getPayTypes();

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/aGGuIjDa5hDWZu3oigtB6SErcI8scepWDFxB2TZk3ME=")
    j.b.b<ResponseBean<CountBean>> getProductList();

    /**
     * PaymentPresenterImpl calls this and submitOrder, then hands each result back with its
     * request.
     */
    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/0F3ZQyA3eWCZ2IeqD-sQfPNLbGxJf-5qf5wndh771ig=")
    j.b.b<ResponseBean<NamedPairBean>> getProductInfo(@a OrderRequest body);

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/OIiSmBFIZOPLaWRFT2GBDSErcI8scepWDFxB2TZk3ME=")
    j.b.b<ResponseBean<PairBean>> submitOrder(@a DetailedTextRequest request);

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/VT9jJH7sVoqDoyvPlx-C249C3nL8v-EQyzdw-YNsiMU=")
    j.b.b<ResponseBean<QuadIntBean>> getOrderInfo(@a DetailRequest request);

}
