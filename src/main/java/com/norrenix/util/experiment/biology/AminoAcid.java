package com.norrenix.util.experiment.biology;

/**
 * The amino acids.
 */
public class AminoAcid {

    /**
     * The one-letter codes of the twenty standard amino acids, selenocysteine (U) and
     * pyrrolysine (O), in alphabetical order.
     */
    private static final char[] aminoAcids = {'A', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'Y'};

    /**
     * Returns the one-letter codes of the amino acids, always in the same order.
     *
     * @return the one-letter codes of the amino acids
     */
    public static char[] getAminoAcids() {
        // A copy, so a caller changing the returned array cannot alter the shared order.
        return aminoAcids.clone();
    }
}
