/*
 * Checks two extractions of FileExtractor at its fixed paths: main keeps the start of an mzid
 * file, and targetStringInLine keeps the lines around the one holding a target string.
 */
package com.norrenix.scripts_marc;

import static com.norrenix.TestFiles.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

public class FileExtractorTest {

    @Test
    public void mainCopiesTheFirst20Lines() throws Exception {
        StringBuilder mzid = new StringBuilder();
        for (int i = 1; i <= 30; i++) {
            mzid.append("<line").append(i).append("/>\n");
        }
        String out = "C:\\Users\\user01\\Desktop\\qExactive01819.myrimatch_small.mzid";
        write("C:\\Users\\user01\\Desktop\\qExactive01819.myrimatch.mzid", mzid.toString(), out);
        FileExtractor.main(new String[0]);
        assertEquals(20, lines(out).size());
        assertEquals("<line20/>", lines(out).get(19));
    }

    @Test
    public void targetStringInLineKeepsTheLinesAroundTheTarget() throws Exception {
        String out = "Z:\\temp\\jdoe\\For Alex\\uniprot_eukaryota_canonical_16.06.2014_small.fasta";
        write("Z:\\temp\\jdoe\\For Alex\\uniprot_eukaryota_canonical_16.06.2014.fasta", "a\nb\nc\nd\n>TARGET\ne\nf\ng\n", out);
        new FileExtractor().targetStringInLine(2, "TARGET");
        // With 2, two lines on each side of >TARGET are kept; a, b and g fall outside.
        assertEquals(Arrays.asList("c", "d", ">TARGET", "e", "f"), lines(out));
    }
}
