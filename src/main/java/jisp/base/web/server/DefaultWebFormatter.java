package jisp.base.web.server;

import java.text.MessageFormat;
import java.util.Collection;

/*
This class provides the default implementation for formatting the fields.
 This formatter will make a Collection data source into a java
 Object array to be used by the MessageFormat.format() method.
 */
public class DefaultWebFormatter {

    private String[] m_arrDisplayVals;
    private Object[] m_tmpArr;
    private Object m_tmpObj;

    public DefaultWebFormatter() {
        this(null); //calling the overloaded constructor
    }

    public DefaultWebFormatter(String[] vals) {
        if (vals != null) {
            m_arrDisplayVals = vals;
        }
        m_tmpObj = null;
    }

    //a utility private method to get the field values

    private String displayValue(Object obj, int fieldNo) {
        String value = null;
        makeTemporaryArray(obj);
        if (m_arrDisplayVals == null || m_arrDisplayVals[fieldNo] == null) { //display value not specified
            if (m_tmpArr[fieldNo] != null) { //value not null
                value = m_tmpArr[fieldNo].toString();
            }
            } else { //display values mentioned
                value = MessageFormat.format(m_arrDisplayVals[fieldNo], m_tmpArr);
            }
            return value;
        }

        //all the functions return the formatted string as displayed above
        //corresponding to columns/fields of the datasource collection
        public String getField0(Object obj) {
            return displayValue(obj, 0);
        }

        public String getField1(Object obj) {
            return displayValue(obj, 1);
        }

        public String getField2(Object obj) {
            return displayValue(obj, 2);
        }

        public String getField3(Object obj) {
            return displayValue(obj, 3);
        }

        public String getField4(Object obj) {
            return displayValue(obj, 4);
        }

        public String getField5(Object obj) {
            return displayValue(obj, 5);
        }

    public String getField6(Object obj) {
        return displayValue(obj, 6);
    }

    public String getField7(Object obj) {
        return displayValue(obj, 7);
    }

    public String getField8(Object obj) {
        return displayValue(obj, 8);
    }


    public String getField9(Object obj) {
        return displayValue(obj, 9);
    }

    public String getField10(Object obj) {
        return displayValue(obj, 10);
    }

    public String getField11(Object obj) {
        return displayValue(obj, 11);
    }

    public String getField12(Object obj) {
        return displayValue(obj, 12);
    }

    public String getField13(Object obj) {
        return displayValue(obj, 13);
    }

    public String getField14(Object obj) {
        return displayValue(obj, 14);
    }


    //utility function to make a temporary object array from the input of dataSource collection
    private void makeTemporaryArray(Object obj) {
        if (m_tmpObj != obj) {
            m_tmpObj = obj;
            m_tmpArr = ((Collection) m_tmpObj).toArray();
        }
    }

}
