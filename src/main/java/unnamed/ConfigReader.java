/*
 * Parses JSON text one character at a time from a Reader: read skips whitespace and dispatches on
 * the first character to the object, array or string readers, or pushes it back for readLiteral to
 * handle true, false, null and numbers. The object and array readers call read recursively for
 * each member value. Every character goes through next, which first returns the single pushed-back
 * character stored by back, if any. It counts characters taken from the reader in position, so
 * error messages report where parsing stopped.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads JSON text from a reader: {@link #read()} gives the next value, as a {@link JsonObject},
 * {@link JsonArray}, String, Boolean, Number (Integer, Long or Double) or <code>null</code>.
 */
public final class ConfigReader
{
	private final Reader reader;
	/**
	 * The value -2 marks an empty slot because -1 (end of input) is a real value that back can
	 * store when readLiteral stops at the end of the text.
	 */
	private int pushedBack = -2; // -2: none
	/**
	 * Counts only characters taken from the reader, not pushed-back ones delivered again; error
	 * appends it to every message.
	 */
	private long position = 0;

	/**
	 * @param reader the reader of the JSON text
	 */
	public ConfigReader(Reader reader)
	{
		this.reader = reader;
	}

	/**
	 * Reads the next JSON value.
	 *
	 * @return the value
	 * @throws JsonException if the text is not valid JSON or cannot be read
	 */
	public final Object read()
	{
		int c = nextClean();
		switch(c)
		{
			case '{':
				return readObject();
			case '[':
				return readArray();
			case '"':
				return readString();
			case -1:
				throw error("End of input, a JSON value was expected");
			default:
				// Pushed back so that readLiteral's loop starts with the literal's first
				// character.
				back(c);
				return readLiteral();
		}
	}

	private JsonObject readObject()
	{
		JsonObject obj = new JsonObject();
		// An empty object is accepted here; after that each turn of the loop needs a quoted key, a
		// ':', a value, then ',' or '}'. A trailing comma before '}' therefore fails the key
		// check.
		int c = nextClean();
		if(c == '}')
		{
			return obj;
		}
		while(true)
		{
			if(c != '"')
			{
				throw error("A JSON object key must be a string");
			}
			String key = readString();
			if(nextClean() != ':')
			{
				throw error("Expected a ':' after a key");
			}
			obj.put(key, read());
			c = nextClean();
			if(c == '}')
			{
				return obj;
			}
			if(c != ',')
			{
				throw error("Expected a ',' or '}'");
			}
			c = nextClean();
		}
	}

	private JsonArray readArray()
	{
		JsonArray array = new JsonArray();
		int c = nextClean();
		if(c == ']')
		{
			return array;
		}
		// The first character of the first value is pushed back because read reads it again. A
		// trailing comma, as in [1,], sends ']' to readLiteral, which throws "Missing value".
		back(c);
		while(true)
		{
			array.put(read());
			c = nextClean();
			if(c == ']')
			{
				return array;
			}
			if(c != ',')
			{
				throw error("Expected a ',' or ']'");
			}
		}
	}

	/*
	 * Read a string, the opening quote being already read.
	 */
	private String readString()
	{
		StringBuilder sb = new StringBuilder();
		while(true)
		{
			int c = next();
			switch(c)
			{
				// A raw line break or the end of input inside quotes ends the string with an
				// error, so a string must close on the line it opened.
				case -1:
				case '\n':
				case '\r':
					throw error("Unterminated string");
				case '"':
					return sb.toString();
				case '\\':
					c = next();
					switch(c)
					{
						case 'b':
							sb.append('\b');
							break;
						case 't':
							sb.append('\t');
							break;
						case 'n':
							sb.append('\n');
							break;
						case 'f':
							sb.append('\f');
							break;
						case 'r':
							sb.append('\r');
							break;
						case 'u':
							char[] hex = new char[4];
							for(int i = 0; i < 4; i++)
							{
								int h = next();
								if(h == -1)
								{
									throw error("Unterminated string");
								}
								hex[i] = (char)h;
							}
							try
							{
								sb.append((char)Integer.parseInt(new String(hex), 16));
							}
							catch(NumberFormatException nfe)
							{
								throw error("Illegal escape \\u" + new String(hex));
							}
							break;
						case '"':
						// Besides the standard JSON escapes, \' is also accepted.
						case '\'':
						case '\\':
						case '/':
							sb.append((char)c);
							break;
						default:
							throw error("Illegal escape");
					}
					break;
				default:
					sb.append((char)c);
			}
		}
	}

	/*
	 * Read true, false, null or a number.
	 */
	private Object readLiteral()
	{
		StringBuilder sb = new StringBuilder();
		int c;
		// Collects characters until end of input, whitespace or one of the listed delimiters. For
		// example, 12} stops at '}', which is then pushed back for the caller.
		while(((c = next()) != -1) && (",:]}/\\\"[{;=#".indexOf(c) < 0) && !Character.isWhitespace(c))
		{
			sb.append((char)c);
		}
		// The stopping character is pushed back even when it is -1, so the caller's next nextClean
		// sees it.
		back(c);
		String text = sb.toString();
		if(text.length() == 0)
		{
			throw error("Missing value");
		}
		if("true".equals(text))
		{
			return Boolean.TRUE;
		}
		if("false".equals(text))
		{
			return Boolean.FALSE;
		}
		if("null".equals(text))
		{
			return null;
		}
		try
		{
			// Example: "42" gives Integer 42, "3000000000" is outside the int range and gives a
			// Long, and "1.5" or "1e3" gives Double 1.5 or 1000.0. Text that fails to parse is
			// reported as an invalid value.
			if((text.indexOf('.') < 0) && (text.indexOf('e') < 0) && (text.indexOf('E') < 0))
			{
				long l = Long.parseLong(text);
				if((l >= Integer.MIN_VALUE) && (l <= Integer.MAX_VALUE))
				{
					return Integer.valueOf((int)l);
				}
				return Long.valueOf(l);
			}
			return Double.valueOf(text);
		}
		catch(NumberFormatException nfe)
		{
			throw error("Invalid value \"" + text + "\"");
		}
	}

	private int next()
	{
		// Only one character can be held back; a second call to back overwrites the first.
		if(pushedBack != -2)
		{
			int c = pushedBack;
			pushedBack = -2;
			return c;
		}
		try
		{
			int c = reader.read();
			if(c != -1)
			{
				position++;
			}
			return c;
		}
		catch(IOException ioe)
		{
			// IOException is rethrown as the unchecked JsonException, keeping the original
			// exception as its cause.
			throw new JsonException("Error while reading JSON text: " + ioe.getMessage(), ioe);
		}
	}

	private void back(int c)
	{
		pushedBack = c;
	}

	private int nextClean()
	{
		int c;
		do
		{
			// Whitespace is skipped as Character.isWhitespace defines it; -1 ends the loop so
			// callers can detect the end of input.
			c = next();
		}
		while((c != -1) && Character.isWhitespace(c));
		return c;
	}

	private JsonException error(String message)
	{
		// The position is the count of characters read from the reader so far, so it points just
		// past the character that caused the error.
		return new JsonException(message + " at character " + position);
	}
}
