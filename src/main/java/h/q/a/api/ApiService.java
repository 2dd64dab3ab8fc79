/*
 * Declares the server endpoints as a Retrofit interface, with one shared implementation built in
 * ApiManager. Every method is a POST that returns an RxJava Flowable of ResponseBean, typed with
 * the payload class where one is expected and left raw otherwise. Request objects go out as the
 * @Body and are serialized by the converter on the shared Retrofit instance. Every path begins
 * with '/', so Retrofit resolves it against the host of the base URL and drops any path the base
 * URL has. In the two multipart uploads, the part name closes its own quote, so the header reads
 * name="icon"; filename="icon" (or image) and the server receives a file part.
 */
package h.q.a.api;

import app.model.UserDetail;
import app.model.remote.CountBean;
import app.model.remote.DetailBean;
import app.model.remote.FlagBean;
import app.model.remote.FlagTextBean;
import app.model.remote.FullItemBean;
import app.model.remote.ItemSummary;
import app.model.remote.KeyBean;
import app.model.remote.LinkBean;
import app.model.remote.ListPageBean;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ProfileBean;
import app.model.remote.ProfileBean2;
import app.model.remote.RangeBean;
import app.model.remote.QuadIntBean;
import app.model.remote.RecordDetailBean;
import app.model.remote.ResponseBean;
import app.model.remote.ScoreBean;
import app.model.remote.TitleBean;
import app.model.remote.UserBean;
import app.model.remote.WrapperBean;
import h.q.a.r.a.request.CountPairRequest;
import h.q.a.r.a.request.CountRangeRequest;
import h.q.a.r.a.request.CountRequest;
import h.q.a.r.a.request.DetailRequest;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.IdRequest;
import h.q.a.r.a.request.IndexedTextRequest;
import h.q.a.r.a.request.IntPairRequest;
import h.q.a.r.a.request.KeyRequest;
import h.q.a.r.a.request.LabelRequest;
import h.q.a.r.a.request.LogoutRequest;
import h.q.a.r.a.request.NamedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import h.q.a.r.a.request.PairRequest;
import h.q.a.r.a.request.RangeRequest;
import h.q.a.r.a.request.SingleTextRequest;
import h.q.a.r.a.request.TimedTextRequest;
import h.q.a.r.a.request.TimestampedRequest;
import h.q.a.r.a.request.TitleRequest;
import h.q.a.r.a.request.ValueRequest;
import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import java.util.List;

/**
 * Each method's path string is opaque and must be copied exactly, including case and trailing '='
 * characters. Methods sharing a first segment sit side by side, except getPayTypeList and getDiamondList at
 * the end.
 */
