/*
 * Stand-in for the maker's eleclipse logging library (not available): the logger interface.
 */
package eleclipse.util.log;

public interface ILogger {

	LogType LOG = LogType.LOG;
	LogType INFO = LogType.INFO;
	LogType ERROR = LogType.ERROR;
	LogType DEBUG = LogType.DEBUG;

	void println(String strMessage, LogType type);

	void printStackTrace(Throwable e, LogType type);

	void printThrowable(String strMessage, Throwable e, LogType type);
}
