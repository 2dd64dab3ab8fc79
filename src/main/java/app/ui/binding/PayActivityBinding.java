/*
 * Inflates the pay layout and binds its back image, WebView and pay text, with the root
 * LinearLayout reused as container. inflate looks the views up by ID in order and throws, naming
 * the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

public final class PayActivityBinding implements ViewBinding {

  public final LinearLayout container;

  public final ImageView ivBack;

  public final WebView payWeb;

  public final TextView tvPay;

  public final LinearLayout root;

  public PayActivityBinding(LinearLayout root, ImageView ivBack, LinearLayout container,
      WebView payWeb, TextView tvPay) {
    this.root = root;
    this.ivBack = ivBack;
    this.container = container;
    this.payWeb = payWeb;
    this.tvPay = tvPay;
  }

  @Override
  public  View getRoot() {
    return root;
  }

  public static PayActivityBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout parameters and stays unattached until
    // the caller adds it, for example with setContentView.
    View rootView = inflater.inflate(R.layout.ac_pay, null, false);

    int id;
    missingId:
    {
      id = R.id.iv_backUp;
      ImageView ivBack = rootView.findViewById(R.id.iv_backUp);
      if (ivBack == null) {
        break missingId;
      }

      // The root itself is the container, cast without any lookup, so root and container are the
      // same LinearLayout object.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.pay_web;
      WebView payWeb = rootView.findViewById(R.id.pay_web);
      if (payWeb == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(R.id.tv_pay);
      if (tvPay == null) {
        break missingId;
      }

      return new PayActivityBinding(container, ivBack, container, payWeb, tvPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
