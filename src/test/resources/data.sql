DELETE FROM tbluser;
DELETE FROM tbldealer;
DELETE FROM tblrategroup;
DELETE FROM tblreportinputs;
DELETE FROM tblreportfilter;
DELETE FROM tblcustomizedreports;
DROP TABLE IF EXISTS tblpayment;
CREATE TABLE tblpayment (dealerid VARCHAR, paymentdate TIMESTAMP, amount DECIMAL(12, 2), units INT, rate DOUBLE);
INSERT INTO tbluser VALUES ('admin', 'secret', 'Admin'), ('clerk', 'pw', 'Staff');
INSERT INTO tbldealer VALUES ('D001', 'Alpha', 'D'), ('M001', 'Beta', 'M'), ('D000000000', 'System', 'D');
INSERT INTO tblrategroup VALUES ('G000', 'Default'), ('G001', 'Standard');
INSERT INTO tblreportinputs VALUES ('DEALERS', 'select dealerid, companyname from tbldealer where dealertype = ''D'' order by dealerid');
INSERT INTO tblreportfilter VALUES ('DEALER_FILTER', 'dealerid');
INSERT INTO tblpayment VALUES ('D001', LOCALTIMESTAMP, 1500.50, 3, 1.5), ('M001', LOCALTIMESTAMP, -200, 2, 2.25),
 ('D001', LOCALTIMESTAMP - INTERVAL '400' DAY, 99, 1, 1);
INSERT INTO tblcustomizedreports (id, reportkey, title, header, query, note, input, inputname, reporturl, reportarguments,
 displaydatatypes, columntotalvisibilities, detailreporttype, active) VALUES
 (1, 'PAYMENTS', 'Payments', 'Dealer$1$REPORT_LINK(DEALER;$1),Date$2,Amount$3,Units$4,Rate$5',
  'select dealerid, paymentdate, amount, units, rate from tblpayment where $DATE_FILTER(paymentdate) order by amount desc',
  'This month', 'N', null, null, null, 'string,date,currency,integer,double', '3,4', 'L', 'Y'),
 (2, 'DEALER', 'Dealer', 'Dealer,Total', 'select dealerid, sum(amount) from tblpayment where dealerid = ''$1'' group by dealerid',
  null, 'Y', 'Dealer:DEALERS', null, null, 'string,currency', null, 'D', 'Y'),
 (3, 'BYDEALER', 'By dealer', 'Dealer,Amount', 'select dealerid, sum(amount) from tblpayment group by dealerid',
  null, 'N', null, null, null, 'string,double', null, 'G', 'Y'),
 (4, 'SINCE', 'Since', 'Dealer,Amount', 'select dealerid, amount from tblpayment where paymentdate >= $1 and ''$2'' = ''Y'' and amount >= $3 and dealerid = ''$4''',
  null, 'Y', 'From:DATE,Paid:BOOLEAN,Minimum:NUMBER,Dealer:DEALERS', null, null, 'string,double', null, 'L', 'Y'),
 (5, 'FILTERED', 'Filtered', 'Dealer,Amount', 'select dealerid, amount from tblpayment where $DEALER_FILTER(dealerid) and $DATE_FILTER(paymentdate)',
  null, 'N', null, null, null, 'string,double', null, 'L', 'Y'),
 (6, 'OWNURL', 'Own URL', 'Dealer', 'select dealerid from tbldealer', null, 'N', null, '/jsp/Own.jsp', 'dealer,month',
  'string', null, 'L', 'Y'),
 (8, 'DOLLAR', 'Dollar', 'Dealer,Amount', 'select dealerid, amount from tblpayment where $DATE_FILTER(paymentdate) and dealerid <> ''$'' order by dealerid',
  null, 'N', null, null, null, 'string,double', null, 'L', 'Y'),
 (7, 'OLD', 'Inactive', 'Dealer', 'select dealerid from tbldealer', null, 'N', null, null, null, 'string', null, 'L', 'N');
