/*
 * Runs the main desktop window: its menu bar opens master, transaction and report forms as
 * internal frames, and its status bar shows the logged-in user and one radio button for each open
 * form. The constructor builds the components and then prefixes every menu entry with a bracketed
 * number. It then compares the program version with the version record stored through JPA, and
 * finally blocks on a login dialog that enables menu items by the user's rights. Menu handlers
 * either create a form class reflectively through showMenu, or collect parameters in a modal
 * option pane and pass them to ReportLoader. One entity manager serves login, version checks,
 * lookups, forms and reports.
 */
package form;

import com.jtattoo.plaf.graphite.GraphiteLookAndFeel;
import com.jtattoo.plaf.mint.MintLookAndFeel;
import com.jtattoo.plaf.noire.NoireLookAndFeel;
import com.jtattoo.plaf.smart.SmartLookAndFeel;
import com.jtattoo.plaf.texture.TextureLookAndFeel;
import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import entity.Item;
import entity.Site;
import entity.User;

import form.master.CategoryMaster;
import form.master.CustomerMaster;
import form.master.EmployeeMaster;
import form.master.ItemMaster;
import form.master.ItemgroupMaster;
import form.master.LocationMaster;
import form.master.RateMaster;
import form.master.SalesmanMaster;
import form.master.SeriesMaster;
import form.master.SiteMaster;
import form.master.SupplierMaster;
import form.master.TransactionTypeMaster;
import form.master.TruckdowntimeMaster;
import form.master.UnitofmeasureMaster;
import form.master.UserMaster;
import form.master.UsergroupMaster;
import form.master.VehicleMaster;
import form.report.Expenses;
import form.report.Sales;
import form.report.Trips;
import form.transaction.AdjustmentEntry;
import form.transaction.BookingEntry;
import form.transaction.CounterEntry;
import form.transaction.PaymentEntry;
import form.transaction.PurchaseEntry;
import form.transaction.ReceivingEntry;
import form.transaction.SalesEntry;
import form.transaction.TransmittalEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

/**
 * The whole startup chain, including the modal login, runs inside the constructor, so the login
 * dialog appears before main maximizes the frame and makes it visible.
 */
public class MainMDI extends JFrame {

    /**
     * Cursor position, in frame coordinates, at the last mouse press on the frame.
     * formMouseDragged subtracts it from each drag position, so the frame moves by the distance
     * dragged instead of jumping to put its corner under the cursor.
     */
    private Point point = new Point();
    /**
     * Every numbered menu entry in the order loadShortcuts walked them. setMenuEnabled iterates
     * this list to grant or deny items by rights, so loadShortcuts must fill it before the first
     * login.
     */
    private List<JMenuItem> menuItems = new ArrayList<JMenuItem>();
    private String title = "Acme Freight";
    /**
     * Compared with the stored version in checkVer as a dotless integer, so 1.63 counts as 163. It
     * also appears in the window title and the About pane.
     */
    private final String version = "1.63";
    /**
     * Opened in the system browser by the Website item, and by checkVer when the database is newer
     * than this program.
     */
    private final String website = "http://downloads.example/freight";
    final Image img = new ImageIcon(Toolkit.getDefaultToolkit()
            .createImage(ClassLoader.getSystemResource("form/BMI_BG.jpg"))).getImage();

