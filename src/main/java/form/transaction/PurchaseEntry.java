/*
 * Runs the purchase-order entry screen: the search panel narrows the header list, and picking a
 * header fills the form fields and loads its detail lines into the lower table. The header list
 * (Purchasingsummary) and the detail list (Purchasing) are observable lists bound to the two
 * tables, and both are read and changed through one shared entity manager. The base transaction
 * class is handed the buttons, table, list and entity manager and drives add, edit, save and
 * delete. This class adds item lines, assigns trucks and customers, approves, prints, and numbers
 * new orders on save. Selection changes, state changes and filtering all end in updateButtonState,
 * which sets the buttons and editable columns from the header's status and the user's rights.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import converter.TransactionStatusConverter;

import editor.DoubleEditor;

import entity.Customer;
import entity.Item;
import entity.Purchasing;
import entity.Purchasingsummary;
import entity.Supplier;
import entity.Vehicle;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.CustomerDialog;
import lookup.ItemDialog;
import lookup.VehicleDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * A form whose header rows come from the search query and whose detail rows come from the selected
 * header's own purchasing list. Add, edit, save, delete and cancel are run by the base class
 * through the buttons and lists registered in the constructor.
 */
public class PurchaseEntry extends BaseTransaction {

    private JButton addItemButton;
    private JButton addButton;
    private JButton addRequestButton;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JButton deleteItemButton;
    private JButton deleteButton;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * The one entity manager used by every handler, lookup dialog and query here. Detail lines
     * added, split or removed in this form are attached to it, and approval commits or rolls back
     * its transaction.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private BaseLookup itemCodeFilter;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JFormattedTextField numberOfItemsField;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JDateChooser purchasingDateField;
    /**
     * The lines shown in purchasingTable. rowSelectionChanged clears it and refills it from the
     * selected header's own list, so anything added here for display must also be added to that
     * header's list to survive the next reload.
     */
    private List<Purchasing> purchasingList;
    private JTextField purchasingNoField;
    /**
     * Used once to build the first, empty detail list; afterwards the list is filled only from the
     * selected header.
     */
    private Query purchasingQuery;
    private JTable purchasingTable;
    /**
     * The headers shown in summaryTable, and the list the base class works on. performFilter
     * clears and refills it in place, so the table binding keeps pointing at the same list object.
     */
    private List<Purchasingsummary> purchasingsummaryList;
    /**
     * Replaced on every filter run with a query built from the search fields.
     */
    private Query purchasingsummaryQuery;
    private JTextField remarksField;
    private JTextField remarksField1;
    private JButton saveButton;
    private JButton setCustomerButton;
    private JButton setVehicleButton;
    private BaseLookup siteCodeField;
    /**
     * Holds the status choices from TransactionStatusConverter plus "All", which the constructor
     * appends; performFilter maps the chosen text to a status character.
     */
    private JComboBox statusFilter;
    private JTable summaryTable;
    private BaseLookup supplierCodeField;
    private BaseLookup supplierCodeFilter;
    private BaseLookup termCodeField;
    private JDateChooser toDateFilter;
    /**
     * Shows the header's total with two decimals; it is filled by a read-only binding, so typing
     * here never reaches the entity.
     */
    private JFormattedTextField totalAmountField;
    private BindingGroup bindingGroup;

