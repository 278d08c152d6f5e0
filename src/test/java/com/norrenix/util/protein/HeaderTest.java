/*
 * Checks how Header splits a FASTA header line into accession, description, protein name, taxonomy
 * and gene name, for a UniProt-style line and for a plain one.
 */
package com.norrenix.util.protein;

import static org.junit.Assert.*;

import org.junit.Test;

public class HeaderTest {

    @Test
    public void parsesUniProtHeaders() {
        Header header = new Header(">sp|Q8U0L9|RL7A_PYRFU 50S ribosomal protein L7Ae OS=Pyrococcus furiosus (strain ATCC 43587) OX=186497 GN=rpl7ae PE=3 SV=1");
        // The accession is the field between the pipes, and the description is everything after
        // the first space.
        assertEquals("Q8U0L9", header.getAccession());
        assertEquals("50S ribosomal protein L7Ae OS=Pyrococcus furiosus (strain ATCC 43587) OX=186497 GN=rpl7ae PE=3 SV=1", header.getDescription());
        // The protein name stops before the first key=value tag, the taxonomy runs from OS= up to
        // the next tag, and GN= gives the gene name.
        assertEquals("50S ribosomal protein L7Ae", header.getDescriptionProteinName());
        assertEquals("Pyrococcus furiosus (strain ATCC 43587)", header.getTaxonomy());
        assertEquals("rpl7ae", header.getGeneName());
    }

    @Test
    public void parsesPlainHeadersWithoutSpeciesOrGene() {
        Header header = new Header(">PROT_1 Serine protease trypsin");
        // Without pipes, the accession is the text up to the first space.
        assertEquals("PROT_1", header.getAccession());
        assertEquals("Serine protease trypsin", header.getDescription());
        assertEquals("Serine protease trypsin", header.getDescriptionProteinName());
        // A missing taxonomy comes back as an empty string, but a missing gene name comes back as
        // null.
        assertEquals("", header.getTaxonomy());
        assertNull(header.getGeneName());
    }
}
