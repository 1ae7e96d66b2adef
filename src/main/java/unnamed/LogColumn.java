/*
 * One column of a log pattern: a key, a numeric index and a kind character, plus start and end
 * positions and a FieldSetter assigned through setters. Only key, index and kind are written out,
 * both in the escaped text of toString and in the bundle of toBundle; the label and positions stay
 * in memory.
 */
package unnamed;

import com.tortaria.logmx.ConfigValues;
import com.tortaria.logmx.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class LogColumn
  implements PatternToken, Bundleable
{
  /**
   * Starts at -1; getType returns this index.
   */
  private int index = -1;
  private String key = null;
  private String label = null;
  /**
   * Label-only columns keep this 's' default.
   */
  private char kind = 's';
  /**
   * Package-private, so same-package code can change the positions without the setters; both start
   * at -1.
   */
  int startPos = -1;
  int endPos = -1;
  private FieldSetter handler = null;

  /**
   * Leaves key null, so getName returns null and toString writes an empty key.
   */
  public LogColumn(String label) { this.label = label; }

  public LogColumn(String key, int index, char kind) {
    this.key = key;
    this.index = index;
    this.kind = kind;
  }

  @Override
  public boolean isRequired() {
    return false;
  }

  @Override
  public boolean isAllowEmpty() {
    return false;
  }

  @Override
  public String getName() {
    return this.key;
  }

  @Override
  public int getType() { return this.index; }

  public void setIndex(int index)
  {
    this.index = index;
  }

  @Override
  public FieldSetter getSetter() {
    return this.handler;
  }

  public void setHandler(FieldSetter column) {
    this.handler = column;
  }

  public int getStartPos() {
    return this.startPos;
  }

  public void setStartPos(int start) {
    this.startPos = start;
  }

  public int getEndPos() {
    return this.endPos;
  }

  public void setEndPos(int end) {
    this.endPos = end;
  }

  public void setKey(String value) {
    this.key = value;
  }

  public char getKind() {
    return this.kind;
  }

  public void setKind(char v) {
    this.kind = v;
  }

  @Override
  public String toString()
  {
    List lst = new ArrayList(2);
    lst.add(this.key == null ? "" : this.key);
    lst.add(Integer.toString(this.index));
    lst.add(Character.toString(this.kind));
    // For example, key null, index 3 and kind 'd' give the items "", "3" and "d" before escaping
    // and joining.
    return ConfigValues.escapeAndJoin(lst);
  }

  @Override
  public Object clone() {
    LogColumn cl = new LogColumn(this.key, this.index, this.kind);
    cl.label = this.label;
    // The handler reference is shared, so the clone and the original use the same setter object.
    cl.handler = this.handler;
    cl.startPos = this.startPos;
    cl.endPos = this.endPos;
    return cl;
  }

  @Override
  public boolean equals(Object o) {
    if ((o != null) && ((o instanceof LogColumn))) {
      LogColumn ref = (LogColumn)o;

      // Start, end and handler are left out, so columns differing only in those compare equal.
      return AppUtils.areStringsEqual(ref.label, this.label) && 
        AppUtils.areStringsEqual(ref.key, this.key) && 
        (ref.index == this.index) && 
        (ref.kind == this.kind);
    }
    return false;
  }

  @Override
  public JsonObject toBundle()
  {
    JsonObject bundle = new JsonObject();
    // Uses the short keys "f", "d" and "t"; the label and positions are not written.
    bundle.put("f", this.index);
    bundle.put("d", this.key);
    bundle.put("t", Character.toString(this.kind));
    return bundle;
  }
}
