/*
 * A checked exception carrying only a message; BarcodeAnalyzer throws it for frame formats it
 * cannot read.
 */
package mlkit;

/**
 * Thrown when a camera frame cannot be read, e.g. because its pixel format is not supported.
 */
public class ImageProcessingException extends Exception {

    public ImageProcessingException(String message) {
        super(message);
    }
}
