/*
 * Turns stored report definitions into rendered report pages. doPost copies the posted report
 * parameters and the positional inputs $1..$n into request attributes and checks each input with
 * dv before handing the request to the parent servlet's doPost. doAction dispatches on "report".
 * "list" forwards the report catalogue. "showreport" either describes the input fields of a form,
 * or loads one report definition, fills its SQL through prepareQuery and replaceFilters, runs it,
 * reshapes the rows with convertDataAccordingToHeader and forwards to a JSP. The "type" context
 * value written by getListQuery is read and then removed by prepareQuery, and filter definitions
 * are shared through the "REPORT_FILTER" cache manager.
 */
package jisp.base.web.server;

import com.elitecore.utils.CacheManagerWithTime;
import com.elitecore.utils.CachedObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jisp.base.CustomizedReportsInfo;
import jisp.base.ReportFilterInfo;
import jisp.base.server.CustomizedReportsHelper;
import jisp.base.server.ReportFilterHelper;
import jisp.base.web.FilterNotFoundException;
import jisp.base.web.FilterValueNotFoundException;
import jisp.base.web.HeaderParsingException;
import jisp.paymentgw.DataValidation;

/**
 *
 * This is servlet class for the Custom Reports Format
 *
 */
@SuppressWarnings("unchecked")
public class CustomizedReportsServlet extends JISPWebServlet {
	
    /**
     * Instance field, so one validator serves every request; doPost uses it on each positional
     * input, and a rejected input ends doPost before super.doPost runs.
     */
    DataValidation dv = new DataValidation();
		
	/** 
	 * Get the data from server as List of Vector and convert into List of Vector according to the Header
	 * @param list collection 
	 * @param columnTotalSearch hashtable
	 * @param datatypes the data type of given data
	 * @param request HttpServletRequest object
	 * @return collection List of Vector<br>
	 * @exception HeaderParsingException
	 */ 
	private Collection convertDataAccordingToHeader(Collection list,Hashtable columnTotalSearch,Vector datatypes,HttpServletRequest request) throws HeaderParsingException {
		
		// The header is a comma list with one entry per output column: display text, optionally
		// followed by "$n" (a 1-based source column) and/or a "$REPORT_LINK(...)" part, e.g.
		// "Customer$2$REPORT_LINK(detail,$1)".
		String header = (String)request.getAttribute("header"); // get header 
		StringTokenizer st = new StringTokenizer(header,","); // Tokenize the header string (By , )
		Vector colHeaders = new Vector(); // Column Headers
		Vector colvalues = new Vector(); // Column Values
		Vector rawcolvalues = new Vector(); // Raw column Values (without html formatting)		
		String temp = "";
		int k = 0;
		int size =0;
		// One output row is made per source row, and the width k comes from the first row; with a
		// null or empty list k stays 0, so every header is trimmed away below and no cells are
		// produced.
		if(list != null && !list.isEmpty()) {
			size = list.size();
			k = ((Vector)list.iterator().next()).size();
			for(int i=0;i<size;i++) {
				colvalues.addElement(new Vector());
				rawcolvalues.addElement(new Vector());
			}
		}
		while(st.hasMoreElements()) {
			colHeaders.addElement(st.nextElement());			
		}
		// Headers beyond the data width are dropped from the end, e.g. five headers over
		// three-column rows keep the first three.
		if(colHeaders.size() > k) {
			while(true) {
				if(k == colHeaders.size()) {
					break;
				}
				colHeaders.removeElementAt(colHeaders.size() - 1);
			}
		}
		Vector displayHeaders = new Vector();
		for(int i = 0 ; i < colHeaders.size() ; i++) {
			int cnt = 0;
			String stlink = "";
			boolean link = false;
			int k1 = 0;
			int j = 0;
			//Tokenized Header Loop
			temp = (String)colHeaders.elementAt(i);
			try {
				while(true) {
					// End of text: one cell is now appended to every row for this header, then the
					// scan stops.
					if(temp.length() <= j) {
						if(link) {						
							// A parsed reference is 1-based and becomes 0-based here; k1 still 0
							// means no reference (or "$0"), so the header's own position i is
							// used, e.g. "Name$REPORT_LINK(x)" as the fourth header shows column
							// index 3.
							if(k1 == 0) {
								k1 = i;
							} else {
								k1 = k1 - 1;
							}
							for(int l = 0; l < size;l++) {
								String rowLink = stlink;
								// Rows are read by index, so the query result must be a Vector of
								// Vectors; any other Collection fails this cast and surfaces as a
								// HeaderParsingException.
								Vector dataVector = (Vector)list;
								Vector linkVector = (Vector)colvalues.elementAt(l);
								Vector rowVector  = (Vector)dataVector.elementAt(l);
								String tempString = "";
								// Descending p replaces "$12" before "$1", so the shorter token
								// cannot consume the front of the longer one; only the first
								// occurrence of each token is replaced. E.g. row [A7, x] turns
								// "REPORT_LINK(id=$1)" into "REPORT_LINK(id=A7)".
								for(int p = rowVector.size(); p >= 1; p--) {
									int argPos = rowLink.indexOf("$" + p);
									if(argPos > -1) {
										rowLink = rowLink.substring(0,argPos).trim() + rowVector.elementAt(p-1) +  rowLink.substring(argPos + ("$" + p).length(),rowLink.length()).trim();
									}
								}		
								// The anchor text is the value of column k1 formatted by its
								// declared type; a null cell becomes "".
								tempString = getStringData(rowVector.elementAt(k1),k1,rowVector,datatypes,l);
								// URLEncoder.encode(String) uses the platform default encoding;
								// the whole filled link text travels as the single "link"
								// parameter.
								linkVector.addElement("<a href=ReportLink?link=" + URLEncoder.encode(rowLink) + ">" + tempString + "</a>");
								
								Vector rawvector = (Vector)rawcolvalues.elementAt(l);
								// The raw value is kept beside the formatted one so
								// setDataInRequestObject can infer types and totals from real
								// objects rather than HTML.
								rawvector.addElement(rowVector.elementAt(k1));
							}
							break;							
						}
						// Same conversion as for links: "Amount$5" reads source index 4, and a
						// plain "Name" as third header reads index 2.
						if(k1 == 0) {
							k1 = i;
						} else {
							k1 = k1 - 1;
						}					
						// With no '$' the whole header is the label; otherwise the text before the
						// first '$' was already added when that '$' was met.
						if(cnt == 0) {						
							displayHeaders.addElement(temp);							
						}						
						for(int l = 0; l < size;l++) {
							Vector dataVector = (Vector)list;
							Vector linkVector = (Vector)colvalues.elementAt(l);
							Vector rowVector  = (Vector)dataVector.elementAt(l);
							linkVector.addElement(getStringData(rowVector.elementAt(k1),k1,rowVector,datatypes,l));
							Vector rawvector = (Vector)rawcolvalues.elementAt(l);
							rawvector.addElement(rowVector.elementAt(k1));
						}
						break;
					}
					if(temp.charAt(j) == '$') {
						cnt += 1;
					}
					// Only reached on a '$', because each jump below lands just before the next
					// '$' or at the end.
					if(cnt > 0) {						
						if(cnt == 1) {
							displayHeaders.addElement(temp.substring(0,j));
						}					
						// The reference text runs from after this '$' to the next '$' or to the
						// end of the header.
						int nextinx = temp.indexOf('$',j+1);
						String columnRef = "";
						if(nextinx > - 1) {
							columnRef = temp.substring(j+1,nextinx);
						} else {
							columnRef = temp.substring(j+1,temp.length());
						}
						// When several plain references appear the last one wins; a link leaves k1
						// alone, so it shows the column referenced before it.
						link = columnRef.startsWith("REPORT_LINK");
						if(!link) { 
							// A non-numeric reference such as "$abc" throws NumberFormatException,
							// reported below as HeaderParsingException.
							k1 = Integer.parseInt(columnRef);
							if(nextinx > - 1) {
								j	= nextinx - 1;
							} else {
								j	= temp.length();
							}
						} else {
							// The link runs to the first ')' after the '$', and anything after it
							// in this header is ignored; without a ')' the substring throws and
							// parsing fails.
							int linkEnd = temp.indexOf(")",j+1);
							stlink = temp.substring(j+1,linkEnd+1);
							j	= temp.length();
						}								 
					}
					j++;
				}				
			}  catch (Exception e) {
				e.printStackTrace();
				throw new HeaderParsingException("Unable to parse Header : " + temp);
			}
		}

		// Passes display labels, formatted rows and raw rows; the returned formatted rows become
		// "queryCollection" in doAction.
		setDataInRequestObject(displayHeaders,colvalues,columnTotalSearch,datatypes,request,rawcolvalues);		
		return colvalues;
	}
	
