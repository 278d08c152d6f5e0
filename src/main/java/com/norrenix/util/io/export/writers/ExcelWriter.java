package com.norrenix.util.io.export.writers;

import com.norrenix.util.io.export.styles.DefaultStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Writes text cell by cell to an Excel workbook (.xls), one sheet per section. Nothing is saved
 * before close.
 */
public class ExcelWriter {

    /**
     * The file the workbook is saved to.
     */
    private final File file;
    /**
     * The workbook.
     */
    private final HSSFWorkbook workbook = new HSSFWorkbook();
    /**
     * The style of the workbook.
     */
    private DefaultStyle workbookStyle;
    /**
     * The sheet of the current section.
     */
    private HSSFSheet sheet;
    /**
     * The index of the current row.
     */
    private int rowIndex = 0;
    /**
     * The index of the current column.
     */
    private int columnIndex = 0;

    /**
     * Constructor.
     *
     * @param file the file the workbook is saved to on close
     */
    public ExcelWriter(File file) {
        this.file = file;
    }

    /**
     * Returns the workbook.
     *
     * @return the workbook
     */
    public HSSFWorkbook getWorkbook() {
        return workbook;
    }

    /**
     * Sets the style of the workbook.
     *
     * @param workbookStyle the style of the workbook
     */
    public void setWorkbookStyle(DefaultStyle workbookStyle) {
        this.workbookStyle = workbookStyle;
    }

    /**
     * Starts a new sheet of the given name, writing from its first cell.
     *
     * @param name the name of the sheet
     */
    public void startNewSection(String name) {
        // POI rejects a sheet name already used in the workbook.
        sheet = workbook.createSheet(name);
        rowIndex = 0;
        columnIndex = 0;
    }

    /**
     * Writes text in the current cell.
     *
     * @param text the text
     */
    public void write(String text) {
        // startNewSection must have been called first, or sheet is null.
        getCurrentCell().setCellValue(text);
    }

    /**
     * Writes text in the current cell in the header style of the workbook.
     *
     * @param text the text
     */
    public void writeHeaderText(String text) {
        // startNewSection must have been called first, or sheet is null.
        HSSFCell cell = getCurrentCell();
        cell.setCellValue(text);
        // setWorkbookStyle must have been called first, or this throws NullPointerException.
        cell.setCellStyle(workbookStyle.getHeaderStyle());
    }

    /**
     * Moves to the next cell of the row.
     */
    public void addSeparator() {
        // Only moves the position; nothing is written until write or writeHeaderText.
        columnIndex++;
    }

    /**
     * Moves to the first cell of the next row.
     */
    public void newLine() {
        // Only moves the position; nothing is written until write or writeHeaderText.
        rowIndex++;
        columnIndex = 0;
    }

    /**
     * Saves the workbook to the file.
     *
     * @throws IOException if the file could not be written
     */
    public void close() throws IOException {
        // Creates the file or empties an existing one.
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            workbook.write(outputStream);
        } finally {
            // The stream is closed and the workbook released even if writing fails; the writer
            // cannot be used after close.
            outputStream.close();
            workbook.close();
        }
    }

    /**
     * Creates the current cell.
     *
     * @return the current cell
     */
    private HSSFCell getCurrentCell() {
        // An existing row is reused, so several cells written on one row are all kept.
        HSSFRow row = sheet.getRow(rowIndex);
        if (row == null) {
            row = sheet.createRow(rowIndex);
        }
        // createCell replaces any cell at this column, so writing twice to one cell keeps only the
        // last text and style. An .xls sheet is limited to 65536 rows and 256 columns.
        return row.createCell(columnIndex);
    }
}
