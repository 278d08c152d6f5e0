/*
 * Exercises parameter serialization. main first round-trips a default SearchParameters through
 * IdentificationParametersMarshaller as a JSON string, then saves an IdentificationParameters
 * wrapping default search parameters to a fixed file and loads it back. read depends on write
 * having created that file, so the call order in main matters, and any failure is only printed.
 */
package com.norrenix.scripts_marc;

import com.norrenix.util.experiment.identification.identification_parameters.SearchParameters;
import com.norrenix.util.io.json.marshallers.IdentificationParametersMarshaller;
import com.norrenix.util.preferences.IdentificationParameters;
import com.norrenix.util.preferences.MarshallableParameter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class to test reading writing to JSON
 * 
 */
public class JsonTest {

    /**
     * Main method.
     * 
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        JsonTest m = new JsonTest();
        try {
            m.viaString();
            m.write();
            m.read();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes default search parameters to JSON and parses them back with
     * SearchParameters.class as the target type. The cast throws ClassCastException if fromJson
     * returns another type.
     */
    private void viaString() {
        Class objectType = SearchParameters.class;
        
        SearchParameters parameters = new SearchParameters();
        IdentificationParametersMarshaller instance = new IdentificationParametersMarshaller();
        
        String parametersAsJson = instance.toJson(parameters);
        SearchParameters jsonAsParameters = (SearchParameters) instance.fromJson(objectType, parametersAsJson);
        
        jsonAsParameters.getType();
    }
    
    

    /**
     * Builds parameters from a default SearchParameters and saves them to a fixed path; if the
     * file cannot be written, the IOException reaches main.
     */
    private void write() throws IOException, FileNotFoundException, ClassNotFoundException {
        File testFile = new File("C:\\Users\\testuser\\Desktop\\test\\PS_CLI.par");
        
        SearchParameters searchParameters = new SearchParameters();
        IdentificationParameters identificationParameters = new IdentificationParameters(searchParameters);
        identificationParameters.setType();
        IdentificationParameters.saveIdentificationParameters(identificationParameters, testFile);
    }

    /**
     * Loads the file written by write, so it fails if write did not run or did not complete.
     */
    private void read() throws IOException, ClassNotFoundException {
        File testFile = new File("C:\\Users\\testuser\\Desktop\\test\\PS_CLI.par");
        
        IdentificationParameters.getIdentificationParameters(testFile);
    }
    
    
    /**
     * An inner, non-static class, so each instance needs an enclosing JsonTest. Its type is stored
     * as an enum constant name and resolved in getType.
     */
    private class TestClass implements Serializable, MarshallableParameter {
        
        private String marshallableParameterType = Type.identification_parameters.name();
        
        private double double1 = 180.0;        
        private Double double2 = 180.0;        
        private int int1 = 180;
        private boolean boolean1 = true; 
        private boolean boolean2 = false;
        private String string = "string1";
        private ArrayList<String> list = new ArrayList<String>(1);
        
        public TestClass() {
            list.add("string2");
        }

        @Override
        public Type getType() {
            // A null name gives null; otherwise Type.valueOf throws IllegalArgumentException for a
            // name with no matching constant.
            if (marshallableParameterType == null) {
                return null;
            }
            return Type.valueOf(marshallableParameterType);
        }

        @Override
        public void setType() {
        }
    }
}
