package com.dalladex.blendcamera.filters;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Draws the base image unchanged. A class of its own, so that switching to it and then to a blend
 * always installs a new blend filter.
 */
public class Healthy extends GPUImageFilter {
}
