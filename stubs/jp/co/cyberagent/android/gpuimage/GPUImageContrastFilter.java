/*
 * Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), a renderer over OpenGL ES, which this host
 * lacks: the renderer is not rebuilt. A filter only keeps the settings it is given.
 */
package jp.co.cyberagent.android.gpuimage;

/** Contrast from 0 to 2; 1 leaves the image as it is. */
public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast = 1.0f;

    /**
     * Only kept here; the library passes it to its shader.
     */
    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
