/*
 * Splits one MGF file with MgfFileUtils.splitFile and prints the file name and spectrum count of
 * each MgfIndex it returns.
 */
package com.norrenix.util.henrik_test;

import com.norrenix.util.experiment.io.mass_spectrometry.mgf.MgfFileUtils;
import com.norrenix.util.experiment.io.mass_spectrometry.mgf.MgfIndex;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class HenrikTest {
	
	public static void main(String[] args) {
		
		String mgfLocation = "C:\\Users\\jdoe\\Desktop\\mgf-test\\qExactive01819.mgf";
		
		try {
			
			File mgfFile = new File(mgfLocation);
			
			// The 1000 and null arguments go to splitFile unchanged.
			ArrayList<MgfIndex> mgfIndexes = MgfFileUtils.splitFile(mgfFile, 1000, null);
			
			for (MgfIndex mgfIndex : mgfIndexes) {
				
				System.out.println(mgfIndex.getFileName() + ": " + mgfIndex.getNSpectra() + " spectra");
				
			}
			
		} catch (IOException ex) {
			// An IOException is only printed, so main still returns normally.
			ex.printStackTrace();
		}
	}
}
