/*
 * Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), a renderer over OpenGL ES, which this host
 * lacks: the renderer is not rebuilt. A filter only keeps the settings it is given.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Hands the camera preview on and saves pictures. With no GL the filter is not drawn: a saved
 * picture is the bitmap as given.
 */
public class GPUImage {
    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    /** Gives the view a renderer that draws nothing, so that its render mode can be set. */
    public void setGLSurfaceView(GLSurfaceView view) {
        view.setRenderer(new GLSurfaceView.Renderer() {
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            public void onDrawFrame(GL10 gl) {
            }
        });
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Only starts the preview and ignores the rotation and flip flags, whereas GPUImage rotates
     * and flips the frames it draws.
     */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        camera.startPreview();
    }

    /**
     * Writes the bitmap as PNG to Pictures/folderName/fileName, then calls the listener with that
     * file's Uri on the main thread.
     */
    public void saveToPictures(Bitmap bitmap, String folderName, String fileName,
                               final OnPictureSavedListener listener) {
        // Runs on the calling thread and reports the Uri even after a failed write; the library
        // saves in the background with its filter applied.
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), folderName);
        folder.mkdirs();
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        final Uri uri = Uri.fromFile(file);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPictureSaved(uri);
            }
        });
    }

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }
}
