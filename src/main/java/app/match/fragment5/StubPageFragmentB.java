/*
 * Placeholder page built the same way as StubPageFragment: a PresenterFragment over
 * MatchFragmentBinding that implements VideoView2. initView, initData and inflateBinding have
 * empty bodies. Each callback, whether for a video list, a not-interested action or a block, calls
 * unsupported, so whichever one the presenter triggers, the call ends by throwing.
 */
package app.match.fragment5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.MatchFragmentBinding;
import app.model.remote.OrderBean;
import app.video.presenter6.VideoActions;
import app.video.presenter6.VideoView2;
import mvp.base.PresenterFragment;

import java.util.List;

public class StubPageFragmentB extends PresenterFragment<MatchFragmentBinding, VideoActions> implements VideoView2 {
    @Override
    public void initView(Bundle bundle, View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
    }

    @Override
    public void onNotInterestedSuccess() {
        unsupported(0);
    }

    @Override
    public void onNotInterestedError() {
        unsupported(0);
    }

    @Override
    public void onVideoListLoaded(List<OrderBean> response) {
        unsupported(0);
    }

    @Override
    public void onVideoListError(int code, String msg) {
        unsupported(0);
    }

    @Override
    public void onUserBlocked(String userId) {
        unsupported(0);
    }

    @Override
    public void onBlockError() {
        unsupported(0);
    }

    // Always fails; this page has no working implementation.
    public static void unsupported(int i) {
        // A null throw expression makes Java raise a NullPointerException, whatever value is
        // passed as the int argument.
        throw null;
    }
}
