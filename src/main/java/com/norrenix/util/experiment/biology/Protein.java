package com.norrenix.util.experiment.biology;

/**
 * A protein as read from a FASTA file.
 */
public class Protein {

    /**
     * The amino acid sequence.
     */
    private final String sequence;

    /**
     * Constructor.
     *
     * @param sequence the amino acid sequence
     */
    public Protein(String sequence) {
        // The sequence is kept as given, with no check on its letters or on null.
        this.sequence = sequence;
    }

    /**
     * Returns the amino acid sequence.
     *
     * @return the amino acid sequence
     */
    public String getSequence() {
        return sequence;
    }
}
