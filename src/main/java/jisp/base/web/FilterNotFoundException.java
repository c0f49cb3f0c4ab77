/*
 * Checked exception for a named filter that cannot be found; its message and toString both read
 * "Filter <name> not found".
 */
package jisp.base.web;

public class FilterNotFoundException extends Exception {

	private String m_strFilter = "";
	private String message = "Filter not found";

	public FilterNotFoundException(String filterName) {
		super("Filter " + filterName + " not found");
		this.message = "Filter " + filterName + " not found";
	}

	public String toString() {
		return message;
	}
}
