/*
 * Checks that FileBeginning copies the opening lines of a genome FASTA file: the test writes the
 * input at the fixed path main reads, since main gets no arguments, then reads the output path.
 */
package com.norrenix.marc;

import static com.norrenix.TestFiles.*;
import static org.junit.Assert.*;

import java.util.List;
import org.junit.Test;

public class FileBeginningTest {

    private static final String in = "D:\\databases\\Homo_sapiens.GRCh37.75.dna_sm.primary_assembly.fa\\Homo_sapiens.GRCh37.75.dna_sm.primary_assembly.fa";
    private static final String out = "D:\\databases\\Homo_sapiens.GRCh37.75.dna_sm.primary_assembly.fa\\Homo_sapiens.GRCh37.75.dna_sm.primary_assembly_beginning.fa";

    @Test
    public void copiesTheLinesBeforeLine10000() throws Exception {
        StringBuilder genome = new StringBuilder();
        for (int i = 1; i <= 10005; i++) {
            genome.append("ACGT").append(i).append('\n');
        }
        write(in, genome.toString(), out);
        FileBeginning.main(new String[0]);
        List<String> lines = lines(out);
        assertEquals(9999, lines.size());
        assertEquals("ACGT1", lines.get(0));
        assertEquals("ACGT9999", lines.get(9998));
    }
}
