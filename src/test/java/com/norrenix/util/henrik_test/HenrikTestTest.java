/*
 * Builds an MGF file of 2500 spectra at a fixed path and runs the HenrikTest script while
 * capturing its console output. The test then checks that the file was split into parts of at most
 * 1000 spectra and that those parts rebuild the input exactly.
 */
package com.norrenix.util.henrik_test;

import static com.norrenix.TestFiles.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class HenrikTestTest {

    @Test
    public void splitsTheMgfInFilesOf1000Spectra() throws Exception {
        String name = "C:\\Users\\jdoe\\Desktop\\mgf-test\\qExactive01819";
        StringBuilder mgf = new StringBuilder();
        // 2500 spectra split as 1000 + 1000 + 500, so three parts are expected and the last one
        // holds 500.
        for (int i = 0; i < 2500; i++) {
            mgf.append("BEGIN IONS\nTITLE=spectrum ").append(i).append("\nPEPMASS=500.").append(i).append("\nCHARGE=2+\n100.0 200\nEND IONS\n\n");
        }
        write(name + ".mgf", mgf.toString(), name + "_1.mgf", name + "_2.mgf", name + "_3.mgf");
        String printed = output(new Runnable() {
            public void run() {
                HenrikTest.main(new String[0]);
            }
        });
        // Carriage returns are stripped so the comparison also holds when lines end in CRLF.
        assertEquals(name + "_1.mgf: 1000 spectra\n" + name + "_2.mgf: 1000 spectra\n" + name + "_3.mgf: 500 spectra\n", printed.replace("\r", ""));
        List<String> lines = new ArrayList<String>();
        for (int i = 1; i <= 3; i++) {
            lines.addAll(lines(name + "_" + i + ".mgf"));
        }
        // Joined in order, the parts must match the input line for line, so no spectrum is lost,
        // duplicated or moved.
        assertEquals(lines(name + ".mgf"), lines);
        // The second part starts with the 1001st spectrum, whose title sits right after its BEGIN
        // IONS line.
        assertEquals("TITLE=spectrum 1000", lines(name + "_2.mgf").get(1));
    }
}