    /**
     * Creates new form MainMDI
     */
    public MainMDI() {
        // These defaults go into UIManager before initComponents runs, so the components created
        // there pick them up. Look and feels that do not read these keys ignore them.
        UIManager.put("nimbusDisabledText", Color.BLACK);
        UIManager.put("MenuItem[Disabled].textForeground", Color.decode("#8e8f91"));
        UIManager.put("\"JCalendar\".background", Color.BLACK);
        // Any exception while building the components ends the program after two messages. This
        // includes opening the persistence unit and running the System query inside
        // initComponents.
        try {
            setIconImage(new ImageIcon(Toolkit.getDefaultToolkit()
                    .createImage(ClassLoader.getSystemResource("form/icon.png"))).getImage());
            // Creates the entity manager, loads systemList and builds the menu tree that
            // loadShortcuts and checkVer below depend on.
            initComponents();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Connection to the server could not be established.");
            JOptionPane.showMessageDialog(null, e.getMessage());
            System.exit(0);
        }
        // The order matters. loadShortcuts must run before login, because setMenuEnabled and
        // showMenu strip the four-character prefix it adds. checkVer runs before login, so an
        // outdated program exits before asking for credentials.
        loadShortcuts();
        checkVer();
        // The title is set after checkVer, which may already have exited the program.
        setTitle(title + " Ver " + version);
        // Returns only after a successful login, because Cancel exits the program. Until then the
        // frame is not yet visible.
        login();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Holds the single Always on Top binding. The binding has no effect until
        // bindingGroup.bind() near the end of this method.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        skinsButtonGroup = new javax.swing.ButtonGroup();
        // One entity manager, from the persistence unit named PU, serves login, the version check,
        // lookups, reflectively opened forms and reports. In a GUI designer it is null, and the
        // query and list below fall back accordingly.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Selects every System entity. checkVer reads the resulting list, adds to it when it is
        // empty, and treats element 0 as the version record.
        systemQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM System s");
        systemList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : systemQuery.getResultList();
        // Groups the window buttons that showMenu creates, so only one open form's button is
        // selected at a time.
        windowButtonGroup = new javax.swing.ButtonGroup();
        // The status bar holds the user label on the left and radioPanel, a horizontal row of
        // window buttons for open forms, filled by showMenu.
        statusPanel = new javax.swing.JPanel();
        userLabel = new javax.swing.JLabel();
        radioPanel = new javax.swing.JPanel();
        desktopPane = new javax.swing.JDesktopPane();
        jLabel1 = new javax.swing.JLabel();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        logoutMenuItem = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        changePasswordMenuItem = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JPopupMenu.Separator();
        exitMenuItem = new javax.swing.JMenuItem();
        mastersMenu = new javax.swing.JMenu();
        jMenu2 = new javax.swing.JMenu();
        categoryMenuItem = new javax.swing.JMenuItem();
        itemMenuItem = new javax.swing.JMenuItem();
        itemGroupMenuItem = new javax.swing.JMenuItem();
        unitOfMeasureMenuItem = new javax.swing.JMenuItem();
        driverMenuItem = new javax.swing.JMenuItem();
        vehicleMenuItem = new javax.swing.JMenuItem();
        TruckdowntimeItemMenu = new javax.swing.JMenuItem();
        installerMenuItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        supplierMenuItem = new javax.swing.JMenuItem();
        customerMenuItem = new javax.swing.JMenuItem();
        locationMenuItem = new javax.swing.JMenuItem();
        rateMenuItem = new javax.swing.JMenuItem();
        jSeparator8 = new javax.swing.JPopupMenu.Separator();
        systemMenu = new javax.swing.JMenu();
        userAccountMenuItem = new javax.swing.JMenuItem();
        accessGroupMenuItem = new javax.swing.JMenuItem();
        seriesMenuItem = new javax.swing.JMenuItem();
        transactionTypeMenuItem = new javax.swing.JMenuItem();
        siteMenuItem = new javax.swing.JMenuItem();
        transactionsMenu = new javax.swing.JMenu();
        supplierMenu = new javax.swing.JMenu();
        purchasingTransactionMenuItem = new javax.swing.JMenuItem();
        receivingTransactionMenuItem = new javax.swing.JMenuItem();
        pettycashTransactionMenuItem = new javax.swing.JMenuItem();
        issuanceTransactionMenuItem = new javax.swing.JMenuItem();
        adjustmentMenuItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        bookingBayanMenuItem = new javax.swing.JMenuItem();
        bookingSubconMenuItem = new javax.swing.JMenuItem();
        counterReceiptMenuItem = new javax.swing.JMenuItem();
        transmittalMenuItem = new javax.swing.JMenuItem();
        paymentsMenuItem = new javax.swing.JMenuItem();
        reportsMenu = new javax.swing.JMenu();
        jMenu3 = new javax.swing.JMenu();
        receivingMenuItem = new javax.swing.JMenuItem();
        inventoryMenuItem = new javax.swing.JMenuItem();
        issuanceMenuItem = new javax.swing.JMenuItem();
        jMenuItem1 = new javax.swing.JMenuItem();
        pettycashReportMenuItem = new javax.swing.JMenuItem();
        expensesMenuItem = new javax.swing.JMenuItem();
        fuelMenuItem = new javax.swing.JMenuItem();
        maintenanceReportMenuItem = new javax.swing.JMenuItem();
        jMenu1 = new javax.swing.JMenu();
        averageDTSMenuItem = new javax.swing.JMenuItem();
        driverTimesMenuItem = new javax.swing.JMenuItem();
        locationPerformanceMenuItem = new javax.swing.JMenuItem();
        tripsReportMenuItem = new javax.swing.JMenuItem();
        driverNoOfTripsMenuItem = new javax.swing.JMenuItem();
        driverAllowanceMenuItem = new javax.swing.JMenuItem();
        truckDowntimeMenuItem = new javax.swing.JMenuItem();
        kpiReportMenuItem = new javax.swing.JMenuItem();
        availabilityReportMenuItem = new javax.swing.JMenuItem();
        jMenu4 = new javax.swing.JMenu();
        salesMenuItem = new javax.swing.JMenuItem();
        DeliveryMonitoringMenuItem = new javax.swing.JMenuItem();
        TruckProfitabilityMenuItem = new javax.swing.JMenuItem();
        jMenu5 = new javax.swing.JMenu();
        agingMonthlyMenuItem = new javax.swing.JMenuItem();
        agingMenuItem = new javax.swing.JMenuItem();
        waybillBookletSeriesMenuItem = new javax.swing.JMenuItem();
        unbilledWaybillMenuItem = new javax.swing.JMenuItem();
        controlnoMenuItem = new javax.swing.JMenuItem();
        settingsMenu = new javax.swing.JMenu();
        skinsMenu = new javax.swing.JMenu();
        metalRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        nimbusRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        CDEMotifRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        WindowsRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        WindowsClassicRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        jRadioButtonMenuItem1 = new javax.swing.JRadioButtonMenuItem();
        noireRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        textureRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        mintRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        alwaysOnTopMenuItem = new javax.swing.JCheckBoxMenuItem();
        helpMenu = new javax.swing.JMenu();
        aboutMenuItem = new javax.swing.JMenuItem();
        websiteMenuItem = new javax.swing.JMenuItem();

        // Closing the main window exits the JVM, the same as the Exit item.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // The press and drag listeners let the frame be moved by dragging its own surface. See
        // point and the two handlers.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }
        });
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                formMouseDragged(evt);
            }
        });

        statusPanel.setBackground(new java.awt.Color(232, 232, 232));
        statusPanel.setFont(new java.awt.Font("sansserif", 0, 10)); // NOI18N

        // Replaced after login with the user code and the user's display text.
        userLabel.setText("Not logged in");
        userLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        radioPanel.setBackground(new java.awt.Color(232, 232, 232));
        // A horizontal BoxLayout lines up window buttons left to right in the order the forms were
        // opened.
        radioPanel.setLayout(new javax.swing.BoxLayout(radioPanel, javax.swing.BoxLayout.X_AXIS));

        javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(userLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 202, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(radioPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 1140, Short.MAX_VALUE))
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(userLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(radioPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        // Background image label, centered in the desktop pane by the flexible gaps on either
        // side.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/form/BMI_BG.jpg"))); // NOI18N

        javax.swing.GroupLayout desktopPaneLayout = new javax.swing.GroupLayout(desktopPane);
        desktopPane.setLayout(desktopPaneLayout);
        desktopPaneLayout.setHorizontalGroup(
            desktopPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
            .addGroup(desktopPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(desktopPaneLayout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(jLabel1)
                    .addGap(0, 0, Short.MAX_VALUE)))
        );
        // The 768 gap sets the preferred desktop height in pixels. Its minimum of 0 and unbounded
        // maximum let the area shrink or grow with the frame.
        desktopPaneLayout.setVerticalGroup(
            desktopPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 768, Short.MAX_VALUE)
            .addGroup(desktopPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(desktopPaneLayout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(jLabel1)
                    .addGap(0, 0, Short.MAX_VALUE)))
        );
        desktopPane.setLayer(jLabel1, javax.swing.JLayeredPane.DEFAULT_LAYER);

        menuBar.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        fileMenu.setText("File");

        // Logout, Change Password and Exit are among the entries that setMenuEnabled leaves out of
        // the rights check.
        logoutMenuItem.setText("Logout");
        logoutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                logoutMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(logoutMenuItem);
        fileMenu.add(jSeparator4);

        changePasswordMenuItem.setText("Change Password");
        changePasswordMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changePasswordMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(changePasswordMenuItem);
        fileMenu.add(jSeparator5);

        exitMenuItem.setMnemonic('x');
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        // Every leaf item below opens something on click. Because an item's action command is its
        // text, and loadShortcuts later prefixes that text, the text also becomes the form's
        // window title and the rights key " - View" that setMenuEnabled checks. Renaming an item
        // therefore changes which permission it needs.
        mastersMenu.setText("Masters");

        jMenu2.setText("Items");

        categoryMenuItem.setText("Category");
        categoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                categoryMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(categoryMenuItem);

        itemMenuItem.setText("Item");
        itemMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(itemMenuItem);

        itemGroupMenuItem.setText("Item Group");
        itemGroupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemGroupMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(itemGroupMenuItem);

        unitOfMeasureMenuItem.setText("Unit of Measure");
        unitOfMeasureMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unitOfMeasureMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(unitOfMeasureMenuItem);

        mastersMenu.add(jMenu2);

        driverMenuItem.setText("Employee");
        driverMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                driverMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(driverMenuItem);

        vehicleMenuItem.setText("Vehicle");
        vehicleMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vehicleMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(vehicleMenuItem);

        TruckdowntimeItemMenu.setText("Truck Downtime");
        TruckdowntimeItemMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TruckdowntimeItemMenuActionPerformed(evt);
            }
        });
        mastersMenu.add(TruckdowntimeItemMenu);

        // The Installer entry opens SalesmanMaster through its action listener. The mouse-click
        // handler it also registers has an empty body.
        installerMenuItem.setText("Installer");
        installerMenuItem.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                installerMenuItemMouseClicked(evt);
            }
        });
        installerMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                installerMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(installerMenuItem);
        mastersMenu.add(jSeparator3);

        supplierMenuItem.setText("Supplier");
        supplierMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                supplierMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(supplierMenuItem);

        customerMenuItem.setText("Customer");
        customerMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(customerMenuItem);

        locationMenuItem.setText("Location");
        locationMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                locationMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(locationMenuItem);

        rateMenuItem.setText("Rate");
        rateMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rateMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(rateMenuItem);
        mastersMenu.add(jSeparator8);

        // System is a submenu nested inside Masters. loadShortcuts numbers it as the tenth Masters
        // entry, "[10] System", after the nine items above, because separators are not counted.
        systemMenu.setText("System");

        userAccountMenuItem.setText("User Account");
        userAccountMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                userAccountMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(userAccountMenuItem);

        accessGroupMenuItem.setText("Access Group");
        accessGroupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                accessGroupMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(accessGroupMenuItem);

        seriesMenuItem.setText("Series");
        seriesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                seriesMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(seriesMenuItem);

        transactionTypeMenuItem.setText("Transaction Type");
        transactionTypeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transactionTypeMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(transactionTypeMenuItem);

        siteMenuItem.setText("Company");
        siteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                siteMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(siteMenuItem);

        mastersMenu.add(systemMenu);

        menuBar.add(mastersMenu);

        // Both booking items open BookingEntry with different Site entities. Receiving and Petty
        // Cash both open ReceivingEntry with different FormFunction values.
        transactionsMenu.setText("Transactions");

        supplierMenu.setText("Vehicle Transactions");

        purchasingTransactionMenuItem.setText("Purchasing");
        purchasingTransactionMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                purchasingTransactionMenuItemActionPerformed(evt);
            }
        });
        supplierMenu.add(purchasingTransactionMenuItem);

        receivingTransactionMenuItem.setText("Receiving");
        receivingTransactionMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingTransactionMenuItemActionPerformed(evt);
            }
        });
        supplierMenu.add(receivingTransactionMenuItem);

        pettycashTransactionMenuItem.setText("Petty Cash");
        pettycashTransactionMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pettycashTransactionMenuItemActionPerformed(evt);
            }
        });
        supplierMenu.add(pettycashTransactionMenuItem);

        issuanceTransactionMenuItem.setText("Issuance");
        issuanceTransactionMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                issuanceTransactionMenuItemActionPerformed(evt);
            }
        });
        supplierMenu.add(issuanceTransactionMenuItem);

        adjustmentMenuItem.setText("Adjustment");
        adjustmentMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adjustmentMenuItemActionPerformed(evt);
            }
        });
        supplierMenu.add(adjustmentMenuItem);

        transactionsMenu.add(supplierMenu);
        transactionsMenu.add(jSeparator2);

        bookingBayanMenuItem.setText("Booking - Bayan");
        bookingBayanMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bookingBayanMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(bookingBayanMenuItem);

        bookingSubconMenuItem.setText("Booking - Subcon");
        bookingSubconMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bookingSubconMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(bookingSubconMenuItem);

        counterReceiptMenuItem.setText("Statement");
        counterReceiptMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                counterReceiptMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(counterReceiptMenuItem);

        transmittalMenuItem.setText("Transmittal");
        transmittalMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transmittalMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(transmittalMenuItem);

        paymentsMenuItem.setText("Payments");
        paymentsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                paymentsMenuItemActionPerformed(evt);
            }
        });
        transactionsMenu.add(paymentsMenuItem);

        menuBar.add(transactionsMenu);

        // Report items either open a report form through showMenu, call ReportLoader directly, or
        // first ask for parameters in a modal option pane.
        reportsMenu.setText("Reports");

        jMenu3.setText("Vehicle Transactions");

        receivingMenuItem.setText("Receiving");
        receivingMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(receivingMenuItem);

        inventoryMenuItem.setText("Inventory");
        inventoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(inventoryMenuItem);

        issuanceMenuItem.setText("Issuance");
        issuanceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                issuanceMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(issuanceMenuItem);

        jMenuItem1.setText("Issuance Report");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu3.add(jMenuItem1);

        pettycashReportMenuItem.setText("Petty Cash");
        pettycashReportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pettycashReportMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(pettycashReportMenuItem);

        expensesMenuItem.setText("Expenses Per Truck");
        expensesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expensesMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(expensesMenuItem);

        fuelMenuItem.setText("Fuel");
        fuelMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fuelMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(fuelMenuItem);

        maintenanceReportMenuItem.setText("Preventive Maintenance");
        maintenanceReportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                maintenanceReportMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(maintenanceReportMenuItem);

        reportsMenu.add(jMenu3);

        jMenu1.setText("Travel");

        averageDTSMenuItem.setText("Average Distance / Time / Speed");
        averageDTSMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                averageDTSMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(averageDTSMenuItem);

        driverTimesMenuItem.setText("Driver Times");
        driverTimesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                driverTimesMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(driverTimesMenuItem);

        locationPerformanceMenuItem.setText("Location Performance");
        locationPerformanceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                locationPerformanceMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(locationPerformanceMenuItem);

        tripsReportMenuItem.setText("Trips");
        tripsReportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tripsReportMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(tripsReportMenuItem);

        driverNoOfTripsMenuItem.setText("Drivers No of Trips");
        driverNoOfTripsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                driverNoOfTripsMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(driverNoOfTripsMenuItem);

        driverAllowanceMenuItem.setText("Driver Allowance");
        driverAllowanceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                driverAllowanceMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(driverAllowanceMenuItem);

        truckDowntimeMenuItem.setText("Truck Downtimes");
        truckDowntimeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                truckDowntimeMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(truckDowntimeMenuItem);

        kpiReportMenuItem.setText("KPI Reports");
        kpiReportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kpiReportMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(kpiReportMenuItem);

        availabilityReportMenuItem.setText("Availability");
        availabilityReportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                availabilityReportMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(availabilityReportMenuItem);

        reportsMenu.add(jMenu1);

        jMenu4.setText("Sales");

        salesMenuItem.setText("Sales");
        salesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesMenuItemActionPerformed(evt);
            }
        });
        jMenu4.add(salesMenuItem);

        DeliveryMonitoringMenuItem.setText("Delivery Monitoring");
        DeliveryMonitoringMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DeliveryMonitoringMenuItemActionPerformed(evt);
            }
        });
        jMenu4.add(DeliveryMonitoringMenuItem);

        TruckProfitabilityMenuItem.setText("Truck Profitability");
        TruckProfitabilityMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TruckProfitabilityMenuItemActionPerformed(evt);
            }
        });
        jMenu4.add(TruckProfitabilityMenuItem);

        reportsMenu.add(jMenu4);

        jMenu5.setText("Accounting");

        agingMonthlyMenuItem.setText("Aging Monthly");
        agingMonthlyMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                agingMonthlyMenuItemActionPerformed(evt);
            }
        });
        jMenu5.add(agingMonthlyMenuItem);

        agingMenuItem.setText("Aging Year-round");
        agingMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                agingMenuItemActionPerformed(evt);
            }
        });
        jMenu5.add(agingMenuItem);

        reportsMenu.add(jMenu5);

        waybillBookletSeriesMenuItem.setText("Waybill Booklet Series");
        waybillBookletSeriesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                waybillBookletSeriesMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(waybillBookletSeriesMenuItem);

        unbilledWaybillMenuItem.setText("Unbilled Waybills");
        unbilledWaybillMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unbilledWaybillMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(unbilledWaybillMenuItem);

        controlnoMenuItem.setText("Control No Series");
        controlnoMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                controlnoMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(controlnoMenuItem);

        menuBar.add(reportsMenu);

        settingsMenu.setText("Settings");

        skinsMenu.setText("Skins");

        // All skin items share skinsButtonGroup, so exactly one is selected, and all of them route
        // to skinChanged, which reads the clicked item's text.
        skinsButtonGroup.add(metalRadioButtonMenuItem);
        metalRadioButtonMenuItem.setText("Metal");
        metalRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(metalRadioButtonMenuItem);

        skinsButtonGroup.add(nimbusRadioButtonMenuItem);
        // Nimbus is the initially selected entry in the Skins submenu.
        nimbusRadioButtonMenuItem.setSelected(true);
        nimbusRadioButtonMenuItem.setText("Nimbus");
        nimbusRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(nimbusRadioButtonMenuItem);

        skinsButtonGroup.add(CDEMotifRadioButtonMenuItem);
        CDEMotifRadioButtonMenuItem.setText("CDE/Motif");
        CDEMotifRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(CDEMotifRadioButtonMenuItem);

        skinsButtonGroup.add(WindowsRadioButtonMenuItem);
        WindowsRadioButtonMenuItem.setText("Windows");
        WindowsRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(WindowsRadioButtonMenuItem);

        skinsButtonGroup.add(WindowsClassicRadioButtonMenuItem);
        WindowsClassicRadioButtonMenuItem.setText("Windows Classic");
        WindowsClassicRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(WindowsClassicRadioButtonMenuItem);

        skinsButtonGroup.add(jRadioButtonMenuItem1);
        jRadioButtonMenuItem1.setText("Graphite");
        jRadioButtonMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(jRadioButtonMenuItem1);

        skinsButtonGroup.add(noireRadioButtonMenuItem);
        noireRadioButtonMenuItem.setText("Noire");
        noireRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(noireRadioButtonMenuItem);

        skinsButtonGroup.add(textureRadioButtonMenuItem);
        textureRadioButtonMenuItem.setText("Texture");
        textureRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(textureRadioButtonMenuItem);

        skinsButtonGroup.add(mintRadioButtonMenuItem);
        mintRadioButtonMenuItem.setText("Mint");
        mintRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(mintRadioButtonMenuItem);

        settingsMenu.add(skinsMenu);

        alwaysOnTopMenuItem.setText("Always on Top");
        // READ_WRITE keeps the check box and the frame's alwaysOnTop property in step in both
        // directions. Ticking the box raises the frame, and a call to setAlwaysOnTop updates the
        // tick.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${alwaysOnTop}"), alwaysOnTopMenuItem, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        settingsMenu.add(alwaysOnTopMenuItem);

        menuBar.add(settingsMenu);

        helpMenu.setText("Help");

        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutMenuItem);

        websiteMenuItem.setText("Website");
        websiteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                websiteMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(websiteMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // The status bar sits above the desktop pane, which takes the remaining height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(statusPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(desktopPane)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(statusPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(desktopPane)
                .addContainerGap())
        );

        // Activates the bindings in the group. Without this call, the Always on Top item would be
        // disconnected from the frame.
        bindingGroup.bind();

        // pack sizes the frame from the preferred sizes, including the 768-pixel desktop height.
        // main later maximizes it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Records where the press happened, in coordinates relative to the frame. The drag handler
     * measures every movement against this point.
     */
    private void formMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMousePressed
        point.x = evt.getX();
        point.y = evt.getY();
    }//GEN-LAST:event_formMousePressed

    /**
     * Moves the frame by how far the cursor has moved from the press point. Example: frame at
     * (50,50), press at (100,10), drag event at (130,25) gives a new location of (80,65). Drag
     * coordinates stay frame-local after each move, so the same press point keeps working.
     */
    private void formMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseDragged
        // get location of Window
        Point p = this.getLocation();

        // move window to this position in display area
        this.setLocation(p.x + evt.getX() - point.x, p.y + evt.getY() - point.y);
    }//GEN-LAST:event_formMouseDragged

    /**
     * Desktop browsing can fail, for example with no browser support on the platform. Any
     * exception is shown as a message rather than propagated.
     */
    private void websiteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_websiteMenuItemActionPerformed
        try {
            Desktop.getDesktop().browse(URI.create(website));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }

    }//GEN-LAST:event_websiteMenuItemActionPerformed

    /**
     * Shows the modal About pane built in showAbout.
     */
    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
        showAbout();
    }//GEN-LAST:event_aboutMenuItemActionPerformed

    /**
     * The source is one of the skin radio items wired in initComponents, so the cast holds. Its
     * text still carries the loadShortcuts prefix, such as "[6] Graphite", which is why setSkin
     * matches with contains and endsWith.
     */
    private void skinChanged(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_skinChanged
        setSkin(((JRadioButtonMenuItem) evt.getSource()).getText());
    }//GEN-LAST:event_skinChanged

    private void issuanceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_issuanceMenuItemActionPerformed
        // Report forms go through the same showMenu path as masters, so they also get a window
        // button in the status bar.
        showMenu(form.report.Deliveries.class, evt);
    }//GEN-LAST:event_issuanceMenuItemActionPerformed

    private void inventoryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inventoryMenuItemActionPerformed
        showMenu(form.report.Inventory.class, evt);
    }//GEN-LAST:event_inventoryMenuItemActionPerformed

    private void receivingMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_receivingMenuItemActionPerformed
        showMenu(form.report.Receiving.class, evt);
    }//GEN-LAST:event_receivingMenuItemActionPerformed

    private void issuanceTransactionMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_issuanceTransactionMenuItemActionPerformed
        // The Issuance transaction entry opens SalesEntry with its no-argument constructor.
        showMenu(SalesEntry.class, evt);
    }//GEN-LAST:event_issuanceTransactionMenuItemActionPerformed

    private void receivingTransactionMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_receivingTransactionMenuItemActionPerformed
        // ReceivingEntry serves both this item and Petty Cash. The FormFunction constant passed
        // here selects its mode and makes showMenu look up the one-argument constructor.
        showMenu(ReceivingEntry.class, evt, ReceivingEntry.FormFunction.Receiving);
    }//GEN-LAST:event_receivingTransactionMenuItemActionPerformed

    private void transactionTypeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_transactionTypeMenuItemActionPerformed
        showMenu(TransactionTypeMaster.class, evt);
    }//GEN-LAST:event_transactionTypeMenuItemActionPerformed

    private void seriesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_seriesMenuItemActionPerformed
        showMenu(SeriesMaster.class, evt);
    }//GEN-LAST:event_seriesMenuItemActionPerformed

    private void accessGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_accessGroupMenuItemActionPerformed
        showMenu(UsergroupMaster.class, evt);
    }//GEN-LAST:event_accessGroupMenuItemActionPerformed

    private void userAccountMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_userAccountMenuItemActionPerformed
        // User accounts open in UserMaster. Changes there affect what LoginInfo.hasRights reports
        // only after the next login calls setMenuEnabled again.
        showMenu(UserMaster.class, evt);
    }//GEN-LAST:event_userAccountMenuItemActionPerformed

    private void locationMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_locationMenuItemActionPerformed
        showMenu(LocationMaster.class, evt);
    }//GEN-LAST:event_locationMenuItemActionPerformed

    private void supplierMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_supplierMenuItemActionPerformed
        showMenu(SupplierMaster.class, evt);
    }//GEN-LAST:event_supplierMenuItemActionPerformed

    private void unitOfMeasureMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_unitOfMeasureMenuItemActionPerformed
        showMenu(UnitofmeasureMaster.class, evt);
    }//GEN-LAST:event_unitOfMeasureMenuItemActionPerformed

    private void itemGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemGroupMenuItemActionPerformed
        showMenu(ItemgroupMaster.class, evt);
    }//GEN-LAST:event_itemGroupMenuItemActionPerformed

    private void itemMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemMenuItemActionPerformed
        showMenu(ItemMaster.class, evt);
    }//GEN-LAST:event_itemMenuItemActionPerformed

    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
        // Also reached through exitMenuItem.doClick from login and checkVer. It ends the JVM
        // directly, with no per-form close handling.
        System.exit(0);
    }//GEN-LAST:event_exitMenuItemActionPerformed

    private void changePasswordMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changePasswordMenuItemActionPerformed
        // Available regardless of rights, because setMenuEnabled skips this item's text.
        changePassword();
    }//GEN-LAST:event_changePasswordMenuItemActionPerformed

    private void logoutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_logoutMenuItemActionPerformed
        // The forms opened under the rights of the user logging out are closed.
        for (JInternalFrame frame : desktopPane.getAllFrames()) {
            // doDefaultCloseAction fires the closing event first, so the listener added in
            // showMenu removes each form's window button. After that, each frame's own default
            // close operation decides what happens to the frame.
            frame.doDefaultCloseAction();
        }
        // A fresh login follows. Cancelling it exits the program, so no session continues without
        // a user.
        login();
    }//GEN-LAST:event_logoutMenuItemActionPerformed

    private void siteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_siteMenuItemActionPerformed
        showMenu(SiteMaster.class, evt);
    }//GEN-LAST:event_siteMenuItemActionPerformed

    private void categoryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_categoryMenuItemActionPerformed
        showMenu(CategoryMaster.class, evt);
    }//GEN-LAST:event_categoryMenuItemActionPerformed

    private void vehicleMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vehicleMenuItemActionPerformed
        showMenu(VehicleMaster.class, evt);
    }//GEN-LAST:event_vehicleMenuItemActionPerformed

    private void driverMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_driverMenuItemActionPerformed
        // The Employee entry opens EmployeeMaster.
        showMenu(EmployeeMaster.class, evt);
    }//GEN-LAST:event_driverMenuItemActionPerformed

    private void driverTimesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_driverTimesMenuItemActionPerformed
        try {
            // Loads the named report with no parameters. Any exception it throws is shown as a
            // message.
            ReportLoader.loadReport("DriverTimeChart", null, entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_driverTimesMenuItemActionPerformed

    private void averageDTSMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_averageDTSMenuItemActionPerformed
        try {
            ReportLoader.loadReport("AverageDTS", null, entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_averageDTSMenuItemActionPerformed

    private void locationPerformanceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_locationPerformanceMenuItemActionPerformed
        try {
            ReportLoader.loadReport("LocationTime", null, entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_locationPerformanceMenuItemActionPerformed

    private void bookingBayanMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bookingBayanMenuItemActionPerformed
        // The Site found by the fixed key becomes BookingEntry's constructor argument. If find
        // returns null, showMenu receives a null argument and uses the no-argument constructor
        // instead.
        showMenu(BookingEntry.class, evt, entityManager.find(Site.class, "BM"));
    }//GEN-LAST:event_bookingBayanMenuItemActionPerformed

    private void purchasingTransactionMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_purchasingTransactionMenuItemActionPerformed
        showMenu(PurchaseEntry.class, evt);
    }//GEN-LAST:event_purchasingTransactionMenuItemActionPerformed

    private void tripsReportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tripsReportMenuItemActionPerformed
        // Trips is a report form opened through showMenu rather than a direct ReportLoader call.
        showMenu(Trips.class, evt);
    }//GEN-LAST:event_tripsReportMenuItemActionPerformed

    private void counterReceiptMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_counterReceiptMenuItemActionPerformed
        // The Statement entry opens CounterEntry.
        showMenu(CounterEntry.class, evt);
    }//GEN-LAST:event_counterReceiptMenuItemActionPerformed

    private void driverNoOfTripsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_driverNoOfTripsMenuItemActionPerformed
        try {
            // Unlike the other loadReport calls in this window, only JRException is caught here,
            // so other exceptions propagate to the event dispatch thread.
            ReportLoader.loadReport("DriverTrips", null, entityManager);
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_driverNoOfTripsMenuItemActionPerformed

    private void DeliveryMonitoringMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_DeliveryMonitoringMenuItemActionPerformed
        // Asks for a single date, which defaults to today. The dialog is modal, so setVisible
        // returns only after OK, Cancel or the close box.
        JDateChooser dateField = new JDateChooser();
        dateField.setDateFormatString("MM/dd/yyyy");
        dateField.setDate(new Date());
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Date: "), dateField},
                JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Delivery Monitoring");
        dialog.setVisible(true);
        // getValue is the Integer of the pressed option, or null when the dialog was closed. Both
        // checks are needed before comparing with OK_OPTION, and Cancel simply skips the report.
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            ReportLoader.showDeliveryMonitoring(dateField.getDate(), entityManager);
        }
    }//GEN-LAST:event_DeliveryMonitoringMenuItemActionPerformed

    private void TruckProfitabilityMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_TruckProfitabilityMenuItemActionPerformed
        // Both ends default to today, so pressing OK without changes reports a single day.
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");
        startdateField.setDate(new Date());
        enddateField.setDate(new Date());
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Start Date: "), startdateField, new JLabel("End Date: "), enddateField},
                JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Truck Profitability");
        dialog.setVisible(true);
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            // The dates are passed as chosen. The start date is not checked against the end date.
            ReportLoader.showTruckProfitability(startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }//GEN-LAST:event_TruckProfitabilityMenuItemActionPerformed

    private void installerMenuItemMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_installerMenuItemMouseClicked
    }//GEN-LAST:event_installerMenuItemMouseClicked

    private void installerMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_installerMenuItemActionPerformed
        // The Installer master is implemented by SalesmanMaster.
        showMenu(SalesmanMaster.class, evt);
    }//GEN-LAST:event_installerMenuItemActionPerformed

    private void adjustmentMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_adjustmentMenuItemActionPerformed
        showMenu(AdjustmentEntry.class, evt);
    }//GEN-LAST:event_adjustmentMenuItemActionPerformed

    private void paymentsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_paymentsMenuItemActionPerformed
        // RECEIVABLE selects PaymentEntry's mode and makes showMenu use its one-argument
        // constructor.
        showMenu(PaymentEntry.class, evt, PaymentEntry.FormFunction.RECEIVABLE);
    }//GEN-LAST:event_paymentsMenuItemActionPerformed

    private void salesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_salesMenuItemActionPerformed
        showMenu(Sales.class, evt);
    }//GEN-LAST:event_salesMenuItemActionPerformed

    private void customerMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_customerMenuItemActionPerformed
        showMenu(CustomerMaster.class, evt);
    }//GEN-LAST:event_customerMenuItemActionPerformed

    private void transmittalMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_transmittalMenuItemActionPerformed
        showMenu(TransmittalEntry.class, evt);
    }//GEN-LAST:event_transmittalMenuItemActionPerformed

    private void waybillBookletSeriesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_waybillBookletSeriesMenuItemActionPerformed
        // DecimalFormat("#") formats whole numbers without grouping. The handler below parses the
        // raw text, not the field's committed value.
        JFormattedTextField start = new JFormattedTextField(new DecimalFormat("#"));
        JFormattedTextField end = new JFormattedTextField(new DecimalFormat("#"));
        // The status choices are passed to the report as the literal strings shown, with ALL first
        // as the default selection.
        JComboBox statusField = new JComboBox();
        statusField.addItem("ALL");
        statusField.addItem("C");
        statusField.addItem("A");
        JOptionPane jop = new JOptionPane(new Object[]{
            new JLabel("From: "), start,
            new JLabel("To: "), end,
            new JLabel("Status: "), statusField
        },
                JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Waybill Booklet Series");
        dialog.setVisible(true);
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            try {
                // Integer.valueOf throws NumberFormatException on empty or non-numeric text, which
                // the catch reports. From and To are passed as entered.
                ReportLoader.showWaybillBooklet(Integer.valueOf(start.getText()), Integer.valueOf(end.getText()),
                        statusField.getSelectedItem().toString(), entityManager);
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(this, e.getMessage());
            }
        }
    }//GEN-LAST:event_waybillBookletSeriesMenuItemActionPerformed

    private void bookingSubconMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bookingSubconMenuItemActionPerformed
        // The same BookingEntry as the other booking item, given a different Site found by its
        // fixed key.
        showMenu(BookingEntry.class, evt, entityManager.find(Site.class, "SC"));
    }//GEN-LAST:event_bookingSubconMenuItemActionPerformed

    private void driverAllowanceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_driverAllowanceMenuItemActionPerformed
        JDateChooser startdateField = new JDateChooser();
        // Both dates default to today, as in the Truck Profitability dialog.
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");
        startdateField.setDate(new Date());
        enddateField.setDate(new Date());
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Start Date: "), startdateField, new JLabel("End Date: "), enddateField},
                JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Driver Allowance");
        dialog.setVisible(true);
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            ReportLoader.showDriverAllowance(startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }//GEN-LAST:event_driverAllowanceMenuItemActionPerformed

    private void pettycashTransactionMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pettycashTransactionMenuItemActionPerformed
        // The same ReceivingEntry class as Receiving, opened in PettyCash mode.
        showMenu(ReceivingEntry.class, evt, ReceivingEntry.FormFunction.PettyCash);
    }//GEN-LAST:event_pettycashTransactionMenuItemActionPerformed

    private void rateMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rateMenuItemActionPerformed
        showMenu(RateMaster.class, evt);
    }//GEN-LAST:event_rateMenuItemActionPerformed

    private void pettycashReportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pettycashReportMenuItemActionPerformed
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");
        startdateField.setDate(new Date());
        enddateField.setDate(new Date());
        // The lookup component is set to user records and given the shared entity manager before
        // it is placed in the pane.
        BaseLookup lookup = new BaseLookup();
        lookup.setLookupType(BaseLookup.LookupType.User);
        lookup.setEntityManager(entityManager);

        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("User: "), lookup, new JLabel("Start Date: "), startdateField, new JLabel("End Date: "), enddateField},
                JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Petty Cash");
        dialog.setVisible(true);
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            // The chosen user selects the report variant: the user code pcadmin uses
            // showPettyCashReport, and any other code uses showPettyCashReport_1. Both receive the
            // same user code and dates.
            if (((User) lookup.getEntity()).getUserCode().equals("pcadmin")) {
                ReportLoader.showPettyCashReport(((User) lookup.getEntity()).getUserCode(), startdateField.getDate(), enddateField.getDate(), entityManager);
            } else {
                ReportLoader.showPettyCashReport_1(((User) lookup.getEntity()).getUserCode(), startdateField.getDate(), enddateField.getDate(), entityManager);
            }
        }
    }//GEN-LAST:event_pettycashReportMenuItemActionPerformed

    private void expensesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_expensesMenuItemActionPerformed
        // Expenses per truck opens as a report form in the desktop.
        showMenu(Expenses.class, evt);
    }//GEN-LAST:event_expensesMenuItemActionPerformed

    private void fuelMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fuelMenuItemActionPerformed
        // Neither chooser is preset here, unlike the allowance and profitability dialogs, so the
        // user picks both dates.
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Start Date: "), startdateField, new JLabel("End Date: "), enddateField},
                JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Fuel Monitoring");
        dialog.setVisible(true);
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            ReportLoader.showFuelMonitoring(startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }//GEN-LAST:event_fuelMenuItemActionPerformed

    private void truckDowntimeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_truckDowntimeMenuItemActionPerformed
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        // The status filter offers ALL plus four named states, passed to the loader as text.
        JComboBox statusField = new JComboBox();
        statusField.addItem("ALL");
        statusField.addItem("DOWN");
        statusField.addItem("STAND-BY");
        statusField.addItem("TEMPORARY OPERATIONAL");
        statusField.addItem("OPERATIONAL");
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Start Date: "), startdateField, new JLabel("End Date: "), enddateField,
            new JLabel("Status: "), statusField},
                JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Truck Downtime");
        dialog.setVisible(true);
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            // getSelectedItem cannot be null here, because the combo box is filled before the
            // dialog shows and starts on ALL.
            ReportLoader.showTruckDowntime(startdateField.getDate(), enddateField.getDate(), statusField.getSelectedItem().toString(), entityManager);
        }
    }//GEN-LAST:event_truckDowntimeMenuItemActionPerformed

    private void TruckdowntimeItemMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_TruckdowntimeItemMenuActionPerformed
        // The Truck Downtime master, distinct from the Truck Downtimes report in the Travel menu.
        showMenu(TruckdowntimeMaster.class, evt);
    }//GEN-LAST:event_TruckdowntimeItemMenuActionPerformed

    private void kpiReportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_kpiReportMenuItemActionPerformed
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Start Date: "), startdateField, new JLabel("End Date: "), enddateField},
                JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("KPI Report");
        dialog.setVisible(true);
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            ReportLoader.showKPIReport(startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }//GEN-LAST:event_kpiReportMenuItemActionPerformed

    private void agingMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_agingMenuItemActionPerformed
        try {
            // The year-round aging report takes only the entity manager, so no parameter dialog is
            // shown.
            ReportLoader.showAgingReport(entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_agingMenuItemActionPerformed

    private void availabilityReportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_availabilityReportMenuItemActionPerformed
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Start Date: "), startdateField, new JLabel("End Date: "), enddateField},
                JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Truck Availability");
        dialog.setVisible(true);
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            ReportLoader.showAvailabilityReport(startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }//GEN-LAST:event_availabilityReportMenuItemActionPerformed

    private void maintenanceReportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_maintenanceReportMenuItemActionPerformed
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Start Date: "), startdateField, new JLabel("End Date: "), enddateField},
                JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Truck Maintenance");
        dialog.setVisible(true);
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            ReportLoader.showMaintenanceReport(startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }//GEN-LAST:event_maintenanceReportMenuItemActionPerformed

    private void agingMonthlyMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_agingMonthlyMenuItemActionPerformed
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Start Date: "), startdateField, new JLabel("End Date: "), enddateField},
                JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Aging Report");
        dialog.setVisible(true);
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            ReportLoader.showAgingMonthlyReport(startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }//GEN-LAST:event_agingMonthlyMenuItemActionPerformed

    private void controlnoMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_controlnoMenuItemActionPerformed
        try {
            ReportLoader.loadReport("ControlNumbers", null, entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_controlnoMenuItemActionPerformed

    private void unbilledWaybillMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_unbilledWaybillMenuItemActionPerformed
        // Tat is entered as a whole number and parsed from the field text. Blank or non-numeric
        // input is reported through the NumberFormatException catch below.
        JFormattedTextField tat = new JFormattedTextField(new DecimalFormat("#"));
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Start Date: "), startdateField,
            new JLabel("End Date: "), enddateField,
            new JLabel("Tat: "), tat},
                JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Unbilled Waybills");
        dialog.setVisible(true);
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            try {
                ReportLoader.showUnbilledWaybill(startdateField.getDate(), enddateField.getDate(), Integer.valueOf(tat.getText()), entityManager);
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(this, e.getMessage());
            }
        }
    }//GEN-LAST:event_unbilledWaybillMenuItemActionPerformed

    /**
     * The Issuance Report asks for an item through a lookup and two dates that default to today,
     * then passes the item code to the loader.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        JDateChooser startdateField = new JDateChooser();
        JDateChooser enddateField = new JDateChooser();
        startdateField.setDateFormatString("MM/dd/yyyy");
        enddateField.setDateFormatString("MM/dd/yyyy");
        startdateField.setDate(new Date());
        enddateField.setDate(new Date());
        BaseLookup lookup = new BaseLookup();
        // The lookup is set to item records so that getEntity below can be cast to Item.
        lookup.setLookupType(BaseLookup.LookupType.Item);
        lookup.setEntityManager(entityManager);

        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Item: "), lookup, new JLabel("Start Date: "), startdateField, new JLabel("End Date: "), enddateField},
                JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Issuance Report");
        dialog.setVisible(true);
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            ReportLoader.showIssuanceReport(((Item) lookup.getEntity()).getItemCode(), startdateField.getDate(), enddateField.getDate(), entityManager);
        }
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    /**
     * @param args the command line arguments
     * @throws java.lang.reflect.InvocationTargetException
     * @throws java.lang.InterruptedException
     */
    public static void main(String args[]) throws InterruptedException, InvocationTargetException {

        // invokeAndWait installs the Graphite look and feel on the event thread before any
        // component exists, so the frame built later uses it. A failure is swallowed and the
        // default look and feel stays.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    UIManager.setLookAndFeel(new GraphiteLookAndFeel());
                } catch (Exception e) {
                }
            }
        });


        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Construction runs the whole startup chain, including the version check and login,
            // before the frame is maximized and shown.
            public void run() {
                MainMDI _main = new MainMDI();
                // OR-ing keeps any existing state bits while adding both maximized flags.
                _main.setExtendedState(_main.getExtendedState() | JFrame.MAXIMIZED_BOTH);
                _main.setVisible(true);
            }
        });
    }

    /**
     * Applies the look and feel named by a skin item's text. JTattoo themes are matched by
     * substring. Built-in ones are matched by the text ending with an installed name: "[5] Windows
     * Classic" ends with "Windows Classic" but not "Windows", while "[4] Windows" matches
     * "Windows".
     */
    private void setSkin(String skin) {
        try {

            if (skin.contains("Graphite")) {
                UIManager.setLookAndFeel(new GraphiteLookAndFeel());
            }
            if (skin.contains("Noire")) {
                UIManager.setLookAndFeel(new NoireLookAndFeel());
            }
            if (skin.contains("Smart")) {
                UIManager.setLookAndFeel(new SmartLookAndFeel());
            }
            if (skin.contains("Texture")) {
                UIManager.setLookAndFeel(new TextureLookAndFeel());
            }
            if (skin.contains("Mint")) {
                UIManager.setLookAndFeel(new MintLookAndFeel());
            }

            // The installed list depends on the platform and JDK. Text that matches neither a
            // theme nor an installed name leaves the current look and feel in place.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if (skin.endsWith(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
            // Reapplies UI delegates to this frame and everything inside it, including open
            // internal frames and the menus, so the change shows without a restart.
            SwingUtilities.updateComponentTreeUI(this);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void setImage() {
        // Loads images/icon.png from the system class path. Frame.getFrames lists every frame this
        // application created, and the icon goes on the first one.
        URL url = ClassLoader.getSystemResource("images/icon.png");
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image img = kit.createImage(url);
        this.getFrames()[0].setIconImage(img);
    }

    /**
     * Reconciles the stored schema version with this program's version. It seeds a 1.00 record
     * when the table is empty. When the program is newer, it applies the numbered schema changes
     * and records the new version. When the database is newer, it sends the user to the download
     * site and exits. Versions compare as integers with the dot removed: stored 1.17 is 117 and
     * this program's 1.63 is 163.
     */
    private void checkVer() {
        // On first run a record with version 1.00 is persisted and also added to the in-memory
        // list, so the code below reads it as element 0 and upgrades it at once.
        if (systemList.isEmpty()) {
            entityManager.getTransaction().begin();
            entity.System s = new entity.System(true);
            s.setVersion("1.00");
            systemList.add(s);
            entityManager.persist(s);
            entityManager.getTransaction().commit();
        }
        // Only the first System record is consulted.
        int dbVer = Integer.parseInt(systemList.get(0).getVersion().replace(".", ""));
        int progVer = Integer.parseInt(version.replace(".", ""));
        // Each block below applies when the stored version predates the version that introduced
        // it. A database at 100 runs both blocks, one at 117 or above runs neither, and every
        // upgrade then stores this program's version.
        if (progVer > dbVer) {
            entityManager.getTransaction().begin();
            if (dbVer < 101) {
                try {
                    // The statements run directly on the JDBC connection unwrapped from the entity
                    // manager, inside the transaction begun above. An SQL error is shown, and the
                    // following steps still run.
                    Connection conn = entityManager.unwrap(Connection.class);
                    Statement stmt = conn.createStatement();
                    stmt.execute("ALTER TABLE `bayanmovers`.`bookingsummary` ADD COLUMN `TotalAmount` DOUBLE NULL AFTER `TotalKilometers`, ADD COLUMN `PaidAmount` DOUBLE NULL AFTER `TotalAmount`;");
                } catch (SQLException ex) {
                    JOptionPane.showMessageDialog(this, ex.getMessage());
                }
            }
            if (dbVer < 117) {
                try {
                    Connection conn = entityManager.unwrap(Connection.class);
                    Statement stmt = conn.createStatement();
                    stmt.execute("ALTER TABLE `bayanmovers`.`booking` DROP FOREIGN KEY `FK_Booking_Container`;");
                } catch (SQLException ex) {
                    JOptionPane.showMessageDialog(this, ex.getMessage());
                }
            }

            // Changing the managed entity and committing writes the new version back, so the next
            // start finds equal versions and skips this block.
            systemList.get(0).setVersion(version);
            entityManager.getTransaction().commit();
            JOptionPane.showMessageDialog(this, "Successfully updated to version " + version);
        } else if (dbVer != progVer) {
            JOptionPane.showMessageDialog(this, "Current installed version is " + version + ". Newer version is required to proceed. Redirecting to download site.");
            try {
                Desktop.getDesktop().browse(URI.create(website));
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, e.getMessage());
            }
            exitMenuItem.doClick();
        }
    }

    /**
     * Prefixes every menu entry up to three levels deep with a bracketed position, sets the first
     * digit of that position as its mnemonic, and records the entry in menuItems. Numbering
     * restarts at 1 inside each parent. Separators are not JMenuItems, so they take no number.
     */
    private void loadShortcuts() {
        Integer count3 = 1;
        Integer count2 = 1;
        Integer count1 = 1;

        Component[] level1 = menuBar.getComponents();
        for (int i = 0; i < level1.length; i++) {
            if (level1[i] instanceof JMenu) {
                // A submenu's children are numbered before the submenu itself, because this inner
                // loop runs first. The submenu's own number then comes from the level-two count
                // below.
                Component[] level2 = ((JMenu) level1[i]).getMenuComponents();
                for (int j = 0; j < level2.length; j++) {
                    if (level2[j] instanceof JMenu) {
                        Component[] level3 = ((JMenu) level2[j]).getMenuComponents();
                        for (int k = 0; k < level3.length; k++) {
                            // Check boxes and radio items are JMenuItems too, so the skin choices
                            // become "[1] Metal" through "[9] Mint".
                            if (level3[k] instanceof JMenuItem || level3[k] instanceof JMenu) {
                                ((JMenuItem) level3[k]).setText("[" + count3 + "] " + ((JMenuItem) level3[k]).getText());
                                ((JMenuItem) level3[k]).setMnemonic(count3.toString().charAt(0));
                                menuItems.add((JMenuItem) level3[k]);
                                count3++;
                            }
                        }
                        // Resetting here restarts numbering for the next submenu under the same
                        // top-level menu.
                        count3 = 1;
                    }

                    // A count above nine keeps only its first digit as mnemonic: Masters' tenth
                    // entry becomes "[10] System" with mnemonic 1, the same key as "[1] Items".
                    // Always on Top becomes "[2] Always on Top" under Settings.
                    if (level2[j] instanceof JMenuItem || level2[j] instanceof JMenu) {
                        ((JMenuItem) level2[j]).setText("[" + count2 + "] " + ((JMenuItem) level2[j]).getText());
                        ((JMenuItem) level2[j]).setMnemonic(count2.toString().charAt(0));
                        menuItems.add((JMenuItem) level2[j]);
                        count2++;
                    }
                }
                // Each top-level menu numbers its own entries from 1.
                count2 = 1;
            }

            // Top-level menus become "[1] File" through "[6] Help" in menu-bar order.
            if (level1[i] instanceof JMenuItem || level1[i] instanceof JMenu) {
                ((JMenuItem) level1[i]).setText("[" + count1 + "] " + ((JMenuItem) level1[i]).getText());
                ((JMenuItem) level1[i]).setMnemonic(count1.toString().charAt(0));
                menuItems.add((JMenuItem) level1[i]);
                count1++;
            }
        }
    }

    private void showMenu(Class formClass, ActionEvent evt) {
        // Passing null makes the general overload use the no-argument constructor.
        showMenu(formClass, evt, null);
    }

    /**
     * Creates a BaseForm reflectively, adds it to the desktop and registers a status-bar button
     * that tracks it. With an argument, a public constructor must accept exactly the argument's
     * runtime class. With a null argument, the no-argument constructor is used.
     */
    private void showMenu(Class formClass, ActionEvent evt, Object arg) {
        try {
            BaseForm newForm;
            if (arg != null) {
                newForm = (BaseForm) formClass.getConstructor(arg.getClass()).newInstance(arg);
            } else {
                newForm = (BaseForm) formClass.newInstance();
            }
            // The form must be added to the desktop before it is shown so that it appears inside
            // the main window.
            desktopPane.add(newForm);
            newForm.setVisible(true);
            // The action command is the clicked item's text, including the loadShortcuts prefix.
            // Dropping four characters turns "[3] Vehicle" into "Vehicle". Every leaf item that
            // opens a form here has a one-digit number, so four is the prefix length.
            newForm.setBaseTitle(evt.getActionCommand().substring(4));

            // Trailing spaces keep adjacent buttons apart in radioPanel.
            final JRadioButton radio = new JRadioButton(newForm.getBaseTitle() + "   ");
            windowButtonGroup.add(radio);
            radioPanel.add(radio);
            // updateUI refreshes the panel so the new button appears immediately.
            radioPanel.updateUI();
            radio.setSelected(true);

            // Clicking a button brings its form forward through the desktop manager and gives it
            // focus. The selection is reasserted for a button the group already holds.
            radio.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    radio.setSelected(true);
                    desktopPane.getDesktopManager().activateFrame(newForm);
                    newForm.requestFocus();
                }
            });

            newForm.addInternalFrameListener(new InternalFrameListener() {
                public void internalFrameOpened(InternalFrameEvent ife) {
                }

                // The button is removed when closing starts, not when the frame is closed. Closes
                // triggered by logout therefore clear the bar too.
                public void internalFrameClosing(InternalFrameEvent ife) {
                    windowButtonGroup.remove(radio);
                    radioPanel.remove(radio);
                    radioPanel.updateUI();
                }

                public void internalFrameClosed(InternalFrameEvent ife) {
                }

                public void internalFrameIconified(InternalFrameEvent ife) {
                }

                public void internalFrameDeiconified(InternalFrameEvent ife) {
                }

                // Activating a form by clicking inside it also selects its button, keeping the
                // status bar and the desktop in step.
                public void internalFrameActivated(InternalFrameEvent ife) {
                    radio.setSelected(true);
                }

                public void internalFrameDeactivated(InternalFrameEvent ife) {
                }
            });
        } catch (NoSuchMethodException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (SecurityException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (InstantiationException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (IllegalAccessException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (IllegalArgumentException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (InvocationTargetException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Enables or disables every top-level menu. When enabling, it also sets each recorded leaf
     * item by whether the logged-in user holds that item's view right. Disabling touches only the
     * top-level menus, and a disabled menu cannot be opened to reach its items.
     */
    public final void setMenuEnabled(boolean val) {
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            menuBar.getMenu(i).setEnabled(val);
        }

        if (val) {
            for (int i = 0; i < menuItems.size(); i++) {
                // Submenus, skin choices and the fixed account, help and Always on Top entries
                // skip the rights check and keep their current state. The tests use contains on
                // prefixed text, such as "[1] Logout".
                if ((menuItems.get(i) instanceof JMenu || menuItems.get(i) instanceof JRadioButtonMenuItem)
                        || menuItems.get(i).getActionCommand().contains("Logout")
                        || menuItems.get(i).getActionCommand().contains("Exit")
                        || menuItems.get(i).getActionCommand().contains("Change Password")
                        || menuItems.get(i).getActionCommand().contains("About")
                        || menuItems.get(i).getActionCommand().contains("Website")
                        || menuItems.get(i).getActionCommand().contains("Always on Top")) {
                    continue;
                }
                // The rights key is the item text without its prefix plus " - View", so "[2] Item"
                // checks "Item - View". LoginInfo must already hold the current user.
                if (LoginInfo.hasRights(menuItems.get(i).getActionCommand().substring(4) + " - View")) {
                    menuItems.get(i).setEnabled(true);
                } else {
                    menuItems.get(i).setEnabled(false);
                }
            }
        }
    }

    /**
     * Shows a modal user name and password prompt and repeats until a valid user logs in. Cancel
     * or the close box exits through the Exit item. Each failed attempt calls login again before
     * returning, so retries nest on the stack.
     */
    private void login() {
        final JTextField userField = new JTextField();
        JPasswordField passwordField = new JPasswordField();
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Enter User Name: "), userField, new JLabel("Enter Password: "), passwordField},
                JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Login");
        // Focus is requested after the dialog is shown, through invokeLater, so typing starts in
        // the user name field instead of at the dialog's initial focus owner.
        dialog.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        userField.requestFocusInWindow();
                    }
                });
            }
        });
        dialog.setVisible(true);
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            // The typed text is used as-is as the User primary key, without trimming. A null
            // result means no such user.
            User u = entityManager.find(User.class, userField.getText());
            if (u == null) {
                JOptionPane.showMessageDialog(this, "Invalid User.");
                login();
            } else {
                // refresh reloads the user from the database. Changes made since an earlier login
                // through this same entity manager, such as a new password or rights, are
                // therefore seen.
                entityManager.refresh(u);

                if (u.passwordMatches(new String(passwordField.getPassword()))) {
                    // A password still stored as plain text is replaced by its hash.
                    if (!u.isPasswordHashed()) {
                        entityManager.getTransaction().begin();
                        u.hashPassword();
                        entityManager.getTransaction().commit();
                    }
                    // LoginInfo receives the user before setMenuEnabled runs, because the rights
                    // checks there read it.
                    LoginInfo.setUser(u, entityManager);

                    setMenuEnabled(true);
                    // The status bar shows the user code followed by the user's toString.
                    userLabel.setText(u.getUserCode() + " - " + u.toString());

                } else {
                    JOptionPane.showMessageDialog(this, "Invalid Password.");
                    login();
                }
            }
        } else {
            exitMenuItem.doClick();
        }
    }

    /**
     * Changes the logged-in user's password. It checks the old password, requires at least 6
     * characters and a matching repeat. Each failure shows a message and leaves the stored
     * password unchanged. Example: a new password of five characters is rejected before the repeat
     * field is read.
     */
    private void changePassword() {
        final JPasswordField jpf1 = new JPasswordField();
        final JPasswordField jpf2 = new JPasswordField();
        final JPasswordField jpf3 = new JPasswordField();
        String oldPassword;
        String newPassword1;
        String newPassword2;
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Enter Old Password: "), jpf1, new JLabel("Enter New Password: "), jpf2, new JLabel("Verify New Password: "), jpf3},
                JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Password:");
        dialog.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        jpf1.requestFocusInWindow();
                    }
                });
            }
        });
        dialog.setVisible(true);
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            // merge returns the managed copy of the logged-in user, so the changes below are
            // tracked by this entity manager and written on commit.
            User u = entityManager.merge(LoginInfo.getUser());
            oldPassword = new String(jpf1.getPassword());

            if (u.passwordMatches(oldPassword)) {
                newPassword1 = new String(jpf2.getPassword());
                if (newPassword1.length() < 6) {
                    JOptionPane.showMessageDialog(this, u.msgStringMustBeAtLeast("New Password", "6"));
                } else {
                    newPassword2 = new String(jpf3.getPassword());
                    if (newPassword1.equals(newPassword2)) {
                        entityManager.getTransaction().begin();
                        // update and setPassword run inside the transaction. LoginInfo is given
                        // the updated managed user before the commit.
                        u.update();
                        u.setPassword(newPassword1);
                        LoginInfo.setUser(u, entityManager);
                        entityManager.getTransaction().commit();
                        JOptionPane.showMessageDialog(this, "Password successfully changed.");
                    } else {
                        JOptionPane.showMessageDialog(this, "Passwords did not match.");
                    }
                }
            } else {
                JOptionPane.showMessageDialog(this, "Invalid Password.");
            }
        }
    }

    private void showAbout() {
        // Both images load from the system class path. The pane has the default OK button and
        // blocks until dismissed.
        Icon iconVade = new ImageIcon(Toolkit.getDefaultToolkit()
                .createImage(ClassLoader.getSystemResource("form/vade.png")));

        Icon iconCompany = new ImageIcon(Toolkit.getDefaultToolkit()
                .createImage(ClassLoader.getSystemResource("report/logo.png")));

        JOptionPane jop = new JOptionPane(new Object[]{
            new JLabel(iconCompany), new JLabel("Acme Freight Co."),
            new JLabel(title), new JLabel("Version " + version),
            new JLabel("http://downloads.example/freight"),
            new JLabel(" "), new JLabel(iconVade), new JLabel(" "),
            new JLabel("Example Software Co."),
            new JLabel("555 0100 (Cebu)"), new JLabel("555 0101 (Manila)"),
            new JLabel("support@software.example")});
        JDialog dialog = jop.createDialog("About");
        dialog.setVisible(true);
    }

    /**
     * Adjusts an input component. A formatted text field loses its display and edit formatters,
     * and its default formatter then accepts any text, commits each valid edit and inserts instead
     * of overwriting. A date chooser gets a listener that normalizes every date it receives.
     */
    protected void setFieldProperties(java.awt.Component component) {

        if (component instanceof JFormattedTextField) {
            // The cast assumes a DefaultFormatterFactory. A field with no factory skips the
            // formatter reset.
            DefaultFormatterFactory factory = (DefaultFormatterFactory) ((JFormattedTextField) component).getFormatterFactory();
            if (factory != null) {
                // Clearing both leaves the factory's default formatter in use for every state.
                factory.setDisplayFormatter(null);
                factory.setEditFormatter(null);
                ((JFormattedTextField) component).setFormatterFactory(factory);
            }
            // allowsInvalid keeps partial input while typing, and commitsOnValidEdit pushes each
            // valid state to the value at once.
            if (((JFormattedTextField) component).getFormatter() instanceof DefaultFormatter) {
                ((DefaultFormatter) ((JFormattedTextField) component).getFormatter()).setCommitsOnValidEdit(true);
                ((DefaultFormatter) ((JFormattedTextField) component).getFormatter()).setAllowsInvalid(true);
                ((DefaultFormatter) ((JFormattedTextField) component).getFormatter()).setOverwriteMode(false);
            }
        }

        if (component instanceof JDateChooser) {
            ((JDateChooser) component).addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent pce) {
                    Calendar date = Calendar.getInstance();
                    // Only "date" changes with a non-null value are normalized. Setting the
                    // normalized date fires this listener again, but the value is already
                    // normalized then, so nothing further changes.
                    if (pce.getPropertyName().equals("date")) {
                        if (pce.getNewValue() != null) {
                            date.setTime((Date) pce.getNewValue());
                            // Truncates to midnight, so a date picked at 14:35 is stored as
                            // 00:00:00.000 of the same day.
                            date.set(Calendar.HOUR_OF_DAY, 0);
                            date.set(Calendar.MINUTE, 0);
                            date.set(Calendar.SECOND, 0);
                            date.set(Calendar.MILLISECOND, 0);
                            // A two-digit year moves into the 2000s: a typed date parsed as year
                            // 24 becomes year 2024, while year 1999 is left alone.
                            if (date.get(Calendar.YEAR) < 100) {
                                date.add(Calendar.YEAR, 2000);
                            }
                            ((JDateChooser) pce.getSource()).setDate(date.getTime());
                        }
                    }
                }
            });
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButtonMenuItem CDEMotifRadioButtonMenuItem;
    private javax.swing.JMenuItem DeliveryMonitoringMenuItem;
    private javax.swing.JMenuItem TruckProfitabilityMenuItem;
    private javax.swing.JMenuItem TruckdowntimeItemMenu;
    private javax.swing.JRadioButtonMenuItem WindowsClassicRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem WindowsRadioButtonMenuItem;
    private javax.swing.JMenuItem aboutMenuItem;
    private javax.swing.JMenuItem accessGroupMenuItem;
    private javax.swing.JMenuItem adjustmentMenuItem;
    private javax.swing.JMenuItem agingMenuItem;
    private javax.swing.JMenuItem agingMonthlyMenuItem;
    private javax.swing.JCheckBoxMenuItem alwaysOnTopMenuItem;
    private javax.swing.JMenuItem availabilityReportMenuItem;
    private javax.swing.JMenuItem averageDTSMenuItem;
    private javax.swing.JMenuItem bookingBayanMenuItem;
    private javax.swing.JMenuItem bookingSubconMenuItem;
    private javax.swing.JMenuItem categoryMenuItem;
    private javax.swing.JMenuItem changePasswordMenuItem;
    private javax.swing.JMenuItem controlnoMenuItem;
    private javax.swing.JMenuItem counterReceiptMenuItem;
    private javax.swing.JMenuItem customerMenuItem;
    /**
     * Hosts every form opened through showMenu. Logout closes everything found here.
     */
    private javax.swing.JDesktopPane desktopPane;
    private javax.swing.JMenuItem driverAllowanceMenuItem;
    private javax.swing.JMenuItem driverMenuItem;
    private javax.swing.JMenuItem driverNoOfTripsMenuItem;
    private javax.swing.JMenuItem driverTimesMenuItem;
    /**
     * The single entity manager shared by this window, LoginInfo, lookups, forms and every
     * ReportLoader call.
     */
    private javax.persistence.EntityManager entityManager;
    /**
     * Also clicked programmatically by login and checkVer to end the program.
     */
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenuItem expensesMenuItem;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenuItem fuelMenuItem;
    private javax.swing.JRadioButtonMenuItem noireRadioButtonMenuItem;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JMenuItem installerMenuItem;
    private javax.swing.JMenuItem inventoryMenuItem;
    private javax.swing.JMenuItem issuanceMenuItem;
    private javax.swing.JMenuItem issuanceTransactionMenuItem;
    private javax.swing.JMenuItem itemGroupMenuItem;
    private javax.swing.JMenuItem itemMenuItem;
    /**
     * Holds the background image centered on the desktop.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenu jMenu3;
    private javax.swing.JMenu jMenu4;
    private javax.swing.JMenu jMenu5;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JRadioButtonMenuItem jRadioButtonMenuItem1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator5;
    private javax.swing.JPopupMenu.Separator jSeparator8;
    private javax.swing.JMenuItem kpiReportMenuItem;
    private javax.swing.JMenuItem locationMenuItem;
    private javax.swing.JMenuItem locationPerformanceMenuItem;
    private javax.swing.JMenuItem logoutMenuItem;
    private javax.swing.JMenuItem maintenanceReportMenuItem;
    private javax.swing.JMenu mastersMenu;
    /**
     * The root that loadShortcuts walks and whose top-level menus setMenuEnabled toggles.
     */
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JRadioButtonMenuItem metalRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem mintRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem nimbusRadioButtonMenuItem;
    private javax.swing.JMenuItem paymentsMenuItem;
    private javax.swing.JMenuItem pettycashReportMenuItem;
    private javax.swing.JMenuItem pettycashTransactionMenuItem;
    private javax.swing.JMenuItem purchasingTransactionMenuItem;
    /**
     * Row of window buttons in the status bar, one per open form, added and removed by showMenu's
     * listeners.
     */
    private javax.swing.JPanel radioPanel;
    private javax.swing.JMenuItem rateMenuItem;
    private javax.swing.JMenuItem receivingMenuItem;
    private javax.swing.JMenuItem receivingTransactionMenuItem;
    private javax.swing.JMenu reportsMenu;
    private javax.swing.JMenuItem salesMenuItem;
    private javax.swing.JMenuItem seriesMenuItem;
    private javax.swing.JMenu settingsMenu;
    private javax.swing.JMenuItem siteMenuItem;
    /**
     * Keeps exactly one skin radio item selected.
     */
    private javax.swing.ButtonGroup skinsButtonGroup;
    private javax.swing.JMenu skinsMenu;
    private javax.swing.JPanel statusPanel;
    private javax.swing.JMenu supplierMenu;
    private javax.swing.JMenuItem supplierMenuItem;
    /**
     * System records loaded at startup. checkVer uses element 0 as the stored version and adds a
     * seed record when the list is empty.
     */
    private java.util.List<entity.System> systemList;
    private javax.swing.JMenu systemMenu;
    /**
     * The query behind systemList, run once in initComponents.
     */
    private javax.persistence.Query systemQuery;
    private javax.swing.JRadioButtonMenuItem textureRadioButtonMenuItem;
    private javax.swing.JMenuItem transactionTypeMenuItem;
    private javax.swing.JMenu transactionsMenu;
    private javax.swing.JMenuItem transmittalMenuItem;
    private javax.swing.JMenuItem tripsReportMenuItem;
    private javax.swing.JMenuItem truckDowntimeMenuItem;
    private javax.swing.JMenuItem unbilledWaybillMenuItem;
    private javax.swing.JMenuItem unitOfMeasureMenuItem;
    private javax.swing.JMenuItem userAccountMenuItem;
    /**
     * Shows the logged-in user, or its initial text before the first login.
     */
    private javax.swing.JLabel userLabel;
    private javax.swing.JMenuItem vehicleMenuItem;
    private javax.swing.JMenuItem waybillBookletSeriesMenuItem;
    private javax.swing.JMenuItem websiteMenuItem;
    /**
     * Keeps one window button selected at a time. Buttons leave the group when their form starts
     * closing.
     */
    private javax.swing.ButtonGroup windowButtonGroup;
    /**
     * Activated by bind() in initComponents to link Always on Top with the frame.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
