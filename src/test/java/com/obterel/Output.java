/*
 * Swaps System.out for a UTF-8 buffer while the body runs and puts the original stream back even
 * when the body throws. It then echoes the captured text to the original stream and returns it.
 */
package com.obterel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Runs a body with System.out captured and returns what it printed.
 */
public final class Output {

	public interface Body {
		void run() throws Exception;
	}

	public static String of(Body body) throws Exception {
		PrintStream original = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			body.run();
		} finally {
			System.setOut(original);
		}
		String text = buffer.toString("UTF-8");
		original.print(text);
		return text;
	}
}
