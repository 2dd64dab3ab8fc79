/*
 * Declares a fragment that uses MatchFragmentBinding as its layout and VideoListPresenter as its
 * presenter, acting as the VideoListView.
 */
package app.match.fragment2;

import app.ui.binding.MatchFragmentBinding;
import mvp.base.PresenterFragment;
import video.presenter.VideoListPresenter;
import video.presenter.VideoListView;

public class DetailFragment extends PresenterFragment<MatchFragmentBinding, VideoListPresenter> implements VideoListView {
    public static void onItemSelected(int position) {
        throw new NullPointerException();
    }
}