public interface ApiService {
    /**
     * This and uploadAlbumPhoto are the only methods that send a file part instead of a request object.
     * The part name embeds escaped quotes and a filename fragment, so edit that string only as a
     * whole.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/5DEuhTnF6QIbr1dpMe9E1yErcI8scepWDFxB2TZk3ME=")
    @Multipart
    Flowable<ResponseBean> updateAvatar(
            @Part("icon\"; filename=\"icon")
                    RequestBody icon);

    /**
     * Sends a LabelRequest and reads back only the raw ResponseBean, so any payload in it is not
     * converted to a specific class.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/PB32txJrefg3FhEUXGRCOfoMR6sQQj7wldnw3GwZSfc=")
    Flowable<ResponseBean> bindPhone(@Body LabelRequest request);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/DlRcMSd5R91LgOSwIgmZvRKfXVtJDARl8GXnu5riQW8=")
    Flowable<ResponseBean> redeem(@Body SingleTextRequest request);

    /**
     * Takes no parameter, so no request object is sent, and the reply is a list of FlagTextBean.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/78UXxNydKAx3HdacR2yFrqLi_ckhdUFA4PmdchEdHbA=")
    Flowable<ResponseBean<List<FlagTextBean>>> getBindList();

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/h-ztisCF7_xn79Vcm4yWKDcpZH5tgio1kkZGY_yCuQ8=")
    Flowable<ResponseBean> changePassword(@Body NamedTextRequest request);

    /**
     * Sends the same RecordDetailBean type that getUserDetail returns, so a fetched detail can be
     * edited and posted back as it is.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/MqSAMrML-ztxDUHqQwWy7ycflhqSXuhb9jLAMDxgx6Q=")
    Flowable<ResponseBean> updateDetail(@Body RecordDetailBean req);

    /**
     * bindGoogle and bindFacebook have paths that differ only near the end of the second
     * segment. Check which one you are editing.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/HQDCktIjjRbZMUd8dPX2R26SIlHPpIybivyGAuJ6M-0=")
    Flowable<ResponseBean> bindGoogle(@Body TimedTextRequest request);

    /**
     * Unlike bindGoogle, this takes a TimestampedRequest, so the two bodies cannot be swapped even
     * though the paths nearly match.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/HQDCktIjjRbZMUd8dPX2R2RC7pBZhIpUvd7CEJiq8kk=")
    Flowable<ResponseBean> bindFacebook(@Body TimestampedRequest request);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/zThBM6Ciw1zdcGLlLcV0rQ==")
    Flowable<ResponseBean<RecordDetailBean>> getUserDetail();

    /**
     * Both segments of this path are the same string, and its first segment is shared with
     * getFlags below.
     */
    @POST("/vwdMAnpngDlSLJW0zeJ4YQ==/vwdMAnpngDlSLJW0zeJ4YQ==")
    Flowable<ResponseBean> submit(@Body LogoutRequest request);

    @POST("/vwdMAnpngDlSLJW0zeJ4YQ==/Md6mcFHuNgtKPRtHE1PGyA==")
    Flowable<ResponseBean<List<FlagBean>>> getFlags(@Body CountRequest request);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/cowIkZgBF7IVTw-WJSryeZydnVJVRSGR_U4JqLLrc8Q=")
    Flowable<ResponseBean<List<UserBean>>> getPaymentHistory(@Body RangeRequest request);

    /**
     * Returns a single KeyBean for the given IdRequest rather than a list.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/Qkwtcy5U_C-wP9vDiMS7WpLZHPj1t6QGCrCx2SsDX78=")
    Flowable<ResponseBean<KeyBean>> getNotice(@Body IdRequest item);

    /**
     * pay, createOrder and checkStatus each take a different request type and return a different
     * payload (PairBean, NamedPairBean, QuadIntBean), so none of them can stand in for another.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/OIiSmBFIZOPLaWRFT2GBDSErcI8scepWDFxB2TZk3ME=")
    Flowable<ResponseBean<PairBean>> pay(@Body DetailedTextRequest item);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/0F3ZQyA3eWCZ2IeqD-sQfPNLbGxJf-5qf5wndh771ig=")
    Flowable<ResponseBean<NamedPairBean>> createOrder(@Body OrderRequest request);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/VT9jJH7sVoqDoyvPlx-C249C3nL8v-EQyzdw-YNsiMU=")
    Flowable<ResponseBean<QuadIntBean>> checkStatus(@Body DetailRequest data);

    /**
     * Has the same payload type as fetchBanners, a list of TitleBean, but sits under a different
     * first segment.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/CJ_fX81XtZvszgau1eslErQGo9s5SAZZ2FBISWtZEA4=")
    Flowable<ResponseBean<List<TitleBean>>> getVipImgUrls();

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/xpwV4wuLKIMNzqryET-jsg==")
    Flowable<ResponseBean<List<ProfileBean>>> getProductList(@Body ValueRequest request);

    /**
     * Sends no body and gets back one ListPageBean, not a list.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/wG3Zhr5TvL7Ztb7XpumaJg==")
    Flowable<ResponseBean<ListPageBean>> loadProfileCard();

    /**
     * The DetailBean returned here is the same type that fetchDetails returns as list elements.
     */
    @POST("/HVREsVQPXKWZsbymijucTg==/N_Ah-Aw7Q4vjsDzQN4lkNQ==")
    Flowable<ResponseBean<DetailBean>> getConfig();

