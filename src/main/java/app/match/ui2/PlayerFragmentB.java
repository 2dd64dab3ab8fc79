/*
 * Declares a fragment over MatchFragmentBinding that is driven by an ActionContract presenter and
 * also acts as that contract's ActionView.
 */
package app.match.ui2;

import app.ui.binding.MatchFragmentBinding;
import app.video.presenter2.ActionContract;
import app.video.presenter2.ActionView;
import mvp.base.PresenterFragment;

public class PlayerFragmentB extends PresenterFragment<MatchFragmentBinding, ActionContract> implements ActionView {



    public static void showPage(int size) {
        throw null;
    }


}
