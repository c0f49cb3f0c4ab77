package jisp.base.web;

/**
 * Exception for an invalid report key.
 */
public class InvalidReportKeyException extends Exception {

	/**
	 * Constructor for InvalidReportKeyException.
	 * @param msg msg
	 */
	public InvalidReportKeyException(String msg) {
		super(msg);
	}
}
