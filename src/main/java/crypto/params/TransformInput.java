package crypto.params;

/**
 * The input TransformState.parse reads.
 */
public interface TransformInput {
}
