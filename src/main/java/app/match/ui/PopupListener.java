/*
 * Filter listener for the match popup that keeps a reference to its fragment.
 */
package app.match.ui;

import h.q.a.g.f.a.dialog.FilterPopupWindow;

public class PopupListener implements FilterPopupWindow.FilterListener {
  public final MatchFragment fragment;

  public PopupListener(MatchFragment fragment) {
   this.fragment = fragment;
  }
 }
