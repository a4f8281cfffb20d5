/*
 * split walks the text from start, and cutPoint looks back from start plus maxLength for the best
 * place to cut; the last piece is whatever remains within the limit. When maxLength is positive
 * every cut lies after start, so the loop always advances.
 */
package lib.translate.common.text;

import java.util.ArrayList;

/**
 * Cuts a text into pieces that together are exactly the text, none longer than a limit, so each
 * can be sent to translation or speech on its own.
 */
public final class TextSplitter {
	private static final String SENTENCE_ENDS = ".!?\n";

	private TextSplitter() {
	}

	/**
	 * Each piece ends after the last sentence end within the limit, else after the last space,
	 * else at the limit. Empty text gives no piece.
	 */
	public static ArrayList<String> split(String text, int maxLength) {
		ArrayList<String> pieces = new ArrayList<String>();
		int start = 0;
		while (start < text.length()) {
			int end = start + maxLength;
			if (end >= text.length()) {
				end = text.length();
			} else {
				end = cutPoint(text, start, end);
			}
			pieces.add(text.substring(start, end));
			start = end;
		}
		return pieces;
	}

	private static int cutPoint(String text, int start, int limit) {
		int afterSpace = -1;
		// The scan runs backward, and a sentence end wins at once even when a space lies after it;
		// e.g. "Uno. Dos! Tres" with limit 12 finds '!' at 8 and cuts at 9.
		for (int i = limit - 1; i >= start; i--) {
			char c = text.charAt(i);
			if (SENTENCE_ENDS.indexOf(c) >= 0) {
				return i + 1;
			}
			if (afterSpace < 0 && c == ' ') {
				afterSpace = i + 1;
			}
		}
		return afterSpace > 0 ? afterSpace : limit;
	}
}
