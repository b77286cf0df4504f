/*
 * Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), a renderer over OpenGL ES, which this host
 * lacks: the renderer is not rebuilt. A filter only keeps the settings it is given.
 */
package jp.co.cyberagent.android.gpuimage;

/** Brightness from -1 to 1; 0 leaves the image as it is. */
public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness = 0.0f;

    /**
     * Only kept here; the library passes it to its shader.
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
