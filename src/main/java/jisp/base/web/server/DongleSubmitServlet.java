/*
 * Handles the POST that follows a client-side dongle check. It maps the posted status code to an
 * error heading. On a success status it also requires the session timestamp to be within the
 * configured timeout and the decrypted ranid parameter to equal the session's randomid, and only
 * then forwards to the context's homePage. Every other outcome with a session invalidates it and
 * forwards to an error page carrying the message. It relies on session attributes timestamp,
 * randomid, pass and uname, plus the context object, having been set earlier.
 */
package jisp.base.web.server;

import hasp.HASPConstants;

import java.io.IOException;
import java.util.Calendar;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jisp.base.server.JISPConfigProperties;

import utils.PasswordEncryption;

/**
 * Handles submit button response and evaluates records available in session
 */
public class DongleSubmitServlet extends HttpServlet {
    public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		String donglestatus = request.getParameter("donglestatus");
		// A missing or non-numeric parameter leaves -1 here.
		int dongleStatus = -1;
		try {
			dongleStatus = Integer.parseInt(donglestatus);
		} catch (Exception a) {
			// do nothing.
		}
		String nextPage = "/jsp/AuthErrorPage.jsp";
		String errorHeading = "Error while checking for dongle";
		HttpSession session = request.getSession(false);
		// Stays true on every path except full success and decides whether the session is
		// invalidated below.
		boolean checkQueryResult = true;
		boolean isSessionPresent = false;
		if (session != null) {
			isSessionPresent = true;
			if (dongleStatus == HASPConstants.HASPERR_MH_INVALID_PASSWORDS) {
				errorHeading = "Invalid dongle key / Password";
			} else if (dongleStatus == HASPConstants.MEMO_HASP_NOT_PRESENT) {
				errorHeading = "Dongle key not present";
			} else if (dongleStatus == HASPConstants.HASP_LIBRARY_DOES_NOT_EXIST) {
				errorHeading = "Can not load HASP library";
			} else if (dongleStatus == HASPConstants.HASP_LIBRARY_ALREADY_LOADED) {
				errorHeading = "HASP library already loaded. <br>Please open this module in new browser instance.";
				// Tells the error page to close the window.
				request.setAttribute("closewindow", "Yes");
			} else if (dongleStatus != HASPConstants.MEMO_HASP_PRESENT
					&& dongleStatus != HASPConstants.HASP_SUCCESSFUL) {
				errorHeading = "Error while checking for dongle";
				request.setAttribute("msg", errorHeading);
			} else {
				boolean requestTimedOut = false;
				boolean sessionErrored = false;
				try {
					long sessionCreatedTime = Calendar.getInstance().getTime()
							.getTime();
					long pageServedTime = ((Long) session
							.getAttribute("timestamp")).longValue();
					JISPConfigProperties config =	new JISPConfigProperties();
					int dongleRequestTimeOut	=	config.getDongleRequestTimeOut("DongleRequestTimeOut",10);
					// The first variable actually holds the current time. With the default of 10,
					// a submit 12000 ms after the page was served exceeds 10000 ms and times out;
					// zero or less disables the check.
					if(dongleRequestTimeOut> 0 && sessionCreatedTime - pageServedTime > dongleRequestTimeOut*1000) {
						requestTimedOut = true;
						
					}
				} catch (Exception a) {
					// A missing timestamp attribute or a config failure lands here, counting as a
					// timeout but routed to the login page.
					requestTimedOut = true;
					sessionErrored = true;
					errorHeading = "Calender " + a.toString();
				}
				if (!requestTimedOut) {
					String ranid = (String) session.getAttribute("randomid");
					String ranidFromRequest = request.getParameter("ranid");
					try {
						// If decryption fails, the raw parameter is compared instead.
						ranidFromRequest = PasswordEncryption.decrypt(
								ranidFromRequest, 4);
					} catch (Exception a) {
					}

					if ((ranid != null) && ranid.equals(ranidFromRequest)) {
						String sessionName = (String) this
								.getServletContext().getAttribute("contextname");
						if (sessionName == null) {
							sessionName = "reportContext";
						}
						IWebContext ctx = (IWebContext) session
								.getAttribute(sessionName);
						String queryResult = (String) session.getAttribute("pass");
						// "yes" means success; any other text becomes the error heading.
						if (queryResult.equals("yes")) {
							checkQueryResult = false;
							nextPage = (String) ctx.getValue("homePage");
							session.setAttribute("uid", session
									.getAttribute("uname"));
						} else {
							errorHeading = queryResult;
						}
					} else {
						errorHeading = "Invalid access to this site";
						request.setAttribute("msg", errorHeading);
					}
				} else {
					if (!sessionErrored) {
						errorHeading = "Login request time out. Please try again.";
						// A plain timeout keeps its message and goes to the merchant admin page.
						nextPage = "/html/merchantadmin.html";
					} else {
						errorHeading = "";
						nextPage = "/jsp/Login.jsp";
					}
				}
			}
			if (checkQueryResult) {
				// The message travels as request attributes, so it survives invalidation.
				session.invalidate();
				request.setAttribute("msg", errorHeading);
				request.setAttribute("redirectpage", "../index.html");														
			}
		} else {
			// Without a session, nextPage stays the error page.
			request.setAttribute("msg", "Session Time Out!!!");
		}
		RequestDispatcher rs = request.getRequestDispatcher(nextPage);
		rs.forward(request, response);
        
    }
}
