/*
 * Handles a login form POST. It replaces any existing session with a new one, loads a pluggable
 * authentication driver named in the server's property file, and prepares a server context wrapper
 * with the current month as the default date range. The driver's preAuthentication, authenticate
 * and postAuthentication hooks then run in that order on the wrapper. The outcome picks the
 * forward target: the dongle check page when dongle checking is configured, the wrapper's home
 * page on success, or the error page otherwise. Every forward carries a "msg" request attribute,
 * looked up by result code in the AuthenticationCode properties.
 */
package jisp.base.web.server;

import eleclipse.util.CDSerialid;
import eleclipse.util.PropertySupport;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jisp.base.AuthenticationInfo;
import jisp.base.JISPContextWrapper;
import jisp.base.server.ContextProvider;
import jisp.base.server.IAuthenticationDriver;
import jisp.base.server.IServerContext;
import jisp.base.server.JISPConfigProperties;
import jisp.base.server.ServerContextWrapper;

import utils.PasswordEncryption;

public class WebLoginServlet extends HttpServlet
{
	/**
	 * Cached on the servlet instance and shared by all requests. It stays null after a failed
	 * load, so the next request that has a server context tries the load again.
	 */
	private IAuthenticationDriver m_AuthenticationDriver = null;
	private String m_strControllerProperty = null;
	private PropertySupport m_PropertySupport = null;
	/**
	 * Holds the result-code messages and is created on first use by getPropertyValue.
	 */
	private PropertySupport m_ErrorPropertySupport= null ;
	private String DRIVER_CLASS = "Authenticate.DriverClass";
	private String ERROR_PAGE = "/jsp/ErrorPage.jsp";
	
