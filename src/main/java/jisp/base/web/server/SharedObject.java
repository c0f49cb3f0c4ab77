/*
 * Pairs one stored object with a reference count; setting the object also counts one, so a fresh
 * holder starts at 1.
 */
package jisp.base.web.server;

public class SharedObject {

	private Object m_objSharedObject;
	private int m_nCount = 0;

	public void decreaseCounter() {
		m_nCount--;
	}

	public int getCurrentCount() {
		return m_nCount;
	}

	public Object getSharedObject() {
		return m_objSharedObject;
	}

	public void increaseCounter() {
		m_nCount++;
	}

	public void setSharedObject(Object objSharedObject) {
		m_objSharedObject = objSharedObject;
		increaseCounter();
	}
}
