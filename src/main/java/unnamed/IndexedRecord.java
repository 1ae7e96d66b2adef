/*
 * Pairs a log entry with an int index; both are set when the object is built.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

class IndexedRecord {

   int index = -1;
   LogEntry entry = null;

   IndexedRecord(OutlinePanel panel, int index, LogEntry record) {
      super();
      this.index = index;
      this.entry = record;
   }
}
