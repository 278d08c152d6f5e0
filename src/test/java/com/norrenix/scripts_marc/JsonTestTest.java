/*
 * Runs the JsonTest script after deleting its output file, then checks that the file holds
 * identification-parameters JSON with search parameters, and that reading it back gives the same
 * JSON as a freshly built default object.
 */
package com.norrenix.scripts_marc;

import static com.norrenix.TestFiles.*;
import static org.junit.Assert.*;

import com.norrenix.util.experiment.identification.identification_parameters.SearchParameters;
import com.norrenix.util.io.json.marshallers.IdentificationParametersMarshaller;
import com.norrenix.util.preferences.IdentificationParameters;
import com.norrenix.util.preferences.MarshallableParameter;

import java.io.File;
import org.junit.Test;

public class JsonTestTest {

    @Test
    public void writesAndReadsTheIdentificationParameters() throws Exception {
        String file = "C:\\Users\\testuser\\Desktop\\test\\PS_CLI.par";
        // Deleting first makes sure the assertions read the file written by this run, not one left
        // over from an earlier run.
        new File(file).delete();
        JsonTest.main(new String[0]);

        IdentificationParameters written = new IdentificationParameters(new SearchParameters());
        // setType gives the expected object the identification_parameters type, which is the type
        // later asserted on the object read back.
        written.setType();
        IdentificationParametersMarshaller marshaller = new IdentificationParametersMarshaller();
        String json = String.join("\n", lines(file));
        assertTrue(json, json.contains("\"marshallableParameterType\": \"identification_parameters\""));
        assertTrue(json, json.contains("\"searchParameters\""));
        IdentificationParameters read = IdentificationParameters.getIdentificationParameters(new File(file));
        assertEquals(MarshallableParameter.Type.identification_parameters, read.getType());
        // Comparing the marshalled JSON checks every field the marshaller writes, so no single
        // getter has to be compared.
        assertEquals(marshaller.toJson(written), marshaller.toJson(read));
    }
}
