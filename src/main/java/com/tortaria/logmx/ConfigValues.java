package com.tortaria.logmx;

import java.awt.Color;
import java.awt.Rectangle;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.log.AppLogger;
import unnamed.Bundleable;
import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonObject;
import unnamed.MainWindow;

/**
 * <p>
 * Utility methods used to read configuration values.
 * </p>
 * 
 */
public abstract class ConfigValues {

    // #region STATIC FIELD
    // ############

    /** Separator between list values. */
    public static final String LIST_SEPARATOR = String.valueOf(';');
    
    /** Pattern for a color. [red,green,blue] */
    private static final Pattern COLOR_PATTERN = 
            Pattern.compile(
                    "\\[" + // [
                    "(\\d+),"  + // RED
                    "(\\d+),"  + // GREEN
                    "(\\d+)"   + // Blue
                    "\\]"); // ]
    
    /** Pattern for a rectangle [x,y,witdh,height]. */
    private static final Pattern RECTANGLE_PATTERN = 
            Pattern.compile("\\["+ // [
                            "([+-]?\\d+),"+ // x
                            "([+-]?\\d+),"+ // y
                            "([+-]?\\d+),"+ // width
                            "([+-]?\\d+)"+  // height
                            "\\]"); // ]
    
    /** Application logger. */
    private static final AppLogger LOGGER = AppLogger.getLogger("OU");
    
    // #region STATIC FIELD ############
    // #endregion
    // ############################################

    // #region STATIC METHODS
    // ################

    /**
     * Parse a string as a list of integer values.
     * 
     * @param value A string with integer values separated by ;
     * @return The parsed integers.
     */
    public static final List<Integer> parseIntegers(final String value) 
    {
        List<Integer> result = new ArrayList<Integer>();
        
        if ((value != null) && (value.length() != 0))
        {
            List<String> strings = splitEscaped(value);
            
            for (String s : strings)
                result.add(Integer.parseInt(s, 10));
        }

        return result;
    }

    /**
     * Join a list of integer values in a string with integers separated by semicolon.
     * 
     * @param value A list of integer values.
     * @return A string with the integer values separated by semicolon.
     */
    public static final String joinIntegers(final List<Integer> value) 
    {
        return escapeAndJoin(value);
    }
    
    /**
     * Join collection items into a string where the ';' character is escaped by
     * '\' and the '\' character is doubled.
     * 
     * @param col A collection.
     * @return A string.
     */
    public static final String escapeAndJoin(Collection<?> col) 
    {
        if(col == null)
            return "";

        StringBuilder sb = new StringBuilder();
        Iterator<?> it = col.iterator();
        
        while(it.hasNext())
        {
            Object obj = it.next();

            if (obj != null) 
            {
                String val = obj.toString();
                
                for(char c : val.toCharArray()) 
                {
                    if(c == ';')
                        sb.append('\\').append(';');
                    else if(c == '\\')
                        sb.append('\\').append('\\');
                    else
                        sb.append(c);
                }

                // Separator not required for last value.
                if (it.hasNext())
                    sb.append(';');
            }
        }
        
        return sb.toString();
    }

    /**
     * Split string value into a list of strings separated by ';', escaped
     * ';' characters being kept inside values.
     * 
     * @param value A string with values separated by semicolon and escaped
     *        semicolon.
     * @return A list with parsed not-escaped values.
     */
    public static final List<String> splitEscaped(final String value) 
    {
        List<String> res = new ArrayList<String>();
        StringBuilder sb = new StringBuilder(50);

        if ((value != null) && (value.length() != 0))
        {
            boolean escaped = false;
            
            for(char c : value.toCharArray()) 
            {
                if(c == ';')
                {
                    if(!escaped)
                    {
                        // Value end
                        res.add(sb.toString());
                        sb.setLength(0);
                    }
                    else
                        // Append un-escaped ';'
                        sb.setCharAt(sb.length()-1, ';');
                }
                else if(c == '\\')
                {
                    if(!escaped)
                        // Escape character
                        sb.append('\\');
                }
                else
                    // Standard value
                    sb.append(c);

                escaped = !escaped && c == '\\';
            }

            res.add(sb.toString());
        }

        return res;
    }

    /**
     * Join a list of values by replacing occurrences of a given separator with
     * another string.
     * 
     * @param col The collection to join.
     * @param separator The character used as separator between values.
     * @param rep String used to replace separator occurrences in values.
     * 
     * @return A string with values separated by the given separator. 
     */
    public static final String joinReplacing(Collection<?> col, String separator, String rep)
    {
        StringBuilder sb = new StringBuilder();
        Iterator<?> it = col.iterator();
        
        while(it.hasNext())
        {
            Object obj = it.next();
            
            if (obj != null) 
            {
                sb.append(obj.toString().replaceAll("\\Q"+separator+"\\E", rep));
                
                if (it.hasNext())
                    sb.append(separator);
            }
        }
        
        return sb.toString();
    }

