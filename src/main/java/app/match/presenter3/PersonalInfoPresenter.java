/*
 * Contract for loading one user's profile by target user id.
 */
package app.match.presenter3;

import mvp.base.Releasable;

public interface PersonalInfoPresenter extends Releasable {
    void loadPersonalInfo(String targetUserId);
}
