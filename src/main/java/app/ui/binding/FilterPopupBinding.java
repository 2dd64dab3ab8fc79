/*
 * Inflates the filter popup layout and binds its close and confirm images, three LinearLayouts,
 * the country RecyclerView, the age RangeSeekBar and the age text. inflate checks each looked-up
 * view in order and throws on the first missing one; the root RelativeLayout is exposed both as
 * root and as rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.raltavik.tinkme.R;

public final class FilterPopupBinding implements ViewBinding {

  public final ImageView ivClose;

  public final ImageView ivSure;

  public final LinearLayout llFemale;

  public final LinearLayout llIn;

  public final LinearLayout llMale;

  public final RelativeLayout root;

  /**
   * Same object as root, because inflate passes the one cast root view for both parameters.
   */
  public final RelativeLayout rootLayout;

  public final RecyclerView rvCountry;

  public final RangeSeekBar sbAge;

  public final TextView tvAge;

  public FilterPopupBinding(RelativeLayout root, ImageView ivClose, ImageView ivSure,
      LinearLayout llFemale, LinearLayout llIn, LinearLayout llMale, RelativeLayout rootLayout,
      RecyclerView rvCountry, RangeSeekBar sbAge, TextView tvAge) {
    this.root = root;
    this.ivClose = ivClose;
    this.ivSure = ivSure;
    this.llFemale = llFemale;
    this.llIn = llIn;
    this.llMale = llMale;
    this.rootLayout = rootLayout;
    this.rvCountry = rvCountry;
    this.sbAge = sbAge;
    this.tvAge = tvAge;
  }

  @Override
  public  View getRoot() {
    return root;
  }

  /**
   * parent gives the layout its parameters, and takes the root when attachToParent is true.
   */
  public static FilterPopupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps parent for layout parameters only; the explicit addView
    // below attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_match_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    int id;
    // id is updated before every lookup, so breaking out of this block leaves the ID of the first
    // view that was not found.
    missingId:
    {
      id = R.id.iv_close;
      ImageView ivClose = root.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_sure;
      ImageView ivSure = root.findViewById(R.id.iv_sure);
      if (ivSure == null) {
        break missingId;
      }

      id = R.id.ll_female;
      LinearLayout llFemale = root.findViewById(R.id.ll_female);
      if (llFemale == null) {
        break missingId;
      }

      id = R.id.ll_in;
      LinearLayout llIn = root.findViewById(R.id.ll_in);
      if (llIn == null) {
        break missingId;
      }

      id = R.id.ll_male;
      LinearLayout llMale = root.findViewById(R.id.ll_male);
      if (llMale == null) {
        break missingId;
      }

      // The root itself is used, with no ID lookup; the cast throws ClassCastException unless the
      // layout's root element is a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) root;

      id = R.id.rv_country;
      RecyclerView rvCountry = root.findViewById(R.id.rv_country);
      if (rvCountry == null) {
        break missingId;
      }

      id = R.id.sb_age;
      RangeSeekBar sbAge = root.findViewById(R.id.sb_age);
      if (sbAge == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = root.findViewById(R.id.tv_age);
      if (tvAge == null) {
        break missingId;
      }

      return new FilterPopupBinding(rootLayout, ivClose, ivSure, llFemale, llIn, llMale,
          rootLayout, rvCountry, sbAge, tvAge);
    }
    // Reached only by a break; getResourceName converts the numeric ID to its resource name for
    // the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
