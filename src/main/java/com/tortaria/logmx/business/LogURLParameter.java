package com.tortaria.logmx.business;

/**
 * This class allows representing a parameter of an URL (see {@link LogURL}).
 * When creating a new parameter, you must set its name and its type. The
 * possible values of type are in {@link LogURLParameterType}. Besides, it can
 * be optional/mandatory and have a default value.
 */
public class LogURLParameter {

    /**
     * The parameter name.
     */
    private final String name;

    /**
     * Parameter tooltip.
     */
    private String tooltip = null;

    /**
     * Parameter value.
     */
    private Object value = null;

    /**
     * Parameter type.
     */
    private LogURLParameterType type = null;

    /**
     * Parameter default value.
     */
    private Object defaultValue = null;

    /**
     * List of possible values for this parameter (if enumerated values
     * available).
     */
    private final Object[] possibleValues;

    /**
     * Parameter optional status.
     */
    private boolean optional = false;

    /**
     * Flag indicating if this LogURLParameter is used when attempting to start
     * the connection.
     */
    private boolean usedForConnection = true;

    /**
     * This constructor creates an LogURLParameter object with the given name
     * and type.
     * 
     * @param name the parameter name
     * @param type the parameter type
     */
    public LogURLParameter(String name, LogURLParameterType type) {
        this(name, type, null);
    }

    /**
     * This constructor creates an LogURLParameter object with the given name,
     * type and default value.
     * 
     * @param name the name of the parameter
     * @param type the parameter type
     * @param defaultValue the default value of this parameter
     */
    public LogURLParameter(String name, LogURLParameterType type,
            Object defaultValue) {
        this(name, type, defaultValue, false);
    }

    /**
     * This constructor creates an LogURLParameter object with the given name,
     * type and default value.
     * 
     * @param name the name of the parameter
     * @param type the parameter type
     * @param defaultValue the default value of this parameter
     * @param optional if true then this parameter may not be provided by the
     *            user
     */
    public LogURLParameter(String name, LogURLParameterType type,
            Object defaultValue, boolean optional) {
        this(name, type, defaultValue, optional, null);
    }

    /**
     * This constructor creates an LogURLParameter object with the given name,
     * type and default value.
     * 
     * @param name the name of the parameter
     * @param type the parameter type
     * @param defaultValue the default value of this parameter
     * @param optional if true then this parameter may not be provided by the
     *            user
     * @param possibleValues list of possible values for this parameter (<b>only
     *            if type = ENUM</b>)
     * @throws IllegalArgumentException if name or type is null, or if the
     *             other arguments do not fit the type
     */
    public LogURLParameter(String name, LogURLParameterType type,
            Object defaultValue, boolean optional, Object[] possibleValues) {
        if ((name == null) || (type == null)) {
            throw new IllegalArgumentException(
                    "'name' and 'type' shall not be null");
        }
        if (type == LogURLParameterType.ENUM && possibleValues == null) {
            throw new IllegalArgumentException(
                    "'possibleValues' shall not be null for ENUM parameter");
        }
        if (type != LogURLParameterType.ENUM && possibleValues != null) {
            throw new IllegalArgumentException(
                    "'possibleValues' shall be null for non ENUM parameter");
        }
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
        this.optional = optional;
        if (defaultValue != null) {
            validateValue(defaultValue);
        }
        if (possibleValues != null) {
            this.possibleValues = new Object[possibleValues.length];
            System.arraycopy(possibleValues, 0, this.possibleValues, 0,
                    possibleValues.length);
        } else {
            this.possibleValues = null;
        }
    }

    /**
     * Copy method.
     */
    @Override
    public Object clone() {
        LogURLParameter logURLParameter = new LogURLParameter(name, type,
                defaultValue, optional, possibleValues);
        logURLParameter.value = value;
        logURLParameter.tooltip = tooltip;
        logURLParameter.usedForConnection = usedForConnection;
        return logURLParameter;
    }

    /**
     * @return the parameter name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the parameter value
     */
    public Object getValue() {
        return this.value;
    }

    /**
     * Set the parameter value.
     * 
     * @param value the new value
     */
    public void setValue(Object value) {
        validateValue(value);
        this.value = value;
    }

    /**
     * @return the default value
     */
    public Object getDefaultValue() {
        return defaultValue;
    }

    /**
     * Sets the default value.
     * 
     * @param defaultValue
     * @throws IllegalArgumentException if the default value does not correspond
     *             to the expected type
     */
    public void setDefaultValue(Object defaultValue) {
        validateValue(defaultValue);
        this.defaultValue = defaultValue;
    }

    /**
     * @return the parameter type
     */
    public LogURLParameterType getType() {
        return type;
    }

    /**
     * @return true if this parameter is optional
     */
    public boolean isOptional() {
        return optional;
    }

    /**
     * Sets the parameter status.
     * 
     * @param optional true to indicate that this is an optional parameter
     */
    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    /**
     * Validates the given value against this parameter's type.
     */
    private void validateValue(Object value) {
        if (value == null && type != LogURLParameterType.ENUM) {
            return;
        }
        if (type == LogURLParameterType.BOOLEAN) {
            if (!(value instanceof Boolean)) {
                throw new IllegalArgumentException("non-boolean value ("
                        + value.getClass().getName()
                        + ") specified for boolean parameter");
            }
        } else if (type == LogURLParameterType.INTEGER) {
            if (!(value instanceof Integer)) {
                throw new IllegalArgumentException("non-integer value ("
                        + value.getClass().getName()
                        + ") specified for integer parameter");
            }
        } else if (type == LogURLParameterType.ENUM) {
            if (value == null && !optional) {
                throw new IllegalArgumentException(
                        "null value specified for enum parameter");
            }
        } else {
            if (!(value instanceof String)) {
                throw new IllegalArgumentException("non-string value ("
                        + value.getClass().getName()
                        + ") specified for string parameter");
            }
        }
    }

    /**
     * @return the tooltip of this parameter
     */
    public String getTooltip() {
        return tooltip;
    }

    /**
     * Sets an optional short description for this parameter.
     * 
     * @param tooltip
     */
    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * @return the possible values for this parameter (when enumerated values
     *         are available)
     */
    public Object[] getPossibleValues() {
        return possibleValues;
    }

    /**
     * Returns a flag indicating if this LogURLParameter is used when attempting
     * to start the connection.
     */
    public boolean isUsedForConnection() {
        return usedForConnection;
    }

    /**
     * Set a flag indicating if this LogURLParameter is used when attempting to
     * start the connection.
     */
    public void setUsedForConnection(boolean usedForConnection) {
        this.usedForConnection = usedForConnection;
    }
}
