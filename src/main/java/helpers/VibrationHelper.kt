/*
 * Picks the vibration call by API level and does nothing when the system has no vibrator service.
 */
package helpers

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Vibrates the device once through the system vibrator.
 */
class VibrationHelper(private val context: Context) {

    fun vibrate(ms: Long) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        // VibrationEffect exists from API 26; older releases take the duration directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(ms)
        }
    }
}
