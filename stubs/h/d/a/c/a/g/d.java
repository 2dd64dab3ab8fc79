// Short name of BRVAH's OnItemLongClickListener, under its obfuscated method name (see h.d.a.c.a.d).
package h.d.a.c.a.g;

import android.view.View;


public interface d {
    boolean a(h.d.a.c.a.d<?, ?> adapter, View view, int position);
}
