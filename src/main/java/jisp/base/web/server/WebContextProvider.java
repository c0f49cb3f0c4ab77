/*
 * Builds web contexts by layering web pieces onto the inherited server context setup.
 * getWebContext creates a context through the overridable getNewWebContext and initializes it with
 * the shared controller property, including a SharedObjectManager. It then adds web providers from
 * the getWebProviders hook and loads currency info from "JISPConfig".
 */
package jisp.base.web.server;

import com.elitecore.utils.EliteCurrencyInfoProvider;

import java.util.Hashtable;

import jisp.base.DefaultJISPServiceLoader;
import jisp.base.server.ContextProvider;
import jisp.base.server.DefaultServerContext;
import jisp.base.server.IServerContext;

public class WebContextProvider extends ContextProvider {
	
	public WebContextProvider() {
		super();
	}
	
	/**
	 * The controller property goes through a static setter on ContextProvider, so it is shared
	 * rather than held by this instance.
	 */
	public WebContextProvider(String controllerProperty) {	
		ContextProvider.setControllerProperty(controllerProperty);
	}

	protected DefaultWebContext getNewWebContext() {
		return new DefaultWebContext();
	}

	public IServerContext getServerContextWrapper(IServerContext objServerContext) {
		// The cast requires an IWebContext; any other IServerContext throws ClassCastException.
		return new WebContextWrapper((IWebContext) objServerContext);
	}
	
	public IWebContext getWebContext() {
		Hashtable hWebProviders;
		DefaultWebContext objWebContext = getNewWebContext();
		
		initContextParams(objWebContext,ContextProvider.getControllerProperty());		
		DefaultJISPServiceLoader objServiceLoader = getLastServiceLoader();
		
		hWebProviders = getWebProviders(objServiceLoader);
		
		// The default hook returns an empty table, so provider maps are set only when a subclass
		// supplies providers.
		if (hWebProviders != null && !hWebProviders.isEmpty()) {
			objWebContext.setWebProvidersWithKey(hWebProviders);
			objWebContext.setWebProvidersWithID(objServiceLoader.getIDMapFromKeyMap(hWebProviders));
		}
		try 
		{ 
			objWebContext.setCurrencyInfo(EliteCurrencyInfoProvider.getCurrencyInfoFromProperty("JISPConfig"));
		}catch (Exception e) {
			e.printStackTrace();
		}
		return objWebContext;
	}
	
	protected Hashtable getWebProviders(DefaultJISPServiceLoader objServiceLoader) {
		return new Hashtable();
	}
	
	protected void initContextParams(DefaultServerContext objServerContext,
								   String strControllerProperty) {
		super.initContextParams(objServerContext, strControllerProperty);
		
		((DefaultWebContext) objServerContext).setSharedManager(new SharedObjectManager());
	}	
}