	public void doPost(HttpServletRequest req,HttpServletResponse res)throws ServletException,IOException
	{
		// Default failure code. Every path that fails before the driver returns a result reports
		// the message stored under key "-9001".
		int resultCode=-9001;
		String forwardToPage=ERROR_PAGE;
		HttpSession session=req.getSession(false);
		GregorianCalendar gCal=new GregorianCalendar();
		Date startDate=null;
		Date endDate=null;
		
		// Default date range: the current month, from its first second to its last
    	gCal.set(Calendar.DATE,1);
        gCal.set(Calendar.HOUR_OF_DAY, 0);
        gCal.set(Calendar.MINUTE, 0);
        gCal.set(Calendar.SECOND, 0);
        startDate= gCal.getTime();
        
        // Moving forward a month and back a day lands on the month's last day. From the 1st of a
        // 30-day month, adding one month gives the 1st of the next month, and subtracting one day
        // gives the 30th.
        gCal.add(Calendar.MONTH,1);
        gCal.add(Calendar.DATE,-1);
        gCal.set(Calendar.HOUR_OF_DAY, 23);
        gCal.set(Calendar.MINUTE, 59);
        gCal.set(Calendar.SECOND, 59);
        endDate=gCal.getTime();
		
		// Invalidating first means no attribute from an earlier session carries over into the
		// session for this login.
		if(session!=null)
		{
			session.invalidate();
		}
		session=req.getSession(true);
		
		String username=req.getParameter("username");
		String password=req.getParameter("password");
		String category=req.getParameter("category");
		
		// Category is optional. Only a missing username or password goes straight to the error
		// page, with the -9001 message.
		if(username==null || password==null)
		{
			req.setAttribute("msg",getPropertyValue(String.valueOf(resultCode)));
			req.getRequestDispatcher(ERROR_PAGE).forward(req,res);
			return;
		}
		// If the "WebContext" attribute is missing, serverContext is null and the request ends on
		// the error page. An attribute of another type throws ClassCastException here.
		IServerContext serverContext=(IWebContext)getServletContext().getAttribute("WebContext");
		
		ContextProvider contextProvider=(ContextProvider)this.getServletContext().getAttribute("contextprovider");
		
		if(serverContext!=null)
		{
			if(m_AuthenticationDriver==null)
			{
				m_strControllerProperty = serverContext.getInitServerPropertyName();
				m_PropertySupport = new PropertySupport(m_strControllerProperty);
				// The class named under Authenticate.DriverClass must implement
				// IAuthenticationDriver and have an accessible no-argument constructor, because
				// newInstance is used. Load failures are only logged, and the driver stays null.
				String className = m_PropertySupport.getResource(DRIVER_CLASS,null);
				if(className!=null)
				{
					Class driverClass=null;
					try {
						driverClass=Class.forName(className);
						 m_AuthenticationDriver = (IAuthenticationDriver)driverClass.newInstance();
						}catch(IllegalAccessException exp)
						{
							resultCode=-9001;
							System.out.println("  IllegalAccessException " +driverClass);
							forwardToPage=ERROR_PAGE;
						}
						catch(InstantiationException exp)
						{
							resultCode=-9001;
							System.out.println("Unable to Initialize driver class may be abstract class " +driverClass);
							forwardToPage=ERROR_PAGE;
						}
						catch(ExceptionInInitializerError err)
						{
							resultCode=-9001;
							System.out.println("Unable to Initialize driver class " +driverClass);
							forwardToPage=ERROR_PAGE;
						}
						catch(ClassNotFoundException exp)
						{
							resultCode=-9001;
							System.out.println("Unable to find driver class " +driverClass);
							forwardToPage=ERROR_PAGE;
						}
				}
				else
				{
					System.out.println("Unable to find "+DRIVER_CLASS+" in " +m_strControllerProperty+".property file");
					resultCode=-9001;
					forwardToPage=ERROR_PAGE;
				}
			}
			if(m_AuthenticationDriver!=null)
			{
				ServerContextWrapper serverContextWrapper=null;
				// Requires the "contextprovider" servlet context attribute to be set; a null
				// provider throws NullPointerException here.
				serverContextWrapper=(ServerContextWrapper)contextProvider.getServerContextWrapper(serverContext);
				if(m_AuthenticationDriver!=null)
				{
					session.setAttribute("uname",username);
					if(category!=null)
						session.setAttribute("category",category);
					serverContextWrapper.setClientHost(req.getRemoteAddr());
					
					
					// The wrapper is stored under the name held in the servlet context attribute
					// "contextname". The same name is used to remove it if authentication fails.
					session.setAttribute(getContextName(),serverContextWrapper);
					
					serverContextWrapper.putValue("startDate",startDate);
					serverContextWrapper.putValue("endDate",endDate);
					serverContextWrapper.putValue("dateType","CurrentMonth");
					
					// preAuthentication sees the seeded dates before authenticate runs.
					// postAuthentication runs only when authenticate returns zero or more.
					m_AuthenticationDriver.preAuthentication(serverContextWrapper);
					
					AuthenticationInfo authenticationInfo = getAuthenticationInfo(req, res);
					resultCode = m_AuthenticationDriver.authenticate(authenticationInfo, serverContextWrapper);
					if(resultCode>=0 )
					{
						m_AuthenticationDriver.postAuthentication(serverContextWrapper);
					}
					else
					{
						// Only the user name and the wrapper are removed on failure; the new
						// session and any category attribute remain.
						session.removeAttribute("uname");
						session.removeAttribute(getContextName());
					}
					
					boolean dongleCheck=false;
					// Dongle settings are read again on every request, unlike the driver, which is
					// cached.
					JISPConfigProperties jispConfigProperties=new JISPConfigProperties();
					dongleCheck=jispConfigProperties.isDongleCheckRequired();
					if(dongleCheck)
					{	
						String dongleAppletPath=jispConfigProperties.getDongleAppletPath("DongleAppletPath","http://localhost:8080/dongle");
						if(dongleAppletPath!=null)
						{
							// The random id is kept in the session, while only its crypt form goes
							// into the request.
							String randomId=(String)CDSerialid.genRanSeries(8,1).firstElement();
							session.setAttribute("randomid",randomId);
							
							int donglePass1=jispConfigProperties.getDonglePassword("DonglePassword1",15417);
							int donglePass2=jispConfigProperties.getDonglePassword("DonglePassword2",9632);
							try
							{
								
								req.setAttribute("donglepass1",PasswordEncryption.crypt(String.valueOf(donglePass1),4));
								req.setAttribute("donglepass2",PasswordEncryption.crypt(String.valueOf(donglePass2),4));
								req.setAttribute("ranid",PasswordEncryption.crypt(randomId,4));
								
								req.setAttribute("dongleappletpath",dongleAppletPath);
								// On the dongle path a failed login still forwards to the dongle
								// page. The failure message travels in the "pass" session
								// attribute instead.
								if(resultCode>=0)
								{
									session.setAttribute("pass","yes");
								}
								else
								{
									session.setAttribute("pass",getPropertyValue(String.valueOf(resultCode)));
								}
								Calendar cal=Calendar.getInstance();
								Date date=cal.getTime();
								long time2=date.getTime();
								// Milliseconds since the epoch at which the dongle page was
								// prepared.
								session.setAttribute("timestamp", new Long(time2));
								forwardToPage=getDongleCheckPage();
							}
							catch(Exception exp)
							{
								exp.printStackTrace();
								req.setAttribute("msg","Error while login");
								forwardToPage=ERROR_PAGE;
							}
	
						}
						else
						{
							req.setAttribute("msg","Can not download dongle applet.<br>Please check the dongle applet url.");
							forwardToPage=ERROR_PAGE;
						}
					}
					else
					{
						// "uid" is set only on success. The forward target is whatever the wrapper
						// holds under "homePage".
						if(resultCode>=0)
							session.setAttribute("uid",username);
						forwardToPage = (String)((JISPContextWrapper)serverContextWrapper).getValue("homePage");
					}
					// Without dongle checking, a failure replaces the home page with the error
					// page.
					if(resultCode<0 && !dongleCheck)
					{
						forwardToPage=ERROR_PAGE;
					}
					
				}
				else
					forwardToPage=ERROR_PAGE;
			}
			else
				forwardToPage=ERROR_PAGE;
		}
		else
			forwardToPage=ERROR_PAGE;
		
		// Set for every outcome, success included, so the target page always gets the text for the
		// final result code.
		req.setAttribute("msg",getPropertyValue(String.valueOf(resultCode)));
		req.getRequestDispatcher(forwardToPage).forward(req,res);
	}
	
	
	/**
	*
	* 	use this method to get username and password from
	* HTTPServletRequest object. 
	*
	*	@param req HttpServletRequest request from the browser
	* 
	* @return AuthenticationInfo.
	**/
	public AuthenticationInfo getAuthenticationInfo(HttpServletRequest req,HttpServletResponse res)
	{
		AuthenticationInfo authenticationInfo = new AuthenticationInfo();
		authenticationInfo.setUserName(req.getParameter("username"));
		authenticationInfo.setPassword(req.getParameter("password"));
		authenticationInfo.setCategory(req.getParameter("category"));
		return authenticationInfo;
	}

	/**
	*
	* Returns the context name stored in the servlet context
	* attribute "contextname".
	*
	* @return String
	**/
	public String getContextName() 
	{
		return (String)this.getServletContext().getAttribute("contextname");
	}

	protected  String getDefaultHomePage()
	{
		return "/cvms/jsp/CVMSHomePage.jsp";
	}
	
	/**
	 * Forward target for the dongle path; subclasses can override it.
	 */
	protected String getDongleCheckPage()
	{
		return "/jsp/DongleCheck.jsp";
	}
	
	private String getPropertyValue(String key)
	{
		// The message bundle is created once per servlet instance. A missing key yields a
		// fallback: for example, key "-9001" with no entry gives "Description not available
		// (-9001).".
		String propertyName="AuthenticationCode";
		String propertyDescription=null;
		if(m_ErrorPropertySupport==null)
		{
			m_ErrorPropertySupport= new PropertySupport(propertyName);
		}
		propertyDescription=m_ErrorPropertySupport.getResource(key,null);
		if(propertyDescription==null)
			propertyDescription="Description not available ("+key+").";
		return propertyDescription;
	}
}
