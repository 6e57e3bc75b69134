/*
 * Pins down the edge cases of CommonUtils under Robolectric: number parsing, millisecond rounding,
 * trimming, stack-trace text, null-safe collection checks and clipboard writes.
 */
package com.meltara.speech.voicereadsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void isPositiveNumberIsTrueOnlyAboveZero() {
        assertTrue(CommonUtils.isPositiveNumber("0.01"));
        // Zero written any way, negative numbers, empty text, null and non-numeric text all give
        // false rather than throwing.
        assertFalse(CommonUtils.isPositiveNumber("0"));
        assertFalse(CommonUtils.isPositiveNumber("0.00"));
        assertFalse(CommonUtils.isPositiveNumber("-3"));
        assertFalse(CommonUtils.isPositiveNumber(""));
        assertFalse(CommonUtils.isPositiveNumber(null));
        assertFalse(CommonUtils.isPositiveNumber("abc"));
    }

    @Test
    public void millisToSecondsRoundsUp() {
        // Exactly 1000 ms is 1, but one more millisecond already gives 2, so partial seconds round
        // up; 0 stays 0.
        assertEquals("1", CommonUtils.millisToSeconds(1000));
        assertEquals("2", CommonUtils.millisToSeconds(1001));
        assertEquals("0", CommonUtils.millisToSeconds(0));
    }

    @Test
    public void trimToLengthTrimsThenCuts() {
        // Leading spaces go before the cut, so the three kept characters are abc, not blanks. A
        // trimmed result shorter than the limit is returned whole, and null passes through.
        assertEquals("abc", CommonUtils.trimToLength("  abcdef ", 3));
        assertEquals("ab", CommonUtils.trimToLength(" ab ", 5));
        assertNull(CommonUtils.trimToLength(null, 3));
        assertEquals("", CommonUtils.trimToLength("", 3));
    }

    @Test
    public void stackTraceStringHoldsFramesAndCauses() {
        Throwable tr = new RuntimeException("outer", new IllegalStateException("inner"));
        String text = CommonUtils.getStackTraceString(tr);
        // The text follows the standard stack-trace layout: a header line, tab-indented frames,
        // then a Caused by section for the chained cause.
        assertTrue(text.startsWith("java.lang.RuntimeException: outer\n\tat "));
        assertTrue(text.contains("\nCaused by: java.lang.IllegalStateException: inner\n\t"));
    }

    @Test
    public void collectionIsEmptyWhenNullOrEmpty() {
        assertTrue(CommonUtils.isCollectionEmpty(null));
        assertTrue(CommonUtils.isCollectionEmpty(Collections.emptyList()));
        assertFalse(CommonUtils.isCollectionEmpty(Collections.singleton("a")));
    }

    @Test
    public void copyToClipboardPutsTextAndRefusesEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(CommonUtils.copyToClipboard(context, "hello"));
        // Reads the clip back from the system clipboard to show that the text really landed there.
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Empty and null text are refused with false.
        assertFalse(CommonUtils.copyToClipboard(context, ""));
        assertFalse(CommonUtils.copyToClipboard(context, null));
    }
}
