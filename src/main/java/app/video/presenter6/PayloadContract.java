/*
 * Presenter contract for posting a multipart map of request parts; it also extends Releasable.
 */
package app.video.presenter6;

import mvp.base.Releasable;
import okhttp3.RequestBody;

import java.util.Map;

public interface PayloadContract extends Releasable {

	void submitPayload(Map<String, RequestBody> param, RequestBody data);
}