    /**
     * Join all values separated by ; into a string.
     * 
     * @param col The collection to join.
     * 
     * @return A string with values separated by ;
     */
    public static final String joinSemicolon(Collection<?> col)
    {
        return ConfigValues.joinReplacing(col, ConfigValues.LIST_SEPARATOR, "/@/@/");
    }
    
    /**
     * Split string value into a list of strings separated by ';'.
     * 
     * @param value A string with values separated by semicolon.
     * @return A list with parsed values.
     */
    public static final List<String> splitSemicolon(final String value)
    {
        return ConfigValues.splitWithPlaceholder(value, ConfigValues.LIST_SEPARATOR, "/@/@/");
    }

    /**
     * Split string value into a list of strings separated by ';' haven't already
     * been unescaped.
     * 
     * @param value A string with values separated by un-escaped semicolon.
     * @return A list with parsed values.
     */
    public static final List<String> splitUnescaped(String value) 
    {
        if(value != null)
            value = value.replaceAll("\\Q/@/@/\\E", "\\\\" + ConfigValues.LIST_SEPARATOR);

        return ConfigValues.splitEscaped(value);
    }

    /**
     * Split a string by a given separator and replace placeholders with another string.
     * 
     * @param value The string to split.
     * @param separator The character used as separator between values.
     * @param ph String replacing separator occurrences in values.
     * 
     * @return A list of values, placeholders being replaced by the separator. 
     */
    public static final List<String> splitWithPlaceholder(String value, String separator, String ph)
    {
        List<String> result;
        
        if ((value != null) && (value.length() != 0))
        {
            List<String> strings = AppUtils.splitByRegex(value, separator);
            result = strings;
            
            // Restore separator occurrences from placeholders.
            for (int i=0; i<strings.size(); i++)
                result.set(i, strings.get(i).replaceAll("\\Q"+ph+"\\E", separator));
        }
        else
            result = new ArrayList<String>();

        return result;
    }

    /**
     * Format a map as a string. 
     * 
     * @param map A map of string keys with string values.
     * @return A string.
     */
    public static final String mapToString(final Map<String, String> map)
    {
        List<String> strings = new ArrayList<String>(map.size() << 1);
        String value;
        
        for (Map.Entry<String, String> entry : map.entrySet())
        {
            value = entry.getValue();

            strings.add(entry.getKey());
            strings.add((value == null ? "<None>" : value));
        }

        return joinSemicolon(strings);
    }

    /**
     * Format a map, which keys are strings, as a string. 
     * 
     * @param map A map of string keys with any values.
     * @return A string.
     */
    public static final String mapValuesToString(final Map<String, ? extends Object> map)
    {
        List<String> strings = new ArrayList<String>(map.size() << 1);
        Object value;
        
        for (Map.Entry<String, ? extends Object> entry : map.entrySet())
        {
            value = entry.getValue();

            strings.add(entry.getKey());
            strings.add((value == null ? "<None>" : value.toString()));
        }

        return escapeAndJoin(strings);
    }
    
    /**
     * Parse a map.
     * 
     * @param value The string with map values separated by semicolon. An entry
     *            is as follows: <pre>key;&lt;toStringValue&gt;;</pre>.
     * 
     * @return A new map parsed from the given value string.
     */
    public static final Map<String, String> parseMap(final String value) 
    {
        List<String> strings = splitSemicolon(value);
        Map<String, String> map = new HashMap<String, String>(strings.size() / 2);

        for (int i=0; i<strings.size(); i+=2)
            map.put(strings.get(i), strings.get(i+1)); 
            
        return map;
    }

    /**
     * Parse a map so as to keep keys and values order.
     * 
     * @param value The string with map values separated by semicolon. An entry
     *            is as follows: <pre>key;&lt;toStringValue&gt;;</pre>.
     * 
     * @return A new map parsed from the given value string.
     */
    public static final Map<String, String> parseOrderedMap(final String value) 
    {
        List<String> strings = splitEscaped(value);
        Map<String, String> map = new LinkedHashMap<>(strings.size() / 2);
    
        try
        {
            for (int i=0; i<strings.size(); i+=2)
                map.put(strings.get(i), strings.get(i+1));
        }
        catch (Exception ex)
        {
            String msg = new StringBuilder()
                .append("Invalid map \"").append(value).append("\".")
                .toString();
            
            LOGGER.logException(msg, ex);
            DialogUtils.showError(msg, MainWindow.getInstance());
        }

        // Return ordered map.
        return map;
    }
    
