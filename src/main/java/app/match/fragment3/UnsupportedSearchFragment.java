/*
 * A presenter fragment over MatchFragmentBinding and VideoActions that implements VideoView2 and
 * adds one static method, unsupported.
 */
package app.match.fragment3;

import app.ui.binding.MatchFragmentBinding;
import app.video.presenter4.VideoActions;
import app.video.presenter4.VideoView2;
import mvp.base.PresenterFragment;

public class UnsupportedSearchFragment extends PresenterFragment<MatchFragmentBinding, VideoActions> implements VideoView2 {

    // 不支持：总是抛出 NullPointerException
    public static void unsupported(int code) {
        throw null;
    }

}
