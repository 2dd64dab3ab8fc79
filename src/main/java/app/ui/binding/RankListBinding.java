/*
 * Binds the rank list fragment layout: a custom refresh layout, a page state view and a
 * RecyclerView under a RelativeLayout root. inflate builds the layout and optionally adds it to
 * the given parent. It then looks up the three children in order and throws with the name of the
 * first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;
import com.raltavik.tinkme.common.view.PageStateView;

public final class RankListBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final MiloRefreshLayout rankListRefresh;

  public final PageStateView pageState;

  public final RecyclerView rankList;

  public RankListBinding(RelativeLayout rootView, MiloRefreshLayout rankListRefresh,
      PageStateView pageState, RecyclerView rankList) {
    this.rootView = rootView;
    this.rankListRefresh = rankListRefresh;
    this.pageState = pageState;
    this.rankList = rankList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static RankListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root get LayoutParams suited to
    // that parent without being added yet.
    View rootView = inflater.inflate(R.layout.fragment_ranklist, parent, false);
    // Adding happens before the lookups, so if a child is absent the root is already inside parent
    // when the exception is thrown. With attachToParent true, a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    // Leaving this block early means the view with "id" was not found.
    missingId: {
      id = R.id.BR_rankList;
      MiloRefreshLayout rankListRefresh = rootView.findViewById(R.id.BR_rankList);
      if (rankListRefresh == null) {
        break missingId;
      }

      id = R.id.PageStateView;
      PageStateView pageState = rootView.findViewById(R.id.PageStateView);
      if (pageState == null) {
        break missingId;
      }

      id = R.id.rv_rankList;
      RecyclerView rankList = rootView.findViewById(R.id.rv_rankList);
      if (rankList == null) {
        break missingId;
      }

      return new RankListBinding((RelativeLayout) rootView, rankListRefresh, pageState, rankList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
