/*
 * Resolves an activity by its simple name in this package, runs it through create, start, resume
 * and visible, then draws its decor view into a bitmap saved as PNG and walks the view tree to
 * standard output. Each line holds indent, resource entry name and class, plus the text of a
 * TextView; views that are not VISIBLE are left out together with all their children.
 */
package com.dalladex.blendcamera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: plays the launcher for one entry, as in
 * {@code mvn -q test -Dtest=Launch -Dactivity=AutoBlend} (or CameraBlend). It grants the manifest's
 * permissions, gives the host a back camera (0) and a front camera (1), starts the activity, writes
 * its window to target/screens/NAME.png and prints each visible view.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        // AutoBlend when no activity property is set.
        String name = System.getProperty("activity", "AutoBlend");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // An unknown name fails with ClassNotFoundException, a class that is not an Activity with
        // ClassCastException.
        Class<? extends Activity> type = Class.forName("com.dalladex.blendcamera." + name).asSubclass(Activity.class);
        // visible() attaches the decor view so it is laid out; without it width and height stay 0
        // and createBitmap throws.
        Activity activity = Robolectric.buildActivity(type).create().start().resume().visible().get();

        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name + " on screen, drawn to " + file.getAbsolutePath());
        print(window, "");
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // Both cameras get sensor orientation 90, where CameraBlendTest gives the front one 270.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * A visible TextView with id title and text Hi one level down prints as   title TextView "Hi";
     * a view with no id starts with a space after its indent.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