    /** Creates new form PurchaseEntry */
    public PurchaseEntry() {
        // The base class must exist before the components are built, and the components must exist
        // before they can be handed to it in the calls below.
        super();
        initComponents();

        // Hands the filter button, header table, header list, entity class, entity manager,
        // binding group and the five action buttons to the base class, which then runs the common
        // add, save, cancel, edit and delete flow on them.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(purchasingsummaryList);
        setBaseClass(Purchasingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);

        // Registers the controls the base class makes editable. Every control is registered with
        // addBaseEditableAlways, except the site lookup, which uses addBaseEditableOnAdd.
        addBaseEditableAlways(remarksField);
        // The site is registered with addBaseEditableOnAdd, not addBaseEditableAlways. customSave
        // reads the site code to build the order number, so a new header needs a site before it is
        // saved.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(supplierCodeField);
        addBaseEditableAlways(purchasingDateField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(addRequestButton);
        addBaseEditableAlways(deleteItemButton);
        addBaseEditableAlways(setCustomerButton);

        // Both buttons are still registered as editable above, but they start hidden; the request
        // handler has an empty body.
        addRequestButton.setVisible(false);
        setCustomerButton.setVisible(false);
        // "All" is appended after the converter's own choices, and "New" is selected, so the first
        // load lists only headers with status 'N'.
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("New");

        // Runs the search once with a null event so the header table is filled when the form
        // opens.
        performFilter(null);
    }

    /** Builds the form's components, bindings and layout. */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time no database is opened and the lists below fall back to empty lists; at
        // run time the "PU" persistence unit supplies the entity manager.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The "0=1" condition matches no rows, so the header list starts empty and is filled only
        // by performFilter.
        purchasingsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT DISTINCT ps FROM Purchasing p \nJOIN p.purchasingNo ps\nWHERE p.orderQuantity > p.receivedQuantity\nAND 0=1");
        purchasingsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(purchasingsummaryQuery.getResultList());
        // Also always empty because of "0=1"; detail rows come only from rowSelectionChanged.
        purchasingQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Purchasing p Where 0=1");
        purchasingList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(purchasingQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        saveButton = new JButton();
        preparedByField = new BaseLookup();
        addItemButton = new JButton();
        purchasingNoField = new JTextField();
        purchasingDateField = new JDateChooser();
        approvedDateField = new JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        jLabel1 = new JLabel();
        jScrollPane2 = new JScrollPane();
        purchasingTable = new JTable();
        deleteItemButton = new JButton();
        jLabel4 = new JLabel();
        approveButton = new JButton();
        approvedByField = new BaseLookup();
        jLabel11 = new JLabel();
        jSeparator1 = new JSeparator();
        supplierCodeField = new BaseLookup();
        jLabel12 = new JLabel();
        printButton = new JButton();
        jLabel13 = new JLabel();
        totalAmountField = new JFormattedTextField();
        numberOfItemsField = new JFormattedTextField();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        cancelButton = new JButton();
        termCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        addRequestButton = new JButton();
        setCustomerButton = new JButton();
        siteCodeField = new BaseLookup();
        jLabel5 = new JLabel();
        deleteButton = new JButton();
        jLabel6 = new JLabel();
        remarksField = new JTextField();
        remarksField1 = new JTextField();
        setVehicleButton = new JButton();
        jPanel2 = new JPanel();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        toDateFilter = new JDateChooser();
        itemCodeFilter = new lookup.BaseLookup();
        supplierCodeFilter = new lookup.BaseLookup();
        jLabel16 = new JLabel();
        jLabel18 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        statusFilter = new JComboBox();
        filterButton = new JButton();

        setPreferredSize(new Dimension(1300, 619));

        jScrollPane1.setName("jScrollPane1");

        // With a row sorter on, view row numbers can differ from list positions, so every handler
        // that reads a selected row converts it with convertRowIndexToModel first.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable");

        // Binds the header list to the table with four read-only columns: 0 number, 1 supplier, 2
        // date, 3 status. These indexes are used for the widths and renderers below.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, purchasingsummaryList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${purchasingNo}"));
        columnBinding.setColumnName("Purchasing No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier Code");
        columnBinding.setColumnClass(Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${purchasingDate}"));
        columnBinding.setColumnName("Purchasing Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The column model is empty until the binding has created the columns, so widths and
        // renderers are set only when columns exist. Column 2 is the date and column 3 the status,
        // which gets a maximum width of 80 pixels.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        jPanel1.setName("jPanel1");
        jPanel1.setPreferredSize(new Dimension(723, 500));

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Supplier:");
        jLabel2.setName("jLabel2");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField");

        // Each header field below is bound to a property of the header selected in summaryTable,
        // so changing the selection reloads every field. READ_WRITE bindings also carry edits back
        // into the selected entity.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        // With no selected row, or an unreadable property, the lookup shows no entity instead of
        // keeping the old one.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton");
        addItemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        purchasingNoField.setEnabled(false);
        purchasingNoField.setName("purchasingNoField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.purchasingNo}"), purchasingNoField, BeanProperty.create("text"), "purchasingNoFieldText");
        // A text field cannot show null, so a missing number shows as an empty string.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // dateFormat comes from the base class and is used by every date chooser in the form, so
        // header and filter dates display alike.
        purchasingDateField.setDateFormatString(dateFormat);
        purchasingDateField.setEnabled(false);
        purchasingDateField.setName("purchasingDateField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.purchasingDate}"), purchasingDateField, BeanProperty.create("date"), "purchasingDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton");

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Purchasing No:");
        jLabel1.setName("jLabel1");

        jScrollPane2.setName("jScrollPane2");

        // Rows are 20 pixels high, and this table gets its own sorter; rowSelectionChanged
        // replaces that sorter each time the header changes.
        purchasingTable.setAutoCreateRowSorter(true);
        purchasingTable.setName("purchasingTable");
        purchasingTable.setRowHeight(20);

        // Binds the detail lines with eleven read-only columns: 0 item group, 1 description, 2
        // specs, 3 size, 4 part number, 5 brand, 6 order quantity, 7 received quantity, 8 price, 9
        // amount, 10 truck. The item columns follow the itemCode path, so a line without an item
        // shows blank cells there.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, purchasingList, purchasingTable, "purchasingTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemGroupCode.itemGroupDesc}"));
        columnBinding.setColumnName("Item Group");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemSpecs}"));
        columnBinding.setColumnName("Specs");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.size}"));
        columnBinding.setColumnName("Size");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.partNo}"));
        columnBinding.setColumnName("Part Number");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.brand}"));
        columnBinding.setColumnName("Brand");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${orderQuantity}"));
        columnBinding.setColumnName("Order Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Received Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${vehicleNo.plateNo}"));
        columnBinding.setColumnName("Truck");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(purchasingTable);
        // Column 6 is the order quantity and column 8 the price; both get a two-decimal number
        // editor. Columns 8 and 9 (price and amount) use the amount renderer.
        if (purchasingTable.getColumnModel().getColumnCount() > 0) {
            purchasingTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            purchasingTable.getColumnModel().getColumn(2).setPreferredWidth(150);
            purchasingTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,##0.00"));
            purchasingTable.getColumnModel().getColumn(8).setCellEditor(new DoubleEditor("#,##0.00"));
            purchasingTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
            purchasingTable.getColumnModel().getColumn(9).setCellRenderer(amountRenderer);
        }

        deleteItemButton.setText("Delete Item");
        deleteItemButton.setName("deleteItemButton");
        deleteItemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteItemButtonActionPerformed(evt);
            }
        });

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Approved By:");
        jLabel4.setName("jLabel4");

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton");
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        // The approver is never typed in; approval and editing an approved order set it from the
        // logged-in user.
        approvedByField.setEnabled(false);
        approvedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setText("Approved Date:");
        jLabel11.setName("jLabel11");

        jSeparator1.setName("jSeparator1");

        supplierCodeField.setEnabled(false);
        supplierCodeField.setLookupType(lookup.BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField");

        // Unlike the other lookups, this binding sets no null or unreadable value. The terms
        // binding below is set up the same way.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, BeanProperty.create("entity"), "supplierCodeFieldEntity");
        bindingGroup.addBinding(binding);

        jLabel12.setText("PO Date:");
        jLabel12.setName("jLabel12");

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton");
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13");

        // The pattern "#,##0.00" shows 12345.5 as "12,345.50"; the item count below uses "#,##0",
        // so 1200 shows as "1,200".
        totalAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField");

        // READ only: the total and the item count come from the header and cannot be written back
        // through these fields. The item count changes on screen only when a numberOfItems
        // property change is fired.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.totalAmount}"), totalAmountField, BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        numberOfItemsField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0"))));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, BeanProperty.create("value"), "numberOfItemsFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("No. of Items:");
        jLabel8.setName("jLabel8");

        jLabel9.setText("Total Amount:");
        jLabel9.setName("jLabel9");

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton");

        termCodeField.setEnabled(false);
        termCodeField.setLookupType(lookup.BaseLookup.LookupType.Terms);
        termCodeField.setName("termCodeField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.termCode}"), termCodeField, BeanProperty.create("entity"), "termCodeFieldEntity");
        bindingGroup.addBinding(binding);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Terms:");
        jLabel3.setName("jLabel3");

        addRequestButton.setText("Add Request");
        addRequestButton.setName("addRequestButton");
        addRequestButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addRequestButtonActionPerformed(evt);
            }
        });

        setCustomerButton.setText("Set Customer");
        setCustomerButton.setName("setCustomerButton");
        setCustomerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setCustomerButtonActionPerformed(evt);
            }
        });

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField");

        // The site lookup is filled from the selected header; customSave reads its site code when
        // a new order is numbered.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Site:");
        jLabel5.setName("jLabel5");

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton");

        jLabel6.setText("Remarks:");
        jLabel6.setName("jLabel6");

        remarksField.setEnabled(false);
        remarksField.setName("remarksField");

        // A null remark shows as an empty string.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The listener's handler has an empty body, so pressing Enter in the field has no effect
        // of its own.
        remarksField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                remarksFieldActionPerformed(evt);
            }
        });

        remarksField1.setEnabled(false);
        remarksField1.setName("remarksField1");

        setVehicleButton.setText("Set Truck");
        setVehicleButton.setName("setVehicleButton");
        setVehicleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setVehicleButtonActionPerformed(evt);
            }
        });

        // Lays out the header panel: the header fields in two columns, the action button row, a
        // separator, the detail table, then the detail button row. The value 32767 is
        // Short.MAX_VALUE and lets a component stretch to fill spare space.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(setCustomerButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(setVehicleButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, 32767)
                        .addComponent(addRequestButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addItemButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteItemButton))
                    .addComponent(jScrollPane2)
                    .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, 32767)
                        .addComponent(approveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(23, 23, 23)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4)
                            .addComponent(jLabel1)
                            .addComponent(jLabel3)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 264, 32767)
                                    .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, 264, 32767)
                                    .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, 264, 32767)
                                    .addComponent(purchasingNoField, GroupLayout.DEFAULT_SIZE, 264, 32767)
                                    .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767))
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGap(26, 26, 26)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel5, GroupLayout.Alignment.TRAILING))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(numberOfItemsField)
                                            .addComponent(purchasingDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                                            .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 241, 32767)))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGap(18, 18, 18)
                                        .addComponent(jLabel9)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(totalAmountField))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel11)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(approvedDateField, GroupLayout.DEFAULT_SIZE, 241, 32767))))
                            .addComponent(remarksField)
                            .addComponent(remarksField1))))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel5))
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(purchasingNoField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel2)
                            .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, 28, 32767))
                        .addGap(6, 6, 6)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(purchasingDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12))
                        .addGap(12, 12, 12)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(numberOfItemsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8))))
                .addGap(7, 7, 7)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabel13)
                        .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(totalAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(remarksField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(printButton)
                    .addComponent(deleteButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 0, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteItemButton)
                    .addComponent(addItemButton)
                    .addComponent(addRequestButton)
                    .addComponent(setCustomerButton)
                    .addComponent(setVehicleButton))
                .addGap(17, 17, 17))
        );

        // Axis 1 is SwingConstants.VERTICAL, so each group keeps a label and its field at the same
        // height on the same row.
        jPanel1Layout.linkSize(1, new Component[] {jLabel1, purchasingDateField, purchasingNoField});

        jPanel1Layout.linkSize(1, new Component[] {jLabel13, preparedByField});

        jPanel1Layout.linkSize(1, new Component[] {jLabel12, jLabel2, supplierCodeField});

        jPanel1Layout.linkSize(1, new Component[] {jLabel8, numberOfItemsField});

        jPanel1Layout.linkSize(1, new Component[] {approvedByField, jLabel4});

        jPanel1Layout.linkSize(1, new Component[] {jLabel5, siteCodeField});

        jPanel1Layout.linkSize(1, new Component[] {jLabel3, termCodeField});

        // The search panel: supplier, item and number filters on the left, date range and status
        // on the right.
        jPanel2.setName("jPanel2");

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17");

        documentNoFilter.setName("documentNoFilter");

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter");

        itemCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Item);
        itemCodeFilter.setName("itemCodeFilter");

        supplierCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Supplier);
        supplierCodeFilter.setName("supplierCodeFilter");

        jLabel16.setText("Supplier:");
        jLabel16.setName("jLabel16");

        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18");

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter");

        jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel19.setText("To:");
        jLabel19.setName("jLabel19");

        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("Item:");
        jLabel20.setName("jLabel20");

        jLabel21.setText("Type:");
        jLabel21.setName("jLabel21");

        // The status filter takes its choices from the converter; the constructor then appends
        // "All" to this model.
        statusFilter.setModel(new TransactionStatusConverter().getModel());
        statusFilter.setName("statusFilter");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel16)
                            .addComponent(jLabel20))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(supplierCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 268, 32767)
                            .addComponent(itemCodeFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(7, 7, 7)
                        .addComponent(jLabel17)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(documentNoFilter)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel18)
                            .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 114, 32767)
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, 0, 32767)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel21)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusFilter, 0, GroupLayout.DEFAULT_SIZE, 32767)))
                .addGap(1, 1, 1))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(supplierCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel21)
                                .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(itemCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel20))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel17)))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addGap(0, 0, 32767)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel19))))
                .addGap(0, 0, 0))
        );

        jPanel2Layout.linkSize(1, new Component[] {jLabel19, toDateFilter});

        jPanel2Layout.linkSize(1, new Component[] {itemCodeFilter, jLabel20});

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton");

        // The window puts the search panel, the Load button and the header table in a left column,
        // and the header panel on the right.
        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 519, 32767)
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767))
                    .addComponent(filterButton, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 753, 32767)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 585, 32767)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 471, 32767)
                        .addGap(12, 12, 12))))
        );

        // The group binding is called only after every binding has been added to the group, so
        // they are all bound together.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void addItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addItemButtonActionPerformed
        // The header the line is added to. It is read before the dialog opens, so the line joins
        // the header that was selected when the button was pressed.
        Purchasingsummary purchasingSummary = (Purchasingsummary) fetchEntityFromList();

        // Opens the item lookup, placed so its right edge lines up with the button's right edge
        // and its bottom sits 5 pixels above the button. For example, a button at x=900 that is 90
        // wide, with a 600-wide dialog, gives x = 900 - 600 + 90 = 390.
        ItemDialog itemDialog = new ItemDialog(null, null, getBaseEntityManager());

        Point p = addItemButton.getLocationOnScreen();
        p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);

        // A null key means the dialog was closed with no item chosen, and nothing is added.
        if (itemDialog.getPrimaryKey() != null) {
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
            Purchasing purchasing = new Purchasing();
            // The new line is made managed before it is filled in, so the values set below are
            // held by the entity manager and saved when the transaction commits.
            entityManager.persist(purchasing);
            purchasing.setPurchasingNo(purchasingSummary);

            // Adding to the header's list does not notify the bound item-count field. So the old
            // count is read first and a numberOfItems change is fired with old and new counts, for
            // example 3 then 4, to refresh the field.
            int oldNumberOfItems = purchasingSummary.getNumberOfItems();
            purchasingSummary.getPurchasingList().add(purchasing);
            purchasingSummary.firePropertyChange("numberOfItems", oldNumberOfItems, purchasingSummary.getNumberOfItems());

            purchasing.setItemCode(item);
            // The line is added to the item's list too, so both sides of the relation hold it
            // while the form is open.
            item.getPurchasingList().add(purchasing);

            // default the price to the item's most recent purchase price
            Query query = entityManager.createQuery("SELECT p FROM Purchasing p WHERE p.itemCode = :item ORDER BY p.purchasingID DESC");
            query.setParameter("item", item);
            List<Purchasing> list = query.getResultList();
            // When the query finds no earlier line for this item, the price is left unset.
            if (list.isEmpty() == false) {
                purchasing.setPrice(list.get(0).getPrice());
            }
            // Appending to the displayed list shows the line at once. selectRow then picks the
            // last row, the new line, and column 2 is selected with focus given to the table.
            purchasingList.add(purchasing);
            selectRow(purchasingTable, purchasingList.size() - 1);
            purchasingTable.requestFocusInWindow();
            purchasingTable.setColumnSelectionInterval(2, 2);
        }
    }//GEN-LAST:event_addItemButtonActionPerformed

    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        // Approval goes through the base class's edit step, which must succeed first. Each branch
        // below ends the transaction, with a commit or a rollback.
        if (performEdit(entityManager, summaryTable, purchasingsummaryList)) {
            Purchasingsummary purchasingSummary = (Purchasingsummary) fetchEntityFromList();
            // Only a header with status 'N' can be approved; any other status gets the message
            // below.
            if (purchasingSummary.getStatus() == 'N') {
                // a user without a maximum amount may approve any total
                if (LoginInfo.getUser().getMaximumAmount() == null || LoginInfo.getUser().getMaximumAmount() > purchasingSummary.getTotalAmount()) {
                    purchasingSummary.setStatus('A');
                    // merge returns the managed copy of the logged-in user, so the approver refers
                    // to an entity this entity manager tracks.
                    purchasingSummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                    purchasingSummary.setApprovedDate(new Date());
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, purchasingSummary.getPurchasingNo() + " has been approved.");
                } else {
                    JOptionPane.showMessageDialog(this, "Cannot approve amount.");
                    entityManager.getTransaction().rollback();
                }
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Called in every branch, after the commit or rollback, to reload the detail lines and
            // update the buttons for the new status.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    private void deleteItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteItemButtonActionPerformed
        // A header must keep at least one line, so deleting is refused when one row or none is
        // shown; with more rows and none selected, nothing happens.
        if (purchasingTable.getRowCount() <= 1) {
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
        } else if (purchasingTable.getSelectedRow() != -1) {
            // The selected view row is converted to its list position, because the detail table
            // may be sorted.
            Purchasing purchasing = purchasingList.get(purchasingTable.convertRowIndexToModel(purchasingTable.getSelectedRow()));
            // The line is removed from the item's list, the displayed list and the entity manager
            // here, and from the header's list below. All four must change together, or the line
            // would come back on the next reload or stay linked to the item.
            purchasing.getItemCode().getPurchasingList().remove(purchasing);
            purchasingList.remove(purchasing);
            entityManager.remove(purchasing);

            // As when adding, the count is read before removal and a numberOfItems change is
            // fired, for example 4 then 3, so the bound count field updates.
            Purchasingsummary purchasingSummary = (Purchasingsummary) fetchEntityFromList();

            int oldNumberOfItems = purchasingSummary.getNumberOfItems();
            purchasingSummary.getPurchasingList().remove(purchasing);
            purchasingSummary.firePropertyChange("numberOfItems", oldNumberOfItems, purchasingSummary.getNumberOfItems());

            // After deleting, the last row is selected and column 2 gets focus, the same as after
            // adding.
            selectRow(purchasingTable, purchasingList.size() - 1);
            purchasingTable.requestFocusInWindow();
            purchasingTable.setColumnSelectionInterval(2, 2);
        }
    }//GEN-LAST:event_deleteItemButtonActionPerformed

    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        // Prints the purchase order for the selected header's number, using this form's entity
        // manager.
        ReportLoader.showPurchaseOrder(((Purchasingsummary) fetchEntityFromList()).getPurchasingNo(), entityManager);
    }//GEN-LAST:event_printButtonActionPerformed

    private void addRequestButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addRequestButtonActionPerformed
    }//GEN-LAST:event_addRequestButtonActionPerformed

    private void setCustomerButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_setCustomerButtonActionPerformed
        // The customer lookup is placed like the item lookup: right-aligned with the button and 5
        // pixels above it.
        CustomerDialog customerDialog = new CustomerDialog(null, null, entityManager);

        Point p = setCustomerButton.getLocationOnScreen();
        p.move(p.x - customerDialog.getWidth() + setCustomerButton.getWidth(), p.y - customerDialog.getHeight() - 5);
        customerDialog.setLocation(p);
        customerDialog.loadData();
        customerDialog.setVisible(true);

        // If no customer is chosen, customer stays null and the loop below sets a null customer on
        // every selected line.
        Customer customer = null;
        if (customerDialog.getPrimaryKey() != null) {
            customer = entityManager.find(Customer.class, customerDialog.getPrimaryKey());
        }

        // Each selected view row is converted to its list position before its line is updated,
        // since the table may be sorted.
        for (int i = 0; i < purchasingTable.getSelectedRowCount(); i++) {
            Purchasing purchasing = purchasingList.get(purchasingTable.convertRowIndexToModel(purchasingTable.getSelectedRows()[i]));
            purchasing.setCustomerCode(customer);
        }
    }//GEN-LAST:event_setCustomerButtonActionPerformed

    private void remarksFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_remarksFieldActionPerformed
    }//GEN-LAST:event_remarksFieldActionPerformed

    private void setVehicleButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_setVehicleButtonActionPerformed
        // The header is read before the dialog opens; split lines created below are attached to
        // it.
        Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();
        VehicleDialog vehicleDialog = new VehicleDialog(null, null, entityManager);
        Point p = setVehicleButton.getLocationOnScreen();
        // Unlike the item and customer lookups, this dialog's left edge lines up with the button's
        // left edge; it still sits 5 pixels above the button.
        p.move(p.x, p.y - vehicleDialog.getHeight() - 5);
        vehicleDialog.setLocation(p);
        vehicleDialog.loadData();
        vehicleDialog.setVisible(true);

        // vehicle holds the dialog's primary key choice; the key list is used for the multi-truck
        // split below.
        Vehicle vehicle = null;
        if (vehicleDialog.getPrimaryKey() != null) {
            vehicle = entityManager.find(Vehicle.class, vehicleDialog.getPrimaryKey());
        }

        // When more than one truck is chosen, only the single selected detail line is split, even
        // if several rows are selected. Its order quantity is divided evenly across the trucks:
        // with 10 ordered and 3 trucks, each line gets 10 / 3 = 3.333… and the original line
        // keeps the first truck. Split lines copy the summary, price and item, but not the
        // customer. They are added to both the summary's list and the displayed list.
        if (vehicleDialog.getPrimaryKeyList().size() > 1 && purchasingTable.getSelectedRow() != -1) {
            // split the selected line's order quantity evenly across the chosen trucks
            Purchasing purchasing = purchasingList.get(purchasingTable.convertRowIndexToModel(purchasingTable.getSelectedRow()));
            // Each share is the full order quantity divided by the number of trucks chosen;
            // nothing is rounded, so 10 across 4 trucks gives 2.5 per line.
            double quantity = purchasing.getOrderQuantity() / vehicleDialog.getPrimaryKeyList().size();

            for (int i = 0; i < vehicleDialog.getPrimaryKeyList().size(); i++) {
                // The first truck reuses the existing line; only later trucks create new lines.
                if (i == 0) {
                    purchasing.setOrderQuantity(quantity);
                    purchasing.setVehicleNo(entityManager.find(Vehicle.class, vehicleDialog.getPrimaryKeyList().get(i)));
                } else {
                    // Split lines are not passed to persist here.
                    Purchasing split = new Purchasing();
                    split.setPurchasingNo(purchasingsummary);
                    split.setPrice(purchasing.getPrice());
                    split.setItemCode(purchasing.getItemCode());
                    split.setOrderQuantity(quantity);
                    split.setVehicleNo(entityManager.find(Vehicle.class, vehicleDialog.getPrimaryKeyList().get(i)));
                    purchasingsummary.getPurchasingList().add(split);
                    purchasingList.add(split);
                }
            }
        } else if (vehicle != null) {
            // With one truck, every selected row gets that vehicle. Closing the dialog without a
            // choice leaves the rows as they are.
            for (int i = 0; i < purchasingTable.getSelectedRowCount(); i++) {
                Purchasing purchasing = purchasingList.get(purchasingTable.convertRowIndexToModel(purchasingTable.getSelectedRows()[i]));
                purchasing.setVehicleNo(vehicle);
            }
        }
    }//GEN-LAST:event_setVehicleButtonActionPerformed

    /**
     * No extra checks: the base class may always delete the selected header.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * No extra checks: every save request is passed on to the base class.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    @Override
    protected void rowSelectionChanged() {
        // A new sorter is set before the list is cleared, so a sort on the previous header's lines
        // does not carry over to the next header.
        purchasingTable.setRowSorter(new TableRowSorter(purchasingTable.getModel()));
        purchasingList.clear();
        // The header is resized and repainted so the emptied table redraws before it is refilled.
        purchasingTable.getTableHeader().resizeAndRepaint();

        // With no header selected, the detail table stays empty and the buttons are switched off.
        if (summaryTable.getSelectedRow() != -1) {
            // The displayed list gets the header's own lines. Lines added or removed in this form
            // also change that header list, so they survive a reload.
            purchasingList.addAll(((Purchasingsummary) fetchEntityFromList()).getPurchasingList());
            if (purchasingList.isEmpty() == false) {
                // The first line is selected and scrolled into view. updateButtonState depends on
                // a selected detail row, so a header with no lines leaves the buttons off.
                purchasingTable.setRowSelectionInterval(0, 0);
                purchasingTable.scrollRectToVisible(purchasingTable.getCellRect(0, 0, true));
            }
        }
        // Buttons are updated after the details are loaded, because updateButtonState reads the
        // detail selection.
        updateButtonState();

        // The base class's own selection handling runs last, after the detail list is already
        // filled.
        super.rowSelectionChanged();
    }

    /**
     * Sets the buttons and editable columns for the current header, form state and user rights. It
     * starts from a fixed base: approve, print and edit off, and editing turned on for each named
     * column. It is called after filtering, selection changes and form state changes.
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        enableColumn(purchasingTable, "Order Qty", true);
        enableColumn(purchasingTable, "Price", true);
        enableColumn(purchasingTable, "%1", true);
        enableColumn(purchasingTable, "%2", true);
        enableColumn(purchasingTable, "%3", true);
        enableColumn(purchasingTable, "%4", true);
        enableColumn(purchasingTable, "%5", true);
        enableColumn(purchasingTable, "Remarks", true);

        // Checks the detail table's selection, not the header table's. A header with no lines
        // therefore leaves approve, print and edit off and the columns editable.
        if (purchasingTable.getSelectedRow() != -1) {
            Purchasingsummary p = (Purchasingsummary) fetchEntityFromList();
            // In NORMAL state the detail columns are locked again, and each button is switched on
            // only when the status and the matching right both allow it.
            if (formState == BaseForm.FormState.NORMAL) {
                enableColumn(purchasingTable, "Order Qty", false);
                enableColumn(purchasingTable, "Price", false);
                enableColumn(purchasingTable, "%1", false);
                enableColumn(purchasingTable, "%2", false);
                enableColumn(purchasingTable, "%3", false);
                enableColumn(purchasingTable, "%4", false);
                enableColumn(purchasingTable, "%5", false);
                enableColumn(purchasingTable, "Remarks", false);

                // Each right is named from the form's base title followed by a suffix such as " -
                // Approve" or " - Print".
                if (p.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }
                if (LoginInfo.hasRights(baseTitle + " - Print")) {
                    printButton.setEnabled(true);
                }
                // A header that is not approved needs the plain edit right; an approved one ('A')
                // needs " - Edit Approved". Exactly one of these two checks can apply to a given
                // status.
                if (p.getStatus() != 'A' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }
                if (p.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }
            } else if (formState == BaseForm.FormState.EDIT) {
                if (p.getStatus() == 'A') {
                    supplierCodeField.setEnabled(false);
                    termCodeField.setEnabled(false);
                    purchasingDateField.setEnabled(false);
                } else {
                    supplierCodeField.setEnabled(true);
                    termCodeField.setEnabled(true);
                    purchasingDateField.setEnabled(true);
                }
            }
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // The header list is cleared in place, so the table binding keeps working on the same list
        // object.
        purchasingsummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        // DISTINCT is needed because the query joins detail lines: a header with three matching
        // lines would otherwise appear three times.
        query.append(" SELECT DISTINCT purchasingsummary ");
        query.append("   FROM Purchasing purchasing ");
        query.append("   JOIN purchasing.purchasingNo purchasingsummary ");
        // "1 = 1" lets every filter below start with AND, whichever of them are set.
        query.append("  WHERE 1 = 1 ");

        if (supplierCodeFilter.getEntity() != null) {
            query.append("AND purchasingsummary.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }

        // The item filter tests detail lines, so it keeps every header that has at least one line
        // for that item.
        if (itemCodeFilter.getEntity() != null) {
            query.append("AND purchasing.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }

        // The number filter matches anywhere in the number: typing "12" wraps it as "%12%", which
        // matches any number that contains 12.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (purchasingsummary.purchasingNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }

        // Both date bounds are inclusive, and either one may be left empty to leave that end of
        // the range open.
        if (fromDateFilter.getDate() != null) {
            query.append("AND purchasingsummary.purchasingDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND purchasingsummary.purchasingDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        // Apart from "All", the choices map to status characters: "New" to 'N', "Approved" to 'A',
        // and any other text to 'C'.
        if (statusFilter.getSelectedItem().toString().equals("All") == false) {
            query.append("AND purchasingsummary.status = :status ");
            if (statusFilter.getSelectedItem().toString().equals("New")) {
                param.put("status", 'N');
            } else if (statusFilter.getSelectedItem().toString().equals("Approved")) {
                param.put("status", 'A');
            } else {
                param.put("status", 'C');
            }
        }

        // A new query is built on each run; the parameter map is then walked so every placeholder
        // added above gets its value.
        purchasingsummaryQuery = entityManager.createQuery(query.toString());

        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            purchasingsummaryQuery.setParameter(key, param.get(key));
        }

        // The results are added into the bound list, and the buttons are then updated for whatever
        // selection remains.
        purchasingsummaryList.addAll(purchasingsummaryQuery.getResultList());
        updateButtonState();
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        // The selected detail row is remembered before the base class starts editing and selected
        // again afterwards, so the same line stays selected.
        int row = purchasingTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(purchasingTable, row);

        Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();

        // Editing an approved header stamps the current time and the logged-in user, returned by
        // merge as a managed entity, as the approval date and approver.
        if (purchasingsummary.getStatus() == 'A') {
            purchasingsummary.setApprovedDate(new Date());
            purchasingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
    }

    @Override
    protected void customSave() {
        // Only new headers get a number: generateTransactionSeries is given "PO" and the header's
        // site code. A site must already be set, because its code is read here.
        if (formState == BaseForm.FormState.ADD) {
            Purchasingsummary ps = (Purchasingsummary) fetchEntityFromList();
            ps.setPurchasingNo(generateTransactionSeries("PO", ps.getSiteCode().getSiteCode(), null));
        }
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // The base class changes the state first, so updateButtonState then sees the new state
        // when it sets the buttons and columns.
        super.setFormState(formState);
        updateButtonState();
    }
}
