-- Schema of the JISP reports; tables that exist are left alone
CREATE TABLE IF NOT EXISTS tblcustomizedreports (
	id INT PRIMARY KEY,
	reportkey VARCHAR,
	title VARCHAR,
	header VARCHAR,
	query VARCHAR,
	note VARCHAR,
	input VARCHAR DEFAULT 'N',
	inputname VARCHAR,
	reporturl VARCHAR,
	reportarguments VARCHAR,
	displaydatatypes VARCHAR,
	columntotalvisibilities VARCHAR,
	detailreporttype VARCHAR DEFAULT 'L',
	active VARCHAR DEFAULT 'Y',
	reporttype VARCHAR DEFAULT 'C'
);
CREATE TABLE IF NOT EXISTS tblreportinputs (reportinputkey VARCHAR PRIMARY KEY, query VARCHAR);
CREATE TABLE IF NOT EXISTS tblreportfilter (filterstring VARCHAR PRIMARY KEY, filterattribute VARCHAR);
CREATE TABLE IF NOT EXISTS tbldealer (dealerid VARCHAR PRIMARY KEY, companyname VARCHAR, dealertype VARCHAR);
CREATE TABLE IF NOT EXISTS tblrategroup (rategroupid VARCHAR PRIMARY KEY, name VARCHAR);
CREATE TABLE IF NOT EXISTS tbluser (username VARCHAR PRIMARY KEY, password VARCHAR, category VARCHAR);