	public void doAction(IWebContext context,HttpServletRequest request) throws ServletException,IOException {
		
		context.getBillingReader();
		
		// The mode is read as a parameter first and as a request attribute second; with neither,
		// nothing is forwarded.
		String method = request.getParameter("report");
		
		if(method == null) {
			method = (String)request.getAttribute("report");
		}		
		
		if(method == null) {
			return;
		}
		
		// Mode names compare case-insensitively; an unknown mode forwards nothing.
		if(method.equalsIgnoreCase("list")) {
			
			request.setAttribute("reportList",getQueryHelper(context).getQueryList());
			
			super.doForward(request,context,"/jsp/CustomizedReport.jsp");
		} else if(method.equalsIgnoreCase("showreport")) {
			
			String input = request.getParameter("input");

			String reptitle = request.getParameter("title");

			if(reptitle != null) {
				request.setAttribute("reptitle",reptitle);
			}

			if(input == null) {
				input = (String)request.getAttribute("input");
			}			
			
			// "input" equal to "Y" in any case asks for the input form instead of report output.
			if(input != null && input.equalsIgnoreCase("Y")) {		
				// A comma list of "name:TYPE" entries; getListQuery also stores their kinds in the
				// context for prepareQuery.
				String inputvalues = request.getParameter("inputnames");			
				if(inputvalues == null) {
					inputvalues = (String)request.getAttribute("inputnames");
				}			

				Collection list = getListQuery(inputvalues,context);			

				request.setAttribute("showList","true");
				request.setAttribute("datacollection",list);							
				super.doForward(request,context,"/jsp/CustomizedReportInputs.jsp");
			} else {							
				
				// The date range and date type come from the context and are passed to
				// getQueryResult together with the final SQL.
				Date d1 = (Date)context.getValue("startDate");
				Date d2 = (Date)context.getValue("endDate");
				request.setAttribute("reptitle",request.getParameter("title"));
				String dateType = (String)context.getValue("dateType");
				
				String reportId = request.getParameter("reportno");
				if(reportId == null) {
					reportId = (String)request.getAttribute("reportno");
				}
				
				StringBuffer sqlquery = null;
				IWebContext serverContext=null;
				
				if(context != null) {
					serverContext = context;
				} else {
					System.out.println("Error while getting serverContext for getting CustomizedReport");
					return;
				}
				
				CustomizedReportsHelper crh = new CustomizedReportsHelper(serverContext);				
				// getCollectionByID takes a set of IDs; with one ID the loop below keeps the last
				// record returned.
				TreeSet id = new TreeSet();
				id.add(reportId);
				Collection datacollection = crh.getCollectionByID(id);
				if(datacollection == null || datacollection.isEmpty()) {
					System.out.println("No Report Data Found for reportid: " + reportId);
					return;
				} 
					CustomizedReportsInfo info = null;
					Iterator iterator = datacollection.iterator();					
					while(iterator.hasNext()) {
						info = (CustomizedReportsInfo)iterator.next();
					}
					if(info == null ) {						
						System.out.println("Error while getting report information for id " + reportId);	
						return;
					}
					// Display types and totalled column numbers both come from the stored
					// definition as comma lists.
					Vector displaytypes = getDisplayDataTypeVector(info.getDisplayDataType());
					Hashtable hash = getColumnTotalSearch(info.getColumnTotal());
					request.setAttribute("header",info.getHeader());
					request.setAttribute("reptitle",info.getTitle());				
					request.setAttribute("note",info.getNote());	
					request.setAttribute("reportkey",info.getReportKey());
					
					Collection datas = null;
					try {
						// prepareQuery fills positional inputs and filter tokens;
						// FilterNotFoundException and FilterValueNotFoundException land in the
						// catch below.
						sqlquery = new StringBuffer(getSqlQuery(info,request,context));
						// "noDate" tells the page that the SQL contains none of the three date
						// filter tokens.
						if(!isDateFilterSupported(sqlquery.toString())) {
							request.setAttribute("summary","noDate");
						}
						datas = getQueryHelper(context).getQueryResult(sqlquery.toString(),d1,d2,dateType);
						if(datas != null) {						
							String reportURL = info.getReportURL();						
							// Converting also sets "strTableData", "strVectorData" and
							// "displayVectorData" on the request.
							request.setAttribute("queryCollection",convertDataAccordingToHeader(datas,hash,displaytypes,request));						
							// For each report kind a non-blank stored URL replaces the default
							// page; list reports and unclassified reports share
							// CustomizedReportSubmit.jsp.
							if(info.isListReport()) {
								if(reportURL != null && reportURL.trim().length() > 0) {
									super.doForward(request,context,reportURL);
								} else {
									super.doForward(request,context,"/jsp/CustomizedReportSubmit.jsp");
								}
							} else if(info.isGraphReport()) {
								if(reportURL != null && reportURL.trim().length() > 0) {
									super.doForward(request,context,reportURL);
								} else {
									super.doForward(request,context,"/jsp/CustomizedGraphReport.jsp");
								}
							} else if(info.isDetailReport()) {
								if(reportURL != null && reportURL.trim().length() > 0) {
									super.doForward(request,context,reportURL);
								} else {
									super.doForward(request,context,"/jsp/CustomizedReportDetail.jsp");
								}
							} else {								
								if(reportURL != null && reportURL.trim().length() > 0) {
									super.doForward(request,context,reportURL);	
								} else {
									super.doForward(request,context,"/jsp/CustomizedReportSubmit.jsp");
								}
							}
						} else {
							// A null result is handled as an error: the header page, then the
							// error page.
							super.doForward(request,context,"/jsp/Header1.jsp");
							super.doForward(request,context,"/jsp/ErrorPage.jsp");							
						}
					} catch(Exception e) {
						request.setAttribute("exception",e);		
						super.doForward(request,context,"/jsp/Header1.jsp");
						super.doForward(request,context,"/jsp/ErrorPage.jsp");
					}					
			}
		}
	}
	
