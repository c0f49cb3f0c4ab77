/*
 * Keeps reference-counted shared objects in a Hashtable under caller keys. Adding an existing key
 * only raises its count, and removing drops the entry once its count is down to one.
 */
package jisp.base.web.server;

import java.util.Enumeration;
import java.util.Hashtable;

public class SharedObjectManager {

	private Hashtable m_hSharedObjects;

	public SharedObjectManager() {
		m_hSharedObjects = new Hashtable();
	}

	/**
	 * The first add for a key stores the object with count 1. Later adds keep that first object
	 * and ignore the new one.
	 */
	public void addSharedObject(Object objKey,Object objSharedObject) {
		SharedObject  objActualSharedObject = (SharedObject)m_hSharedObjects.get(objKey);
		
		if (objActualSharedObject != null) {
			objActualSharedObject.increaseCounter();
		} else {
			objActualSharedObject = new SharedObject();
			objActualSharedObject.setSharedObject(objSharedObject);			
			m_hSharedObjects.put(objKey,objActualSharedObject);
		}		
	}

	public Object getSharedObject(Object objKey) {
		Object objSharedObject = null;
		SharedObject  objActualSharedObject = (SharedObject)m_hSharedObjects.get(objKey);
		
		if (objActualSharedObject != null) {
			objSharedObject = objActualSharedObject.getSharedObject();
		}
		
		return objSharedObject;
	}

	public Enumeration getSharedObjectKeys() {
		return m_hSharedObjects.keys();
	}

	/**
	 * The key must already be present. Example: two adds then one remove leave count 1, and a
	 * second remove deletes the entry. Both branches return the SharedObject holder, not the
	 * stored object.
	 */
	public Object removeSharedObject(Object objKey) {
		Object objSharedObject = null;
		SharedObject objActualSharedObject = (SharedObject)m_hSharedObjects.get(objKey);
		
		if (objActualSharedObject.getCurrentCount() > 1) {
			objActualSharedObject.decreaseCounter();
			objSharedObject = objActualSharedObject;
		} else {
			objSharedObject = m_hSharedObjects.remove(objKey);
		}

		return objSharedObject;		
	}
}
