/*
 * Checks FileHandling: main prints the contents of a fixed raw folder, captured through
 * TestFiles.output, and extractFirstLines copies the first n lines of a file.
 */
package com.norrenix.scripts_marc;

import static com.norrenix.TestFiles.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import org.junit.Test;

public class FileHandlingTest {

    @Test
    public void mainListsTheRawFolder() throws Exception {
        write("Y:\\Jdoe\\Reporter\\Mouse Brain\\Soluble\\raw/run1.raw", "x");
        // main prints instead of writing a file, so standard output is swapped for the run.
        String printed = output(new Runnable() {
            public void run() {
                FileHandling.main(new String[0]);
            }
        });
        assertTrue(printed, printed.contains("run1.raw"));
    }

    @Test
    public void extractFirstLinesWritesNLines() throws Exception {
        write("handling in.txt", "1\n2\n3\n4\n5\n", "handling out.txt");
        new FileHandling().extractFirstLines(new File("handling in.txt"), new File("handling out.txt"), 3);
        // n = 3 of five lines keeps 1 to 3.
        assertEquals(Arrays.asList("1", "2", "3"), lines("handling out.txt"));
    }
}
