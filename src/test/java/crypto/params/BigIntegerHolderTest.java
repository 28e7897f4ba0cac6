/*
 * Checks that BigIntegerHolder keeps its own copy of the values array. After setValues, changing
 * the caller's array or an array returned by getValues leaves the held values at ONE and TEN.
 */
package crypto.params;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.junit.Test;

public class BigIntegerHolderTest {

    @Test
    public void valuesAreCopiedOnTheWayInAndOut() {
        BigIntegerHolder holder = new BigIntegerHolder();
        BigInteger[] given = {BigInteger.ONE, BigInteger.TEN};
        holder.setValues(given);
        given[0] = BigInteger.ZERO;
        holder.getValues()[1] = BigInteger.ZERO;
        assertEquals(BigInteger.ONE, holder.getValues()[0]);
        assertEquals(BigInteger.TEN, holder.getValues()[1]);
    }
}
