/*
 * Presenter-backed fragment bound to MatchFragmentBinding with a VideoActionPresenter; it
 * implements VideoActionView and declares a static initArgs taking an int.
 */
package app.match.callback;

import app.ui.binding.MatchFragmentBinding;
import app.video.presenter5.VideoActionPresenter;
import app.video.presenter5.VideoActionView;
import mvp.base.PresenterFragment;

public class FilterFragment extends PresenterFragment<MatchFragmentBinding, VideoActionPresenter> implements VideoActionView {

    public static void initArgs(int s) {
        throw null;
    }

}
