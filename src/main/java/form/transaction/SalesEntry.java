/*
 * Runs a two-pane Swing form for sales withdrawals. The left pane filters and lists
 * Withdrawalsummary headers, and the right pane shows the selected header's fields and a table of
 * its Withdrawal detail lines. BaseTransaction drives the add, edit, save, cancel and delete flow
 * through the buttons and hooks registered here. Every handler shares one EntityManager and two
 * observable lists, and the table bindings depend on those lists being changed in place rather
 * than replaced. Saving first checks for a duplicate document number, then spreads each stock
 * line's quantity over matching receivings, oldest ID first, splitting the line where one
 * receiving runs short.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import converter.TransactionStatusConverter;

import editor.DoubleEditor;
import editor.IntegerEditor;

import entity.Item;
import entity.Receiving;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.BaseLookup.LookupType;
import lookup.ItemDialog;

import net.sf.jasperreports.engine.JRException;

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
 * The overridden methods below (canSave, customSave, performAdd, performEdit, performFilter,
 * performDelete, rowSelectionChanged, setFormState) are hooks that BaseTransaction calls during
 * its add, edit, save and delete flow.
 */
public class SalesEntry extends BaseTransaction {

    private JButton addButton;
    private JButton addChargesButton;
    private JButton addItemButton;
    private JFormattedTextField amountField;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private JTextField customerRemarksField;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JDateChooser deliveryDateField;
    private JTextField documentNoField;
    private JTextField documentNoFilter;
    private JButton editButton;
    private BaseLookup employeeCodeField;
    /**
     * The single persistence context for this form. Approve, delete, detail edits and saves all
     * open, commit or roll back transactions on it, so any entity placed in the lists should be
     * one managed by it.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private BaseLookup itemCodeFilter;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel22;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JButton printListButton;
    private JTextField remarksField;
    private JPanel rightPanel;
    private JButton saveButton;
    private JButton setVehicleButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteFilter;
    private JComboBox statusFilter;
    private JTable summaryTable;
    private BaseLookup termCodeField;
    private JDateChooser toDateFilter;
    /**
     * Holds the detail rows shown in withdrawalTable for the selected header. It is a sorted copy
     * of the header's own withdrawal list minus memo-linked rows, so adds and removals must be
     * made on both lists.
     */
    private List<Withdrawal> withdrawalList;
    private JTextField withdrawalNoField;
    private JLabel withdrawalNoLabel;
    /**
     * Used only to produce the empty starting list for withdrawalList.
     */
    private Query withdrawalQuery;
    private JTable withdrawalTable;
    /**
     * The header rows behind summaryTable. The base class also holds this exact list through
     * setBaseList, so performFilter clears and refills it instead of assigning a new list.
     */
    private List<Withdrawalsummary> withdrawalsummaryList;
    /**
     * Starts as the always-empty query from initComponents. performFilter replaces it with a newly
     * built query on each load.
     */
    private Query withdrawalsummaryQuery;
    private BindingGroup bindingGroup;

