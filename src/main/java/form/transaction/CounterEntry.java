/*
 * Maintains statements in a split window: the left side loads a filtered list of Counter records,
 * and the right side shows the selected one's header fields and its bookings. The constructor
 * hands the table, list, entity manager, binding group and action buttons to BaseTransaction. That
 * base then drives add, edit, save, delete and load, calling back into the overrides here. Header
 * fields are bound to the selected row of counterTable, so typing writes straight into that
 * Counter. bookingsummaryList is a separate display list, refilled from the Counter on every
 * selection change. Adding or removing a booking updates the booking's link, the Counter's list
 * and that display list together, then recomputes the amount. All reads and writes share one
 * entityManager, which is also passed to the booking dialog and the report loader.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import entity.Bookingsummary;
import entity.Counter;
import entity.Payment;

import form.BaseForm;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.BaseLookup.LookupType;
import lookup.BookingSummaryDialog;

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
 * Statements: a statement (Counter) collects a bill-to customer's bookings of a period, and its
 * amount is the sum of their totals.
 */
public class CounterEntry extends BaseTransaction {

    private JButton addBookingButton;
    private JButton addButton;
    private JFormattedTextField amountField;
    /**
     * Display copy of the selected Counter's bookings, shown in bookingTable. rowSelectionChanged
     * refills it, and the add and remove handlers keep it in step with
     * counter.getBookingsummaryList() by changing both lists together.
     */
    private List<Bookingsummary> bookingsummaryList;
    private JTable bookingTable;
    private JButton cancelButton;
    private JDateChooser counterDateField;
    /**
     * Statements shown in counterTable and handed to the base as its list. performFilter clears
     * and refills this same instance rather than replacing it, because the table binding keeps a
     * reference to it.
     */
    private List<Counter> counterList;
    private JTextField counterNoField;
    /**
     * Replaced by a new query built on each Load; the first one only serves to create an empty
     * starting list.
     */
    private Query counterQuery;
    private JTable counterTable;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private JButton deleteButton;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * One entity manager from the "PU" persistence unit, shared with the base, the booking dialog
     * and the report. Every entity shown here is managed by it, so finds and refreshes see the
     * same instances.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateField;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private JFormattedTextField paidAmountField;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JTextField remarksField;
    private JButton removeBookingButton;
    private JPanel rightPanel;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private JCheckBox tatCheckBox;
    private JDateChooser toDateField;
    private JDateChooser toDateFilter;
    private JTextField vehicleGroupNoField;
    /**
     * Holds every binding created in initComponents, so the base can reach all of them through one
     * object.
     */
    private BindingGroup bindingGroup;

