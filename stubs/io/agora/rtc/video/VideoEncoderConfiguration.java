/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc), which cannot be had here: video encoder
 * settings. Nothing is encoded.
 */
package io.agora.rtc.video;

public class VideoEncoderConfiguration {
    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static final VideoDimensions VD_640x480 = new VideoDimensions(640, 480);

    public enum FRAME_RATE { FRAME_RATE_FPS_15 }

    public enum ORIENTATION_MODE { ORIENTATION_MODE_FIXED_PORTRAIT }

    public enum DEGRADATION_PREFERENCE { MAINTAIN_FRAMERATE }

    public VideoDimensions dimensions;
    public FRAME_RATE frameRate;
    public ORIENTATION_MODE orientationMode;
    public DEGRADATION_PREFERENCE degradationPrefer;

    /**
     * Agora's constructor also fills in defaults, among them a degradation preference; this one
     * leaves degradationPrefer null.
     */
    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, ORIENTATION_MODE orientationMode) {
        this.dimensions = dimensions;
        this.frameRate = frameRate;
        this.orientationMode = orientationMode;
    }
}
