/*
 * Checks the project's Base64 codec on short fixed inputs, on random bytes against the JDK
 * encoder, and on a string containing a character outside the alphabet.
 */
package com.pellalin.core.base64;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class Base64Test {

    @Test
    public void paddingFollowsTheTailLengthAndNothingIsWrapped() {
        // One to five input bytes cover every tail length: one leftover byte gives "==", two give
        // "=", and a full group of three gives no padding.
        String[][] cases = {{"f", "Zg=="}, {"fo", "Zm8="}, {"foo", "Zm9v"}, {"foob", "Zm9vYg=="}, {"fooba", "Zm9vYmE="}};
        for (String[] c : cases) {
            assertEquals(c[1], Base64.encode(c[0].getBytes(StandardCharsets.US_ASCII)));
            assertEquals(c[0], new String(Base64.decode(c[1]), StandardCharsets.US_ASCII));
        }
        String big = Base64.encode(new byte[300]);
        // 300 bytes are 100 groups of three, each encoded as four characters, so 400 characters
        // with no line breaks inserted.
        assertEquals(400, big.length());
        assertFalse(big.contains("\n") || big.contains("\r"));
    }

    @Test
    public void arbitraryBytesRoundTripInTheStandardAlphabet() {
        // A fixed seed keeps the random bytes the same on every run; lengths 1 to 100 cover every
        // tail length many times.
        Random random = new Random(7);
        for (int n = 1; n <= 100; n++) {
            byte[] bytes = new byte[n];
            random.nextBytes(bytes);
            String text = Base64.encode(bytes);
            assertEquals(java.util.Base64.getEncoder().encodeToString(bytes), text);
            assertArrayEquals(bytes, Base64.decode(text));
        }
    }

    @Test
    public void aByteOutsideTheAlphabetCorruptsOnlyItsGroupWithoutAnError() {
        // Two four-character groups: "QUJD" decodes to "ABC", while the '*' in "Q*JD" still yields
        // three bytes rather than an exception, and those bytes differ from "ABC".
        byte[] out = Base64.decode("QUJDQ*JD");
        assertEquals(6, out.length);
        assertEquals("ABC", new String(out, 0, 3, StandardCharsets.US_ASCII));
        assertFalse(Arrays.equals("ABC".getBytes(StandardCharsets.US_ASCII), Arrays.copyOfRange(out, 3, 6)));
    }
}
