/*
 * Inflates the VIP page layout and binds its Banner, continue Button, CircleIndicator,
 * RecyclerView and two text views under a RelativeLayout root. inflate looks the six views up by
 * ID one after another and stops at the first that is absent, throwing with its resource name;
 * otherwise it returns the filled holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

public final class VipPageBinding implements ViewBinding {

  public final Banner banner;

  public final Button btnContinue;

  public final CircleIndicator indicator;

  public final RecyclerView recyclerView;

  public final RelativeLayout root;

  public final TextView tvAd;

  public final TextView tvWait;

  public VipPageBinding(RelativeLayout root, Banner banner, Button btnContinue,
      CircleIndicator indicator, RecyclerView recyclerView, TextView tvAd, TextView tvWait) {
    this.root = root;
    this.banner = banner;
    this.btnContinue = btnContinue;
    this.indicator = indicator;
    this.recyclerView = recyclerView;
    this.tvAd = tvAd;
    this.tvWait = tvWait;
  }

  @Override
  public  View getRoot() {
    return root;
  }

  public static VipPageBinding inflate(LayoutInflater inflater) {
    // Passing a null parent means the root gets no parent layout parameters and is not attached;
    // the caller places it.
    View rootView = inflater.inflate(R.layout.activity_vip, null, false);

    int id;
    // Each step sets id before its lookup, so a break out of this block carries the failing ID to
    // the throw.
    missingId:
    {
      id = R.id.banner;
      Banner banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bt_Continue;
      Button btnContinue = rootView.findViewById(R.id.bt_Continue);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.circleIndicator;
      CircleIndicator indicator = rootView.findViewById(R.id.circleIndicator);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.rv_vip;
      RecyclerView recyclerView = rootView.findViewById(R.id.rv_vip);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAd = rootView.findViewById(R.id.tv_ad);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.tv_wait_a_minute;
      TextView tvWait = rootView.findViewById(R.id.tv_wait_a_minute);
      if (tvWait == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new VipPageBinding((RelativeLayout) rootView, banner, btnContinue, indicator,
          recyclerView, tvAd, tvWait);
    }
    // getResourceName gives the full resource name of the missing ID, so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
