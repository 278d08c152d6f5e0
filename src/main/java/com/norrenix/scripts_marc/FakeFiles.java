/*
 * Builds a folder of placeholder files that copy the entry names of three source folders, each
 * placeholder holding only the text test. main creates the destination and passes each source
 * folder to processFolderContent, which calls createFakeFile once per entry.
 */
package com.norrenix.scripts_marc;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FakeFiles {
	
	public static void main(String[] args){	
		FakeFiles m = new FakeFiles();
		try{
			File destinationFolder = new File("F:\\PRIDE Raw files S1 S2 S3\\FakeFiles");
			// The result of mkdir is ignored, so an existing destination folder is reused.
			destinationFolder.mkdir();
			
			File originalFolder = new File("F:\\PRIDE Raw files S1 S2 S3\\PRIDE Raw Files S1");
			m.processFolderContent(originalFolder, destinationFolder);
			
			originalFolder = new File("F:\\PRIDE Raw files S1 S2 S3\\PRIDE Raw Files S2");
			m.processFolderContent(originalFolder, destinationFolder);
			
			originalFolder = new File("F:\\PRIDE Raw files S1 S2 S3\\PRIDE Raw Files S3");
			m.processFolderContent(originalFolder, destinationFolder);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void processFolderContent(File folder, File destinationFolder) throws IOException{
		// A same-named entry in a later folder overwrites the earlier placeholder, since
		// FileWriter truncates; a path that is not a directory makes listFiles return null, and
		// the resulting exception is caught in main.
		for(File file:folder.listFiles()){
			createFakeFile(file, destinationFolder);
		}
	}
	
	public void createFakeFile(File originalFile, File destinationFolder) throws IOException{
		String fileName = originalFile.getName();
		BufferedWriter bw = new BufferedWriter(new FileWriter(new File(destinationFolder, fileName)));
		bw.write("test");
		bw.close();
	}
}
