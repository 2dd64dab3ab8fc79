/*
 * Abstract ApiSubscriber for ResponseBean results that adds no members of its own.
 */
package app.analytics;

import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;

public abstract class AnalyticsCallback extends ApiSubscriber<ResponseBean> {

}
