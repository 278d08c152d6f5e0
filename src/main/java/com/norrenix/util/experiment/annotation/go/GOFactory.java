package com.norrenix.util.experiment.annotation.go;

import com.norrenix.util.waiting.WaitingHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Maps proteins to GO terms from a mapping file: tab separated, a header line, then a line per
 * protein and term with the protein accession, the GO accession and the term description.
 */
public class GOFactory {

    /**
     * The shared instance.
     */
    private static GOFactory instance = null;
    /**
     * The GO accessions by protein accession.
     */
    private HashMap<String, ArrayList<String>> proteinToGoAccessions = new HashMap<String, ArrayList<String>>();
    /**
     * The term descriptions by GO accession.
     */
    private HashMap<String, String> goTermDescriptions = new HashMap<String, String>();

    /**
     * Constructor.
     */
    private GOFactory() {
    }

    /**
     * Returns the shared factory.
     *
     * @return the shared factory
     */
    public static GOFactory getInstance() {
        // Created on the first call; every later call returns the same factory, so a new mapping
        // file reaches all users through initialize.
        if (instance == null) {
            instance = new GOFactory();
        }
        return instance;
    }

    /**
     * Loads a mapping file, in place of any file loaded before.
     *
     * @param mappingFile the mapping file
     * @param waitingHandler the progress handler, may be null
     * @throws IOException if the file could not be read
     */
    public void initialize(File mappingFile, WaitingHandler waitingHandler) throws IOException {
        // Fresh maps let a second file replace the first rather than merge with it; lists handed
        // out before stay with the old mapping.
        proteinToGoAccessions = new HashMap<String, ArrayList<String>>();
        goTermDescriptions = new HashMap<String, String>();
        BufferedReader br = new BufferedReader(new FileReader(mappingFile));
        try {
            // header
            String line = br.readLine();
            // The first line, read above, is the header and is dropped.
            while ((line = br.readLine()) != null) {
                // Every line needs at least three tab-separated fields; a blank line, or one whose
                // description is empty (split drops trailing empty fields), throws
                // ArrayIndexOutOfBoundsException.
                String[] split = line.split("\t");
                ArrayList<String> goAccessions = proteinToGoAccessions.get(split[0]);
                if (goAccessions == null) {
                    goAccessions = new ArrayList<String>();
                    proteinToGoAccessions.put(split[0], goAccessions);
                }
                // A repeated protein and term line adds the GO accession again.
                goAccessions.add(split[1]);
                // When a GO accession appears with several descriptions, the last line read wins.
                goTermDescriptions.put(split[1], split[2]);
            }
        } finally {
            br.close();
        }
    }

    /**
     * Returns the GO accessions of a protein.
     *
     * @param proteinAccession the accession of the protein
     * @return the GO accessions of the protein, empty when it has none
     */
    public ArrayList<String> getGoAccessions(String proteinAccession) {
        ArrayList<String> goAccessions = proteinToGoAccessions.get(proteinAccession);
        if (goAccessions == null) {
            // An unknown protein gets a new empty list, so adding to it changes nothing here.
            return new ArrayList<String>();
        }
        // This is the stored list itself, so changing it changes the mapping.
        return goAccessions;
    }

    /**
     * Returns the description of a GO term.
     *
     * @param goAccession the GO accession
     * @return the description of the term, null if the mapping file does not hold it
     */
    public String getTermDescription(String goAccession) {
        return goTermDescriptions.get(goAccession);
    }
}
