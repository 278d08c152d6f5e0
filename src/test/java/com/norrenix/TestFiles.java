package com.norrenix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Writes and reads the files of the tests in the working folder (target/work), where the paths
 * written in the programs are plain file and folder names.
 */
public class TestFiles {

    /**
     * Writes a file, creating its folder, and removes the given outputs of an earlier run.
     *
     * @param name the name of the file, folder/file for a file in a folder
     * @param content the content
     * @param outputs the outputs to remove
     * @throws IOException if the file could not be written
     */
    public static void write(String name, String content, String... outputs) throws IOException {
        File file = new File(name);
        // A bare name such as "handling in.txt" has no parent, so there is no folder to create.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Any existing content is replaced. Removing the outputs keeps a stale file from an
        // earlier run from passing the assertions.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        for (String output : outputs) {
            // The result of delete is ignored, so an output that does not exist yet is fine.
            new File(output).delete();
        }
    }

    /**
     * Reads the lines of a file.
     *
     * @param name the name of the file
     * @return the lines
     * @throws IOException if the file could not be read
     */
    public static List<String> lines(String name) throws IOException {
        return Files.readAllLines(new File(name).toPath(), StandardCharsets.UTF_8);
    }

    /**
     * Runs a program and returns what it printed on the standard output.
     *
     * @param program the program
     * @return what it printed
     */
    public static String output(Runnable program) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            program.run();
        } finally {
            // Restored in finally so that a program that throws does not leave System.out captured
            // for later tests.
            System.setOut(out);
        }
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }
}
