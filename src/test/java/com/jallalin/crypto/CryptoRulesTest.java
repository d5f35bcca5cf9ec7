/*
 * Checks that two Base64 coders agree with java.util.Base64 on encoding and decoding, that each
 * rejects malformed input in its own way, and that DesCipher decrypts its own output. The action
 * coder matches the standard output exactly; the package coder's output matches only once spaces
 * are removed.
 */
package com.jallalin.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoRulesTest {

	/** 3, 5 and 4 bytes: padding 0, 1 and 2; 60 bytes: the encoder's inserted space. */
	static final byte[][] DATA = { { 1, 2, 3 }, { -1, 0, 127, -128, 64 }, { -7, 8, 9, 10 }, new byte[60] };

	@Test
	public void bothBase64CodersRoundTripWithEachPadding() {
		for (byte[] data : DATA) {
			String standard = java.util.Base64.getEncoder().encodeToString(data);
			assertEquals(standard, com.jallalin.action.crypto.Base64.encode(data));
			// The package coder may insert spaces, as the 60-byte case shows, so they are stripped
			// before comparing.
			assertEquals(standard, Base64.encode(data).replace(" ", ""));
			assertArrayEquals(data, com.jallalin.action.crypto.Base64.decode(standard));
			assertArrayEquals(data, Base64.decode(Base64.encode(data)));
		}
	}

	@Test
	public void bothBase64CodersRefuseBadInput() {
		// These cover a length that is not a multiple of four, a character outside the alphabet,
		// and padding before the end; each returns null.
		assertNull(com.jallalin.action.crypto.Base64.decode("abc"));
		assertNull(com.jallalin.action.crypto.Base64.decode("ab$d"));
		assertNull(com.jallalin.action.crypto.Base64.decode("ab=c"));
		// For the same bad character, the package coder throws instead of returning null.
		assertThrows(RuntimeException.class, () -> Base64.decode("ab$d"));
	}

	@Test
	public void desDecryptsWhatItEncrypts() {
		String text = "{\"appid\":\"1001\",\"channel_id\":\"渠道\"}";
		String secret = DesCipher.encrypt(text);
		assertEquals(text, DesCipher.decrypt(secret));
		// Well-formed Base64 that was never encrypted decrypts to an empty string, not an
		// exception.
		assertEquals("", DesCipher.decrypt(Base64.encode("not a cipher".getBytes(StandardCharsets.UTF_8))));
	}
}
