/*
 * Binds one diamond product row: bind finds the name, label and price texts inside a LinearLayout
 * root and stores them, and getRoot gives that root back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

/**
 * Binding of item_rv_diamonds_act: one diamond product row of DiamondAdapter.
 */
public final class ItemDiamondBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvName;

  public final TextView tvLabel;

  public final TextView tvPrice;

  public ItemDiamondBinding(LinearLayout rootView, TextView tvName, TextView tvLabel, TextView tvPrice) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvLabel = tvLabel;
    this.tvPrice = tvPrice;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the checked bind methods, this one stores whatever findViewById returns, so a missing
   * id leaves that field null instead of throwing; a root that is not a LinearLayout throws
   * ClassCastException.
   */
  public static ItemDiamondBinding bind(View rootView) {
    return new ItemDiamondBinding((LinearLayout) rootView, rootView.findViewById(R.id.tv_name),
        rootView.findViewById(R.id.tv_label), rootView.findViewById(R.id.tv_price));
  }
}
