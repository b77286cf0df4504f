/*
 * Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), a renderer over OpenGL ES, which this host
 * lacks: the renderer is not rebuilt. A filter only keeps the settings it is given.
 */
package jp.co.cyberagent.android.gpuimage;

/** The filter that draws its image unchanged. */
public class GPUImageFilter {
}
