// Part of the DKPlayer replacement (see com.dueeeke.videoplayer.player.AbstractPlayer): what a control
// component is attached to, the video view and its controller.
package com.dueeeke.videoplayer.controller;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * Only holds the two, unlike DKPlayer's wrapper, which forwards playback calls.
 */
public class ControlWrapper {
    public final VideoView<?> videoView;
    public final BaseVideoController controller;

    public ControlWrapper(VideoView<?> videoView, BaseVideoController controller) {
        this.videoView = videoView;
        this.controller = controller;
    }
}
