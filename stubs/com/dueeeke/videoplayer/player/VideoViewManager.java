// Part of the DKPlayer replacement (see AbstractPlayer): holds the settings every VideoView uses.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    public static VideoViewConfig config = VideoViewConfig.newBuilder().build();

    public static void setConfig(VideoViewConfig videoViewConfig) {
        config = videoViewConfig;
    }
}
