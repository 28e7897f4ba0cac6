/*
 * BarcodeAnalyzer passes the decoded text of each frame in which it reads a code.
 */
package scanner

/**
 * Told of each code read from a camera frame; called on the main thread.
 */
interface BarcodeResultListener {
    fun onBarcodeDetected(barcode: String?)
}
