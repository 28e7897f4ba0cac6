/*
 * Builds CameraX ImageProxy frames in memory from a white picture with an EAN-13 code drawn by
 * ZXing, and feeds them to BarcodeAnalyzer with a GraphicOverlay. The test expects codes to reach
 * the callback only until stop. It also expects every frame to be closed whether or not it held a
 * code; the static closed counter, shared by all frames, counts those closes.
 */
package com.mivolio.barcodescanner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.AppRun;

@RunWith(RobolectricTestRunner.class)
public class BarcodeAnalyzerTest {
    /**
     * Counts close calls across every frame built by frame; it is static so the anonymous
     * ImageProxy can bump it, and tests reset it before reading it.
     */
    static int closed;

    /** A camera frame (Y plane, rows padded) of a white picture with the EAN-13 code drawn on it, or none;
     *  with rotation 90 the picture is stored turned so that turning it 90 degrees clockwise makes it upright. */
    public static ImageProxy frame(String code, int rotation) {
        // The picture is 640 by 480; s is the row padding, so each stored row is s bytes longer
        // than its pixels.
        int w = 640, h = 480, s = 8;
        byte[] pic = new byte[w * h];
        Arrays.fill(pic, (byte) 255);
        if (code != null) {
            // The 400 by 200 code is placed at x offset 120 and y offset 140, so it ends at 520 by
            // 340, inside the 640 by 480 white picture; black modules become byte 0.
            BitMatrix m = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 400, 200);
            for (int j = 0; j < m.getHeight(); j++) for (int i = 0; i < m.getWidth(); i++)
                if (m.get(i, j)) pic[(j + 140) * w + i + 120] = 0;
        }
        boolean turned = rotation == 90;
        int fw = turned ? h : w, fh = turned ? w : h;
        byte[] d = new byte[(fw + s) * fh];
        for (int j = 0; j < h; j++) for (int i = 0; i < w; i++)
            d[turned ? (w - 1 - i) * (fw + s) + j : j * (fw + s) + i] = pic[j * w + i];
        ImageProxy.PlaneProxy plane = new ImageProxy.PlaneProxy() {
            public int getRowStride() { return fw + s; }
            public int getPixelStride() { return 1; }
            public ByteBuffer getBuffer() { return ByteBuffer.wrap(d); }
        };
        ImageInfo info = new ImageInfo() {
            public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
            public long getTimestamp() { return 0; }
            public int getRotationDegrees() { return rotation; }
            public void populateExifData(ExifData.Builder b) { }
        };
        return new ImageProxy() {
            public void close() { closed++; }
            public Rect getCropRect() { return new Rect(0, 0, fw, fh); }
            public void setCropRect(Rect r) { }
            public int getFormat() { return ImageFormat.YUV_420_888; }
            public int getHeight() { return fh; }
            public int getWidth() { return fw; }
            public PlaneProxy[] getPlanes() { return new PlaneProxy[]{plane}; }
            public ImageInfo getImageInfo() { return info; }
            public Image getImage() { return null; }
        };
    }

    @Test
    public void reportsCodesOfFramesUntilStopped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GraphicOverlay overlay = new GraphicOverlay(activity, null);
        List<String> got = new ArrayList<>();
        BarcodeAnalyzer analyzer = new BarcodeAnalyzer(activity, got::add);
        closed = 0;
        analyzer.process(frame(null, 0), overlay);
        // The blank frame adds nothing, so the single expected result also shows that the rotated
        // frame was read.
        analyzer.process(frame("4006381333931", 90), overlay);
        AppRun.idle(0);
        assertEquals(List.of("4006381333931"), got);
        analyzer.stop();
        analyzer.process(frame("0038165002140", 0), overlay);
        AppRun.idle(0);
        assertEquals(1, got.size());
        // All three frames were closed, including the one passed after stop.
        assertEquals(3, closed);
    }
}
