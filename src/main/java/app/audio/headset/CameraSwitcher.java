/*
 * Keeps one android.hardware.Camera open with an NV21 preview drawn into the surface holder it was
 * built with. It swaps lenses by releasing the open device before opening the other id. cameraId
 * starts at the front lens, so the first switchCamera call moves to the back one.
 */
package app.audio.headset;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

public class CameraSwitcher {
    public final SurfaceHolder holder;
    public Camera camera;
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;

    public CameraSwitcher(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void switchCamera() {
        // Any id other than the back one becomes back, so front and back alternate on each call.
        cameraId = (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // The old device is freed first so that Camera.open can claim the new id.
        releaseCamera();
        openCamera();
    }

    public void openCamera() {
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

}
