-- Database, program user, tables and seed data, already at version 1.63.
-- Run as root: mysql -uroot < db/schema.sql (drops and rebuilds everything).
-- The lookup dialogs' GROUP BY queries need a sql_mode without ONLY_FULL_GROUP_BY (the default).

DROP DATABASE IF EXISTS bayanmovers;
CREATE DATABASE bayanmovers CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;

CREATE OR REPLACE USER 'freight'@'localhost' IDENTIFIED BY 'freight';
CREATE OR REPLACE USER 'freight'@'127.0.0.1' IDENTIFIED BY 'freight';
GRANT ALL PRIVILEGES ON bayanmovers.* TO 'freight'@'localhost';
GRANT ALL PRIVILEGES ON bayanmovers.* TO 'freight'@'127.0.0.1';

USE bayanmovers;
SET default_storage_engine = InnoDB;
SET FOREIGN_KEY_CHECKS = 0;

-- Every table with audit columns: CreatedID/CreatedDate are required, Updated* are optional.

-- System and access rights

CREATE TABLE `system` (
  ID TINYINT(1) NOT NULL PRIMARY KEY,
  Version VARCHAR(10) NOT NULL
);

CREATE TABLE usergroup (
  GroupCode VARCHAR(15) NOT NULL PRIMARY KEY,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE access (
  AccessCode VARCHAR(100) NOT NULL PRIMARY KEY
);

CREATE TABLE usergroupaccess (
  AccessID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  GroupCode VARCHAR(15) NOT NULL,
  AccessCode VARCHAR(100) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATE NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATE,
  FOREIGN KEY (GroupCode) REFERENCES usergroup (GroupCode),
  FOREIGN KEY (AccessCode) REFERENCES access (AccessCode)
);

CREATE TABLE area (
  AreaCode VARCHAR(15) NOT NULL PRIMARY KEY,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

-- Only the code and name are required (Site.getSaveError); the rest may be left empty.
CREATE TABLE site (
  SiteCode VARCHAR(15) NOT NULL PRIMARY KEY,
  SiteName VARCHAR(45) NOT NULL,
  AreaCode VARCHAR(15),
  CompanyName VARCHAR(45),
  Address1 VARCHAR(45),
  Address2 VARCHAR(45),
  TelephoneNo VARCHAR(45),
  Status CHAR(1) NOT NULL,
  Sign1 VARCHAR(45), Sign2 VARCHAR(45), Sign3 VARCHAR(45),
  Sign4 VARCHAR(45), Sign5 VARCHAR(45), Sign6 VARCHAR(45),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (AreaCode) REFERENCES area (AreaCode)
);

CREATE TABLE `user` (
  UserCode VARCHAR(15) NOT NULL PRIMARY KEY,
  Password VARCHAR(255),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  LastName VARCHAR(255), MiddleName VARCHAR(255), FirstName VARCHAR(255),
  GroupCode VARCHAR(15),
  SiteCode VARCHAR(15),
  MaximumAmount DOUBLE,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (GroupCode) REFERENCES usergroup (GroupCode),
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode)
);

-- A user's signature; a new row is persisted before its image is set.
CREATE TABLE image (
  UserCode VARCHAR(15) NOT NULL PRIMARY KEY,
  Image LONGBLOB
);

-- Transaction numbering

-- SeriesCode is the whole prefix of the numbers handed out ("M-", or a type's series code
-- followed by the site code); LastNumber is the last number used.
CREATE TABLE series (
  SeriesCode VARCHAR(15) NOT NULL PRIMARY KEY,
  LastNumber INT NOT NULL DEFAULT 0,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE transactiontype (
  TypeCode VARCHAR(15) NOT NULL PRIMARY KEY,
  SeriesCode VARCHAR(15),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

-- Masters

CREATE TABLE customer (
  CustomerCode VARCHAR(15) NOT NULL PRIMARY KEY,
  CustomerName VARCHAR(255),
  Address VARCHAR(255),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  Type CHAR(1),
  CreditLimit DOUBLE,
  PhoneNo4 VARCHAR(255),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE employee (
  EmployeeCode VARCHAR(15) NOT NULL PRIMARY KEY,
  EmployeeName VARCHAR(255),
  EmployeeType VARCHAR(45),
  BranchCode VARCHAR(15),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (BranchCode) REFERENCES customer (CustomerCode)
);

CREATE TABLE supplier (
  SupplierCode VARCHAR(15) NOT NULL PRIMARY KEY,
  SupplierName VARCHAR(255),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE salesman (
  SalesManCode VARCHAR(15) NOT NULL PRIMARY KEY,
  SalesManName VARCHAR(255),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE terms (
  TermCode VARCHAR(15) NOT NULL PRIMARY KEY,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE shipper (
  ShipperCode VARCHAR(15) NOT NULL PRIMARY KEY,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE bank (
  BankCode VARCHAR(15) NOT NULL PRIMARY KEY,
  BankName VARCHAR(255),
  Branch VARCHAR(255),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE brand (
  BrandCode CHAR(1) NOT NULL PRIMARY KEY,
  BrandName VARCHAR(255)
);

CREATE TABLE unitofmeasure (
  UnitOfMeasureCode VARCHAR(15) NOT NULL PRIMARY KEY,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

-- Inventory 2 = stock item group, 0 = charges.
CREATE TABLE itemgroup (
  ItemGroupCode VARCHAR(15) NOT NULL PRIMARY KEY,
  ItemGroupDesc VARCHAR(255),
  Inventory INT NOT NULL DEFAULT 0,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

-- Brand is free text; Type is the brand code.
CREATE TABLE item (
  ItemCode VARCHAR(15) NOT NULL PRIMARY KEY,
  ItemDesc VARCHAR(255),
  ItemSpecs VARCHAR(255),
  Size VARCHAR(255),
  PartNo VARCHAR(255),
  Brand VARCHAR(255),
  ItemGroupCode VARCHAR(15),
  SellingPrice DOUBLE,
  BuyUnit VARCHAR(15),
  Type CHAR(1),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (ItemGroupCode) REFERENCES itemgroup (ItemGroupCode),
  FOREIGN KEY (BuyUnit) REFERENCES unitofmeasure (UnitOfMeasureCode),
  FOREIGN KEY (Type) REFERENCES brand (BrandCode)
);

CREATE TABLE vehicle (
  VehicleNo VARCHAR(15) NOT NULL PRIMARY KEY,
  Description VARCHAR(45) NOT NULL,
  VehicleGroupNo VARCHAR(255),
  PriceLevel DOUBLE,
  Category CHAR(1),
  Size VARCHAR(255),
  PlateNo VARCHAR(15),
  EngineNo VARCHAR(15),
  AcquisitionDate DATETIME,
  OriginalMileage DOUBLE NOT NULL DEFAULT 0,
  Rate DOUBLE,
  Status CHAR(1) NOT NULL,
  TripsPerDay INT,
  TripsPerMonth INT,
  KmRun DOUBLE,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE container (
  ContainerCode VARCHAR(15) NOT NULL PRIMARY KEY,
  ContainerName VARCHAR(45) NOT NULL,
  Size VARCHAR(20) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE rate (
  RateNo INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  CustomerCode1 VARCHAR(15) NOT NULL,
  CustomerCode2 VARCHAR(15) NOT NULL,
  Price1 DOUBLE, Price2 DOUBLE, Price3 DOUBLE, Price4 DOUBLE, Price5 DOUBLE,
  Price6 DOUBLE, Price7 DOUBLE, Price8 DOUBLE, Price9 DOUBLE, Price10 DOUBLE,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (CustomerCode1) REFERENCES customer (CustomerCode),
  FOREIGN KEY (CustomerCode2) REFERENCES customer (CustomerCode)
);

CREATE TABLE booklet (
  BookletNo VARCHAR(15) NOT NULL PRIMARY KEY,
  CompanyCode VARCHAR(255),
  FirstNum INT,
  LastNum INT,
  Missing SMALLINT,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE bookletdetail (
  BookletID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  DocumentNo INT,
  BookletNo VARCHAR(15),
  FOREIGN KEY (BookletNo) REFERENCES booklet (BookletNo)
);

-- PlateNo holds a vehicle's VehicleNo. A null DateCompleted means the downtime is still open.
CREATE TABLE truckdowntime (
  DowntimeCode VARCHAR(15) NOT NULL PRIMARY KEY,
  DowntimeDate DATE NOT NULL,
  PlateNo VARCHAR(15),
  Remarks VARCHAR(255),
  JobOrder VARCHAR(255),
  Description VARCHAR(255),
  Status VARCHAR(255),
  PartsInstalled VARCHAR(255),
  Countdown INT NOT NULL DEFAULT 0,
  NumberOfDays INT,
  AssignedDriver VARCHAR(15),
  AssignedMotorpoolDriver VARCHAR(15),
  DateStarted DATE,
  DateCompleted DATE,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (PlateNo) REFERENCES vehicle (VehicleNo),
  FOREIGN KEY (AssignedDriver) REFERENCES employee (EmployeeCode),
  FOREIGN KEY (AssignedMotorpoolDriver) REFERENCES employee (EmployeeCode)
);

-- Trips and bookings

CREATE TABLE daily (
  DfaID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  VehicleNo VARCHAR(15) NOT NULL,
  EmployeeCode VARCHAR(15) NOT NULL,
  Date DATE,
  PreviousFinish DATETIME,
  TravelStart DATETIME,
  BreakTime DOUBLE,
  TravelFinish DATETIME,
  TravelTime DOUBLE,
  LocationFrom VARCHAR(15) NOT NULL,
  LocationTo VARCHAR(15) NOT NULL,
  PreviousMileage DOUBLE,
  CurrentMileage DOUBLE,
  Kilometers DOUBLE,
  LoadStart DATETIME,
  WaitingTime DOUBLE,
  LoadFinish DATETIME,
  LoadingTime DOUBLE,
  Remarks VARCHAR(45),
  Status CHAR(1),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (VehicleNo) REFERENCES vehicle (VehicleNo),
  FOREIGN KEY (EmployeeCode) REFERENCES employee (EmployeeCode),
  FOREIGN KEY (LocationFrom) REFERENCES customer (CustomerCode),
  FOREIGN KEY (LocationTo) REFERENCES customer (CustomerCode)
);

CREATE TABLE counter (
  CounterNo VARCHAR(20) NOT NULL PRIMARY KEY,
  CustomerCode VARCHAR(15),
  DocumentNo VARCHAR(255),
  CounterDate DATE NOT NULL,
  FromDate DATE NOT NULL,
  ToDate DATE NOT NULL,
  VehicleGroupNo VARCHAR(255) NOT NULL,
  Tat TINYINT(1) NOT NULL,
  SiteCode VARCHAR(15),
  PreparedBy VARCHAR(15),
  Amount DOUBLE NOT NULL DEFAULT 0,
  PaidAmount DOUBLE NOT NULL DEFAULT 0,
  UpdateAmount DOUBLE NOT NULL DEFAULT 0,
  Remarks VARCHAR(255),
  ControlNo VARCHAR(255),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode),
  FOREIGN KEY (PreparedBy) REFERENCES `user` (UserCode)
);

CREATE TABLE customercounter (
  CustomerCounterID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  CustomerCode VARCHAR(15) NOT NULL,
  CounterNo VARCHAR(20) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATE NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATE,
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (CounterNo) REFERENCES counter (CounterNo)
);

-- TotalAmount and PaidAmount as left by the 1.01 upgrade; CounterNo stays empty until a
-- statement collects the booking.
CREATE TABLE bookingsummary (
  BookingNo VARCHAR(15) NOT NULL PRIMARY KEY,
  Site VARCHAR(15) NOT NULL,
  WaybillNo VARCHAR(255) NOT NULL,
  Remarks VARCHAR(255),
  Truck VARCHAR(15) NOT NULL,
  Driver VARCHAR(15) NOT NULL,
  Helper VARCHAR(15),
  BookingDate DATE NOT NULL,
  Type CHAR(1) NOT NULL,
  Tat TINYINT(1) NOT NULL,
  TotalDuration DOUBLE,
  TotalKilometers DOUBLE,
  TotalAmount DOUBLE NULL,
  PaidAmount DOUBLE NULL,
  CounterNo VARCHAR(20),
  Status CHAR(1) NOT NULL,
  BillTo VARCHAR(15) NOT NULL,
  Rate DOUBLE,
  Stripping DOUBLE,
  Demurrage DOUBLE,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (Site) REFERENCES site (SiteCode),
  FOREIGN KEY (Truck) REFERENCES vehicle (VehicleNo),
  FOREIGN KEY (Driver) REFERENCES employee (EmployeeCode),
  FOREIGN KEY (Helper) REFERENCES employee (EmployeeCode),
  FOREIGN KEY (CounterNo) REFERENCES counter (CounterNo),
  FOREIGN KEY (BillTo) REFERENCES customer (CustomerCode)
);

-- Container is free text (no foreign key since 1.17).
CREATE TABLE booking (
  BookingID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  Seq INT NOT NULL,
  Container VARCHAR(255),
  Remarks VARCHAR(255),
  LocationFrom VARCHAR(15) NOT NULL,
  LocationTo VARCHAR(15) NOT NULL,
  Type CHAR(1) NOT NULL,
  Amount DOUBLE,
  PaidAmount DOUBLE,
  Trip INT NOT NULL,
  Supermarket FLOAT,
  SoftLine FLOAT,
  Hardline FLOAT,
  BookingNo VARCHAR(15) NOT NULL,
  Appointment1 DATETIME,
  Arrival1 DATETIME,
  Departure1 DATETIME,
  Demurrage1 DOUBLE,
  Arrival2 DATETIME,
  Departure2 DATETIME,
  Demurrage2 DOUBLE,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (LocationFrom) REFERENCES customer (CustomerCode),
  FOREIGN KEY (LocationTo) REFERENCES customer (CustomerCode),
  FOREIGN KEY (Trip) REFERENCES daily (DfaID),
  FOREIGN KEY (BookingNo) REFERENCES bookingsummary (BookingNo)
);

-- Purchasing, receiving and issuance

CREATE TABLE purchasingsummary (
  PurchasingNo VARCHAR(45) NOT NULL PRIMARY KEY,
  Status CHAR(1) NOT NULL,
  SupplierCode VARCHAR(15),
  PurchasingDate DATETIME,
  ApprovedDate DATE,
  ApprovedBy VARCHAR(15),
  PreparedBy VARCHAR(15),
  TermCode VARCHAR(15),
  SiteCode VARCHAR(15),
  Remarks VARCHAR(255),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode),
  FOREIGN KEY (ApprovedBy) REFERENCES `user` (UserCode),
  FOREIGN KEY (PreparedBy) REFERENCES `user` (UserCode),
  FOREIGN KEY (TermCode) REFERENCES terms (TermCode),
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode)
);

CREATE TABLE purchasing (
  PurchasingID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  PurchasingNo VARCHAR(45),
  ItemCode VARCHAR(15),
  Price DOUBLE,
  OrderQuantity DOUBLE,
  ReceivedQuantity DOUBLE,
  Amount DOUBLE,
  CustomerCode VARCHAR(15),
  VehicleNo VARCHAR(15),
  Percentage1 FLOAT NOT NULL DEFAULT 0, Percentage2 FLOAT NOT NULL DEFAULT 0,
  Percentage3 FLOAT NOT NULL DEFAULT 0, Percentage4 FLOAT NOT NULL DEFAULT 0,
  Percentage5 FLOAT NOT NULL DEFAULT 0,
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (PurchasingNo) REFERENCES purchasingsummary (PurchasingNo),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (VehicleNo) REFERENCES vehicle (VehicleNo)
);

-- TermCode may stay empty: the receiving screen has no terms field. Audit columns are optional here.
CREATE TABLE receivingsummary (
  ReceivingNo VARCHAR(45) NOT NULL PRIMARY KEY,
  DocumentDate DATETIME NOT NULL,
  DeliveryDate DATETIME,
  ActualReceivedDate DATETIME,
  ApprovedDate DATE,
  ContainerNo VARCHAR(255),
  CheckNo VARCHAR(255),
  CVNo VARCHAR(255),
  Remarks VARCHAR(255),
  SiteCode VARCHAR(15) NOT NULL,
  TypeCode VARCHAR(15),
  TermCode VARCHAR(15),
  Status CHAR(1) NOT NULL,
  ReceiptNo VARCHAR(45),
  SupplierCode VARCHAR(15),
  ReceivedBy VARCHAR(15),
  PreparedBy VARCHAR(15) NOT NULL,
  ApprovedBy VARCHAR(15),
  ShipperCode VARCHAR(15),
  CreatedID VARCHAR(15), CreatedDate DATETIME, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode),
  FOREIGN KEY (TypeCode) REFERENCES transactiontype (TypeCode),
  FOREIGN KEY (TermCode) REFERENCES terms (TermCode),
  FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode),
  FOREIGN KEY (ReceivedBy) REFERENCES `user` (UserCode),
  FOREIGN KEY (PreparedBy) REFERENCES `user` (UserCode),
  FOREIGN KEY (ApprovedBy) REFERENCES `user` (UserCode),
  FOREIGN KEY (ShipperCode) REFERENCES shipper (ShipperCode)
);

CREATE TABLE memo (
  MemoNo VARCHAR(15) NOT NULL PRIMARY KEY,
  MemoDate DATETIME,
  PreparedBy VARCHAR(15),
  CustomerCode VARCHAR(15),
  SiteCode VARCHAR(15),
  FOREIGN KEY (PreparedBy) REFERENCES `user` (UserCode),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode)
);

-- Price may be empty on "AS" documents; CustomerCode is never set by the receiving screen.
CREATE TABLE receiving (
  ReceivingID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ReceivedQuantity DOUBLE NOT NULL,
  IssuedQuantity DOUBLE NOT NULL,
  Price DOUBLE,
  Percentage1 FLOAT NOT NULL DEFAULT 0, Percentage2 FLOAT NOT NULL DEFAULT 0,
  Percentage3 FLOAT NOT NULL DEFAULT 0, Percentage4 FLOAT NOT NULL DEFAULT 0,
  Percentage5 FLOAT NOT NULL DEFAULT 0,
  Amount DOUBLE NOT NULL,
  KilometerPerLiter DOUBLE NOT NULL,
  PricePerLiter DOUBLE,
  PaidAmount DOUBLE NOT NULL DEFAULT 0,
  BatchNo VARCHAR(255),
  PreviousMileage DOUBLE,
  CurrentMileage DOUBLE,
  PurchasingID BIGINT,
  Remarks VARCHAR(255),
  Memo VARCHAR(255),
  ReceivingNo VARCHAR(45) NOT NULL,
  ItemCode VARCHAR(15) NOT NULL,
  CustomerCode VARCHAR(15),
  MemoNo VARCHAR(15),
  VehicleNo VARCHAR(15),
  EmployeeCode VARCHAR(15),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (PurchasingID) REFERENCES purchasing (PurchasingID),
  FOREIGN KEY (ReceivingNo) REFERENCES receivingsummary (ReceivingNo),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (MemoNo) REFERENCES memo (MemoNo),
  FOREIGN KEY (VehicleNo) REFERENCES vehicle (VehicleNo),
  FOREIGN KEY (EmployeeCode) REFERENCES employee (EmployeeCode)
);

-- DocumentDate is read only by the stock card.
CREATE TABLE withdrawalsummary (
  WithdrawalNo VARCHAR(45) NOT NULL PRIMARY KEY,
  Status CHAR(1) NOT NULL,
  TypeCode VARCHAR(15),
  ApprovedBy VARCHAR(15),
  ApprovedDate DATE,
  PreparedBy VARCHAR(15),
  CustomerCode VARCHAR(15),
  SiteCode VARCHAR(15),
  DeliveryDate DATETIME,
  DocumentDate DATETIME,
  DocumentNo VARCHAR(255),
  Remarks VARCHAR(255),
  EmployeeCode VARCHAR(15),
  TermCode VARCHAR(15),
  CounterNo VARCHAR(20),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (TypeCode) REFERENCES transactiontype (TypeCode),
  FOREIGN KEY (ApprovedBy) REFERENCES `user` (UserCode),
  FOREIGN KEY (PreparedBy) REFERENCES `user` (UserCode),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode),
  FOREIGN KEY (EmployeeCode) REFERENCES employee (EmployeeCode),
  FOREIGN KEY (TermCode) REFERENCES terms (TermCode),
  FOREIGN KEY (CounterNo) REFERENCES counter (CounterNo)
);

CREATE TABLE withdrawal (
  WithdrawalID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  WithdrawalNo VARCHAR(45) NOT NULL,
  ItemCode VARCHAR(15) NOT NULL,
  Price DOUBLE,
  ReleasedQuantity DOUBLE,
  Seq INT,
  PaidAmount DOUBLE NOT NULL DEFAULT 0,
  ReceivingID BIGINT,
  Percentage1 FLOAT NOT NULL DEFAULT 0, Percentage2 FLOAT NOT NULL DEFAULT 0,
  Percentage3 FLOAT NOT NULL DEFAULT 0, Percentage4 FLOAT NOT NULL DEFAULT 0,
  Percentage5 FLOAT NOT NULL DEFAULT 0,
  MemoNo VARCHAR(15),
  Amount DOUBLE,
  Remarks VARCHAR(255),
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (WithdrawalNo) REFERENCES withdrawalsummary (WithdrawalNo),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode),
  FOREIGN KEY (ReceivingID) REFERENCES receiving (ReceivingID),
  FOREIGN KEY (MemoNo) REFERENCES memo (MemoNo)
);

-- Returns have no entity; only the stock card reads them.
CREATE TABLE withdrawalreturn (
  ReturnNo VARCHAR(45) NOT NULL PRIMARY KEY,
  ReturnDate DATETIME,
  Remarks VARCHAR(255),
  CustomerCode VARCHAR(15),
  SiteCode VARCHAR(15),
  PreparedBy VARCHAR(15),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode),
  FOREIGN KEY (PreparedBy) REFERENCES `user` (UserCode)
);

CREATE TABLE withdrawalreturndetail (
  ReturnDetailID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ReturnNo VARCHAR(45) NOT NULL,
  WithdrawalID BIGINT NOT NULL,
  Quantity DOUBLE,
  FOREIGN KEY (ReturnNo) REFERENCES withdrawalreturn (ReturnNo),
  FOREIGN KEY (WithdrawalID) REFERENCES withdrawal (WithdrawalID)
);

-- A payment belongs to a statement (receivable) or to a receiving (payable). The audit columns
-- are optional here: the Payments screen fills them, older rows lack them.
CREATE TABLE payment (
  PaymentNo VARCHAR(45) NOT NULL PRIMARY KEY,
  CounterNo VARCHAR(20),
  ReceivingNo VARCHAR(45),
  PaidAmount DOUBLE NOT NULL DEFAULT 0,
  Adjustment DOUBLE NOT NULL DEFAULT 0,
  CreatedID VARCHAR(15), CreatedDate DATETIME, UpdatedID VARCHAR(15), UpdatedDate DATETIME,
  FOREIGN KEY (CounterNo) REFERENCES counter (CounterNo),
  FOREIGN KEY (ReceivingNo) REFERENCES receivingsummary (ReceivingNo)
);

-- Tables named only as types

CREATE TABLE discount (
  DiscountCode VARCHAR(15) NOT NULL PRIMARY KEY,
  Description VARCHAR(255),
  Status CHAR(1) NOT NULL DEFAULT 'A'
);

CREATE TABLE category (
  CategoryCode VARCHAR(15) NOT NULL PRIMARY KEY,
  Description VARCHAR(255),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL, CreatedDate DATETIME NOT NULL, UpdatedID VARCHAR(15), UpdatedDate DATETIME
);

CREATE TABLE hold (
  HoldCode VARCHAR(15) NOT NULL PRIMARY KEY
);

CREATE TABLE payrollhours (
  PayrollHoursCode VARCHAR(15) NOT NULL PRIMARY KEY
);

CREATE TABLE customeritem (
  CustomerItemCode VARCHAR(15) NOT NULL PRIMARY KEY
);

SET FOREIGN_KEY_CHECKS = 1;

-- Seed data

INSERT INTO `system` (ID, Version) VALUES (1, '1.63');

INSERT INTO usergroup (GroupCode, CreatedID, CreatedDate) VALUES ('ADMIN', 'admin', NOW());

INSERT INTO site (SiteCode, SiteName, CompanyName, Address1, Address2, TelephoneNo, Status,
                  Sign1, Sign2, Sign3, Sign4, Sign5, Sign6, CreatedID, CreatedDate) VALUES
  ('BM', 'Bayan', 'Bayan', '', '', '', 'A', '', '', '', '', '', '', 'admin', NOW()),
  ('SC', 'Subcon', 'Subcon', '', '', '', 'A', '', '', '', '', '', '', 'admin', NOW());

-- The password is admin1, stored as the program stores every password: a salted PBKDF2 hash.
INSERT INTO `user` (UserCode, Password, Status, LastName, MiddleName, FirstName, GroupCode, SiteCode,
                    CreatedID, CreatedDate) VALUES
  ('admin', 'PBKDF2$4kCsIAIneVvyn/haYsp3IA==$ivc3baM2PHtnZKj55MypwyBNZwqjVTyzSb6EhZrvZ5w=', 'A', 'Administrator', '', 'System', 'ADMIN', 'BM', 'admin', NOW());

-- Rights: "<menu text> - View" for every menu item, "<form title> - <action>" for the screens.
INSERT INTO access (AccessCode)
SELECT r FROM (
            SELECT 'Category - View' r
  UNION ALL SELECT 'Item - View'
  UNION ALL SELECT 'Item Group - View'
  UNION ALL SELECT 'Unit of Measure - View'
  UNION ALL SELECT 'Employee - View'
  UNION ALL SELECT 'Vehicle - View'
  UNION ALL SELECT 'Truck Downtime - View'
  UNION ALL SELECT 'Installer - View'
  UNION ALL SELECT 'Supplier - View'
  UNION ALL SELECT 'Customer - View'
  UNION ALL SELECT 'Location - View'
  UNION ALL SELECT 'Rate - View'
  UNION ALL SELECT 'User Account - View'
  UNION ALL SELECT 'Access Group - View'
  UNION ALL SELECT 'Series - View'
  UNION ALL SELECT 'Transaction Type - View'
  UNION ALL SELECT 'Company - View'
  UNION ALL SELECT 'Purchasing - View'
  UNION ALL SELECT 'Receiving - View'
  UNION ALL SELECT 'Petty Cash - View'
  UNION ALL SELECT 'Issuance - View'
  UNION ALL SELECT 'Adjustment - View'
  UNION ALL SELECT 'Booking - Bayan - View'
  UNION ALL SELECT 'Booking - Subcon - View'
  UNION ALL SELECT 'Statement - View'
  UNION ALL SELECT 'Transmittal - View'
  UNION ALL SELECT 'Payments - View'
  UNION ALL SELECT 'Inventory - View'
  UNION ALL SELECT 'Issuance Report - View'
  UNION ALL SELECT 'Expenses Per Truck - View'
  UNION ALL SELECT 'Fuel - View'
  UNION ALL SELECT 'Preventive Maintenance - View'
  UNION ALL SELECT 'Average Distance / Time / Speed - View'
  UNION ALL SELECT 'Driver Times - View'
  UNION ALL SELECT 'Location Performance - View'
  UNION ALL SELECT 'Trips - View'
  UNION ALL SELECT 'Drivers No of Trips - View'
  UNION ALL SELECT 'Driver Allowance - View'
  UNION ALL SELECT 'Truck Downtimes - View'
  UNION ALL SELECT 'KPI Reports - View'
  UNION ALL SELECT 'Availability - View'
  UNION ALL SELECT 'Sales - View'
  UNION ALL SELECT 'Delivery Monitoring - View'
  UNION ALL SELECT 'Truck Profitability - View'
  UNION ALL SELECT 'Aging Monthly - View'
  UNION ALL SELECT 'Aging Year-round - View'
  UNION ALL SELECT 'Waybill Booklet Series - View'
  UNION ALL SELECT 'Unbilled Waybills - View'
  UNION ALL SELECT 'Control No Series - View'
  UNION ALL SELECT 'Purchasing - Approve'
  UNION ALL SELECT 'Purchasing - Print'
  UNION ALL SELECT 'Purchasing - Edit'
  UNION ALL SELECT 'Purchasing - Edit Approved'
  UNION ALL SELECT 'Receiving - Approve'
  UNION ALL SELECT 'Receiving - Print'
  UNION ALL SELECT 'Receiving - Edit'
  UNION ALL SELECT 'Receiving - Edit Approved'
  UNION ALL SELECT 'Receiving - Add'
  UNION ALL SELECT 'Petty Cash - Approve'
  UNION ALL SELECT 'Petty Cash - Print'
  UNION ALL SELECT 'Petty Cash - Edit'
  UNION ALL SELECT 'Petty Cash - Edit Approved'
  UNION ALL SELECT 'Petty Cash - Add'
  UNION ALL SELECT 'Issuance - Approve'
  UNION ALL SELECT 'Issuance - Print'
  UNION ALL SELECT 'Issuance - Edit'
  UNION ALL SELECT 'Issuance - Edit Approved'
  UNION ALL SELECT 'Issuance - Delete'
  UNION ALL SELECT 'Booking - Bayan - Edit'
  UNION ALL SELECT 'Booking - Bayan - Delete'
  UNION ALL SELECT 'Booking - Subcon - Edit'
  UNION ALL SELECT 'Booking - Subcon - Delete'
  UNION ALL SELECT 'Statement - Print'
  UNION ALL SELECT 'Statement - Edit'
  UNION ALL SELECT 'Statement - Delete'
  UNION ALL SELECT 'Transmittal - Edit'
  UNION ALL SELECT 'Payments - Print'
  UNION ALL SELECT 'Payments - Edit'
  UNION ALL SELECT 'Payments - Delete'
) rights;

INSERT INTO usergroupaccess (Status, GroupCode, AccessCode, CreatedID, CreatedDate)
SELECT 'A', 'ADMIN', AccessCode, 'admin', NOW() FROM access;

-- Brand codes double as customer types: L location, V vehicle, C bill-to customer, W (WR series).
INSERT INTO brand (BrandCode, BrandName) VALUES
  ('C', 'Customer'), ('L', 'Location'), ('V', 'Vehicle'), ('W', 'Walk-in');

INSERT INTO transactiontype (TypeCode, SeriesCode, CreatedID, CreatedDate) VALUES
  ('RR', 'RR', 'admin', NOW()),
  ('PC', 'PC', 'admin', NOW()),
  ('Voucher', 'CV', 'admin', NOW()),
  ('DR', 'DR', 'admin', NOW()),
  ('WR', 'WR', 'admin', NOW()),
  ('AS', 'AS', 'admin', NOW()),
  ('ADJ', 'ADJ', 'admin', NOW()),
  ('TRANS', 'TRANS', 'admin', NOW());

-- One series per transaction series code and site (numbers "RRBM...", "POSC..."), plus "M-" for installers.
INSERT INTO series (SeriesCode, LastNumber, CreatedID, CreatedDate)
SELECT 'M-', 0, 'admin', NOW()
UNION ALL
SELECT CONCAT(c.SeriesCode, site.SiteCode), 0, 'admin', NOW()
  FROM (SELECT SeriesCode FROM transactiontype UNION SELECT 'PO' UNION SELECT 'BK' UNION SELECT 'SOA' UNION SELECT 'PAY') c CROSS JOIN site;
