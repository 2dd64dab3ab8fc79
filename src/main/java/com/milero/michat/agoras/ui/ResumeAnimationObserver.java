/*
 * One-shot lifecycle observer that holds a gift animation until the activity next reaches
 * ON_RESUME, then plays it and unregisters itself. If the activity is destroyed first, it
 * unregisters without playing.
 */
package com.milero.michat.agoras.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import h.n.a.p_2;

public class ResumeAnimationObserver implements LifecycleEventObserver {
    public final AgoraVideoActivity activity;
    public final p_2 videoItem;

    public ResumeAnimationObserver(AgoraVideoActivity agoraVideoActivity, p_2 svgaVideoEntity) {
        this.activity = agoraVideoActivity;
        this.videoItem = svgaVideoEntity;
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            activity.getLifecycle().removeObserver(this);
        } else if (event == Lifecycle.Event.ON_RESUME) {
            AgoraVideoActivity.playAnimationNow(this.activity, this.videoItem);
            // Removing it inside the callback stops later resumes from replaying the same item.
            activity.getLifecycle().removeObserver(this);
        }
    }
}
