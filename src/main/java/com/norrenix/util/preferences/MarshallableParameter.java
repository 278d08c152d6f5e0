package com.norrenix.util.preferences;

/**
 * A parameter object written to and read from JSON, which carries its type in the JSON.
 */
public interface MarshallableParameter {

    /**
     * The types of parameters.
     */
    public enum Type {

        /**
         * Identification parameters.
         */
        identification_parameters,
        /**
         * Search parameters.
         */
        search_parameters
    }

    /**
     * Returns the type of the parameters.
     *
     * @return the type of the parameters, null if not set
     */
    public Type getType();

    /**
     * Marks the parameters with their type.
     */
    public void setType();
}
