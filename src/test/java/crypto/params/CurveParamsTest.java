/*
 * Checks that CurveParams returns its first three constructor arguments as curve A, curve B and
 * the prime, in that order; the fourth argument, 4, is not checked.
 */
package crypto.params;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.junit.Test;

public class CurveParamsTest {

    @Test
    public void argumentsRunABPrime() {
        CurveParams params = new CurveParams(BigInteger.ONE, BigInteger.TWO, BigInteger.valueOf(7), 4);
        assertEquals(BigInteger.ONE, params.getCurveA());
        assertEquals(BigInteger.TWO, params.getCurveB());
        assertEquals(BigInteger.valueOf(7), params.getPrime());
    }
}
