/*
 * Stand-in for the maker's eleclipse utility library (not available): random serial numbers.
 */
package eleclipse.util;

import java.security.SecureRandom;
import java.util.Vector;

public class CDSerialid {

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * @return a Vector of nCount random digit strings of nLength digits
	 */
	public static Vector genRanSeries(int nLength, int nCount) {
		Vector vecSeries = new Vector();
		for (int i = 0; i < nCount; i++) {
			StringBuffer sbSerial = new StringBuffer();
			for (int j = 0; j < nLength; j++) {
				sbSerial.append(RANDOM.nextInt(10));
			}
			vecSeries.addElement(sbSerial.toString());
		}
		return vecSeries;
	}
}
