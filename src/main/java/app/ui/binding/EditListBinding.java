/*
 * Keeps references to the views of an editable list screen rooted in a LinearLayout: a title, an
 * input field, two icons, three row layouts, a RelativeLayout container, a RecyclerView and five
 * labels. It performs no inflation or lookup; the constructor stores what it is given and the
 * public final fields expose it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class EditListBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView titleView;

    public final EditText inputField;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final LinearLayout firstRow;

    public final LinearLayout secondRow;

    public final LinearLayout thirdRow;

    public final RelativeLayout container;

    public final RecyclerView listView;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    public final TextView labelFive;

    /**
     * The parameter rl becomes container and recyclerView becomes listView. Nothing is
     * null-checked, and the five labels and three rows are bound purely by argument position.
     */
    public EditListBinding(LinearLayout linearLayout, TextView titleView, EditText editText, ImageView leftIcon, ImageView rightIcon, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, RelativeLayout rl, RecyclerView recyclerView, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive) {
        this.rootView = linearLayout;
        this.titleView = titleView;
        this.inputField = editText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.container = rl;
        this.listView = recyclerView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    /**
     * Returns the LinearLayout root given first to the constructor.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
