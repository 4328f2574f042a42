/*
 * Creates image readers sized for GPU use and opens async trace sections. The RGBA reader holds up
 * to three images that the GPU can both render into and sample. The PRIVATE-format reader holds up
 * to five images that the GPU only samples.
 */
package com.valdetec.flutter_inappwebview_android.types;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.os.Trace;

/**
 * Helpers for creating image readers and starting async trace sections.
 */
public final class ImageReaderUtils {
    public static ImageReader createRgbaImageReader(int width, int height) {
        return ImageReader.newInstance(
                width,
                height,
                PixelFormat.RGBA_8888,
                3,
                HardwareBuffer.USAGE_GPU_COLOR_OUTPUT | HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    public static ImageReader createPrivateImageReader(int width, int height) {
        return ImageReader.newInstance(
                width,
                height,
                ImageFormat.PRIVATE,
                5,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    /**
     * The arguments are in the opposite order from Trace's: the cookie comes first here. The
     * section is closed by ending it with the same name and cookie.
     */
    public static void beginAsyncTrace(int traceId, String traceName) {
        Trace.beginAsyncSection(traceName, traceId);
    }
}
