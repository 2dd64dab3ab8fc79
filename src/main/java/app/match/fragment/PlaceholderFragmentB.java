/*
 * Fills the video-list view contract in the same way as the A variant. onCreateView returns null,
 * and showStatus and showResults each throw a NullPointerException whenever they are called, since
 * that is what throw null does in Java.
 */
package app.match.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.MatchFragmentBinding;
import app.video.presenter3.VideoListPresenter;
import app.video.presenter3.VideoListView;
import mvp.base.PresenterFragment;

import java.util.List;

public class PlaceholderFragmentB extends PresenterFragment<MatchFragmentBinding, VideoListPresenter> implements VideoListView {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public static void showStatus(int statusLoadingMore) {
        throw null;
    }

    @Override
    public void showResults(List results, boolean append) {
        throw null;
    }
}
