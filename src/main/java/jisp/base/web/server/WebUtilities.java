/*
 * Static helpers for the web layer. They write amounts out in words using crore, lakh, rupees and
 * paise, shift and format dates, and strip leading zeros from the numeric tail of invoice ids.
 * They also build an SQL "like" condition from a comma-separated list and resolve service display
 * names through the web context. convNumber splits an amount into crore, lakh, thousand, hundred
 * and remainder parts and hands each part below one hundred to processNum, which looks up words in
 * StrBase.
 */
package jisp.base.web.server;

import eleclipse.util.DateConverter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import jisp.base.IJISPService;

public class WebUtilities {
    public static String strUserName = null;
    /**
     * Index 0 is empty so that a zero units digit adds no word; for example, processNum(40) yields
     * " Forty " with nothing after it.
     */
    public static String StrBase[] = {
                                          "" , "One" , "Two" , "Three" , "Four" ,
                                          "Five" , "Six" , "Seven" , "Eight" , "Nine" ,
                                          "Ten" , "Eleven" , "Twelve" , "Thirteen" , "Forteen" , 
                                          "Fifteen" , "Sixteen" , "Seventeen" , "Eighten" , "Ninteen" };									

    /**
     * Worked trace for 1234.5: (int)amount/1000 is 1, giving "One Thousand". The remainder 234.5
     * gives "Two Hundred", and 34 gives "Thirty Four". The fraction 0.5 becomes 50 paise, so the
     * result reads Rupees One Thousand Two Hundred Thirty Four and Paise Fifty Only, with extra
     * spaces between words.
     */
    public static String convNumber(double amount) {
    
	
        String total_str = "" ;
        double remnant;
	
        // Amounts below one rupee skip the rupee words but can still produce a paise part; for
        // example, 0.5 gives only Paise Fifty Only.
        if(amount<1.0) {
            total_str = "";
        }
        else {
            total_str = " Rupees ";
            
            if((amount/10000000.0) >= 1.0) {
                String crore_str = convNumber(java.lang.Math.floor(amount/10000000)); // the crore count in words, between " Rupees " and " Only "
                // The substring offsets 8 and 6 match the lengths of " Rupees " and " Only ".
                // Because of floor, the recursive result has no paise part inside this slice.
                total_str +=crore_str.substring(8,crore_str.length()-6)+" Crore ";
                amount = amount%10000000;
            }
            if((amount/100000.0) >= 1.0) {
                total_str +=processNum((int)amount/100000)+" Lakh ";
                amount = amount%100000;
            }
            if((amount/1000.0) >= 1.0) {
                total_str +=processNum((int)amount/1000)+" Thousand ";
                amount = amount%1000;
            }
            if((amount/100.0) >= 1.0) {
                total_str +=processNum((int)amount/100)+" Hundred ";
                amount = amount%100;
            }
            total_str +=processNum((int)amount);
        }

        // The fraction is scaled by 10000, rounded and divided by 100 to get paise with two
        // decimals; for example, 0.25 gives 2500, then 25.0. floor then drops any part of a paise.
        remnant =java.lang.Math.round((amount%1.0)*10000)/100.0;
        if(remnant>0)
        {
            if(!total_str.equals(""))
            total_str += " and ";
            total_str +=" Paise "+processNum((int)(java.lang.Math.floor(remnant)));
        }
        if(!total_str.equals("")) total_str +=" Only ";
        return total_str;
    }

    public static String convNumber(float amount) {
        return convNumber((double)amount);
    }
	
    /**
     * Unparsable text is treated as zero, which yields an empty string. A null argument makes
     * Double.valueOf throw NullPointerException, which is not caught here.
     */
    public static String convNumber(String amount) {
        double _value=0;
        try {
            _value=Double.valueOf(amount).doubleValue();
        }catch(NumberFormatException nfe) {
            _value=0;
        }
        return convNumber(_value);
    }
	
