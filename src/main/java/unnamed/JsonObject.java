package unnamed;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A JSON object: named values kept in the order they were put. Values are strings, numbers,
 * booleans, null, {@link JsonObject}s, {@link JsonArray}s, or any other object, written as the
 * JSON string of its name (enum) or of its text (other objects).
 */
public final class JsonObject
{
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	/**
	 * Puts a value under the given key, replacing any value already there.
	 *
	 * @param key the key
	 * @param value the value (may be null)
	 * @return this object
	 */
	public final JsonObject put(String key, Object value)
	{
		if(key == null)
		{
			throw new JsonException("Null key.");
		}
		values.put(key, value);
		return this;
	}

	/**
	 * @param key the key
	 * @return <code>true</code> if a value (even null) is stored under this key
	 */
	public final boolean has(String key)
	{
		return values.containsKey(key);
	}

	/**
	 * @return the keys, in the order they were put
	 */
	public final Set<String> keys()
	{
		return values.keySet();
	}

	/**
	 * @param key the key
	 * @return the string stored under this key (an enum gives its name, any other value its text),
	 *         or <code>null</code> if there is none
	 */
	public final String getString(String key)
	{
		Object value = values.get(key);
		if(value == null)
		{
			return null;
		}
		if(value instanceof Enum)
		{
			return ((Enum<?>)value).name();
		}
		return value.toString();
	}

	/**
	 * @param key the key
	 * @return the int stored under this key
	 * @throws JsonException if there is no value or the value is not a number
	 */
	public final int getInt(String key)
	{
		Object value = require(key);
		if(value instanceof Number)
		{
			return ((Number)value).intValue();
		}
		if(value instanceof String)
		{
			try
			{
				return (int)Double.parseDouble((String)value);
			}
			catch(NumberFormatException nfe)
			{
				// Reported below
			}
		}
		throw new JsonException("JSONObject[" + JsonObject.quote(key) + "] is not a number.");
	}

	/**
	 * @param key the key
	 * @return the boolean stored under this key
	 * @throws JsonException if there is no value or the value is not a boolean
	 */
	public final boolean getBoolean(String key)
	{
		Object value = require(key);
		if(value instanceof Boolean)
		{
			return ((Boolean)value).booleanValue();
		}
		if("true".equalsIgnoreCase(String.valueOf(value)))
		{
			return true;
		}
		if("false".equalsIgnoreCase(String.valueOf(value)))
		{
			return false;
		}
		throw new JsonException("JSONObject[" + JsonObject.quote(key) + "] is not a Boolean.");
	}

	/**
	 * @param key the key
	 * @return the object stored under this key, or <code>null</code> if there is none
	 * @throws JsonException if the value is not a JSON object
	 */
	public final JsonObject getObject(String key)
	{
		Object value = values.get(key);
		if((value == null) || (value instanceof JsonObject))
		{
			return (JsonObject)value;
		}
		throw new JsonException("JSONObject[" + JsonObject.quote(key) + "] is not a JSONObject.");
	}

	/**
	 * @param key the key
	 * @return the array stored under this key, or <code>null</code> if there is none
	 * @throws JsonException if the value is not a JSON array
	 */
	public final JsonArray getArray(String key)
	{
		Object value = values.get(key);
		if((value == null) || (value instanceof JsonArray))
		{
			return (JsonArray)value;
		}
		throw new JsonException("JSONObject[" + JsonObject.quote(key) + "] is not a JSONArray.");
	}

	private Object require(String key)
	{
		Object value = values.get(key);
		if(value == null)
		{
			throw new JsonException("JSONObject[" + JsonObject.quote(key) + "] not found.");
		}
		return value;
	}

	/**
	 * Writes this object as JSON text.
	 *
	 * @param writer the writer
	 * @param indentFactor the number of spaces added for each nesting level (0: all on one line)
	 * @param indent the indentation of this object
	 * @throws IOException on write error
	 */
	public final void writeTo(Writer writer, int indentFactor, int indent)
		throws IOException
	{
		writer.write('{');
		boolean first = true;
		int newIndent = indent + indentFactor;
		for(Map.Entry<String, Object> entry : values.entrySet())
		{
			if(!first)
			{
				writer.write(',');
			}
			first = false;
			if(indentFactor > 0)
			{
				writer.write('\n');
				JsonObject.indent(writer, newIndent);
			}
			writer.write(JsonObject.quote(entry.getKey()));
			writer.write(':');
			if(indentFactor > 0)
			{
				writer.write(' ');
			}
			JsonObject.writeValue(writer, entry.getValue(), indentFactor, newIndent);
		}
		if((indentFactor > 0) && !first)
		{
			writer.write('\n');
			JsonObject.indent(writer, indent);
		}
		writer.write('}');
	}

	/**
	 * @return this object as JSON text on one line
	 */
	@Override
	public final String toString()
	{
		return text(this);
	}

	/*
	 * Any value as JSON text on one line.
	 */
	static final String text(Object value)
	{
		StringWriter writer = new StringWriter();
		try
		{
			writeValue(writer, value, 0, 0);
		}
		catch(IOException ioe)
		{
			throw new JsonException(ioe.getMessage(), ioe);
		}
		return writer.toString();
	}

	/*
	 * Write any value as JSON.
	 */
	static final void writeValue(Writer writer, Object value, int indentFactor, int indent)
		throws IOException
	{
		if(value == null)
		{
			writer.write("null");
		}
		else if(value instanceof JsonObject)
		{
			((JsonObject)value).writeTo(writer, indentFactor, indent);
		}
		else if(value instanceof JsonArray)
		{
			((JsonArray)value).writeTo(writer, indentFactor, indent);
		}
		else if(value instanceof Boolean)
		{
			writer.write(value.toString());
		}
		else if(value instanceof Number)
		{
			if(((value instanceof Double) && (((Double)value).isNaN() || ((Double)value).isInfinite()))
				|| ((value instanceof Float) && (((Float)value).isNaN() || ((Float)value).isInfinite())))
			{
				throw new JsonException("JSON does not allow non-finite numbers.");
			}
			writer.write(value.toString());
		}
		else if(value instanceof Enum)
		{
			writer.write(JsonObject.quote(((Enum<?>)value).name()));
		}
		else
		{
			writer.write(JsonObject.quote(value.toString()));
		}
	}

	/*
	 * Quote a string as a JSON string.
	 */
	static final String quote(String string)
	{
		StringBuilder sb = new StringBuilder(string.length() + 2);
		sb.append('"');
		for(int i = 0, n = string.length(); i < n; i++)
		{
			char c = string.charAt(i);
			switch(c)
			{
				case '"':
					sb.append("\\\"");
					break;
				case '\\':
					sb.append("\\\\");
					break;
				case '\b':
					sb.append("\\b");
					break;
				case '\f':
					sb.append("\\f");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				case '\t':
					sb.append("\\t");
					break;
				default:
					if((c < ' ') || ((c >= '\u2028') && (c <= '\u2029')))
					{
						String hex = Integer.toHexString(c);
						sb.append("\\u");
						for(int j = hex.length(); j < 4; j++)
						{
							sb.append('0');
						}
						sb.append(hex);
					}
					else
					{
						sb.append(c);
					}
			}
		}
		sb.append('"');
		return sb.toString();
	}

	static final void indent(Writer writer, int indent)
		throws IOException
	{
		for(int i = 0; i < indent; i++)
		{
			writer.write(' ');
		}
	}
}
