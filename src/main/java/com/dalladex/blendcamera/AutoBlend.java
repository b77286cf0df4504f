/*
 * Runs a photo-blending screen: the user picks and crops a gallery photo, lays it over a bundled
 * or gallery background, blends them with Porter-Duff modes or an edge fade, and saves a snapshot
 * of the composed area as a PNG registered with MediaStore and passed to ShareImage. Bottom-bar
 * handlers switch modes by toggling the same set of panels, while flags such as pickingBackground,
 * refreshing and blendReady carry state between them, the crop overlay and onActivityResult.
 * Gallery picks open the crop overlay, whose Done button routes the crop to the top or bottom
 * layer. Rewarded ads set SharedPreferences flags that hide category lock icons.
 */
package com.dalladex.blendcamera;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Also the listener for all three rewarded ad objects, so every rewarded callback below lands here
 * whichever object raised it; onRewarded tells the categories apart only through the
 * *UnlockPending flags.
 */
public class AutoBlend extends AppCompatActivity implements RewardedVideoAdListener {
    private static final String ADMOB_AD_UNIT_ID2 = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
    private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    RelativeLayout mixerLayout;
    /**
     * Request code that openGallery passes to startActivityForResult. The second block of
     * onActivityResult matches it with RESULT_OK to decode the picked image into the crop overlay;
     * the codes 2 and 5 in its first block are separate paths.
     */
    public static final int IMAGE_GALLERY_REQUEST = 20;
    ImageView topImage;
    RelativeLayout imageLayout;
    private RewardedVideoAd mAd;
    private RewardedVideoAd mAd2;
    private RewardedVideoAd mAd3;
    HorizontalScrollView citiesList;
    HorizontalScrollView waterfallList;
    HorizontalScrollView architectureList;
    HorizontalScrollView wondersList;
    HorizontalScrollView scifiList;
    HorizontalScrollView categoryList;
    int displayWidth;
    int displayHeight;
    ImageView bottomImage;
    ImageView finalImage;
    LinearLayout effectsScroll;
    /**
     * True while finalImage shows a blend made by imageEffect. backgroundButtonClick uses it to
     * hide finalImage and bring topImage back, then clears it; mixButtonClick hides finalImage
     * without resetting it.
     */
    boolean effectActive = false;
    /**
     * Set when blendButtonClick opens the effects panel, and cleared by the photo, mix and save
     * modes and by a request 5 result.
     */
    boolean cropPending = false;
    /**
     * Set when the crop overlay's Done step finishes. Until then blendButtonClick shows a toast
     * and sends the user to photo mode instead of opening the effects.
     */
    boolean blendReady = false;
    ImageButton backgroundButton;
    ImageButton photosButton;
    ImageButton editButton;
    ImageButton blendButton;
    ImageButton saveButton;
    ImageButton mixButton;
    CircularImageView citiesLockButton;
    CircularImageView waterfallLockButton;
    CircularImageView scifiLockButton;
    ImageButton refreshButton;
    View toastView;
    TextView toastText;
    TextView statusText;
    TextView backgroundLabel;
    TextView photosLabel;
    TextView editLabel;
    TextView blendLabel;
    TextView mixLabel;
    ZoomLayout topImageLayout;
    RelativeLayout cropLayout;
    Button freeSizeButton;
    Button squareButton;
    Button rotateButton;
    Button doneButton;
    int rotation = 0;
    CropImageView cropImageView;
    TextView oneLabel;
    TextView twoLabel;
    TextView threeLabel;
    TextView fourLabel;
    TextView fiveLabel;
    TextView sixLabel;
    int windowHeight;
    FadingEdgeLayout fadingEdgeLayout;
    SeekBar fadeSeekBar;
    /**
     * Set by refreshTopImage just before it calls photoButtonClick, which skips openGallery while
     * it is true and then clears it, so exactly one call is spared the gallery.
     */
    boolean refreshing = false;
    /**
     * Set by the bg_galary buttons before the gallery opens; the Done step reads it to put the
     * crop into bottomImage instead of topImage and resets it there.
     */
    boolean pickingBackground = false;
    boolean adShown = false;
    SharedPreferences prefs = null;
    /**
     * The three pending flags record which category the user asked to unlock: each unlock dialog's
     * OK sets one, onRewarded writes a prefs key for every flag that is set, and LoadrewardAds
     * clears all three when no rewarded ad is ready.
     */
    boolean waterfallUnlockPending = false;
    boolean cityUnlockPending = false;
    boolean scifiUnlockPending = false;
    RelativeLayout backPressAdLayout;
    LinearLayout nativeAdContainer;
    LinearLayout adUnitsView;
    NativeAd nativeAd;
    UnifiedNativeAd unifiedNativeAd;
    Button yesButton;
    Button noButton;
    ProgressDialog progressDialog;
    InterstitialAd admobInterstitialAd;
    Bitmap pickedBitmap;
    /**
     * Last crop that the Done step placed into topImage; refreshTopImage puts it back, undoing
     * blend snapshots and effects.
     */
    Bitmap originalBitmap;
    Bitmap topBitmap;
    Bitmap bottomBitmap;
    Uri galleryImageUri;
    /**
     * Written by saveBitmapImage: the file Uri after a successful PNG write, null after a failed
     * one. saveButtonClick starts ShareImage only when it is non-null.
     */
    Uri savedImageUri;
    /**
     * Static, so the value belongs to the class rather than one activity instance. It is set to 1
     * in onCreate, onResume, photo mode, a request 5 result and the Done step, and to 0 in
     * onDestroy and blendButtonClick.
     */
    public static int check = 0;

    Matrix matrix = new Matrix();


    /**
     * Deletes the app's cache directory and everything under it; any Exception thrown on the way
     * is swallowed, so the caller gets no result and no error. onPause calls this.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);

        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: every child is removed before its parent, and the first child that
     * cannot be removed makes the whole call return false, leaving that child's ancestors in
     * place. Null, or a path that is neither a file nor a directory (for example one that does not
     * exist), gives false. Example: cache/a/b.png is removed as b.png, then a, then cache, and the
     * call returns the result of that last delete.
     */
    public static boolean deleteDir(File dir) {

        if (dir != null) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }

