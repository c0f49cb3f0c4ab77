/*
 * Forwards every context call unchanged to the context given at construction, so a subclass can
 * add its own state while values and loaded services stay shared with the wrapped context.
 */
package jisp.base;

/**
 * Wraps a context and delegates to it.
 */
public class JISPContextWrapper implements IJISPContext {

	private IJISPContext m_context;

	public JISPContextWrapper(IJISPContext context) {
		m_context = context;
	}

	public IJISPContext getContext() {
		return m_context;
	}

	public IJISPService getLoadedServiceById(String strServiceID) {
		return m_context.getLoadedServiceById(strServiceID);
	}

	public Object getValue(String strKey) {
		return m_context.getValue(strKey);
	}

	public void putValue(String strKey, Object value) {
		m_context.putValue(strKey, value);
	}

	public void removeValue(String strKey) {
		m_context.removeValue(strKey);
	}
}
