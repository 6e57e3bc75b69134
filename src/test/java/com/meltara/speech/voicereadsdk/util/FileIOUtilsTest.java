/*
 * Checks FileIOUtils on real files in a JUnit temporary folder. It covers writing under missing
 * parents, append versus replace, false results for writes that cannot happen, null for a missing
 * file, and closeQuietly swallowing close errors.
 */
package com.meltara.speech.voicereadsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FileIOUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesUnderNewParentsThenAppendsOrReplaces() {
        File file = new File(folder.getRoot(), "a/b/text.txt");
        assertTrue(FileIOUtils.writeStringToFile(file, "one", false));
        // true appends after the existing text, while false replaces it, as the two reads show.
        assertTrue(FileIOUtils.writeStringToFile(file, ",two", true));
        assertEquals("one,two", FileIOUtils.readFileToString(file));
        assertTrue(FileIOUtils.writeStringToFile(file, "three", false));
        assertEquals("three", FileIOUtils.readFileToString(file));
    }

    @Test
    public void writeFailsWhereTheFileCannotBeMade() throws IOException {
        File parentIsFile = folder.newFile("plain");
        // Each case returns false instead of throwing: the parent is a plain file, the target is a
        // directory, or the content is null.
        assertFalse(FileIOUtils.writeStringToFile(new File(parentIsFile, "child.txt"), "x", false));
        assertFalse(FileIOUtils.writeStringToFile(folder.getRoot(), "x", false));
        assertFalse(FileIOUtils.writeStringToFile(new File(folder.getRoot(), "c.txt"), null, false));
    }

    @Test
    public void readOfMissingFileIsNull() {
        assertNull(FileIOUtils.readFileToString(new File(folder.getRoot(), "missing.txt")));
    }

    @Test
    public void closeQuietlySwallowsIOException() {
        // A one-element array lets the lambda record that close ran, since a lambda can capture
        // only effectively final locals.
        final boolean[] closed = {false};
        FileIOUtils.closeQuietly(() -> {
            closed[0] = true;
            throw new IOException("broken");
        });
        // A null argument is accepted too, with no exception.
        FileIOUtils.closeQuietly(null);
        assertTrue(closed[0]);
    }
}