	/**
	 * PUBLIC METHOD doPost 
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,IOException {
		
		// Same mode lookup as doAction; only "showreport" gets the input copying below.
		String method = request.getParameter("report");
		if(method == null) {
			method = (String)request.getAttribute("report");
		}
		
		// inputnames is copied into an attribute whenever it is posted, whatever the mode.
		String inputnames = request.getParameter("inputnames");
		if(inputnames != null) {
			request.setAttribute("inputnames",inputnames);
		}
		
		if(method != null && method.equalsIgnoreCase("showreport")) {
			String input = request.getParameter("input");

			if(input == null) {
				input = (String)request.getAttribute("input");
			}	
			// Under the Servlet API, setting a null attribute removes it, so a missing "input"
			// clears an earlier value.
			request.setAttribute("input",input);
			String noinputs = request.getParameter("inputs");
			if(noinputs != null) {
				request.setAttribute("inputs",noinputs);
			}
			// A missing or non-numeric "inputs" counts as 0, so no positional input is checked or
			// copied.
			int noofinput = 0;
			try {
				noofinput = Integer.parseInt(noinputs);
			} catch(Exception e) {
				noofinput = 0;
			}			
			if(noofinput > 0) {
				// Each of $1..$n must be present and accepted by validateOrderID; the first
				// missing or rejected one ends doPost without calling super.doPost.
				for(int i = 1; i <= noofinput; i++) {
					String str = request.getParameter("$" + i);
					if(str == null) {
						return;
					}
					if(!dv.validateOrderID(str)) {
                        return;
					}
					request.setAttribute("$" + i,str);
				}					
			}			
			// Input-form requests are marked "noDate"; report runs get "showHeader" false.
			if(input != null && input.equalsIgnoreCase("Y")) {
				request.setAttribute("summary","noDate");
			} else {
				request.setAttribute("showHeader","false");
			}
		}
		super.doPost(request,response);		
	}
	
	/**
	 * Get the values from the database
	 * @param sql the sql
	 * @param context the web context
	 * @return Collection of values
	 */
	private Collection getCollectionFromDataBase(String sql,IWebContext context) {
		
		return getQueryHelper(context).getCollectionFromDataBase(sql);
	}
	
