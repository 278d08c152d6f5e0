package com.norrenix.util.experiment.identification.protein_sequences;

import com.norrenix.util.experiment.biology.Protein;
import com.norrenix.util.protein.Header;
import com.norrenix.util.waiting.WaitingHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gives the headers and sequences of the proteins of a FASTA file. The file is a concatenated
 * target-decoy database: the accession of a decoy ends with the decoy tag _REVERSED. The headers
 * are held in memory, the sequences are read from the file when asked for and the most recently
 * used ones are kept in a cache.
 */
public class SequenceFactory {

    /**
     * The decoy tag ending the accession of a decoy protein.
     */
    private static final String decoyTag = "_REVERSED";
    /**
     * The shared instance.
     */
    private static SequenceFactory instance = null;
    /**
     * The FASTA file loaded.
     */
    private File fastaFile;
    /**
     * The accessions in file order.
     */
    private ArrayList<String> accessions = new ArrayList<String>();
    /**
     * The headers by accession.
     */
    private HashMap<String, Header> headers = new HashMap<String, Header>();
    /**
     * The byte index of the first sequence line of each protein in the file, by accession.
     */
    private HashMap<String, Long> sequenceIndexes = new HashMap<String, Long>();
    /**
     * The most recently used proteins, by accession.
     */
    private LinkedHashMap<String, Protein> proteinCache;

    /**
     * Constructor.
     *
     * @param cacheSize the number of proteins kept in the cache
     */
    private SequenceFactory(final int cacheSize) {
        // Access order (the true flag): every get or put moves the entry to the end, so the eldest
        // entry is the least recently used one.
        proteinCache = new LinkedHashMap<String, Protein>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Protein> eldest) {
                // Checked after each put; once the size passes cacheSize the least recently used
                // protein goes. With a cacheSize of 0 or less a protein is dropped as soon as it
                // is added.
                return size() > cacheSize;
            }
        };
    }

    /**
     * Returns the shared factory, created with the given cache size on the first call.
     *
     * @param cacheSize the number of proteins kept in the cache
     * @return the shared factory
     */
    public static SequenceFactory getInstance(int cacheSize) {
        // The cache size only counts on the first call; later calls get the existing factory
        // whatever size they pass.
        if (instance == null) {
            instance = new SequenceFactory(cacheSize);
        }
        return instance;
    }

    /**
     * Loads the headers of a FASTA file, in place of any file loaded before.
     *
     * @param fastaFile the FASTA file
     * @param waitingHandler the progress handler, may be null
     * @throws IOException if the file could not be read
     */
    public void loadFastaFile(File fastaFile, WaitingHandler waitingHandler) throws IOException {
        // Every map is replaced and the cache cleared, as the cached sequences and byte indexes
        // belong to the previous file.
        this.fastaFile = fastaFile;
        accessions = new ArrayList<String>();
        headers = new HashMap<String, Header>();
        sequenceIndexes = new HashMap<String, Long>();
        proteinCache.clear();
        InputStream inputStream = new BufferedInputStream(new FileInputStream(fastaFile));
        try {
            StringBuilder line = new StringBuilder();
            // Number of bytes read so far. When the character just read is a newline, its byte
            // offset equals index, so index + 1 is the offset of the next line. For ">A\nMK" the
            // newline is at offset 2 and the sequence starts at 3.
            long index = 0;
            int character = inputStream.read();
            while (character != -1) {
                index++;
                if (character != '\n') {
                    // Each byte becomes one char, and a carriage return before the newline stays
                    // in the header text.
                    line.append((char) character);
                }
                character = inputStream.read();
                // End of file also closes the line. A header on the last line without a newline
                // gets an index past the end, and its protein reads as an empty sequence.
                if (character == '\n' || character == -1) {
                    if (line.length() > 0 && line.charAt(0) == '>') {
                        Header header = new Header(line.toString());
                        // A repeated accession is listed twice, while the header and index keep
                        // the later occurrence.
                        accessions.add(header.getAccession());
                        headers.put(header.getAccession(), header);
                        sequenceIndexes.put(header.getAccession(), index + 1);
                    }
                    line.setLength(0);
                }
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * Returns the accessions of the proteins, in file order.
     *
     * @return the accessions of the proteins
     */
    public ArrayList<String> getAccessions() {
        // The stored list itself, replaced on the next load.
        return accessions;
    }

    /**
     * Returns the header of a protein.
     *
     * @param accession the accession of the protein
     * @return the header, null if the file has no such protein
     */
    public Header getHeader(String accession) {
        return headers.get(accession);
    }

    /**
     * Returns a protein, read from the file unless it is in the cache.
     *
     * @param accession the accession of the protein
     * @return the protein, null if the file has no such protein
     * @throws IOException if the file could not be read
     */
    public Protein getProtein(String accession) throws IOException {
        Protein protein = proteinCache.get(accession);
        Long index = sequenceIndexes.get(accession);
        // An accession missing from the file leaves the protein null, and nothing is cached.
        if (protein == null && index != null) {
            StringBuilder sequence = new StringBuilder();
            // A new file handle is opened for each cache miss and closed below.
            RandomAccessFile randomAccessFile = new RandomAccessFile(fastaFile, "r");
            try {
                randomAccessFile.seek(index);
                String line;
                // Sequence lines run up to the next header or the end of the file.
                // RandomAccessFile.readLine turns each byte into one char and stops at \n, \r or
                // \r\n.
                while ((line = randomAccessFile.readLine()) != null && !line.startsWith(">")) {
                    sequence.append(line.trim());
                }
            } finally {
                randomAccessFile.close();
            }
            protein = new Protein(sequence.toString());
            // May evict the least recently used protein.
            proteinCache.put(accession, protein);
        }
        return protein;
    }

    /**
     * Tells whether an accession is the one of a decoy protein.
     *
     * @param accession the accession
     * @return true if the accession ends with the decoy tag
     */
    public boolean isDecoyAccession(String accession) {
        // Only the suffix is checked, and case counts; a null accession throws
        // NullPointerException.
        return accession.endsWith(decoyTag);
    }
}
