/*
 * Covers each of TextSplitter's cut rules, one assertion per rule, plus text within the limit and
 * empty text.
 */
package lib.translate.common.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class TextSplitterTest {

    @Test
    public void cutsAfterSentenceEndElseSpaceElseAtLimit() {
        assertEquals(Arrays.asList("Uno. Dos!", " Tres"), TextSplitter.split("Uno. Dos! Tres", 12));
        // Scanning back from 7, the space at 5 is noted, but the newline at 1 is a sentence end,
        // so the cut comes at 2.
        assertEquals(Arrays.asList("a\n", "bbb ccc"), TextSplitter.split("a\nbbb ccc", 8));
        assertEquals(Arrays.asList("uno dos ", "tres"), TextSplitter.split("uno dos tres", 10));
        assertEquals(Arrays.asList("abcd", "efgh", "ij"), TextSplitter.split("abcdefghij", 4));
        assertEquals(Arrays.asList("corto."), TextSplitter.split("corto.", 300));
        assertTrue(TextSplitter.split("", 300).isEmpty());
    }
}
