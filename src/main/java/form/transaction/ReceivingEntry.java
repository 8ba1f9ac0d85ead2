/*
 * Provides a Swing master-detail form for receiving records: the left pane filters and lists
 * Receivingsummary headers, and the right pane shows the selected header's fields and its
 * Receiving detail lines. Header fields are bound READ_WRITE to the summary table's selected
 * element. The detail table is bound to receivingList, which rowSelectionChanged rebuilds from the
 * selected header each time the selection moves. The detail handlers change the header's own list,
 * the displayed receivingList and, for lines tied to a purchase order, that order's list, so all
 * three agree until the transaction ends. Every query, lookup, lock and commit goes through one
 * entity manager created per form, and the FormFunction given to the constructor fixes the
 * transaction type code, the supplier lookup filter and the hidden columns.
 */
package form.transaction;

import common.LoginInfo;
import common.ReportLoader;

import control.ExcelAdapter;

import editor.DoubleEditor;

import entity.Employee;
import entity.Item;
import entity.Purchasing;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Transactiontype;
import entity.Vehicle;

import form.BaseForm;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.persistence.LockModeType;
import javax.persistence.Query;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import lookup.BaseLookup;
import lookup.EmployeeDialog;
import lookup.ItemDialog;
import lookup.PurchasingDialog;
import lookup.VehicleDialog;

import org.jdesktop.observablecollections.ObservableCollections;

/**
 * Extends BaseTransaction and hands it the summary table, summary list, entity manager, binding
 * group and the add, edit, save, delete, cancel and filter buttons. It overrides the base hooks
 * for loading, adding, editing, deleting, saving, selection changes and form-state changes. The
 * handlers read the selected header through fetchEntityFromList and cast the result to
 * Receivingsummary, so they work on whichever summary row is selected.
 */
public class ReceivingEntry extends BaseTransaction {

    /**
     * Chosen once at construction. Receiving and Voucher give the supplier lookup the S-% filter,
     * while PettyCash gives it E-%. performAdd and performFilter map Receiving to type code RR,
     * PettyCash to PC and Voucher to Voucher. Only PettyCash hides the print button and several
     * detail columns, and only Receiving opens the truck report after a truck is set.
     */
    public static enum FormFunction {

