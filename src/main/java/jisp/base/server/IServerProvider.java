package jisp.base.server;

/**
 * A provider served by the JISP server.
 */
public interface IServerProvider {

	String getID();

	IServerContext getContext();
}
