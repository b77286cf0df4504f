/*
 * Runs a camera screen that shows a live GPU-filtered preview, captures a photo and hands it to
 * PreviewEditor, and keeps three blend categories locked behind rewarded video ads. CameraLoader
 * opens and configures the camera in onResume and releases it in onPause, passing it to the shared
 * GPUImage that draws the preview. The filter handlers set img_id and install a Healthy filter,
 * then a multiply blend filter, through switchFilterTo. A capture goes from onClick through an
 * optional autofocus to takePicture, which writes the JPEG, fills capturedBitmap, saves a PNG
 * through GPUImage and then starts PreviewEditor. Lock buttons set a pending flag and show an ad
 * through LoadrewardAds; onRewarded turns pending flags into stored preference keys, which
 * onResume reads to hide lock icons.
 */
package com.dalladex.blendcamera;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalladex.blendcamera.filters.Healthy;
import com.facebook.ads.AdSettings;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;

import pl.droidsonroids.gif.GifImageView;

public class CameraBlend extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, RewardedVideoAdListener {

    /**
     * Type codes for getOutputMediaFile: 1 gives an IMG_*.jpg path, 2 gives a VID_*.mp4 path, and
     * any other value gives null. Only the image type is requested in this class.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Holds the latest capture after any landscape-to-portrait rotation. It is static, so it stays
     * set after this activity stops and is replaced only by the next successful capture.
     */
    static Bitmap capturedBitmap;
    /**
     * Set to a value from 1 to 50 by whichever blend thumbnail was tapped last; it starts at 0 and
     * onStop puts it back to 0.
     */
    public static int img_id = 0;
    /**
     * Request code checked in onRequestPermissionsResult; requests made with it come from
     * requestCameraPermission and list CAMERA first.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;
    TextView twoText, threeText, fourText, fiveText, sixText;
    Context appContext;
    /**
     * Spinner shown from the moment the capture button is pressed until the processed picture is
     * saved or the capture fails.
     */
    GifImageView progressView;
    /**
     * Six scrolling rows that share one slot: the category row or one of the five thumbnail rows.
     * catagories and menuBackButton make exactly one of them visible at a time.
     */
    HorizontalScrollView citiesList, waterfallList, architectureList, wondersList,
            scifiList, categoryList;
    LinearLayout barLayout;
    private GPUImage mGPUImage;
    /**
     * The filter GPUImage is drawing with now; switchFilterTo compares classes against it to
     * decide whether to replace it.
     */
    private GPUImageFilter mFilter;
    /**
     * Built for each new mFilter so the seek bar can tune it; it stays null until the first filter
     * is installed, which is why onProgressChanged checks it.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private CameraLoader mCamera;
    private CameraHelper mCameraHelper;
    CircularImageView citiesLockIcon,waterfallLockIcon,scifiLockIcon;
    /**
     * Inflated once in onCreate and reused by every showToast call; toastMessage is the text view
     * inside it.
     */
    View toastView;
    TextView toastMessage;
    MediaPlayer cameraSound;
    /**
     * Request code for the permission request made in setUpCamera; results carrying it are not
     * handled by onRequestPermissionsResult and go to the superclass.
     */
    int permissionRequestCode = 1;
    /**
     * Three ad slots, tried in the order mAd, mAd2, mAd3 when an ad must be shown, and reloaded in
     * a rotation as each one starts playing.
     */
    private RewardedVideoAd mAd;
    private RewardedVideoAd mAd2;
    private RewardedVideoAd mAd3;

    String[] requiredPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Preferences file "cityPref"; it holds the count_city, count_waterfall and count_scifi unlock
     * flags, and a missing key reads as false, meaning locked.
     */
    SharedPreferences preferences = null;
    /**
     * Each flag records that the user confirmed unlocking that category. onRewarded stores every
     * flag that is true, and only LoadrewardAds clears them, when no ad can be shown.
     */
    boolean waterfallUnlockPending=false,cityUnlockPending=false,scifiUnlockPending=false;
    /**
     * Which slot is playing: 0 before any ad has been shown, otherwise 1, 2 or 3.
     * onRewardedVideoStarted uses it to pick the next slot to preload.
     */
    int currentAdIndex = 0;


