/*
 * Singleton that shows, repositions or removes a minimized call window over the current activity's
 * content view. showFloat ignores the activities registered in activityClasses. When isMinimized
 * is set, it either moves an existing inner view to the saved FloatPosition, or inflates the float
 * layout, checks its required children, adds it to the content root and attaches a
 * FloatTouchListener. When not minimized, it posts removal of an existing window. A tap brings
 * targetClass's task to the front, or removes the window if no such task runs.
 */
package app.ui.floatwindow;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.milero.michat.achat.ui.ui.CommentActivity;
import com.milero.michat.achat.ui.ui.SmallScreenRequestActivity;
import com.milero.michat.agoras.ui.AgoraAudioActivity;
import com.milero.michat.agoras.ui.AgoraVideoActivity;

import app.ResId;
import app.ResLayout;

import java.util.List;

public class FloatWindow extends BaseFloatWindow{

    public boolean isMinimized = false;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Class<?> targetClass;
    public FloatPosition position;

    public static class InstanceHolder {
        /**
         * Created eagerly; the constructor registers the excluded activities and the default
         * position (0, 200).
         */
        public static FloatWindow instance = new FloatWindow();
    }

    public FloatWindow() {
        activityClasses.add(AgoraVideoActivity.class);
        activityClasses.add(AgoraAudioActivity.class);
        activityClasses.add(SmallScreenRequestActivity.class);
        activityClasses.add(CommentActivity.class);
        position = new FloatPosition(0, 200);
    }

    @Override
    public void showFloat(Activity activity) {
        // 不显示悬浮窗的Activity列表
        boolean isExist = false;
        // Only exact class identity counts, so a subclass of an excluded activity still gets the
        // window; the loop keeps scanning after a match.
        for (Class item : activityClasses) {
            if (item == activity.getClass()) {
                isExist = true;
            }
        }
        if (isExist) {
            return;
        }
        FrameLayout root = activity.findViewById(android.R.id.content);
        FrameLayout location = activity.findViewById(ResId.llt_root_audio_window_out);
        View insideView = activity.findViewById(ResId.llt_root_audio_window);
        if (isMinimized) { // 显示缩小的悬浮窗
            if (insideView != null) {
                // An existing window is not inflated again; it is only moved to the last saved
                // position, which the drag handler updates on release.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) insideView.getLayoutParams();
                params.leftMargin = (int) position.x;
                params.topMargin = (int) position.y;
                location.updateViewLayout(insideView, params);
            } else {
                View view = LayoutInflater.from(activity).inflate(ResLayout.layout_audio_float_window_screen, root, false);
                int rootId = ResId.llt_root_audio_window;
                View innerLayout = view.findViewById(rootId);
                // Both id checks run before the view is added to the root, so a layout missing
                // either child throws with the resource name and nothing is attached.
                if (innerLayout == null) {
                    String name = view.getResources().getResourceName(rootId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }
                int id = ResId.ll_in;
                if ((LinearLayout) innerLayout.findViewById(id) == null) {
                    String name = innerLayout.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }
                // The inner LinearLayout is the view with the root id; its FrameLayout params
                // carry the margins the touch listener later edits.
                LinearLayout insideLayout = (LinearLayout) innerLayout;
                FrameLayout outerLayout = (FrameLayout) view;
                root.addView(outerLayout);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) insideLayout.getLayoutParams();
                params.leftMargin = (int) position.x;
                params.topMargin = (int) position.y;
                insideLayout.setLayoutParams(params);
                insideLayout.setOnTouchListener(new FloatTouchListener(outerLayout, insideLayout, position, new ReturnToAppClickListener()));
            }
        } else {
            // Removal is posted rather than done inline, so it runs on the main looper after the
            // current call returns.
            if (insideView != null) {
                // 移除悬浮窗
                handler.post(new FloatRemoveRunnable(this, root, location));
            }
        }
    }

    /**
     * 移除悬浮窗
     */
    public void removeWindow() {
        // Clearing the flag first means a later showFloat call removes rather than re-adds the
        // window.
        isMinimized = false;
        if (activity != null) {
            FrameLayout root = activity.findViewById(android.R.id.content);
            View location = activity.findViewById(ResId.llt_root_audio_window_out);
            if (location != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        root.removeView(location);
                    }
                });
            }
        }
    }

    public class ReturnToAppClickListener {

        public void onClick(View view) {
            boolean find = false;
            // 通过ActivityManager获取系统中的所有运行程序
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Looks for a running task whose base activity has targetClass's name and moves it to
            // the front. targetClass must be set before a tap, because its name is read for each
            // task that has a base activity.
            if (activityManager != null) {
                List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager
                        .getRunningTasks(Integer.MAX_VALUE);
                if (taskInfoList != null && !taskInfoList.isEmpty()) {
                    // 循环查找运行程序的id
                    for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                        if (taskInfo.baseActivity != null &&
                                android.text.TextUtils.equals(targetClass.getName(),
                                        taskInfo.baseActivity.getClassName())) {
                            find = true;
                            activityManager.moveTaskToFront(taskInfo.id,
                                    ActivityManager.MOVE_TASK_NO_USER_ACTION);
                            break;
                        }
                    }
                }
            }

            // 如果程序已经关闭则不显示，且移除Window
            if (!find) {
                removeWindow();
            }
        }
    }

}
