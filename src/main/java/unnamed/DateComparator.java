/*
 * Orders Date values for sorting, using Date.compareTo when both are non-null; the FileTable
 * passed to the constructor is not stored.
 */
package unnamed;

import java.util.Comparator;
import java.util.Date;

final class DateComparator implements Comparator {
   DateComparator(FileTable table) {}

   // Null dates are ordered after non-null ones
   public final int compare(Object obj1, Object obj2) {
      // A non-Date argument throws ClassCastException here, before any null check.
      Date date1 = (Date)obj1;
      Date date2 = (Date)obj2;

      if(date1 == null && date2 == null) {
         return 0;
      } else if(date1 == null && date2 != null) {
         return 1;
      } else if(date1 != null && date2 == null) {
         return -1;
      } else {
         return date1.compareTo(date2);
      }

   }
}
