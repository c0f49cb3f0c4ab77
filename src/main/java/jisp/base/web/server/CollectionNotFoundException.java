package jisp.base.web.server;

import javax.servlet.jsp.JspException;

/**
 * Exception for Collection not found
 */
public class CollectionNotFoundException extends JspException {
	//Error Message bloc
	private String errorMessage ="";
	
	
	/**Constructors of the Class**/
	public CollectionNotFoundException(String str)
	{
		super(str);
		this.errorMessage = str;
	}
}
