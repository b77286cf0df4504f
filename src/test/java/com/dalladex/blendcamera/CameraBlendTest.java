/*
 * Drives CameraBlend under Robolectric and checks its preview, blend tiles, filter dialog,
 * capture, locks, back dialog and permission flow. Most tests call start, which grants the
 * permissions, registers one or two shadow cameras and a media duration, runs setup and drains the
 * main looper. Every click helper drains the looper again, so posted work has run before an
 * assertion. Helpers read the activity's private camera and filter by reflection and tell bitmaps
 * apart by their top-left pixel, while LandscapeCamera plays the device camera.
 */
package com.dalladex.blendcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;

/**
 * Native graphics make Bitmap pixels and JPEG and PNG coding real, so pixel and size checks see
 * actual values; every Camera is shadowed by LandscapeCamera.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraBlendTest.LandscapeCamera.class)
public class CameraBlendTest {
    private ActivityController<? extends CameraBlend> controller;
    private CameraBlend activity;

    /**
     * The host's camera as a device has it: it opens only the cameras there are, and a capture
     * stops the preview and hands over a real landscape JPEG, 40 x 30.
     */
    @Implements(Camera.class)
    public static class LandscapeCamera extends ShadowCamera {
        /**
         * The Camera this shadow belongs to; stopPreview on it goes through ShadowCamera, so
         * isPreviewing turns false as on a device.
         */
        @RealObject
        private Camera real;

        @Implementation
        protected static Camera open(int id) {
            // getNumberOfCameras counts the infos registered through addCamera, so after
            // start(..., 1) only id 0 exists and open(1) throws as the camera service would.
            if (id >= Camera.getNumberOfCameras()) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            return ShadowCamera.open(id);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            // Stopping first mirrors a device; the unwritable-photo test's isPreviewing check
            // proves the activity restarted the preview only because of this.
            real.stopPreview();
            // 40 wide by 30 high; assertCapturedUpright expects 30 by 40, so the saved picture has
            // been given a quarter turn.
            Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.RED);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The JPEG callback runs at once on the calling thread with a null camera; shutter and
            // raw callbacks are never called.
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /** CameraBlend on a host that is online, where no ad ever loads. */
    public static class OnlineCameraBlend extends CameraBlend {
        /**
         * Forcing true skips the connectivity branch that the plain CameraBlend takes here, as its
         * "Check Internet Connection!!" toast shows, so OK on a lock reaches the ad check.
         */
        @Override
        public Boolean isOnline() {
            return true;
        }
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    private void start(Class<? extends CameraBlend> type, int cameras) {
        // Granting before the activity is built spares it the permission request, so setup goes
        // straight to a camera; the refused-permission test builds without this grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Back camera 0 at 90 degrees always; front camera 1 at 270 only for two cameras, and then
        // the activity opens id 1.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        if (cameras > 1) {
            addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        }
        // Every media data source reports a 150 ms duration and no preparation delay;
        // ShadowMediaPlayer needs such info to accept a data source.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(150, 0));
        controller = Robolectric.buildActivity(type).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper; Robolectric's paused looper leaves posted
        // work queued until this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private Camera camera() {
        // Reads the activity's mCamera, then that object's mCameraInstance; renaming either field
        // breaks every camera check.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mCamera"), "mCameraInstance");
    }

    private GPUImageFilter filter() {
        return ReflectionHelpers.getField(activity, "mFilter");
    }

    private int picture(int drawable) {
        // Compared with pixel (0, 0) of a filter's bitmap, this shows which drawable the filter
        // holds, though two drawables with the same corner colour would match.
        return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(0, 0);
    }

    private static String toast() {
        // getLatestToast is null when no toast was shown, which ends in a NullPointerException.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    private void okOnTheLock(int lock) {
        click(lock);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startPreviewsTheSecondCameraAndShowsTheLocksFromTheSavedFlags() {
        // Mode 0 is MODE_PRIVATE; count_waterfall saved before start is what hides only the
        // waterfall lock.
        RuntimeEnvironment.getApplication().getSharedPreferences("cityPref", 0).edit()
                .putBoolean("count_waterfall", true).commit();
        start(CameraBlend.class, 2);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera()).isPreviewing());
        assertEquals(View.VISIBLE, view(R.id.img_switch_camera).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.category).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.cities_lock_button).getVisibility());
        assertEquals(View.GONE, view(R.id.waterfall_lock_button).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.scifi_lock_button).getVisibility());
    }

    @Test
    public void withOneCameraItsOnlyCameraPreviewsAndTheSwitchButtonHides() {
        start(CameraBlend.class, 1);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera()).isPreviewing());
        assertEquals(View.GONE, view(R.id.img_switch_camera).getVisibility());
    }

    @Test
    public void aBlendTileSetsANewMultiplyBlendOfItsPicture() {
        start(CameraBlend.class, 2);
        click(R.id.cities_button);
        assertEquals(View.VISIBLE, view(R.id.cities_list).getVisibility());
        click(R.id.blend_city3);
        // img_id is static, so it is read from the class: city3 gives 3 and, below, scifi10 gives
        // 50 with the arch_10 picture.
        assertEquals(3, CameraBlend.img_id);
        GPUImageFilter city3 = filter();
        assertTrue(city3 instanceof GPUImageMultiplyBlendFilter);
        assertEquals(picture(R.drawable.city_3), ((Bitmap) ReflectionHelpers.getField(city3, "bitmap")).getPixel(0, 0));

        click(R.id.blend_scifi10);
        assertEquals(50, CameraBlend.img_id);
        // Each tile builds a new filter object instead of changing the bitmap of the old one.
        assertNotSame(city3, filter());
        assertEquals(picture(R.drawable.arch_10), ((Bitmap) ReflectionHelpers.getField(filter(), "bitmap")).getPixel(0, 0));
        click(R.id.back_scifi);
        assertEquals(View.VISIBLE, view(R.id.category).getVisibility());
    }

    private void choose(int item) {
        click(R.id.button_choose_filter);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    @Test
    public void theFilterDialogChoosesAFilterThatTheSeekBarAdjusts() {
        start(CameraBlend.class, 2);
        click(R.id.button_choose_filter);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new String[]{"Contrast", "Brightness", "Add", "Multiply", "Darken", "Lighten",
                "Overlay", "Screen"}, shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(0);
        SeekBar seekBar = (SeekBar) view(R.id.seekBar);
        // Progress 25 gives contrast 0.5 and, below, progress 75 gives brightness 0.5; the mapping
        // lives in the activity.
        seekBar.setProgress(25);
        GPUImageFilter contrast = filter();
        assertEquals(0.5f, (float) ReflectionHelpers.getField(contrast, "contrast"), 0.001f);

        // Choosing Contrast again keeps the same filter instance.
        choose(0);
        assertSame(contrast, filter());
        choose(1);
        seekBar.setProgress(75);
        assertTrue(filter() instanceof GPUImageBrightnessFilter);
        assertEquals(0.5f, (float) ReflectionHelpers.getField(filter(), "brightness"), 0.001f);

        // Multiply, index 3, blends with the fairy_tale picture, and moving the bar to 10 keeps it
        // a multiply blend.
        choose(3);
        seekBar.setProgress(10);
        assertTrue(filter() instanceof GPUImageMultiplyBlendFilter);
        assertEquals(picture(R.drawable.fairy_tale), ((Bitmap) ReflectionHelpers.getField(filter(), "bitmap")).getPixel(0, 0));
        assertFalse(filter() instanceof GPUImageContrastFilter);
    }

    private void assertCapturedUpright() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // list() is null for a missing folder, so CameraPlus must exist and be empty: the IMG_
        // JPEG the capture writes there is gone by now.
        assertEquals(0, new File(pictures, "CameraPlus").list().length);
        Bitmap saved = BitmapFactory.decodeFile(new File(pictures, "Temp_BlendCamera/temp_1.png").getPath());
        assertEquals(30, saved.getWidth());
        assertEquals(40, saved.getHeight());
        assertEquals(View.GONE, view(R.id.progress).getVisibility());
        assertEquals(PreviewEditor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Built without the started intent, the editor still shows a 30 x 40 image, so that image
        // comes from something other than the intent's extras.
        PreviewEditor preview = Robolectric.buildActivity(PreviewEditor.class).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.preview_image)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(40, shown.getHeight());
    }

    @Test
    public void captureFocusesFirstThenOpensThePhotoUpright() {
        start(CameraBlend.class, 2);
        click(R.id.button_capture);
        assertEquals(View.VISIBLE, view(R.id.progress).getVisibility());
        assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
        // A successful focus report leads to takePicture, which LandscapeCamera answers at once
        // with the JPEG.
        shadowOf(camera()).invokeAutoFocusCallback(true, camera());
        idle();
        assertCapturedUpright();
    }

    @Test
    public void captureWithContinuousFocusTakesThePictureAtOnce() {
        start(CameraBlend.class, 2);
        Camera.Parameters parameters = camera().getParameters();
        // Offering continuous picture focus and then pausing and resuming makes the activity set
        // its camera up again and pick that mode.
        shadowOf(parameters).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO,
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        controller.pause().resume();
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, camera().getParameters().getFocusMode());
        click(R.id.button_capture);
        assertFalse(shadowOf(camera()).hasRequestedAutoFocus());
        assertCapturedUpright();
    }

    @Test
    public void aPhotoThatCannotBeWrittenEndsTheCaptureAndPreviewsAgain() {
        start(CameraBlend.class, 2);
        // Folders under the names of the next minute's captures leave no file to write.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraPlus");
        long now = System.currentTimeMillis();
        // Sixty stamps, one per second from now, so the capture's name is taken if the test
        // reaches it within a minute; a capture five seconds on finds its IMG_yyyyMMdd_HHmmss.jpg
        // already a folder.
        for (int second = 0; second < 60; second++) {
            String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(now + second * 1000L));
            assertTrue(new File(folder, "IMG_" + stamp + ".jpg").mkdirs());
        }
        click(R.id.button_capture);
        shadowOf(camera()).invokeAutoFocusCallback(true, camera());
        idle();
        // A failed write hides the progress, restarts the stopped preview, toasts and starts no
        // editor.
        assertEquals(View.GONE, view(R.id.progress).getVisibility());
        assertTrue(shadowOf(camera()).isPreviewing());
        assertEquals("Photo could not be saved", toast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void switchingCamerasOpensTheOther() {
        start(CameraBlend.class, 2);
        Camera front = camera();
        click(R.id.img_switch_camera);
        assertTrue(shadowOf(front).isReleased());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera()).isPreviewing());
    }

    @Test
    public void aLockWantsTheInternetAndARewardUnlocksAfterResume() {
        start(CameraBlend.class, 2);
        click(R.id.scifi_lock_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(dialog.isShowing());

        okOnTheLock(R.id.scifi_lock_button);
        // The plain activity counts as offline here, so OK stops at the internet toast.
        assertEquals("Check Internet Connection!!", toast());
        // onRewarded is called directly, as no ad ever plays; a null reward is enough for the
        // toast.
        activity.onRewarded(null);
        assertEquals("Congrats!!\nCategory Unlocked", toast());
        // The lock stays until the activity resumes and reads the lock flags again; then only the
        // scifi lock goes.
        assertEquals(View.VISIBLE, view(R.id.scifi_lock_button).getVisibility());
        controller.pause().resume();
        assertEquals(View.GONE, view(R.id.scifi_lock_button).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.cities_lock_button).getVisibility());
    }

    @Test
    public void withNoAdTheUnlockIsDropped() {
        start(OnlineCameraBlend.class, 2);
        okOnTheLock(R.id.cities_lock_button);
        assertEquals("Ad not available!! \n Try again Later", toast());
        // Unlike after the offline toast, a reward after "Ad not available" unlocks nothing: the
        // cities lock is still shown after resume.
        activity.onRewarded(null);
        controller.pause().resume();
        assertEquals(View.VISIBLE, view(R.id.cities_lock_button).getVisibility());
    }

    @Test
    public void backAsksBeforeLeavingAndStopForgetsTheBlend() {
        start(CameraBlend.class, 2);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertTrue(activity.isFinishing());

        // Views still answer clicks after finish; stop then resets img_id, a static field that
        // outlives the activity, to 0.
        click(R.id.blend_wonders3);
        assertEquals(33, CameraBlend.img_id);
        controller.pause().stop();
        assertEquals(0, CameraBlend.img_id);
    }

    @Test
    public void aRefusedCameraPermissionIsExplainedAndAskedAgainOrEndsTheScreen() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only create runs and nothing is granted, so the activity asks for all three permissions
        // with request code 2.
        activity = Robolectric.buildActivity(CameraBlend.class).create().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
        // Only the camera is refused; 0 is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Camera permission is needed.", shadowOf(refusal).getMessage());
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        // With the rationale flag set for the camera, create shows an explanation instead of
        // asking, and its positive button then asks for the same three permissions with code 2.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        activity = Robolectric.buildActivity(CameraBlend.class).create().get();
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(refusal, rationale);
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(rationale.isShowing());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theCameraPreviewTurnsWithTheDisplayMirroredForTheFrontCamera() {
        start(CameraBlend.class, 1);
        // Registered after start, so the activity ran with one camera while the helper sees a
        // front camera at 90, not 270.
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 90);
        CameraHelper helper = new CameraHelper(activity);
        // The expected angles fit back = (orientation - rotation + 360) mod 360 and front = (360 -
        // (orientation + rotation) mod 360) mod 360: with both at 90, rotation 0 gives 90 and 270,
        // ROTATION_90 gives 0 and 180.
        assertEquals(90, helper.getCameraDisplayOrientation(activity, 0));
        assertEquals(270, helper.getCameraDisplayOrientation(activity, 1));
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        assertEquals(0, helper.getCameraDisplayOrientation(activity, 0));
        assertEquals(180, helper.getCameraDisplayOrientation(activity, 1));
    }
}
