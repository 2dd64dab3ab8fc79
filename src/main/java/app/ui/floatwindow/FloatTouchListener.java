/*
 * Drags a floating view inside its FrameLayout parent by changing its left and top margins,
 * clamped to the screen size from DisplayConfig. On release it snaps the view to the nearer side
 * edge. Each move adds the finger's change since the previous event, so the start coordinates are
 * reset after every move. On release the final margins go into the shared FloatPosition so a later
 * re-show restores them, and a short, nearly still touch is forwarded as a tap.
 */
package app.ui.floatwindow;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import app.core.Logger;
import app.core.DisplayConfig;

public class FloatTouchListener implements OnTouchListener {

    public float touchStartX;
    public float touchStartY;
    public float rawX;
    public float rawY;
    public FrameLayout parent;
    public View view;
    public FloatPosition position;
    public LayoutParams params = null;

    public float downRawX;
    public float downRawY;
    public long downTime;
    public FloatWindow.ReturnToAppClickListener clickListener;

    public FloatTouchListener(FrameLayout parent, View view, FloatPosition position, FloatWindow.ReturnToAppClickListener clickListener) {
        this.parent = parent;
        this.view = view;
        this.position = position;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The layout params are captured on DOWN and then edited in place by MOVE and UP;
                // MOVE returns early until a DOWN has set them.
                params = (LayoutParams) view.getLayoutParams();
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                Logger.logError("onTouch-ACTION_DOWN", touchStartX+"="+touchStartY);

                downRawX = touchStartX;
                downRawY = touchStartY;
                downTime = System.currentTimeMillis();

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (params == null) {
                    return false;
                }
                //移动手指时X的坐标
                rawX = event.getRawX();
                //移动手指时Y的坐标
                rawY = event.getRawY();

                Logger.logError("onTouch-ACTION_MOVE-start", params.getMarginStart() + "=");
                //新边距 = 原边距 + 手指移动的距离
                int x = (int) (params.leftMargin + rawX - touchStartX);
                int y = (int) (params.topMargin + rawY - touchStartY);
                if (x < 0) {
                    x = 0;
                }
                if (y < 0) {
                    y = 0;
                }
                // Example: screen width 1080, view width 200, x 950 becomes 880, so the right edge
                // sits on the screen edge.
                if (x + params.width > DisplayConfig.InstanceHolder.instance.screenWidth) {
                    x = DisplayConfig.InstanceHolder.instance.screenWidth - params.width;
                }
                if (y + params.height > DisplayConfig.InstanceHolder.instance.screenHeight) {
                    y = DisplayConfig.InstanceHolder.instance.screenHeight - params.height;
                }
                Logger.logError("onTouch-ACTION_MOVE", x + "=" + y);

                params.leftMargin = x;
                params.topMargin = y;
                parent.updateViewLayout(view, params);

                touchStartX = rawX;
                touchStartY = rawY;
                break;
            }
            case MotionEvent.ACTION_UP:
                //松手后贴到最近的左右边缘
                int screenQx = DisplayConfig.InstanceHolder.instance.screenWidth / 2;
                // Snaps to whichever side the view's centre is closer to. With screen 1080 and
                // view 200, a margin above 440 goes to 880, otherwise to 0.
                if (params.leftMargin > screenQx - params.width / 2) {
                    params.leftMargin = DisplayConfig.InstanceHolder.instance.screenWidth - params.width;
                } else {
                    params.leftMargin = 0;
                }
                position.x = params.leftMargin;
                position.y = params.topMargin;
                parent.updateViewLayout(view, params);

                long downMoveTime = System.currentTimeMillis() - downTime;
                // Tap detection measures from the DOWN point, not the last MOVE. A drag that
                // returns within 10 pixels of its start inside 500 ms still counts as a tap.
                if (downMoveTime < 500) {
                    double xValue = Math.abs(event.getRawX() - downRawX);
                    double yValue = Math.abs(event.getRawY() - downRawY);
                    double distance = Math.sqrt(Math.pow(xValue, 2) + Math.pow(yValue, 2));
                    if (distance < 10) {
                        // 当前是点击事件，执行点击事件，处理
                        clickListener.onClick(v);
                    }
                }
                break;
        }
        // Consuming every event, DOWN included, is what keeps MOVE and UP arriving at this
        // listener.
        return true;
    }
}
