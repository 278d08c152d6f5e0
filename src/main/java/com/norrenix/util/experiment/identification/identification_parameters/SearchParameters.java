package com.norrenix.util.experiment.identification.identification_parameters;

import com.norrenix.util.preferences.MarshallableParameter;

/**
 * The parameters of a search of spectra against a protein database.
 */
public class SearchParameters implements MarshallableParameter {

    /**
     * The name of the type, null until set.
     */
    private String marshallableParameterType = null;

    /**
     * Constructor with the default parameters.
     */
    public SearchParameters() {
    }

    /**
     * Null until setType has been called, since valueOf would throw on null.
     */
    @Override
    public Type getType() {
        if (marshallableParameterType == null) {
            return null;
        }
        return Type.valueOf(marshallableParameterType);
    }

    @Override
    public void setType() {
        // Stored as the constant's name; getType turns it back into the constant with valueOf.
        marshallableParameterType = Type.search_parameters.name();
    }
}