    public CounterEntry() {
        // Must run first: the setBase calls below pass the components, list and entity manager
        // that initComponents creates.
        initComponents();

        // Add, Edit, Delete, Save, Cancel and Load get no listeners in this class; the base wires
        // them once it receives them here.
        setBaseFilterButton(filterButton);
        setBaseTable(counterTable);
        setBaseList(counterList);
        setBaseClass(Counter.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        // The bookings are picked by customer, so the customer is chosen only when adding.
        addBaseEditableOnAdd(customerCodeField);
        // These stay editable in both add and edit mode. This includes the booking buttons, so an
        // existing statement's bookings can be changed while editing. The statement number, site,
        // preparer, amount and paid fields are never registered, so they stay disabled.
        addBaseEditableAlways(counterDateField);
        addBaseEditableAlways(fromDateField);
        addBaseEditableAlways(toDateField);
        addBaseEditableAlways(vehicleGroupNoField);
        addBaseEditableAlways(tatCheckBox);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addBookingButton);
        addBaseEditableAlways(removeBookingButton);

        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time no persistence unit is opened, so the entity manager and query stay null
        // and counterList is an immutable empty list. At run time a new EntityManagerFactory is
        // created for "PU".
        entityManager = (Beans.isDesignTime()) ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Both lists start empty: Load fills the statements, the selection fills the bookings.
        counterQuery = (Beans.isDesignTime()) ? null : entityManager.createQuery("SELECT c FROM Counter c WHERE 0 = 1");
        // Wrapping the query result in an observable list lets the table binding see later clear
        // and addAll calls made by performFilter.
        counterList = (Beans.isDesignTime()) ? Collections.emptyList() : ObservableCollections.observableList(counterQuery.getResultList());
        // Built from a plain ArrayList rather than a query, so it exists even at design time.
        bookingsummaryList = ObservableCollections.observableList(new ArrayList<Bookingsummary>());

        jSplitPane1 = new JSplitPane();
        leftPanel = new JPanel();
        jLabel1 = new JLabel();
        customerCodeFilter = new BaseLookup();
        jLabel2 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel3 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel4 = new JLabel();
        toDateFilter = new JDateChooser();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        counterTable = new JTable();
        rightPanel = new JPanel();
        jLabel5 = new JLabel();
        counterNoField = new JTextField();
        jLabel6 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel7 = new JLabel();
        customerCodeField = new BaseLookup();
        jLabel8 = new JLabel();
        counterDateField = new JDateChooser();
        jLabel9 = new JLabel();
        vehicleGroupNoField = new JTextField();
        tatCheckBox = new JCheckBox();
        jLabel10 = new JLabel();
        fromDateField = new JDateChooser();
        jLabel11 = new JLabel();
        remarksField = new JTextField();
        jLabel12 = new JLabel();
        toDateField = new JDateChooser();
        jLabel13 = new JLabel();
        preparedByField = new BaseLookup();
        jLabel14 = new JLabel();
        amountField = new JFormattedTextField();
        jLabel15 = new JLabel();
        paidAmountField = new JFormattedTextField();
        addBookingButton = new JButton();
        removeBookingButton = new JButton();
        jScrollPane2 = new JScrollPane();
        bookingTable = new JTable();
        jSeparator1 = new JSeparator();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        printButton = new JButton();

        // The 450-pixel divider matches the 450-pixel default width given to the left table below.
        jSplitPane1.setDividerLocation(450);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        leftPanel.setName("leftPanel"); // NOI18N

        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("Customer:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Uses the same type restriction as customerCodeField, so the filter offers the same
        // customers a statement can be made for.
        customerCodeFilter.setFilter("AND customer.Type = 'C' ");
        customerCodeFilter.setLookupType(LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Search:");
        jLabel2.setName("jLabel2"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel3.setText("From:");
        jLabel3.setName("jLabel3"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel4.setText("To:");
        jLabel4.setName("jLabel4"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // With sorting on, a view row index is no longer a list index.
        // removeBookingButtonActionPerformed converts indices for bookingTable for this reason.
        counterTable.setAutoCreateRowSorter(true);
        counterTable.setName("counterTable"); // NOI18N

        // Columns are added in the order number, customer, date, amount, paid. The renderer
        // indexes 1 to 4 further down depend on that order. Every column is read-only, so cells
        // display values but never edit the Counter.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, counterList, counterTable, "counterTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${counterNo}"));
        columnBinding.setColumnName("Statement #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${counterDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paidAmount}"));
        columnBinding.setColumnName("Paid");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound right away rather than waiting for bindingGroup.bind(), so that the table columns
        // already exist when the width and renderer setup below runs.
        jTableBinding.bind();
        jScrollPane1.setViewportView(counterTable);
        // With no columns, getColumn(1) would throw, so the column setup runs only when columns
        // exist. dateRenderer and amountRenderer are not declared in this class and so come from
        // the superclass.
        if (counterTable.getColumnModel().getColumnCount() > 0) {
            counterTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            counterTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            counterTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            counterTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        }

        // Filter rows form a label column and a field column. The From and To choosers, each 110
        // pixels by default, share one row with the Load button, and the table takes the remaining
        // height.
        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(customerCodeFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(documentNoFilter)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel4)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(filterButton)))
                .addContainerGap())
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE))
        );

        // The right panel is added below, after all its bindings are declared.
        jSplitPane1.setLeftComponent(leftPanel);

        rightPanel.setName("rightPanel"); // NOI18N
        rightPanel.setPreferredSize(new Dimension(700, 500));

        jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel5.setText("Statement #:");
        jLabel5.setName("jLabel5"); // NOI18N

        // Disabled and never registered as editable, so the number is only ever shown. canSave is
        // the only place in this class that assigns it.
        counterNoField.setEnabled(false);
        counterNoField.setName("counterNoField"); // NOI18N

        // Each header binding uses the selected Counter of counterTable as its source, and
        // READ_WRITE copies field edits back into it. When no row is selected the source is
        // unreadable, and the text field shows an empty string.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, counterTable, ELProperty.create("${selectedElement.counterNo}"), counterNoField, BeanProperty.create("text"), "counterNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel6.setText("Site:");
        jLabel6.setName("jLabel6"); // NOI18N

        // Never registered as editable, so the site is whatever the selected Counter already
        // holds. canSave calls getSiteCode().getSiteCode() on a new statement, so a site must be
        // set before saving.
        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, counterTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel7.setText("Customer:");
        jLabel7.setName("jLabel7"); // NOI18N

        customerCodeField.setEnabled(false);
        // Statements go to bill-to customers only.
        customerCodeField.setFilter("AND customer.Type = 'C' ");
        customerCodeField.setLookupType(LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        // Writes the chosen customer into the Counter's customerCode.
        // addBookingButtonActionPerformed needs that value before it can offer bookings.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, counterTable, ELProperty.create("${selectedElement.customerCode}"), customerCodeField, BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel8.setText("Date:");
        jLabel8.setName("jLabel8"); // NOI18N

        counterDateField.setDateFormatString(dateFormat);
        counterDateField.setEnabled(false);
        counterDateField.setName("counterDateField"); // NOI18N

        // The statement date. Load's From and To filters compare against this date, not against
        // the booking period below.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, counterTable, ELProperty.create("${selectedElement.counterDate}"), counterDateField, BeanProperty.create("date"), "counterDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Vehicle Group:");
        jLabel9.setName("jLabel9"); // NOI18N

        vehicleGroupNoField.setEnabled(false);
        vehicleGroupNoField.setName("vehicleGroupNoField"); // NOI18N

        // Only null or exactly "ALL" skips the truck-group filter when picking bookings. Any other
        // text, including an empty string written back from this field, is compared with
        // vehicle.VehicleGroupNo.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, counterTable, ELProperty.create("${selectedElement.vehicleGroupNo}"), vehicleGroupNoField, BeanProperty.create("text"), "vehicleGroupNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        tatCheckBox.setText("TAT");
        tatCheckBox.setEnabled(false);
        tatCheckBox.setName("tatCheckBox"); // NOI18N

        // A null tat shows as unchecked, but addBookingButtonActionPerformed passes getTat()
        // itself as the Tat query parameter.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, counterTable, ELProperty.create("${selectedElement.tat}"), tatCheckBox, BeanProperty.create("selected"), "tatCheckBoxSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        jLabel10.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel10.setText("From Date:");
        jLabel10.setName("jLabel10"); // NOI18N

        fromDateField.setDateFormatString(dateFormat);
        fromDateField.setEnabled(false);
        fromDateField.setName("fromDateField"); // NOI18N

        // From Date and To Date bound the booking period. Both must be set before bookings can be
        // added, and both ends are included.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, counterTable, ELProperty.create("${selectedElement.fromDate}"), fromDateField, BeanProperty.create("date"), "fromDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel11.setText("Remarks:");
        jLabel11.setName("jLabel11"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, counterTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel12.setText("To Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        toDateField.setDateFormatString(dateFormat);
        toDateField.setEnabled(false);
        toDateField.setName("toDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, counterTable, ELProperty.create("${selectedElement.toDate}"), toDateField, BeanProperty.create("date"), "toDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // Display only: the field is disabled and not registered as editable, so the preparer is
        // never changed here.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, counterTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel14.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel14.setText("Amount:");
        jLabel14.setName("jLabel14"); // NOI18N

        // Shows two decimals with grouping, so an amount of 12345.6 appears as 12,345.60.
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // READ only: the amount follows the bookings.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, counterTable, ELProperty.create("${selectedElement.amount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        // When no statement is selected the field is blank rather than 0.00.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel15.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel15.setText("Paid:");
        jLabel15.setName("jLabel15"); // NOI18N

        // Same display format as amountField, for example 800 appears as 800.00.
        paidAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        paidAmountField.setEnabled(false);
        paidAmountField.setName("paidAmountField"); // NOI18N

        // READ only: the paid amount follows the payments.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, counterTable, ELProperty.create("${selectedElement.paidAmount}"), paidAmountField, BeanProperty.create("value"), "paidAmountFieldValue");
        // A null paid amount or no selection shows a blank field.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        addBookingButton.setMnemonic('B');
        addBookingButton.setText("Add Booking");
        addBookingButton.setName("addBookingButton"); // NOI18N
        // Enabled only while adding or editing, because the constructor registers it as editable
        // in both states.
        addBookingButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addBookingButtonActionPerformed(evt);
            }
        });

        removeBookingButton.setText("Remove Booking");
        removeBookingButton.setName("removeBookingButton"); // NOI18N
        // Works on the rows currently selected in bookingTable; with no selection it removes
        // nothing.
        removeBookingButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeBookingButtonActionPerformed(evt);
            }
        });

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        bookingTable.setAutoCreateRowSorter(true);
        bookingTable.setName("bookingTable"); // NOI18N

        // Columns are waybill, date, truck plate, driver and total. The renderer indexes 1 and 4
        // and the width index 3 below depend on that order.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, bookingsummaryList, bookingTable, "bookingTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${waybillNo}"));
        columnBinding.setColumnName("Waybill No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${bookingDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${truck.plateNo}"));
        columnBinding.setColumnName("Truck");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${driver.employeeName}"));
        columnBinding.setColumnName("Driver");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${totalAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound immediately for the same reason as the statement table: the columns must exist
        // before the renderer setup.
        jTableBinding.bind();
        jScrollPane2.setViewportView(bookingTable);
        if (bookingTable.getColumnModel().getColumnCount() > 0) {
            bookingTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            bookingTable.getColumnModel().getColumn(3).setPreferredWidth(150);
            bookingTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        }

        jSeparator1.setName("jSeparator1"); // NOI18N

        // These five buttons only get a mnemonic and a label here; their actions come from the
        // base through the setBase calls in the constructor.
        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        // Print is the only main button with its own listener in this class. updateButtonState
        // enables it by the "Print" right.
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        // From top to bottom the right panel holds two label-and-field column pairs, the booking
        // buttons aligned right, the booking table, a separator, and the main buttons aligned
        // right.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel5)
                    .addComponent(jLabel7)
                    .addComponent(jLabel9)
                    .addComponent(jLabel11)
                    .addComponent(jLabel13))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(counterNoField)
                    .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(vehicleGroupNoField)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(tatCheckBox))
                    .addComponent(remarksField)
                    .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel8)
                    .addComponent(jLabel10)
                    .addComponent(jLabel12)
                    .addComponent(jLabel14)
                    .addComponent(jLabel15))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(counterDateField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(fromDateField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(toDateField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(amountField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(paidAmountField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(addBookingButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(removeBookingButton)
                .addContainerGap())
            .addComponent(jScrollPane2)
            .addComponent(jSeparator1)
            .addGroup(Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                .addComponent(printButton)
                .addContainerGap())
        );
        // Rows pair the two columns: number with site, customer with date, group and TAT with
        // From, remarks with To, preparer with amount, then paid alone.
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(counterNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel7)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8)
                    .addComponent(counterDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel9)
                    .addComponent(vehicleGroupNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tatCheckBox)
                    .addComponent(jLabel10)
                    .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel11)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12)
                    .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel13)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel15)
                    .addComponent(paidAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(addBookingButton)
                    .addComponent(removeBookingButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(printButton))
                .addContainerGap())
        );

        // Together with the left panel, this makes up the whole split pane.
        jSplitPane1.setRightComponent(rightPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1180, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
        );

        // Binds every binding still unbound, which is all the header field bindings; the two table
        // bindings are already bound.
        bindingGroup.bind();

        // Sizes the window from the preferred sizes, such as 1180 by 560 for the split pane.
        pack();
    }

    /**
     * Offers the customer's bookings of the statement's period that are on no statement yet and
     * not cancelled, of the statement's TAT kind and, unless the vehicle group is "ALL", of trucks
     * in that group. The picked ones join the statement and its amount follows.
     */
    private void addBookingButtonActionPerformed(ActionEvent evt) {
        // The Counter being added or edited, as returned by the base.
        Counter counter = (Counter) fetchEntityFromList();
        // The customer is checked before the dates, so a statement missing both only reports the
        // customer.
        if (counter.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else if (counter.getFromDate() == null || counter.getToDate() == null) {
            JOptionPane.showMessageDialog(this, "No From/To Date selected.");
        } else {
            // The filter is an SQL fragment with positional ? marks, and values lists their
            // arguments in the same order: bill-to, Tat, from, to, and optionally the vehicle
            // group. Adding a condition means appending its value at the matching position.
            StringBuilder filter = new StringBuilder();
            List<Object> values = new ArrayList<Object>();
            filter.append("AND bookingsummary.CounterNo IS NULL AND bookingsummary.Status <> 'C' ");
            filter.append("AND bookingsummary.BillTo = ? AND bookingsummary.Tat = ? AND BookingDate BETWEEN ? AND ? ");
            values.add(counter.getCustomerCode().getCustomerCode());
            values.add(counter.getTat());
            // Converted to java.sql.Date so the driver binds a date parameter. BETWEEN includes
            // both ends, so a 1 to 31 period includes bookings dated on the 1st and on the 31st.
            values.add(new java.sql.Date(counter.getFromDate().getTime()));
            values.add(new java.sql.Date(counter.getToDate().getTime()));
            if (counter.getVehicleGroupNo() != null && !counter.getVehicleGroupNo().equals("ALL")) {
                filter.append("AND vehicle.VehicleGroupNo = ? ");
                values.add(counter.getVehicleGroupNo());
            }
            // The parameters are added after the dialog is constructed but before loadData, which
            // runs the filter with them.
            BookingSummaryDialog dialog = new BookingSummaryDialog(null, filter.toString(), entityManager);
            dialog.getParameters().addAll(values);
            dialog.loadData();
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
            // Keys are read once setVisible returns; if nothing was picked the list is empty and
            // only the amount is recomputed.
            for (Object key : dialog.getPrimaryKeyList()) {
                Bookingsummary bookingsummary = entityManager.find(Bookingsummary.class, key);
                // The refresh re-reads the booking from the database, so its current link and
                // status replace any stale in-memory copy. Any unsaved in-memory change to it is
                // dropped.
                entityManager.refresh(bookingsummary);
                // Skips a booking already on the statement, so picking it again neither duplicates
                // it nor counts its total twice.
                if (!bookingsummaryList.contains(bookingsummary)) {
                    // The link is kept in three places: the booking's own counter reference, the
                    // Counter's list and the displayed list. Nothing is written to the database
                    // until the base saves.
                    bookingsummary.setCounterNo(counter);
                    counter.getBookingsummaryList().add(bookingsummary);
                    bookingsummaryList.add(bookingsummary);
                }
            }
            // Recomputed from the Counter's list, which now includes the picked bookings.
            recomputeAmount(counter);
        }
    }

    /**
     * Takes the selected bookings off the statement; they are free for another one once saved.
     */
    private void removeBookingButtonActionPerformed(ActionEvent evt) {
        Counter counter = (Counter) fetchEntityFromList();
        List<Bookingsummary> list = new ArrayList<Bookingsummary>();
        // Selected rows are view indexes of the sorted table, so each one is converted to a model
        // index first. All rows are collected before any removal; otherwise, with rows 0 and 2
        // selected, removing 0 would shift the old row 2 to index 1.
        for (int row : bookingTable.getSelectedRows()) {
            list.add(bookingsummaryList.get(bookingTable.convertRowIndexToModel(row)));
        }
        for (Bookingsummary bookingsummary : list) {
            // Clearing the booking's own reference is what frees it once the base saves; removing
            // it from the two lists only affects this statement's view and total.
            bookingsummary.setCounterNo(null);
            counter.getBookingsummaryList().remove(bookingsummary);
            bookingsummaryList.remove(bookingsummary);
        }
        // With no selected rows nothing was removed, and the amount is recomputed to the same
        // value.
        recomputeAmount(counter);
    }

    /**
     * The statement's amount is the sum of its bookings' totals; a booking without a total adds 0.
     */
    private void recomputeAmount(Counter counter) {
        // Starts at 0, so a statement with no bookings gets amount 0. For example, totals of
        // 1500.0, null and 250.5 give 1750.5.
        double amount = 0;
        for (Bookingsummary bookingsummary : counter.getBookingsummaryList()) {
            if (bookingsummary.getTotalAmount() != null) {
                amount += bookingsummary.getTotalAmount();
            }
        }
        // Stored on the Counter itself; the READ binding shows it in amountField.
        counter.setAmount(amount);
    }

    /**
     * Runs the statement report for the selected Counter's number, using the same entity manager.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        ReportLoader.showCounter(((Counter) fetchEntityFromList()).getCounterNo(), entityManager);
    }

    /**
     * A statement that has payments cannot be deleted. The list is null on a statement added in
     * this form, which has none.
     */
    @Override
    protected boolean canDelete() {
        // Payments are saved in their own form, so the statement is read again to count them.
        Counter counter = (Counter) fetchEntityFromList();
        // The refresh also discards unsaved in-memory changes to this Counter.
        entityManager.refresh(counter);
        List<Payment> payments = counter.getPaymentList();
        if (payments != null && !payments.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Cannot delete the statement due to dependency of payments.");
            // Returning false keeps the statement; the message tells the user why.
            return false;
        }
        return true;
    }

    /**
     * Counter.getSaveError requires the Statement # and runs before customSave, so a new
     * statement takes its number from the "SOA" series of its site here. The number is kept when a
     * later check fails, and given back when the statement is cancelled.
     */
    @Override
    protected boolean canSave() {
        Counter counter = (Counter) fetchEntityFromList();
        // Only a new statement without a number gets one, so editing never renumbers, and a retry
        // after a failed save keeps the number already taken. The third argument is passed as
        // null.
        if (formState == BaseForm.FormState.ADD && counter.getCounterNo() == null) {
            counter.setCounterNo(generateTransactionSeries("SOA", counter.getSiteCode().getSiteCode(), null));
        }
        // No other check is made here, so a save is always allowed to go on to the base's own
        // validation.
        return true;
    }

    /**
     * The bookings were linked as they were added, so nothing is left to do.
     */
    @Override
    protected void customSave() {
    }

    /**
     * Frees the statement's bookings before it is removed.
     */
    @Override
    protected void customDelete() {
        // Each booking's counter reference is cleared so none points at the removed statement; the
        // Counter's own list is left unchanged.
        for (Bookingsummary bookingsummary : ((Counter) fetchEntityFromList()).getBookingsummaryList()) {
            bookingsummary.setCounterNo(null);
        }
    }

    /**
     * Rebuilds the booking table for the newly selected statement, updates the rights-based
     * buttons, then lets the base handle the selection.
     */
    @Override
    protected void rowSelectionChanged() {
        Counter counter = (Counter) fetchEntityFromList();
        // Cleared and refilled rather than replaced, because bookingTable's binding holds this
        // list instance. With no selection the table simply ends up empty.
        bookingsummaryList.clear();
        if (counter != null) {
            bookingsummaryList.addAll(counter.getBookingsummaryList());
            // Sorts by Bookingsummary's natural ordering. Only the display copy is sorted; the
            // Counter's own list keeps its order.
            Collections.sort(bookingsummaryList);
        }
        updateButtonState();
        // Called last, so the base's handling of the selection runs after this form's button
        // changes.
        super.rowSelectionChanged();
    }

    /**
     * With a statement selected and no add or edit going on, Print, Edit and Delete follow the
     * user's rights.
     */
    private void updateButtonState() {
        // Each button is enabled or disabled by the right named in its call; the rule itself
        // belongs to enableByRights.
        enableByRights(printButton, "Print");
        enableByRights(editButton, "Edit");
        enableByRights(deleteButton, "Delete");
    }

    /**
     * Lists the statements of the chosen customer whose number or transmittal number contains the
     * search text, dated within From and To.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // Cleared first, so if building or running the query fails the table is left empty instead
        // of showing the old results.
        counterList.clear();
        HashMap<String, Object> param = new HashMap<String, Object>();
        // "1 = 1" lets every optional condition start with AND. With a customer and the text 0012,
        // the query becomes "... WHERE 1 = 1 AND c.customerCode = :customer AND (c.counterNo LIKE
        // :filter OR c.documentNo LIKE :filter) ORDER BY c.counterNo", with the filter set to
        // %0012%.
        StringBuilder query = new StringBuilder("SELECT c FROM Counter c WHERE 1 = 1 ");
        if (customerCodeFilter.getEntity() != null) {
            query.append("AND c.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }
        // Only a completely empty text skips the search; text of only spaces is still wrapped in %
        // and matched.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (c.counterNo LIKE :filter OR c.documentNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Each date bound includes its end (>= and <=), and either one may be left empty to leave
        // that side open.
        if (fromDateFilter.getDate() != null) {
            query.append("AND c.counterDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND c.counterDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        counterQuery = entityManager.createQuery(query.append("ORDER BY c.counterNo").toString());
        // Re-read from the database, so changes saved by other screens show.
        counterQuery.setHint("eclipselink.refresh", "true");
        // Parameters are named, so the HashMap's iteration order does not matter; each key matches
        // a :name added above.
        for (String key : param.keySet()) {
            counterQuery.setParameter(key, param.get(key));
        }
        // Added to the same list instance, so the bound table shows the results.
        counterList.addAll(counterQuery.getResultList());
        // After a reload the selection may have changed, so the buttons are updated again.
        updateButtonState();
    }

    /**
     * Applies the base's state change first, then the rights-based enabling, so for Print, Edit
     * and Delete the rights settings are applied last.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }
}
