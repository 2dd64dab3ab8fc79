// Short name of BRVAH's BaseMultiTypeDelegate: a maps each row type to its layout, getItemType gives the
// type of a row.
package h.d.a.c.a.e;

import android.util.SparseIntArray;

import java.util.List;

public abstract class a<T> {
    public final SparseIntArray a = new SparseIntArray();

    public abstract int getItemType(List<? extends T> data, int position);
}
