package com.norrenix.marc;

import static com.norrenix.TestFiles.*;
import static org.junit.Assert.*;

import java.util.List;
import org.junit.Test;

public class JillROCTest {

    /**
     * Returns the intensity table: SEP has its MS values well above its controls (and its last
     * two cells blank), SAME has the same spread of values on both sides.
     */
    static String intensities() {
        // Four columns, b to e, come after the accession and before the 101 patient columns,
        // patient5 to patient105.
        StringBuilder table = new StringBuilder("accession\tb\tc\td\te");
        for (int i = 5; i <= 105; i++) {
            table.append("\tpatient").append(i);
        }
        table.append("\nSEP\tb\tc\td\te");
        for (int i = 0; i < 64; i++) {
            // 37 shares no factor with 64, so (i * 37) % 64 runs through 0 to 63 once: 64 values
            // from 9 to about 10.97.
            table.append('\t').append(9 + ((i * 37) % 64) / 32.0);
        }
        for (int i = 0; i < 35; i++) {
            // In the same way, 35 values run from 20 to about 21.94, all above the 64 lower ones.
            table.append('\t').append(20 + ((i * 11) % 35) / 17.5);
        }
        // Two blank cells bring SEP to 101 cells, 64 + 35 + 2. SAME fills 64 + 37.
        table.append("\t\t\nSAME\tb\tc\td\te");
        for (int i = 0; i < 64; i++) {
            table.append('\t').append(10 + ((i * 37) % 64) / 32.0);
        }
        for (int i = 0; i < 37; i++) {
            table.append('\t').append(10 + ((i * 11) % 37) / 18.5);
        }
        return table.append('\n').toString();
    }

    /**
     * Checks the ROC table (rocs.txt) and the specificity table (inverted_rocs.txt) written for
     * the intensities above.
     */
    static void checkRocs(String folder) throws Exception {
        List<String> rocs = lines(folder + "rocs.txt");
        assertEquals("\tSEP\tSAME", rocs.get(0));
        // Header plus 101 rows, where row k holds (k - 1) / 100: row 6 is 0.05 and row 51 is 0.5.
        assertEquals(102, rocs.size());
        String[] row = rocs.get(6).split("\t");
        assertEquals(0.05, Double.parseDouble(row[0]), 1e-9);
        assertTrue(row[1], Double.parseDouble(row[1]) > 0.99);
        // SAME has equal spreads on both sides, so its value follows the diagonal: about 0.05 at
        // 0.05 and 0.5 at 0.5.
        assertEquals(0.05, Double.parseDouble(row[2]), 0.05);
        assertEquals(0.5, Double.parseDouble(rocs.get(51).split("\t")[2]), 0.05);

        List<String> inverted = lines(folder + "inverted_rocs.txt");
        row = inverted.get(51).split("\t");
        assertTrue(row[1], Double.parseDouble(row[1]) > 0.99);
        assertEquals(0.5, Double.parseDouble(row[2]), 0.05);
    }

    @Test
    public void writesTheRocsOfEachProtein() throws Exception {
        String folder = "D:\\projects\\protein roc\\";
        write(folder + "intensities.txt", intensities(), folder + "rocs.txt", folder + "inverted_rocs.txt");
        JillROC.main(new String[0]);
        checkRocs(folder);
    }
}