    /**
     * Meant for 0 to 99, the range every convNumber call passes; a negative value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String processNum(int amount) {
        String ret_val="";
        if(amount>=90) {
            ret_val=" Ninty "+StrBase[amount-90];
        }else if(amount>=80){
            ret_val=" Eighty "+StrBase[amount-80];
        }else if(amount>=70){
            ret_val=" Seventy "+StrBase[amount-70];
        }else if(amount>=60){
            ret_val=" Sixty "+StrBase[amount-60];
        }else if(amount>=50){
            ret_val=" Fifty "+StrBase[amount-50];
        }else if(amount>=40){
            ret_val=" Forty "+StrBase[amount-40];
        }else if(amount>=30){
            ret_val=" Thirty "+StrBase[amount-30];
        }else if(amount>=20){
            ret_val=" Twenty "+StrBase[amount-20];
        }else {
            ret_val=StrBase[amount];
        }
        return ret_val;
    }
    
    /**
     * iMonth is zero-based, as in Calendar, while the returned text is month/day/year with a
     * one-based month. A negative iDayNumber moves backward, and month and year boundaries roll
     * over.
     */
    public static String dateAdd(int iMonth, int iDate, int iYear, int iDayNumber) {
        Calendar dateAfter = new GregorianCalendar();
        
        dateAfter.set(iYear, iMonth, iDate);
        dateAfter.add(Calendar.DAY_OF_MONTH, iDayNumber); // Adds or subtracts the given number of days

        iDate = dateAfter.get(Calendar.DATE);
        iMonth = dateAfter.get(Calendar.MONTH);
        iYear  = dateAfter.get(Calendar.YEAR);

		return iMonth+1 + "/" +
			iDate + "/" +
			iYear;

    }

    public static Date getDateFromString(String strDateType,String strDate){
	    	
			String strFormatDate = "";
	    	// strDateType must not be null, since equalsIgnoreCase is called on it.
	    	if(strDateType.equalsIgnoreCase("ALL"))
	    		strFormatDate = "yyyy";
	    	else
	    		strFormatDate = "yyyy-mm-dd";
	    	  
	    	return (DateConverter.makeStringToDate(strDate ,strFormatDate));
    }
    
    public static String getDatePattern(String dateFormat) {
    	String strFormatDate = "dd/mm/yyyy";
    	if(dateFormat.equalsIgnoreCase("ALL"))
    		strFormatDate = "yyyy";
    	return strFormatDate;	
    }
    
    public static String getDateString(Date date){ 
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		String strDate = formatter.format(date);
		return strDate;
    }

    public static String getDateString(Date date, String pattern) {
		String strDate =""; 
		// Only these four patterns, matched ignoring case, go to SimpleDateFormat; any other
		// pattern falls back to dd/MM/yyyy.
		if( pattern.equalsIgnoreCase("dd/MM/yyyy")|| pattern.equalsIgnoreCase("MM/dd/yyyy")||
				pattern.equalsIgnoreCase("yyyy/MM/dd")|| pattern.equalsIgnoreCase("yyyy/dd/MM")) {
			SimpleDateFormat formatter = new SimpleDateFormat(pattern);
			strDate = formatter.format(date);
		}else {
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			strDate = formatter.format(date);
		}
		
		return strDate;
    }

