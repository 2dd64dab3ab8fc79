/*
 * When run, removes one given view from a given FrameLayout; it is posted to a handler so the
 * removal happens on that handler's thread.
 */
package app.ui.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

public class FloatRemoveRunnable implements Runnable {
    public final FrameLayout layout;
    public final View view;
    public FloatRemoveRunnable(FloatWindow floatWindow, FrameLayout root, View location){
        super();
        this.layout = root;
        this.view = location;
    }
    @Override
    public void run() {
        this.layout.removeView(this.view);
    }
}
