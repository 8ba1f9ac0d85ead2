/*
 * Builds a Swing window for Rate records: a filter row, a table of all rates, a RatePanel for the
 * selected rate, and five action buttons. One JPQL query fills an observable list once. A
 * JTableBinding shows the list as rows, and an auto binding writes the selected rate into the
 * panel's entity property. The constructor builds and binds everything, then passes components,
 * list, class and entity manager to the BaseMaster setters. setFormState refreshes the row of a
 * just-added rate so its database-generated number appears.
 */
package form.master;

import static org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE;

import entity.Customer;
import entity.Rate;

import java.beans.Beans;
import java.util.Collections;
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

import org.jdesktop.beansbinding.AutoBinding.UpdateStrategy;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.RatePanel;

/**
 * Master form for Rate records. The rate number is a database identity.
 */
public class RateMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Opened from persistence unit "PU" per form, or null at design time; handed only to the base
     * class.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Observable list bound to the table. Replacing an element, even with itself, makes the table
     * redraw that row, which setFormState relies on.
     */
    private List<Rate> rateList;
    private RatePanel ratePanel;
    /**
     * Run once in initComponents to fill rateList.
     */
    private Query rateQuery;
    private JTable rateTable;
    private BindingGroup bindingGroup;

    public RateMaster() {
        // Runs before the setters, which pass on the objects it creates.
        initComponents();

        this.setBaseFilterCombo(filterComboBox);
        this.setBaseFilterField(filterField);
        this.setBaseFilterButton(filterButton);
        this.setBaseTable(rateTable);
        this.setBaseList(rateList);
        this.setBaseClass(Rate.class);
        this.setBaseEntityManager(entityManager);
        this.setBaseAddButton(addButton);
        this.setBaseSaveButton(saveButton);
        this.setBaseCancelButton(cancelButton);
        this.setBaseDeleteButton(deleteButton);
        this.setBaseEditButton(editButton);
        // The panel exists at this point; its two component groups go to the base class as
        // reported.
        this.addBaseEditableOnAdd(ratePanel.getBaseEditableOnAdd());
        this.addBaseEditableAlways(ratePanel.getBaseEditableAlways());
    }

    /**
     * Persistence objects come first because the table binding needs the filled rateList.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();

        // No database work in a GUI builder, where Beans.isDesignTime() is true; at runtime each
        // RateMaster opens its own factory and entity manager.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Every Rate with no filter or ordering; rows appear in the order the database returns.
        rateQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Rate r");
        // The query runs here once. At design time Collections.emptyList(), which is immutable,
        // leaves the table empty.
        rateList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(rateQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        rateTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        // Made with no arguments; this form gives it no entity manager.
        ratePanel = new RatePanel();

        // Alt+A activates Add; the name lets the button be found by name.
        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        jScrollPane1.setName("jScrollPane1");

        rateTable.setName("rateTable");

        // One row per Rate in rateList; list change events add, remove or redraw rows.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, rateList, rateTable, "rateTableElements");
        // Columns in order: Rate #, From, To, Price 1, each read from the Rate by EL.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${rateNo}"));
        columnBinding.setColumnName("Rate #");
        columnBinding.setColumnClass(Integer.class);
        // Cells are read-only; changes go through the panel.
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode1}"));
        columnBinding.setColumnName("From");
        // JTable has no renderer of its own for Customer, so the default Object renderer shows
        // each customer's toString().
        columnBinding.setColumnClass(Customer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode2}"));
        columnBinding.setColumnName("To");
        columnBinding.setColumnClass(Customer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price1}"));
        columnBinding.setColumnName("Price 1");
        // Double makes JTable use its number renderer, which formats the price and right-aligns
        // it.
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound now; the closing bindingGroup.bind() binds only the still-unbound panel binding.
        jTableBinding.bind();
        jScrollPane1.setViewportView(rateTable);

        filterField.setName("filterField");

        filterComboBox.setName("filterComboBox");

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton");

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton");

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton");

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton");

        ratePanel.setName("ratePanel");
        // Copies the selected Rate into the panel's entity property on selection changes, once
        // bindingGroup.bind() has run.
        Binding binding = Bindings.createAutoBinding(READ_WRITE, rateTable, ELProperty.create("${selectedElement}"), ratePanel, BeanProperty.create("entity"), "ratePanelEntity");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Table (preferred 649, unbounded growth), filter row (combo fixed at 201, field fills the
        // rest) and button row share a column between container gaps. A growing gap right-aligns
        // the buttons. The panel runs the full width.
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
                .addComponent(addButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(editButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(deleteButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(saveButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cancelButton)))
                .addContainerGap())
                .addComponent(ratePanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        // Filter row, then the table (preferred 203, the part that grows), the panel at preferred
        // height, and the button row; each row is baseline-aligned.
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
                .addComponent(ratePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(saveButton)
                .addComponent(editButton)
                .addComponent(addButton)
                .addComponent(cancelButton)
                .addComponent(deleteButton))
                .addContainerGap())
                );
        // Activates the selection-to-panel binding.
        bindingGroup.bind();
        // Sizes the window to the layout's preferred sizes.
        pack();
    }

    /**
     * Answers true for every rate without checking it.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Answers true for every rate; nothing is validated here.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * The database numbers a new rate on its save without announcing it, so the saved row is put
     * back into the list for the table to show the number.
     */
    @Override
    protected void setFormState(FormState state) {
        // formState is read before super.setFormState(state) is called, so this tests the move
        // from ADD to NORMAL. With nothing selected, getSelectedRow gives -1, which is no valid
        // list index, so the refresh is skipped.
        if (formState == FormState.ADD && state == FormState.NORMAL && rateTable.getSelectedRow() != -1) {
            // The list is in model order, so a view row must be mapped first. Example: if sorting
            // shows model row 5 at view row 2, row becomes 5; unsorted, the index is unchanged.
            int row = rateTable.convertRowIndexToModel(rateTable.getSelectedRow());
            // Puts the same Rate object back at its index. The observable list still fires a
            // replace event, and the table binding then reads the row again, picking up the new
            // number.
            rateList.set(row, rateList.get(row));
        }
        // Called after the refresh, so the base class gets the new state only once the row already
        // shows the saved values.
        super.setFormState(state);
    }

    /**
     * The rate number comes from the database, so nothing is assigned here.
     */
    @Override
    protected void customSave() {
    }
}
