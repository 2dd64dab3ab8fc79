/*
 * Groups a LinearLayout root, an input field, a list container and a RecyclerView together with
 * two nested binding objects, storing everything passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class NestedListBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final EditText inputField;

    /**
     * A whole FrameProgressBinding rather than one view, so its frame and progress bar are reached
     * through its own fields.
     */
    public final FrameProgressBinding progressSection;

    /**
     * Another nested binding object, whose views are reached through it rather than through this
     * class.
     */
    public final ImgItemBinding panel;

    public final LinearLayout listContainer;

    public final RecyclerView listView;

    public NestedListBinding(LinearLayout nestedParent, EditText editText, FrameProgressBinding progressSection, ImgItemBinding panel, LinearLayout listContainer, RecyclerView recyclerView) {
        this.rootView = nestedParent;
        this.inputField = editText;
        this.progressSection = progressSection;
        this.panel = panel;
        this.listContainer = listContainer;
        this.listView = recyclerView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