    /**
     * Strips leading zeros from the trailing run of digits; for example, "INV0042" gives "INV42"
     * and "0000" gives "0". The id must end in at least one digit, since parsing an empty tail
     * throws NumberFormatException. A tail too large for int also throws.
     */
    public static String getDisplayInvoiceId(String strDocId) {
        int iCnt =0;
        int iStart=strDocId.length()-1;
        while(iStart>=0){
            char aStr =strDocId.charAt(iStart);
            if( aStr >= '0' && aStr <= '9'){
               iCnt++;
               iStart--;
            }else{
                break;
            }
        }
    	String strDisplay = strDocId.substring(0,strDocId.length()-iCnt);
    	strDisplay = strDisplay +String.valueOf(Integer.parseInt(strDocId.substring((strDocId.length()-iCnt), strDocId.length())));
    	return strDisplay;
    }

 
    public static String getFormatedAmount(float fAmount){
		// DecimalFormat takes its grouping size from the last separator in the pattern, so digits
		// are grouped by three. In a locale that uses comma and period, 1234567.5 gives
		// "1,234,567.50".
		String amountPattern = "#,##,##,##,##,##,##0.00";
		DecimalFormat formatter = new DecimalFormat(amountPattern);
		   
	   	String decNumString = formatter.format(fAmount);
	   	return decNumString;        
    }
    
  
    /**
     * Same as getDisplayInvoiceId after trimming surrounding whitespace, so " INV007 " gives
     * "INV7".
     */
    public static String getInvoiceID(String strDocId) {
        strDocId = strDocId.trim();
        int iCnt =0;
        int iStart=strDocId.length()-1;
        while(iStart>=0){
            char aStr =strDocId.charAt(iStart);
            if( aStr >= '0' && aStr <= '9'){
               iCnt++;
               iStart--;
            }else{
                break;
            }
        }
    	String strDisplay = strDocId.substring(0,strDocId.length()-iCnt);
    	strDisplay = strDisplay +String.valueOf(Integer.parseInt(strDocId.substring((strDocId.length()-iCnt), strDocId.length())));
    	return strDisplay;
    	
    }
    
  	/**
  	 * For "abc,de or fg" and column name, the result is " and (  lower(name) like 'abc%' or
  	 * lower(name) like 'de%' or  lower(name) like 'fg%' )". A null or empty list returns null.
  	 */
  	public static String getMultipleSelectionString(String strCategories,String strColumnName){
		StringTokenizer strToken = null;
		int iCnt = 0;
		
		String str = null;
		String strOrderBy = null;
		
		if(strCategories!=null && !strCategories.equals("")){
			strToken = new StringTokenizer(strCategories,",");
			iCnt = strToken.countTokens();
			strOrderBy = " and ( ";
		}else{
			return str;
		}
			
		while(strToken.hasMoreTokens()){	
			// The inner loop consumes every token in one pass, so the outer while runs only once.
			for(int i=0 ; i<iCnt ;i++){	
				String strVal = strToken.nextToken(); 
				if(strVal!=null){
					String[] strToks = strVal.split(" or ");
					for(int j=0 ; j<strToks.length ;j++){	
						// quotes are doubled so the value stays inside the SQL literal
						strOrderBy = strOrderBy+" lower("+strColumnName+") like "+"'"+strToks[j].replace("'", "''")+"%' or ";
					}	
				}	
			}
		}
		
		// Cutting three characters removes the final "or " left by the loop, leaving a space
		// before the closing parenthesis.
		int iOrdLen = strOrderBy.length();
		strOrderBy = strOrderBy.substring(0,iOrdLen-3);
		strOrderBy = strOrderBy+")";
		return strOrderBy; 
	}
  
 
    public static  String getServiceByName(String strServiceID)
    {
    	// Returns a single space for any non-null id and null otherwise; the id's value is not
    	// consulted.
    	return (strServiceID != null)?" " :null ;
    }
    
	/**
	 * A null id throws NullPointerException. With no context, or no loaded service for the id, the
	 * id itself is returned as the display name.
	 */
	public static  String getServiceDisplayName(IWebContext context , String strServiceID){

		String strServiceDisplayName = null;
		if( strServiceID != null )
			strServiceDisplayName = strServiceID;
		else
			throw new NullPointerException("Service ID NULL in getting service display name.");
		
		if(context != null && strServiceID != null)
		{
		  IJISPService ijispService = context.getLoadedServiceById(strServiceID);
		  if(ijispService != null)
			strServiceDisplayName = ijispService.getServiceDisplayName();
		}
		
		return strServiceDisplayName;
	}
    
	public static int insertReportAdmin(String userName, String strGrantBy, String strReportCode){
    	// Returns 1 for any arguments.
    	return 1;
	}
	
    public static void setUserName(String strName){
        // strUserName is static, so one value is shared by every caller that uses this class.
        strUserName = strName;
    }
    
}
