/*
 * Checks that ProteinAnnotation appends an entrapment flag to each protein group of a PSM table.
 * The test writes a small target-decoy database and the table at the program's fixed paths, runs
 * main and compares every line of the annotated file.
 */
package com.norrenix.marc;

import static com.norrenix.TestFiles.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

public class ProteinAnnotationTest {

    /**
     * A target-decoy database: a human protein, a keratin, a Pyrococcus protein, a trypsin and a
     * decoy.
     */
    public static final String fasta = ">sp|P68871|HBB_HUMAN Hemoglobin subunit beta OS=Homo sapiens GN=HBB PE=1 SV=2\nMVHLTPEEK\nSAVTALWGKV\n"
            + ">sp|P35908|K22E_HUMAN Type II keratin 2 OS=Homo sapiens GN=KRT2 PE=1 SV=2\nMSCQISCK\n"
            + ">sp|Q8U0L9|RL7A_PYRFU 50S ribosomal protein L7Ae OS=Pyrococcus furiosus (strain ATCC 43587) GN=rpl7ae PE=3 SV=1\nMAKPSYVKF\n"
            + ">TRYP_1 Serine protease trypsin\nIVGGYTCAAN\n"
            + ">sp|P68871_REVERSED|HBB_HUMAN-REVERSED Hemoglobin subunit beta-REVERSED OS=Homo sapiens GN=HBB PE=1 SV=2\nVKGWLATVAS\nKEEPTLHVM\n";

    @Test
    public void marksTheGroupsWithoutContaminantOrPyrococcusProteinAsEntrapment() throws Exception {
        String folder = "D:\\projects\\denovoGUI\\pfu\\5 05\\";
        write("D:\\databases\\uniprot_eukaryota_reviewed_pyrococcus_furiosus_21.10.13_concatenated_target_decoy.fasta", fasta);
        // Row 4 has no protein and a blank line precedes it; neither appears in the expected
        // output.
        write(folder + "tags only psms.txt", "id\tproteins\tscore\n1\tP68871\t10\n2\tP68871, P35908\t20\n3\tQ8U0L9\t5\n\n4\t\t3\n5\tP68871, TRYP_1\t1\n",
                folder + "tags only psms annotated.txt");
        ProteinAnnotation.main(new String[0]);
        // Only row 1 gets 1: rows 2, 3 and 5 each hold the keratin, the Pyrococcus protein or the
        // trypsin.
        assertEquals(Arrays.asList("id\tproteins\tscore\tentrapment", "1\tP68871\t10\t1", "2\tP68871, P35908\t20\t0", "3\tQ8U0L9\t5\t0", "5\tP68871, TRYP_1\t1\t0"),
                lines(folder + "tags only psms annotated.txt"));
    }
}
