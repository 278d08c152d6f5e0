/*
 * Small file utilities: main prints the entry names of one folder through listFiles, and
 * extractFirstLines copies the first lines of a text file into another file.
 */
package com.norrenix.scripts_marc;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileHandling {

    private static final String separator = "\t";

    public static void main(String[] args) {
        FileHandling m = new FileHandling();
        try {
            File folder = new File("Y:\\Jdoe\\Reporter\\Mouse Brain\\Soluble\\raw");
            m.listFiles(folder);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void listFiles(File folder) {
        // For a path that is not a directory, listFiles returns null and this loop throws, which
        // main catches.
        for (File file : folder.listFiles()) {
            System.out.println(file.getName());
        }
    }
    
    public void extractFirstLines(File originalFile, File destinationFile, int nLines) throws IOException{
        BufferedReader br = new BufferedReader(new FileReader(originalFile));
        
        BufferedWriter bw = new BufferedWriter(new FileWriter(destinationFile));
        String line;
        
        int linesCount = 0;
        while((line=br.readLine())!=null && linesCount<nLines){
            bw.write(line);
            bw.newLine();
            linesCount++;
        }
        
        bw.close();
        br.close();
    }
}
