package app.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.core.math.MathUtils;

/* Graphics */
public class CompatPaint extends Paint {

    public CompatPaint() {
    }

    public CompatPaint(int flags) {
        super(flags);
    }

    public CompatPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        this.setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(PorterDuff.Mode mode) {
        this.setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * Sets the alpha component of this paint's color, clamped to [0..255].
     *
     * Before SDK 30 the alpha byte of the current color is replaced directly;
     * from SDK 30 on the super implementation is used.
     *
     * @param alpha the alpha component [0..255] of the paint's color.
     */
    @Override
    public void setAlpha(int alpha) {
        // Below SDK 30 the alpha byte is written into the color and RGB is kept. For example,
        // color 0x80FF0000 with alpha 300 clamps to 255 and becomes 0xFFFF0000.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int color = getColor();
            setColor((color & 0xFFFFFF) | (MathUtils.clamp(alpha, 0, 255) << 24));
        } else {
            super.setAlpha(MathUtils.clamp(alpha, 0, 255));
        }
    }

    /**
     * Ignores the given locales; the text locales are left unchanged.
     */
    @Override
    public void setTextLocales(LocaleList locales) {
    }

}
