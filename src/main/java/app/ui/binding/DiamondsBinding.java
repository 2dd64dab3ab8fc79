/*
 * Inflates the diamonds screen layout and collects its nine named child views into one object, or
 * fails with a message naming the first view the layout lacks. The static inflate method does the
 * lookups in a fixed order and then calls the constructor, which only stores the references.
 * getRoot returns the inflated RelativeLayout for the caller to show.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

public final class DiamondsBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView backButton;

    public final LinearLayout diamondNumLayout;

    public final RelativeLayout numsLayout;

    public final RelativeLayout titleLayout;

    public final RecyclerView diamondsList;

    public final TextView availableLabel;

    public final TextView tipsText;

    public final TextView diamondsNumText;

    public final TextView getDiamondsButton;

    public DiamondsBinding(RelativeLayout relativeLayout, ImageView backButton, LinearLayout diamondNumLayout, RelativeLayout numsLayout, RelativeLayout titleLayout, RecyclerView diamondsList, TextView availableLabel, TextView tipsText, TextView diamondsNumText, TextView getDiamondsButton) {
        this.rootView = relativeLayout;
        this.backButton = backButton;
        this.diamondNumLayout = diamondNumLayout;
        this.numsLayout = numsLayout;
        this.titleLayout = titleLayout;
        this.diamondsList = diamondsList;
        this.availableLabel = availableLabel;
        this.tipsText = tipsText;
        this.diamondsNumText = diamondsNumText;
        this.getDiamondsButton = getDiamondsButton;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root stays detached and the caller decides where it goes.
     */
    public static DiamondsBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_diamonds, null, false);
        // id always holds the resource id currently being looked up, so when a lookup returns null
        // the error below can report exactly that view.
        int id = R.id.iv_backUp;

        // Each find is nested inside the success of the previous one, so the first null skips
        // every later lookup. For example, if iv_backUp and llt_diamond_num are found but rlt_nums
        // is not, id is left at rlt_nums and the exception names it.
        ImageView backButton = root.findViewById(R.id.iv_backUp);
        if (backButton != null) {
            id = R.id.llt_diamond_num;

            LinearLayout diamondNumLayout = root.findViewById(R.id.llt_diamond_num);
            if (diamondNumLayout != null) {
                id = R.id.rlt_nums;

                RelativeLayout numsLayout = root.findViewById(R.id.rlt_nums);
                if (numsLayout != null) {
                    id = R.id.rlt_title;

                    RelativeLayout titleLayout = root.findViewById(R.id.rlt_title);
                    if (titleLayout != null) {
                        id = R.id.rv_diamonds;

                        RecyclerView diamondsList = root.findViewById(R.id.rv_diamonds);
                        if (diamondsList != null) {
                            id = R.id.tv_AvailableDiamonds;

                            TextView availableLabel = root.findViewById(R.id.tv_AvailableDiamonds);
                            if (availableLabel != null) {
                                id = R.id.tv_diamond_tips;

                                TextView tipsText = root.findViewById(R.id.tv_diamond_tips);
                                if (tipsText != null) {
                                    id = R.id.tv_diamondsNum;

                                    TextView diamondsNumText = root.findViewById(R.id.tv_diamondsNum);
                                    if (diamondsNumText != null) {
                                        id = R.id.tv_getDiamonds;

                                        TextView getDiamondsButton = root.findViewById(R.id.tv_getDiamonds);
                                        if (getDiamondsButton != null) {
                                            // Reached only when all nine views were found. The
                                            // cast assumes the layout's outermost element is a
                                            // RelativeLayout and throws ClassCastException
                                            // otherwise.
                                            return new DiamondsBinding((RelativeLayout) root, backButton, diamondNumLayout, numsLayout, titleLayout, diamondsList, availableLabel, tipsText, diamondsNumText, getDiamondsButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Turns the numeric id of the first missing view into its full resource name for the
        // message, which is thrown as a NullPointerException so the caller sees which view was
        // absent.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
