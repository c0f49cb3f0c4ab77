/*
 * Stand-in for the HASP dongle's constants (the dongle, a device, is not rebuilt): distinct status values of our own.
 */
package hasp;

public class HASPConstants {

	public static final int HASP_SUCCESSFUL = 0;
	public static final int MEMO_HASP_PRESENT = 1;
	public static final int MEMO_HASP_NOT_PRESENT = 2;
	public static final int HASPERR_MH_INVALID_PASSWORDS = 3;
	public static final int HASP_LIBRARY_DOES_NOT_EXIST = 4;
	public static final int HASP_LIBRARY_ALREADY_LOADED = 5;
}
