/*
 * Holds the latest points and the frame size. setPoints, clear and setImageSourceInfo each request
 * a redraw with postInvalidate, so they may be called off the UI thread. onDraw scales the frame
 * to cover the view, centres it and draws a dot at each point.
 */
package com.mivolio.barcodescanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

/**
 * Drawn over the camera preview: marks the points of the last code read, mapped from the frame's
 * coordinates (upright, sized by setImageSourceInfo) to the view, which shows the frame centre-cropped.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint().apply {
        color = Color.GREEN
        style = Paint.Style.FILL
    }
    private val points = ArrayList<PointF>()
    private var imageWidth = 0
    private var imageHeight = 0
    private var isImageFlipped = false

    /**
     * Sets the size of the frames the points refer to (after rotation) and whether they are
     * mirrored, as frames of the front lens are.
     */
    fun setImageSourceInfo(imageWidth: Int, imageHeight: Int, isFlipped: Boolean) {
        this.imageWidth = imageWidth
        this.imageHeight = imageHeight
        this.isImageFlipped = isFlipped
        postInvalidate()
    }

    fun setPoints(newPoints: List<PointF>) {
        points.clear()
        points.addAll(newPoints)
        postInvalidate()
    }

    fun clear() {
        // Skips the redraw when nothing is marked, which is the usual case as frame after frame
        // has no code.
        if (points.isEmpty()) return
        points.clear()
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until setImageSourceInfo gives a size, which also keeps the scale from
        // dividing by zero.
        if (imageWidth == 0 || imageHeight == 0) return
        // The larger factor covers the view and overflows on one side. A 1080x1920 view and a
        // 480x640 frame give scale max(2.25, 3.0) = 3.0, a 1440x1920 picture and offsetX (1080 -
        // 1440) / 2 = -180. Frame point (240, 320) then lands at (540, 960), the view's centre.
        val scale = maxOf(width.toFloat() / imageWidth, height.toFloat() / imageHeight)
        val offsetX = (width - imageWidth * scale) / 2
        val offsetY = (height - imageHeight * scale) / 2
        // A 6 dp radius, converted to pixels for this screen.
        val radius = 6 * resources.displayMetrics.density
        for (point in points) {
            var x = point.x * scale + offsetX
            // Mirroring is applied after scaling, across the view's width.
            if (isImageFlipped) x = width - x
            canvas.drawCircle(x, point.y * scale + offsetY, radius, paint)
        }
    }
}
