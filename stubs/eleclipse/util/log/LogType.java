/*
 * Stand-in for the maker's eleclipse logging library (not available): a log level with a name.
 */
package eleclipse.util.log;

public class LogType {

	public static final LogType LOG = new LogType("LOG");
	public static final LogType INFO = new LogType("INFO");
	public static final LogType ERROR = new LogType("ERROR");
	public static final LogType DEBUG = new LogType("DEBUG");

	private String m_strName;

	private LogType(String strName) {
		m_strName = strName;
	}

	public String toString() {
		return m_strName;
	}
}
