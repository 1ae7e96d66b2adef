package com.tortaria.logmx.business;

/**
 * This enum identifies the type of an URL parameter. Each parameter can be
 * mandatory/optional (see {@link LogURLParameter#isOptional()}) and have a
 * default value (see {@link LogURLParameter#getDefaultValue()}).
 */
public enum LogURLParameterType {

    /**
     * Generic string parameter type.
     */
    STRING("string"),

    /**
     * Generic integer parameter type.
     */
    INTEGER("integer"),

    /**
     * Generic boolean parameter type.
     */
    BOOLEAN("boolean"),

    /**
     * An host name parameter type.
     */
    HOST("string"),

    /**
     * A login parameter type.
     */
    LOGIN("string"),

    /**
     * A password parameter type.
     */
    PASSWORD("string"),

    /**
     * A file path parameter type.
     */
    FILEPATH("string"),

    /**
     * A local directory parameter type.
     */
    LOCAL_DIRECTORY("string"),

    /**
     * An enumerated values parameter type.
     */
    ENUM("enum");

    /**
     * The associated label.
     */
    private final String label;

    private LogURLParameterType(String label) {
        this.label = label;
    }

    /**
     * return the associated label
     */
    @Override
    public final String toString() {
        return this.label;
    }

}
