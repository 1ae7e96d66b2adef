package unnamed;

/**
 * Thrown when a JSON text or a JSON bundle does not hold what the reader expects.
 */
public class JsonException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public JsonException(String message)
	{
		super(message);
	}

	public JsonException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
