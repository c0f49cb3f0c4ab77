package jisp.paymentgw;

/**
 * Validation of values that users enter.
 */
public class DataValidation {

	/**
	 * @return true for a non-empty value of letters, digits, spaces and - _ . / : only
	 */
	public boolean validateOrderID(String strValue) {
		return strValue != null && strValue.matches("[A-Za-z0-9 _./:-]+");
	}
}
