package com.norrenix.util.protein;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A FASTA header, UniProt style (>sp|P68871|HBB_HUMAN Hemoglobin subunit beta OS=Homo sapiens
 * GN=HBB PE=1 SV=2) or plain (>ACCESSION description).
 */
public class Header {

    /**
     * The accession of the protein.
     */
    private final String accession;
    /**
     * The description: all the text after the accession, or after the entry name of a UniProt
     * header.
     */
    private final String description;

    /**
     * Parses a FASTA header line.
     *
     * @param headerLine the header line, starting with &gt;
     */
    public Header(String headerLine) {
        // The first character is dropped without being checked, so the line must start with the
        // marker. An empty line throws StringIndexOutOfBoundsException.
        String text = headerLine.substring(1).trim();
        // A limit of 3 keeps any further pipes inside the third field: "sp|P68871|HBB_HUMAN
        // Hemoglobin ..." gives "sp", "P68871" and "HBB_HUMAN Hemoglobin ...".
        String[] uniprotFields = text.split("\\|", 3);
        // Only sp and tr count as UniProt. Any other piped header takes the plain branch, and its
        // first word, pipes and all, becomes the accession.
        if (uniprotFields.length == 3 && (uniprotFields[0].equals("sp") || uniprotFields[0].equals("tr"))) {
            accession = uniprotFields[1];
            text = uniprotFields[2];
        } else {
            // ">TRYP_1 Serine protease trypsin" gives TRYP_1.
            accession = text.split(" ", 2)[0];
        }
        // For UniProt, text now starts with the entry name, so the first space ends the entry
        // name, not the accession. Text without a space gives an empty description.
        int space = text.indexOf(' ');
        description = space == -1 ? "" : text.substring(space + 1).trim();
    }

    /**
     * Returns the accession of the protein.
     *
     * @return the accession of the protein
     */
    public String getAccession() {
        return accession;
    }

    /**
     * Returns the description.
     *
     * @return the description, empty when there is none
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the protein name: the description before OS=.
     *
     * @return the protein name
     */
    public String getDescriptionProteinName() {
        // The leading space means an OS= that starts the description does not cut it.
        int index = description.indexOf(" OS=");
        if (index == -1) {
            return description;
        }
        return description.substring(0, index);
    }

    /**
     * Returns the species, the OS= value.
     *
     * @return the species, empty when the header has none
     */
    public String getTaxonomy() {
        String taxonomy = getField("OS");
        if (taxonomy == null) {
            return "";
        }
        return taxonomy;
    }

    /**
     * Returns the gene name, the GN= value.
     *
     * @return the gene name, null when the header has none
     */
    public String getGeneName() {
        return getField("GN");
    }

    /**
     * Returns the value of a field of the description, running up to the next field (two
     * capitals and =) or to the end.
     *
     * @param key the key of the field, like OS
     * @return the value of the field, null when it is absent
     */
    private String getField(String key) {
        // The lazy group stops at the first " XX=" or at the end: "OS=Pyrococcus furiosus (strain
        // ATCC 43587) GN=rpl7ae" gives "Pyrococcus furiosus (strain ATCC 43587)". The start or a
        // space must come before the key, so GN does not match inside a longer word.
        Matcher matcher = Pattern.compile("(?:^| )" + key + "=(.*?)(?= [A-Z]{2}=|$)").matcher(description);
        if (matcher.find()) {
            return matcher.group(1).trim();
        }
        return null;
    }
}
