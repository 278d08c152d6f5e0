package com.norrenix.util.experiment.io.mass_spectrometry.mgf;

/**
 * Describes an MGF file written.
 */
public class MgfIndex {

    /**
     * The name of the file.
     */
    private final String fileName;
    /**
     * The number of spectra in the file.
     */
    private final int nSpectra;

    /**
     * Constructor.
     *
     * @param fileName the name of the file
     * @param nSpectra the number of spectra in the file
     */
    public MgfIndex(String fileName, int nSpectra) {
        // Values are kept as given. splitFile passes the bare name, without directory, and a count
        // that may be 0.
        this.fileName = fileName;
        this.nSpectra = nSpectra;
    }

    /**
     * Returns the name of the file.
     *
     * @return the name of the file
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Returns the number of spectra in the file.
     *
     * @return the number of spectra in the file
     */
    public int getNSpectra() {
        return nSpectra;
    }
}
