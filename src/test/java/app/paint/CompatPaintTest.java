/*
 * Exercises CompatPaint under Robolectric. It checks that alpha is clamped into 0..255, and how
 * the color's top byte changes when the SDK level is forced below 30. It also checks that both
 * transfer-mode constructors install a PorterDuffXfermode with the requested mode, and that
 * setTextLocales leaves the paint's locales unchanged.
 */
package app.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CompatPaintTest {

    @Test
    public void setAlphaClampsToTheByteRange() {
        CompatPaint paint = new CompatPaint();
        paint.setColor(Color.RED);
        // 300 is above the byte range and must read back as 255; -5 is below it and must read back
        // as 0.
        paint.setAlpha(300);
        assertEquals(255, paint.getAlpha());
        paint.setAlpha(-5);
        assertEquals(0, paint.getAlpha());
    }

    @Test
    public void belowSdk30SetAlphaWritesTheAlphaByteAndKeepsRgb() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so it is overwritten by reflection and put back in finally;
        // otherwise later tests in the same run would see level 29.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            CompatPaint paint = new CompatPaint();
            paint.setColor(0x80FF0000);
            // Starting from alpha 0x80 on red, 300 clamps to 0xFF in the top byte while the low 24
            // RGB bits stay 0xFF0000; -1 then clamps to 0x00 with the same RGB.
            paint.setAlpha(300);
            assertEquals(0xFFFF0000, paint.getColor());
            paint.setAlpha(-1);
            assertEquals(0x00FF0000, paint.getColor());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void xfermodeConstructorsSetThePorterDuffMode() {
        // Both constructors are compared by the native integer of SRC_IN, read by reflection from
        // the mode and from each paint's xfermode.
        int srcIn = ReflectionHelpers.getField(PorterDuff.Mode.SRC_IN, "nativeInt");
        CompatPaint plain = new CompatPaint(PorterDuff.Mode.SRC_IN);
        CompatPaint flagged = new CompatPaint(Paint.ANTI_ALIAS_FLAG, PorterDuff.Mode.SRC_IN);
        for (CompatPaint paint : new CompatPaint[] {plain, flagged}) {
            assertTrue(paint.getXfermode() instanceof PorterDuffXfermode);
            assertEquals(srcIn, (int) ReflectionHelpers.getField(paint.getXfermode(), "porterDuffMode"));
        }
        assertTrue(flagged.isAntiAlias());
    }

    @Test
    public void setTextLocalesLeavesTheLocalesAlone() {
        CompatPaint paint = new CompatPaint();
        LocaleList before = paint.getTextLocales();
        paint.setTextLocales(LocaleList.forLanguageTags("fr-FR"));
        assertSame(before, paint.getTextLocales());
    }
}