    /**
     * Creates new form SalesEntry
     */
    public SalesEntry() {
        // Must run first, because every setBase and addBase call below passes fields that are only
        // created inside initComponents.
        initComponents();

        // Hands the base class the table, list, entity class, entity manager, binding group and
        // action buttons it uses to run the shared add, edit, save, cancel and delete logic.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(withdrawalsummaryList);
        setBaseClass(Withdrawalsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        // The site lookup is registered through the on-add list. The header fields and detail
        // buttons that follow go through the always list instead.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(employeeCodeField);
        addBaseEditableAlways(deliveryDateField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(addChargesButton);

        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        // The converter's model does not include "All", so it is appended here. Selecting "New"
        // means the first load lists only headers with status 'N'.
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("New");
        setVehicleButton.setVisible(false);

        // Runs the first load with the default filters: any customer, site, item, text and date,
        // and status New.
        performFilter(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // In a GUI designer, Beans.isDesignTime() is true, so no persistence unit is opened and
        // the lists fall back to empty collections.
        entityManager = (Beans.isDesignTime()) ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no rows, so each list starts empty. It is still wrapped as
        // an observable list, so the JTableBindings created later react to the clear and addAll
        // calls made on it.
        withdrawalsummaryQuery = (Beans.isDesignTime()) ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w JOIN FETCH w.customerCode WHERE 0 = 1");
        withdrawalsummaryList = (Beans.isDesignTime()) ? Collections.emptyList() : ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
        withdrawalQuery = (Beans.isDesignTime()) ? null : entityManager.createQuery("SELECT w FROM Withdrawal w Where 0 = 1");
        withdrawalList = (Beans.isDesignTime()) ? Collections.emptyList() : ObservableCollections.observableList(withdrawalQuery.getResultList());

        jSplitPane1 = new JSplitPane();
        rightPanel = new JPanel();
        jLabel2 = new JLabel();
        saveButton = new JButton();
        jLabel5 = new JLabel();
        preparedByField = new BaseLookup();
        withdrawalNoField = new JTextField();
        approvedDateField = new JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        withdrawalNoLabel = new JLabel();
        jScrollPane2 = new JScrollPane();
        withdrawalTable = new JTable();
        deleteDetailButton = new JButton();
        jLabel4 = new JLabel();
        approveButton = new JButton();
        approvedByField = new BaseLookup();
        jLabel11 = new JLabel();
        jSeparator1 = new JSeparator();
        customerCodeField = new BaseLookup();
        printButton = new JButton();
        deliveryDateField = new JDateChooser();
        jLabel13 = new JLabel();
        amountField = new JFormattedTextField();
        cancelButton = new JButton();
        jLabel7 = new JLabel();
        termCodeField = new BaseLookup();
        documentNoField = new JTextField();
        jLabel1 = new JLabel();
        deleteButton = new JButton();
        jLabel22 = new JLabel();
        remarksField = new JTextField();
        jLabel20 = new JLabel();
        addItemButton = new JButton();
        employeeCodeField = new BaseLookup();
        jLabel8 = new JLabel();
        addChargesButton = new JButton();
        siteCodeField = new BaseLookup();
        jLabel9 = new JLabel();
        customerRemarksField = new JTextField();
        jLabel3 = new JLabel();
        setVehicleButton = new JButton();
        leftPanel = new JPanel();
        jPanel2 = new JPanel();
        jLabel14 = new JLabel();
        toDateFilter = new JDateChooser();
        customerCodeFilter = new BaseLookup();
        siteFilter = new BaseLookup();
        jLabel16 = new JLabel();
        jLabel10 = new JLabel();
        jLabel15 = new JLabel();
        itemCodeFilter = new BaseLookup();
        fromDateFilter = new JDateChooser();
        jLabel6 = new JLabel();
        filterButton = new JButton();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel18 = new JLabel();
        statusFilter = new JComboBox<Object>();
        printListButton = new JButton();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();

        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N
        rightPanel.setPreferredSize(new Dimension(723, 500));

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Vehicle:");
        jLabel2.setName("jLabel2"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // Each header field is bound to summaryTable's selectedElement. Changing the selection
        // reloads every field, and with READ_WRITE a user edit is written back to the selected
        // Withdrawalsummary.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        withdrawalNoField.setEnabled(false);
        withdrawalNoField.setName("withdrawalNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.withdrawalNo}"), withdrawalNoField, BeanProperty.create("text"), "withdrawalNoFieldText");
        // When the source is null or unreadable (for example, with no row selected) the text field
        // shows an empty string rather than failing. The entity lookups use null instead.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        withdrawalNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel.setText("System No:");
        withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        withdrawalTable.setRowHeight(20);

        // Binds the detail table straight to withdrawalList. Column order matters, because the
        // index-based tweaks below and setColumnSelectionInterval(3, 3) in the handlers depend on
        // it: 0 #, 1 Item Group, 2 Description, 3 Specs, 4 Size, 5 Part Number, 6 Brand, 7
        // Quantity, 8 Cost, 9 Remarks.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "receivingTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seq}"));
        columnBinding.setColumnName("#");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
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
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Cost");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalTable);
        // Columns exist only after jTableBinding.bind() has run, which is why the count is checked
        // before indexing into the column model.
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            withdrawalTable.getColumnModel().getColumn(0).setPreferredWidth(30);
            withdrawalTable.getColumnModel().getColumn(0).setCellEditor(new IntegerEditor("#"));
            withdrawalTable.getColumnModel().getColumn(2).setPreferredWidth(200);
            withdrawalTable.getColumnModel().getColumn(3).setPreferredWidth(100);
            // Index 7 is Quantity and index 8 is Cost, and both use the inherited amountRenderer.
            // Quantity also gets a DoubleEditor with the "#,##0" pattern.
            withdrawalTable.getColumnModel().getColumn(7).setCellEditor(new DoubleEditor("#,##0"));
            withdrawalTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
        }

        deleteDetailButton.setText("Remove Item");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Approved By:");
        jLabel4.setName("jLabel4"); // NOI18N

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        customerCodeField.setEnabled(false);
        // Passes the same filter fragment to this lookup and to customerCodeFilter, so the header
        // field and the filter offer the same customers.
        customerCodeField.setFilter("AND customer.Type = 'V'");
        customerCodeField.setLookupType(LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), customerCodeField, BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        deliveryDateField.setDateFormatString(dateFormat);
        deliveryDateField.setEnabled(false);
        deliveryDateField.setName("deliveryDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.deliveryDate}"), deliveryDateField, BeanProperty.create("date"), "deliveryDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        // Shows the amount with grouping and two decimals. For example, 1234.5 is displayed as
        // "1,234.50".
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setHorizontalAlignment(JTextField.LEFT);
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // Uses a READ-only binding, so this field only mirrors the header's originalAmount and
        // never writes back. deleteDetailButtonActionPerformed fires an originalAmount change so
        // that this display refreshes.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.originalAmount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel7.setText("Terms:");
        jLabel7.setName("jLabel7"); // NOI18N

        termCodeField.setEnabled(false);
        termCodeField.setLookupType(LookupType.Terms);
        termCodeField.setName("termCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.termCode}"), termCodeField, BeanProperty.create("entity"), "termCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        documentNoField.setEnabled(false);
        documentNoField.setName("documentNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentNo}"), documentNoField, BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Document No:");
        jLabel1.setName("jLabel1"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        jLabel22.setText("Amount:");
        jLabel22.setName("jLabel22"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel20.setText("Remarks:");
        jLabel20.setName("jLabel20"); // NOI18N

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        employeeCodeField.setEnabled(false);
        employeeCodeField.setLookupType(LookupType.Employee);
        employeeCodeField.setName("employeeCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.employeeCode}"), employeeCodeField, BeanProperty.create("entity"), "employeeCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setText("Driver:");
        jLabel8.setName("jLabel8"); // NOI18N

        addChargesButton.setText("Add Charges");
        addChargesButton.setName("addChargesButton"); // NOI18N
        addChargesButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                addChargesButtonActionPerformed(evt);
            }
        });

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setText("Site:");
        jLabel9.setName("jLabel9"); // NOI18N

        customerRemarksField.setEnabled(false);
        customerRemarksField.setName("customerRemarksField"); // NOI18N

        // Shows the selected header customer's phoneNo4, which is the same property as the "Plate
        // #" column in summaryTable.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode.phoneNo4}"), customerRemarksField, BeanProperty.create("text"), "customerRemarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Vehicle Remarks:");
        jLabel3.setName("jLabel3"); // NOI18N

        setVehicleButton.setText("Set Truck");
        setVehicleButton.setName("setVehicleButton"); // NOI18N
        setVehicleButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                setVehicleButtonActionPerformed(evt);
            }
        });

        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel20, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(withdrawalNoLabel, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel13, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 368, Short.MAX_VALUE)
                    .addComponent(remarksField)
                    .addComponent(employeeCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerRemarksField)
                    .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(withdrawalNoField))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel9, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel22, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(siteCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(documentNoField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(deliveryDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(amountField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(approvedDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(approvedByField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)))
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addComponent(setVehicleButton)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(addChargesButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(addItemButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(deleteDetailButton))
            .addComponent(jScrollPane2)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jSeparator1))
            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addGap(124, 403, Short.MAX_VALUE)
                .addComponent(approveButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(addButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(editButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(deleteButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(saveButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(printButton))
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(withdrawalNoLabel)
                    .addComponent(withdrawalNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(documentNoField)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(customerRemarksField)
                    .addComponent(jLabel3)
                    .addComponent(deliveryDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                        .addComponent(jLabel4, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel8)
                    .addComponent(employeeCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel13)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(printButton)
                    .addComponent(deleteButton))
                .addGap(7, 7, 7)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addItemButton)
                    .addComponent(addChargesButton)
                    .addComponent(setVehicleButton))
                .addGap(6, 6, 6))
        );

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {withdrawalNoField, withdrawalNoLabel});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {employeeCodeField, jLabel8});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel13, preparedByField});

        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel14.setText("Site:");
        jLabel14.setName("jLabel14"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        customerCodeFilter.setFilter("AND customer.Type = 'V'");
        customerCodeFilter.setLookupType(LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        siteFilter.setFilter(null);
        siteFilter.setLookupType(LookupType.Site);
        siteFilter.setName("siteFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel10.setText("Item:");
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        itemCodeFilter.setLookupType(LookupType.Item);
        itemCodeFilter.setName("itemCodeFilter"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel6.setText("Customer:");
        jLabel6.setName("jLabel6"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel18.setText("Type:");
        jLabel18.setName("jLabel18"); // NOI18N

        // Fills the status combo with the converter's model. The constructor then appends "All",
        // and performFilter maps "New" to 'N', "Approved" to 'A' and any other non-All entry to
        // 'C'.
        statusFilter.setModel(new TransactionStatusConverter().getModel());
        statusFilter.setName("statusFilter"); // NOI18N

        printListButton.setText("Print");
        printListButton.setName("printListButton"); // NOI18N
        printListButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                printListButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel14)
                    .addComponent(jLabel6)
                    .addComponent(jLabel10)
                    .addComponent(jLabel17))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(customerCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
                    .addComponent(siteFilter, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(itemCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(documentNoFilter, GroupLayout.Alignment.LEADING))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING, false)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(printListButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(filterButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                            .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel18)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(statusFilter, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel15)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)))
                .addGap(0, 0, 0))
        );

        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {fromDateFilter, statusFilter, toDateFilter});

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel18)
                        .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel14)
                    .addComponent(siteFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(toDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemCodeFilter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel10, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                            .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(filterButton)
                                .addComponent(printListButton))))
                    .addComponent(jLabel16))
                ));

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeFilter, jLabel6});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel14, siteFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Header table columns by index are 0 Vehicle (customerName), 1 Plate # (phoneNo4), 2 Date
        // (deliveryDate) and 3 Status (status as a Character).
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Vehicle");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode.phoneNo4}"));
        columnBinding.setColumnName("Plate #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${deliveryDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The inherited dateRenderer is applied to the delivery date at index 2, and the inherited
        // statusRenderer to the status character at index 3.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(150);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(25);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setPreferredWidth(5);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGroup(leftPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jSplitPane1.setLeftComponent(leftPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1276, Short.MAX_VALUE)
                .addGap(6, 6, 6))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Binds the group only after all of its bindings are registered, so each field takes its
        // initial value from whatever row summaryTable has selected at this point.
        bindingGroup.bind();

        pack();
    }

    /**
     * Approves the selected header in its own transaction. Only status 'N' headers that have a
     * transaction type set can move to 'A'. Every other case shows a message and rolls back.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {
        // The branches below commit or roll back, so they depend on a transaction being open on
        // entityManager whenever performEdit returns true. On false, nothing further happens here.
        if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {
            Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();
            // Three cases are handled. A new record with a type is approved. A missing type is
            // reported as a required value, and a check on the type comes before the status check
            // in the message order. Any other status, for example 'A' or 'C', is reported as
            // already approved.
            if (w.getStatus() == 'N' && w.getTypeCode() != null) {
                w.setStatus('A');
                // The logged-in user is merged first, so the approver reference points at an
                // instance managed by this entityManager before the commit.
                w.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                w.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, w.getWithdrawalNo() + " has been approved.");
            } else if (w.getTypeCode() == null) {
                JOptionPane.showMessageDialog(this, Withdrawalsummary.msgValueRequired("Type"));
                entityManager.getTransaction().rollback();
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Rebuilds the detail list and reapplies button states, so after approval Approve is
            // disabled and Edit follows the "Edit Approved" right.
            rowSelectionChanged();
        }
    }

    /**
     * Removes the selected detail lines from the header being edited. Lines with payments are
     * refused, and the table is never emptied, because the last row must be removed by deleting
     * the header. Changes are made in the persistence context and are saved or cancelled by the
     * base flow.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        List<Withdrawal> list = new ArrayList<Withdrawal>();
        // Selected view rows are converted to model rows and resolved to Withdrawal objects before
        // anything is removed. Removing rows shifts the indices, so resolving them mid-loop would
        // target the wrong lines.
        for (int i = 0; i < withdrawalTable.getSelectedRows().length; i++) {
            list.add(withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRows()[i])));
        }
        for (int i = 0; i < list.size(); i++) {
            // Checked once per line against the current row count. For example, with 3 rows all
            // selected, the first two are removed and the third is refused as the last remaining
            // detail.
            if (withdrawalTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Withdrawal withdrawal = list.get(i);
                // A line with paidAmount above 0 is skipped with a message, and the loop continues
                // with the remaining selected lines.
                if (withdrawal.getPaidAmount() > 0) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payments.");
                } else {
                    // Unlinks the line from its receiving and recomputes that receiving's issued
                    // quantity, so the stock it held becomes available again.
                    if (withdrawal.getReceivingID() != null) {
                        withdrawal.getReceivingID().getWithdrawalList().remove(withdrawal);
                        withdrawal.getReceivingID().recomputeIssuedQuantity();
                    }
                    withdrawalList.remove(withdrawal);
                    entityManager.remove(withdrawal);
                    // The old originalAmount is read before the line leaves the header's list. The
                    // change event then carries old and new values, so the read-only amountField
                    // refreshes.
                    Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
                    double oldOriginalAmount = withdrawalsummary.getOriginalAmount();
                    withdrawalsummary.getWithdrawalList().remove(withdrawal);
                    withdrawalsummary.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalsummary.getOriginalAmount());
                    // Selects the new last row and puts focus on column 3, the same positioning
                    // used after adding lines.
                    selectRow(withdrawalTable, withdrawalList.size() - 1);
                    withdrawalTable.requestFocusInWindow();
                    withdrawalTable.setColumnSelectionInterval(3, 3);
                }
            }
        }
    }

    /**
     * Prints the pull-out report for the selected header's withdrawal number, using this form's
     * entityManager.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        ReportLoader.showPullOut(withdrawalsummary.getWithdrawalNo(), entityManager);
    }

    /**
     * Passes summaryTable's model, the rows currently loaded by the filter, to the "SalesList"
     * report. A JRException is shown to the user instead of being rethrown.
     */
    private void printListButtonActionPerformed(ActionEvent evt) {
        try {
            ReportLoader.loadReport("SalesList", summaryTable.getModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Adds stock item lines to the selected header. The header must have a site and a customer,
     * since the item dialog is scoped to the site and may be pre-filtered by the customer's type.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        if (withdrawalsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else if (withdrawalsummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer/Vehicle selected.");
        } else {
            // The item group Inventory value in this fragment is 2, and the Add Charges button
            // uses 0 instead. canSave draws stock from receivings only for lines whose item group
            // Inventory is above 0.
            String filter = " AND itemgroup.Inventory = 2 ";
            ItemDialog itemDialog = new ItemDialog(null, withdrawalsummary.getSiteCode().getSiteCode(), filter, getBaseEntityManager());
            Point p = addItemButton.getLocationOnScreen();
            // Right-aligns the dialog with the button and places its bottom edge 5 px above it.
            // For example, a button at (800, 600) that is 100 wide, with a 500×300 dialog, puts
            // the dialog at (400, 295).
            p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();

            // A customer type of a single space is treated as having no type. Any other type
            // preselects the dialog's brand with the customer's type word.
            if (withdrawalsummary.getCustomerCode().getType() != ' ') {
                itemDialog.setBrand(withdrawalsummary.getCustomerCode().getTypeWord());
            }

            itemDialog.setVisible(true);
            // Runs after setVisible returns and creates one new detail line for each primary key
            // the dialog collected.
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                try {
                    Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                    Withdrawal withdrawal = new Withdrawal();
                    withdrawal.setWithdrawalNo(withdrawalsummary);
                    // The old item count is read before the add, so the numberOfItems change event
                    // carries the right old and new values.
                    int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                    withdrawalsummary.getWithdrawalList().add(withdrawal);
                    withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                    withdrawal.setItemCode(item);
                    // The price is copied only when the item has a selling price. Otherwise the
                    // new line keeps its default price.
                    if (item.getSellingPrice() != null) {
                        withdrawal.setPrice(item.getSellingPrice());
                    }
                    // New lines start with quantity 0. canSave then allocates nothing from
                    // receivings for them until a quantity is entered.
                    withdrawal.setReleasedQuantity(0.00);
                    // Numbers the line one past the current count. For example, with 4 lines
                    // shown, the new line gets seq 5 and is then appended as the fifth row.
                    withdrawal.setSeq(withdrawalList.size() + 1);

                    withdrawalList.add(withdrawal);
                    selectRow(withdrawalTable, withdrawalList.size() - 1);
                    withdrawalTable.requestFocusInWindow();
                    withdrawalTable.setColumnSelectionInterval(3, 3);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();
                    // After the rollback, the header and each listed detail are merged into the
                    // new transaction and put back into the lists in place, so the bindings keep
                    // working on managed copies.
                    withdrawalsummaryList.set(withdrawalsummaryList.indexOf(fetchEntityFromList()), (Withdrawalsummary) entityManager.merge(fetchEntityFromList()));
                    for (int i = 0; i < withdrawalList.size(); i++) {
                        withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
                    }
                }
            }
        }
    }

    /**
     * Adds charge lines. It follows the same steps as addItemButtonActionPerformed, except that it
     * uses Inventory 0 item groups, opens the dialog without a site, and does not set seq on the
     * new lines.
     */
    private void addChargesButtonActionPerformed(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        if (withdrawalsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else if (withdrawalsummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else {
            String filter = " AND itemgroup.Inventory = 0 ";
            // Passing null as the site leaves the charge list unscoped to the header's site.
            ItemDialog itemDialog = new ItemDialog(null, null, filter, getBaseEntityManager());
            Point p = addChargesButton.getLocationOnScreen();
            p.move(p.x - itemDialog.getWidth() + addChargesButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();

            if (withdrawalsummary.getCustomerCode().getType() != ' ') {
                itemDialog.setBrand(withdrawalsummary.getCustomerCode().getTypeWord());
            }

            itemDialog.setVisible(true);
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                try {
                    Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                    Withdrawal withdrawal = new Withdrawal();
                    withdrawal.setWithdrawalNo(withdrawalsummary);
                    int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                    withdrawalsummary.getWithdrawalList().add(withdrawal);
                    withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                    withdrawal.setItemCode(item);
                    if (item.getSellingPrice() != null) {
                        withdrawal.setPrice(item.getSellingPrice());
                    }
                    withdrawal.setReleasedQuantity(0.00);
                    // Unlike the item handler, seq is not set here, so charge lines keep whatever
                    // default seq Withdrawal provides.
                    withdrawalList.add(withdrawal);
                    selectRow(withdrawalTable, withdrawalList.size() - 1);
                    withdrawalTable.requestFocusInWindow();
                    withdrawalTable.setColumnSelectionInterval(3, 3);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();
                    withdrawalsummaryList.set(withdrawalsummaryList.indexOf(fetchEntityFromList()), (Withdrawalsummary) entityManager.merge(fetchEntityFromList()));
                    for (int i = 0; i < withdrawalList.size(); i++) {
                        withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
                    }
                }
            }
        }
    }

    private void setVehicleButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Places no restriction of its own. performDelete performs the counter-number and confirmation
     * checks.
     */
    @Override
	protected boolean canDelete() {
        return true;
    }

    /**
     * Validates and prepares the selected header for saving, and returns false to stop the save.
     * Besides checking, it links unallocated stock lines to receivings and may add split lines to
     * both lists. Those changes are made before the base class commits.
     */
    @Override
	protected boolean canSave() {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        // Loads every header whose status is not 'C'. Cancelled headers therefore never block
        // reuse of a document number.
        Query query = entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.status <> 'C'");
        List<Withdrawalsummary> list = query.getResultList();

        for (Withdrawalsummary ws : list) {
            // Another header with the same non-null document number and a different withdrawal
            // number (compared with !=) blocks the save. A header with a null documentNo never
            // matches.
            if (ws.getDocumentNo() != null && ws.getDocumentNo().equals(withdrawalsummary.getDocumentNo())
                    && ws.getWithdrawalNo() != withdrawalsummary.getWithdrawalNo()) {
                JOptionPane.showMessageDialog(this, "There is already a previous record of same Invoice # saved. ");
                return false;
            }
        }

        // withdrawalList.size() is read on each pass. Split lines inserted at i + 1 are therefore
        // visited next, and because they already have a receiving they only trigger a recompute.
        for (int i = 0; i < withdrawalList.size(); i++) {
            Withdrawal withdrawal = withdrawalList.get(i);

            // A detail already drawn from a receiving may have had its quantity changed, so that
            // receiving's issued quantity is summed again.
            if (withdrawal.getReceivingID() != null) {
                withdrawal.getReceivingID().recomputeIssuedQuantity();
            }

            // Only details not yet linked to a receiving, whose item group has Inventory above 0,
            // draw stock. Charges (Inventory 0) draw none, and details that are already allocated
            // keep their receiving.
            if (withdrawal.getReceivingID() == null && (withdrawal.getItemCode().getItemGroupCode().getInventory() > 0)) {
                // Finds the receivings of this item at the header's site that still have stock
                // left and no vehicleNo, ordered by receivingID. Stock is therefore taken from the
                // lowest IDs first.
                query = entityManager.createQuery(
                        "SELECT r FROM Receiving r WHERE "
                        + "r.itemCode = :item AND "
                        + "r.receivedQuantity - r.issuedQuantity > 0 AND "
                        + "r.receivingNo.siteCode = :site AND "
                        + "r.vehicleNo IS NULL "
                        + "ORDER BY r.receivingID");
                query.setParameter("item", withdrawal.getItemCode());
                query.setParameter("site", withdrawalsummary.getSiteCode());
                List<Receiving> receivingList = query.getResultList();
                // A null quantity skips both the availability check and the allocation, so such a
                // line is saved without a receiving.
                Double quantity = withdrawal.getReleasedQuantity();
                double available = 0;
                for (Receiving receiving : receivingList) {
                    available += receiving.getAvailable();
                }

                // The quantity is compared with the sum of getAvailable() over the matched
                // receivings. For example, a requested 15 against 4 + 10 = 14 available is refused
                // before any receiving is touched.
                if (quantity != null && quantity > available) {
                    JOptionPane.showMessageDialog(this, "Not enough available quantity.");
                    return false;
                }

                if (quantity != null) {
                    // Spread the quantity over the available receivings, splitting the detail where one runs short
                    Withdrawal detail = withdrawal;
                    // Example: quantity 10 with receivings A (4 available) then B (10 available).
                    // A takes the original line, which is cut to 4, and a new line for 6 is
                    // inserted. B then takes that new line, covers it fully, and sets quantity to
                    // 0, so later receivings are ignored.
                    for (Receiving receiving : receivingList) {
                        if (quantity > 0) {
                            detail.setReceivingID(receiving);
                            receiving.getWithdrawalList().add(detail);

                            // When one receiving covers the rest, the line keeps its full released
                            // quantity and no split is made.
                            if (receiving.getAvailable() >= quantity) {
                                quantity = 0.00;
                            } else {
                                quantity = quantity - receiving.getAvailable();
                                detail.setReleasedQuantity(receiving.getAvailable());
                                // The remainder line copies item, price and the five percentages
                                // from the original line. It is added to the header's list and, at
                                // i + 1, to withdrawalList, so the next receiving links to it.
                                detail = new Withdrawal();
                                detail.setReleasedQuantity(quantity);
                                withdrawalsummary.getWithdrawalList().add(detail);
                                detail.setWithdrawalNo(withdrawalsummary);
                                detail.setItemCode(withdrawal.getItemCode());
                                detail.setPrice(withdrawal.getPrice());
                                detail.setPercentage1(withdrawal.getPercentage1());
                                detail.setPercentage2(withdrawal.getPercentage2());
                                detail.setPercentage3(withdrawal.getPercentage3());
                                detail.setPercentage4(withdrawal.getPercentage4());
                                detail.setPercentage5(withdrawal.getPercentage5());
                                // Inserting right after the current line keeps the pieces of one
                                // entry next to each other in the detail table.
                                withdrawalList.add(i + 1, detail);
                            }
                            // Runs for each receiving that received a line, after that line's
                            // quantity is final, so its issued quantity reflects the new link.
                            receiving.recomputeIssuedQuantity();
                        }
                    }
                }
            }

        }
        return true;
    }

    /**
     * Rebuilds the detail table whenever the selected header changes, then refreshes button rights
     * before the base class handles the new selection.
     */
    @Override
	protected void rowSelectionChanged() {
        // Replaces any existing sorter with a new one, which drops a sort order the user applied
        // to the previous header's lines.
        if (withdrawalTable.getRowSorter() != null) {
            withdrawalTable.setRowSorter(new TableRowSorter(withdrawalTable.getModel()));
        }

        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        // withdrawalList is cleared and refilled in place, not reassigned, because
        // withdrawalTable's binding holds this exact list. With no selection the table is left
        // empty.
        withdrawalList.clear();
        if (withdrawalsummary != null) {
            withdrawalList.addAll(withdrawalsummary.getWithdrawalList());

            // Sorts using Withdrawal's own natural ordering.
            Collections.sort(withdrawalList);
        }

        // Hides lines that carry a memo number. remove(i--) steps back one so the element that
        // shifts into slot i is checked next. For example, in [a(memo), b], a is removed, i
        // becomes -1 and then 0, and b is examined.
        for (int i = 0; i < withdrawalList.size(); i++) {
            if (withdrawalList.get(i).getMemoNo() != null) {
                withdrawalList.remove(i--);
            }
        }
        // Button states are set before super.rowSelectionChanged() runs, so the base class sees
        // them already adjusted for the new row.
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Recomputes which header buttons are enabled from the selected row's status, the form state
     * and the user's rights. It starts by disabling all four so that only the rules below can turn
     * them back on.
     */
    private void updateButtonState() {
        Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        // Detail columns are first set to editable and are then locked again only in NORMAL state
        // with a selected header. During add and edit they stay editable.
        enableColumn(withdrawalTable, "#", true);
        enableColumn(withdrawalTable, "Quantity", true);
        enableColumn(withdrawalTable, "Price", true);
        enableColumn(withdrawalTable, "%1", true);
        enableColumn(withdrawalTable, "%2", true);
        enableColumn(withdrawalTable, "%3", true);
        enableColumn(withdrawalTable, "%4", true);
        enableColumn(withdrawalTable, "%5", true);
        enableColumn(withdrawalTable, "Direct", true);
        enableColumn(withdrawalTable, "Remarks", true);
        // The buttons are enabled only when a header is selected and the form is not in the middle
        // of an add or edit.
        if (w != null && formState == BaseForm.FormState.NORMAL) {
            // Right names are the form's baseTitle plus a suffix. For example, a title of "Sales"
            // is checked as "Sales - Approve".
            if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                approveButton.setEnabled(true);
            }
            if (LoginInfo.hasRights(baseTitle + " - Print")) {
                printButton.setEnabled(true);
            }
            if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }
            // Approved headers need the separate "Edit Approved" right. A 'C' header never enables
            // Edit.
            if (w.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                editButton.setEnabled(true);
            }
            // Any header not already cancelled ('C') can be deleted by a user with the Delete
            // right.
            if (w.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                deleteButton.setEnabled(true);
            }
            enableColumn(withdrawalTable, "#", false);
            enableColumn(withdrawalTable, "Quantity", false);
            enableColumn(withdrawalTable, "Price", false);
            enableColumn(withdrawalTable, "%1", false);
            enableColumn(withdrawalTable, "%2", false);
            enableColumn(withdrawalTable, "%3", false);
            enableColumn(withdrawalTable, "%4", false);
            enableColumn(withdrawalTable, "%5", false);
            enableColumn(withdrawalTable, "Direct", false);
            enableColumn(withdrawalTable, "Remarks", false);
        }
    }

    /**
     * Every new header starts with transaction type "DR", the same type performFilter requires.
     * customSave may change it before the number is generated.
     */
    @Override
	protected Object performAdd(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) super.performAdd(evt);
        withdrawalsummary.setTypeCode(entityManager.find(Transactiontype.class, "DR"));
        return withdrawalsummary;
    }

    /**
     * Captures the detail row selected before the base edit and selects that index again
     * afterwards, so the user keeps their place in the lines.
     */
    @Override
	protected void performEdit(ActionEvent evt) {
        int row = withdrawalTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(withdrawalTable, row);
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // Editing an approved header restamps its approval with the current date and the logged-in
        // user, merged into this entityManager.
        if (withdrawalsummary.getStatus() == 'A') {
            withdrawalsummary.setApprovedDate(new Date());
            withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
    }

    /**
     * Runs during the base save. Only new headers are given a type adjustment and a generated
     * withdrawal number, and edited headers keep the ones they have.
     */
    @Override
	protected void customSave() {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        if (formState == BaseForm.FormState.ADD) {
            // A customer of type 'W' switches the header to type "WR". performFilter matches only
            // 'DR', so such a header does not appear in this form's list after a reload.
            if (withdrawalsummary.getCustomerCode().getType() == 'W') {
                withdrawalsummary.setTypeCode(entityManager.find(Transactiontype.class, "WR"));
            }
            // The number comes from the type's series code and the site code. The header must
            // therefore have a type and a site at this point.
            withdrawalsummary.setWithdrawalNo(generateTransactionSeries(withdrawalsummary.getTypeCode().getSeriesCode(), withdrawalsummary.getSiteCode().getSiteCode(), null));
        }
    }

    /**
     * Declared final because the constructor calls it. A subclass override would otherwise run
     * before that subclass's fields are set.
     */
    @Override
    protected final void performFilter(ActionEvent evt) {
        // The list is cleared in place so summaryTable and the base class keep sharing the same
        // object.
        withdrawalsummaryList.clear();
        HashMap param = new HashMap();

        StringBuilder query = new StringBuilder();
        // Querying from Withdrawal lets the item filter match on detail lines. DISTINCT collapses
        // a header with 3 matching lines into one row. With this inner join, headers that have no
        // lines never appear.
        query.append(" SELECT DISTINCT withdrawalsummary ");
        query.append("   FROM Withdrawal withdrawal ");
        query.append("   JOIN withdrawal.withdrawalNo withdrawalsummary ");
        query.append("  WHERE withdrawalsummary.typeCode.typeCode = 'DR' ");
        if (customerCodeFilter.getEntity() != null) {
            query.append("AND withdrawalsummary.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }
        if (itemCodeFilter.getEntity() != null) {
            query.append("AND withdrawal.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }
        if (siteFilter.getEntity() != null) {
            query.append("AND withdrawalsummary.siteCode = :site ");
            param.put("site", siteFilter.getEntity());
        }
        // The text is matched anywhere in either the withdrawal number or the document number. For
        // example, "123" becomes "%123%".
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (withdrawalsummary.withdrawalNo LIKE :filter OR withdrawalSummary.documentNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            query.append("AND withdrawalsummary.deliveryDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND withdrawalsummary.deliveryDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // "All" adds no status condition. "New" maps to 'N', "Approved" to 'A', and any other
        // selection to 'C'.
        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND withdrawalsummary.status = :status ");
            if (statusFilter.getSelectedItem().toString().equals("New")) {
                param.put("status", 'N');
            } else if (statusFilter.getSelectedItem().toString().equals("Approved")) {
                param.put("status", 'A');
            } else {
                param.put("status", 'C');
            }
        }

        withdrawalsummaryQuery = entityManager.createQuery(query.toString());

        // Each named parameter is bound only when its condition was appended. A key without its
        // clause would fail at setParameter.
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            withdrawalsummaryQuery.setParameter(key, param.get(key));
        }
        withdrawalsummaryList.addAll(withdrawalsummaryQuery.getResultList());

        // A reload can leave no header selected, so the button states are recomputed.
        updateButtonState();
    }

    /**
     * Lets the base class switch the form state first, then reapplies the state-dependent button
     * and column rules.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Cancels the selected header instead of removing it. Its lines are unlinked from receivings
     * and deleted, the header is set to status 'C', and all of this is committed in one
     * transaction.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        } else {
            // As in approve, the branches below commit or roll back, so they depend on a
            // transaction being open when performEdit returns true.
            if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {
                Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
                withdrawalList.clear();
                // Reloads every line of the header, including memo-linked ones that
                // rowSelectionChanged hides, so the delete covers all of them.
                withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
                // A header with a counter number is refused and its transaction rolled back before
                // any line is touched.
                if (withdrawalsummary.getCounterNo() != null) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of counter #: " + withdrawalsummary.getCounterNo());
                    entityManager.getTransaction().rollback();
                    return;
                } else if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                    // The update step i--, i++ leaves i at 0, so each pass takes the current first
                    // line. The loop ends only once the removals below have emptied
                    // withdrawalList.
                    for (int i = 0; i < withdrawalList.size(); i--, i++) {
                        // Each line is merged first, so the remove calls below operate on an
                        // instance managed by entityManager.
                        Withdrawal withdrawal = entityManager.merge(withdrawalList.get(i));
                        if (withdrawal.getReceivingID() != null) {
                            withdrawal.getReceivingID().getWithdrawalList().remove(withdrawal);
                            withdrawal.getReceivingID().recomputeIssuedQuantity();
                        }
                        withdrawalList.remove(withdrawal);
                        entityManager.remove(withdrawal);
                        withdrawalsummary.getWithdrawalList().remove(withdrawal);
                    }
                    // The header is updated and set to 'C' after its lines are gone, and then
                    // committed together with the line removals.
                    withdrawalsummary.update();
                    withdrawalsummary.setStatus('C');
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, "Record deleted.");
                } else {
                    // Answering No rolls back the transaction that performEdit opened, leaving the
                    // header and its lines unchanged.
                    entityManager.getTransaction().rollback();
                }
            }
        }
        // Runs after every path except the two early returns. Following a commit it disables
        // Delete for the now-cancelled header.
        updateButtonState();
    }

    @Override
    protected void formLoad() {
        super.formLoad();
    }
}
