package com.norrenix.util.preferences;

import com.norrenix.util.experiment.identification.identification_parameters.SearchParameters;
import com.norrenix.util.io.json.marshallers.IdentificationParametersMarshaller;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The parameters of an identification, saved as JSON.
 */
public class IdentificationParameters implements MarshallableParameter {

    /**
     * The name of the type, null until set.
     */
    private String marshallableParameterType = null;
    /**
     * The search parameters.
     */
    private SearchParameters searchParameters;

    /**
     * Constructor.
     *
     * @param searchParameters the search parameters
     */
    public IdentificationParameters(SearchParameters searchParameters) {
        this.searchParameters = searchParameters;
    }

    @Override
    public Type getType() {
        // Enum valueOf throws on a null name, and the type is null until setType has run.
        if (marshallableParameterType == null) {
            return null;
        }
        // A stored name that matches no constant, as from a foreign JSON file, makes valueOf throw
        // IllegalArgumentException.
        return Type.valueOf(marshallableParameterType);
    }

    @Override
    public void setType() {
        marshallableParameterType = Type.identification_parameters.name();
    }

    /**
     * Writes the parameters to a file as JSON.
     *
     * @param identificationParameters the parameters
     * @param file the file
     * @throws IOException if the file could not be written
     */
    public static void saveIdentificationParameters(IdentificationParameters identificationParameters, File file) throws IOException {
        // The JSON is built before the file is opened, because FileWriter empties the file when it
        // opens. A marshalling failure therefore leaves an existing file as it was.
        String json = new IdentificationParametersMarshaller().toJson(identificationParameters);
        BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        try {
            bw.write(json);
        } finally {
            // Closing flushes the buffer. Without it the JSON may never reach the file.
            bw.close();
        }
    }

    /**
     * Reads the parameters from a JSON file.
     *
     * @param file the file
     * @return the parameters
     * @throws IOException if the file could not be read
     */
    public static IdentificationParameters getIdentificationParameters(File file) throws IOException {
        StringBuilder json = new StringBuilder();
        BufferedReader br = new BufferedReader(new FileReader(file));
        try {
            String line;
            while ((line = br.readLine()) != null) {
                // Line breaks become the system separator, with one after the last line too. This
                // is harmless because whitespace between JSON tokens is ignored.
                json.append(line).append(System.lineSeparator());
            }
        } finally {
            br.close();
        }
        return (IdentificationParameters) new IdentificationParametersMarshaller().fromJson(IdentificationParameters.class, json.toString());
    }
}
