package crypto.params;

/**
 * Thrown by TransformState.parse when its input cannot be parsed.
 */
public class InvalidInputException extends Exception {
}
