/*
 * Export categories, each with a singular value word and a label equal to the lower-case constant
 * name.
 */
package unnamed;

public enum DataType {
		PARSERS("parser"), BOOKMARKS("bookmark"), 
		WORKSPACES("workspace"), ACCOUNTS("account"), LEVELS("level");
		
		private final String value, label;	
		private DataType(String value) {
			this.value = value;
			// For example, PARSERS has value parser and label parsers.
			this.label = super.toString().toLowerCase();
		}
		
		public final String singularName() {
			return value;
		}
		
		// lower-case constant name
		@Override
		public final String toString() {
			return label;
		}
}
