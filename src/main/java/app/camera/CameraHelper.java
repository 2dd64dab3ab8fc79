/*
 * Owns the camera for one surface: startPreview opens a camera, chooses a size and starts drawing
 * into the holder, and stopPreview stops and releases it. The camera field is the only state that
 * is shared. It is non-null exactly while a camera is open, which makes both methods safe to call
 * repeatedly, in either order. The target box size is fixed at construction and feeds only
 * closestSize.
 */
package app.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * The match screen's self-preview: shows the front camera (the first camera when there is no front one) in the
 * small surface box, in portrait, with the preview size whose aspect is closest to the box's.
 */
public class CameraHelper {
    public final SurfaceHolder holder;
    public final SurfaceView surfaceView;
    public final int width;
    public final int height;
    public Camera camera;

    public CameraHelper(SurfaceHolder holder, SurfaceView surfaceView, int width, int height) {
        this.holder = holder;
        this.surfaceView = surfaceView;
        this.width = width;
        this.height = height;
    }

    /** Opens the camera and starts the preview; without a camera, or when it is busy, nothing shows. */
    public void startPreview() {
        // An open camera means the preview is already running, so a second call does nothing
        // rather than opening the device twice.
        if (camera != null) return;
        int count = Camera.getNumberOfCameras();
        if (count == 0) return;
        // id stays 0 when no camera faces front, so the first camera listed is used.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            // One CameraInfo is reused and refilled for each index.
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = closestSize(parameters.getSupportedPreviewSizes());
            // With no usable size, for example an empty list or a box of zero size, the camera
            // keeps its default preview size.
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
            }
            // A rotation of 90 degrees shows the landscape sensor frames upright in the portrait
            // box.
            camera.setDisplayOrientation(90);
            // The display has to be attached before startPreview, or the frames have nowhere to
            // go.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (RuntimeException | IOException e) {
            // Any failure, such as a busy camera, ends in release and a null field, so a later
            // startPreview tries again from scratch.
            stopPreview();
        }
    }

    public void stopPreview() {
        if (camera == null) return;
        try {
            camera.stopPreview();
        } finally {
            camera.release();
            camera = null;
        }
    }

    /** Sizes are landscape (width > height) while the box is portrait, so the box's aspect is compared inverted. */
    public Camera.Size closestSize(List<Camera.Size> sizes) {
        if (sizes == null || width <= 0 || height <= 0) return null;
        // For example, a 300×400 box gives a target of 400/300 ≈ 1.333. Between 1920×1080 (1.778)
        // and 640×480 (1.333), 640×480 wins.
        double target = (double) height / width;
        Camera.Size best = null;
        for (Camera.Size s : sizes) {
            // The strict < keeps the earliest of equally close sizes. An empty list returns null.
            if (best == null || Math.abs((double) s.width / s.height - target) < Math.abs((double) best.width / best.height - target)) {
                best = s;
            }
        }
        return best;
    }
}