            // The directory is now empty so delete it
            if (dir.isDirectory()) {
                return dir.delete();

            } else if (dir.isFile()) {
                return dir.delete();

            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Builds the Facebook native ad view: inflates ad_units into native_ad_containeredit, adds an
     * AdChoicesView, fills the title, call-to-action and sponsored label from the ad, then
     * registers the layout so the title and button are the clickable parts. Tapping the media view
     * starts loadNativeAd_new, whose onAdLoaded calls back into this method with the new ad.
     */
    private void inflateAd_new(NativeAd nativeAd3) {
        // Detaches the ad from any views it was registered with earlier, so the registration below
        // is the one that takes effect.
        nativeAd3.unregisterView();

        nativeAdContainer = findViewById(R.id.native_ad_containeredit);
        LayoutInflater inflater = LayoutInflater.from(AutoBlend.this);
        adUnitsView = (LinearLayout) inflater.inflate(R.layout.ad_units, nativeAdContainer, false);
        nativeAdContainer.addView(adUnitsView);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(AutoBlend.this, nativeAd3, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = adUnitsView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adUnitsView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adUnitsView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = adUnitsView.findViewById(R.id.sponsored_label);
        Button nativeAdCallToAction = adUnitsView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd3.getAdvertiserName());
        // INVISIBLE rather than GONE, so the button keeps its space and the layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd3.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd3.getAdCallToAction());
        sponsoredLabel.setText(nativeAd3.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd3.registerViewForInteraction(
                adUnitsView, nativeAdMedia, nativeAdIcon, clickableViews);

        nativeAdMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNativeAd_new();
            }
        });
    }

    /**
     * Creates a new Facebook NativeAd, stores it in nativeAd and starts loading it. Success goes
     * to inflateAd_new; any error falls back to AdmobNativeAddLoad, so AdMob is tried when
     * Facebook cannot deliver.
     */
    private void loadNativeAd_new() {
        nativeAd = new NativeAd(this, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdmobNativeAddLoad();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops results from an ad that is no longer the current one: if loadNativeAd_new
                // ran again before this callback, nativeAd already points at the newer request.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                if (nativeAd != null) {
                    nativeAd.unregisterView();
                }
                inflateAd_new(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Each of the three loaders fills its own ad object from its own unit; LoadrewardAds calls
     * them to refill an object after finding none ready.
     */
    private void loadRewardedVideoAd1() {
        mAd.loadAd("ca-app-pub-3940256099942544/5224354917", new AdRequest.Builder().build());
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
    }

    private void loadRewardedVideoAd2() {
        mAd2.loadAd("YOUR_REWARDED_AD_UNIT_ID_2", new AdRequest.Builder().build());
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
    }

    private void loadRewardedVideoAd3() {
        mAd3.loadAd("YOUR_REWARDED_AD_UNIT_ID_3", new AdRequest.Builder().build());
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
    }

    //Admob back press ads
    public void AdlayoutWithbackedit() {

        backPressAdLayout.setVisibility(View.VISIBLE);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                backPressAdLayout.setVisibility(View.INVISIBLE);

            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressAdLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * AdMob fallback for the native ad slot, reached from the Facebook loader's onError. A
     * delivered ad replaces and destroys the previous one, is inflated into ad_app_install, passed
     * with that view to PopulateUnifiedNativeAdView, and then becomes the only child of
     * fl_adplaceholder. Video in the ad starts muted.
     */
    public void AdmobNativeAddLoad() {

        MobileAds.initialize(this, ADMOB_APP_ID);
        AdLoader.Builder builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID2);
        AdRequest.Builder request = new AdRequest.Builder().addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {


                // Destroying before reassigning leaves only the newest native ad held by the
                // field.
                if (unifiedNativeAd != null)
                    unifiedNativeAd.destroy();

                unifiedNativeAd = ad;
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install, null);
                // The field was just assigned the delivered ad, so this test depends only on
                // whether the loader passed null.
                if (unifiedNativeAd != null) {
                    new PopulateUnifiedNativeAdView(ad, adView);

                } else {
                    return;
                }
                // When fl_adplaceholder is not found the ad is still kept in the field, just not
                // shown.
                if (frameLayout == null) {
                    return;
                }
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(nativeAdOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Maps seek bar progress 0 to 100 onto a fade of 0 to 500 dp on every edge of
     * fadingEdgeLayout. Example: progress 30 gives 0.30 times 500 = 150 dp, which at density 2.0
     * is 300 px per edge. The dp value is truncated to an int before conversion, so each progress
     * step moves the fade by 5 dp.
     */
    public void FadeImageViewSeekbar(int seekbarProgress) {
        int maxWidth = 500;
        float progress = (float) seekbarProgress / 100;
        float width = maxWidth * progress;
        int widthInDp = (int) width;
        int widthInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthInDp, getResources().getDisplayMetrics());
        fadingEdgeLayout.setFadeSizes(widthInPx, widthInPx, widthInPx, widthInPx);
    }

    /**
     * Shows the first rewarded ad that is ready, in the order mAd, mAd2, mAd3; the reward then
     * arrives in onRewarded. With none ready it clears every pending unlock flag, so no category
     * stays queued for a later reward, and starts a load for the first object found unloaded.
     * Offline, only a toast is shown and the flags are left as they are.
     */
    public void LoadrewardAds() {
        if (isOnline()) {
            if (mAd.isLoaded()) {
                mAd.show();

            } else if (mAd2.isLoaded()) {
                mAd2.show();
            } else if (mAd3.isLoaded()) {
                mAd3.show();
            } else {
                System.out.println("$$$$$$$$$$$$ Called this in no time 2 ");
                showToast("Ad not available!! \n Try again Later");
                cityUnlockPending = false;
                waterfallUnlockPending = false;
                scifiUnlockPending = false;
                if(!mAd.isLoaded()) {
                    loadRewardedVideoAd1();
                }
                else if(!mAd2.isLoaded())
                {
                    loadRewardedVideoAd2();
                }
                else
                if(!mAd3.isLoaded())
                {
                    loadRewardedVideoAd3();

                }
            }
        } else {
            Toast.makeText(this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches to background mode: shows the category list, hides the five image lists and the
     * mixer, highlights the background button and label with #FF4081 and sets the others to
     * #616161, and re-enables top-image touch and the blend button. If a blend result is on screen
     * it is hidden and the unblended topImage is shown again, so the user edits the unblended
     * layer.
     */
    public void backgroundButtonClick() {
        categoryList.setVisibility(View.VISIBLE);
        citiesList.setVisibility(View.INVISIBLE);
        waterfallList.setVisibility(View.INVISIBLE);
        architectureList.setVisibility(View.INVISIBLE);
        wondersList.setVisibility(View.INVISIBLE);
        scifiList.setVisibility(View.INVISIBLE);
        topImageLayout.setVisibility(View.VISIBLE);
        mixerLayout.setVisibility(View.INVISIBLE);

        statusText.setText("BACKGROUND");
        categoryList.setVisibility(View.VISIBLE);

        saveButton.setVisibility(View.VISIBLE);
        backgroundButton.setColorFilter(Color.parseColor("#FF4081"));
        photosButton.setColorFilter(Color.parseColor("#616161"));
        editButton.setColorFilter(Color.parseColor("#616161"));
        blendButton.setColorFilter(Color.parseColor("#616161"));


        backgroundLabel.setTextColor(Color.parseColor("#FF4081"));
        photosLabel.setTextColor(Color.parseColor("#616161"));
        editLabel.setTextColor(Color.parseColor("#616161"));
        blendLabel.setTextColor(Color.parseColor("#616161"));

        mixButton.setColorFilter(Color.parseColor("#616161"));  //Mix Button
        mixLabel.setTextColor(Color.parseColor("#616161"));    //Mix Label

        enableTopImageTouch();
        blendButton.setClickable(true);

        if (effectActive) {
            finalImage.setVisibility(View.INVISIBLE);
            topImage.setVisibility(View.VISIBLE);
            effectsScroll.setVisibility(View.INVISIBLE);
            effectActive = false;
        } else {
            effectsScroll.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the effects panel, but only when a crop has completed (blendReady) and topImage has a
     * drawable; otherwise it shows a toast and falls back to photo mode, which opens the gallery.
     * Before showing the effects it flattens topImage into topBitmap, blocks its touches and
     * disables the blend button, so effects work on one fixed snapshot until another mode
     * re-enables the button.
     */
    public void blendButtonClick() {
        check = 0;
        {
            categoryList.setVisibility(View.INVISIBLE);
            citiesList.setVisibility(View.INVISIBLE);
            waterfallList.setVisibility(View.INVISIBLE);
            architectureList.setVisibility(View.INVISIBLE);
            wondersList.setVisibility(View.INVISIBLE);
            scifiList.setVisibility(View.INVISIBLE);

            categoryList.setVisibility(View.INVISIBLE);
            mixerLayout.setVisibility(View.INVISIBLE);

            statusText.setText("EFFECT");
            if (blendReady == true) {
                backgroundButton.setColorFilter(Color.parseColor("#616161"));
                photosButton.setColorFilter(Color.parseColor("#616161"));
                editButton.setColorFilter(Color.parseColor("#616161"));
                blendButton.setColorFilter(Color.parseColor("#FF4081"));

                backgroundLabel.setTextColor(Color.parseColor("#616161"));
                photosLabel.setTextColor(Color.parseColor("#616161"));
                editLabel.setTextColor(Color.parseColor("#616161"));
                blendLabel.setTextColor(Color.parseColor("#FF4081"));

                mixButton.setColorFilter(Color.parseColor("#616161"));  //Mix Button
                mixLabel.setTextColor(Color.parseColor("#616161"));    //Mix Label

                // The drawing cache is copied before it is switched off, since disabling the cache
                // releases its bitmap.
                topImage.setDrawingCacheEnabled(true);
                topBitmap = Bitmap.createBitmap(topImage.getDrawingCache());
                topImage.setImageBitmap(topBitmap);
                topImage.setDrawingCacheEnabled(false);
                disableTopImageTouch();
                if (topImage.getDrawable() != null) {
                    effectsScroll.setVisibility(View.VISIBLE);
                    cropPending = true;
                    blendButton.setClickable(false);
                } else {
                    showToast("Please Select an image to Blend");
                    photoButtonClick();
                }
            } else {
                showToast("Please Select an Image to Blend");
                photoButtonClick();
            }

        }
    }

    /**
     * Draws topCroppedBitmap over bmBottomImage in place with the named Porter-Duff mode, then
     * shows the result in finalImage and hides the top layer. A name not in the switch draws with
     * a default Paint, a plain overlay. Canvas requires bmBottomImage to be mutable, and the top
     * bitmap is drawn at 0,0 without scaling, so its pixels line up with the bottom's top-left
     * corner and any excess is clipped.
     */
    public void blendImage(Bitmap topCroppedBitmap, Bitmap bmBottomImage, String effect) {
        bmBottomImage.setHasAlpha(true);
        Canvas canvas = new Canvas(bmBottomImage);
        Paint paint = new Paint();
        switch (effect) {
            case "add":
                // ADD sums each channel and clamps the result, so a top value of 200 over a bottom
                // value of 100 gives 255.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
                break;
            case "multiply":
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                break;
            case "darken":
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                break;
            case "lighten":
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
                break;
            case "overlay":
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                break;
            case "screen":
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
                break;
            default:
                break;
        }
        canvas.drawBitmap(topCroppedBitmap, 0, 0, paint);
        finalImage.setVisibility(View.VISIBLE);
        finalImage.setImageBitmap(bmBottomImage);
        topImageLayout.setVisibility(View.INVISIBLE);

        // imageEffect switched both caches on to take its snapshots; they are switched off here
        // once the blend is drawn.
        bottomImage.setDrawingCacheEnabled(false);
        topImageLayout.setDrawingCacheEnabled(false);
    }

    /**
     * Click handler for the category screen. bg_galary marks the next crop as a background and
     * enters photo mode, which opens the gallery. Each category button shows its own list and
     * hides the category list and the other lists. Each lock button opens the same unlock dialog,
     * differing only in which pending flag its OK sets.
     */
    public void catagories(View view) {
        switch (view.getId()) {
            case R.id.bg_galary:  /////////This is gallery button for back ground
                pickingBackground = true;
                photoButtonClick();
                break;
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
                // custom dialog
                final Dialog dialog = new Dialog(this);
                // Clears the dialog window's default background so only the dialog_unlock content
                // is drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.setContentView(R.layout.dialog_unlock);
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
                        // Set before the ad is requested so onRewarded knows which key to write.
                        // Only the no-ad branch of LoadrewardAds clears it, so it stays set when
                        // the device is offline here.
                        cityUnlockPending = true;
                        if (isOnline()) {
                            LoadrewardAds();
                        } else {
                            showToast("Check Internet Connection!!");
                        }
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.waterfall_lock_button:
                // custom dialog
                final Dialog dialog1 = new Dialog(this);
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

                // custom dialog
                final Dialog dialog3 = new Dialog(this);
                dialog3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog3.setContentView(R.layout.dialog_unlock);
                Button dialogButtonCancel3 = dialog3.findViewById(R.id.dialogButtonCancel);
                Button dialogButtonOK3 = dialog3.findViewById(R.id.dialogButtonOK);


                dialog3.show();

                dialogButtonCancel3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog3.dismiss();
                    }
                });
                dialogButtonOK3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        scifiUnlockPending = true;
                        if (isOnline()) {
                            LoadrewardAds();
                        } else {
                            showToast("Check Internet Connection!!");
                        }
                        dialog3.dismiss();
                    }
                });

                break;
        }
    }

    /**
     * Consumes every touch on topImage, so its own touch handling never runs. enableTopImageTouch
     * undoes this by returning false.
     */
    public void disableTopImageTouch() {
        topImage.setOnTouchListener(new View.OnTouchListener() {
            @Override

            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * Shows a progress dialog and runs the save 1500 ms later on the main thread. Posting the save
     * instead of calling it directly lets the dialog appear before the snapshot and file writes
     * run; the dialog is dismissed after saveButtonClick returns.
     */
    public void editButtonClick() {

        progressDialog = ProgressDialog.show(AutoBlend.this, "Please Wait ", "Image is Saving");
        int time = 1500;
        new Handler().postDelayed(new Runnable() {
            // The annotation is a lint marker; it adds no runtime version check.
            @RequiresApi(api = VERSION_CODES.Q)
            @Override
            public void run() {
                saveButtonClick();
                progressDialog.dismiss();
            }
        }, time);
    }

    /**
     * Click handler for background thumbnails: maps the clicked id to a drawable and sets it as
     * both the image_layout background and bottomImage, so the saved snapshot and the blend source
     * show the same picture. An id outside the list returns with nothing changed; bg_galary
     * behaves as in catagories.
     */
    public void filter(View view) {

        int blend_id = 0;
        switch (view.getId()) {
            case R.id.bg_galary:


                    pickingBackground = true;
                    photoButtonClick();
                return;
            case R.id.blend_city1:
                blend_id = R.drawable.city_1;
                break;
            case R.id.blend_city2:
                blend_id = R.drawable.city_2;
                break;
            case R.id.blend_city3:
                blend_id = R.drawable.city_3;
                break;
            case R.id.blend_city4:
                blend_id = R.drawable.city_4;
                break;
            case R.id.blend_city5:
                blend_id = R.drawable.city_5;
                break;
            case R.id.blend_city6:
                blend_id = R.drawable.city_6;
                break;
            case R.id.blend_city7:
                blend_id = R.drawable.city_7;
                break;
            case R.id.blend_city8:
                blend_id = R.drawable.city_8;
                break;
            case R.id.blend_city9:
                blend_id = R.drawable.city_9;
                break;
            case R.id.blend_city10:
                blend_id = R.drawable.city_10;
                break;
            case R.id.blend_waterfall1:
                blend_id = R.drawable.water_1;
                break;
            case R.id.blend_waterfall2:
                blend_id = R.drawable.water_2;
                break;
            case R.id.blend_waterfall3:
                blend_id = R.drawable.water_3;
                break;
            case R.id.blend_waterfall4:
                blend_id = R.drawable.water_4;
                break;
            case R.id.blend_waterfall5:
                blend_id = R.drawable.water_5;
                break;
            case R.id.blend_waterfall6:
                blend_id = R.drawable.water_6;
                break;
            case R.id.blend_waterfall7:
                blend_id = R.drawable.water_7;
                break;
            case R.id.blend_waterfall8:
                blend_id = R.drawable.water_8;
                break;
            case R.id.blend_waterfall9:
                blend_id = R.drawable.water_9;
                break;
            case R.id.blend_waterfall10:
                blend_id = R.drawable.water_10;
                break;
            // Ids and drawable names use different words here: architecture ids use color_
            // drawables, wonders ids use nature_ and scifi ids use arch_.
            case R.id.blend_architecture1:
                blend_id = R.drawable.color_1;
                break;
            case R.id.blend_architecture2:
                blend_id = R.drawable.color_2;
                break;
            case R.id.blend_architecture3:
                blend_id = R.drawable.color_3;
                break;
            case R.id.blend_architecture4:
                blend_id = R.drawable.color_4;
                break;
            case R.id.blend_architecture5:
                blend_id = R.drawable.color_5;
                break;
            case R.id.blend_architecture6:
                blend_id = R.drawable.color_6;
                break;
            case R.id.blend_architecture7:
                blend_id = R.drawable.color_7;
                break;
            case R.id.blend_architecture8:
                blend_id = R.drawable.color_8;
                break;
            case R.id.blend_architecture9:
                blend_id = R.drawable.color_9;
                break;
            case R.id.blend_architecture10:
                blend_id = R.drawable.color_10;
                break;
            case R.id.blend_wonders1:
                blend_id = R.drawable.nature_1;
                break;
            case R.id.blend_wonders2:
                blend_id = R.drawable.nature_2;
                break;
            case R.id.blend_wonders3:
                blend_id = R.drawable.nature_3;
                break;
            case R.id.blend_wonders4:
                blend_id = R.drawable.nature_4;
                break;
            case R.id.blend_wonders5:
                blend_id = R.drawable.nature_5;
                break;
            case R.id.blend_wonders6:
                blend_id = R.drawable.nature_6;
                break;
            case R.id.blend_wonders7:
                blend_id = R.drawable.nature_7;
                break;
            case R.id.blend_wonders8:
                blend_id = R.drawable.nature_8;
                break;
            case R.id.blend_wonders9:
                blend_id = R.drawable.nature_9;
                break;
            case R.id.blend_wonders10:
                blend_id = R.drawable.nature_10;
                break;
            case R.id.blend_scifi1:
                blend_id = R.drawable.arch_1;
                break;
            case R.id.blend_scifi2:
                blend_id = R.drawable.arch_2;
                break;
            case R.id.blend_scifi3:
                blend_id = R.drawable.arch_3;
                break;
            case R.id.blend_scifi4:
                blend_id = R.drawable.arch_4;
                break;
            case R.id.blend_scifi5:
                blend_id = R.drawable.arch_5;
                break;
            case R.id.blend_scifi6:
                blend_id = R.drawable.arch_6;
                break;
            case R.id.blend_scifi7:
                blend_id = R.drawable.arch_7;
                break;
            case R.id.blend_scifi8:
                blend_id = R.drawable.arch_8;
                break;
            case R.id.blend_scifi9:
                blend_id = R.drawable.arch_9;
                break;
            case R.id.blend_scifi10:
                blend_id = R.drawable.arch_10;
                break;
            default:
                return;
        }
        imageLayout.setBackgroundResource(blend_id);
        bottomImage.setImageResource(blend_id);
    }

    /**
     * Renders image_layout into a new ARGB_8888 bitmap of the view's current size. The
     * drawing-cache copy supplies only the width and height; the returned pixels come from
     * view.draw on a fresh canvas.
     */
    public Bitmap getScreenShot() {
        View view = findViewById(R.id.image_layout);

        view.setDrawingCacheEnabled(true);
        Bitmap b1 = view.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(b1);
        view.setDrawingCacheEnabled(false); // clear drawing cache

        Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap1));
        return bitmap1;
    }

    /**
     * Blends the current top layer onto the current background for the tapped effect button. Both
     * layers are captured through their drawing caches first, then blendImage draws one capture
     * onto the other and switches both caches off. The save button is made visible whichever
     * button is tapped.
     */
    public void imageEffect(View view) {

        saveButton.setVisibility(View.VISIBLE);

        bottomImage.setDrawingCacheEnabled(true);
        topImageLayout.setDrawingCacheEnabled(true);

        // Captured from topImageLayout rather than topImage, so the snapshot is the whole top
        // layer as laid out on screen.
        topBitmap = Bitmap.createBitmap(topImageLayout.getDrawingCache());
        bottomBitmap = Bitmap.createBitmap(bottomImage.getDrawingCache());
        switch (view.getId()) {
            case R.id.effect_add_button:
                effectActive = true;
                blendImage(topBitmap, bottomBitmap, "add");
                break;
            case R.id.effect_multiply_button:
                effectActive = true;
                blendImage(topBitmap, bottomBitmap, "multiply");
                break;
            case R.id.effect_darken_button:
                effectActive = true;
                blendImage(topBitmap, bottomBitmap, "darken");
                break;
            case R.id.effect_lighten_button:
                effectActive = true;
                blendImage(topBitmap, bottomBitmap, "lighten");
                break;
            case R.id.effect_overlay_button:
                effectActive = true;
                blendImage(topBitmap, bottomBitmap, "overlay");
                break;
            case R.id.effect_screen_button:
                effectActive = true;
                blendImage(topBitmap, bottomBitmap, "screen");
                break;
        }
    }

    /**
     * Reports whether the most recent task's top activity belongs to another package. Only that
     * single task is checked; an empty list or any exception counts as being in front, so callers
     * go on to start screens and show ads.
     */
    @RequiresApi(api = VERSION_CODES.Q)
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs one ping and waits for it to exit, so the calling thread is blocked for the round trip,
     * at most the ping's 2-second deadline. Here the callers are click handlers on the main
     * thread. Exit code 0 means online. A non-zero code or any exception, such as the ping command
     * being absent, means offline.
     */
    public Boolean isOnline() {
        try {
            Process p1 = Runtime.getRuntime().exec("ping -c 1 -w 2 www.google.com");
            int returnVal = p1.waitFor();
            boolean reachable = (returnVal == 0);
            if (reachable) {
                System.out.println("Internet access");

                return true;
            } else {
                System.out.println("No Internet access");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates an AdMob interstitial, starts loading it and publishes it at once in
     * MyApplicationClass.interstitialAd_admob, so showFullscreenAd_Share finds a non-null object
     * and does not create another while this one loads; showing there is gated on isLoaded. After
     * the ad is closed a new request refills the same object for the next show.
     */
    public void loadAdmobFullScreenAd() {
        admobInterstitialAd = new InterstitialAd(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        admobInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID").build();
        admobInterstitialAd.loadAd(adRequest);
        admobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID").build();
                admobInterstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdOpened() {

                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                System.out.println("Ad loaded admob !!!!!!!!!!!!!!");
                // Republishes the same object once it is ready; the assignment after setAdListener
                // already pointed the field at it.
                MyApplicationClass.interstitialAd_admob = admobInterstitialAd;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
        MyApplicationClass.interstitialAd_admob = admobInterstitialAd;

    }

    /**
     * Facebook counterpart of loadAdmobFullScreenAd: one interstitial is created, published in
     * MyApplicationClass.interstitialAd_facebook before it has loaded, and reloaded after each
     * dismissal so a later showFullscreenAd_Share can find it ready through isAdLoaded.
     */
    public void loadFacebookFullScreenAd() {

        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                System.out.println("ad loaded^^^^^^^^^^^^^^^");
                MyApplicationClass.interstitialAd_facebook = interstitialAd;

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                System.out.println("Dismissed  ^^^^^^^^^^^^^^^");
                // Reloading on dismissal keeps the same object cached and refills it for the next
                // show.
                interstitialAd.loadAd();
            }
        });

        MyApplicationClass.interstitialAd_facebook = interstitialAd;
    }

    /**
     * Single onClick target for the bottom bar. edit_button and save_button share the delayed save
     * path. refresh shows a progress dialog and restores the original crop 1000 ms later, giving
     * the dialog time to appear before the reset runs.
     */
    public void mainMenuButtons(View view) {
        switch (view.getId()) {
            case R.id.background_button:
                backgroundButtonClick();
                break;
            case R.id.photos_button:
                photoButtonClick();
                break;
            case R.id.edit_button:
            case R.id.save_button:
                editButtonClick();
                break;
            case R.id.blend_button:
                blendButtonClick();
                break;
            case R.id.mix_button:
                mixButtonClick();
                break;
            case R.id.refresh:
                progressDialog = ProgressDialog.show(AutoBlend.this, "Please Wait", "Image is Resetting");
                int time = 1000;
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        refreshTopImage();

                        progressDialog.dismiss();
                    }
                }, time);

                break;
        }
    }

    /**
     * Every sub-list's back button returns to the category list and hides all five sub-lists;
     * other ids do nothing.
     */
    public void menuBackButton(View view) {

        switch (view.getId()) {
            case R.id.back_architecture:
            case R.id.back_wonders:
            case R.id.back_waterfall:
            case R.id.back_city:
            case R.id.back_scifi:
                categoryList.setVisibility(View.VISIBLE);
                citiesList.setVisibility(View.INVISIBLE);
                waterfallList.setVisibility(View.INVISIBLE);
                architectureList.setVisibility(View.INVISIBLE);
                wondersList.setVisibility(View.INVISIBLE);
                scifiList.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Switches to mix mode: hides every list and the effects panel, shows the top layer over the
     * background with the mixer panel holding the fade seek bar, and re-enables the blend button
     * and top-image touch. finalImage is set GONE, but effectActive keeps its value, so a later
     * background tap still runs its reset branch.
     */
    public void mixButtonClick() {

        categoryList.setVisibility(View.INVISIBLE);
        citiesList.setVisibility(View.INVISIBLE);
        waterfallList.setVisibility(View.INVISIBLE);
        architectureList.setVisibility(View.INVISIBLE);
        wondersList.setVisibility(View.INVISIBLE);
        scifiList.setVisibility(View.INVISIBLE);
        cropPending = false;
        topImageLayout.setVisibility(View.VISIBLE);
        finalImage.setVisibility(View.GONE);
        blendButton.setClickable(true);

        mixButton.setColorFilter(Color.parseColor("#FF4081"));    //Mix Button
        mixLabel.setTextColor(Color.parseColor("#FF4081"));       //Mix Label

        enableTopImageTouch();
        statusText.setText("MIX");
        backgroundButton.setColorFilter(Color.parseColor("#616161"));
        photosButton.setColorFilter(Color.parseColor("#616161"));
        editButton.setColorFilter(Color.parseColor("#616161"));
        blendButton.setColorFilter(Color.parseColor("#616161"));


        backgroundLabel.setTextColor(Color.parseColor("#616161"));
        photosLabel.setTextColor(Color.parseColor("#616161"));
        editLabel.setTextColor(Color.parseColor("#616161"));
        blendLabel.setTextColor(Color.parseColor("#616161"));

        categoryList.setVisibility(View.INVISIBLE);
        effectsScroll.setVisibility(View.INVISIBLE);
        mixerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Handles results in two independent passes. The first acts only on RESULT_OK for codes 2 and
     * 5; any other result, including a cancelled gallery pick, sends the screen to background
     * mode, and its exceptions become a toast with the exception text. The second handles a
     * successful gallery pick: it decodes the stream, shrinks the image to fit the screen minus a
     * 50 dp height margin, and opens the crop overlay sized to the bitmap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        try {
            if (resultCode == RESULT_OK) //Success
            {
                switch (requestCode) // Activity
                {
                    // Request 2 takes a background image straight from the returned Uri, with no
                    // crop step.
                    case 2:
                        setBottomImageFromGallery(data);
                        break;


                    // Return from ShareImage, which saveButtonClick starts with code 5. The image
                    // set below is replaced by refreshTopImage, which restores originalBitmap and
                    // re-enters photo mode without opening the gallery.
                    case 5:
                        check = 1;
                        Bitmap bitmap = cropImageView.getCroppedImage();
                        topImage.setImageBitmap(bitmap);
                        cropPending = false;
                        // After these two calls the screen ends in photo mode, since
                        // refreshTopImage calls photoButtonClick last; backgroundButtonClick still
                        // clears effectActive on the way.
                        backgroundButtonClick();
                        refreshTopImage();
                        refreshButton.setVisibility(View.VISIBLE);
                        saveButton.setVisibility(View.VISIBLE);



                        break;

                }
            } else
                backgroundButtonClick();
        } catch (Exception e) {
            showToast("Exception" + e);
        }

        // The first pass does nothing for request 20 with RESULT_OK, so a successful pick is
        // handled only here.
        if (requestCode == IMAGE_GALLERY_REQUEST && resultCode == RESULT_OK) {
            Uri imageSelected = data.getData();

            if (imageSelected != null) {
                try {
                    InputStream inputStream = null;
                    try {
                        inputStream = getContentResolver().openInputStream(imageSelected);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // A null stream from a failed open decodes to null; resizeImageToNewSize then
                    // throws, the toast below is shown, and the size guard skips the crop overlay.
                    pickedBitmap = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        inputStream.close();
                    }



                    DisplayMetrics metrics = getResources().getDisplayMetrics();

                    int maxHeight=metrics.heightPixels;
                    int maxWidth=metrics.widthPixels;
                    int marginDp = 50;


                    int marginPx = (int) (marginDp * getResources().getDisplayMetrics().density);

                    // Example: a 1080x1920 screen at density 2.625 gives a margin of (int) 131.25
                    // = 131 px, so the image must fit inside 1080x1789.
                    maxHeight=maxHeight-marginPx;

                    try {
                        pickedBitmap = resizeImageToNewSize(pickedBitmap, maxWidth, maxHeight);
                    }
                    catch (Exception e) {
                        Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }

                    // Images that are null or 10 px or smaller on either side are ignored and the
                    // crop overlay stays hidden.
                    if(pickedBitmap!=null && pickedBitmap.getWidth()>10 && pickedBitmap.getHeight()>10) {
                        cropLayout.setVisibility(View.VISIBLE);
                        // The crop view is sized to the bitmap's pixels, so its frame matches the
                        // fitted image.
                        cropImageView.getLayoutParams().width = pickedBitmap.getWidth();
                        cropImageView.getLayoutParams().height = pickedBitmap.getHeight();
                        System.out.println("###################" + pickedBitmap.getWidth() + " ### " + pickedBitmap.getHeight());
                        cropImageView.setImageBitmap(pickedBitmap);
                        // A 5:5 ratio is 1:1; it takes effect only when the square button switches
                        // the fixed ratio on, and until then cropping is free-form.
                        cropImageView.setAspectRatio(5, 5);
                        cropImageView.setFixedAspectRatio(false);
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                }
            }

        }


    }

    /**
     * Back closes the topmost overlay first: the crop overlay, then the exit panel. With neither
     * showing it opens the exit panel, so back alone does not close the screen; closing goes
     * through that panel's Yes button.
     */
    @Override
    public void onBackPressed() {
        if (cropLayout.getVisibility() == View.VISIBLE) {
            cropLayout.setVisibility(View.INVISIBLE);
        } else if (backPressAdLayout.getVisibility() == View.VISIBLE) {
            backPressAdLayout.setVisibility(View.INVISIBLE);
        } else {
            try {
                AdlayoutWithbackedit();
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Binds the views, sizes topImage, opens the gallery at once through photoButtonClick, then
     * sets up the unlock preferences, fonts, rewarded ads and the crop overlay's controls.
     * photoButtonClick touches many of the views bound above, so it has to stay after their
     * findViewById calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_blend);

        backPressAdLayout = findViewById(R.id.adview_edit_backpress);
        LinearLayout backPressAddLayoutsmall = findViewById(R.id.adLayoutedit);
        FrameLayout backPressedAdLayoutLarge = findViewById(R.id.fl_adplaceholderedit);
        nativeAdContainer = findViewById(R.id.native_ad_containeredit);

        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);

        // Starts the Facebook native ad request early; its views are filled only when the ad
        // arrives.
        loadNativeAd_new();
        check = 1;
        freeSizeButton = findViewById(R.id.free_size);
        squareButton = findViewById(R.id.square);
        rotateButton = findViewById(R.id.rotate);
        doneButton = findViewById(R.id.done);
        oneLabel = findViewById(R.id.one);
        twoLabel = findViewById(R.id.two);
        threeLabel = findViewById(R.id.three);
        fourLabel = findViewById(R.id.four);
        fiveLabel = findViewById(R.id.five);
        sixLabel = findViewById(R.id.six);
        citiesList = findViewById(R.id.cities_list);
        waterfallList = findViewById(R.id.waterfall_list);
        architectureList = findViewById(R.id.architecture_list);
        wondersList = findViewById(R.id.wonders_list);
        scifiList = findViewById(R.id.scifi_list);

        imageLayout = findViewById(R.id.image_layout);
        categoryList = findViewById(R.id.category);
        effectsScroll = findViewById(R.id.scroll_effects);
        topImage = findViewById(R.id.top_image);
        topImageLayout = findViewById(R.id.top_image_layout);
        bottomImage = findViewById(R.id.bottom_image);
        finalImage = findViewById(R.id.final_image);
        RelativeLayout mainLayout = findViewById(R.id.main_layout);
        backgroundButton = findViewById(R.id.background_button);
        photosButton = findViewById(R.id.photos_button);
        editButton = findViewById(R.id.edit_button);
        blendButton = findViewById(R.id.blend_button);
        saveButton = findViewById(R.id.save_button);
        mixButton = findViewById(R.id.mix_button);
        citiesLockButton = findViewById(R.id.cities_lock_button);
        waterfallLockButton = findViewById(R.id.waterfall_lock_button);
        scifiLockButton = findViewById(R.id.scifi_lock_button);
        refreshButton = findViewById(R.id.refresh);
        LayoutInflater inflater = getLayoutInflater();
        toastView = inflater.inflate(R.layout.custom_toast,
                findViewById(R.id.custom_layout));
        toastText = toastView.findViewById(R.id.toast_msg);
        LinearLayout backgroundButtonLayout = findViewById(R.id.background_button_layout);
        LinearLayout photosButtonLayout = findViewById(R.id.photos_button_layout);
        LinearLayout editButtonLayout = findViewById(R.id.edit_button_layout);
        LinearLayout blendButtonLayout = findViewById(R.id.blend_button_layout);
        statusText = findViewById(R.id.status);
        RelativeLayout header = findViewById(R.id.header);
        backgroundLabel = findViewById(R.id.background_text);
        photosLabel = findViewById(R.id.photos_text);
        editLabel = findViewById(R.id.edit_text);
        blendLabel = findViewById(R.id.blend_text);
        mixLabel = findViewById(R.id.mix_text);
        categoryList.setVisibility(View.INVISIBLE);
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        mixerLayout = findViewById(R.id.mixer_layout);
        fadingEdgeLayout = findViewById(R.id.fading_edge_layout);
        fadeSeekBar = findViewById(R.id.fade);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        windowHeight = displaymetrics.heightPixels;

        ViewGroup.LayoutParams topImageLayoutParams= topImage.getLayoutParams();

        // topImage becomes a square whose side is half the window height; a 1920 px tall window
        // gives 960x960 px.
        int width=windowHeight/2;
        int height=windowHeight/2;
        topImageLayoutParams.height = height;
        topImageLayoutParams.width = width;

        topImage.setLayoutParams(topImageLayoutParams);

        photoButtonClick();

        // Holds the count_city, count_waterfall and count_scifi unlock flags that onRewarded
        // writes and onResume reads.
        prefs = getApplicationContext().getSharedPreferences("cityPref", MODE_PRIVATE);

        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/PROXIMANOVA-LIGHT-WEBFONT.TTF");
        oneLabel.setTypeface(myFont);
        twoLabel.setTypeface(myFont);
        threeLabel.setTypeface(myFont);
        fourLabel.setTypeface(myFont);
        fiveLabel.setTypeface(myFont);
        sixLabel.setTypeface(myFont);


        // All three objects report to this activity, so the pending flags, not the object, decide
        // what a reward unlocks.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        mAd2 = MobileAds.getRewardedVideoAdInstance(this);
        mAd2.setRewardedVideoAdListener(this);

        mAd3 = MobileAds.getRewardedVideoAdInstance(this);
        mAd3.setRewardedVideoAdListener(this);


        cropLayout = findViewById(R.id.Crop_Activity);
        // Hidden until onActivityResult has a usable gallery image to crop.
        cropLayout.setVisibility(View.INVISIBLE);
        cropImageView = findViewById(R.id.CropImageView);
        cropImageView.setClickable(false);
        cropImageView.setFixedAspectRatio(false);
        // Consumes touches on the crop panel so they do not reach the views beneath the overlay.
        findViewById(R.id.crop).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Free size starts highlighted, matching setFixedAspectRatio(false) above. The four crop
        // buttons mark the active one with #ff1744 at 17 sp and the others with #212121 at 15 sp.
        freeSizeButton.setTextColor(Color.parseColor("#ff1744"));
        findViewById(R.id.free_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(false);
                freeSizeButton.setTextColor(Color.parseColor("#ff1744"));
                squareButton.setTextColor(Color.parseColor("#212121"));
                rotateButton.setTextColor(Color.parseColor("#212121"));
                doneButton.setTextColor(Color.parseColor("#212121"));
                freeSizeButton.setTextSize(17);
                squareButton.setTextSize(15);
                rotateButton.setTextSize(15);
                doneButton.setTextSize(15);


            }
        });
        findViewById(R.id.square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks the crop frame to the 5:5 ratio set when the image was loaded.
                cropImageView.setFixedAspectRatio(true);
                freeSizeButton.setTextColor(Color.parseColor("#212121"));
                squareButton.setTextColor(Color.parseColor("#ff1744"));
                rotateButton.setTextColor(Color.parseColor("#212121"));
                doneButton.setTextColor(Color.parseColor("#212121"));
                freeSizeButton.setTextSize(15);
                squareButton.setTextSize(17);
                rotateButton.setTextSize(15);
                doneButton.setTextSize(15);
            }
        });
        // Rotates the image in the crop view by 90 degrees per tap; the rotate button's highlight
        // is removed again within the same tap.
        findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                freeSizeButton.setTextColor(Color.parseColor("#212121"));
                squareButton.setTextColor(Color.parseColor("#212121"));
                rotateButton.setTextColor(Color.parseColor("#ff1744"));
                freeSizeButton.setTextSize(15);
                squareButton.setTextSize(15);
                rotateButton.setTextSize(17);
                // In this class rotation is only ever set to 0, so rotateBy is 90 on every tap.
                int rotateBy = rotation+ 90;
                if (rotation == 360) {
                    rotation = 0;
                }

                cropImageView.rotateImage(rotateBy);
                rotateButton.setTextColor(Color.parseColor("#212121"));
                rotateButton.setTextSize(15);
            }
        });

        // Finishes the crop 500 ms later behind a progress dialog: takes the cropped bitmap,
        // writes a screen-fitted copy through saveBitmap, and routes the full-size crop to
        // topImage, also kept as originalBitmap, or for a background pick to bottomImage. It then
        // marks blendReady, resets the crop controls and tries to show an interstitial.
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freeSizeButton.setTextColor(Color.parseColor("#212121"));
                squareButton.setTextColor(Color.parseColor("#212121"));
                rotateButton.setTextColor(Color.parseColor("#212121"));
                doneButton.setTextColor(Color.parseColor("#ff1744"));
                freeSizeButton.setTextSize(15);
                squareButton.setTextSize(15);
                rotateButton.setTextSize(15);
                doneButton.setTextSize(17);
                progressDialog = ProgressDialog.show(AutoBlend.this, "Please Wait", "Image is Loading");
                int time = 500;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        check = 1;
                        displayWidth = displayMetrics.widthPixels;
                        displayHeight = displayMetrics.heightPixels;
                        // Taken when the runnable runs, so the progress dialog is already on
                        // screen while the crop is computed.
                        Bitmap bitmap = cropImageView.getCroppedImage();

                        int origImageHeight = bitmap.getHeight();
                        int origImageWidth = bitmap.getWidth();
                        System.out.println("OH:" + origImageHeight + "  OW" + origImageWidth );
                        System.out.println("DH:" + displayHeight + "  DW" + displayWidth );
                        
                        float dpi = getResources().getDisplayMetrics().density;
                        // Example: a 1080x1920 screen at density 2.625 gives a fit box (int) (1080
                        // - 65.625) = 1014 wide and 1920 - 131 = 1789 tall.
                        int reSizedWidth = (int) (displayWidth - 25 * dpi);
                        int reSizedHeight = (int) (50 * dpi);
                        reSizedHeight = displayHeight - reSizedHeight;

                        //*************Resize -----> To Fit Mobile Screen***************//

                        Bitmap reSizedBit = resizeImageToNewSize(bitmap, reSizedWidth, reSizedHeight);

                        System.out.println("RH:" + reSizedBit.getHeight() + "  RW" + reSizedBit.getWidth() );

                        // Only this file copy is resized; the views below receive the unscaled
                        // crop.
                        saveBitmap(reSizedBit);

                        cropLayout.setVisibility(View.INVISIBLE);
                        // pickingBackground is reset only on the background branch, so one
                        // bg_galary tap covers one Done.
                        if(pickingBackground==false) {
                            topImage.setImageBitmap(bitmap);
                            originalBitmap = bitmap;
                        }else if(pickingBackground==true){
                            bottomImage.setImageBitmap(bitmap);
                            pickingBackground = false;
                        }

                        refreshButton.setVisibility(View.VISIBLE);
                        // Set even when the crop went to the background, so blend mode opens once
                        // any crop has finished.
                        blendReady = true;
                        progressDialog.dismiss();
                        cropImageView.setFixedAspectRatio(false);
                        freeSizeButton.setTextColor(Color.parseColor("#212121"));
                        squareButton.setTextColor(Color.parseColor("#ff1744"));
                        rotateButton.setTextColor(Color.parseColor("#212121"));
                        doneButton.setTextColor(Color.parseColor("#212121"));
                        freeSizeButton.setTextSize(15);
                        squareButton.setTextSize(17);
                        rotateButton.setTextSize(15);
                        doneButton.setTextSize(15);
                        

                    // Shows a ready interstitial if there is one; otherwise the call only starts
                    // loads for later.
                    showFullscreenAd_Share();
                    }
                }, time);
            }
        });

        fadeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Edges are switched on at every change before the size is set, so the fade
                // applies from the first move of the bar.
                fadingEdgeLayout.setFadeEdges(true,true,true,true);
                FadeImageViewSeekbar(progress);
                System.out.println("Fading" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        check = 0;
        // Releases the three rewarded ad objects before the activity goes away.
        mAd.destroy(this);
        mAd2.destroy(this);
        mAd3.destroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The cache directory is emptied on every pause, including when another screen such as the
        // gallery or ShareImage comes to the front.
        deleteCache(this);
        mAd.pause(this);
        mAd2.pause(this);
        mAd3.pause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        check = 1;
        mAd.resume(this);
        mAd2.resume(this);
        mAd3.resume(this);
        // Lock icons are recomputed on every resume, so an unlock that onRewarded stored while
        // another screen was in front shows up when this screen returns.
        boolean countCity = prefs.getBoolean("count_city", false);
        boolean countWaterfall = prefs.getBoolean("count_waterfall", false);
        boolean countScifi = prefs.getBoolean("count_scifi", false);
        citiesLockButton.setVisibility(View.GONE);
        waterfallLockButton.setVisibility(View.GONE);
        scifiLockButton.setVisibility(View.GONE);

        // Each lock icon is hidden when its flag is stored and shown otherwise.
        if (countCity) {
            citiesLockButton.setVisibility(View.GONE);
        } else {
            citiesLockButton.setVisibility(View.VISIBLE);
        }
        if (countWaterfall) {
            waterfallLockButton.setVisibility(View.GONE);
        } else {
            waterfallLockButton.setVisibility(View.VISIBLE);
        }
        if (countScifi) {
            scifiLockButton.setVisibility(View.GONE);
        } else {
            scifiLockButton.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        // Writes true for every category whose pending flag is set, so one reward unlocks each
        // category that was queued. The flags are not reset here; writing true again later changes
        // nothing.
        if (cityUnlockPending) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("count_city", true);
            editor.apply();


        }
        if (waterfallUnlockPending) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("count_waterfall", true);
            editor.apply();

        }
        if (scifiUnlockPending) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("count_scifi", true);
            editor.apply();

        }
        showToast("Congrats!!\nCategory Unlocked");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

        // Shown for any failed rewarded load, including the refills that LoadrewardAds starts.
        showToast("Ad Not Available \n Try again later");

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Opens a chooser for any image type; the pick returns to onActivityResult as
     * IMAGE_GALLERY_REQUEST.
     */
    public void openGallery() {
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), IMAGE_GALLERY_REQUEST);
    }

    /**
     * Switches to photo mode: hides the lists, mixer, effects panel and finalImage, shows topImage
     * with touch allowed, and opens the gallery unless refreshTopImage asked to skip it. onCreate,
     * the bg_galary buttons, the fallback in blendButtonClick and refreshTopImage all come through
     * here.
     */
    public void photoButtonClick() {
        check = 1;
        categoryList.setVisibility(View.INVISIBLE);
        citiesList.setVisibility(View.INVISIBLE);
        waterfallList.setVisibility(View.INVISIBLE);
        architectureList.setVisibility(View.INVISIBLE);
        wondersList.setVisibility(View.INVISIBLE);
        scifiList.setVisibility(View.INVISIBLE);
        topImageLayout.setVisibility(View.VISIBLE);

        categoryList.setVisibility(View.INVISIBLE);
        mixerLayout.setVisibility(View.INVISIBLE);


        statusText.setText("PHOTO");
        saveButton.setVisibility(View.VISIBLE);
        backgroundButton.setColorFilter(Color.parseColor("#616161"));
        photosButton.setColorFilter(Color.parseColor("#FF4081"));
        editButton.setColorFilter(Color.parseColor("#616161"));
        blendButton.setColorFilter(Color.parseColor("#616161"));

        backgroundLabel.setTextColor(Color.parseColor("#616161"));
        photosLabel.setTextColor(Color.parseColor("#FF4081"));
        editLabel.setTextColor(Color.parseColor("#616161"));
        blendLabel.setTextColor(Color.parseColor("#616161"));

        mixButton.setColorFilter(Color.parseColor("#616161"));  //Mix Button
        mixLabel.setTextColor(Color.parseColor("#616161"));    //Mix Label

        enableTopImageTouch();
        finalImage.setVisibility(View.INVISIBLE);
        topImage.setVisibility(View.VISIBLE);
        blendButton.setClickable(true);

        cropPending = false;
        effectsScroll.setVisibility(View.INVISIBLE);
        if(refreshing==false)
       {
           openGallery();
       }
        // Cleared after every call, so a skip requested by refreshTopImage applies once.
        refreshing=false;
        if (cropPending) {
            Bitmap bitmap = cropImageView.getCroppedImage();
            topImage.setImageBitmap(bitmap);
            cropPending = false;
        }
    }

    /**
     * Undoes effects and blend snapshots by putting originalBitmap back into topImage and
     * returning to photo mode without opening the gallery. Before any crop has finished
     * originalBitmap is null, which leaves topImage empty.
     */
    public void refreshTopImage() {
        refreshing=true;
        topImage.setImageBitmap(originalBitmap);
        topImage.setVisibility(View.VISIBLE);
        finalImage.setVisibility(View.INVISIBLE);
        photoButtonClick();
    }

    /**
     * Scales the bitmap to fit inside targetWidth by targetHeight while keeping its aspect ratio.
     * minRatio is the smaller of the two ratios. Example: 2000x1000 into
     * 1080x1770 gives ratios 0.54 and 1.77, so 0.54 is used and the result is 1080x540. The result
     * is larger than the source when both ratios exceed 1.
     */
    public  Bitmap resizeImageToNewSize(Bitmap bitmap, int targetWidth, int targetHeight) {
        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();
        int newWidth = targetWidth;
        int newHeight = targetHeight;

        if (sourceHeight != targetHeight || sourceWidth != targetWidth) {

            final float widthRatio = (float) newWidth / sourceWidth;
            final float heightRatio = (float) newHeight / sourceHeight;
            final float minRatio = widthRatio < heightRatio ? widthRatio : heightRatio;
            // The int casts truncate: 1000x333 into 500x500 gives ratios 0.5 and 1.5, so 0.5 is
            // used and the height becomes 166, not 167.
            newWidth = (int) (sourceWidth * minRatio);
            newHeight = (int) (sourceHeight * minRatio);
        }

        // With filter set to true the scaled pixels are smoothed rather than picked from the
        // nearest source pixel.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Writes bm as BlendCam/BlendCam_1.png on external storage, registers it with MediaStore and
     * returns its file Uri. The Temp folder is cleared before the bitmap is checked, so that
     * happens even when a null or recycled bitmap makes the call return null. A failed write is
     * swallowed and the MediaStore row is still inserted. The Done step uses this for the
     * screen-fitted copy and ignores the return.
     */
    public Uri saveBitmap(Bitmap bm) {

        // Only the entries directly inside Temp are deleted; a subfolder is removed only if it is
        // already empty.
        File temp  = new File(Environment.getExternalStorageDirectory()+ "/Temp");
        if(temp.isDirectory()){
            String[] children = temp.list();
            for (int i = 0; i < children.length; i++){
                new File(temp, children[i]).delete();

            }
        }
        Uri uri = null;
        if (bm == null || bm.isRecycled()) {
            return uri;
        }
        {
            File mediaStorageDir=new File(Environment.getExternalStorageDirectory()+"/BlendCam");
            //create folder
            if (!mediaStorageDir.exists()){
                mediaStorageDir.mkdirs();

            }

            // The counter is fixed at 1, so the name is always BlendCam_1.png and each save
            // replaces the previous file.
            File file = new File(mediaStorageDir,String.format("%s_%d." + "png", "BlendCam", 1));
            // The MediaStore row of the previous save goes with its file, so the insert below
            // leaves one row for the path.
            AutoBlend.this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()});
            if(file.exists()) {
                if(file.delete()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality argument 100 does not change the output.
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                
            }
////////////////////////////////////////////////////////////// TO SHOW PICTURE ON GALLERY ///////////////////////////////////////////
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "BlendCam");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

            uri =  Uri.fromFile(file.getAbsoluteFile());
            AutoBlend.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
////////////////////////////////////////////////////////////// TO SHOW PICTURE ON GALLERY ///////////////////////////////////////////
        }
        return uri;
    }


    /**
     * Same write-and-register steps as saveBitmap, but into Pictures/BlendCamera, without clearing
     * a temp folder, and recording the result in savedImageUri instead of returning it. Each save
     * replaces the previous BlendCam_1.png in that folder.
     */
    public void saveBitmapImage(Bitmap bm) {

        if (bm == null || bm.isRecycled()) {
            return ;
        }
        {
            File mediaStorageDir=new File(Environment.getExternalStorageDirectory()+"/Pictures/BlendCamera");
            //create folder
            if (!mediaStorageDir.exists()){
                mediaStorageDir.mkdirs();
            }

            File file = new File(mediaStorageDir,String.format("%s_%d." + "png", "BlendCam", 1));
            // The MediaStore row of the previous save goes with its file, so the insert below
            // leaves one row for the path.
            AutoBlend.this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()});
            if(file.exists()) {
                if(file.delete()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            FileOutputStream out = null;
            boolean saved = false;
            try {
                out = new FileOutputStream(file);
                // compress returns false when it fails; an exception from the stream also leaves
                // saved false.
                saved = bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {

            }
            // A failed write clears savedImageUri, so no share screen opens on a missing or
            // empty file.
            if (!saved) {
                savedImageUri = null;
                showToast("Image could not be saved");
                return;
            }
///////////////////////////////////////////////////////////// TO SHOW PICTURE ON GALLERY ///////////////////////////////////////////
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "BlendCam");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

            savedImageUri =  Uri.fromFile(file.getAbsoluteFile());
            AutoBlend.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
////////////////////////////////////////////////////////////// TO SHOW PICTURE ON GALLERY ///////////////////////////////////////////
        }
    }

    /**
     * Saves what image_layout shows: hides the panels, disables the blend and refresh buttons,
     * takes getScreenShot of the composed area and writes it through saveBitmapImage, whose
     * savedImageUri decides the share step. It runs from the delayed runnable in editButtonClick.
     */
    @RequiresApi(api = VERSION_CODES.Q)
    public void saveButtonClick() {
        mixerLayout.setVisibility(View.INVISIBLE);

        categoryList.setVisibility(View.INVISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        blendButton.setClickable(false);
        cropPending = false;
        effectsScroll.setVisibility(View.INVISIBLE);


        Bitmap final_image = getScreenShot();
        saveBitmapImage(final_image);
        boolean isBackground = isApplicationSentToBackground(AutoBlend.this);
        // ShareImage opens only while this app is in front and the image was written. Its result
        // comes back as request 5 in onActivityResult.
        if (!isBackground && savedImageUri != null){
            Intent in = new Intent(AutoBlend.this, ShareImage.class);
            in.putExtra("imageToShare-uri", savedImageUri.toString());
            startActivityForResult(in, 5);
        }
    }

    /**
     * Loads the full-size picked image from the intent's Uri and uses it both as the image_layout
     * background and as bottomImage, as filter does with a bundled drawable. Any failure is
     * printed and the previous background stays.
     */
    public void setBottomImageFromGallery(Intent data) {
        try {
            galleryImageUri = data.getData();
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), galleryImageUri);
            BitmapDrawable backgroundDrawable = new BitmapDrawable(bitmap);
            imageLayout.setBackground(backgroundDrawable);
            bottomImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            System.out.println("Exception  :  " + e);
        }
    }

    /**
     * Shows one cached interstitial, Facebook first and AdMob second, only while the app is judged
     * to be in front. Missing cache entries start a load, but the local copies were read before
     * those loads began, so this call only uses ads cached earlier.
     */
    @RequiresApi(api = VERSION_CODES.Q)
    public void showFullscreenAd_Share() {
        System.out.println("isadshowvalue................................................"+adShown);
            com.facebook.ads.InterstitialAd facebookInterstitialAds = MyApplicationClass.interstitialAd_facebook;
            if (facebookInterstitialAds == null)
            {
                loadFacebookFullScreenAd();

            }
            InterstitialAd admobInterstitialAd = MyApplicationClass.interstitialAd_admob; ///////////////// Admob full screen ads
            if (admobInterstitialAd == null) {
                loadAdmobFullScreenAd();
            }
           if (facebookInterstitialAds != null && facebookInterstitialAds.isAdLoaded()) {
                // adShown is set before the foreground check, so it reads true even when the show
                // was skipped.
                adShown = true;
               boolean isBackground = isApplicationSentToBackground(AutoBlend.this);
               if (!isBackground){
                facebookInterstitialAds.show();
               }
            } else if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
                adShown = true;
                   boolean isBackground = isApplicationSentToBackground(AutoBlend.this);
                   if (!isBackground){
                admobInterstitialAd.show();
                   }
           } else {
                adShown = false;
                System.out.println("######################################");
            }

        }

    /**
     * All toasts share the one toastView inflated in onCreate; each call sets the new text on it
     * and builds a new Toast around it, centred vertically and shown for the long duration.
     */
    public void showToast(String message) {
        toastText.setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Dims topImage to 40% opacity while a finger is down and restores full opacity on release.
     * Every ACTION_MOVE calls editButtonClick, so each move event schedules its own delayed save
     * behind its own progress dialog. Returning false leaves each event to the view's own
     * handling.
     */
    public void topImageTouch() {
        topImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:

                        System.out.println("Down");
                        topImage.setAlpha(0.4f);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        editButtonClick();
                        System.out.println("MOVE");
                        topImage.setAlpha(0.4f);
                        break;
                    case MotionEvent.ACTION_UP:
                        System.out.println("Up");
                        topImage.setAlpha(1f);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Photo, background and mix modes install this listener, replacing whichever listener topImage
     * had before.
     */
    public void enableTopImageTouch() {

        topImage.setOnTouchListener(new View.OnTouchListener() {
            @Override

            public boolean onTouch(View view, MotionEvent motionEvent) {

                return false;
            }
        });

    }
}
