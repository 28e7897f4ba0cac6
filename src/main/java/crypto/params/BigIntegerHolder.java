package crypto.params;

import java.math.BigInteger;

/**
 * Holds an array of {@code BigInteger} values, copied defensively on access.
 */
public class BigIntegerHolder {

    protected BigInteger[] values;

    /**
     * @return a copy of the held values
     */
    public BigInteger[] getValues() {
        // Throws NullPointerException before any setValues call; a shallow clone suffices because
        // BigInteger is immutable.
        return this.values.clone();
    }

    /**
     * Stores a copy of the given values.
     *
     * @param values is a {@code BigInteger[]} value.
     */
    public void setValues(BigInteger[] values) {
        this.values = values.clone();
    }
}