    /**
     * Parse a color.
     * 
     * @param value The string to parse.
     * @param option The level name.
     * @return A color.
     */
    public static final Color parseColor(final String value, final String option) 
    {
        // Default value
        Color res = null;
        
        // Try to parse.
        Matcher m;
        
        if ((m = COLOR_PATTERN.matcher(value)).matches())
        {
            try
            {
                int r = Integer.parseInt(m.group(1));
                int g = Integer.parseInt(m.group(2));
                int b = Integer.parseInt(m.group(3));
                
                res = new Color(r, g, b);
            }
            catch (Exception ex)
            {
                // Invalid value.
                res = null;
            }
        }
        
        // Invalid color.
        if (res == null)
        {
            StringBuilder msg = new StringBuilder()
                .append("Invalid color found in \"")
                .append(AppConfig.getConfigFilePath()).append("\" for level \"")
                .append(option).append("\" : expected color in format \"")
                .append(COLOR_PATTERN.pattern())
                .append("\"\n\n=> Using white color for this level");
                
            DialogUtils.showError(msg.toString(), MainWindow.getInstance());
            
            res = Color.WHITE;
        }
        
        return res;
    }

    /**
     * Format a color.
     * 
     * @param value The color to format.
     * @param option The level name.
     * @return A color represented as a string.
     */
    public static final String formatColor(Color value, String option) 
    {
        while (value == null)
        {
            String msg = "No color for level \""+option+"\", using white as default color.";
            DialogUtils.showWarning(msg, MainWindow.getInstance());

            value = Color.WHITE;
        }
        
        return "[" + value.getRed() + "," + value.getGreen() + "," + value.getBlue() + "]";
    }
    
    /**
     * Parse a rectangle.
     * 
     * @param value The string to parse.
     * @return A rectangle.
     */
    public static final Rectangle parseRectangle(final String value) 
    {
        if (value == null)
            return null;
        
        Rectangle result = null;
        
        Matcher m;
        if ((m = RECTANGLE_PATTERN.matcher(value)).matches())
        {
            try
            {
                int x = Integer.parseInt(m.group(1));
                int y = Integer.parseInt(m.group(2));
                int w = Integer.parseInt(m.group(3));
                int h = Integer.parseInt(m.group(4));

                result = new Rectangle(x, y, w, h);
            }
            catch (Exception ex)
            {
                // Invalid rectangle.
                result = null;
            }
        }

        return result;
    }

    /**
     * Format a rectangle.
     * 
     * @param value The rectangle to format.
     * @return A rectangle string.
     */
    public static final String formatRectangle(Rectangle value) 
    {
        if (value == null)
            return null;
        
        return "[" + value.x + "," + value.y + "," + value.width + "," + value.height + "]";
    }
    
    /**
     * Change version ID as displayed by user to a number corresponding to the
     * version ID so that it can be compared to other version IDs.
     * 
     * <pre>
     * versionToInt("x.y.z") ==>
     *   1000*1000*Integer.parseInt(x) +
     *   1000*Integer.parseInt(y) +
     *   Integer.parseInt(z)
     * </pre>
     * 
     * @param v The version to parse.
     * @return A number.
     */
    public static final int versionToInt(final String v) 
    {
        // Delete all characters except digits and dots.
        final String vc = v.replaceAll("[^.0-9]", "");
        Pattern pattern = Pattern.compile("^(\\d+)\\.(\\d+)\\.(\\d+)$");
        Matcher m;
        
        if (!(m = pattern.matcher(vc)).matches())
        {
            String msg = "Invalid LogMX version: \""+vc+"\"";
            DialogUtils.showWarning(msg, MainWindow.getInstance());
            
            return 0;
        }
        else
        {
            final int[] items = new int[3];
            
            for (int i=0; i<items.length; i++)
                items[i] = Integer.parseInt(m.group(i+1), 10);

            final DecimalFormat df = new DecimalFormat("000");
            final StringBuffer buf = new StringBuffer(9);

            for (int i=0; i<items.length; i++)
                buf.append(df.format(items[i]));

            return Integer.parseInt(buf.toString(), 10);
        }
    }
    
    /**
     * Get version ID from a number.
     * 
     * @param v The version number.
     * @return A version display name.
     */
    public static final String intToVersion(final int v)
    {
        String vers = "(unknown version)";

        if (v>=1000000 && v<=999999999)
        {
            final String s = Integer.toString(v);
            final String x = s.substring(0, s.length()-6);
            final String y = s.substring(s.length()-6, s.length()-3);
            final String z = s.substring(s.length()-3);
            
            final int xi = Integer.parseInt(x, 10);
            final int yi = Integer.parseInt(y, 10);
            final int zi = Integer.parseInt(z, 10);

            vers = "v" + Integer.toString(xi) + '.' + Integer.toString(yi) + '.' + Integer.toString(zi);
        }
        
        return vers;
    }

