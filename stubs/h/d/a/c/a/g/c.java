// Short name of BRVAH's OnItemClickListener, under its obfuscated method name (see h.d.a.c.a.d).
package h.d.a.c.a.g;

import android.view.View;

import h.d.a.c.a.d;

public interface c {
    void G0(d<?, ?> adapter, View view, int position);
}
