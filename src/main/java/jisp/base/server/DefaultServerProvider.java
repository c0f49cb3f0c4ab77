/*
 * Pairs a provider ID with its server context; both stay null until set, and
 * DefaultJISPServiceLoader keys its ID map by the ID returned here.
 */
package jisp.base.server;

/**
 * A provider with its ID and context.
 */
public class DefaultServerProvider implements IServerProvider {

	private String m_strID;
	private IServerContext m_context;

	public IServerContext getContext() {
		return m_context;
	}

	public String getID() {
		return m_strID;
	}

	public void setContext(IServerContext context) {
		m_context = context;
	}

	public void setID(String strID) {
		m_strID = strID;
	}
}
