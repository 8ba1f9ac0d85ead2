/*
 * Keeps the bookings of one site. performFilter loads the matching Bookingsummary headers into
 * bookingsummaryList; the header fields follow the selected header through bindings, and
 * rowSelectionChanged copies that header's lines into bookingList for the lower table, whose From
 * and To pickers edit the selected line. The line buttons change the header's own line list and
 * bookingList together, and updateButtonState opens the line columns by their header names
 * whenever the form leaves NORMAL. On Save, customSave numbers a new booking, copies the header's
 * truck, driver and date and each line's locations onto that line's trip, persists new trips and
 * recomputes the totals. All of it runs on one entity manager in COMMIT flush mode.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import converter.ContainerConverter;
import converter.DoubleConverter;
import converter.PickupDeliveryConverter;
import converter.TransactionStatusConverter;

import editor.DoubleEditor;
import editor.TimeEditorOld;

import entity.Booking;
import entity.Bookingsummary;
import entity.Customer;
import entity.Daily;
import entity.Site;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.BaseLookup.LookupType;
import lookup.ContainerDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.TimeRenderer;

/**
 * Booking entry of one site. The booking summaries (Bookingsummary) of the site are listed at the
 * top; the selected one's booking lines (Booking) are shown below it. Every line has its own trip
 * (Daily), which takes the truck, driver and date of the booking and the line's locations when
 * the booking is saved.
 */
public class BookingEntry extends BaseTransaction {

    /**
     * The site every booking of this form belongs to; null when the menu's site was not found.
     */
    private final Site site;
    /**
     * The day the typed times of the lines fall on, kept at the selected booking's date.
     */
    private final Calendar refDate = Calendar.getInstance();

    private JButton addButton;
    private JButton addLineButton;
    private BaseLookup billToField;
    private JDateChooser bookingDateField;
    /**
     * What the line table shows: a sorted copy of the selected header's lines, not the entity's
     * own list. Adding or deleting a line has to change both, since customSave walks the entity's
     * list.
     */
    private List<Booking> bookingList;
    private JTextField bookingNoField;
    private JTable bookingTable;
    private List<Bookingsummary> bookingsummaryList;
    /**
     * Replaced by a new query on every filter; the first one only yields the empty starting list.
     */
    private Query bookingsummaryQuery;
    private JButton cancelButton;
    private JButton containerButton;
    private JButton deleteButton;
    private JButton deleteLineButton;
    private JFormattedTextField demurrageField;
    private JTextField documentNoFilter;
    private BaseLookup driverField;
    private JButton editButton;
    /**
     * This form's entity manager. Headers, lines, trips and the form's site all have to belong to
     * it for contains, persist and remove to work on them.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private BaseLookup fromField;
    private JDateChooser fromDateFilter;
    private BaseLookup helperField;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JFormattedTextField rateField;
    private JTextField remarksField;
    private JButton saveButton;
    private BaseLookup siteField;
    private JTextField statusField;
    /**
     * Holds the converter's status names plus "All", which the constructor appends.
     */
    private JComboBox statusFilter;
    private JFormattedTextField strippingField;
    private JTable summaryTable;
    private JCheckBox tatField;
    private BaseLookup toField;
    private JDateChooser toDateFilter;
    private JFormattedTextField totalAmountField;
    private BaseLookup truckField;
    private JComboBox typeField;
    private JTextField waybillNoField;
    private BindingGroup bindingGroup;

    /**
     * Used when the menu's site is not in the database: the site is then picked on add.
     */
    public BookingEntry() {
        // With no site the filter lists bookings of every site, and siteField becomes editable on
        // add so a site can be picked.
        this(null);
    }

    /**
     * initComponents has to run first: it creates the entity manager used to look up the site, and
     * the components registered below. performFilter runs last because it needs the site and the
     * filter defaults.
     */
    public BookingEntry(Site site) {
        initComponents();
        // The site comes from another entity manager, so this form's own copy is used.
        this.site = site == null ? null : entityManager.find(Site.class, site.getSiteCode());

        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(bookingsummaryList);
        setBaseClass(Bookingsummary.class);
        // BaseTransaction switches the manager to COMMIT flush mode here, so lines and trips added
        // during an edit are not flushed by queries run before Save.
        setBaseEntityManager(entityManager);
        // enableColumn searches this group for bookingTable's binding; before this call it changes
        // nothing, so it has to precede the first updateButtonState.
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);

