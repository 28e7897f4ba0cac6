/*
 * Runs each frame through readLuminance, rotate and one ZXing MultiFormatReader, then sends the
 * decoded text and points on. The analysis thread calls process, stop may come from another
 * thread, and the UI thread delivers results. For that reason isStopped is volatile and is checked
 * both before decoding and inside the posted callback. The single reader is reset after every
 * attempt, so one frame's state never carries into the next.
 */
package com.mivolio.barcodescanner

import android.app.Activity
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.graphics.PointF

import androidx.camera.core.ImageProxy

import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

import mlkit.ImageProcessingException
import scanner.BarcodeProcessor
import scanner.BarcodeResultListener

/**
 * Decodes each camera frame with ZXing. The frame's luminance (the Y plane of a YUV_420_888 frame,
 * or computed from an RGBA_8888 frame) is turned upright by the frame's rotation first. A decoded
 * code is reported to the listener on the main thread and its points are marked on the overlay; a
 * frame without a code reports nothing. Every frame is closed.
 */
class BarcodeAnalyzer(
    private val activity: Activity,
    private val listener: BarcodeResultListener
) : BarcodeProcessor {
    private val reader = MultiFormatReader()

    @Volatile
    private var isStopped = false

    @Throws(ImageProcessingException::class)
    override fun process(imageProxy: ImageProxy, graphicOverlay: GraphicOverlay) {
        try {
            if (isStopped) return
            val rotation = imageProxy.imageInfo.rotationDegrees
            val luminance = rotate(readLuminance(imageProxy), imageProxy.width, imageProxy.height, rotation)
            // After a 90 or 270 degree turn, the picture is as wide as the frame is tall. For
            // example, a 640x480 frame at 90 becomes 480 wide, and height is then 307200 / 480 =
            // 640.
            val width = if (rotation == 90 || rotation == 270) imageProxy.height else imageProxy.width
            val height = luminance.size / width
            val source = PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)
            val result = try {
                reader.decode(BinaryBitmap(HybridBinarizer(source)))
            } catch (e: NotFoundException) {
                // No code in this frame, so the old points are wiped and the overlay never marks a
                // code that is gone; the outer finally still closes the frame.
                graphicOverlay.clear()
                return
            } finally {
                reader.reset()
            }
            // The result points are in the upright luminance coordinates, which is the space
            // GraphicOverlay maps from.
            graphicOverlay.setPoints(result.resultPoints.orEmpty().filterNotNull().map { PointF(it.x, it.y) })
            val text = result.text
            activity.runOnUiThread {
                // stop may be called after decoding but before this runs, so the flag is read
                // again here.
                if (!isStopped) listener.onBarcodeDetected(text)
            }
        } finally {
            imageProxy.close()
        }
    }

    override fun stop() {
        isStopped = true
    }

    private fun readLuminance(imageProxy: ImageProxy): ByteArray {
        val width = imageProxy.width
        val height = imageProxy.height
        val plane = imageProxy.planes[0]
        val buffer = plane.buffer
        val luminance = ByteArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                // Rows can be padded and pixels spaced apart, so the offset uses the plane's
                // strides. For YUV_420_888 the first plane is Y; for RGBA_8888 its one plane holds
                // four bytes per pixel.
                val i = y * plane.rowStride + x * plane.pixelStride
                luminance[y * width + x] = when (imageProxy.format) {
                    ImageFormat.YUV_420_888 -> buffer.get(i)
                    PixelFormat.RGBA_8888 -> {
                        val r = buffer.get(i).toInt() and 0xff
                        val g = buffer.get(i + 1).toInt() and 0xff
                        // Bytes are masked to 0..255 before adding. The weighted mean (r + 2g + b)
                        // / 4 turns r=200, g=100, b=0 into 100.
                        val b = buffer.get(i + 2).toInt() and 0xff
                        ((r + 2 * g + b) / 4).toByte()
                    }
                    else -> throw ImageProcessingException("Unsupported image format: " + imageProxy.format)
                }
            }
        }
        return luminance
    }

    /** Turns a width x height picture clockwise by the given degrees (0, 90, 180 or 270). */
    private fun rotate(data: ByteArray, width: Int, height: Int, degrees: Int): ByteArray {
        // Any other value, 0 included, gives back the same array unchanged.
        if (degrees != 90 && degrees != 180 && degrees != 270) return data
        val rotated = ByteArray(data.size)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val target = when (degrees) {
                    // For 90 the result is height wide, and input (x, y) goes to row x, column
                    // height-1-y. With width 4 and height 2, input (0, 0) lands at index 1, the
                    // top-right.
                    90 -> x * height + (height - 1 - y)
                    // For 180 both axes are mirrored, so with width 4 and height 2, (0, 0) lands
                    // at 7, the last byte. The else branch (270) sends (0, 0) to (4-1-0)*2+0 = 6,
                    // the bottom-left of the 2-wide result.
                    180 -> (height - 1 - y) * width + (width - 1 - x)
                    else -> (width - 1 - x) * height + y
                }
                rotated[target] = data[y * width + x]
            }
        }
        return rotated
    }
}
