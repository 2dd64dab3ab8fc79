/*
 * Holds default Agora video encoder settings as public mutable fields: 640x480 at 15 fps, fixed
 * portrait orientation, and keeping the frame rate when quality must drop.
 */
package app.call.rtc;

import com.raltavik.tinkme.R;

import app.core.DisplayConfig;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class VideoConfig  {

    public VideoEncoderConfiguration.VideoDimensions videoDimensions = VideoEncoderConfiguration.VD_640x480;
    public VideoEncoderConfiguration.FRAME_RATE frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
    public VideoEncoderConfiguration.ORIENTATION_MODE orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
    /**
     * MAINTAIN_FRAMERATE gives up resolution rather than frame rate when bandwidth is limited.
     */
    public VideoEncoderConfiguration.DEGRADATION_PREFERENCE degradationPreference = VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE;

    public VideoConfig() {
        String key = DisplayConfig.InstanceHolder.instance.application.getString(R.string.agora_app_id);
    }
}
