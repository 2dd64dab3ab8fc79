/*
 * Declares a fragment that pairs a MatchFragmentBinding with a VideoActionPresenter and acts as a
 * VideoActionView.
 */
package app.match.ui;

import app.ui.binding.MatchFragmentBinding;
import mvp.base.PresenterFragment;
import app.video.presenter.VideoActionPresenter;
import app.video.presenter.VideoActionView;

public class CountryFilterFragment extends PresenterFragment<MatchFragmentBinding, VideoActionPresenter>
    implements VideoActionView {

    /**
     * Never returns normally: throwing null raises a NullPointerException whatever code is given.
     */
    public static void throwUnsupported(int code) {
        throw null;
    }
}
