/*
 * Declares reading a string value, and setting one alongside an extra object argument.
 */
package com.openfeint.internal.settings;

public interface Settings {
	public String getValue();
	void setValue(String val, Object objToCommit);
}