    /**
     * follow and unfollow take the same request type but use different paths, so they are
     * not interchangeable.
     */
    @POST("/HVREsVQPXKWZsbymijucTg==/CtVl80I7HcY1B31qvQ9l5g==")
    Flowable<ResponseBean> follow(@Body KeyRequest request);

    @POST("/HVREsVQPXKWZsbymijucTg==/utK9ivCJCuM0ZqQ3FlwQ8Q==")
    Flowable<ResponseBean> unfollow(@Body KeyRequest request);

    /**
     * Takes an IndexedTextRequest and returns a list of FullItemBean records.
     */
    @POST("/HVREsVQPXKWZsbymijucTg==/6-cUIY2VAzn76I0aWd6VDA==")
    Flowable<ResponseBean<List<FullItemBean>>> getItems(@Body IndexedTextRequest request);

    @POST("/WNWoleb94At1vtDVf9LL3w==/3pbuJ3NWOQtqbnbdwKKsaAwL1ahidOAj8c1t_PZdDFU=")
    Flowable<ResponseBean<List<UserDetail>>> fetchContacts(@Body PairRequest item);

    @POST("/WNWoleb94At1vtDVf9LL3w==/6hMYgPsbZNO3sycE-lrL_g==")
    Flowable<ResponseBean<List<DetailBean>>> fetchDetails(@Body CountRangeRequest request);

    /**
     * Returns LinkBean elements, the same type uploadAlbumPhoto returns for a single uploaded
     * image.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/0UH-BySl6K_6uUwqphfApSJNNFPkXDTPyZALcVbEhXQ=")
    Flowable<ResponseBean<List<LinkBean>>> getAlbumPhotos(@Body IntPairRequest item);

    @POST("/WNWoleb94At1vtDVf9LL3w==/h55cx4Z2NDMz96ccnmX6zuvnFCGNlQM5--iNGlnelQw=")
    Flowable<ResponseBean<List<TitleBean>>> fetchBanners();

    /**
     * Unlike updateAvatar, this upload returns a typed LinkBean payload.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/32-VgRY-r-H6ETsbDOOtO5RVbMrAdD2O90GHaEOyZDU=")
    @Multipart
    Flowable<ResponseBean<LinkBean>> uploadAlbumPhoto(
            @Part("image\"; filename=\"image")
                    RequestBody image);

    @POST("/Ka_oD7z2x6WKVd5intQx2w==/vyVCWTXykVC0UDfyMQiFlCErcI8scepWDFxB2TZk3ME=")
    Flowable<ResponseBean<WrapperBean>> getSystemNotification(@Body CountPairRequest request);

    /**
     * The count arrives as a boxed Integer, so a caller that unboxes it must allow for a null
     * payload.
     */
    @POST("/Ka_oD7z2x6WKVd5intQx2w==/ab6Q-23A8_RunIyJKUGCQg==")
    Flowable<ResponseBean<Integer>> getUnreadSysMsgSize();

    /**
     * Returns blocked entries as ItemSummary, while unblockUser below takes a TitleRequest
     * instead.
     */
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/PfILRshS5jwoh8cbmLprOA==")
    Flowable<ResponseBean<List<ItemSummary>>> getBlockedList();

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/cmZr1KAgIZzjGvFRoYwiBw==")
    Flowable<ResponseBean> unblockUser(@Body TitleRequest request);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    Flowable<ResponseBean<List<ScoreBean>>> getPayTypeList();

    /**
     * Despite its name, this returns one CountBean rather than a list, and it sends no body.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/aGGuIjDa5hDWZu3oigtB6SErcI8scepWDFxB2TZk3ME=")
    Flowable<ResponseBean<CountBean>> getDiamondList();

    // Declared for their callers (no path was written for them): the profile's visitors and its follow counts.
    @POST("/user/visitors")
    Flowable<ResponseBean<List<ProfileBean2>>> getVisitorList();

    /**
     * Returns a single RangeBean. Like getVisitorList, it uses a readable /user path and sends no
     * body.
     */
    @POST("/user/attention")
    Flowable<ResponseBean<RangeBean>> getAttentionNumber();
}
