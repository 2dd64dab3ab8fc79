/*
 * View contract that receives a loaded PersonalInfoBean or an error code and message.
 */
package app.match.presenter4;

import app.model.remote.PersonalInfoBean;
import mvp.base.PresenterView;

public interface PersonalInfoListView extends PresenterView<PersonalInfoView> {
	void showPersonalData(PersonalInfoBean bean);

	void showError(int code, String msg);
}
