package com.norrenix.util.io.export.styles;

import com.norrenix.util.io.export.writers.ExcelWriter;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;

/**
 * The default look of a workbook: headers in bold on a grey background.
 */
public class DefaultStyle {

    /**
     * The style of the header cells.
     */
    private final HSSFCellStyle headerStyle;

    /**
     * Constructor.
     *
     * @param workbook the workbook the style belongs to
     */
    private DefaultStyle(HSSFWorkbook workbook) {
        // The font and style are created in this workbook; an HSSF cell style can only be set on
        // cells of the workbook that made it.
        HSSFFont font = workbook.createFont();
        font.setBold(true);
        headerStyle = workbook.createCellStyle();
        headerStyle.setFont(font);
        headerStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        // The foreground colour only shows with a fill pattern set; SOLID_FOREGROUND fills the
        // cell with it.
        headerStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
    }

    /**
     * Returns the default style, made in the workbook of the given writer.
     *
     * @param excelWriter the writer
     * @return the default style
     */
    public static DefaultStyle getStyle(ExcelWriter excelWriter) {
        // Each call adds another font and cell style to the workbook, and an .xls workbook holds a
        // limited number of styles.
        return new DefaultStyle(excelWriter.getWorkbook());
    }

    /**
     * Returns the style of the header cells.
     *
     * @return the style of the header cells
     */
    public HSSFCellStyle getHeaderStyle() {
        return headerStyle;
    }
}
