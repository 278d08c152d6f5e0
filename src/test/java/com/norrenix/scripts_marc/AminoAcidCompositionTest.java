/*
 * Checks that AminoAcidComposition counts the residues of the target proteins only, using the
 * FASTA of ProteinAnnotationTest as the database.
 */
package com.norrenix.scripts_marc;

import static com.norrenix.TestFiles.*;
import static org.junit.Assert.*;

import com.norrenix.marc.ProteinAnnotationTest;
import java.util.List;
import org.junit.Test;

public class AminoAcidCompositionTest {

    @Test
    public void countsTheAminoAcidsOfTheTargetProteins() throws Exception {
        write("D:\\databases\\uniprot-human_reviewed_december_13_concatenated_target_decoy.fasta", ProteinAnnotationTest.fasta, "D:\\databases\\aaCounts.txt");
        AminoAcidComposition.main(new String[0]);
        List<String> lines = lines("D:\\databases\\aaCounts.txt");
        assertEquals(22, lines.size());
        // A is 5: two in the hemoglobin, one in the Pyrococcus protein, two in the trypsin; the
        // decoy's two would make it 7.
        assertEquals("A\t5", lines.get(0));
        // V occurs five times in the targets, three more in the decoy
        assertTrue(lines.contains("V\t5"));
        assertTrue(lines.contains("K\t5"));
        assertTrue(lines.contains("W\t1"));
        assertTrue(lines.contains("U\t0"));
    }
}