    /**
     * Builds a path in the public Pictures folder under a CameraPlus subfolder, creating that
     * folder if needed. It returns null if the folder cannot be made or the type is unknown. Only
     * the path is built; the file itself is written by the caller.
     */
    private static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES),
                "CameraPlus");
        if (!mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d("CameraPlus", "failed to create directory");
                return null;
            }
        }

        // Names use second precision, so two captures within the same second map to the same path
        // and the second write replaces the first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_"+ timeStamp + ".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_"+ timeStamp + ".mp4");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Returns true only when every listed permission is granted. A null context, a null array or
     * an empty list also returns true, because the loop never runs.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each loader asks its slot for a new ad with a fresh request and registers a test device id
     * with AdSettings; slots 2 and 3 use their own unit ids.
     */
    private void loadRewardedVideoAd1() {
        mAd.loadAd("ca-app-pub-3940256099942544/5224354917",
                new AdRequest.Builder().build());
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
    }

    private void loadRewardedVideoAd2() {
        mAd2.loadAd("YOUR_REWARDED_AD_UNIT_ID_2",
                new AdRequest.Builder().build());
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
    }

    private void loadRewardedVideoAd3() {
        mAd3.loadAd("YOUR_REWARDED_AD_UNIT_ID_3",
                new AdRequest.Builder().build());
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
    }

    /**
     * Asks for camera and both storage permissions under RC_HANDLE_CAMERA_PERM. When the platform
     * reports that no rationale is needed for CAMERA, it asks at once; otherwise it first shows an
     * explanation whose OK button makes the same request.
     */
    private void requestCameraPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM);
            return;
        }

        final Activity thisActivity = this;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override public void onClick(View view) {
                ActivityCompat.requestPermissions(thisActivity, permissions,
                        RC_HANDLE_CAMERA_PERM);
            }
        };
        new AlertDialog.Builder(this).setMessage("The camera and storage are needed to take and save blended photos.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog callback reuses the view listener by passing null as the
                        // view; that listener ignores its argument and only makes the permission
                        // request.
                        listener.onClick(null);
                    }
                }).show();
    }

    /**
     * Returns a new bitmap turned by the given angle with filtering on, leaving src unchanged. A
     * 90-degree turn swaps the dimensions, so 4000x3000 becomes 3000x4000.
     */
    public static Bitmap rotateImage(Bitmap src, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Installs filter only when nothing is installed yet or when its class differs from the
     * current one. A non-null filter of the same class is ignored, so its settings never replace
     * the current ones, and a null filter is ignored once any filter is set. Each install also
     * rebuilds the seek bar adjuster for the new filter.
     */
    private void switchFilterTo(final GPUImageFilter filter) {

        if (mFilter == null || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            mGPUImage.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        }

    }

    /**
     * Captures one still frame with the rotation hint set to 90 and does all follow-up work in the
     * JPEG callback. This is called from onClick after the spinner is shown, either at once or
     * after an autofocus pass.
     */
    private void takePicture() {
        String deviceName = Build.BRAND;
        System.out.println("Device name is : " + deviceName);
        Camera.Parameters params = mCamera.mCameraInstance.getParameters();
        // Sets the rotation the camera applies or records for the JPEG; the decode below still
        // checks the dimensions, because the pixels may arrive unrotated.
        params.setRotation(90);
        mCamera.mCameraInstance.setParameters(params);

        // Only logs the sizes the camera supports; the capture size is not changed here.
        for (Camera.Size size : params.getSupportedPictureSizes()){
            Log.i("ASDF", "Supported: " + size.width + "x" + size.height);
        }

        mCamera.mCameraInstance.takePicture(null, null, new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                final File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
                // A null path means the storage folder could not be created, so there is nowhere
                // to write the bytes; captureFailed hides the spinner and restarts the preview.
                if (pictureFile == null){
                    Log.d("ASDF",
                            "Error creating media file, check storage permissions");
                    captureFailed();
                    return;
                }

                // The stream is closed by try-with-resources on every path; either exception stops
                // the capture before any decoding.
                try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                    fos.write(data);
                } catch (FileNotFoundException e) {
                    Log.d("ASDF", "File not found: " + e.getMessage());
                    captureFailed();
                    return;
                } catch (IOException e) {
                    Log.d("ASDF", "Error accessing file: " + e.getMessage());
                    captureFailed();
                    return;
                }

                Bitmap bm = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
                // A landscape decode is turned 90 degrees to portrait. For example, 4160x3120
                // becomes 3120x4160, while a 3120x4160 image is kept as it is.
                if (bm.getWidth() > bm.getHeight()){
                    bm = rotateImage(bm, 90);
                }

                capturedBitmap = bm;

                final GLSurfaceView surfaceView = findViewById(R.id.surfaceView);
                // Drawing switches to on-demand while GPUImage renders the saved picture, and goes
                // back to continuous drawing once the save callback runs.
                surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

                // Renders capturedBitmap through the current filter and saves it as temp_1.png in
                // a Temp_BlendCamera folder, replacing that name on each capture. The callback
                // below runs only after the save.
                mGPUImage.saveToPictures(capturedBitmap,
                        "Temp_BlendCamera", "temp_1.png",

                        new GPUImage.OnPictureSavedListener() {

                            @Override
                            public void onPictureSaved(final Uri uri) {

                                // The raw JPEG is removed once the processed copy exists, so the
                                // CameraPlus folder does not keep every capture.
                                pictureFile.delete();

                                surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                                progressView.setVisibility(View.GONE);
                                Intent i = new Intent(CameraBlend.this, PreviewEditor.class);
                                startActivity(i);

                            }
                        });
            }
        });

    }
    /**
     * Ends a capture whose photo could not be written: the spinner goes, and the preview that
     * takePicture stopped starts again, so the next capture can be taken.
     */
    private void captureFailed() {
        progressView.setVisibility(View.GONE);
        mCamera.mCameraInstance.startPreview();
        showToast("Photo could not be saved");
    }

    /**
     * Shows the first loaded ad in the order mAd, mAd2, mAd3 and records its slot in
     * currentAdIndex. With no ad ready, it clears all three pending flags so a later reward cannot
     * unlock them, tells the user, and starts loading the first slot that is not loaded. Because
     * all three were just found unloaded, that is normally slot 1. Going offline only shows a
     * toast.
     */
    public void LoadrewardAds() {
        if (isOnline()) {
            System.out.println("****LoadAwardAds");
            if (mAd.isLoaded()) {
                mAd.show();
                currentAdIndex =1;
                System.out.println("****Add--1");
            }
            else if (mAd2.isLoaded())
            {
                mAd2.show();
                currentAdIndex =2;
                System.out.println("****Add--2");
            }
            else if (mAd3.isLoaded())
            {
                mAd3.show();
                currentAdIndex =3;
                System.out.println("****Add--3");
            }
            else {

                cityUnlockPending = false;
                waterfallUnlockPending = false;
                scifiUnlockPending = false;
                System.out.println("$$$$$$$$$$$$ Called this in no time 2 ");
                showToast("Ad not available!! \n Try again Later");
                if (!mAd.isLoaded()) {
                    loadRewardedVideoAd1();
                } else if (!mAd2.isLoaded()) {
                    loadRewardedVideoAd2();
                } else if (!mAd3.isLoaded()) {
                    loadRewardedVideoAd3();
                }

            }
        } else {
            Toast.makeText(this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Category buttons make one thumbnail row visible and hide the category row and the other
     * rows; the agriculture button opens the architecture row. Each lock button opens the same
     * unlock dialog, whose OK sets only that category's pending flag before trying to show an ad.
     */
    public void catagories(View v) {
        switch (v.getId()) {
            case R.id.cities_button:
                citiesList.setVisibility(View.VISIBLE);
                categoryList.setVisibility(View.INVISIBLE);
                waterfallList.setVisibility(View.INVISIBLE);
                architectureList.setVisibility(View.INVISIBLE);
                wondersList.setVisibility(View.INVISIBLE);
                scifiList.setVisibility(View.INVISIBLE);
                break;
            case R.id.waterfall_button:
                citiesList.setVisibility(View.INVISIBLE);
                categoryList.setVisibility(View.INVISIBLE);
                waterfallList.setVisibility(View.VISIBLE);
                architectureList.setVisibility(View.INVISIBLE);
                wondersList.setVisibility(View.INVISIBLE);
                scifiList.setVisibility(View.INVISIBLE);
                break;
            case R.id.agriculture_button:
                citiesList.setVisibility(View.INVISIBLE);
                categoryList.setVisibility(View.INVISIBLE);
                waterfallList.setVisibility(View.INVISIBLE);
                architectureList.setVisibility(View.VISIBLE);
                wondersList.setVisibility(View.INVISIBLE);
                scifiList.setVisibility(View.INVISIBLE);
                break;
            case R.id.wonders_button:
                citiesList.setVisibility(View.INVISIBLE);
                categoryList.setVisibility(View.INVISIBLE);
                waterfallList.setVisibility(View.INVISIBLE);
                architectureList.setVisibility(View.INVISIBLE);
                wondersList.setVisibility(View.VISIBLE);
                scifiList.setVisibility(View.INVISIBLE);
                break;
            case R.id.scifi_button:
                citiesList.setVisibility(View.INVISIBLE);
                categoryList.setVisibility(View.INVISIBLE);
                waterfallList.setVisibility(View.INVISIBLE);
                architectureList.setVisibility(View.INVISIBLE);
                wondersList.setVisibility(View.INVISIBLE);
                scifiList.setVisibility(View.VISIBLE);
                break;
            case R.id.cities_lock_button:
                // A transparent window background lets the rounded shape in dialog_unlock show
                // without the default dialog frame.
                final Dialog dialog0 = new Dialog(CameraBlend.this);
                dialog0.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog0.setContentView(R.layout.dialog_unlock);

                Button dialogButtonCancel = dialog0.findViewById(R.id.dialogButtonCancel);
                Button dialogButtonOK = dialog0.findViewById(R.id.dialogButtonOK);

                dialog0.show();

                dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog0.dismiss();
                    }
                });

                dialogButtonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is set before the online check, so it stays true even when
                        // offline; LoadrewardAds clears it only when it runs and finds no ad.
                        cityUnlockPending = true;
                        if (isOnline()) {
                            LoadrewardAds();
                        } else {
                            showToast("Check Internet Connection!!");
                        }
                        dialog0.dismiss();
                    }
                });
                break;
            case R.id.waterfall_lock_button:
                final Dialog dialog1 = new Dialog(CameraBlend.this);
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog1.setContentView(R.layout.dialog_unlock);

                Button dialogButtonCancel1 = dialog1.findViewById(R.id.dialogButtonCancel);
                Button dialogButtonOK1 = dialog1.findViewById(R.id.dialogButtonOK);

                dialog1.show();

                dialogButtonCancel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });

                dialogButtonOK1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        waterfallUnlockPending = true;
                        if (isOnline()) {
                            LoadrewardAds();
                        } else {
                            showToast("Check Internet Connection!!");
                        }
                        dialog1.dismiss();
                    }
                });
                break;

            case R.id.scifi_lock_button:
                final Dialog dialog2 = new Dialog(CameraBlend.this);
                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog2.setContentView(R.layout.dialog_unlock);

                Button dialogButtonCancel2 = dialog2.findViewById(R.id.dialogButtonCancel);
                Button dialogButtonOK2 = dialog2.findViewById(R.id.dialogButtonOK);

                dialog2.show();

                dialogButtonCancel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog2.dismiss();
                    }
                });

                dialogButtonOK2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        scifiUnlockPending = true;
                        if (isOnline()) {
                            LoadrewardAds();
                        } else {
                            showToast("Check Internet Connection!!");
                        }
                        dialog2.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Each of the 50 thumbnails sets img_id to its own number, 1 to 10 for cities, then
     * waterfalls, architecture, wonders and sci-fi in blocks of ten, and installs the same pair of
     * filters. Because switchFilterTo ignores a filter whose class matches the current one,
     * installing Healthy first makes the class differ, so the second call always installs a
     * freshly built blend filter. For example, after a first tap the blend filter is current; a
     * second tap swaps in Healthy, then a new blend filter.
     */
    public void filter(View v) {

        switch (v.getId()) {
            case R.id.blend_city1:
                img_id = 1;
                switchFilterTo(new Healthy()); //Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_city2:
                img_id = 2;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect

                break;
            case R.id.blend_city3:
                img_id = 3;
                switchFilterTo(new Healthy()); //Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect

                break;
            case R.id.blend_city4:
                img_id = 4;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_city5:
                img_id = 5;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_city6:

                img_id = 6;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_city7:

                img_id = 7;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_city8:

                img_id = 8;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_city9:

                img_id = 9;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_city10:

                img_id = 10;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_waterfall1:
                img_id = 11;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_waterfall2:

                img_id = 12;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_waterfall3:

                img_id = 13;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_waterfall4:

                img_id = 14;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_waterfall5:

                img_id = 15;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_waterfall6:

                img_id = 16;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_waterfall7:

                img_id = 17;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_waterfall8:

                img_id = 18;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_waterfall9:

                img_id = 19;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_waterfall10:

                img_id = 20;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_architecture1:

                img_id = 21;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_architecture2:

                img_id = 22;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_architecture3:

                img_id = 23;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_architecture4:

                img_id = 24;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_architecture5:

                img_id = 25;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_architecture6:

                img_id = 26;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_architecture7:

                img_id = 27;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_architecture8:

                img_id = 28;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_architecture9:

                img_id = 29;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_architecture10:

                img_id = 30;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_wonders1:

                img_id = 31;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_wonders2:

                img_id = 32;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_wonders3:

                img_id = 33;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_wonders4:

                img_id = 34;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_wonders5:

                img_id = 35;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_wonders6:

                img_id = 36;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_wonders7:

                img_id = 37;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_wonders8:

                img_id = 38;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_wonders9:

                img_id = 39;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_wonders10:

                img_id = 40;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_scifi1:

                img_id = 41;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_scifi2:

                img_id = 42;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_scifi3:

                img_id = 43;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_scifi4:

                img_id = 44;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_scifi5:

                img_id = 45;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_scifi6:

                img_id = 46;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_scifi7:

                img_id = 47;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_scifi8:

                img_id = 48;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_scifi9:

                img_id = 49;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
            case R.id.blend_scifi10:

                img_id = 50;
                switchFilterTo(new Healthy());//Apply base image
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class)); //Apply effect
                break;
        }

    }



    /**
     * Runs a single ping and blocks the calling thread until it exits, which its 2-second deadline
     * bounds. Exit code 0 counts as online; a non-zero code or any exception counts as offline.
     */
    public Boolean isOnline() {
        try {
            Process p1 = Runtime.getRuntime().exec("ping -c 1 -w 2 www.google.com");
            int returnVal = p1.waitFor();
            boolean reachable = (returnVal==0);
            if(reachable){
                System.out.println("Internet access");
                return true;
            }else{
                System.out.println("No Internet access");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each category's back button returns to the category row and hides every thumbnail row; any
     * other view id does nothing.
     */
    public void menuBackButton(View v) {

        switch (v.getId()) {
            case R.id.back_city:
            case R.id.back_waterfall:
            case R.id.back_architecture:
            case R.id.back_wonders:
            case R.id.back_scifi:
                categoryList.setVisibility(View.VISIBLE);
                citiesList.setVisibility(View.INVISIBLE);
                waterfallList.setVisibility(View.INVISIBLE);
                architectureList.setVisibility(View.INVISIBLE);
                wondersList.setVisibility(View.INVISIBLE);
                scifiList.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the default back behavior with a confirmation dialog. Cancel only closes the
     * dialog, and OK finishes the activity.
     */
    @Override
    public void onBackPressed() {

        final Dialog dialog = new Dialog(CameraBlend.this);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_exit);

        Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);
        Button dialogButtonOK = dialog.findViewById(R.id.dialogButtonOK);

        dialog.show();

        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    /**
     * Handles three buttons. The chooser installs the picked filter through switchFilterTo.
     * Capture plays the shutter sound, shows the spinner and takes the picture. The switch button
     * moves to the next camera id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_choose_filter:
                GPUImageFilterTools.showDialog(CameraBlend.this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {

                    @Override
                    public void onGpuImageFilterChosenListener(final GPUImageFilter filter) {
                        switchFilterTo(filter);
                        System.out.println("#################" + filter.toString());
                    }

                });
                break;

            case R.id.button_capture:

                cameraSound.start();
                progressView.setVisibility(View.VISIBLE);
                final Camera.Parameters parameters = mCamera.mCameraInstance.getParameters();
                final String focusMode = parameters.getFocusMode();

                // When setUpCamera enabled continuous-picture focus the lens is already focusing,
                // so capture starts at once. Otherwise one autofocus pass runs first, and the
                // picture is taken whether or not it reports success.
                if (focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
                    takePicture();
                }else{
                    mCamera.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean b, Camera camera) {
                            takePicture();
                        }
                    });
                }
                break;


            case R.id.img_switch_camera:
                mCamera.switchCamera();
                break;

        }

    }

    /**
     * Sets up the view, the GPU preview, the camera helpers and the ad slots; the camera itself is
     * first opened in onResume. mCameraHelper must be assigned before new CameraLoader(), because
     * the loader's field initializer calls mCameraHelper.getNumberOfCameras().
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_blend);

        int rc = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int rc1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int rc2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // A request is made if any of the three permissions is missing; the layout is still built,
        // so the screen appears behind the system prompt.
        if (rc != PackageManager.PERMISSION_GRANTED || rc1 != PackageManager.PERMISSION_GRANTED || rc2 != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        }
        LayoutInflater inflater = getLayoutInflater();

        progressView = findViewById(R.id.progress);
        GLSurfaceView surfaceView = findViewById(R.id.surfaceView);
        barLayout = findViewById(R.id.bar);

        // The custom toast view is inflated once here and reused by every showToast call.
        toastView = inflater.inflate(R.layout.custom_toast,
                findViewById(R.id.custom_layout));

        toastMessage = toastView.findViewById(R.id.toast_msg);

        citiesList = findViewById(R.id.cities_list);
        waterfallList = findViewById(R.id.waterfall_list);
        architectureList = findViewById(R.id.architecture_list);
        wondersList = findViewById(R.id.wonders_list);
        scifiList = findViewById(R.id.scifi_list);

        citiesLockIcon = findViewById(R.id.cities_lock_button);
        waterfallLockIcon = findViewById(R.id.waterfall_lock_button);
        scifiLockIcon = findViewById(R.id.scifi_lock_button);
        categoryList = findViewById(R.id.category);

        appContext = getApplicationContext();
        SeekBar seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.button_choose_filter).setOnClickListener(this);
        findViewById(R.id.button_capture).setOnClickListener(this);
        CircularImageView back_button = findViewById(R.id.back_city);

        cameraSound = MediaPlayer.create(this, R.raw.camera_sound);

        // GPUImage is attached to the surface view that CameraLoader later feeds camera frames
        // into.
        mGPUImage = new GPUImage(this);
        mGPUImage.setGLSurfaceView(findViewById(R.id.surfaceView));

        mCameraHelper = new CameraHelper(this);
        mCamera = new CameraLoader();

        View cameraSwitchView = findViewById(R.id.img_switch_camera);
        cameraSwitchView.setOnClickListener(this);
        preferences = getApplicationContext().
                getSharedPreferences("cityPref", MODE_PRIVATE);
        // The switch control stays only when the helper reports both a front and a back camera, so
        // switchCamera is reachable only with at least two cameras.
        if (!mCameraHelper.hasFrontCamera() || !mCameraHelper.hasBackCamera()) {
            cameraSwitchView.setVisibility(View.GONE);
        }

        twoText = findViewById(R.id.two);
        threeText = findViewById(R.id.three);
        fourText = findViewById(R.id.four);
        fiveText = findViewById(R.id.five);
        sixText = findViewById(R.id.six);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/PROXIMANOVA-LIGHT-WEBFONT.TTF");
        twoText.setTypeface(tf);
        threeText.setTypeface(tf);
        fourText.setTypeface(tf);
        fiveText.setTypeface(tf);
        sixText.setTypeface(tf);

        // All three slots get this activity as listener, so every ad event reaches the callbacks
        // below, whichever slot raised it.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);

        mAd2 = MobileAds.getRewardedVideoAdInstance(this);
        mAd2.setRewardedVideoAdListener(this);

        mAd3 = MobileAds.getRewardedVideoAdInstance(this);
        mAd3.setRewardedVideoAdListener(this);
    }

    @Override
    protected void onDestroy() {
        // Ad slots are released before the shutter sound player, and the superclass call runs
        // last.
        mAd.destroy(this);
        mAd2.destroy(this);
        mAd3.destroy(this);
        cameraSound.release();
        super.onDestroy();
    }

    /**
     * Releases the camera so it is free while this screen is in the background; onResume opens it
     * again.
     */
    @Override
    protected void onPause() {
        mAd.pause(this);
        mAd2.pause(this);
        mAd3.pause(this);
        mCamera.onPause();
        super.onPause();

    }


    /**
     * Passes the raw seek bar position to the current filter's adjuster; the mapping to a filter
     * value is up to GPUImageFilterTools. Nothing happens until a filter is installed.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mFilterAdjuster != null) {
            mFilterAdjuster.adjust(progress);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Only results for RC_HANDLE_CAMERA_PERM are handled here, and only the first entry, CAMERA in
     * requestCameraPermission, is checked. If it is denied, or the result array is empty because
     * the request was interrupted, a dialog is shown whose OK finishes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        };
        new AlertDialog.Builder(this).setMessage("Camera permission is needed.").setPositiveButton("OK", listener).show();
    }

    /**
     * Reopens the camera and resumes the ad slots, then sets each lock icon from its stored flag,
     * so a category unlocked by an ad shows as unlocked the next time this runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mCamera.onResume();
        mAd.resume(this);
        mAd2.resume(this);
        mAd3.resume(this);
        barLayout.setVisibility(View.VISIBLE);

        // Missing keys default to false, so on a fresh install all three categories show their
        // lock icons.
        boolean countCity = preferences.getBoolean("count_city", false);
        boolean countWaterfall = preferences.getBoolean("count_waterfall", false);
        boolean countScifi = preferences.getBoolean("count_scifi", false);

        citiesLockIcon.setVisibility(View.GONE);
        waterfallLockIcon.setVisibility(View.GONE);
        scifiLockIcon.setVisibility(View.GONE);
        if (!countCity) {
            citiesLockIcon.setVisibility(View.VISIBLE);
        } else {
            citiesLockIcon.setVisibility(View.GONE);
        }
        if (!countWaterfall) {
            waterfallLockIcon.setVisibility(View.VISIBLE);
        } else {
            waterfallLockIcon.setVisibility(View.GONE);
        }

        if (!countScifi) {
            scifiLockIcon.setVisibility(View.VISIBLE);
        } else {
            scifiLockIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Owns the open camera: onResume and switchCamera release any current camera before opening
     * one, and onPause only releases, so at most one camera is held at a time.
     */
    private class CameraLoader {

        /**
         * Starts at id 1, so the first camera opened is the second one the device reports. A
         * device with one camera starts at id 0, its only camera.
         */
        private int mCurrentCameraId = mCameraHelper.getNumberOfCameras() > 1 ? 1 : 0;
        private Camera mCameraInstance;

        /**
         * Returns null when opening fails; the exception is only printed.
         */
        private Camera getCameraInstance(int id) {
            Camera c = null;
            try {
                c = mCameraHelper.openCamera(id);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("@@@@@@@@@@ exception " + e.getMessage());
            }
            return c;
        }

        /**
         * The preview callback is cleared before release so no frame is delivered to a released
         * camera, and the field is nulled so a second call does nothing.
         */
        private void releaseCamera() {
            if (mCameraInstance != null) {
                mCameraInstance.setPreviewCallback(null);
                mCameraInstance.release();
                mCameraInstance = null;
            }
        }

        /**
         * Opens the camera with the given id, requests any missing permissions under
         * permissionRequestCode, and, if the camera opened, sets continuous-picture focus when
         * supported and passes the camera to GPUImage. Orientation and mirroring are looked up for
         * mCurrentCameraId, which equals id in both callers. If opening fails, mCameraInstance
         * stays null and GPUImage is not given a camera.
         */
        private void setUpCamera(final int id) {
            mCameraInstance = getCameraInstance(id);

            // Request permissions

            if (!hasPermissions(getApplicationContext(), requiredPermissions))
                ActivityCompat.requestPermissions(CameraBlend.this, requiredPermissions,
                        permissionRequestCode);

            if (mCameraInstance != null) {
                Camera.Parameters parameters = mCameraInstance.getParameters();
                if (parameters.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                mCameraInstance.setParameters(parameters);

                int orientation = mCameraHelper.getCameraDisplayOrientation(
                        CameraBlend.this, mCurrentCameraId);
                CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
                mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);
                // Front-facing frames are mirrored horizontally so the preview behaves like a
                // mirror.
                boolean flipHorizontal = cameraInfo.facing
                        == Camera.CameraInfo.CAMERA_FACING_FRONT;
                mGPUImage.setUpCamera(mCameraInstance, orientation, flipHorizontal, false);
            }
        }

        public void onPause() {
            releaseCamera();
        }

        public void onResume() {
            releaseCamera();
            setUpCamera(mCurrentCameraId);
        }

        /**
         * Moves to the next camera id, wrapping to 0. With two cameras the id goes 1, 0, 1, and so
         * on. The switch control is hidden unless both a front and a back camera exist, so the
         * divisor is at least 2 whenever this runs from the button.
         */
        public void switchCamera() {
            releaseCamera();
            mCurrentCameraId = (mCurrentCameraId + 1) % mCameraHelper.getNumberOfCameras();
            setUpCamera(mCurrentCameraId);
        }
    }



    @Override
    public void onRewardedVideoAdLoaded() {
        System.out.println("$$$$onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        System.out.println("$$$$onRewardedVideoAdOpenrd");
    }

    /**
     * While one slot's ad is playing, the next slot in the rotation 1 to 2, 2 to 3, 3 to 1 starts
     * loading if it is not ready, so another ad is likely available for the next unlock request.
     */
    @Override
    public void onRewardedVideoStarted() {
        System.out.println("$$$$onRewardedVideoAdStarted");
        if (currentAdIndex ==1){
            if (!mAd2.isLoaded()) {
                loadRewardedVideoAd2(); }

        }else if (currentAdIndex ==2 ){
            if (!mAd3.isLoaded()) {
                loadRewardedVideoAd3();
            }
        }else if (currentAdIndex ==3 ){
            if (!mAd.isLoaded()) {
                loadRewardedVideoAd1();
            }
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        System.out.println("$$$$onRewardedVideoAdClosed");
    }

    //  Have to give reward to user here
    @Override
    public void onRewarded(RewardItem rewardItem) {
        System.out.println("$$$$onRewardedVideoAdRewarded");
        if (cityUnlockPending) {
            SharedPreferences.Editor ed = preferences.edit();
            ed.putBoolean("count_city", true);
            ed.apply();
        }
        if (waterfallUnlockPending) {
            SharedPreferences.Editor ed = preferences.edit();
            ed.putBoolean("count_waterfall", true);
            ed.apply();
        }
        if (scifiUnlockPending) {
            SharedPreferences.Editor ed = preferences.edit();
            ed.putBoolean("count_scifi", true);
            ed.apply();
        }
        showToast("Congrats!!\nCategory Unlocked");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        System.out.println("onRewardedVideoAdLeftApplication");
    }

    /**
     * A failed load retries the first slot that is not loaded, in the order mAd, mAd2, mAd3, so
     * each failure starts one more load attempt; the error code is not used.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

        System.out.println("onRewardedVideoAdFailedToLoad");
       if (!mAd.isLoaded()) {
            loadRewardedVideoAd1();
        } else if (!mAd2.isLoaded()) {
            loadRewardedVideoAd2();
        } else if (!mAd3.isLoaded()) {
            loadRewardedVideoAd3();
        }
    }


    /**
     * Sets the message on the shared toast view and shows it centered vertically for the long
     * duration; a new Toast object is created on each call, but the view is the same one.
     */
    public void showToast(String message) {
        toastMessage.setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * Clears the selected blend number whenever this screen stops, including when PreviewEditor
     * opens over it.
     */
    @Override
    protected void onStop() {
        img_id = 0;
        super.onStop();
    }
}
