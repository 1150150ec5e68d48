/*
 * Runs EncryptUtility's main and reads its last three printed lines. They must be the cipher
 * length that CalculateCipherSize gives for the text, then the plain length, then the decrypted
 * text itself.
 */
package com.obterel.utility;

import static org.junit.Assert.assertEquals;

import com.obterel.Output;

import org.junit.Test;

public class EncryptUtilityTest {

	@Test
	public void theRoundTripGivesTheTextBack() throws Exception {
		String text = "i am a rd, and you are a studeent, hahaha!1Iok ases@@@";
		String[] lines = Output.of(() -> EncryptUtility.main(new String[0])).split("\n");
		int n = lines.length;
		assertEquals(text, lines[n - 1]);
		assertEquals("Plain Length: " + text.length(), lines[n - 2]);
		int cipherLength = EncryptUtility.getInstance().CalculateCipherSize(text, text.length());
		assertEquals("Cipher Length: " + cipherLength, lines[n - 3]);
	}
}
