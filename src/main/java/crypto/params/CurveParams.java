/*
 * Immutable holder of curve coefficients a and b, a prime, and an int cofactor.
 */
package crypto.params;

import java.math.BigInteger;

public class CurveParams {

    private final BigInteger curveA, prime, curveB;
    private final int cofactor;

    /**
     * Arguments come as a, b, prime, cofactor, unlike the field declaration order; nulls are
     * stored as given.
     */
    public CurveParams(BigInteger curveA, BigInteger curveB, BigInteger prime, int cofactor) {
        this.curveA = curveA;
        this.prime = prime;
        this.curveB = curveB;
        this.cofactor = cofactor;
    }

    public BigInteger getPrime() {
        return prime;
    }

    public int getCofactor() {
        return cofactor;
    }

    public BigInteger getCurveA() {
        return curveA;
    }

    public BigInteger getCurveB() {
        return curveB;
    }

}