	/** 
	 * Get all column which are to be Calculated 
	 * @param columnTotal String (ColumnTotal) from Database
	 * @return hastable with searchValue as a key
	 */
	private Hashtable getColumnTotalSearch(String columnTotal) {
		// A null setting gives an empty table, so no column is totalled.
		Hashtable table = new Hashtable();
		if(columnTotal != null) {
			StringTokenizer st = new StringTokenizer(columnTotal,",");
			while(st.hasMoreElements()) {
				String temp = (String)st.nextElement();
				try {
					// Setting numbers are 1-based and stored 0-based as both key and value: "2,
					// 5,x" gives keys 1 and 4, and non-numeric entries are skipped.
					int cnt1 = Integer.parseInt(temp.trim());
					table.put(new Integer(cnt1-1),new Integer(cnt1 -1));
				} catch(NumberFormatException nfex) {
					//ignore
				}
			}
			return table;
		} else {
			return table;
		}	
	}
	
	/** 
	 * Returns the object of DataFormatter
	 * @return object of DataFormatter
	 */
	private DataFormatter getDataFormatter() {		
		return new DataFormatter();
	}
	
	/** 
	 * Returns the String data Type
	 * @param datatype String
	 * @return String
	 */
	private String getDisplayDataType(String datatype) {
		String result = datatype;
		// Matching ignores case; a CURRENCY-prefixed type keeps its original text, e.g.
		// "currency4", so getStringData can read the decimal places from it, and any unknown type
		// becomes "String".
		String temp = datatype.toUpperCase();
		if(temp.equalsIgnoreCase("INTEGER")){
			return "Integer";
		} else if(temp.equalsIgnoreCase("FLOAT")){
			return "Float";
		} else if(temp.equalsIgnoreCase("DOUBLE")){
			return "Double";
		} else if(temp.equalsIgnoreCase("DATE")){
			return "Date";
		} else if(temp.equalsIgnoreCase("DATETIME")){
			return "Datetime";
		} else if(temp.startsWith("CURRENCY")){
			return result;
		} else {
			return "String";
		}						
	}
	
	/** 
	 * Returns the Vector of Column data Type
	 * @param displayTypes String
	 * @return Vector 
	 */
	private Vector getDisplayDataTypeVector(String displayTypes) {
		// A null list gives an empty vector.
		Vector vtr = new Vector();
		String temp = null;
		int cnt = 0;
		int k = 0;
		if(displayTypes != null) {
			// Split by hand so empty entries keep their position: "integer,,date" gives [Integer,
			// string, Date], while a trailing comma adds nothing.
			while(cnt != -1) {
				cnt = displayTypes.indexOf(",",k);				
				if(cnt != -1) {
					temp = displayTypes.substring(k,cnt);
					if(temp.trim().length() > 0) {
						vtr.add(getDisplayDataType(temp.trim()));
					} else {
						// This lowercase placeholder equals STRING ignoring case, so
						// setDataInRequestObject may replace it with the runtime type of the first
						// row's value.
						vtr.add("string");	
					}
				} else if(displayTypes.trim().length() > k) {
					vtr.add(getDisplayDataType(displayTypes.substring(k,(displayTypes.length())).trim()));
				}
				// After the last entry cnt is -1, which ends the loop.
				k = cnt + 1;
			}		
			return vtr;
		} else {
			return vtr;
		}
	}
	
	/** 
	 * Returns the Vector of input Information
	 * @param input String
	 * @return Vector 
	 */
	private Vector getInfoForInput(String input,IWebContext context) {
		// Builds one input-field descriptor as [kind, name] or [kind, name, choices]; getListQuery
		// reads element 0 as the kind.
		Vector vtr = new Vector();
		int k = input.indexOf(":");
		StringBuffer temp = null;
		StringBuffer name = null;
		// Without a colon the field is plain text, the descriptor has only two elements and the
		// whole entry is the name.
		if(k == -1) {
			vtr.addElement("String");	
			vtr.addElement(input);
		} else {
			// Split at the first colon, so the type part may itself contain colons.
			temp = new StringBuffer(input.substring(k +1,input.length()));
			name = new StringBuffer(input.substring(0,k));
			if(temp.toString().equalsIgnoreCase("DATE")){
				vtr.addElement("date");
				vtr.addElement(name.toString());
				vtr.addElement("");
			} else if(temp.toString().equalsIgnoreCase("BOOLEAN")){
				vtr.addElement("boolean");
				vtr.addElement(name.toString());
				// Boolean fields offer fixed [value, label] pairs: Y/Yes and N/No.
				Vector vtr2 = new Vector();
				Vector vtr3 = new Vector();
				vtr3.addElement("Y");vtr3.addElement("Yes");
				vtr2.add(vtr3);
				vtr3 = new Vector();
				vtr3.addElement("N");vtr3.addElement("No");
				vtr2.add(vtr3);
				vtr.addElement(vtr2);
			} else if(temp.toString().equalsIgnoreCase("NUMBER")) {
				vtr.addElement("number");
				vtr.addElement(name.toString());
				vtr.addElement("");
			} else {	
				// Any other type text is run as SQL, and its rows become the choices of a list
				// field.
				vtr.addElement("infolist");
				vtr.addElement(name.toString());			
				vtr.addElement(getCollectionFromDataBase(temp.toString().trim(),context));
			}			
		}		
		return vtr;
	}
	
