package com.norrenix.scripts_marc;

import static com.norrenix.TestFiles.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.List;
import org.junit.Test;

public class JillMSLFTest {

    private static final String folder = "D:\\projects\\study roc\\";
    /**
     * These names must match the written files exactly, spelling included.
     */
    private static final String[] variability = {"concentratoin_raw", "volume_raw", "concentratoin_mean", "volume_mean",
        "concentratoin_median", "volume_median", "concentratoin_brain", "volume_brain"};
    private static final String[] ba = {"raw", "mean", "median", "brain"};

    /**
     * Returns an intensity table of the proteins P0 to P3 over the 101 patients: protein k has
     * scale * (k + 1) * (i + 1) for patient i.
     */
    private static String intensities(String patientPrefix, int scale) {
        StringBuilder table = new StringBuilder("accession\tb\tc\td\te");
        for (int i = 0; i < 101; i++) {
            table.append('\t').append(patientPrefix).append(i);
        }
        for (int k = 0; k < 4; k++) {
            table.append("\nP").append(k).append("\tb\tc\td\te");
            for (int i = 0; i < 101; i++) {
                // Protein k of patient i is scale * (k + 1) * (i + 1). With scale 2, the volume
                // tables are exactly twice the concentration tables.
                table.append('\t').append(scale * (k + 1) * (i + 1));
            }
        }
        return table.append('\n').toString();
    }

    @Test
    public void writesTheVariabilityAndBaTables() throws Exception {
        // patients 0-39 are SAS, 40-69 OND, 70-100 RRMS; P0 to P2 are unaffected, uncertain and affected, P3 is in no list
        StringBuilder mapping = new StringBuilder("name\tkey\tcategory\n");
        for (int i = 0; i < 101; i++) {
            mapping.append("name").append(i).append("\tkey").append(i).append('\t').append(i < 40 ? "SAS" : i < 70 ? "OND" : "RRMS").append('\n');
        }
        // Concentration columns use the name and volume columns use the key, so the mapping is
        // what ties both tables to the same 40 SAS, 30 OND and 31 RRMS patients.
        write(folder + "/patient mapping.txt", mapping.toString());
        write(folder + "/blood unaffected.txt", "accession\nP0\n");
        write(folder + "/blood affect uncertain.txt", "accession\nP1\n");
        write(folder + "/blood affected.txt", "accession\nP2\n");
        write(folder + "/concentration raw.txt", intensities("name", 1));
        write(folder + "/concentration normalized.txt", intensities("name", 1));
        write(folder + "/volume raw.txt", intensities("key", 2));
        write(folder + "/volume normalized.txt", intensities("key", 2));
        // The output folders are created and old outputs removed, so every file checked below
        // comes from this run.
        new File(folder + "variability").mkdir();
        new File(folder + "BA").mkdir();
        for (String name : variability) {
            new File(folder + "variability/" + name + "_variability.txt").delete();
        }
        for (String name : ba) {
            new File(folder + "BA/" + name + "_ba.txt").delete();
        }

        JillMSLF.main(new String[0]);

        for (String name : variability) {
            assertEquals(name, 6, lines(folder + "variability/" + name + "_variability.txt").size());
        }
        // the controls (SAS and OND, patients 0-69) of P0 have the values 1 to 70: mean 35.5
        List<String> lines = lines(folder + "variability/concentratoin_raw_variability.txt");
        // P3 is in no list, so it falls under Other.
        assertEquals("Unaffected\t\t\tUncertain\t\t\tAffected\t\t\tOther", lines.get(0));
        String[] row = lines.get(2).split("\t");
        assertEquals("Control", row[0]);
        assertEquals(35.5, Double.parseDouble(row[1]), 1e-9);
        // The sample variance of 1 to n is n(n + 1) / 12. For n = 70 the standard deviation is
        // about 20.35, and divided by the mean 35.5 it is about 0.573.
        assertEquals(Math.sqrt(70 * 71 / 12.0) / 35.5, Double.parseDouble(row[2]), 1e-9);
        // P1 is twice P0, so its control mean is 71.
        assertEquals(71.0, Double.parseDouble(row[4]), 1e-9);
        // each protein's mean over the patients, divided by that protein's own values: 1
        row = lines(folder + "variability/concentratoin_brain_variability.txt").get(2).split("\t");
        assertEquals(1.0, Double.parseDouble(row[1]), 1e-9);
        assertEquals(0.0, Double.parseDouble(row[2]), 1e-9);

        // a row per patient of each group and protein: 70 controls, 30 OND, 40 SAS, 31 RRMS
        for (String name : ba) {
            // 70 + 30 + 40 + 31 gives 171 patient rows, and two more lines make 173.
            assertEquals(name, 173, lines(folder + "BA/" + name + "_ba.txt").size());
        }
        // volume is twice the concentration: mean 1.5 times the concentration, log2 ratio 1
        row = lines(folder + "BA/raw_ba.txt").get(2).split("\t");
        assertEquals("Control", row[0]);
        assertEquals(1.0, Double.parseDouble(row[2]), 1e-9);
    }
}
