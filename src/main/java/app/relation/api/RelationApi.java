/*
 * Retrofit service with one POST call that sends a SizeRequest and returns a Flowable of a list of
 * ImageBean.
 */
package app.relation.api;

import app.model.remote.ImageBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.SizeRequest;
import retrofit2.http.POST;

import java.util.List;

import io.reactivex.Flowable;

public interface RelationApi {
    @POST("/WNWoleb94At1vtDVf9LL3w==/RHth_cVz_prbsInzYh6KAOdiaKQiivIo5FVVfFY7ELM=")
    Flowable<ResponseBean<List<ImageBean>>> fetchRelations(@retrofit2.http.Body SizeRequest sizeRequest);
}
