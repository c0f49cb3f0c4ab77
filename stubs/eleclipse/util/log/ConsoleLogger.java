/*
 * Stand-in for the maker's eleclipse logging library (not available): writes the level and the text to the console.
 */
package eleclipse.util.log;

public class ConsoleLogger implements ILogger {

	public void println(String strMessage, LogType type) {
		System.out.println("[" + type + "] " + strMessage);
	}

	public void printStackTrace(Throwable e, LogType type) {
		printThrowable("", e, type);
	}

	public void printThrowable(String strMessage, Throwable e, LogType type) {
		println(strMessage + e, type);
		e.printStackTrace(System.out);
	}
}
