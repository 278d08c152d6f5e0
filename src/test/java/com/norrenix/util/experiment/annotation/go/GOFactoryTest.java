/*
 * Writes a tab-separated mapping file with a header row, loads it into the GOFactory singleton,
 * and checks a protein's accessions, a term description and an unknown protein.
 */
package com.norrenix.util.experiment.annotation.go;

import static com.norrenix.TestFiles.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import org.junit.Test;

public class GOFactoryTest {

    @Test
    public void mapsProteinsToTheirTerms() throws Exception {
        write("go mappings.txt", "protein\tgo\tdescription\nQ1\tGO:0005515\tprotein binding\nQ1\tGO:0005737\tcytoplasm\nQ2\tGO:0005737\tcytoplasm\n");
        GOFactory goFactory = GOFactory.getInstance();
        goFactory.initialize(new File("go mappings.txt"), null);
        // Q1's two rows give two accessions, in the order they appear in the file.
        assertEquals(Arrays.asList("GO:0005515", "GO:0005737"), goFactory.getGoAccessions("Q1"));
        assertEquals("cytoplasm", goFactory.getTermDescription("GO:0005737"));
        // An unknown protein yields an empty list rather than null.
        assertTrue(goFactory.getGoAccessions("Q3").isEmpty());
    }
}