    /**
     * Convert a Locale to a human-readable string.
     * 
     * @param locale The locale.
     * @return A string corresponding to the locale.
     */
    public static String localeToString(Locale locale)
    {
        if (locale == null)
            return "";
        
        StringBuilder sb = new StringBuilder(10);
        String value;
        
        sb.append(locale.getLanguage());
        
        if ((value = locale.getCountry()) != null && (value.trim().length() != 0))
            sb.append("_").append(value);

        if ((value = locale.getVariant()) != null && (value.trim().length() != 0))
            sb.append("_").append(value);
        
        return sb.toString();
    }
    
    /**
     * Convert a String to a locale.
     * <p>
     * The locale string can be: <li>fr <li>fr_FR <li>fr_FR_WIN
     * 
     * @param value The string value.
     * @return A locale.
     */
    public static Locale parseLocale(String value)
    {
        if (value == null)
            return Locale.getDefault();

        Locale result;
        String[] parts = value.split("_");
        
        if (parts.length == 1)
            result = new Locale(parts[0]);
        else if (parts.length == 2)
            result = new Locale(parts[0], parts[1]);
        else if (parts.length >= 3)
            result = new Locale(parts[0], parts[1], parts[2]);
        else
        {
            String msg = 
                    "Invalid locale \"" + value + "\" found in configuration file.\n"+
                    "Using default locale.";
                
            DialogUtils.showWarning(msg, MainWindow.getInstance());
            
            result = Locale.getDefault();
        }
        
        return result;
    }
    
    /**
     * Build a JSON array from given bundleable items. 
     * 
     * @param listBundleable The list of bundleable items.
     * @return A JSON array of bundleable items.
     */
    public static final JsonArray toJsonArray(List<? extends Bundleable> listBundleable)
    {
        JsonArray arr = new JsonArray();
        
        if (listBundleable != null)
            for (Bundleable item : listBundleable)
                arr.put(item.toBundle());
        
        return arr;
    }
    
    /**
     * Build a JSON array from given strings. 
     * 
     * @param list The strings.
     * @return A JSON array of strings.
     */
    public static final JsonArray stringsToJsonArray(List<String> list)
    {
        JsonArray arr = new JsonArray();
        
        if (list != null)
            for (String item : list)
                arr.put(item);
        
        return arr;
    }

    /**
     * Build a list of objects from given JSON array, requiring all 
     * array items to be objects (JSON strings are not valid JSON objects). 
     * 
     * @param jsonArr The JSON array (may be null).
     * @return A list of the JSON array objects, the list can be empty but not null.
     * @throws JsonException if one of the array items is not an object.
     */
    public static final List<JsonObject> jsonArrayToObjects(JsonArray jsonArr) 
            throws JsonException
    {
        if (jsonArr == null)
            return new ArrayList<JsonObject>();
        
        Object obj;
        final List<JsonObject> result = new ArrayList<JsonObject>(jsonArr.length());
        
        for (int i=0; i<jsonArr.length(); i++)
        {
            if ((obj = jsonArr.get(i)) instanceof JsonObject)
                result.add((JsonObject)obj);
            else
                throw new JsonException(
                        new StringBuilder("JSONArray[").
                            append(i).
                            append("] is not a JSONObject.").toString());
        }
        
        return result;
    }
    
    /**
     * Build a list of strings from given JSON array, requiring all array items 
     * to be strings (JSON objects are not valid JSON strings). 
     * 
     * @param jsonArr The JSON array (may be null).
     * @return A list of the JSON array string objects, the list can be empty 
     *         but not null.
     * @throws JsonException if one of the array items is not a string.
     */
    public static final List<String> jsonArrayToStrings(JsonArray jsonArr)
            throws JsonException
    {
        if (jsonArr == null)
            return new ArrayList<String>();
        
        Object obj;
        final List<String> result = new ArrayList<String>(jsonArr.length());
        
        for (int i=0; i<jsonArr.length(); i++)
        {
            if ((obj = jsonArr.get(i)) instanceof String)
                result.add((String)obj);
            else
                throw new JsonException(
                        new StringBuilder("JSONArray[").
                            append(i).
                            append("] not a string.").toString());
        }
        
        return result;
    }
    
    /**
     * Replace null value by the empty string.
     * 
     * @param str The string value.
     * @return Returns empty string if the given string is null, otherwise the 
     *         given string itself.
     */
    public static final String emptyIfNull(final String str)
    {
        return (str == null) ? "" : str;
    }

    // #region STATIC METHODS ################
    // #endregion
}
