package com.norrenix.util.io.json.marshallers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Converts parameter objects to JSON and back.
 */
public class IdentificationParametersMarshaller {

    /**
     * The Gson instance doing the conversion.
     */
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Converts an object to JSON.
     *
     * @param object the object
     * @return the JSON
     */
    public String toJson(Object object) {
        // The output is indented over several lines, and Gson leaves out fields that are null.
        return gson.toJson(object);
    }

    /**
     * Converts JSON to an object of the given class.
     *
     * @param objectType the class of the object
     * @param json the JSON
     * @return the object
     */
    public Object fromJson(Class objectType, String json) {
        // Gson fills the fields by name; fields missing from the JSON keep the values the object
        // gets on creation.
        return gson.fromJson(json, objectType);
    }
}
