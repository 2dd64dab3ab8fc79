/*
 * A FrameLayout used as a video player control component that can clip its children to rounded
 * corners and turns a short tap into a click. dispatchDraw clips to a rounded rectangle of
 * cornerRadius, which is set through setCornner. onTouchEvent stores the down coordinates so the
 * up event can be compared against the touch slop. Most IControlComponent callbacks are empty;
 * onPlayStateChanged only passes a state name and this view's hash code to L.e.
 */
package app.video.list2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.L;

import app.util.StringUtils;

public class VideoItemView extends FrameLayout implements IControlComponent {
   public int downX;
   public int downY;
   public int cornerRadius;

   protected VideoItemView() {
      super(null);
   }

   public VideoItemView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * A radius of 0 or less skips clipping. The path is rebuilt from the measured size on every
    * draw, so a resize needs no extra state.
    */
   public void dispatchDraw(Canvas canvas) {
      // clip the children to rounded corners
      if (this.cornerRadius > 0) {
         Path path = new Path();
         path.addRoundRect(new RectF(0.0F, 0.0F, (float)this.getMeasuredWidth(), (float)this.getMeasuredHeight()), (float)this.cornerRadius, (float)this.cornerRadius, Path.Direction.CW);
         canvas.clipPath(path);
      }

      super.dispatchDraw(canvas);
   }

   public void attach(ControlWrapper controlWrapper) {
   }

   public View getView() {
      return this;
   }

   public void onLockStateChanged(boolean isLocked) {
   }

   public void onPlayStateChanged(int playState) {
      // handled states other than -1 are logged
      switch(playState) {
      case -1:
         break;
      case 0:
         L.e(StringUtils.builder("STATE_IDLE ").append(hashCode()).toString());
         break;
      case 1:
         L.e(StringUtils.builder("STATE_PREPARING ").append(hashCode()).toString());
         break;
      case 2:
         L.e(StringUtils.builder("STATE_PREPARED ").append(hashCode()).toString());
         break;
      case 3:
         L.e(StringUtils.builder("STATE_PLAYING ").append(hashCode()).toString());
         break;
      case 4:
         L.e(StringUtils.builder("STATE_PAUSED ").append(hashCode()).toString());
         break;
      case 6:
         L.e(StringUtils.builder("STATE_BUFFERING ").append(hashCode()).toString());
         break;
      case 7:
         L.e(StringUtils.builder("STATE_BUFFERED ").append(hashCode()).toString());
         break;
      }
   }

   public void onPlayerStateChanged(int playerState) {
   }

   public void onVisibilityChanged(boolean isVisible, Animation anim) {
   }

   /**
    * In MotionEvent, action 0 is ACTION_DOWN and action 1 is ACTION_UP. Returning true on down
    * makes this view the target for the rest of the gesture, so the up event arrives here. Every
    * other action returns false.
    */
   public boolean onTouchEvent(MotionEvent event) {
      int action = event.getAction();
      if (action != 0) {
         if (action == 1) {
            int upX = (int)event.getX();
            int upY = (int)event.getY();
            int touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
            // The finger must move less than the slop on both axes. With a slop of 8 px and a down
            // at (100,100), an up at (105,96) clicks and an up at (100,110) does not.
            if (Math.abs(upX - this.downX) < touchSlop && Math.abs(upY - this.downY) < touchSlop) {
               this.performClick();
            }
         }

         return false;
      } else {
         this.downX = (int)event.getX();
         this.downY = (int)event.getY();
         return true;
      }
   }

   public void setProgress(int duration, int position) {
   }

   /**
    * dispatchDraw reads the radius, so a new value applies from the next draw pass.
    */
   public void setCornner(int corner) {
      this.cornerRadius = corner;
   }
}
