/*
 * Reads camera facts through the static android.hardware.Camera API: how many cameras there are,
 * whether one faces front or back, and how far to turn a preview. getCameraInfo copies facing and
 * orientation into a CameraInfo2, which both hasCamera and getCameraDisplayOrientation read. No
 * state is kept between calls.
 */
package com.dalladex.blendcamera;

import android.app.Activity;
import android.hardware.Camera;

/**
 * The device's cameras, over android.hardware.Camera.
 */
public class CameraHelper {

    public CameraHelper(Activity activity) {
    }

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    public Camera openCamera(int id) {
        return Camera.open(id);
    }

    public boolean hasFrontCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public boolean hasBackCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private boolean hasCamera(int facing) {
        CameraInfo2 info = new CameraInfo2();
        // Camera ids run from 0 up to the count, which is read again on each pass. With no cameras
        // the loop never runs and the answer is false.
        for (int id = 0; id < getNumberOfCameras(); id++) {
            getCameraInfo(id, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }

    public void getCameraInfo(int id, CameraInfo2 info) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(id, cameraInfo);
        info.facing = cameraInfo.facing;
        info.orientation = cameraInfo.orientation;
    }

    /**
     * The degrees the preview turns for the display's rotation and the camera's mounting. A front
     * camera's preview is mirrored, so its turn goes the other way.
     */
    public int getCameraDisplayOrientation(Activity activity, int id) {
        CameraInfo2 info = new CameraInfo2();
        getCameraInfo(id, info);
        // Surface.ROTATION_0 to ROTATION_270 are 0 to 3.
        int degrees = 90 * activity.getWindowManager().getDefaultDisplay().getRotation();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The outer % 360 turns 360 back into 0. For example, orientation 270 at rotation 90
            // gives (360 - 360 % 360) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Adding 360 keeps the remainder non-negative. For example, orientation 90 at rotation 270
        // gives (90 - 270 + 360) % 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * A mutable holder that getCameraInfo fills; one can be reused across ids, as hasCamera does.
     */
    public static class CameraInfo2 {
        public int facing;
        public int orientation;
    }
}
