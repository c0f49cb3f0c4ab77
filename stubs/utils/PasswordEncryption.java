/*
 * Stand-in for the maker's utils library (not available): a reversible encryption
 * whose output holds hexadecimal digits only.
 */
package utils;

public class PasswordEncryption {

	public static String crypt(String strText, int nKey) {
		StringBuffer sbCrypt = new StringBuffer();
		for (int i = 0; i < strText.length(); i++) {
			String strHex = Integer.toHexString((strText.charAt(i) + nKey * (i + 1)) & 0xFFFF);
			sbCrypt.append("0000".substring(strHex.length())).append(strHex);
		}
		return sbCrypt.toString();
	}

	public static String decrypt(String strCrypt, int nKey) {
		StringBuffer sbText = new StringBuffer();
		for (int i = 0; i < strCrypt.length() / 4; i++) {
			int nChar = Integer.parseInt(strCrypt.substring(4 * i, 4 * i + 4), 16);
			sbText.append((char) ((nChar - nKey * (i + 1)) & 0xFFFF));
		}
		return sbText.toString();
	}
}
