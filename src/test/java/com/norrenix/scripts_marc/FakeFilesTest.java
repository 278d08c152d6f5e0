/*
 * Checks that FakeFiles writes, under FakeFiles, one file per file of the three sample folders,
 * each holding the single line test.
 */
package com.norrenix.scripts_marc;

import static com.norrenix.TestFiles.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import org.junit.Test;

public class FakeFilesTest {

    @Test
    public void writesAFakeFileForEachFileOfTheThreeFolders() throws Exception {
        String root = "F:\\PRIDE Raw files S1 S2 S3";
        for (int i = 1; i <= 3; i++) {
            // Each write also deletes that file's fake copy, so only this run's output is checked.
            write(root + "\\PRIDE Raw Files S" + i + "/sample" + i + ".raw", "raw data", root + "\\FakeFiles/sample" + i + ".raw");
        }
        FakeFiles.main(new String[0]);
        for (int i = 1; i <= 3; i++) {
            assertEquals(Arrays.asList("test"), lines(root + "\\FakeFiles/sample" + i + ".raw"));
        }
    }
}
