/*
 * Binds one VIP product row: bind casts the root to RelativeLayout, finds the inner background and
 * four texts, and stores them. The root is kept as itemBackground, which getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

/**
 * Binding of item_vip: one VIP product row of VipAdapter.
 */
public final class ItemVipBinding implements ViewBinding {
  /**
   * Doubles as the root view; there is no separate rootView field in this binding.
   */
  public final RelativeLayout itemBackground;

  public final LinearLayout innerBackground;

  public final TextView tvTitle;

  public final TextView tvLabel;

  public final TextView tvPriceAmount;

  public final TextView tvDescription;

  public ItemVipBinding(RelativeLayout itemBackground, LinearLayout innerBackground, TextView tvTitle,
      TextView tvLabel, TextView tvPriceAmount, TextView tvDescription) {
    this.itemBackground = itemBackground;
    this.innerBackground = innerBackground;
    this.tvTitle = tvTitle;
    this.tvLabel = tvLabel;
    this.tvPriceAmount = tvPriceAmount;
    this.tvDescription = tvDescription;
  }

  @Override
  public View getRoot() {
    return itemBackground;
  }

  /**
   * findViewById results are stored without null checks, so a missing id yields a null field
   * rather than an exception. Each result's type is inferred from the constructor parameter it is
   * passed to.
   */
  public static ItemVipBinding bind(View rootView) {
    return new ItemVipBinding((RelativeLayout) rootView, rootView.findViewById(R.id.ll_inner_bg),
        rootView.findViewById(R.id.tv_title), rootView.findViewById(R.id.tv_label),
        rootView.findViewById(R.id.tv_price_amount), rootView.findViewById(R.id.tv_description));
  }
}
