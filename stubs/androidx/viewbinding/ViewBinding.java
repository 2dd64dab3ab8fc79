// Stand-in for androidx.viewbinding:viewbinding (served only from Google's repository, not reachable here):
// the one interface that generated and hand-written bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
