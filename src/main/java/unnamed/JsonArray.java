package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array: an ordered list of values (see {@link JsonObject} for the kinds of value).
 */
public final class JsonArray
{
	private final List<Object> values = new ArrayList<Object>();

	/**
	 * Appends a value at the end of this array.
	 *
	 * @param value the value (may be null)
	 * @return this array
	 */
	public final JsonArray put(Object value)
	{
		values.add(value);
		return this;
	}

	/**
	 * @param index the index
	 * @return the value at this index
	 * @throws JsonException if the index is out of range
	 */
	public final Object get(int index)
	{
		if((index < 0) || (index >= values.size()))
		{
			throw new JsonException("JSONArray[" + index + "] not found.");
		}
		return values.get(index);
	}

	/**
	 * @return the number of values
	 */
	public final int length()
	{
		return values.size();
	}

	/**
	 * Writes this array as JSON text.
	 *
	 * @param writer the writer
	 * @param indentFactor the number of spaces added for each nesting level (0: all on one line)
	 * @param indent the indentation of this array
	 * @throws IOException on write error
	 */
	public final void writeTo(Writer writer, int indentFactor, int indent)
		throws IOException
	{
		writer.write('[');
		int newIndent = indent + indentFactor;
		for(int i = 0, n = values.size(); i < n; i++)
		{
			if(i != 0)
			{
				writer.write(',');
			}
			if(indentFactor > 0)
			{
				writer.write('\n');
				JsonObject.indent(writer, newIndent);
			}
			JsonObject.writeValue(writer, values.get(i), indentFactor, newIndent);
		}
		if((indentFactor > 0) && (values.size() != 0))
		{
			writer.write('\n');
			JsonObject.indent(writer, indent);
		}
		writer.write(']');
	}

	/**
	 * @return this array as JSON text on one line
	 */
	@Override
	public final String toString()
	{
		return JsonObject.text(this);
	}
}
