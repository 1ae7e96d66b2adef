package com.tortaria.logmx.business;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * This class allows representing a URL that can be used to connect to a log
 * source. An URL is composed of parameters identified by their names. For
 * more details, see {@link LogURLParameterType}.<br/>
 * <b>IMPORTANT</b>: <br/>
 * <ul>
 * <li>parameter names are case sensitive</li>
 * <li>The order of parameters will be kept when they are added. For instance,
 * {@link #getParameters()} will keep this order</li>
 * </ul>
 */
public class LogURL {

    private LinkedHashMap<String, LogURLParameter> parameters = new LinkedHashMap<String, LogURLParameter>();

    /**
     * Adds a parameter in this URL, replacing any parameter with the same
     * name.
     * 
     * @param parameter a parameter
     */
    public void addParameter(LogURLParameter parameter) {
        parameters.put(parameter.getName(), parameter);
    }

    /**
     * Returns the parameter whose name is the given value, or null if there is
     * none. The returned object is the one registered in this URL, so changing
     * it changes this URL.
     * 
     * @param parameterName a parameter name
     */
    public LogURLParameter getParameter(String parameterName) {
        return parameters.get(parameterName);
    }

    /**
     * Removes the parameter of the given name.
     * 
     * @param parameterName the name of the parameter to remove.
     * @return the removed parameter, or null if it does not exist in this URL
     */
    public LogURLParameter removeParameter(String parameterName) {
        return parameters.remove(parameterName);
    }

    /**
     * Returns the URL size.
     * 
     * @return the number of parameters in the URL.
     */
    public int getSize() {
        return parameters.size();
    }

    /**
     * Returns the list of parameters in this URL.<br/>
     * <b>IMPORTANT</b>:<br/>
     * The order of parameters will be kept when they are added. For instance,
     * if LogURLParameter objects are added in this order:
     * <ul>
     * <li>FOO</li>
     * <li>BAR</li>
     * <li>TOTO</li>
     * <li>TITI</li>
     * </ul>
     * Then, the list of parameters in this method will be:
     * <ul>
     * <li>FOO</li>
     * <li>BAR</li>
     * <li>TOTO</li>
     * <li>TITI</li>
     * </ul>
     * 
     * @return the list of parameters in this URL.
     */
    public List<LogURLParameter> getParameters() {
        return new ArrayList<LogURLParameter>(parameters.values());
    }

    /**
     * Returns a copy of this LogURL.
     */
    @Override
    public Object clone() {
        LogURL result = new LogURL();
        for (LogURLParameter parameter : parameters.values()) {
            LogURLParameter copiedParameter = (LogURLParameter) parameter
                    .clone();
            result.addParameter(copiedParameter);
        }
        return result;
    }

}