        Receiving, PettyCash, Voucher
    };
    /**
     * Written only in the constructor and read by performFilter, performAdd and the truck handler,
     * so a form keeps one function for its whole life.
     */
    private FormFunction formFunction;
    private javax.swing.JButton addButton;
    private javax.swing.JButton addItemButton;
    private javax.swing.JButton addPOButton;
    private javax.swing.JButton approveButton;
    /**
     * Disabled and not in the editable list; it changes only through the approve handler and
     * through performEdit on an approved header, and the binding then shows the new approver.
     */
    private lookup.BaseLookup approvedByField;
    private javax.swing.JButton cancelButton;
    private javax.swing.JTextField checkNoField;
    private javax.swing.JButton copyButton;
    private javax.swing.JTextField cvNoField;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;
    private com.toedter.calendar.JDateChooser deliveryDateField;
    private com.toedter.calendar.JDateChooser documentDateField;
    private javax.swing.JTextField documentNoFilter;
    private javax.swing.JButton editButton;
    /**
     * Created in initComponents from a new factory for the PU persistence unit, so each form has
     * its own persistence context; it is null only at design time. The same instance goes to the
     * base class, the lookup dialogs and the report loader, and every find, merge, remove, query
     * and commit in this class uses it.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private lookup.BaseLookup itemFilter;
    private javax.swing.JLabel itemPurchasingLabel;
    private javax.swing.JLabel itemPurchasingLabel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSplitPane jSplitPane1;
    /**
     * Disabled lookup bound to the header's preparedBy; nothing in this class writes it, so it
     * only shows the value the header already holds.
     */
    private lookup.BaseLookup preparedByField;
    private javax.swing.JButton printButton;
    private lookup.BaseLookup purchasingFilter;
    private javax.swing.JTextField receiptNoField;
    private com.toedter.calendar.JDateChooser receivedDateField;
    /**
     * Observable list shown in the detail table. It holds the selected header's lines minus any
     * with a memo number, so it can be shorter than the header's own list; handlers that add or
     * remove lines update both lists themselves rather than relying on a reload.
     */
    private java.util.List<entity.Receiving> receivingList;
    private javax.swing.JTextField receivingNoField;
    /**
     * Used only to seed receivingList: WHERE 0 = 1 matches no row, so the list starts empty but is
     * already observable when the table binding is made.
     */
    private javax.persistence.Query receivingQuery;
    private javax.swing.JTable receivingTable;
    /**
     * Rows of the summary table and the base list registered in the constructor; performFilter
     * clears and refills it in place, so the binding keeps pointing at the same list object.
     */
    private java.util.List<entity.Receivingsummary> receivingsummaryList;
    /**
     * Starts as a query that matches nothing; performFilter replaces it with a freshly built query
     * on each load.
     */
    private javax.persistence.Query receivingsummaryQuery;
    private javax.swing.JTextField remarksField;
    private javax.swing.JButton saveButton;
    private javax.swing.JButton setEmployeeButton;
    private javax.swing.JButton setVehicleButton;
    /**
     * Bound to the header's siteCode. The add-PO handler refuses to run without it, and customSave
     * reads its code when numbering a new record.
     */
    private lookup.BaseLookup siteCodeField;
    private javax.swing.JTable summaryTable;
    /**
     * Lookup for the header's supplier. The constructor narrows it with a filter pattern chosen by
     * the form's function, and in Petty Cash its label reads Employee.
     */
    private lookup.BaseLookup supplierCodeField;
    private lookup.BaseLookup supplierCodeFilter;
    private com.toedter.calendar.JDateChooser toDateFilter;
    /**
     * Shows the header's originalAmount and is never made editable here, so it only displays the
     * total.
     */
    private javax.swing.JFormattedTextField totalAmountField;
    /**
     * Holds the header-field bindings and both table bindings; it is bound once at the end of
     * initComponents and handed to the base class by the constructor.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

    /**
     * Creates new form {@link ReceivingEntry}
     * @param formFunction The function of this form.
     */
    public ReceivingEntry(final FormFunction formFunction) {
        this.formFunction = formFunction;
        // initComponents creates every component and the entity manager, so it has to run before
        // the setBase calls below, which would otherwise pass null references to the base class.
        initComponents();

        // Hands the summary side of the form to the base class; the overridden hooks further down
        // supply this form's part of its load, add, edit, save and delete actions.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseDeleteButton(deleteButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        // Each component listed here starts disabled in initComponents and is given to the base
        // class through addBaseEditableAlways; updateButtonState never touches these, only the
        // approve, print, edit and copy buttons.
        addBaseEditableAlways(supplierCodeField);
        addBaseEditableAlways(receiptNoField);
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(deliveryDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(checkNoField);
        addBaseEditableAlways(cvNoField);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(setVehicleButton);
        addBaseEditableAlways(setEmployeeButton);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(addPOButton);

        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        new ExcelAdapter(receivingTable);

        // Petty Cash reuses the supplier lookup for employees: the lookup filter changes, the
        // label reads Employee and printing is hidden. The summary table also loses view column 2,
        // which is Plate No in the binding order RR No, Reference, Plate No, Supplier, Received
        // Date, Status.
        if (formFunction == FormFunction.PettyCash) {
            supplierCodeField.setFilter("E-%");
            jLabel2.setText("Employee");
            printButton.setVisible(false);
            // removeColumn drops only the view column; the binding still reads truck for every
            // row, and the model indices used by the renderer setup stay as they were.
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(2));
            // Each removal shifts the later view columns left, so every index here counts from the
            // columns left by the calls before it. The table starts with 15 columns. Three
            // removals at 3 drop Size, Brand and Part Number. Four at 6 then drop Previous Mileage,
            // Current Mileage, KM/L and Price/L. The last, at 7, drops Employee. That leaves Item
            // Group, Description, Specs, Quantity, Price, Amount and Truck. Any change to the
            // column bindings in initComponents changes which columns these calls hide.
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(3));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(3));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(3));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(6));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(6));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(6));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(6));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(7));
        } else {
            // Receiving and Voucher forms both get the S-% supplier filter and keep every column
            // visible.
            supplierCodeField.setFilter("S-%");
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Beans.isDesignTime is true inside a GUI builder, where no database is reachable, so the
        // entity manager, queries and lists become null or an empty list there and real objects at
        // run time.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        // ObservableCollections wraps the result so the table binding hears each add and remove;
        // the clear, addAll and remove calls elsewhere in this class rely on that to refresh the
        // tables.
        receivingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        receivingQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : ObservableCollections.observableList(receivingQuery.getResultList());
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel3 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        documentNoFilter = new javax.swing.JTextField();
        itemPurchasingLabel = new javax.swing.JLabel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        supplierCodeFilter = new lookup.BaseLookup();
        jLabel16 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        purchasingFilter = new lookup.BaseLookup();
        filterButton = new javax.swing.JButton();
        jLabel19 = new javax.swing.JLabel();
        itemFilter = new lookup.BaseLookup();
        itemPurchasingLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        saveButton = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        preparedByField = new lookup.BaseLookup();
        addItemButton = new javax.swing.JButton();
        receivingNoField = new javax.swing.JTextField();
        documentDateField = new com.toedter.calendar.JDateChooser();
        deliveryDateField = new com.toedter.calendar.JDateChooser();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        receivingTable = new javax.swing.JTable();
        deleteDetailButton = new javax.swing.JButton();
        approveButton = new javax.swing.JButton();
        approvedByField = new lookup.BaseLookup();
        jLabel11 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        supplierCodeField = new lookup.BaseLookup();
        jLabel12 = new javax.swing.JLabel();
        printButton = new javax.swing.JButton();
        receivedDateField = new com.toedter.calendar.JDateChooser();
        jLabel13 = new javax.swing.JLabel();
        receiptNoField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        totalAmountField = new javax.swing.JFormattedTextField();
        jLabel7 = new javax.swing.JLabel();
        deleteButton = new javax.swing.JButton();
        setVehicleButton = new javax.swing.JButton();
        copyButton = new javax.swing.JButton();
        remarksField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        siteCodeField = new lookup.BaseLookup();
        jLabel4 = new javax.swing.JLabel();
        addPOButton = new javax.swing.JButton();
        setEmployeeButton = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        cvNoField = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        checkNoField = new javax.swing.JTextField();

        setPreferredSize(new java.awt.Dimension(1200, 600));

        // The summary pane starts 500 pixels wide within the 1200-pixel preferred window; the rest
        // goes to the header fields and detail table.
        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        itemPurchasingLabel.setText("PO#:");
        itemPurchasingLabel.setName("itemPurchasingLabel"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        supplierCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeFilter.setName("supplierCodeFilter"); // NOI18N

        jLabel16.setText("Supplier:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        purchasingFilter.setFilter(null);
        purchasingFilter.setLookupType(BaseLookup.LookupType.Purchasing);
        purchasingFilter.setName("purchasingFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("To:");
        jLabel19.setName("jLabel19"); // NOI18N

        itemFilter.setFilter(null);
        itemFilter.setLookupType(BaseLookup.LookupType.Item);
        itemFilter.setName("itemFilter"); // NOI18N

        itemPurchasingLabel1.setText("Item:");
        itemPurchasingLabel1.setName("itemPurchasingLabel1"); // NOI18N

        // Filter panel grid: the supplier lookup fills the first row, then PO with the from date,
        // item with the to date, and search text with the Load button; the GroupLayout groups
        // below encode that arrangement.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(itemPurchasingLabel)
                    .addComponent(jLabel17)
                    .addComponent(itemPurchasingLabel1)
                    .addComponent(jLabel16))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(itemFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)
                            .addComponent(documentNoFilter)
                            .addComponent(purchasingFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel18, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel19, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(toDateFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                            .addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(supplierCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(supplierCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel16)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(purchasingFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemPurchasingLabel)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jLabel18, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(itemFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(itemPurchasingLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(filterButton)
                    .addComponent(documentNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17)))
        );

        // linkSize gives each label the height of its lookup so the pair lines up on one row.
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel16, supplierCodeFilter});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {itemPurchasingLabel, purchasingFilter});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {itemFilter, itemPurchasingLabel1});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // With a sorter the view order can differ from the list order, so code that maps a
        // selected detail row to a list entry converts it with convertRowIndexToModel first.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Summary columns by index: 0 RR No, 1 Reference, 2 Plate No, 3 Supplier, 4 Received Date,
        // 5 Status. All are read-only because values change through the header fields; the
        // renderer setup below and the Petty Cash removal in the constructor depend on this order.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("RR No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receiptNo}"));
        columnBinding.setColumnName("Reference");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${truck}"));
        columnBinding.setColumnName("Plate No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(entity.Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${actualReceivedDate}"));
        columnBinding.setColumnName("Received Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The guard skips width and renderer setup when the binding produced no columns. Column 4
        // gets the inherited date renderer and column 5, Status, the status renderer with an
        // 80-pixel cap.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(4).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(5).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(5).setCellRenderer(statusRenderer);
        }

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1)
                .addContainerGap())
        );

        jSplitPane1.setLeftComponent(jPanel3);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Supplier:");
        jLabel2.setName("jLabel2"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jLabel5.setText("To:");
        jLabel5.setName("jLabel5"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N
        // Each header field follows summaryTable.selectedElement. READ_WRITE writes edits back
        // into the selected Receivingsummary; a null or unreadable source shows as null for
        // lookups and dates and as an empty string for text fields, so losing the selection blanks
        // the form.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N
        // The number field is never in the editable list; customSave fills receivingNo for new
        // records, and this binding then shows it.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receivingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        deliveryDateField.setDateFormatString(dateFormat);
        deliveryDateField.setEnabled(false);
        deliveryDateField.setName("deliveryDateField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.deliveryDate}"), deliveryDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "deliveryDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Voucher No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // SINGLE_INTERVAL_SELECTION limits a selection to one contiguous block of rows, which the
        // truck, employee and delete handlers walk through getSelectedRows.
        receivingTable.setAutoCreateRowSorter(true);
        receivingTable.setName("receivingTable"); // NOI18N
        receivingTable.setRowHeight(20);
        receivingTable.setRowSelectionAllowed(false);
        receivingTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        // Detail columns by model index: 0 Item Group, 1 Description, 2 Specs, 3 Size, 4 Brand, 5
        // Part Number, 6 Quantity, 7 Price, 8 Amount, 9 Previous Mileage, 10 Current Mileage, 11
        // KM/L, 12 Price/L, 13 Truck, 14 Employee. Only Quantity, Price and the two mileage
        // columns are editable, and updateButtonState toggles exactly those four by name.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemGroupCode.itemGroupDesc}"));
        columnBinding.setColumnName("Item Group");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemSpecs}"));
        columnBinding.setColumnName("Specs");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.size}"));
        columnBinding.setColumnName("Size");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.brand}"));
        columnBinding.setColumnName("Brand");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.partNo}"));
        columnBinding.setColumnName("Part Number");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${previousMileage}"));
        columnBinding.setColumnName("Previous Mileage");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${currentMileage}"));
        columnBinding.setColumnName("Current Mileage");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${kilometerPerLiter}"));
        columnBinding.setColumnName("KM/L");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${pricePerLiter}"));
        columnBinding.setColumnName("Price/L");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${vehicleNo.plateNo}"));
        columnBinding.setColumnName("Truck");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${employeeCode}"));
        columnBinding.setColumnName("Employee");
        columnBinding.setColumnClass(entity.Employee.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(receivingTable);
        if (receivingTable.getColumnModel().getColumnCount() > 0) {
            // Editors and renderers are attached by index while all 15 columns are present, before
            // the constructor hides any. They stay with their TableColumn objects, so they still
            // apply after the Petty Cash removals. Columns 6, 7 and 9 to 12 edit with two decimals,
            // so a quantity split among trucks keeps its fraction.
            receivingTable.getColumnModel().getColumn(1).setPreferredWidth(200);
            receivingTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(7).setCellEditor(new DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
            // Amount is read-only in its binding; a null editor makes the table fall back to its
            // default editor for the column class, and the amount renderer shows the value.
            receivingTable.getColumnModel().getColumn(8).setCellEditor(null);
            receivingTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
            receivingTable.getColumnModel().getColumn(9).setCellEditor(new DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(9).setCellRenderer(quantityRenderer);
            receivingTable.getColumnModel().getColumn(10).setCellEditor(new DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(10).setCellRenderer(quantityRenderer);
            receivingTable.getColumnModel().getColumn(11).setCellEditor(new DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(11).setCellRenderer(amountRenderer);
            receivingTable.getColumnModel().getColumn(12).setCellEditor(new DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(12).setCellRenderer(amountRenderer);
        }

        deleteDetailButton.setText("Delete");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        // The button listeners forward to the private handlers below, which act on the selected
        // header and on receivingList.
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setText("From:");
        jLabel11.setName("jLabel11"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        supplierCodeField.setEnabled(false);
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel12.setText("Document Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        receiptNoField.setEnabled(false);
        receiptNoField.setName("receiptNoField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receiptNo}"), receiptNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receiptNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Reference:");
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Total Amount:");
        jLabel8.setName("jLabel8"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        // Shows originalAmount with grouping and two decimals, so 1234.5 appears as 1,234.50.
        totalAmountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.originalAmount}"), totalAmountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        setVehicleButton.setText("Set Truck");
        setVehicleButton.setName("setVehicleButton"); // NOI18N
        setVehicleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setVehicleButtonActionPerformed(evt);
            }
        });

        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Remarks:");
        jLabel3.setName("jLabel3"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Site:");
        jLabel4.setName("jLabel4"); // NOI18N

        addPOButton.setMnemonic('t');
        addPOButton.setText("Add PO");
        addPOButton.setName("addPOButton"); // NOI18N
        addPOButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addPOButtonActionPerformed(evt);
            }
        });

        setEmployeeButton.setText("Set Employee");
        setEmployeeButton.setName("setEmployeeButton"); // NOI18N
        setEmployeeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setEmployeeButtonActionPerformed(evt);
            }
        });

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Check No.:");
        jLabel9.setName("jLabel9"); // NOI18N

        cvNoField.setEnabled(false);
        cvNoField.setName("cvNoField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.cvNo}"), cvNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "cvNoFieldText");
        bindingGroup.addBinding(binding);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("CV No.:");
        jLabel10.setName("jLabel10"); // NOI18N

        checkNoField.setEnabled(false);
        checkNoField.setName("checkNoField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.checkNo}"), checkNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "checkNoFieldText");
        bindingGroup.addBinding(binding);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(setVehicleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(setEmployeeButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addPOButton, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addItemButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addComponent(jScrollPane2)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13)
                            .addComponent(jLabel7)
                            .addComponent(jLabel3))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(remarksField)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(checkNoField)
                                    .addComponent(receivingNoField)
                                    .addComponent(supplierCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
                                    .addComponent(receiptNoField)
                                    .addComponent(preparedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(approvedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(19, 19, 19)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel8, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel11, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel12, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel4, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel10, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(siteCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                    .addComponent(deliveryDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                                    .addComponent(totalAmountField, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(receivedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(documentDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(cvNoField))))))
                .addGap(6, 6, 6))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(copyButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(approveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton)))
                .addContainerGap())
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(receivingNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(jLabel1)
                    .addComponent(siteCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jLabel12, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(documentDateField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(supplierCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(receivedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(deliveryDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(totalAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(receiptNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel13)
                            .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(approvedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel7))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(cvNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel10))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel9)
                        .addComponent(checkNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(8, 8, 8)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(remarksField, javax.swing.GroupLayout.PREFERRED_SIZE, 54, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(printButton)
                    .addComponent(deleteButton)
                    .addComponent(copyButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 3, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addItemButton)
                    .addComponent(setVehicleButton)
                    .addComponent(addPOButton)
                    .addComponent(setEmployeeButton))
                .addGap(6, 6, 6))
        );

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel13, preparedByField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel1, receivingNoField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel11, jLabel6, receiptNoField, receivedDateField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel8, totalAmountField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedByField, jLabel7});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel2, supplierCodeField});

        jSplitPane1.setRightComponent(jPanel1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1178, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Binds every header binding added above in one step once all components exist; the two
        // table bindings were bound on their own earlier so their column models existed for the
        // width and renderer setup.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents
    
	/**
	 * Prints the selected header by its receiving number. The button is enabled only by
	 * updateButtonState, for a selected row in NORMAL state with the Print right, and Petty Cash
	 * hides it; any exception from the report loader is shown as its message instead of
	 * propagating.
	 */
	private void printButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_printButtonActionPerformed
            try {
		ReportLoader.showReceivingReport(((Receivingsummary) fetchEntityFromList()).getReceivingNo(), entityManager);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, e.getMessage());
            }
	}// GEN-LAST:event_printButtonActionPerformed

	/**
	 * Approves the selected header inside the transaction opened by the base performEdit; a true
	 * result means a transaction is open, since both branches end it. Only status N moves to A,
	 * recording the current user and time; any other status is rolled back unchanged.
	 */
	private void approveButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_approveButtonActionPerformed
		if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
			Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
			if (receivingsummary.getStatus() == 'N') {
				receivingsummary.setStatus('A');
				// merge returns the copy managed by this form's persistence context, so the
				// approver reference belongs to the same context as the header being committed.
				receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
				receivingsummary.setApprovedDate(new Date());
				entityManager.getTransaction().commit();
				JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
			} else {
				JOptionPane.showMessageDialog(this, "This record is already approved.");
				entityManager.getTransaction().rollback();
			}
			// Reloads the detail lines and recomputes the buttons, so Approve turns off once the
			// status is A.
			rowSelectionChanged();
		}
	}// GEN-LAST:event_approveButtonActionPerformed

	private void deleteDetailButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_deleteDetailButtonActionPerformed
		// Selected lines are collected first because each removal below shifts receivingList and
		// the table's selection; reading getSelectedRows inside the removal loop would skip or
		// pick the wrong rows.
		List<Receiving> remove = new ArrayList();
		for (int i = 0; i < receivingTable.getSelectedRows().length; i++) {
			remove.add(receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i])));
		}
		for (int i = 0; i < remove.size(); i++) {
			// The row count is checked on every pass, so the last line is always kept. Example:
			// three lines, all selected; the first two are removed, then one row remains, so the
			// third pass shows the message and that line stays.
			if (receivingTable.getRowCount() <= 1) {
				JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
			} else {
				final Receiving receiving = remove.get(i);
				// A line tied to a purchase order is detached from the order's list first, so
				// recomputeReceivedQuantity no longer counts it.
				if (receiving.getPurchasingID() != null) {
					receiving.getPurchasingID().getReceivingList().remove(receiving);
					receiving.getPurchasingID().recomputeReceivedQuantity();
				}
				receivingList.remove(receiving);
				entityManager.remove(receiving);
				// numberOfItems is read before and after the removal and fired as a change, so
				// views bound to the header see the new count, for example 3 falling to 2.
				final Receivingsummary receivingSummary = (Receivingsummary) fetchEntityFromList();
				final int oldNumberOfItems = receivingSummary.getNumberOfItems();
				receivingSummary.getReceivingList().remove(receiving);
				receivingSummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingSummary.getNumberOfItems());
				// Selection moves to the last remaining line and to view column 3, which is Size
				// when no columns are hidden.
				selectRow(receivingTable, receivingList.size() - 1);
				receivingTable.requestFocusInWindow();
				receivingTable.setColumnSelectionInterval(3, 3);
			}
		}
	}// GEN-LAST:event_deleteDetailButtonActionPerformed

	private void addItemButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_addItemButtonActionPerformed
		final Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

		final ItemDialog itemDialog = new ItemDialog(null, null, getBaseEntityManager());

		Point p = addItemButton.getLocationOnScreen();
		// Right edges of dialog and button line up, and the dialog sits 5 pixels above the button.
		// Example: a button at (800, 600) and 90 wide with a 400 by 300 dialog gives (490, 295).
		p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
		itemDialog.setLocation(p);

		itemDialog.loadData();

		itemDialog.setVisible(true);

		// A null key means nothing was picked, so no line is added. refresh reloads the item from
		// the database, so its group, price and other fields are current rather than whatever this
		// context cached earlier.
		if (itemDialog.getPrimaryKey() != null) {
			final Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
			entityManager.refresh(item);

			final Receiving receiving = new Receiving();
			receiving.setReceivingNo(receivingsummary);
			// The new line is linked to the header both ways, by setReceivingNo on the line and by
			// adding it to the header's list, and numberOfItems is fired with its before and after
			// values, 3 then 4 for a header that had three lines.
			final int oldNumberOfItems = receivingsummary.getNumberOfItems();
			receivingsummary.getReceivingList().add(receiving);
			receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
			receiving.setItemCode(item);

			// Default the price to the latest price received for this item.
			final Query query = entityManager.createQuery("SELECT r FROM Receiving r WHERE r.itemCode = :item ORDER BY r.receivingID DESC");
			query.setParameter("item", item);
			List<Receiving> list = query.getResultList();
			// receivingID DESC puts the highest ID first, so list.get(0) is the line with the
			// highest ID for this item across all headers; with no such line the price is left
			// unset.
			if (!list.isEmpty()) {
				receiving.setPrice(list.get(0).getPrice());
			}

			receivingList.add(receiving);
			selectRow(receivingTable, receivingList.size() - 1);
			receivingTable.requestFocusInWindow();
			// Focus goes to view column 6, Quantity when all columns show, so the user types the
			// quantity next.
			receivingTable.setColumnSelectionInterval(6, 6);
		}
	}// GEN-LAST:event_addItemButtonActionPerformed

	private void setVehicleButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_setVehicleButtonActionPerformed
		final Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

		final VehicleDialog vehicleDialog = new VehicleDialog(null, null, entityManager);

		Point p = setVehicleButton.getLocationOnScreen();
		// Left edges of dialog and button line up and the dialog sits 5 pixels above the button.
		p.move(p.x, p.y - vehicleDialog.getHeight() - 5);
		vehicleDialog.setLocation(p);

		vehicleDialog.loadData();

		vehicleDialog.setVisible(true);

		Vehicle vehicle = null;

		// vehicle stays null when the dialog returns no key, and the selected rows then keep their
		// trucks.
		if (vehicleDialog.getPrimaryKey() != null) {
			vehicle = entityManager.find(Vehicle.class, vehicleDialog.getPrimaryKey());
		}

		// If more than one vehicle is selected, split the selected row's quantity among the selected vehicles.
		if (vehicleDialog.getPrimaryKeyList().size() > 1 && receivingTable.getSelectedRow() != -1) {
			// The split uses the first selected row, converted to its model index so a sorted
			// table still picks the right line.
			final Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow()));
			// The quantity is shared equally. Example: 100 over 3 trucks gives 33.333… on each of
			// three lines. The original line keeps the first truck and the other two lines are
			// new. The new lines copy price, item, quantity, truck and the PO link. When more than
			// one truck is chosen, only the first selected row is split.
			final double quantity = receiving.getReceivedQuantity() / vehicleDialog.getPrimaryKeyList().size();

			// Index 0 reuses the selected line and each later key makes a new line; every new line
			// joins the header's list and receivingList at once, so it shows without a selection
			// reload.
			for (int i = 0; i < vehicleDialog.getPrimaryKeyList().size(); i++) {
				if (i == 0) {
					receiving.setReceivedQuantity(quantity);
					receiving.setVehicleNo(entityManager.find(Vehicle.class, vehicleDialog.getPrimaryKeyList().get(i)));
				} else {
					final Receiving split = new Receiving();
					split.setReceivingNo(receivingsummary);
					split.setPrice(receiving.getPrice());
					split.setItemCode(receiving.getItemCode());
					split.setReceivedQuantity(quantity);
					split.setVehicleNo(entityManager.find(Vehicle.class, vehicleDialog.getPrimaryKeyList().get(i)));
					split.setPurchasingID(receiving.getPurchasingID());
					// Adding each new line to the order's list keeps that order's lines complete,
					// so the single recompute after the loop counts the original line and every
					// split.
					if (receiving.getPurchasingID() != null) {
						receiving.getPurchasingID().getReceivingList().add(split);
					}
					receivingsummary.getReceivingList().add(split);
					receivingList.add(split);
				}
			}
			if (receiving.getPurchasingID() != null) {
				receiving.getPurchasingID().recomputeReceivedQuantity();
			}
		} else if (vehicle != null) {
			// Single-truck path: every selected row gets the same truck, and with no row selected
			// the loop has nothing to do.
			for (int i = 0; i < receivingTable.getSelectedRowCount(); i++) {
				final Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i]));
				receiving.setVehicleNo(vehicle);
				// Assign previous mileage from the highest mileage of earlier receivings for this truck.
				if (receiving.getItemCode().getItemGroupCode().getItemGroupDesc().contains("FUEL")) {
					double maxMileage = 0D;
					// Looks at this truck's lines on headers received strictly before this
					// header's date and keeps the largest non-null currentMileage, starting from
					// 0. Example: earlier readings 12000, none and 12500 give 12500. With no
					// earlier readings, or a null received date that makes the comparison match
					// nothing, the result is 0; the ORDER BY does not change the maximum.
					Query query = entityManager.createQuery("SELECT r FROM Receiving r JOIN r.receivingNo rs " +
							"WHERE r.vehicleNo = :vehicle " +
							"AND rs.actualReceivedDate < :date " +
							"ORDER BY rs.actualReceivedDate DESC, rs.receivingNo DESC");
					query.setParameter("vehicle", receiving.getVehicleNo());
					query.setParameter("date", receivingsummary.getActualReceivedDate());
					List<Receiving> receivings = query.getResultList();
					for (final Receiving other: receivings) {
						if (other.getCurrentMileage() != null && other.getCurrentMileage() > maxMileage) {
							maxMileage = other.getCurrentMileage();
						}
					}
					receiving.setPreviousMileage(maxMileage);
				}
				// The truck transaction report opens once per selected row with a truck set, and
				// only in the Receiving form.
				if (formFunction == FormFunction.Receiving && receiving.getVehicleNo() != null) {
					ReportLoader.showTruckTransactions(receiving.getVehicleNo().getPlateNo(), entityManager);
				}
			}
		}
	}// GEN-LAST:event_setVehicleButtonActionPerformed

	private void copyButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_copyButtonActionPerformed
		// The source is read before super.performAdd(null) creates the destination. Calling the
		// super version skips this class's performAdd, so the type code comes from the source
		// below and updateButtonState is not run here.
		final Receivingsummary source = (Receivingsummary) fetchEntityFromList();
		final Receivingsummary destination = (Receivingsummary) super.performAdd(null);

		// Site, supplier, type and term are copied; dates, reference, remarks, numbers and
		// approval are not, and focus moves to the received date for the user to fill in.
		destination.setSiteCode(source.getSiteCode());
		destination.setSupplierCode(source.getSupplierCode());
		destination.setTypeCode(source.getTypeCode());
		destination.setTermCode(source.getTermCode());

		// Each detail copies item, quantity, price, batch, first percentage and customer into a
		// fresh line on the new header. The purchase-order link, truck, employee, mileages and the
		// other four percentages stay unset on the copies.
		for (final Receiving sourceDetail : source.getReceivingList()) {
			final Receiving destinationDetail = new Receiving();
			destinationDetail.setReceivingNo(destination);
			destinationDetail.setItemCode(sourceDetail.getItemCode());
			destinationDetail.setReceivedQuantity(sourceDetail.getReceivedQuantity());
			destinationDetail.setPrice(sourceDetail.getPrice());
			destinationDetail.setBatchNo(sourceDetail.getBatchNo());
			destinationDetail.setPercentage1(sourceDetail.getPercentage1());
			destinationDetail.setCustomerCode(sourceDetail.getCustomerCode());
			destination.getReceivingList().add(destinationDetail);
			receivingList.add(destinationDetail);
		}
		receivedDateField.requestFocusInWindow();
	}// GEN-LAST:event_copyButtonActionPerformed

	private void addPOButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_addPOButtonActionPerformed
		final Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

		// Supplier and site must both be set, because their codes are passed to the dialog that
		// lists the purchase orders to pick from.
		if (receivingsummary.getSupplierCode() == null) {
			JOptionPane.showMessageDialog(this, "No supplier selected.");
		} else if (receivingsummary.getSiteCode() == null) {
			JOptionPane.showMessageDialog(this, "No Site selected.");
		} else {
			String site = receivingsummary.getSiteCode().getSiteCode();
			String supplier = receivingsummary.getSupplierCode().getSupplierCode();

			final PurchasingDialog purchasingDialog = new PurchasingDialog(null, supplier, site, getBaseEntityManager());

			Point p = addPOButton.getLocationOnScreen();
			p.move(p.x - purchasingDialog.getWidth() + addPOButton.getWidth(), p.y - purchasingDialog.getHeight() - 5);
			purchasingDialog.setLocation(p);

			purchasingDialog.loadData();

			purchasingDialog.setVisible(true);

			// Each picked order becomes one new line. find with PESSIMISTIC_READ locks the order
			// row, and JPA requires an active transaction for a pessimistic lock mode.
			for (int k = 0; k < purchasingDialog.getPrimaryKeyList().size(); k++) {
				final Purchasing purchasing = entityManager.find(Purchasing.class, purchasingDialog.getPrimaryKeyList().get(k),
						LockModeType.PESSIMISTIC_READ);

				final Receiving receiving = new Receiving();
				receiving.setReceivingNo(receivingsummary);
				final int oldNumberOfItems = receivingsummary.getNumberOfItems();
				receivingsummary.getReceivingList().add(receiving);
				receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
				// The line takes the order's item, customer, price, five percentages and truck,
				// and is added to the order's list as well as the header's. Quantity is not set
				// here, which is why focus goes to the quantity column.
				receiving.setItemCode(purchasing.getItemCode());
				receiving.setPurchasingID(purchasing);
				receiving.setCustomerCode(purchasing.getCustomerCode());
				receiving.setPrice(purchasing.getPrice());
				receiving.setPercentage1(purchasing.getPercentage1());
				receiving.setPercentage2(purchasing.getPercentage2());
				receiving.setPercentage3(purchasing.getPercentage3());
				receiving.setPercentage4(purchasing.getPercentage4());
				receiving.setPercentage5(purchasing.getPercentage5());
				receiving.setVehicleNo(purchasing.getVehicleNo());
				purchasing.getReceivingList().add(receiving);

				receivingList.add(receiving);
				// Selecting inside the loop means the last line added ends up selected when
				// several orders are picked.
				selectRow(receivingTable, receivingList.size() - 1);
				receivingTable.requestFocusInWindow();
				receivingTable.setColumnSelectionInterval(6, 6);
			}
		}
	}// GEN-LAST:event_addPOButtonActionPerformed

	private void setEmployeeButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_setEmployeeButtonActionPerformed
		final Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

		final EmployeeDialog employeeDialog = new EmployeeDialog(null, null, entityManager);

		Point p = setEmployeeButton.getLocationOnScreen();
		p.move(p.x, p.y - employeeDialog.getHeight() - 5);
		employeeDialog.setLocation(p);

		employeeDialog.loadData();

		employeeDialog.setVisible(true);

		Employee employee = null;

		if (employeeDialog.getPrimaryKey() != null) {
			employee = entityManager.find(Employee.class, employeeDialog.getPrimaryKey());
		}

		// If more than one employee is selected, split the selected row's quantity among the selected employees.
		if (employeeDialog.getPrimaryKeyList().size() > 1) {
			final Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow()));
			// Each share is the original quantity divided by the number of employees picked; the
			// original line keeps the first employee and its quantity drops to one share.
			final double quantity = receiving.getReceivedQuantity() / employeeDialog.getPrimaryKeyList().size();

			for (int i = 0; i < employeeDialog.getPrimaryKeyList().size(); i++) {
				if (i == 0) {
					receiving.setReceivedQuantity(quantity);
					receiving.setEmployeeCode(entityManager.find(Employee.class, employeeDialog.getPrimaryKeyList().get(i)));
				} else {
					final Receiving split = new Receiving();
					split.setReceivingNo(receivingsummary);
					split.setPrice(receiving.getPrice());
					split.setItemCode(receiving.getItemCode());
					split.setReceivedQuantity(quantity);
					split.setEmployeeCode(entityManager.find(Employee.class, employeeDialog.getPrimaryKeyList().get(i)));
					receivingsummary.getReceivingList().add(split);
					receivingList.add(split);
				}
			}
		} else {
			// Single-employee path: when the dialog returns no key, employee is null and each
			// selected row's employee is cleared.
			for (int i = 0; i < receivingTable.getSelectedRowCount(); i++) {
				final Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i]));
				receiving.setEmployeeCode(employee);
				// Assign previous mileage from the highest mileage of receivings for this employee.
				if (receiving.getItemCode().getItemGroupCode().getItemGroupDesc().contains("FUEL")) {
					double maxMileage = 0D;
					// This query has no date bound, so every line recorded for the employee
					// counts, and the largest non-null currentMileage, or 0 if there is none,
					// becomes the previous mileage.
					Query query = entityManager.createQuery("SELECT r FROM Receiving r WHERE r.employeeCode = :employee");
					query.setParameter("employee", receiving.getEmployeeCode());
					List<Receiving> receivings = query.getResultList();
					for (final Receiving other: receivings) {
						if (other.getCurrentMileage() != null && other.getCurrentMileage() > maxMileage) {
							maxMileage = other.getCurrentMileage();
						}
					}
					receiving.setPreviousMileage(maxMileage);
				}
			}
		}
	}// GEN-LAST:event_setEmployeeButtonActionPerformed

    @Override
    protected boolean canDelete() {
        // No condition of its own: delete is always allowed here, and performDelete applies the
        // withdrawal and confirmation checks.
        return true;
    }

    @Override
    protected boolean canSave() {
        // Always allowed from this class; customSave does the per-save numbering and price
        // updates.
        return true;
    }

    @Override
    protected void rowSelectionChanged() {
        // Reset the row sorter to clear the sort keys.
        receivingTable.setRowSorter(new TableRowSorter<TableModel>(receivingTable.getModel()));

        // Clearing after the sorter reset means model and view indices match when the lines are
        // refilled; resizeAndRepaint then redraws the header.
        receivingList.clear();
        receivingTable.getTableHeader().resizeAndRepaint();

        if (summaryTable.getSelectedRow() != -1) {
        	receivingList.addAll(((Receivingsummary) fetchEntityFromList()).getReceivingList());
        	// The i-- undoes the i++ after a removal so the element that slid into slot i is
        	// checked. Example: [a, b with memo, c]: at i 1 b is removed, i drops to 0, and the
        	// next pass checks c at 1.
        	for (int i = 0; i < receivingList.size(); i++) {
        		if (receivingList.get(i).getMemoNo() != null) {
        			receivingList.remove(i);
        			i--;
        		}
        	}
            // Selecting and scrolling to the first line gives the detail table a defined row for
            // the truck, employee and delete handlers.
            if (!receivingList.isEmpty()) {
                receivingTable.setRowSelectionInterval(0, 0);
                receivingTable.scrollRectToVisible(receivingTable.getCellRect(0, 0, true));
            }
            updateButtonState();
        }

        // The base class runs after the detail list is rebuilt and the buttons are set.
        super.rowSelectionChanged();
    }

    private void updateButtonState() {
        // Starts from the editing defaults: action buttons off and the four editable columns on.
        // ADD and EDIT states keep these; only NORMAL with a selected header turns buttons back on
        // and locks the columns.
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        copyButton.setEnabled(false);
        enableColumn(receivingTable, "Quantity", true);
        enableColumn(receivingTable, "Price", true);
        enableColumn(receivingTable, "Previous Mileage", true);
        enableColumn(receivingTable, "Current Mileage", true);

        // getTotalColumnWidth and getColumnCount count only view columns, and integer division
        // gives an even width: 1500 pixels over 15 columns gives 100 each, and 1000 over the seven
        // Petty Cash columns gives 142. Each width is then capped at 500 and left resizable.
        final int columnWidth = (int) Math.floor(receivingTable.getColumnModel().getTotalColumnWidth() / receivingTable.getColumnCount());

        for (int i = 0; i < receivingTable.getColumnCount(); i++) {
            // Make sure no columns exceed this maximum width.
            receivingTable.getColumnModel().getColumn(i).setMaxWidth(500);
            // Update the width of this column in the table.
            receivingTable.getColumnModel().getColumn(i).setWidth(columnWidth);
            receivingTable.getColumnModel().getColumn(i).setResizable(true);
        }

        if (summaryTable.getSelectedRow() != -1) {
            Receivingsummary r = (Receivingsummary) fetchEntityFromList();
            enableColumn(receivingTable, "Price", true);
            // In NORMAL state no values can be typed into the detail grid, and each action button
            // needs a right named after the form title, such as the title followed by - Approve.
            if (formState == BaseForm.FormState.NORMAL) {
                enableColumn(receivingTable, "Quantity", false);
                enableColumn(receivingTable, "Price", false);
                enableColumn(receivingTable, "Previous Mileage", false);
                enableColumn(receivingTable, "Current Mileage", false);

                // Approve needs status N; Edit needs either a status other than A with the Edit
                // right or status A with the Edit Approved right; Print and Copy depend only on
                // their rights.
                if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }
                if (LoginInfo.hasRights(baseTitle + " - Print")) {
                    printButton.setEnabled(true);
                }
                if (r.getStatus() != 'A' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }
                if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }
                if (LoginInfo.hasRights(baseTitle + " - Add")) {
                    copyButton.setEnabled(true);
                }
            }
        }
    }

    @Override
    @SuppressWarnings({"unchecked"})
    protected void performFilter(ActionEvent evt) {
        // Clears in place, then rebuilds the query from the filter fields that are set; empty
        // filters add no condition.
        receivingsummaryList.clear();

        final HashMap param = new HashMap();
        final StringBuilder query = new StringBuilder();

        // The query starts from Receiving so the PO, item and search filters can test detail
        // fields; DISTINCT returns each header once however many of its lines match, and headers
        // with no lines never appear.
        query.append(" SELECT DISTINCT receivingsummary ");
        query.append("   FROM Receiving receiving ");
        query.append("   LEFT JOIN receiving.receivingNo receivingsummary ");
        // LEFT JOIN on vehicle keeps lines without a truck, which an inner join through
        // vehicle.plateNo would drop from the search.
        query.append("   LEFT JOIN receiving.vehicleNo vehicle ");
        // 1 = 1 lets every later condition start with AND whichever filters are set.
        query.append("  WHERE 1 = 1 ");

        if (supplierCodeFilter.getEntity() != null) {
            query.append("AND receivingsummary.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }

        if (purchasingFilter.getEntity() != null) {
            query.append("AND receiving.purchasingID = :purchasing ");
            param.put("purchasing", purchasingFilter.getEntity());
        }

        if (itemFilter.getEntity() != null) {
            query.append("AND receiving.itemCode = :item ");
            param.put("item", itemFilter.getEntity());
        }

        // One parameter is matched against receiving number, receipt number, batch number and
        // plate. Typing 123 gives %123%, a contains match on any of the four.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (receivingsummary.receivingNo LIKE :filter OR receivingsummary.receiptNo LIKE :filter " +
                    "OR receiving.batchNo LIKE :filter OR vehicle.plateNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }

        // Both date ends are inclusive, and either may be left empty for an open range.
        if (fromDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }

        if (toDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        
        // Limits results to the type code that performAdd assigns for this form's function, so
        // each form lists only its own records.
        if(formFunction ==  FormFunction.Receiving) {
        	query.append("AND receivingsummary.typeCode.typeCode = 'RR' ");
        } else if(formFunction ==  FormFunction.PettyCash) {
        	query.append("AND receivingsummary.typeCode.typeCode = 'PC' ");
        } else {
        	query.append("AND receivingsummary.typeCode.typeCode = 'Voucher' ");
        }

        receivingsummaryQuery = entityManager.createQuery(query.toString());
        // Parameters are set only for the names appended above, so every placeholder in the query
        // has a value and none is left over.
        for (String key: (Set<String>) param.keySet()) {
            receivingsummaryQuery.setParameter(key, param.get(key));
        }

        // A PO or item filter picks headers, but selecting one still shows all of that header's
        // lines except those with a memo number.
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
        updateButtonState();
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        // The base class creates the header; setting its type here matters because customSave
        // reads the type's series code when numbering the record.
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        if(null != formFunction) {
	        switch(formFunction) {
	        	case Receiving :
	        		receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "RR"));
	        		break;
	        	case Voucher :
	        		receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "Voucher"));
	        		break;
	        	case PettyCash :
	        		receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "PC"));
	        }
        }
        updateButtonState();

        return receivingsummary;
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        // The detail row selected before the base edit is reselected after it, so the user stays
        // on the same line.
        int row = receivingTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(receivingTable, row);

        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // Editing an approved header stamps approval again with the current user and time.
        if (receivingsummary.getStatus() == 'A') {
            receivingsummary.setApprovedDate(new Date());
            receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
    }

    @Override
    @SuppressWarnings({"unchecked"})
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }

        // performEdit opens the transaction that the later commit or rollback closes; a false
        // result leaves nothing to undo.
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            // Any line with withdrawals blocks the delete and rolls back. Only displayed lines,
            // those without a memo number, are checked.
            for (int i = 0; i < receivingList.size(); i++) {
				if (receivingList.get(i).getWithdrawalList() != null && !receivingList.get(i).getWithdrawalList().isEmpty()) {
        			JOptionPane.showMessageDialog(this, "Cannot delete the RR due to issuances.");
        			entityManager.getTransaction().rollback();
        			return;
        		}
        	}

            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // The index stays at 0 since each pass removes the first detail.
            	for (int i = 0; i < receivingList.size(); i--, i++) {
                    // merge returns the managed instance, so remove and the order's recompute work
                    // on the copy in this context.
                    Receiving receiving = entityManager.merge(receivingList.get(i));
                    if (receiving.getPurchasingID() != null) {
                        receiving.getPurchasingID().getReceivingList().remove(receiving);
                        receiving.getPurchasingID().recomputeReceivedQuantity();
                    }
                    receivingList.remove(receiving);
                    entityManager.remove(receiving);
                    receivingsummary.getReceivingList().remove(receiving);
                }
                // The header is kept with status C rather than removed; lines with a memo number
                // are not in receivingList, so the loop leaves them in place.
                receivingsummary.update();
                receivingsummary.setStatus('C');

                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        }
        updateButtonState();
    }

    @Override
    protected void customSave() {
        // Only new records get a number, built from the type's series code and the site code, so
        // both have to be set before saving in ADD state.
        if (formState == BaseForm.FormState.ADD) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            receivingsummary.setReceivingNo(generateTransactionSeries(receivingsummary.getTypeCode().getSeriesCode(), receivingsummary.getSiteCode().getSiteCode(), null));
        }

        // Each displayed line writes its price into its item's selling price in list order, so
        // when two lines share an item the later price wins. Example: lines at 50 then 55 leave
        // 55.
        for (Receiving receiving: receivingList) {
            // Update the selling price of this item from the received price.
            receiving.getItemCode().setSellingPrice(receiving.getPrice());
        }
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // super runs first so formState already holds the new state when updateButtonState reads
        // it.
        super.setFormState(formState);
        // To configure the enabling/disabling of various buttons depending also on whether it is in ADD/EDIT/NORMAL form state.
        updateButtonState();
    }
}
