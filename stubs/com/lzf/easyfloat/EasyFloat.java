// Replacement for the EasyFloat floating-window library (com.lzf.easyfloat, not on Maven Central):
// with(context) builds a window from a layout that floats over every app (an overlay window, so the
// overlay permission is needed, see permission.PermissionUtils), placed by gravity and offset, that
// the finger can drag; dismissAppFloat(tag) takes it away. The callbacks hear of its creation, showing,
// dragging and dismissal.
package com.lzf.easyfloat;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.anim.AppFloatDefaultAnimator;
import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

public class EasyFloat {
    public static Application application;
    public static boolean debug;
    public static final Map<String, Builder> floats = new HashMap<>();

    public static void init(Application app, boolean isDebug) {
        application = app;
        debug = isDebug;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static void dismissAppFloat(String tag) {
        Builder builder = floats.remove(tag);
        if (builder != null) {
            builder.dismiss();
        }
    }

    public static class Builder {
        public final Context context;
        public int layoutId;
        public OnInvokeView invokeView;
        public ShowPattern showPattern = ShowPattern.ONLY_FOREGROUND;
        public SidePattern sidePattern = SidePattern.DEFAULT;
        public String tag = "default";
        public boolean dragEnable = true;
        public boolean hasEditText;
        public int gravity = Gravity.TOP | Gravity.START;
        public int x;
        public int y;
        public boolean widthMatch;
        public boolean heightMatch;
        public DefaultAnimator animator;
        public AppFloatDefaultAnimator appFloatAnimator;
        public Class<?>[] filter = new Class<?>[0];
        public OnFloatCallbacks callbacks;
        public View view;
        public WindowManager.LayoutParams params;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            // Stored only: the window here shows in foreground and background alike, unlike the
            // library, which shows or hides it by this pattern.
            this.showPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            // Stored only: a dragged window stays where it is let go, where the library would move
            // it to a side by this pattern.
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder hasEditText(boolean hasEditText) {
            this.hasEditText = hasEditText;
            return this;
        }

        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.x = offsetX;
            this.y = offsetY;
            return this;
        }

        public Builder setMatchParent(boolean widthMatch, boolean heightMatch) {
            this.widthMatch = widthMatch;
            this.heightMatch = heightMatch;
            return this;
        }

        public Builder setAnimator(DefaultAnimator animator) {
            this.animator = animator;
            return this;
        }

        public Builder setAppFloatAnimator(AppFloatDefaultAnimator animator) {
            this.appFloatAnimator = animator;
            return this;
        }

        /** Screens over which the window is not shown. */
        public Builder setFilter(Class<?>... activities) {
            // Stored only: nothing reads it, so the window shows over these screens too, unlike
            // the library.
            this.filter = activities;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            // Nothing here ever calls hide; the library calls it when it hides the window by its
            // show pattern.
            this.callbacks = callbacks;
            return this;
        }

        /** Adds the window, replacing one with the same tag. */
        public void show() {
            dismissAppFloat(tag);
            view = LayoutInflater.from(context).inflate(layoutId, null);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
            params = new WindowManager.LayoutParams(
                    widthMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                    heightMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    hasEditText ? 0 : WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = gravity;
            params.x = x;
            params.y = y;
            if (dragEnable) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    float lastX;
                    float lastY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (callbacks != null) {
                            callbacks.touchEvent(v, event);
                        }
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                lastX = event.getRawX();
                                lastY = event.getRawY();
                                return false;
                            case MotionEvent.ACTION_MOVE:
                                boolean fromEnd = (gravity & Gravity.END) == Gravity.END;
                                params.x += (int) ((fromEnd ? lastX - event.getRawX() : event.getRawX() - lastX));
                                params.y += (int) (event.getRawY() - lastY);
                                lastX = event.getRawX();
                                lastY = event.getRawY();
                                windowManager().updateViewLayout(v, params);
                                if (callbacks != null) {
                                    callbacks.drag(v, event);
                                }
                                return true;
                            default:
                                if (callbacks != null) {
                                    callbacks.dragEnd(v);
                                }
                                return false;
                        }
                    }
                });
            }
            boolean created;
            try {
                windowManager().addView(view, params);
                floats.put(tag, this);
                created = true;
            } catch (RuntimeException e) {
                created = false;
            }
            if (callbacks != null) {
                callbacks.createdResult(created, created ? null : "the overlay permission is missing", view);
                if (created) {
                    callbacks.show(view);
                }
            }
        }

        public void dismiss() {
            if (view != null && view.getParent() != null) {
                windowManager().removeView(view);
            }
            if (callbacks != null) {
                callbacks.dismiss();
            }
        }

        public WindowManager windowManager() {
            return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
    }
}
