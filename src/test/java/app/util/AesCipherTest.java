/*
 * Checks that AesCipher.encrypt turns a long save-like JSON string into different text, and that
 * decrypt gives back exactly the original.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AesCipherTest {

    @Test
    public void aSaveReadsBackAsItWasWritten() throws Exception {
        StringBuilder save = new StringBuilder("{");
        // Forty entries such as "material3":21 plus a UUID make an input several hundred
        // characters long, not a single short value.
        for (int i = 0; i < 40; i++) {
            save.append("\"material").append(i).append("\":").append(i * 7).append(',');
        }
        save.append("\"UUID\":\"abc\"}");

        String stored = AesCipher.encrypt(save.toString());

        assertNotEquals(save.toString(), stored);
        assertEquals(save.toString(), AesCipher.decrypt(stored));
    }
}
