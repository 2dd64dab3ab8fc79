/*
 * Presenter contract with one call: load personal info for a title.
 */
package app.match.presenter4;

import mvp.base.Releasable;

public interface PersonalInfoView extends Releasable {
	void loadPersonalInfo(String title);
}
