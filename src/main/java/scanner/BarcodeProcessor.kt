/*
 * Separates frame handling from the reader behind it; BarcodeAnalyzer is one implementation.
 */
package scanner

import androidx.camera.core.ImageProxy

import com.mivolio.barcodescanner.GraphicOverlay

import mlkit.ImageProcessingException

/**
 * Reads barcodes from camera frames. Each frame handed to process is closed by the processor.
 */
interface BarcodeProcessor {
    /**
     * Thrown for a frame that cannot be read; the frame still has to be closed.
     */
    @Throws(ImageProcessingException::class)
    fun process(imageProxy: ImageProxy, graphicOverlay: GraphicOverlay)

    /** After this no more codes are reported. */
    fun stop()
}
