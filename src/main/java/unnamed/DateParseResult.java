package unnamed;

/**
 * Holds date parsing result for one entry.
 */
public class DateParseResult
{
   public boolean hasDate = false;
   public String error = null;

   public DateParseResult(ParserTestPanel panel)
   {
   }
}
