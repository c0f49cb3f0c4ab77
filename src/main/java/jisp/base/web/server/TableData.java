/*
 * Holds the display settings for one rendered table: headers, per-column arrays (alignment, type,
 * width, link, subtotal, visibility), and table-wide sort, limit, total and header or footer text.
 * The constructor fills defaults, and setters store values and arrays as given. Getters hand back
 * the same references, so a caller that edits a returned array changes this object. Only
 * getAlignmentName derives anything, turning alignment codes into alignment words.
 */
package jisp.base.web.server;

public class TableData {

	/**
	 * The per-column arrays are set independently, and nothing here checks that their lengths
	 * agree with each other or with the column count.
	 */
	private String[] m_strTableHeaders;
	private int m_iTableNo 				 = 0;										   
	private int m_iNoOfColumns;
	private String m_strTableName;
	private String m_strTableWidth;
	private String m_strDivDisplay;
	private String m_strLayerDisplay;
	private String m_strDefaultSort;
	private int m_iDisplayLimit;
	/**
	 * Navigation stays on unless setIsNavigation(false) is called.
	 */
	private boolean m_fNavigation 		= true;
	private String m_strShowTotal;
	private int m_iFloatValue;
	private int[] m_iDetailColumnList;
	private String m_strHeaderContent;
	private String m_strFooterContent;
	private String[] m_strAlignmentType;
	private String[] m_strColumnType;
	private String[] m_strSubTotalType;
	private String[] m_strColumnWidth;
	private String[] m_strLinkType;
	private String[] m_strShowColumnType;

	/**
	 * Defaults are table name FirstTable, ascending sort, a float value of 2, ShowTotal "No", a
	 * display limit of -9999 and no subtotal types. The other fields stay null or 0, except
	 * navigation, which starts true.
	 */
	public TableData() {
		this.m_iDisplayLimit = -9999;
		this.m_strTableName = "FirstTable";
		this.m_strLayerDisplay = "TAB1NETSC";
		this.m_strDivDisplay = "TAB1IE";
		this.m_strDefaultSort = "asc";
		this.m_iFloatValue = 2;
		this.m_strShowTotal = "No";
		this.m_strSubTotalType = null;
	}
	
	/**
	 * Builds a new array of the same length. It maps code "1" to right and "2" to center, ignoring
	 * case, and maps anything else to left. Example: {"1","x","2"} gives
	 * {"right","left","center"}. setAlignmentType must have been called first with a non-null
	 * array whose entries are non-null.
	 */
	public String[] getAlignmentName() {
		String[] strTemp = new String[this.m_strAlignmentType.length];

		for(int i=0 ; i< this.m_strAlignmentType.length ; i++) {
			if(this.m_strAlignmentType[i].equalsIgnoreCase("1")) {
				strTemp[i] = "right";
			} else if(this.m_strAlignmentType[i].equalsIgnoreCase("2")) {
				strTemp[i] = "center";
			} else {
				strTemp[i] = "left";
			}
		}
		
		return strTemp;
	}

	/**
	 * Returns the raw codes, unlike getAlignmentName.
	 */
	public String[] getAlignmentType() {
		return this.m_strAlignmentType;
	}

	public String[] getColumnLink() {
		return m_strLinkType;
	}

	public String[] getColumnType() {
		return m_strColumnType;
	}

	public String[] getColumnWidth() {
		return m_strColumnWidth;
	}

	public String getDefaultSort() {
		return m_strDefaultSort;
	}

	public int[] getDetailColumnList() {
		return m_iDetailColumnList;
	}

	public int getDisplayLimit() {
		return m_iDisplayLimit;
	}

	public String getDivDisplay() {
		return m_strDivDisplay;
	}

	public int getFloatValue() {
		return m_iFloatValue;
	}

	public String getFooterContent() {
		return m_strFooterContent;
	}

	public String getHeaderContent() {
		return m_strHeaderContent;
	}

	public boolean getIsNavigation(){
		return m_fNavigation;
	}
		
	public String getLayerDisplay() {
		return m_strLayerDisplay;
	}

	public int getNoOfColumns() {
		return m_iNoOfColumns;
	}

	public String[] getShowColumnType() {
		return m_strShowColumnType;
	}

	public String getShowTotal() {
		return m_strShowTotal;
	}

	public String[] getSubTotalType() {
		return m_strSubTotalType;
	}

	public String[] getTableHeaders(){
		return m_strTableHeaders;
	}

	public String getTableName() {
		return m_strTableName;
	}

	public int getTableNo(){
		return m_iTableNo;
	}

	public String getTableWidth() {
		return m_strTableWidth;
	}

	/**
	 * Stores the array itself, so later edits by the caller show through here and in
	 * getAlignmentName.
	 */
	public void setAlignmentType(String[] p_strAlignmentType) {
		this.m_strAlignmentType = p_strAlignmentType; 
	}

	public void setColumnLink(String[] p_strLinkType) {
		m_strLinkType = p_strLinkType;
	}

	public void setColumnType(String[] p_strColumnType) {
		m_strColumnType = p_strColumnType;
	}

	public void setColumnWidth(String[] p_strColumnWidth) {
		m_strColumnWidth = p_strColumnWidth;
	}

	public void setDefaultSort(String defaultSort) {
		m_strDefaultSort = defaultSort;
	}

	public void setDetailColumnList(int[] detailColumnList) {
		m_iDetailColumnList = detailColumnList;
	}

	public void setDisplayLimit(int displayLimit){
		m_iDisplayLimit = displayLimit;
	}

	public void setDivDisplay(String divDisplay) {
		m_strDivDisplay = divDisplay;
	}

	public void setFloatValue(int floatValue) {
		m_iFloatValue = floatValue;
	}

	public void setFooterContent(String footerContent) {
		m_strFooterContent = footerContent;
	}

	public void setHeaderContent(String headerContent) {
		m_strHeaderContent = headerContent;
	}

	public void setIsNavigation(boolean Navigation){
		m_fNavigation = Navigation;
	}

	public void setLayerDisplay(String layerDisplay) {
		m_strLayerDisplay = layerDisplay;
	}

	public void setNoOfColumns(int noOfColumns) {
		m_iNoOfColumns = noOfColumns;
	}

	public void setShowColumnType(String[] showColumnType) {
		m_strShowColumnType = showColumnType;
	}

	public void setShowTotal(String showTotal) {
		m_strShowTotal = showTotal;
	}

	public void setSubTotalType(String[] subTotalType) {
		m_strSubTotalType = subTotalType;
	}

	public void setTableHeaders(String[] tableHeaders){
		m_strTableHeaders = tableHeaders;
	}

	public void setTableName(String tableName) {
		m_strTableName = tableName;
	}

	public void setTableNo(int tableNo){
		m_iTableNo = tableNo;
	}

	public void setTableWidth(String tableWidth) {
		m_strTableWidth = tableWidth;
	}
}
