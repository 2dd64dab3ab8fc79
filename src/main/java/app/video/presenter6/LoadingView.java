/*
 * View side of PayloadContract, through which the presenter reports submission state.
 */
package app.video.presenter6;

import mvp.base.PresenterView;

public interface LoadingView extends PresenterView<PayloadContract> {

	void setLoading(boolean show);
}
