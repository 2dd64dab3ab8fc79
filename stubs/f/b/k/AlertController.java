// Short name of AndroidX's AlertController, for the fields of its AlertParams (b) that the app sets:
// t the custom view, s its layout id, u whether view spacing was given, m cancelable. f.b.k.h_2 reads them.
package f.b.k;

import android.view.View;

public class AlertController {
    public static class b {
        public View t;
        public int s;
        public boolean u;
        public boolean m = true;
    }
}
