/*
 * A single action that loads the profile card shown by ProfileCardView.
 */
package app.presenter;

import mvp.base.Releasable;

public interface ProfileCardPresenter extends Releasable {
    void loadProfileCard();
}
