/*
 * Contract for loading the profile and the items separately.
 */
package h.q.a.n.presenter;

import mvp.base.Releasable;

public interface ProfileView extends Releasable {
    void loadProfile();

    void loadItems();
}
