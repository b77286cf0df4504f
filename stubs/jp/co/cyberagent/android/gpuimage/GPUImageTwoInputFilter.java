/*
 * Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), a renderer over OpenGL ES, which this host
 * lacks: the renderer is not rebuilt. A filter only keeps the settings it is given.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** A filter that combines its image with a second one, which it keeps. */
public class GPUImageTwoInputFilter extends GPUImageFilter {
    private Bitmap bitmap;

    /**
     * Only kept here; the library uploads it as the second texture.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
