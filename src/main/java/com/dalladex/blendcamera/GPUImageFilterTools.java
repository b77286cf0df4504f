/*
 * Shows a dialog of named GPUImage filters and builds the chosen one. FilterList keeps names and
 * filter classes at matching indices, and a tap turns that index back into a class and then into a
 * fresh instance made by reflection. Two-input classes also get a second image picked from the
 * static CameraBlend.img_id, so the result depends on that value at tap time. FilterAdjuster then
 * holds a built filter and maps seek-bar percentages onto it.
 */
package com.dalladex.blendcamera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * The filters CameraBlend offers, and the seek bar's hold on them.
 */
public class GPUImageFilterTools {
    /** Picture names of the five blend lists, in CameraBlend.img_id's groups of ten. */
    private static final String[] BLEND_PICTURES = {"city_", "water_", "color_", "nature_", "arch_"};

    public static void showDialog(final Context context, final OnGpuImageFilterChosenListener listener) {
        // A new list is made for each dialog, and the click handler captures it, so an item index
        // maps back to the same order that was shown.
        final FilterList filters = new FilterList();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose a filter");
        builder.setItems(filters.names.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Every tap gives the listener a new filter instance, never a shared one.
                listener.onGpuImageFilterChosenListener(createFilter(context, filters.filters.get(item)));
            }
        });
        builder.create().show();
    }

    private static GPUImageFilter createFilter(Context context, Class<? extends GPUImageFilter> filterClass) {
        // The check is made on the class before any instance exists, so a two-input filter gets
        // its bitmap as soon as it is made.
        if (GPUImageTwoInputFilter.class.isAssignableFrom(filterClass)) {
            return createBlendFilter(context, filterClass.asSubclass(GPUImageTwoInputFilter.class));
        }
        return newFilter(filterClass);
    }

    /**
     * A new blend filter whose second image is the picture of the blend button chosen last,
     * CameraBlend.img_id, or fairy_tale while none is chosen.
     */
    public static GPUImageFilter createBlendFilter(Context context, Class<? extends GPUImageTwoInputFilter> filterClass) {
        int picture = R.drawable.fairy_tale;
        if (CameraBlend.img_id != 0) {
            // img_id counts from 1 in groups of ten per list. For example, img_id 13 gives index
            // 12 / 10 = 1, which is water_, and number 12 % 10 + 1 = 3, which makes water_3. The
            // mapping covers img_id 1 to 50.
            String name = BLEND_PICTURES[(CameraBlend.img_id - 1) / 10] + ((CameraBlend.img_id - 1) % 10 + 1);
            // getIdentifier looks the drawable up by name at run time and returns 0 when none has
            // that name.
            picture = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        GPUImageTwoInputFilter filter = newFilter(filterClass);
        // A new bitmap is decoded each time a blend filter is built.
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), picture));
        return filter;
    }

    private static <T extends GPUImageFilter> T newFilter(Class<T> filterClass) {
        try {
            // This needs a public no-argument constructor. Any failure, checked or not, is
            // rethrown wrapped in IllegalStateException.
            return filterClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }

    /** The names and kinds of the filters offered. */
    public static class FilterList {
        public final List<String> names = new ArrayList<>();
        /**
         * Kept parallel to names: index i in both lists is the same filter, so entries go in only
         * through addFilter.
         */
        public final List<Class<? extends GPUImageFilter>> filters = new ArrayList<>();

        public FilterList() {
            // The order of these calls is the order of the dialog's items.
            addFilter("Contrast", GPUImageContrastFilter.class);
            addFilter("Brightness", GPUImageBrightnessFilter.class);
            addFilter("Add", GPUImageAddBlendFilter.class);
            addFilter("Multiply", GPUImageMultiplyBlendFilter.class);
            addFilter("Darken", GPUImageDarkenBlendFilter.class);
            addFilter("Lighten", GPUImageLightenBlendFilter.class);
            addFilter("Overlay", GPUImageOverlayBlendFilter.class);
            addFilter("Screen", GPUImageScreenBlendFilter.class);
        }

        private void addFilter(String name, Class<? extends GPUImageFilter> filter) {
            names.add(name);
            filters.add(filter);
        }
    }

    /**
     * Maps the seek bar's 0-100 onto the setting of a contrast or brightness filter; a filter with
     * no setting is left as it is.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(int percent) {
            // Any other filter, including every blend filter listed here, ignores the call.
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1.0f, 1.0f));
            }
        }

        private float range(int percent, float start, float end) {
            // A linear map. Contrast at 50 gives 0 + 2 * 50 / 100 = 1.0, and brightness at 50
            // gives -1 + 2 * 0.5 = 0.0. percent is not clamped, so 150 would give contrast 3.0.
            return start + (end - start) * percent / 100.0f;
        }
    }
}
