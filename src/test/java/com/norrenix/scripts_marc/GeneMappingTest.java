/*
 * Checks that GeneMapping counts, per chromosome and percent band, the peptides of four sources
 * placed through their genes. The test writes the gene table, each source's peptide-to-gene
 * mapping and its peptide list under one folder, then reads mapping.txt, where each chromosome
 * block starts with a header line giving its length and source rows hold band p in column 1 + p.
 */
package com.norrenix.scripts_marc;

import static com.norrenix.TestFiles.*;
import static org.junit.Assert.*;

import java.util.List;
import org.junit.Test;

public class GeneMappingTest {

    private static final String folder = "D:\\projects\\human mapping";

    @Test
    public void countsThePeptidesPerPercentOfEachChromosome() throws Exception {
        // Chromosome lengths match the largest gene end: 2000 from G2 on chromosome 1, 400 from G3
        // on chromosome 2.
        write(folder + "\\mart_export.txt", "gene\tstart\tend\tchromosome\nG1\t0\t1000\t1\nG2\t500\t2000\t1\nG3\t100\t400\t2\n", folder + "\\mapping.txt");
        write(folder + "\\mapped_peptides/peptideatlas_mapped.txt", "PEPA\tx\tG1,a\nPEPB\tx\tG2,b;G3,c\n");
        write(folder + "\\mapped_peptides/maxqdb_mapped.txt", "pepa\tx\tG3,a\n");
        write(folder + "\\mapped_peptides/gpmdb_mapped.txt", "PEPC\tx\tG1\n");
        write(folder + "\\mapped_peptides/respin_mapped.txt", "PEPA\tx\tG1\nPEPB\tx\tG2\n");
        write(folder + "\\origin_peptide_lists/peptideatlas_9606.tsv", "id\tpeptide\tp\n1\tPEPA\t0.1\n2\tPEPB\t0.2\n");
        write(folder + "\\origin_peptide_lists/maxqb_9606.tsv", "peptide\tp\nPEPA\t0.01\n");
        write(folder + "\\origin_peptide_lists/gpmdb_9606.tsv", "peptide\ta\tb\tc\td\tp\nPEPC\t1\t1\t1\t1\t0.5\n");
        write(folder + "\\origin_peptide_lists/ReSpin_peptide_list_PEP.csv", "peptide\ta\tb\tc\tpep\nPEPA\t1\t1\t1\t0.5\nPEPB\t1\t1\t1\t30\n");

        GeneMapping.main(new String[0]);

        List<String> lines = lines(folder + "\\mapping.txt");
        assertEquals("Chromosome\t1(2000 bp)", lines.get(1));
        // G1 covers 0-49% of chromosome 1 and G2 25-99%: PEPA maps to G1, PEPB to G2
        String[] atlas = lines.get(3).split("\t");
        assertEquals("PeptideAtlas", atlas[0]);
        // Band 10 lies in G1 alone, 30 in both G1 and G2, 99 in G2 alone: hence 1, 2, 1.
        assertEquals("1", atlas[1 + 10]);
        assertEquals("2", atlas[1 + 30]);
        assertEquals("1", atlas[1 + 99]);
        // no MaxqDB peptide on chromosome 1
        assertEquals("0.0", lines.get(4).split("\t")[1]);
        // ReSpin: PEPA at 0.995 in the 99% band, PEPB at 0.7 in the 50% band
        assertEquals("1", lines.get(12).split("\t")[1 + 10]);
        assertEquals("0", lines.get(12).split("\t")[1 + 60]);
        assertEquals("1", lines.get(7).split("\t")[1 + 60]);
        assertEquals("Chromosome\t2(400 bp)", lines.get(14));
        // G3 starts at 100 of 400 bp, band 25, where PEPB, also mapped to G3, is counted.
        assertEquals("1", lines.get(17).split("\t")[1 + 25]);
    }
}
