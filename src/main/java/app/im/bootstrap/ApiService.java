/*
 * Declares the HTTP endpoints that RequestManager and other callers reach through the Retrofit
 * proxy kept in ServiceLocator. Every method is a POST. Methods with an @Body parameter send that
 * request object as the body, and the rest send none. Each returns a Flowable of ResponseBean,
 * whose data field carries the typed payload. With Retrofit's RxJava adapter the call is made when
 * the Flowable is subscribed, once per subscription. Each annotated path is two string constants
 * joined at compile time, so methods sharing a first segment share a path prefix.
 */
package app.im.bootstrap;

import app.model.UserDetail;
import app.base.core.model.info.AccountInfo;
import app.model.info.CountInfo;
import app.model.info.FlagInfo;
import app.model.info.LevelInfo;
import app.model.info.NameInfo;
import app.model.info.PermissionInfo;
import app.model.info.RewardInfo;
import app.model.info.StatInfo;
import app.model.info.StatusInfo;
import app.model.remote.ResponseBean;
import app.model.request.CountRequest;
import app.model.request.IdRequest;
import app.model.request.InviteRequest;
import app.model.request.JoinRequest;
import app.model.request.MemberRequest;
import app.model.request.NameRequest;
import app.model.request.PairRequest;
import app.model.request.ReportRequest;
import app.model.request.RoomInfo;
import app.model.request.TagListRequest;
import app.model.request.TimeRequest;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path that the base URL carries.
 */
public interface ApiService {

    /**
     * This returns a raw ResponseBean with no type argument, so callers get data as an untyped
     * Object and must cast it themselves.
     */
    @retrofit2.http.POST("/WNWoleb94At1vtDVf9LL3w=="
            + "/ms_N_cSmHGzSd46Ytsb9iSErcI8scepWDFxB2TZk3ME=")
    Flowable<ResponseBean> getStatus();

    @retrofit2.http.POST("/WNWoleb94At1vtDVf9LL3w=="
            + "/x382b1tmb4e2k8J51Tm01Q==")
    Flowable<ResponseBean<AccountInfo>> getAccountInfo();

    @retrofit2.http.POST("/WNWoleb94At1vtDVf9LL3w=="
            + "/uVYBpxchGFCqv6s_2DqrfmgvNdDqPce2LTcKL6M3Mg1Fr43e7rx2ncj8NOue3KGd")
    Flowable<ResponseBean<LevelInfo>> getDetails(
            @retrofit2.http.Body IdRequest request
    );

    /**
     * fetchItems in RequestManager calls this and hands the list in data straight to its callback.
     */
    @retrofit2.http.POST("/WNWoleb94At1vtDVf9LL3w=="
            + "/p7aipN_BPswuz3v9xc7iOAjlD724OIuRQ6OnjQ1vTzw=")
    Flowable<ResponseBean<List<UserDetail>>> getItems(
            @retrofit2.http.Body TagListRequest request
    );

    /**
     * The payload is typed only as Object, so no model class describes it; callers that need just
     * success or failure can ignore data.
     */
    @retrofit2.http.POST("/gK8pHk5NfNabKC7_04G0uQ=="
            + "/Y0XThvGZdMbuU9np4au3dg==")
    Flowable<ResponseBean<Object>> deleteEntry(
            @retrofit2.http.Body IdRequest request
    );

    @retrofit2.http.POST("/qmTsiuPPBbKiT0GuxRKwIg=="
            + "/2l-UUPGQlP8Jhazn_xKW9Bovpt45wI6PY8HB7_-Qknw=")
    Flowable<ResponseBean<StatInfo>> getPlans(
            @retrofit2.http.Body InviteRequest request
    );

    /**
     * sendRequest in RequestManager calls this and routes the RoomInfo result through
     * listenersByTagAndKey.
     */
    @retrofit2.http.POST("/qmTsiuPPBbKiT0GuxRKwIg=="
            + "/ovJo0tp8hsOSr7rG2zs-6w==")
    Flowable<ResponseBean<RoomInfo>> getCatalog(
            @retrofit2.http.Body TimeRequest request
    );

    @retrofit2.http.POST("/qmTsiuPPBbKiT0GuxRKwIg=="
            + "/0ocHBJYr9ctjgmYmN1zjLCErcI8scepWDFxB2TZk3ME=")
    Flowable<ResponseBean<PermissionInfo>> getHistory(
            @retrofit2.http.Body PairRequest request
    );

    @retrofit2.http.POST("/qmTsiuPPBbKiT0GuxRKwIg=="
            + "/kgLX_W2YLxqJ0AWH8supgQ==")
    Flowable<ResponseBean<List<RewardInfo>>> getUserList(
            @retrofit2.http.Body CountRequest request
    );

    @retrofit2.http.POST("/qmTsiuPPBbKiT0GuxRKwIg=="
            + "/aGGuIjDa5hDWZu3oigtB6SErcI8scepWDFxB2TZk3ME=")
    Flowable<ResponseBean<CountInfo>> getSettings();

    @retrofit2.http.POST("/qmTsiuPPBbKiT0GuxRKwIg=="
            + "/63LfKZC_i2PZVD2V1C5o_Q==")
    Flowable<ResponseBean<Object>> postFeedback(
            @retrofit2.http.Body MemberRequest request
    );

    /**
     * StatusInfo is the type that ProfileCallback casts data to.
     */
    @retrofit2.http.POST("/qmTsiuPPBbKiT0GuxRKwIg=="
            + "/pj8GDx7HuYOFYd9t_QGSdwf6JUe5CHeVQldsC1Y4CD4=")
    Flowable<ResponseBean<StatusInfo>> getMembership();

    @retrofit2.http.POST("/C1Tdczg3lwrzSm4F871oIw=="
            + "/DPjQYhp7Mp-THlTmmXm0Dg==")
    Flowable<ResponseBean<Object>> submitForm(
            @retrofit2.http.Body JoinRequest request
    );

    @retrofit2.http.POST("/C1Tdczg3lwrzSm4F871oIw=="
            + "/sJ6gQQxFIDfyC-Yc9utt4w==")
    Flowable<ResponseBean<Object>> updateProfile(
            @retrofit2.http.Body ReportRequest request
    );

    @retrofit2.http.POST("/a5Mlk2ZZCEjuYTJEmuOQSA=="
            + "/ECxwuiWGJLu-r_l2T83_rviKDPzSnUAV44ZBUQzIgBc=")
    Flowable<ResponseBean<NameInfo>> getOrders(
            @retrofit2.http.Body NameRequest request
    );

    /**
     * The robot call's accept: whether this user may watch its video now (FlagInfo.enabled); if not,
     * the VIP page opens. Declared for RobotAVActivity (AcceptVideoRequest).
     */
    @retrofit2.http.POST("/robot/acceptVideo")
    Flowable<ResponseBean<FlagInfo>> acceptVideo();

    /** Counts one robot-call video watched by this user (AddVideoNumRequest). */
    @retrofit2.http.POST("/robot/addVideoNum")
    Flowable<ResponseBean<Object>> addVideoNum();
}
