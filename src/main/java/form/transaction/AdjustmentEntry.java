/*
 * Lets the user change saved bookings without adding or deleting any. Every Bookingsummary is read
 * once at construction, ordered by booking number, into an observable list shown read-only in the
 * table. The selected row is bound to BookingAdjustmentPanel's "entity" property, so the panel
 * works on that same managed object, and its editable components are handed to BaseMaster to
 * enable or disable. Filter, Edit, Save and Cancel are BaseMaster buttons; the overrides only
 * allow saving, forbid deleting and leave the booking number alone on save.
 */
package form.transaction;

import static org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE;

import entity.Bookingsummary;
import entity.Customer;

import form.master.BaseMaster;

import java.beans.Beans;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.BookingAdjustmentPanel;

/**
 * Adjusts saved bookings: the waybill number and the status of the selected booking summary are
 * edited in the booking adjustment panel. Bookings are neither added nor deleted here.
 */
public class AdjustmentEntry extends BaseMaster {

    /**
     * Receives the selected booking through the "entity" binding and supplies the components
     * BaseMaster toggles.
     */
    private BookingAdjustmentPanel bookingAdjustmentPanel;
    /**
     * Read once when the form is built; it is registered as the base list, so any later reload is
     * left to BaseMaster.
     */
    private List<Bookingsummary> bookingsummaryList;
    private Query bookingsummaryQuery;
    private JTable bookingsummaryTable;
    private JButton cancelButton;
    private JButton editButton;
    /**
     * This form's own entity manager from the "PU" unit; the list, the query and the panel's
     * entity all belong to it. It is null when a visual designer builds the form.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    /**
     * No Add or Delete button is registered, which matches canDelete returning false; bookings are
     * created in the booking entry form.
     */
    public AdjustmentEntry() {
        initComponents();

        this.setBaseFilterCombo(filterComboBox);
        this.setBaseFilterField(filterField);
        this.setBaseFilterButton(filterButton);
        this.setBaseTable(bookingsummaryTable);
        this.setBaseList(bookingsummaryList);
        this.setBaseClass(Bookingsummary.class);
        this.setBaseEntityManager(entityManager);
        this.setBaseSaveButton(saveButton);
        this.setBaseCancelButton(cancelButton);
        this.setBaseEditButton(editButton);
        // The panel sorts its components into those editable only on add and those editable in
        // every edit; BaseMaster turns each group on or off by form state.
        this.addBaseEditableOnAdd(bookingAdjustmentPanel.getBaseEditableOnAdd());
        this.addBaseEditableAlways(bookingAdjustmentPanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // Design time has no database, so the entity manager and query stay null and the list is
        // an empty immutable list; the three lines must keep this order, since each uses the one
        // before.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        bookingsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bookingsummary b ORDER BY b.bookingNo");
        // Wrapping the results in an observable list lets the table binding follow rows that
        // BaseMaster adds to or removes from the list.
        bookingsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(bookingsummaryQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        bookingsummaryTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        filterButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        bookingAdjustmentPanel = new BookingAdjustmentPanel();

        jScrollPane1.setName("jScrollPane1");

        bookingsummaryTable.setName("bookingsummaryTable");

        // The binding is READ_WRITE, but every column below is read-only, so values are changed
        // only through the panel.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(READ_WRITE, bookingsummaryList, bookingsummaryTable, "bookingsummaryTableElements");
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
        jScrollPane1.setViewportView(bookingsummaryTable);
        // 2, 4 and 5 are the Booking Date, Total Amount and Status columns in the order they were
        // added above.
        bookingsummaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        bookingsummaryTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        bookingsummaryTable.getColumnModel().getColumn(5).setCellRenderer(statusRenderer);

        filterField.setName("filterField");

        filterComboBox.setName("filterComboBox");

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton");

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton");

        bookingAdjustmentPanel.setName("bookingAdjustmentPanel");
        // Whatever row is selected becomes the panel's entity; the binding writes in both
        // directions, so an entity the panel sets flows back to the table's selection property.
        Binding binding = Bindings.createAutoBinding(READ_WRITE, bookingsummaryTable, ELProperty.create("${selectedElement}"), bookingAdjustmentPanel, BeanProperty.create("entity"), "bookingAdjustmentPanelEntity");
        bindingGroup.addBinding(binding);

        // Filter row at the top, the table in the middle, the adjustment panel across the full
        // width and the three action buttons right-aligned at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 649, Short.MAX_VALUE)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(filterField)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(filterButton))
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(editButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(saveButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cancelButton)))
                .addContainerGap())
                .addComponent(bookingAdjustmentPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(filterButton)
                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(bookingAdjustmentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(editButton)
                .addComponent(saveButton)
                .addComponent(cancelButton))
                .addContainerGap())
                );
        // Binds the selection-to-panel binding together with the rest of the group; the panel
        // shows nothing until a row is selected.
        bindingGroup.bind();
        pack();
    }

    /**
     * Nothing is deleted here; the form has no Delete button.
     */
    @Override
    protected boolean canDelete() {
        return false;
    }

    /**
     * No check of its own: whether a save goes through is left to the base form and the panel's
     * fields.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * The booking keeps its number, so nothing is assigned here.
     */
    @Override
    protected void customSave() {
    }
}
