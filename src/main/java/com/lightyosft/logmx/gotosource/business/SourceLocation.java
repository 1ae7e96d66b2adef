/*
 * Place in the source code named by one stack-trace line: the fully qualified method, the source
 * file name and the line number (-1 when the line gives none, e.g. "Native Method").
 */
package com.lightyosft.logmx.gotosource.business;

public class SourceLocation {
	
	private final String fullyQualifiedMethod;
	private final String fileName;
	private final int lineNumber;
	
	public SourceLocation(final String fullyQualifiedMethod, final String fileName, final int lineNumber) {
		this.fullyQualifiedMethod = fullyQualifiedMethod;
		this.fileName = fileName;
		this.lineNumber = lineNumber;
	}
	
	public String getFullyQualifiedMethod() {
		return fullyQualifiedMethod;
	}
	
	public String getFileName() {
		return fileName;
	}
	
	public int getLineNumber() {
		return lineNumber;
	}
	
}
