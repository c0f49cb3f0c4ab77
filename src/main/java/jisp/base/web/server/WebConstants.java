package jisp.base.web.server;

public class WebConstants {

	/**
	* Attribute key for the <code>IWebContext</code>.
	*/
	public static final String WEB_CONTEXT					= "WebContext";

	/**
	* Attribute key for the <code>SharedObject</code>.
	*/
	public static final String SHARED_OBJECT				= "SharedObject";

	/**
	* Constant representing default Service ID<br>.
	* Value of { DEFAULT_SERVICEID = "S00" }
	*/
	public static final String DEFAULT_SERVICEID 			= "S00";
	
	/**
	* Constant representing PREDIALUP Service ID in JISP<br>.
	* Value of { PREDIALUP_SERVICEID = "S01" }
	*/
	public static final String PREDIALUP_SERVICEID 			= "S01";
	
	/**
	* Constant representing POSTDIALUP Service ID in JISP<br>.
	* Value of { POSTDIALUP_SERVICEID = "S02" }
	*/
	public static final String POSTDIALUP_SERVICEID 		= "S02";
	
	/**
	* Constant representing BANDWIDTH Service ID in JISP<br>.
	* Value of { BANDWIDTH_SERVICEID = "S03" }
	*/
	public static final String BANDWIDTH_SERVICEID 			= "S03";
	/**
	* Constant representing MAN Service ID<br>.
	* Value of { MAN_SERVICEID = "S04" }
	*/
	public static final String MAN_SERVICEID 				= "S04";
	/**
	* Constant representing FRAMERELAY Service ID in JISP<br>.
	* Value of { FRAMERELAY_SERVICEID = "S05" }
	*/
	public static final String FRAMERELAY_SERVICEID 		= "S05";

	public static final String CYBEROAM_SERVICEID 			= "S06";
	
	/**
	* Constant representing DataTransferService Service ID<br>.
	* Value of { DATATRANSFER_SERVICEID = "S08" }
	*/
	public static final String DATATRANSFER_SERVICEID		= "S08";

	/**
	* Constant representing CMAA PREPAID Service ID<br>.
	* Value of { CMAA_PREPAID_SERVICEID = "S09" }
	*/
	public static final String CMAA_PREPAID_SERVICEID		= "S09";

	/**
	* Constant representing CMAA POSTPAID Service ID<br>.
	* Value of { CMAA_POSTPAID_SERVICEID = "S10" }
	*/
	public static final String CMAA_POSTPAID_SERVICEID		= "S10";

	public static final String PROPERTY_CONTEXT 		   = "propertycontext";
	public static final String CONTEXT_NAME 			   = "contextname";
	public static final String WEB_CONTEXT_PROVIDER 	   = "contextprovider";

}