        // When the form has a site, performAdd sets it and the site field stays closed.
        if (this.site == null) {
            addBaseEditableOnAdd(siteField);
        }
        addBaseEditableAlways(waybillNoField);
        addBaseEditableAlways(bookingDateField);
        addBaseEditableAlways(truckField);
        addBaseEditableAlways(driverField);
        addBaseEditableAlways(helperField);
        addBaseEditableAlways(billToField);
        addBaseEditableAlways(typeField);
        addBaseEditableAlways(tatField);
        addBaseEditableAlways(rateField);
        addBaseEditableAlways(strippingField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(fromField);
        addBaseEditableAlways(toField);
        // The line buttons are registered like the fields, so they follow the same form-state
        // switching as the header fields.
        addBaseEditableAlways(addLineButton);
        addBaseEditableAlways(deleteLineButton);
        addBaseEditableAlways(containerButton);

        // Each chooser snaps picked dates to midnight and turns a two-digit year into 20xx, e.g.
        // year 24 becomes 2024, so bookingDate matches the date filters by whole day.
        setFieldProperties(bookingDateField);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        // The chooser follows the selected booking, so the reference day of the time editors
        // follows the chooser.
        bookingDateField.addPropertyChangeListener("date", new PropertyChangeListener() {
            // Also fires when the binding shows another header's date. A null date, from a cleared
            // chooser or no selection, leaves refDate on the last day it held.
            public void propertyChange(PropertyChangeEvent evt) {
                if (bookingDateField.getDate() != null) {
                    refDate.setTime(bookingDateField.getDate());
                }
            }
        });

        // "All" adds no status condition; "New" is shown first.
        statusFilter.addItem("All");
        // Selecting "New" only works if the converter's model offers an item equal to "New"; it
        // makes the first load show new bookings only.
        statusFilter.setSelectedItem("New");

        // The initial load; performFilter never reads its event argument, so null is accepted.
        performFilter(null);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time there is no database, so the manager and query stay null and the list is
        // empty; the lines depend on each other in this order.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Both lists start empty: performFilter fills the headers, rowSelectionChanged the lines.
        bookingsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bookingsummary b WHERE 0=1");
        bookingsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(bookingsummaryQuery.getResultList());
        // A plain observable list, filled by rowSelectionChanged and the line buttons, never by a
        // query.
        bookingList = ObservableCollections.observableList(new ArrayList<Booking>());

        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jScrollPane2 = new JScrollPane();
        bookingTable = new JTable();
        jLabel1 = new JLabel();
        siteField = new BaseLookup();
        jLabel2 = new JLabel();
        bookingNoField = new JTextField();
        jLabel3 = new JLabel();
        waybillNoField = new JTextField();
        jLabel4 = new JLabel();
        bookingDateField = new JDateChooser();
        jLabel5 = new JLabel();
        truckField = new BaseLookup();
        jLabel7 = new JLabel();
        driverField = new BaseLookup();
        jLabel8 = new JLabel();
        helperField = new BaseLookup();
        jLabel6 = new JLabel();
        billToField = new BaseLookup();
        jLabel9 = new JLabel();
        typeField = new JComboBox();
        jLabel10 = new JLabel();
        tatField = new JCheckBox();
        jLabel11 = new JLabel();
        rateField = new JFormattedTextField();
        jLabel12 = new JLabel();
        strippingField = new JFormattedTextField();
        jLabel13 = new JLabel();
        demurrageField = new JFormattedTextField();
        jLabel14 = new JLabel();
        totalAmountField = new JFormattedTextField();
        jLabel15 = new JLabel();
        remarksField = new JTextField();
        jLabel16 = new JLabel();
        statusField = new JTextField();
        jLabel17 = new JLabel();
        fromField = new BaseLookup();
        jLabel18 = new JLabel();
        toField = new BaseLookup();
        addLineButton = new JButton();
        deleteLineButton = new JButton();
        containerButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        deleteButton = new JButton();
        cancelButton = new JButton();
        jLabel19 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel20 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel21 = new JLabel();
        toDateFilter = new JDateChooser();
        jLabel22 = new JLabel();
        statusFilter = new JComboBox();
        filterButton = new JButton();

        setPreferredSize(new Dimension(1200, 700));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Sorting the header table changes view order only; performFilter's ORDER BY decides the
        // model order.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // The header columns are all read-only; the header is edited through the fields below,
        // which are bound to the selected element.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, bookingsummaryList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${bookingNo}"));
        columnBinding.setColumnName("Booking No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${waybillNo}"));
        columnBinding.setColumnName("Waybill No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${bookingDate}"));
        columnBinding.setColumnName("Booking Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${truck}"));
        columnBinding.setColumnName("Truck");
        columnBinding.setColumnClass(Object.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${billTo}"));
        columnBinding.setColumnName("Bill To");
        columnBinding.setColumnClass(Customer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${totalAmount}"));
        columnBinding.setColumnName("Total Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Columns exist only once the binding is bound, hence the count check. 2, 5 and 6 are
        // Booking Date, Total Amount and Status in the order added.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            summaryTable.getColumnModel().getColumn(6).setCellRenderer(statusRenderer);
        }

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        bookingTable.setName("bookingTable"); // NOI18N
        bookingTable.setRowHeight(20);

        // Column order here fixes the indexes of the editors and renderers set below, and the
        // header names are what updateButtonState passes to enableColumn; renaming or reordering a
        // column means changing both.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, bookingList, bookingTable, "bookingTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seq}"));
        columnBinding.setColumnName("#");
        columnBinding.setColumnClass(Integer.class);
        // The sequence is set by the Add Line button and never typed.
        columnBinding.setEditable(false);
        // No editable flag is set here; updateButtonState turns this column and the other
        // unflagged ones on and off with the form state.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${container}"));
        columnBinding.setColumnName("Container");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${type}"));
        columnBinding.setColumnName("Type");
        columnBinding.setColumnClass(String.class);
        // The stored type is converted for display and back on edit; the Type combo editor below
        // draws its items from the same converter's model, so a picked item converts back.
        columnBinding.setConverter(new PickupDeliveryConverter());
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${locationFrom}"));
        columnBinding.setColumnName("From");
        columnBinding.setColumnClass(Customer.class);
        // From and To are read-only in the table; they are set through fromField and toField,
        // which are bound to the selected line.
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${locationTo}"));
        columnBinding.setColumnName("To");
        columnBinding.setColumnClass(Customer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${appointment1}"));
        columnBinding.setColumnName("Appointment");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${arrival1}"));
        columnBinding.setColumnName("Arrival 1");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${departure1}"));
        columnBinding.setColumnName("Departure 1");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${demurrage1}"));
        columnBinding.setColumnName("Demurrage 1");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${arrival2}"));
        columnBinding.setColumnName("Arrival 2");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${departure2}"));
        columnBinding.setColumnName("Departure 2");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${demurrage2}"));
        columnBinding.setColumnName("Demurrage 2");
        columnBinding.setColumnClass(Double.class);
        // The trip's own times; its other values are taken from the booking on save.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${trip.travelStart}"));
        columnBinding.setColumnName("Travel Start");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${trip.travelFinish}"));
        columnBinding.setColumnName("Travel Finish");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(bookingTable);
        // Times are typed as HHmm, with one "+" per day after the booking date.
        if (bookingTable.getColumnModel().getColumnCount() > 0) {
            // Index 0 is "#"; 2 is Type; 5 to 7 are Appointment, Arrival 1 and Departure 1; 8 is
            // Demurrage 1; 9 and 10 are Arrival 2 and Departure 2; 11 is Demurrage 2; 12 and 13
            // are the trip's Travel Start and Travel Finish. Remarks, at 14, keeps the default
            // editor.
            bookingTable.getColumnModel().getColumn(0).setMaxWidth(40);
            bookingTable.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox(new PickupDeliveryConverter().getModel())));
            // Every time editor holds the one refDate Calendar, so the listener on the booking
            // date moves the reference day of all of them without new editors.
            bookingTable.getColumnModel().getColumn(5).setCellEditor(new TimeEditorOld(refDate));
            bookingTable.getColumnModel().getColumn(5).setCellRenderer(new TimeRenderer());
            bookingTable.getColumnModel().getColumn(6).setCellEditor(new TimeEditorOld(refDate));
            bookingTable.getColumnModel().getColumn(6).setCellRenderer(new TimeRenderer());
            bookingTable.getColumnModel().getColumn(7).setCellEditor(new TimeEditorOld(refDate));
            bookingTable.getColumnModel().getColumn(7).setCellRenderer(new TimeRenderer());
            // Demurrage is typed as a decimal with the pattern "#,##0.00" and shown with the
            // amount renderer.
            bookingTable.getColumnModel().getColumn(8).setCellEditor(new DoubleEditor("#,##0.00"));
            bookingTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
            bookingTable.getColumnModel().getColumn(9).setCellEditor(new TimeEditorOld(refDate));
            bookingTable.getColumnModel().getColumn(9).setCellRenderer(new TimeRenderer());
            bookingTable.getColumnModel().getColumn(10).setCellEditor(new TimeEditorOld(refDate));
            bookingTable.getColumnModel().getColumn(10).setCellRenderer(new TimeRenderer());
            bookingTable.getColumnModel().getColumn(11).setCellEditor(new DoubleEditor("#,##0.00"));
            bookingTable.getColumnModel().getColumn(11).setCellRenderer(amountRenderer);
            bookingTable.getColumnModel().getColumn(12).setCellEditor(new TimeEditorOld(refDate));
            bookingTable.getColumnModel().getColumn(12).setCellRenderer(new TimeRenderer());
            bookingTable.getColumnModel().getColumn(13).setCellEditor(new TimeEditorOld(refDate));
            bookingTable.getColumnModel().getColumn(13).setCellRenderer(new TimeRenderer());
        }

        jLabel1.setText("Site:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Starts disabled; the constructor registers it as editable on add only, and only when the
        // form has no site.
        siteField.setEnabled(false);
        siteField.setLookupType(LookupType.Site);
        siteField.setName("siteField"); // NOI18N

        // While no header is selected the path is unreadable, and the field shows null instead of
        // keeping the previous booking's site. The other header bindings with an unreadable value
        // behave the same way.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.site}"), siteField, BeanProperty.create("entity"), "siteFieldEntity");
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Booking No:");
        jLabel2.setName("jLabel2"); // NOI18N

        // The number is assigned on save.
        bookingNoField.setEnabled(false);
        bookingNoField.setName("bookingNoField"); // NOI18N

        // READ only: the number is shown but never written from the field; a new booking has none
        // until Save, and null shows as an empty field.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.bookingNo}"), bookingNoField, BeanProperty.create("text"), "bookingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Waybill No:");
        jLabel3.setName("jLabel3"); // NOI18N

        waybillNoField.setEnabled(false);
        waybillNoField.setName("waybillNoField"); // NOI18N

        // Typed waybill numbers go straight into the selected header; null shows as empty text.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.waybillNo}"), waybillNoField, BeanProperty.create("text"), "waybillNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Booking Date:");
        jLabel4.setName("jLabel4"); // NOI18N

        bookingDateField.setDateFormatString(dateFormat);
        bookingDateField.setEnabled(false);
        bookingDateField.setName("bookingDateField"); // NOI18N

        // Setting the date from the header also fires the chooser's date listeners, which snap it
        // to midnight and move refDate.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.bookingDate}"), bookingDateField, BeanProperty.create("date"), "bookingDateFieldDate");
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Truck:");
        jLabel5.setName("jLabel5"); // NOI18N

        truckField.setEnabled(false);
        truckField.setLookupType(LookupType.Vehicle);
        truckField.setName("truckField"); // NOI18N

        // Truck and driver are copied onto every line's trip in customSave, so a change here
        // reaches the trips only on Save.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.truck}"), truckField, BeanProperty.create("entity"), "truckFieldEntity");
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setText("Driver:");
        jLabel7.setName("jLabel7"); // NOI18N

        driverField.setEnabled(false);
        driverField.setLookupType(LookupType.Driver);
        driverField.setName("driverField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.driver}"), driverField, BeanProperty.create("entity"), "driverFieldEntity");
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setText("Helper:");
        jLabel8.setName("jLabel8"); // NOI18N

        helperField.setEnabled(false);
        helperField.setLookupType(LookupType.Helper);
        helperField.setName("helperField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.helper}"), helperField, BeanProperty.create("entity"), "helperFieldEntity");
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Bill To:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The bill-to is a customer of type 'C', as on the booking adjustment panel.
        billToField.setEnabled(false);
        billToField.setFilter("AND customer.Type = 'C' ");
        billToField.setLookupType(LookupType.Customer);
        billToField.setName("billToField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.billTo}"), billToField, BeanProperty.create("entity"), "billToFieldEntity");
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setText("Type:");
        jLabel9.setName("jLabel9"); // NOI18N

        // The booking type is the container size: 20 footer, 40 footer or tandem.
        typeField.setModel(new ContainerConverter().getModel());
        typeField.setEnabled(false);
        typeField.setName("typeField"); // NOI18N

        // The converter maps the stored type to an item of the combo's model and the picked item
        // back.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.type}"), typeField, BeanProperty.create("selectedItem"), "typeFieldSelectedItem");
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new ContainerConverter());
        bindingGroup.addBinding(binding);

        jLabel10.setText("TAT:");
        jLabel10.setName("jLabel10"); // NOI18N

        tatField.setEnabled(false);
        tatField.setName("tatField"); // NOI18N

        // With no header selected the box shows unchecked.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.tat}"), tatField, BeanProperty.create("selected"), "tatFieldSelected");
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        jLabel11.setText("Rate:");
        jLabel11.setName("jLabel11"); // NOI18N

        // Rate and stripping are typed; the total follows them and the lines' demurrages.
        rateField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        rateField.setEnabled(false);
        rateField.setName("rateField"); // NOI18N

        // DoubleConverter sits between the formatted field's value and the header's rate;
        // stripping below uses the same pairing.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.rate}"), rateField, BeanProperty.create("value"), "rateFieldValue");
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel12.setText("Stripping:");
        jLabel12.setName("jLabel12"); // NOI18N

        strippingField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        strippingField.setEnabled(false);
        strippingField.setName("strippingField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.stripping}"), strippingField, BeanProperty.create("value"), "strippingFieldValue");
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel13.setText("Demurrage:");
        jLabel13.setName("jLabel13"); // NOI18N

        demurrageField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        demurrageField.setEnabled(false);
        demurrageField.setName("demurrageField"); // NOI18N

        // The demurrage is the sum of the lines' demurrages, computed on save.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.demurrage}"), demurrageField, BeanProperty.create("value"), "demurrageFieldValue");
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel14.setText("Total Amount:");
        jLabel14.setName("jLabel14"); // NOI18N

        totalAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField"); // NOI18N

        // READ only: the total is shown and never typed.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.totalAmount}"), totalAmountField, BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel15.setText("Remarks:");
        jLabel15.setName("jLabel15"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel16.setText("Status:");
        jLabel16.setName("jLabel16"); // NOI18N

        // New, Approved or Cancelled; Delete sets Cancelled.
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // The converter shows the stored status character as its name; the field is never written
        // back.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.status}"), statusField, BeanProperty.create("text"), "statusFieldText");
        binding.setSourceUnreadableValue("");
        binding.setConverter(new TransactionStatusConverter());
        bindingGroup.addBinding(binding);

        jLabel17.setText("From:");
        jLabel17.setName("jLabel17"); // NOI18N

        // The locations of the selected line are picked here, from the customers of type 'L'.
        fromField.setEnabled(false);
        fromField.setLookupType(LookupType.Location);
        fromField.setName("fromField"); // NOI18N

        // Picking a location writes straight onto the selected line; customSave later copies it
        // onto that line's trip. toField works the same way for the destination.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, bookingTable, ELProperty.create("${selectedElement.locationFrom}"), fromField, BeanProperty.create("entity"), "fromFieldEntity");
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel18.setText("To:");
        jLabel18.setName("jLabel18"); // NOI18N

        toField.setEnabled(false);
        toField.setLookupType(LookupType.Location);
        toField.setName("toField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, bookingTable, ELProperty.create("${selectedElement.locationTo}"), toField, BeanProperty.create("entity"), "toFieldEntity");
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        addLineButton.setText("Add Line");
        addLineButton.setName("addLineButton"); // NOI18N
        addLineButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addLineButtonActionPerformed(evt);
            }
        });

        deleteLineButton.setText("Delete Line");
        deleteLineButton.setName("deleteLineButton"); // NOI18N
        deleteLineButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteLineButtonActionPerformed(evt);
            }
        });

        containerButton.setText("Set Container");
        containerButton.setName("containerButton"); // NOI18N
        containerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                containerButtonActionPerformed(evt);
            }
        });

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        jLabel19.setText("Booking / Waybill No:");
        jLabel19.setName("jLabel19"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel20.setText("From:");
        jLabel20.setName("jLabel20"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel21.setText("To:");
        jLabel21.setName("jLabel21"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        jLabel22.setText("Status:");
        jLabel22.setName("jLabel22"); // NOI18N

        // The converter's status names; "All" is appended in the constructor.
        statusFilter.setModel(new TransactionStatusConverter().getModel());
        statusFilter.setName("statusFilter"); // NOI18N

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Filter row, header list, the header fields in two label and field columns, the lines
        // with their location pickers and buttons, then the form buttons.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel19)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jLabel20)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jLabel21)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jLabel22)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1176, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel3)
                            .addComponent(jLabel5)
                            .addComponent(jLabel7)
                            .addComponent(jLabel9)
                            .addComponent(jLabel11)
                            .addComponent(jLabel13)
                            .addComponent(jLabel15))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(siteField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(waybillNoField)
                            .addComponent(truckField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(driverField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(typeField, 0, 300, Short.MAX_VALUE)
                            .addComponent(rateField)
                            .addComponent(demurrageField)
                            .addComponent(remarksField))
                        .addGap(24, 24, 24)
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel4)
                            .addComponent(jLabel6)
                            .addComponent(jLabel8)
                            .addComponent(jLabel10)
                            .addComponent(jLabel12)
                            .addComponent(jLabel14)
                            .addComponent(jLabel16))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(bookingNoField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(bookingDateField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(billToField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(helperField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(tatField)
                            .addComponent(strippingField)
                            .addComponent(totalAmountField)
                            .addComponent(statusField)))
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 1176, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel17)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(fromField, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jLabel18)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(toField, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(containerButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(addLineButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteLineButton))
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel19)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel20)
                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21)
                    .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel22)
                    .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(siteField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(bookingNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(waybillNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(bookingDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(truckField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(billToField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel7)
                    .addComponent(driverField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8)
                    .addComponent(helperField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel9)
                    .addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10)
                    .addComponent(tatField))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel11)
                    .addComponent(rateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12)
                    .addComponent(strippingField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel13)
                    .addComponent(demurrageField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14)
                    .addComponent(totalAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel15)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel17)
                    .addComponent(fromField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel18)
                    .addComponent(toField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(containerButton)
                    .addComponent(addLineButton)
                    .addComponent(deleteLineButton))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(deleteButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // Binds every auto binding of the group, so the header fields start following the header
        // table's selection from here on.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Appends a line with a trip of its own. Both are stored with the booking on Save.
     */
    private void addLineButtonActionPerformed(ActionEvent evt) {
        // Works on the selected header. The sequence is the current line count plus one: with
        // three lines the new one gets 4.
        Bookingsummary bookingsummary = (Bookingsummary) fetchEntityFromList();
        Booking booking = new Booking();
        // Links the line back to its header.
        booking.setBookingNo(bookingsummary);
        booking.setSeq(bookingsummary.getBookingList().size() + 1);
        // A blank type is the one the line's save check reports as missing.
        booking.setType(' ');
        // The trip is new and unmanaged; customSave fills it from the header and persists it.
        booking.setTrip(new Daily());
        // Added to the entity's list, which customSave walks, and to bookingList, which the table
        // shows; leaving out either puts them out of step.
        bookingsummary.getBookingList().add(booking);
        bookingList.add(booking);
        // Selecting the new row binds the From and To pickers to it.
        selectRow(bookingTable, bookingList.size() - 1);
    }

    /**
     * Takes the selected line and its trip out of the booking; stored ones are removed on Save.
     */
    private void deleteLineButtonActionPerformed(ActionEvent evt) {
        if (bookingTable.getSelectedRow() == -1) {
            return;
        }
        // The selected row is a view index, converted so the right line is taken even if the table
        // is sorted.
        Booking booking = bookingList.get(bookingTable.convertRowIndexToModel(bookingTable.getSelectedRow()));
        ((Bookingsummary) fetchEntityFromList()).getBookingList().remove(booking);
        bookingList.remove(booking);
        // A line added since the last save is not managed and only has to leave the lists; a
        // stored one and its trip are removed from the manager and deleted on commit.
        if (entityManager.contains(booking)) {
            entityManager.remove(booking);
            entityManager.remove(booking.getTrip());
        }
        // Moves the selection to the last remaining line, so the pickers no longer point at the
        // removed line.
        selectRow(bookingTable, bookingList.size() - 1);
    }

    /**
     * The container code picked from the container list goes on every selected line.
     */
    private void containerButtonActionPerformed(ActionEvent evt) {
        // The dialog lists the containers through this form's entity manager.
        ContainerDialog containerDialog = new ContainerDialog(null, null, entityManager);
        containerDialog.setLocationRelativeTo(this);
        containerDialog.loadData();
        containerDialog.setVisible(true);
        // Read after setVisible returns; with a null key no line changes.
        if (containerDialog.getPrimaryKey() != null) {
            // Each selected view row is converted to its model index, and the key's string form
            // becomes that line's container.
            for (int row : bookingTable.getSelectedRows()) {
                bookingList.get(bookingTable.convertRowIndexToModel(row)).setContainer(containerDialog.getPrimaryKey().toString());
            }
        }
    }

    @Override
    protected boolean canDelete() {
        // Deleting is allowed here; updateButtonState decides whether the Delete button is on for
        // the selected booking.
        return true;
    }

    @Override
    protected boolean canSave() {
        // No extra condition blocks Save.
        return true;
    }

    /**
     * A new booking belongs to the form's site and starts with no lines.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        // The base form creates the header; the site comes from the form, or stays null for the
        // site field to fill. The empty line list lets Add Line append and rowSelectionChanged
        // show no lines instead of skipping the header.
        Bookingsummary bookingsummary = (Bookingsummary) super.performAdd(evt);
        bookingsummary.setSite(site);
        bookingsummary.setBookingList(new ArrayList<Booking>());
        return bookingsummary;
    }

    /**
     * A new booking is numbered from the "BK" series of its site, e.g. "BKBM000001". Every trip
     * takes the booking's truck, driver and date and its line's locations; new trips are stored
     * here, since the lines do not carry their trips over. The demurrage and kilometer totals are
     * computed last.
     */
    @Override
    protected void customSave() {
        Bookingsummary bookingsummary = (Bookingsummary) fetchEntityFromList();
        // Only a new booking is numbered; an edited one keeps its number.
        if (formState == FormState.ADD) {
            // The site is read from the header, not the form field, so a site picked on add also
            // works.
            bookingsummary.setBookingNo(generateTransactionSeries("BK", bookingsummary.getSite().getSiteCode(), null));
        }
        // Runs on every save, so a change of truck, driver, date or location after the first save
        // reaches every trip.
        for (Booking booking : bookingsummary.getBookingList()) {
            Daily trip = booking.getTrip();
            trip.setVehicleNo(bookingsummary.getTruck());
            trip.setEmployeeCode(bookingsummary.getDriver());
            trip.setDate(bookingsummary.getBookingDate());
            trip.setLocationFrom(booking.getLocationFrom());
            trip.setLocationTo(booking.getLocationTo());
            // Stored trips are managed and updated at commit; only new ones need persist.
            if (!entityManager.contains(trip)) {
                entityManager.persist(trip);
            }
        }
        // Recomputed after the loop, so the lines' edited demurrages and trips are counted.
        bookingsummary.recomputeTotalDemurrage();
        bookingsummary.recomputeTotalKilometers();
    }

    /**
     * Deleting keeps the booking, its lines and trips, and marks it 'C'.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
        } else if (performEdit(entityManager, summaryTable, bookingsummaryList)) {
            Bookingsummary bookingsummary = (Bookingsummary) fetchEntityFromList();
            // A booking with a statement counter number is left as it is.
            if (bookingsummary.getCounterNo() != null) {
                // As on an issuance, a booking billed on a statement stays until the statement frees it.
                JOptionPane.showMessageDialog(this, "Cannot delete the booking due to dependency of statement #: " + bookingsummary.getCounterNo().getCounterNo());
                entityManager.getTransaction().rollback();
            } else if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                bookingsummary.update();
                bookingsummary.setStatus('C');
                // The commit writes the 'C' status; the booking stays in the list and shows the
                // new status.
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        }
        // Runs in every case, so a booking just cancelled loses its Edit and Delete buttons.
        updateButtonState();
    }

    @Override
    protected void rowSelectionChanged() {
        // Cleared first, so with no header selected, or one without a line list, the line table is
        // empty.
        bookingList.clear();
        Bookingsummary bookingsummary = (Bookingsummary) fetchEntityFromList();
        // A booking just added gets its list only after it is selected.
        if (bookingsummary != null && bookingsummary.getBookingList() != null) {
            bookingList.addAll(bookingsummary.getBookingList());
            // Sorted in Booking's natural order.
            Collections.sort(bookingList);
            // Selecting the first line binds the From and To pickers to it.
            selectRow(bookingTable, 0);
        }
        updateButtonState();
        // Called after the lines are loaded, so the base form's handling sees the new line list.
        super.rowSelectionChanged();
    }

    /**
     * The lines are editable only in ADD and EDIT. Edit needs a new booking and the Edit right,
     * Delete a booking not yet cancelled and the Delete right.
     */
    private void updateButtonState() {
        // Columns are found by header text; a name that differs from the one set in initComponents
        // is silently ignored. "#", From and To are never opened here.
        enableColumn(bookingTable, "Container", formState != FormState.NORMAL);
        enableColumn(bookingTable, "Type", formState != FormState.NORMAL);
        enableColumn(bookingTable, "Appointment", formState != FormState.NORMAL);
        enableColumn(bookingTable, "Arrival 1", formState != FormState.NORMAL);
        enableColumn(bookingTable, "Departure 1", formState != FormState.NORMAL);
        enableColumn(bookingTable, "Demurrage 1", formState != FormState.NORMAL);
        enableColumn(bookingTable, "Arrival 2", formState != FormState.NORMAL);
        enableColumn(bookingTable, "Departure 2", formState != FormState.NORMAL);
        enableColumn(bookingTable, "Demurrage 2", formState != FormState.NORMAL);
        enableColumn(bookingTable, "Travel Start", formState != FormState.NORMAL);
        enableColumn(bookingTable, "Travel Finish", formState != FormState.NORMAL);
        enableColumn(bookingTable, "Remarks", formState != FormState.NORMAL);
        // Only in NORMAL; in ADD and EDIT the buttons are left as the base form set them. Edit
        // needs status 'N', while Delete takes any status but 'C', so a booking with another
        // status can be deleted but not edited.
        if (formState == FormState.NORMAL) {
            Bookingsummary bookingsummary = (Bookingsummary) fetchEntityFromList();
            editButton.setEnabled(bookingsummary != null && bookingsummary.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit"));
            deleteButton.setEnabled(bookingsummary != null && bookingsummary.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete"));
        }
    }

    /**
     * Lists the bookings of the form's site, by booking or waybill number, booking date and
     * status.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // Cleared first, so a failing query leaves an empty list rather than the old results.
        bookingsummaryList.clear();
        Map<String, Object> param = new HashMap<String, Object>();
        StringBuilder query = new StringBuilder();

        query.append(" SELECT bookingsummary ");
        query.append("   FROM Bookingsummary bookingsummary ");
        query.append("  WHERE 1 = 1 ");
        // With no site, bookings of every site are listed.
        if (site != null) {
            query.append("AND bookingsummary.site = :site ");
            param.put("site", site);
        }
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (bookingsummary.bookingNo LIKE :filter OR bookingsummary.waybillNo LIKE :filter) ");
            // Both LIKE tests share one parameter; typing "0012" matches "BKBM000012" and any
            // waybill number containing "0012".
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both dates are snapped to midnight, so the range keeps every booking whose date is from
        // the first day through the last.
        if (fromDateFilter.getDate() != null) {
            query.append("AND bookingsummary.bookingDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND bookingsummary.bookingDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        if (!statusFilter.getSelectedItem().equals("All")) {
            query.append("AND bookingsummary.status = :status ");
            // convertReverse turns the shown status name back into the stored value.
            param.put("status", new TransactionStatusConverter().convertReverse(statusFilter.getSelectedItem()));
        }
        query.append("  ORDER BY bookingsummary.bookingNo ");

        bookingsummaryQuery = entityManager.createQuery(query.toString());
        // Re-read from the database, so changes saved by other screens show.
        bookingsummaryQuery.setHint("eclipselink.refresh", "true");
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            bookingsummaryQuery.setParameter(entry.getKey(), entry.getValue());
        }
        // Adding to the observable list refreshes the table; updateButtonState then sets Edit and
        // Delete for the new selection.
        bookingsummaryList.addAll(bookingsummaryQuery.getResultList());
        updateButtonState();
    }

    @Override
    protected void setFormState(FormState formState) {
        // The base form switches state first, so updateButtonState reads the new state when it
        // opens or closes the line columns.
        super.setFormState(formState);
        updateButtonState();
    }
}
