/*
 * Binds the video fragment layout: a custom refresh layout, a page state view, a TextView and a
 * ViewPager2 under a RelativeLayout root. inflate builds the layout against the given parent and
 * adds it there if asked. It then looks up the four children in a fixed order; the first one not
 * found is named in a NullPointerException, and otherwise the binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;
import com.raltavik.tinkme.common.view.PageStateView;

public final class VideoFragmentBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final MiloRefreshLayout videoRefresh;

  public final PageStateView netStateView;

  public final TextView tvShow;

  public final ViewPager2 viewPager;

  public VideoFragmentBinding(RelativeLayout rootView, MiloRefreshLayout videoRefresh,
      PageStateView netStateView, TextView tvShow, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.videoRefresh = videoRefresh;
    this.netStateView = netStateView;
    this.tvShow = tvShow;
    this.viewPager = viewPager;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static VideoFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.fragment_video, parent, false);
    // When attachToParent is true the parent must be non-null; the root is attached before any
    // child is checked.
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    // Leaving this block early means the view with "id" was not found.
    missingId: {
      id = R.id.BR_Video;
      MiloRefreshLayout videoRefresh = rootView.findViewById(R.id.BR_Video);
      if (videoRefresh == null) {
        break missingId;
      }

      id = R.id.netStateView;
      PageStateView netStateView = rootView.findViewById(R.id.netStateView);
      if (netStateView == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = rootView.findViewById(R.id.tv_show);
      if (tvShow == null) {
        break missingId;
      }

      // The pager field is named viewPager but is found under the id vvp, so the XML must keep
      // that id for this lookup to succeed.
      id = R.id.vvp;
      ViewPager2 viewPager = rootView.findViewById(R.id.vvp);
      if (viewPager == null) {
        break missingId;
      }

      return new VideoFragmentBinding((RelativeLayout) rootView, videoRefresh, netStateView, tvShow,
          viewPager);
    }
    // The id left by the last assignment names the first absent view, for example tv_show when the
    // refresh and state views were found but it was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
