/*
 * Checks RocScript two ways, both through the same fixed input path. main reads a table with three
 * header rows and patient classes 0 to 2, and writes an HSSF workbook of a summary sheet followed
 * by sheets for class comparisons. patientControlRoc reads the intensity table of JillROCTest and
 * must meet the same checks as JillROC.
 */
package com.norrenix.marc;

import static com.norrenix.TestFiles.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class RocScriptTest {

    private static final String input = "D:\\projects\\biomarkers Blake\\input_roc.txt";

    @Test
    public void mainWritesTheWorkbookOfTheThreeClasses() throws Exception {
        String workbookFile = "D:\\projects\\biomarkers Blake\\30.09.14_rocs.xls";
        // T1 separates the classes fully, T2 does not
        StringBuilder table = new StringBuilder("class\tT1\tT2\n\tPEPTIDEA\tPEPTIDEB\n\ty5\t\n");
        for (int patientClass = 0; patientClass < 3; patientClass++) {
            for (int i = 0; i < 10; i++) {
                // Per class c, T1 is 1 + 4c + i/10, giving 1.0-1.9, 5.0-5.9 and 9.0-9.9 with no
                // overlap, while T2 cycles through 3.0, 3.5, 4.0 and 4.5 plus c/10, so its classes
                // overlap.
                table.append(patientClass).append('\t').append(1 + 4 * patientClass + i / 10.0).append('\t').append(3 + (i % 4) / 2.0 + patientClass / 10.0).append('\n');
            }
        }
        write(input, table.toString(), workbookFile);
        RocScript.main(new String[0]);

        HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(new File(workbookFile)));
        assertEquals("Summary", workbook.getSheetName(0));
        assertEquals("Mutation Healthy Vs Control", workbook.getSheetName(1));
        assertEquals("Diabetes Vs Mutation Healthy", workbook.getSheetName(2));
        HSSFSheet summary = workbook.getSheetAt(0);
        assertEquals("T1 PEPTIDEA y5", summary.getRow(1).getCell(0).getStringCellValue());
        // 30 equals the ten patients of each of the three classes.
        assertEquals("30", summary.getRow(1).getCell(1).getStringCellValue());
        assertEquals("1.0", summary.getRow(1).getCell(4).getStringCellValue());
        assertTrue(Double.parseDouble(summary.getRow(1).getCell(5).getStringCellValue()) > 0.99);
        assertEquals("1.0", summary.getRow(1).getCell(6).getStringCellValue());
        // The blank third header cell of T2 is left out of its name, unlike y5 for T1.
        assertEquals("T2 PEPTIDEB", summary.getRow(2).getCell(0).getStringCellValue());
        assertTrue(Double.parseDouble(summary.getRow(2).getCell(4).getStringCellValue()) < 0.9);
        // the empirical curve of T1 starts at (0, 0) and reaches sensitivity 1 at 1-specificity 0
        HSSFSheet mutation = workbook.getSheetAt(1);
        assertEquals("0.0", mutation.getRow(4).getCell(1).getStringCellValue());
        assertEquals("0.0", mutation.getRow(14).getCell(0).getStringCellValue());
        assertEquals("1.0", mutation.getRow(14).getCell(1).getStringCellValue());
        workbook.close();
    }

    @Test
    public void patientControlRocReadsRowsEndingInBlankCells() throws Exception {
        String folder = "D:\\projects\\casey roc\\";
        // The SEP row of these intensities ends in two blank cells.
        write(input, JillROCTest.intensities(), folder + "rocs.txt", folder + "inverted_rocs.txt");
        new RocScript().patientControlRoc();
        JillROCTest.checkRocs(folder);
    }
}
