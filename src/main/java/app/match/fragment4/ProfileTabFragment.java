/*
 * A presenter fragment over MatchFragmentBinding that implements VideoActionView with no behaviour
 * of its own. getRecords and newPresenter return null. The keep and remove callbacks, and
 * onViewPrepared, do nothing, so calls from a presenter have no effect here.
 */
package app.match.fragment4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.remote.RecordBean;
import app.ui.binding.MatchFragmentBinding;

import java.util.List;

import mvp.base.PresenterFragment;
import video.preload.VideoActionPresenter;
import video.preload.VideoActionView;

public class ProfileTabFragment extends PresenterFragment<MatchFragmentBinding, VideoActionPresenter> implements VideoActionView {
  // Always throws.
  public static void fail(int index) {
    throw null;
  }

  @Override public List<RecordBean> getRecords() {
    // Callers get null rather than an empty list, so they must check before iterating.
    return null;
  }

  @NonNull @Override protected VideoActionPresenter newPresenter() {
    return null;
  }

  @Override public void onKeepBoy(int position) {

  }

  @Override public void onKeepGirl(int position) {

  }

  @Override public void onRemoveRecord(int position) {

  }

  @Override protected void onViewPrepared(View view, @Nullable Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {

  }
}