	/** 
	 * Returns the Collection of input Information
	 * @param inputNames String
	 * @return Collection 
	 */
	private Collection getListQuery(String inputnames,IWebContext context) {
		// inputnames must not be null, since StringTokenizer throws NullPointerException on it;
		// empty entries between commas are skipped.
		StringTokenizer st = new StringTokenizer(inputnames,",");
		Vector vtr = new Vector();
		while(st.hasMoreElements()) {
			vtr.addElement(st.nextToken());
		}
		Vector vtr1 = new Vector();
		Vector types = new Vector();
		for(int i = 0; i < vtr.size(); i++) {
			vtr1.add(getInfoForInput((String)vtr.elementAt(i),context));
			// Kinds are collected in order, so index i-1 matches input $i in prepareQuery.
			types.add(((Vector)vtr1.lastElement()).elementAt(0));
		}
		// Kept in the context rather than the request so it lasts until the report runs;
		// prepareQuery reads it and then removes it.
		context.putValue("type",types);
		return vtr1;		
	}
	
	private String getQuery(Collection reportdata,HttpServletRequest request,IWebContext context) throws FilterValueNotFoundException, FilterNotFoundException {		
		String sql = "";

		// Expects the first record as [header, SQL, note, title]; a null or empty collection gives
		// "".
		if(reportdata != null && ( !reportdata.isEmpty())) {
			Vector data = (Vector)reportdata.iterator().next();			
			request.setAttribute("header",(String)data.elementAt(0));
			StringBuffer buffer = new StringBuffer((String)data.elementAt(1));			
			String note = (String)data.elementAt(2);
			request.setAttribute("reptitle",(String)data.elementAt(3));
			request.setAttribute("note",note);
			sql = prepareQuery(buffer.toString(),request,context);
		} 

		return sql;
	}
	
	private String getQueryFormatedDate(String temp,String pattern,IWebContext context) {
		// The text must match the pattern, and the query maker turns the parsed Date into the
		// database's date expression.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);		
		sdf.applyPattern(pattern);
		StringBuffer sbuffer = new StringBuffer("");	
		
		try {			
			// A parse or conversion failure leaves the buffer empty, so the input is substituted
			// as an empty string.
			sbuffer.append(context.getBillingReader().getQueryMaker().makeDate(sdf.parse(temp)));
		} catch(Exception e) {
			// ignore
		}			
		return sbuffer.toString();
	}
	
	private CustomizedReportQueryHelper getQueryHelper(IWebContext context) {
		
		// A new helper is built on every call, so nothing is kept between calls.
		return new CustomizedReportQueryHelper(context);
	}
	
	/**
	 * Get the sql query (From DB)
	 * @param info the CustomizedReportsInfo bean of the report
	 * @return sql String
	 */
	private String getSqlQuery(CustomizedReportsInfo info, HttpServletRequest request,IWebContext context) throws FilterValueNotFoundException, FilterNotFoundException {		
		// The report's stored SQL goes through the same substitution used by getQuery.
		return prepareQuery(info.getQuery(),request,context);
	}
	
	/**
	 * This function return String Object according to its data type and Format
	 * @param columnvalue Data of Specified Column
	 * @param columnno the column no
	 * @param objVector Vector
	 * @param vtr Vector
	 * @param rowindex int
	 * @return formated String data
	 */
	private String getStringData(Object columnValue,int columnno,Vector objVector,Vector vtr,int rowindex) {
		String returnString = null;
		// A null cell gives ""; callers pass the same cell both as columnValue and as
		// objVector.elementAt(columnno).
		if(columnValue != null) {
			DataFormatter df = getDataFormatter();
			
			// Columns without a declared type are formatted as text.
			if(columnno < vtr.size()){
				// Lowercased so "CURRENCY4" and "currency4" both reach the currency branch; every
				// type getDisplayDataType returns has a branch, and any other text leaves the
				// result null.
				String columnDataType = ((String)vtr.elementAt(columnno)).toLowerCase();
				
				if(columnDataType.equalsIgnoreCase("string")){
					returnString = df.getStringFormat(objVector.elementAt(columnno).toString());
				}else if(columnDataType.equalsIgnoreCase("integer")){
					returnString = df.getIntegerFormat(objVector.elementAt(columnno));
				}else if(columnDataType.equalsIgnoreCase("double")){
					returnString = df.getDoubleFormat(objVector.elementAt(columnno));			
				} else if(columnDataType.equalsIgnoreCase("float")) {
				        returnString = df.getFloatFormat(objVector.elementAt(columnno));
				} else if(columnDataType.equalsIgnoreCase("date")){
					returnString = df.getDateFormat(objVector.elementAt(columnno));			
				} else if(columnDataType.equalsIgnoreCase("datetime")){
					returnString = df.getDateTimeFormat(objVector.elementAt(columnno));			
				} else if(columnDataType.startsWith("currency")) {
					// Digits after "currency" set the decimal places: "currency4" gives 4, while
					// bare "currency" or an unreadable suffix gives 2.
					int decimalPlaces = 2;
					if(columnDataType.length() > 8) {
						try {
							decimalPlaces = Integer.parseInt(columnDataType.substring(8));
						} catch(Exception e) {
							decimalPlaces = 2;
						}
					}	
					// Two places is the minimum: "currency1" still uses ",##0.00", and "currency4"
					// appends two zeros for ",##0.0000".
					String ft = ",##0.00";
					if(decimalPlaces > 2) {
						StringBuffer sbuf = new StringBuffer(ft);
						for(int k = decimalPlaces-2; k > 0; k--) {
							sbuf.append("0");
						}
						ft = sbuf.toString();
					}	
					// DecimalFormat.format accepts only numbers; another object throws
					// IllegalArgumentException, which the header loop reports as
					// HeaderParsingException.
					DecimalFormat fmt = new DecimalFormat(ft);	
					String tempData = fmt.format(objVector.elementAt(columnno));					
					// The sign picks the suffix: -1234.5 gives "-1,234.50 (DR)", 1234.5 gives
					// "1,234.50 (CR)", and zero gives "0.00 (CR)".
					if(tempData.startsWith("-")) {
						returnString = tempData + " (DR)";
					} else {
						returnString = tempData + " (CR)";
					}
				}
			}else{
				returnString = df.getStringFormat(objVector.elementAt(columnno).toString());
			}
		}else{
			returnString = "";
		}
		return returnString;
	}
	
