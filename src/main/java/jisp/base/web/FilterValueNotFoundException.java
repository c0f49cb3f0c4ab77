package jisp.base.web;

/**
 * Exception thrown when filter attribute value is not present.
 */
public class FilterValueNotFoundException extends Exception {

	/**
	 * Constructor for FilterValueNotFoundException.
	 */
	public FilterValueNotFoundException() {
		super("Value of Attribute for filter not found");
	}

	/**
	 * Constructor for FilterValueNotFoundException.
	 * @param msg msg
	 */
	public FilterValueNotFoundException(String msg) {
		super(msg);
	}

	public FilterValueNotFoundException(String valueAttrib, String filterField) {
		super("Value of Attribute " + valueAttrib + " for filter " + filterField + " not found");
	}
}
