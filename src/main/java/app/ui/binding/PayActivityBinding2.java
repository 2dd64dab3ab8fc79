/*
 * Binds the payment screen layout. The static inflate method builds it from a resource without a
 * parent, then searches for thirteen child views by ID. Each lookup records its ID first, so a
 * null result breaks out of the labeled block and the exception names that ID. On success every
 * view, plus the root cast twice, goes to the constructor, which only stores references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

public final class PayActivityBinding2 implements ViewBinding {
  public final Button confirmButton;

  public final ImageView backButton;

  public final ImageView productIcon;

  public final ProgressBar loadingBar;

  public final LinearLayout contentLayout;

  public final LinearLayout itemLayout;

  public final LinearLayout priceLayout;

  /**
   * Set from the root itself in inflate, so it is the same object as rootView rather than a
   * separate child.
   */
  public final RelativeLayout contentRoot;

  public final RelativeLayout titleLayout;

  public final RecyclerView paytypeList;

  public final TextView diamondsText;

  public final TextView productNameText;

  public final TextView productPriceText;

  /**
   * Typed as plain View, so any view type under this ID is accepted without a cast.
   */
  public final View dividerLine;

  public final RelativeLayout rootView;

  /**
   * The argument order matches the call in inflate. Several neighbours share types, such as the
   * three LinearLayouts and the three TextViews, so the order matters.
   */
  public PayActivityBinding2(RelativeLayout rootView, Button confirmButton, ImageView backButton,
      ImageView productIcon, ProgressBar loadingBar, LinearLayout contentLayout,
      LinearLayout itemLayout, LinearLayout priceLayout, RelativeLayout contentRoot,
      RelativeLayout titleLayout, RecyclerView paytypeList, TextView diamondsText,
      TextView productNameText, TextView productPriceText, View dividerLine) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.backButton = backButton;
    this.productIcon = productIcon;
    this.loadingBar = loadingBar;
    this.contentLayout = contentLayout;
    this.itemLayout = itemLayout;
    this.priceLayout = priceLayout;
    this.contentRoot = contentRoot;
    this.titleLayout = titleLayout;
    this.paytypeList = paytypeList;
    this.diamondsText = diamondsText;
    this.productNameText = productNameText;
    this.productPriceText = productPriceText;
    this.dividerLine = dividerLine;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so no parent layout parameters are generated for the root and
   * nothing is attached. The caller must add the returned root to a window or parent itself.
   */
  public static PayActivityBinding2 inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_pay, null, false);
    // Reassigned before every lookup so that, after a break, it identifies the view that was
    // missing.
    int id;
    // Leaving this block early skips the return and reaches the exception code below.
    missingId: {
      id = R.id.bt_confirm;
      Button confirmButton = (Button) root.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.iv_backUp;
      ImageView backButton = (ImageView) root.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_product_icon;
      ImageView productIcon = (ImageView) root.findViewById(id);
      if (productIcon == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loadingBar = (ProgressBar) root.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.rlt_pay_content;
      LinearLayout contentLayout = (LinearLayout) root.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rlt_pay_item;
      LinearLayout itemLayout = (LinearLayout) root.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.rlt_pay_price;
      LinearLayout priceLayout = (LinearLayout) root.findViewById(id);
      if (priceLayout == null) {
        break missingId;
      }

      // Not looked up by ID: the inflated root is reused and cast, which throws ClassCastException
      // if the layout's top element is not a RelativeLayout. It is not a search result, so no null
      // check follows.
      RelativeLayout contentRoot = (RelativeLayout) root;

      id = R.id.rlt_title;
      RelativeLayout titleLayout = (RelativeLayout) root.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.rv_paytype;
      RecyclerView paytypeList = (RecyclerView) root.findViewById(id);
      if (paytypeList == null) {
        break missingId;
      }

      id = R.id.tv_getDiamonds;
      TextView diamondsText = (TextView) root.findViewById(id);
      if (diamondsText == null) {
        break missingId;
      }

      id = R.id.tv_pay_product_name;
      TextView productNameText = (TextView) root.findViewById(id);
      if (productNameText == null) {
        break missingId;
      }

      id = R.id.tv_pay_product_price;
      TextView productPriceText = (TextView) root.findViewById(id);
      if (productPriceText == null) {
        break missingId;
      }

      id = R.id.view_line;
      View dividerLine = root.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      return new PayActivityBinding2((RelativeLayout) root, confirmButton, backButton, productIcon, loadingBar, contentLayout, itemLayout, priceLayout, contentRoot, titleLayout, paytypeList, diamondsText, productNameText, productPriceText, dividerLine);
    }
    // Converts the failing ID into its resource name; for example, a missing rlt_title yields a
    // name of the form package:id/rlt_title in the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
