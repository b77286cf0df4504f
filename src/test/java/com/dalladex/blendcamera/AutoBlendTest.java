/*
 * Drives the AutoBlend screen end to end under Robolectric. Each test starts a fresh activity,
 * plays the gallery by answering its pending request with a generated PNG, clicks views by id and
 * then idles the main looper so that posted and delayed work runs. Assertions read visibilities,
 * status texts, decoded pixels and files written under external storage; ShareImage, ZoomLayout
 * and the native-ad filler are checked as well. The time field gives the synthetic touches
 * increasing event times within a test.
 */
package com.dalladex.blendcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Native graphics mode makes bitmap pixels, PNG compression and decoding real, which the colour
 * and size checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoBlendTest {
    private ActivityController<AutoBlend> controller;
    private AutoBlend activity;
    private long time;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume. The idle then lets anything
        // posted during start-up run before a test looks.
        controller = Robolectric.buildActivity(AutoBlend.class).setup();
        activity = controller.get();
        idle(0);
    }

    private static void idle(int millis) {
        // The paused main looper runs only what is due within the given time, so idle(0) runs just
        // what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        // performClick runs the listener directly, without touch dispatch or hit testing.
        view(id).performClick();
        idle(0);
    }

    private int visibility(int id) {
        return view(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static String toast() {
        // Works for toasts whose view holds a toast_msg text. The tests read other toasts with
        // ShadowToast.getTextOfLatestToast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    private static Bitmap shown(View view) {
        // Throws if the image view holds no drawable or a drawable that is not a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    private int colour(int drawable) {
        // Pixel (0, 0) of the decoded resource is used as the expected colour of a built-in
        // background.
        return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(0, 0);
    }

    private Uri file(String name, byte[] bytes) throws IOException {
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return Uri.fromFile(file);
    }

    /** A picture with a left half and a right half of the given colours. */
    private Uri picture(int width, int height, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The picture is filled with right first, then its left half is painted. Width 200 gives
        // columns 0 to 99 left and 100 to 199 right; an odd width gives the extra column to the
        // right.
        bitmap.eraseColor(right);
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, left);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The name carries the size, so pictures of different sizes never overwrite each other,
        // while two of the same size do.
        return file("picked" + width + "x" + height + ".png", png.toByteArray());
    }

    /** Plays the gallery: answers the gallery request that the activity has open. */
    private void pick(Uri uri) {
        // This consumes the request, so a second pick needs the activity to have started a new
        // one, as photoButtonClick and the photos button do.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AutoBlend.IMAGE_GALLERY_REQUEST, request.requestCode);
        // Only a data URI comes back, as from an ACTION_GET_CONTENT answer.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle(0);
    }

    private void cropDone() {
        click(R.id.done);
        // The tests wait 500 ms after done before looking at the placed crop, so the delayed part
        // of done's work has run.
        idle(500);
    }

    /** Picks a grey photo, crops it whole and sets the city_3 background. */
    private void placeGreyPhotoOverCity3() throws IOException {
        // Both halves are 0x60 grey, so any pixel of the photo reads red 0x60; that is the s of
        // the effect test.
        pick(picture(100, 100, 0xFF606060, 0xFF606060));
        cropDone();
        click(R.id.blend_city3);
    }

    @Test
    public void startOpensTheGalleryInPhotoMode() {
        // The request sent at start is a chooser that wraps the real ACTION_GET_CONTENT intent in
        // EXTRA_INTENT.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AutoBlend.IMAGE_GALLERY_REQUEST, request.requestCode);
        Intent gallery = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        assertEquals("PHOTO", text(R.id.status));
        assertEquals(Color.parseColor("#FF4081"), ((TextView) view(R.id.photos_text)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, visibility(R.id.Crop_Activity));
    }

    @Test
    public void aPickedPictureReachesTheCropLayerScaledToTheScreen() throws IOException {
        pick(picture(200, 100, Color.RED, Color.BLUE));
        assertEquals(View.VISIBLE, visibility(R.id.Crop_Activity));
        View crop = view(R.id.CropImageView);
        // 320 px wide, 470 - 50 px high at mdpi: the width limits.
        assertEquals(320, crop.getLayoutParams().width);
        // 200 x 100 scaled to 320 wide gives 320 * 100 / 200 = 160 high.
        assertEquals(160, crop.getLayoutParams().height);
        assertEquals(320, shown(crop).getWidth());
    }

    @Test
    public void aThinOrUnreadablePictureGetsNoCropLayer() throws IOException {
        // Both thin pictures are refused. The test pins that 1000 x 20 fails without a toast,
        // while 2000 x 1 and bytes that are no image show "Incompatible image".
        pick(picture(1000, 20, Color.RED, Color.RED));
        assertEquals(View.INVISIBLE, visibility(R.id.Crop_Activity));
        assertNull(ShadowToast.getLatestToast());

        // Called directly to start a new gallery request for the next pick.
        activity.photoButtonClick();
        pick(picture(2000, 1, Color.RED, Color.RED));
        assertEquals(View.INVISIBLE, visibility(R.id.Crop_Activity));
        assertEquals("Incompatible image", ShadowToast.getTextOfLatestToast());

        // The reset keeps the next assertion from passing on the previous toast.
        ShadowToast.reset();
        activity.photoButtonClick();
        pick(file("broken.png", new byte[]{1, 2, 3}));
        assertEquals(View.INVISIBLE, visibility(R.id.Crop_Activity));
        assertEquals("Incompatible image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropToolsAndDonePlaceTheCropAndWriteIt() throws IOException {
        pick(picture(200, 100, Color.RED, Color.BLUE));
        cropDone();
        assertEquals(View.INVISIBLE, visibility(R.id.Crop_Activity));
        assertEquals(320, shown(view(R.id.top_image)).getWidth());
        assertEquals(160, shown(view(R.id.top_image)).getHeight());
        File written = new File(Environment.getExternalStorageDirectory(), "BlendCam/BlendCam_1.png");
        // Fitted into 320 - 25 by 470 - 50 px.
        assertEquals(295, BitmapFactory.decodeFile(written.getPath()).getWidth());
        assertEquals(View.VISIBLE, visibility(R.id.refresh));

        click(R.id.photos_button);
        pick(picture(200, 100, Color.RED, Color.BLUE));
        // rotate turns 200 x 100 into 100 x 200, which is fitted to 160 x 320; square then keeps
        // the centre.
        click(R.id.rotate);
        click(R.id.square);
        cropDone();
        // Turned a quarter clockwise the red half is on top; the square is the centre of 160 x 320.
        Bitmap top = shown(view(R.id.top_image));
        assertEquals(160, top.getWidth());
        assertEquals(160, top.getHeight());
        // x 80 is the centre column. The square takes rows 80 to 239 of the 320-high rotated
        // image, split into red and blue at row 160, so y 20 is row 100 (red) and y 140 is row 220
        // (blue).
        assertEquals(Color.RED, top.getPixel(80, 20));
        assertEquals(Color.BLUE, top.getPixel(80, 140));
    }

    @Test
    public void categoriesListsBackButtonsAndABuiltInBackground() {
        // Each pair is a category button and the one list it should show; agriculture_button opens
        // architecture_list.
        int[][] lists = {{R.id.cities_button, R.id.cities_list}, {R.id.waterfall_button, R.id.waterfall_list},
                {R.id.agriculture_button, R.id.architecture_list}, {R.id.wonders_button, R.id.wonders_list},
                {R.id.scifi_button, R.id.scifi_list}};
        click(R.id.background_button);
        assertEquals("BACKGROUND", text(R.id.status));
        for (int[] list : lists) {
            click(list[0]);
            for (int[] other : lists) {
                assertEquals(other == list ? View.VISIBLE : View.INVISIBLE, visibility(other[1]));
            }
            assertEquals(View.INVISIBLE, visibility(R.id.category));
            // back_wonders returns from every list in this loop.
            click(R.id.back_wonders);
            assertEquals(View.VISIBLE, visibility(R.id.category));
            assertEquals(View.INVISIBLE, visibility(list[1]));
        }
        // The expected colour of blend_scifi7 is that of arch_7.
        click(R.id.blend_scifi7);
        assertEquals(colour(R.drawable.arch_7), shown(view(R.id.bottom_image)).getPixel(0, 0));
    }

    @Test
    public void theGalleryTilePutsTheNextCropInTheBackground() throws IOException {
        click(R.id.background_button);
        // The gallery tile sends the next crop to the background instead of the top photo, for
        // that one crop only, as the second half of the test shows.
        click(R.id.bg_galary);
        pick(picture(100, 100, Color.GREEN, Color.GREEN));
        cropDone();
        assertEquals(Color.GREEN, shown(view(R.id.bottom_image)).getPixel(5, 5));
        assertNull(((ImageView) view(R.id.top_image)).getDrawable());

        // The next crop goes to the top photo again, leaving the green background in place.
        click(R.id.photos_button);
        pick(picture(100, 100, Color.RED, Color.RED));
        cropDone();
        assertEquals(Color.RED, shown(view(R.id.top_image)).getPixel(5, 5));
        assertEquals(Color.GREEN, shown(view(R.id.bottom_image)).getPixel(5, 5));
    }

    private MotionEvent touch(int action, float... xy) {
        // xy holds x, y pairs, one pair per pointer, and the pointer ids are the indices 0, 1 and
        // so on.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Each event comes 20 ms after the one before, so gesture detectors see time pass.
        time += 20;
        return MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    private void drag(View view, float x, float y) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        // A single move of (30, 40) from the down position, so one drag adds exactly 30 and 40 to
        // the translation.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 30, y + 40));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 30, y + 40));
    }

    @Test
    public void theTopPhotoIsDraggedAndPinchedExceptInBlendMode() throws IOException {
        placeGreyPhotoOverCity3();
        // Touches go to the ZoomLayout, and the transform lands on its first child,
        // fading_edge_layout.
        View zoom = view(R.id.top_image_layout);
        View photo = view(R.id.fading_edge_layout);
        drag(zoom, 50, 50);
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(40, photo.getTranslationY(), 0.01);

        // Pointer index 1 is packed into the action: a second finger going down.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 100));
        zoom.dispatchTouchEvent(touch(secondDown, 60, 100, 260, 100));
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 35, 100, 285, 100));
        // The fingers spread from 200 apart to 250 and then 300. The expected 1.2 is 300 / 250,
        // the second move's span over the first's.
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 100, 310, 100));
        assertEquals(1.2, photo.getScaleX(), 0.01);
        // Two-finger moves leave the translation where the drag put it.
        assertEquals(30, photo.getTranslationX(), 0.01);

        // In blend mode the photo swallows its touches, and the rest of the layout moves nothing.
        click(R.id.blend_button);
        drag(zoom, 100, 100);
        drag(zoom, 300, 100);
        assertEquals(30, photo.getTranslationX(), 0.01);
    }

    @Test
    public void theFadeSeekBarFadesThePhotoEdges() throws IOException {
        placeGreyPhotoOverCity3();
        click(R.id.mix_button);
        assertEquals("MIX", text(R.id.status));
        assertEquals(View.VISIBLE, visibility(R.id.mixer_layout));
        ((SeekBar) view(R.id.fade)).setProgress(10);
        idle(0);
        // 10 % of 500 dp: 50 px at mdpi from every edge of the 235 px photo.
        Bitmap screen = activity.getScreenShot();
        int city3 = colour(R.drawable.city_3);
        // (0, 117) sits at the photo's edge, where the photo is fully faded and city_3 shows
        // through.
        assertEquals(Color.red(city3), Color.red(screen.getPixel(0, 117)), 3);
        // (117, 117) is the centre of the 235 px photo, beyond the fade, so the grey's 0x60 shows
        // unchanged.
        assertEquals(0x60, Color.red(screen.getPixel(117, 117)));
        // x 25 is halfway through the 50 px fade, so its red is the mean of background and grey;
        // the test doubles it instead of halving the sum.
        assertEquals(Color.red(city3) + 0x60, 2 * Color.red(screen.getPixel(25, 117)), 6);
    }

    @Test
    public void blendWithoutACropSendsBackToPhotos() {
        // Takes the start-up request so that the one checked below must come from the blend click.
        shadowOf(activity).getNextStartedActivityForResult();
        click(R.id.blend_button);
        assertEquals("Please Select an Image to Blend", toast());
        assertEquals("PHOTO", text(R.id.status));
        assertEquals(AutoBlend.IMAGE_GALLERY_REQUEST, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(View.INVISIBLE, visibility(R.id.scroll_effects));
    }

    @Test
    public void eachEffectBlendsThePhotoOverTheBackgroundInItsOwnWay() throws IOException {
        placeGreyPhotoOverCity3();
        click(R.id.blend_button);
        assertEquals("EFFECT", text(R.id.status));
        assertEquals(View.VISIBLE, visibility(R.id.scroll_effects));
        // The expectations take city_3's red at (0, 0) as its red under the photo's centre.
        int d = Color.red(colour(R.drawable.city_3));
        int s = 0x60;
        // Each pair is a button and the usual one-channel formula for that mode, with s the photo
        // and d the background. For example, with d 200, add gives min(255, 96 + 200) = 255 and
        // multiply gives 96 * 200 / 255 = 75.
        int[][] effects = {
                {R.id.effect_add_button, Math.min(255, s + d)},
                {R.id.effect_multiply_button, s * d / 255},
                {R.id.effect_darken_button, Math.min(s, d)},
                {R.id.effect_lighten_button, Math.max(s, d)},
                {R.id.effect_overlay_button, 2 * d < 255 ? 2 * s * d / 255 : 255 - 2 * (255 - s) * (255 - d) / 255},
                {R.id.effect_screen_button, s + d - s * d / 255}};
        for (int[] effect : effects) {
            click(effect[0]);
            assertEquals(View.VISIBLE, visibility(R.id.final_image));
            assertEquals(View.INVISIBLE, visibility(R.id.top_image_layout));
            // A tolerance of 2 absorbs the rounding difference between the GPU result and integer
            // maths.
            assertEquals(effect[1], Color.red(shown(view(R.id.final_image)).getPixel(50, 50)), 2);
        }
        click(R.id.background_button);
        // Leaving blend mode hides the flattened result and shows the movable photo again.
        assertEquals(View.INVISIBLE, visibility(R.id.final_image));
        assertEquals(View.VISIBLE, visibility(R.id.top_image_layout));
    }

    @Test
    public void saveWritesTheScreenAndShareImageSharesIt() throws IOException {
        placeGreyPhotoOverCity3();
        click(R.id.save_button);
        // Saving completes after a delay, so the test waits 1.5 s before reading the file.
        idle(1500);
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/BlendCamera/BlendCam_1.png");
        // The centre of the grey photo sits at (117, 117) in the saved screen, as in the fade
        // test.
        assertEquals(0xFF606060, BitmapFactory.decodeFile(saved.getPath()).getPixel(117, 117));
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // ShareImage is started for result with code 5, and the URI travels as a string extra.
        assertEquals(5, request.requestCode);
        assertEquals(Uri.fromFile(saved).toString(), request.intent.getStringExtra("imageToShare-uri"));

        // The intent AutoBlend sent starts ShareImage here, so the extra name is checked on both
        // sides.
        ShareImage share = Robolectric.buildActivity(ShareImage.class, request.intent).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.shared_image)).getDrawable());
        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        share.findViewById(R.id.done).performClick();
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());

        // A RESULT_OK return goes back to photo mode and shows the last crop again without opening
        // the gallery.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle(0);
        assertEquals("PHOTO", text(R.id.status));
        assertEquals(0xFF606060, shown(view(R.id.top_image)).getPixel(5, 5));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A cancelled return leaves the screen in background mode instead.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("BACKGROUND", text(R.id.status));
    }

    @Test
    public void aSaveThatCannotBeWrittenOpensNoShareScreen() throws IOException {
        placeGreyPhotoOverCity3();
        // A folder holding a file stands where the picture goes, so it cannot be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/BlendCamera/BlendCam_1.png/kept").mkdirs());
        click(R.id.save_button);
        idle(1500);
        assertEquals("Image could not be saved", toast());
        // A failed save starts no ShareImage.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void refreshBringsBackTheLastCropWithoutTheGallery() throws IOException {
        placeGreyPhotoOverCity3();
        click(R.id.blend_button);
        click(R.id.effect_multiply_button);
        // refresh reuses the kept crop: it is 320 wide as before, and no gallery request is made.
        click(R.id.refresh);
        idle(1000);
        assertEquals("PHOTO", text(R.id.status));
        assertEquals(View.INVISIBLE, visibility(R.id.final_image));
        assertEquals(320, shown(view(R.id.top_image)).getWidth());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void backClosesTheCropLayerThenAsksBeforeLeaving() throws IOException {
        pick(picture(100, 100, Color.RED, Color.RED));
        // The first back closes the crop layer, the second shows the exit panel and the third
        // hides it again; the next two presses test the panel's no and yes.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, visibility(R.id.Crop_Activity));
        activity.onBackPressed();
        assertEquals(View.VISIBLE, visibility(R.id.adview_edit_backpress));
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, visibility(R.id.adview_edit_backpress));
        activity.onBackPressed();
        // No only hides the panel and leaves the activity running.
        click(R.id.no);
        assertEquals(View.INVISIBLE, visibility(R.id.adview_edit_backpress));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(R.id.yes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLockAsksForAnAdAndARewardUnlocksAfterResume() {
        // Cancel only closes the dialog. OK closes it too and, in this test, shows the connection
        // toast.
        click(R.id.cities_lock_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(dialog.isShowing());

        click(R.id.cities_lock_button);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Check Internet Connection!!", toast());

        // onRewarded is called directly. It toasts at once, but the lock stays visible until the
        // next resume, and then only the cities lock goes.
        activity.onRewarded(null);
        assertEquals("Congrats!!\nCategory Unlocked", toast());
        assertEquals(View.VISIBLE, visibility(R.id.cities_lock_button));
        controller.pause().resume();
        assertEquals(View.GONE, visibility(R.id.cities_lock_button));
        assertEquals(View.VISIBLE, visibility(R.id.waterfall_lock_button));
        assertEquals(View.VISIBLE, visibility(R.id.scifi_lock_button));
    }

    @Test
    public void pauseClearsTheCache() throws IOException {
        // A nested file checks that pause removes whole subdirectories of the cache, not only
        // top-level files.
        File cached = new File(activity.getCacheDir(), "dir/cached.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        controller.pause();
        assertFalse(cached.getParentFile().exists());
    }

    @Test
    public void anAdMobNativeAdFillsItsView() {
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_app_install, null);
        // Overrides only the texts the filler reads, plus destroy.
        UnifiedNativeAd ad = new UnifiedNativeAd() {
            public String getHeadline() {
                return "Headline";
            }

            public String getBody() {
                return "Body";
            }

            public String getCallToAction() {
                return "Install";
            }

            public void destroy() {
            }
        };
        // The constructor does all the filling, and the object itself is not kept.
        new PopulateUnifiedNativeAdView(ad, adView);
        assertEquals("Headline", ((TextView) adView.getHeadlineView()).getText().toString());
        assertEquals("Body", ((TextView) adView.findViewById(R.id.ad_body)).getText().toString());
        assertEquals("Install", ((TextView) adView.findViewById(R.id.ad_call_to_action)).getText().toString());
        // The same ad object is attached to the view.
        assertSame(ad, adView.getNativeAd());
    }
}
