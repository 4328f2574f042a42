/*
 * Checks under Robolectric that the two image reader factories give readers with the expected
 * size, pixel format, image count and hardware usage. It also checks that beginAsyncTrace opens an
 * async trace section that Trace.endAsyncSection, given the same name and cookie, closes again.
 */
package com.valdetec.flutter_inappwebview_android.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.os.Trace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class ImageReaderUtilsTest {
    @Test
    public void rgbaReaderIsAGpuRenderTargetAndTexture() {
        ImageReader reader = ImageReaderUtils.createRgbaImageReader(640, 480);
        assertEquals(640, reader.getWidth());
        assertEquals(480, reader.getHeight());
        assertEquals(PixelFormat.RGBA_8888, reader.getImageFormat());
        assertEquals(3, reader.getMaxImages());
        // Usage is the bitwise OR of both flags, so the buffers serve as a GPU render target and
        // as a sampled texture.
        assertEquals(HardwareBuffer.USAGE_GPU_COLOR_OUTPUT | HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE, reader.getUsage());
    }

    @Test
    public void privateReaderIsAGpuTextureOnly() {
        ImageReader reader = ImageReaderUtils.createPrivateImageReader(320, 240);
        assertEquals(320, reader.getWidth());
        assertEquals(240, reader.getHeight());
        assertEquals(ImageFormat.PRIVATE, reader.getImageFormat());
        // This reader holds up to 5 images and has only the sampled-texture flag.
        assertEquals(5, reader.getMaxImages());
        assertEquals(HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE, reader.getUsage());
    }

    @Test
    public void asyncTraceOpensTheSectionThatEndAsyncSectionCloses() {
        ImageReaderUtils.beginAsyncTrace(7, "frame");
        // ShadowTrace records open async sections, so exactly one should be open after
        // beginAsyncTrace.
        assertEquals(1, ShadowTrace.getCurrentAsyncSections().size());
        ShadowTrace.AsyncTraceSection section = ShadowTrace.getCurrentAsyncSections().iterator().next();
        assertEquals("frame", section.getSectionName());
        assertEquals(7, section.getCookie());
        Trace.endAsyncSection("frame", 7);
        // Closing by the same name and cookie empties the set.
        assertTrue(ShadowTrace.getCurrentAsyncSections().isEmpty());
    }
}
