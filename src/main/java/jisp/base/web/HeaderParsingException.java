package jisp.base.web;

public class HeaderParsingException extends Exception {

	/**
	 * Constructor for HeaderParsingException.
	 * @param msg msg
	 */
	public HeaderParsingException(String msg) {
		super(msg);
	}
}
