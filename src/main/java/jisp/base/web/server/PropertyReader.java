/*
 * Provides a static init entry point taking a file name; its body performs no work.
 */
package jisp.base.web.server;

public class PropertyReader {
	public static void init(String fileName){
	}
}
