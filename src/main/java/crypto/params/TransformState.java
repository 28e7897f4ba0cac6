/*
 * Declares a byte transform with state: init, update and combine each return a TransformState so
 * calls can chain, while processBytes and parse declare checked exceptions.
 */
package crypto.params;

import java.io.IOException;

public interface TransformState {

    TransformState init(int type, String name, byte[] data, int length);

    boolean isFinished();

    byte[] processBytes(int output, byte[] input, int inputOffset, int inputLength) throws IOException;

    TransformState update(int type, byte[] data, int offset);

    void destroy();

    TransformState combine(int type, TransformState other);

    byte[] finish();

    byte[] parse(TransformInput transformInput) throws InvalidInputException;

}