	/**
	 * Check whether the given query supports Date filter 
	 * @param query String object for checking Date Filter
	 * @return boolean 
	 */
	private boolean isDateFilterSupported(String query) {
		// Any one of the three date tokens counts; a null query has none.
		if(query != null) {
			int cnt = query.indexOf("$DATE_FILTER");
			if(cnt == -1) {
				cnt = query.indexOf("$MONTH_FILTER");
			}
			if(cnt == -1) {
				cnt = query.indexOf("$YEAR_FILTER");
			}
			if(cnt != -1) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Prepare the Query by substituting the Filters 
	 * @param query String of SQL table 
	 * @return String in which filter will replaced by its value
	 */
	private String prepareQuery(String query,HttpServletRequest request,IWebContext context) throws FilterValueNotFoundException, FilterNotFoundException {
		String tempquery = query;
		// These are the input kinds stored by getListQuery; if none are stored, no date conversion
		// happens.
		Vector type = (Vector)context.getValue("type");
		
		String noOfInputs = request.getParameter("inputs");
		if(noOfInputs == null) {
			noOfInputs = (String)request.getAttribute("inputs");
		}

		// A missing or non-numeric count skips positional substitution and leaves "$n" text for
		// replaceFilters.
		int noofinput = 0;
		try {
			noofinput = Integer.parseInt(noOfInputs);
		} catch(Exception e) {
			noofinput = 0;
		}		
		if(noofinput > 0) {	
			for(int i =1; i <= noofinput; i++) {
				boolean flag = true;
				// Each value is read as a parameter first, then as the attribute doPost copied.
				String inputvalue = request.getParameter("$" + i);
				if(inputvalue == null) {
					inputvalue = (String)request.getAttribute("$" + i );					
				}
				// Date inputs typed as dd/MM/yyyy become the database's date expression before
				// substitution.
				if(type != null && ((String)type.elementAt(i-1)).equalsIgnoreCase("date")) {
					inputvalue = getQueryFormatedDate(inputvalue,"dd/MM/yyyy",context);
				}
				// Every occurrence of "$i" is replaced, and the search restarts from the start
				// after each one; inputs are handled in order 1..n.
				while(flag) {
					int inx = tempquery.indexOf("$" + i);
					if(inx >= 0) {
						flag = true;
						tempquery = tempquery.substring(0,inx) + inputvalue + tempquery.substring(inx + ("$" + i).length(), tempquery.length());
					} else {
						flag = false;
					}
				}
			}
		}
		
		// Filter tokens are handled only after the positional inputs are filled.
		String temp =  replaceFilters(tempquery,request,context);
		// Removing "type" limits the input kinds to this one run.
		context.removeValue("type");
		return temp;
	}
		
	/**
	 * Get the data from ReportFilterHelper one by one and apply its filter according to the its
	 * value
	 * @param query String in which $ reserved word for substitution and it will be substitute by its value
	 * @return String
	 */
	private String replaceFilters(String query,HttpServletRequest request,IWebContext context) throws FilterValueNotFoundException, FilterNotFoundException {
		// Filter values fall back to the context stored in the session under getContextName(); an
		// existing session is required, since getSession(false) returns null when there is none.
		IWebContext serverContext = (IWebContext)request.getSession(false).getAttribute(getContextName());
        String queryBuffer = query;
		int inx = queryBuffer.indexOf("$"); // Find the first occurrence of $
		CacheManagerWithTime cachemanager = null;
		StringBuffer newQuery = new StringBuffer();
		boolean isReplaced = false;
		if(inx >= 0) {
			String filter = null;
			String beforeFilter = null;
			String fromFilter = null;
			String filterName = null;
			String filterColumn = null;
			String filterValue = null;
			ReportFilterInfo filterinfo = null;
			CachedObject cachedobject = null;
			// Get the cachemanager for REPORT_FILTER
			cachemanager = serverContext.getCacheManager("REPORT_FILTER");
			// This branch never assigns cachedobject, so the substitution block below does not run
			// on this call.
			if(cachemanager == null) {
				// Set the cache for REPORT_FILTER
				setFilterInCache(serverContext);
				// Get the cachemanager for REPORT_FILTER
				cachemanager = serverContext.getCacheManager("REPORT_FILTER");
			} else {
				// Get the cachedObject for REPORTFILTER
				if(cachedobject == null) {
					// cachedobject is still null here, so the filter table is reloaded from
					// ReportFilterHelper on every call that reaches this point, then read back.
					setFilterInCache(serverContext);
				}
				cachedobject = (CachedObject)serverContext.getCacheManager("REPORT_FILTER").getCache("REPORTFILTER");				
			}
			Hashtable datacache = null;
			if(cachedobject != null) {
				// Get the data for REPORTFILTER from cachedObject
				datacache = (Hashtable)cachedobject.getObject();
				if(datacache != null) {
					filterinfo = null;
					// Each pass cuts the text before the next '$', takes the filter through its
					// first ')', and keeps the rest for the next pass.
					do {
						//Replace filter one by one
						inx = queryBuffer.indexOf("$");
						beforeFilter = queryBuffer.substring(0,inx); // Get The token before the filter
						fromFilter = queryBuffer.substring(inx); // Token after including the filter String					
						filter = fromFilter.substring(0,fromFilter.indexOf(")") + 1);	// The filter String up to its closing )
						queryBuffer = fromFilter.substring(fromFilter.indexOf(")") + 1);	// Query after the filter String
						// A token without '(' inside, such as "$5)", is copied unchanged.
						if(filter.indexOf("(") > 0 && filter.indexOf(")") > 0) {
							filterName = filter.substring(1,filter.indexOf("(")); // filter name between $ and (
							// Date filter tokens stay in the SQL; getQueryResult receives the date
							// range separately.
							if(filterName.equals("DATE_FILTER") || filterName.equals("MONTH_FILTER") || filterName.equals("YEAR_FILTER")) {								
								// date filters are left for the query helper
							} else {
								// The name must match a key stored by setFilterInCache, which keys
								// on the filter string.
								if(filterName == null || !datacache.containsKey(filterName)) {
									throw new FilterNotFoundException(filterName);
								}
								filterColumn = filter.substring(filter.indexOf("(")+1,filter.indexOf(")"));
								filterinfo = (ReportFilterInfo)datacache.get(filterName);
								// The value is looked up in this order: request parameter, request
								// attribute, then session context value, each under the filter's
								// attribute name.
								if(request.getParameter(filterinfo.getFilterAttribute()) != null) {									
									filterValue = request.getParameter(filterinfo.getFilterAttribute());
								} else {
									if(request.getAttribute(filterinfo.getFilterAttribute()) != null) {
										filterValue = (String)request.getAttribute(filterinfo.getFilterAttribute());
									} else {
										filterValue = (String)serverContext.getValue(filterinfo.getFilterAttribute());
									}
								}								
								if(filterValue == null || filterValue.trim().length() == 0) {				
									throw new FilterValueNotFoundException("Value of Attribute " + filterinfo.getFilterAttribute() + " for filter " + filterName + " not found");
								}
								// escape quotes so the value stays inside the SQL string literal
								filter = filterColumn + " = '" + filterValue.replace("'", "''") + "'";
								// Example: "$BRANCH(b.id)" with the value O'K becomes "b.id =
								// 'O''K'".
								isReplaced = true;
							}
						}
						// A '$' with no ')' after it yields an empty filter and leaves the rest in
						// queryBuffer, which stops the loop; the rest is appended unchanged
						// afterwards.
						newQuery.append(beforeFilter).append(filter);
					} while(queryBuffer.indexOf("$") >= 0 && filter.length() > 0); // a $ without a closing ) stays as it is
				}
			} else {
				System.out.println("REPORT FILTER IS NOT IN CACHE");
			}	
			newQuery.append(queryBuffer);
		}		
		// When nothing was substituted, including when only date filters occur or no filter table
		// was found, the original text is returned.
		if(!isReplaced) {
			newQuery = new StringBuffer(query);
		}
		return newQuery.toString();
	}
	
	/**
	 * This Method set the Data  In Request Object
	 * @param columnNames Vector
	 * @param dataVector Vector
	 * @param searchColumnTotal Hashtable
	 * @param datatypes Vector
	 * @param request HttpServletRequest
	 * @param rawvector Vector
	 */
	private void setDataInRequestObject(Vector columnNames,Vector dataVector,Hashtable searchColumnTotal,Vector datatypes,
										HttpServletRequest request,Vector rawvector) {
		// Empty labels or no rows give an empty TableData, but the raw and formatted rows are
		// still published below.
		if(columnNames != null && (!columnNames.isEmpty()) && dataVector != null  && (!dataVector.isEmpty()) ){
			int columnCount = 0;
			// The first row's raw cells fix the column count; labels beyond that width are dropped
			// from the end.
			Vector vtr1 = (Vector)rawvector.elementAt(0);
			if(vtr1.size() < columnNames.size()) {
				while(true) {
					if(vtr1.size() == columnNames.size()) {
						break;
					}
					columnNames.removeElementAt(columnNames.size() - 1);
				}
			}
			
			columnCount = vtr1.size();
			
			String[] alignmentType = new String[columnCount];			
            String[] columnType = new String[columnCount];                            			
			String[] subTotalType = new String[columnCount];			
			
			int colCount = 0;			
			int datatypessize = 0;
			// Declared types are copied up to the column count; "Datetime" from getDisplayDataType
			// matches DATETIME and is shown as "Date".
			if(datatypes.size() > columnType.length) {
				datatypessize = columnType.length;
			} else {
				datatypessize = datatypes.size();
			}
			for(int k = 0; k < datatypessize;k++) {   
				if(datatypes.elementAt(k).toString().equalsIgnoreCase("DATETIME")){
					columnType[k] = "Date";
				}else {
					columnType[k] = datatypes.elementAt(k).toString();
				}								
			}
			
			int tempCnt = 0;
			boolean isGreaterCnt = false;
			// One pass per column, at index tempCnt, looking at the first row's raw value.
			for(Enumeration colNo = vtr1.elements(); colNo.hasMoreElements();) {
				//Manage One Column at a time (all Row)				
				Object o = colNo.nextElement();
                Object total = searchColumnTotal.get(new Integer(tempCnt));
                // a value taken from another row does not override a STRING column type
                boolean fromOtherRow = false;
                // A null first-row value is replaced by the first non-null value in any row;
                // fromOtherRow then keeps a declared STRING type.
                if(o == null) {
                    for(Enumeration enu = rawvector.elements(); enu.hasMoreElements();) {
                       Vector vtr = (Vector)enu.nextElement();
                       Object obj = vtr.elementAt(tempCnt);
                       if(obj != null) {
                           o = obj;
                           fromOtherRow = true;
                           break;
                       }
                    }
                }
                // A column that is null in every row keeps null alignment, type and subtotal
                // entries.
                if(o != null) {
                    // Numeric columns align as "1" and take the runtime type when none is
                    // declared, or when a first-row value meets a STRING declaration; they are
                    // totalled only when their 0-based index is in searchColumnTotal, so a
                    // columnTotal of "3" marks the third column.
                    if(o instanceof Integer){
                        alignmentType[tempCnt] = "1";
                        if(columnType[tempCnt] == null) {
                            columnType[tempCnt] = "Integer";
                        } else if(!fromOtherRow && columnType[tempCnt].equalsIgnoreCase("STRING")) {
                            columnType[tempCnt] = "Integer";
                        }
                        // Any totalled column turns showTotal on for the whole table.
                        if(total != null){
                            subTotalType[tempCnt] = "Yes";
                            isGreaterCnt = true;
                        } else {
                            subTotalType[tempCnt] = "No";
                        }						
                    } else if(o instanceof java.lang.Float || o instanceof BigDecimal){
                        alignmentType[tempCnt] = "1";
                        if(columnType[tempCnt] == null) {
                            columnType[tempCnt] = "Float";
                        } else if(!fromOtherRow && columnType[tempCnt].equalsIgnoreCase("STRING")) {
                            columnType[tempCnt] = "Float";
                        }
                        if(total != null){
                            subTotalType[tempCnt] = "Yes";
                            isGreaterCnt = true;
                        } else {
                            subTotalType[tempCnt] = "No";
                        }						
                    } else if(o instanceof Double){
                        alignmentType[tempCnt] = "1";
                        if(columnType[tempCnt] == null) {
                            columnType[tempCnt] = "Double";
                        } else if(!fromOtherRow && columnType[tempCnt].equalsIgnoreCase("STRING")) {
                            columnType[tempCnt] = "Double";
                        }
                        if(total != null){
                            subTotalType[tempCnt] = "Yes";
                            isGreaterCnt = true;
                        } else {
                            subTotalType[tempCnt] = "No";
                        }						
                    } else if(o instanceof java.util.Date) {
                        // Dates align as "2" and are never totalled.
                        alignmentType[tempCnt] = "2";
                        if(columnType[tempCnt] == null) {
                            columnType[tempCnt] = "Date";
                        }
                        subTotalType[tempCnt] = "No";
                    } else{
                        // Any other class, Long for instance, aligns as "0" as text and is never
                        // totalled, even when listed in columnTotal.
                        alignmentType[tempCnt] = "0";
                        if(columnType[tempCnt] == null) {
                            columnType[tempCnt] = "String";
                        }
                        subTotalType[tempCnt] = "No";					
                    }
                }
				tempCnt++;
			}
			
			//End Column Loop
			
			String showTotal = "No";
			if(isGreaterCnt) {
				showTotal = "Yes";
			}
			String[] columnWidth = new String[columnCount];		
			TableData tdobject = new TableData();	
			
			// Labels are copied into an array for TableData; columnWidth entries stay null.
			String[] columnNamesArray = new String[columnNames.size()];
			
			for(int k = 0; k < columnNames.size(); k++) {
				columnNamesArray[k] = (String)columnNames.elementAt(k);
			}
			
			tdobject.setTableHeaders(columnNamesArray);
			tdobject.setSubTotalType(subTotalType);
			tdobject.setAlignmentType(alignmentType);
			tdobject.setColumnType(columnType);
			tdobject.setColumnWidth(columnWidth);
			tdobject.setNoOfColumns(columnCount);
			tdobject.setShowTotal(showTotal);
			request.setAttribute("strTableData",tdobject);	
		}else {
			TableData tdobject = new TableData();
			request.setAttribute("strTableData",tdobject);
		}		
		// The flag, raw rows and formatted rows are set in both branches.
		request.setAttribute("flushV",new Boolean(true));
		request.setAttribute("strVectorData",rawvector);
		request.setAttribute("displayVectorData",dataVector);
	}
	
	/**
	 * Read data from report_filter and put it in cache 
	 * @param serverContext the context holding the REPORT_FILTER cache manager
	 */	
	private void setFilterInCache(IWebContext serverContext) {
		CachedObject cachedobject = null;
		// The "REPORT_FILTER" manager must already exist, since the map is stored through it.
		CacheManagerWithTime cachemanager = serverContext.getCacheManager("REPORT_FILTER");		
		Collection collection = new ReportFilterHelper(serverContext).getAllDataCollection();
		// With no filter rows nothing is cached.
		if(collection != null && ( !collection.isEmpty()) ){
			Iterator iterate = collection.iterator();
			ReportFilterInfo filterinfo = null;
			Hashtable hashcache = new Hashtable();
			while(iterate.hasNext()) {					
				filterinfo = (ReportFilterInfo)iterate.next();
				// Keyed by filter string, the name written between '$' and '(' in report SQL; a
				// duplicate string keeps the last row read.
				hashcache.put(filterinfo.getFilterString(),filterinfo); // Get filter information with help filter string
			}
			// Stored under "REPORTFILTER", the key replaceFilters reads back.
			cachedobject = new CachedObject(hashcache,"REPORTFILTER",86400);
			cachemanager.putCache(cachedobject);				
		}
	}	
}
