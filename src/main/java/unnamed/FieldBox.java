/*
 * A red format box for a log pattern field, optionally carrying a user-defined field name. When
 * its text is "User defined field", `FormatBox.paint` shows this name instead of the generic
 * title.
 */
package unnamed;

import java.awt.Color;

/**
 * This FormatBox holds a pattern field, optionally with a
 * user-defined field name.
 */
public final class FieldBox extends FormatBox {
	
	// the [user-defined] field name
	private String fieldName=null;
	
	/**
	 * Creates a field box with the specified title and no user-defined
	 * pattern field name.
	 * @param txt title of the field box
	 */
	public FieldBox(String txt) {
		this(txt,null);
	}

	/**
	 * Creates a field box with the specified title and the specified
	 * user-defined pattern field name.
	 * @param txt title of the field box
	 * @param userField user-defined pattern field name.
	 */
	public FieldBox(String txt,String userField) {
		// Red fill gradient, with a border running from pure red to the dark red.
		super(RED_DARK,RED_LIGHT,Color.RED,RED_DARK);
		this.setText(txt);
		// Null when the field is not user-defined.
		fieldName=userField;
	}
	
	public final String getFieldName() {
		return fieldName;
	}
	
	public final void setFieldName(String v) {
		fieldName=v;
	}
}
