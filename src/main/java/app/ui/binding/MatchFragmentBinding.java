/*
 * Binds the match fragment layout by inflating it from a resource and resolving twenty-three child
 * views by ID into public final fields. The static inflate method is the entry point: it inflates,
 * optionally attaches to the parent, then looks up each view in a fixed order inside a labeled
 * block. Any lookup that returns null breaks out of the block, and the ID still held is turned
 * into a resource name for the thrown exception. On success all views go to the constructor, which
 * just stores them alongside the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.view.BlinkGifView;
import com.raltavik.tinkme.view.MeSurfaceView;
import com.raltavik.tinkme.view.swip.SwipeFlingAdapterView;

public final class MatchFragmentBinding implements ViewBinding {
  public final FrameLayout likeContainer;

  public final BlinkGifView connectingView;

  public final ImageView filterIcon;

  public final ImageView leftMatchIcon;

  public final BlinkGifView likeAnimView;

  public final ImageView lineMatchIcon;

  public final TextView perfectMatchText;

  public final ImageView reportIcon;

  public final ImageView rightMatchIcon;

  public final LinearLayout guideLayout;

  public final LinearLayout noDataLayout;

  public final LinearLayout noNetworkLayout;

  public final LinearLayout rematchDataLayout;

  public final LinearLayout rematchNoNetLayout;

  public final LinearLayout startMatchLayout;

  public final ProgressBar leftProgress;

  public final ProgressBar rightProgress;

  public final RecyclerView matchList;

  public final RelativeLayout startLayout;

  public final RelativeLayout startLoadingLayout;

  public final MeSurfaceView surfaceView;

  public final SwipeFlingAdapterView swipeView;

  public final TextView startMatchText;

  /**
   * Always the inflated layout root, cast to RelativeLayout in inflate and returned by getRoot.
   */
  public final RelativeLayout rootView;

  /**
   * Expects views in the same order that inflate passes them. Many neighbours share a type (six
   * LinearLayouts, five ImageViews, two ProgressBars, two BlinkGifViews), so a swapped pair
   * compiles and binds the wrong view.
   */
  public MatchFragmentBinding(RelativeLayout rootView, FrameLayout likeContainer,
      BlinkGifView connectingView, ImageView filterIcon, ImageView leftMatchIcon,
      BlinkGifView likeAnimView, ImageView lineMatchIcon, TextView perfectMatchText,
      ImageView reportIcon, ImageView rightMatchIcon, LinearLayout guideLayout,
      LinearLayout noDataLayout, LinearLayout noNetworkLayout, LinearLayout rematchDataLayout,
      LinearLayout rematchNoNetLayout, LinearLayout startMatchLayout, ProgressBar leftProgress,
      ProgressBar rightProgress, RecyclerView matchList, RelativeLayout startLayout,
      RelativeLayout startLoadingLayout, MeSurfaceView surfaceView, SwipeFlingAdapterView swipeView,
      TextView startMatchText) {
    this.rootView = rootView;
    this.likeContainer = likeContainer;
    this.connectingView = connectingView;
    this.filterIcon = filterIcon;
    this.leftMatchIcon = leftMatchIcon;
    this.likeAnimView = likeAnimView;
    this.lineMatchIcon = lineMatchIcon;
    this.perfectMatchText = perfectMatchText;
    this.reportIcon = reportIcon;
    this.rightMatchIcon = rightMatchIcon;
    this.guideLayout = guideLayout;
    this.noDataLayout = noDataLayout;
    this.noNetworkLayout = noNetworkLayout;
    this.rematchDataLayout = rematchDataLayout;
    this.rematchNoNetLayout = rematchNoNetLayout;
    this.startMatchLayout = startMatchLayout;
    this.leftProgress = leftProgress;
    this.rightProgress = rightProgress;
    this.matchList = matchList;
    this.startLayout = startLayout;
    this.startLoadingLayout = startLoadingLayout;
    this.surfaceView = surfaceView;
    this.swipeView = swipeView;
    this.startMatchText = startMatchText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and returns a binding whose fields are all non-null, or throws
   * NullPointerException naming the first absent view ID. When attachToParent is true, parent must
   * not be null, because addView is called on it.
   */
  public static MatchFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent to build the root's
    // layout parameters, while the attach step stays under this method's control.
    View root = inflater.inflate(R.layout.fragment_match, parent, false);
    // The root is attached before the view lookups, so it is already in parent if a missing ID
    // causes the throw below.
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the ID being looked up. Each step assigns it before findViewById, so after a break it
    // still names the view that was not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception code.
    // Only a run in which every lookup succeeds reaches the return.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the error reports only
      // the first one; here that is fl_like, if it is absent.
      id = R.id.fl_like;
      FrameLayout likeContainer = (FrameLayout) root.findViewById(id);
      if (likeContainer == null) {
        break missingId;
      }

      id = R.id.iv_connectting;
      BlinkGifView connectingView = (BlinkGifView) root.findViewById(id);
      if (connectingView == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView filterIcon = (ImageView) root.findViewById(id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.iv_left_match;
      ImageView leftMatchIcon = (ImageView) root.findViewById(id);
      if (leftMatchIcon == null) {
        break missingId;
      }

      id = R.id.iv_like_anim;
      BlinkGifView likeAnimView = (BlinkGifView) root.findViewById(id);
      if (likeAnimView == null) {
        break missingId;
      }

      id = R.id.iv_line_match;
      ImageView lineMatchIcon = (ImageView) root.findViewById(id);
      if (lineMatchIcon == null) {
        break missingId;
      }

      id = R.id.iv_perfect_match_you;
      TextView perfectMatchText = (TextView) root.findViewById(id);
      if (perfectMatchText == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView reportIcon = (ImageView) root.findViewById(id);
      if (reportIcon == null) {
        break missingId;
      }

      id = R.id.iv_right_match;
      ImageView rightMatchIcon = (ImageView) root.findViewById(id);
      if (rightMatchIcon == null) {
        break missingId;
      }

      id = R.id.ll_guide;
      LinearLayout guideLayout = (LinearLayout) root.findViewById(id);
      if (guideLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout noDataLayout = (LinearLayout) root.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_network;
      LinearLayout noNetworkLayout = (LinearLayout) root.findViewById(id);
      if (noNetworkLayout == null) {
        break missingId;
      }

      id = R.id.ll_rematch_data;
      LinearLayout rematchDataLayout = (LinearLayout) root.findViewById(id);
      if (rematchDataLayout == null) {
        break missingId;
      }

      id = R.id.ll_rematch_data_no_net;
      LinearLayout rematchNoNetLayout = (LinearLayout) root.findViewById(id);
      if (rematchNoNetLayout == null) {
        break missingId;
      }

      id = R.id.ll_start_match;
      LinearLayout startMatchLayout = (LinearLayout) root.findViewById(id);
      if (startMatchLayout == null) {
        break missingId;
      }

      id = R.id.progress_left;
      ProgressBar leftProgress = (ProgressBar) root.findViewById(id);
      if (leftProgress == null) {
        break missingId;
      }

      id = R.id.progress_right;
      ProgressBar rightProgress = (ProgressBar) root.findViewById(id);
      if (rightProgress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView matchList = (RecyclerView) root.findViewById(id);
      if (matchList == null) {
        break missingId;
      }

      id = R.id.rl_start;
      RelativeLayout startLayout = (RelativeLayout) root.findViewById(id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.rl_start_loading;
      RelativeLayout startLoadingLayout = (RelativeLayout) root.findViewById(id);
      if (startLoadingLayout == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      MeSurfaceView surfaceView = (MeSurfaceView) root.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.swipe_view;
      SwipeFlingAdapterView swipeView = (SwipeFlingAdapterView) root.findViewById(id);
      if (swipeView == null) {
        break missingId;
      }

      id = R.id.tv_start_match;
      TextView startMatchText = (TextView) root.findViewById(id);
      if (startMatchText == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded. The cast assumes the layout's top
      // element is a RelativeLayout; any other type would throw ClassCastException here.
      return new MatchFragmentBinding((RelativeLayout) root, likeContainer, connectingView,
          filterIcon, leftMatchIcon, likeAnimView, lineMatchIcon, perfectMatchText, reportIcon,
          rightMatchIcon, guideLayout, noDataLayout, noNetworkLayout, rematchDataLayout,
          rematchNoNetLayout, startMatchLayout, leftProgress, rightProgress, matchList, startLayout,
          startLoadingLayout, surfaceView, swipeView, startMatchText);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. This
    // String shares the block label's name without clashing, because labels and variables live in
    // separate namespaces.
    String missingId = root.getResources().getResourceName(id);
    // The failure is reported as an unchecked NullPointerException, so callers get neither a
    // checked exception nor a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
