/*
 * Builds a Swing window that lists Customer records in a table, with a filter row, a LocationPanel
 * for the selected record and five action buttons. A boolean chosen at construction decides two
 * things together: whether the query loads only type 'L' records or every Customer, and whether a
 * Type column and the panel's type field appear. The loaded records flow from an observable list
 * into the table, and from the table's selection into the panel. The constructor builds and binds
 * everything before passing the components, list, Customer class and entity manager to the
 * BaseMaster setters. customSave stamps the type 'L' onto the record being saved.
 */
package form.master;

import static org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE;

import converter.CustomerTypeConverter;

import entity.Customer;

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

import panel.LocationPanel;

/**
 * Master form for locations, which are Customer records of type 'L'. CustomerMaster lists every
 * Customer record through it, with the type shown.
 */
public class LocationMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Created from persistence unit "PU" for each form, or null at design time; only the base
     * class receives it.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Observable list of the loaded Customer records, bound to the table so list changes become
     * row changes.
     */
    private List<Customer> customerList;
    private LocationPanel locationPanel;
    /**
     * Built with or without the type filter depending on typeShown; run once in initComponents.
     */
    private Query customerQuery;
    private JTable customerTable;
    private BindingGroup bindingGroup;

    public LocationMaster() {
        // The public form lists only 'L' records and hides the type.
        this(false);
    }

    /**
     * With typeShown every Customer record is listed, its type shown in the table and in the panel.
     */
    protected LocationMaster(boolean typeShown) {
        // Must come first; the setters below need the components and list it creates.
        initComponents(typeShown);

        this.setBaseFilterCombo(filterComboBox);
        this.setBaseFilterField(filterField);
        this.setBaseFilterButton(filterButton);
        this.setBaseTable(customerTable);
        this.setBaseList(customerList);
        this.setBaseClass(Customer.class);
        this.setBaseEntityManager(entityManager);
        this.setBaseAddButton(addButton);
        this.setBaseSaveButton(saveButton);
        this.setBaseCancelButton(cancelButton);
        this.setBaseDeleteButton(deleteButton);
        this.setBaseEditButton(editButton);
        // The panel exists by now; its two component groups are passed on as the panel reports
        // them.
        this.addBaseEditableOnAdd(locationPanel.getBaseEditableOnAdd());
        this.addBaseEditableAlways(locationPanel.getBaseEditableAlways());
    }

    /**
     * typeShown is used three times here: to choose the query, to add the Type column, and to set
     * the panel's type field visibility.
     */
    private void initComponents(boolean typeShown) {
        bindingGroup = new BindingGroup();

        // Beans.isDesignTime() is true in a GUI builder, where no factory or entity manager is
        // created. At runtime each form opens its own.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The design-time check wins first. At runtime, with typeShown false, the named parameter
        // :type is bound to the char 'L', so only records whose type equals 'L' are loaded. With
        // typeShown true, every Customer is loaded.
        customerQuery = Beans.isDesignTime() ? null : typeShown ? entityManager.createQuery("SELECT c FROM Customer c") : entityManager.createQuery("SELECT c FROM Customer c WHERE c.type = :type").setParameter("type", 'L');
        // getResultList runs the chosen query once. At design time the immutable
        // Collections.emptyList() gives an empty table.
        customerList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(customerQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        customerTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        // Constructed with no arguments; it gets no entity manager from this form.
        locationPanel = new LocationPanel();

        // Alt+A activates the button; the name makes the component findable by name.
        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        jScrollPane1.setName("jScrollPane1");

        customerTable.setName("customerTable");

        // Each Customer in customerList becomes one table row, and list changes update the rows.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, customerList, customerTable, "customerTableElements");
        // Columns are Code, Name, then Type only when typeShown, then Address.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        // Read-only cell; records are changed only through the panel.
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Address is added after this block, so its column index is 2 without the Type column and
        // 3 with it. Example: with typeShown, Code=0, Name=1, Type=2, Address=3.
        if (typeShown) {
            // Bound to the type code itself, whose changes are announced, and shown as its brand name.
            columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${type}"));
            columnBinding.setColumnName("Type");
            columnBinding.setColumnClass(String.class);
            // The converter turns the stored type value into the text the column shows; the cell
            // stays non-editable.
            columnBinding.setConverter(new CustomerTypeConverter());
            columnBinding.setEditable(false);
        }
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${address}"));
        columnBinding.setColumnName("Address");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound immediately; the final bindingGroup.bind() binds only what is still unbound.
        jTableBinding.bind();
        jScrollPane1.setViewportView(customerTable);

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

        locationPanel.setName("locationPanel");
        // Set before layout and binding, so the panel's type field matches the presence of the
        // Type column.
        locationPanel.setTypeVisible(typeShown);
        // Writes the selected Customer into the panel's entity property on each selection change,
        // once bindingGroup.bind() runs.
        Binding binding = Bindings.createAutoBinding(READ_WRITE, customerTable, ELProperty.create("${selectedElement}"), locationPanel, BeanProperty.create("entity"), "locationPanelEntity");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Table (preferred 649, growing freely), filter row (combo fixed at 201, field stretching)
        // and button row share one column between container gaps. A stretchable gap pushes the
        // buttons to the right. The panel spans the full width.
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
                .addComponent(locationPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        // Top to bottom: filter row, table (preferred 203, the part that grows), panel at its
        // preferred size, button row; each row is baseline-aligned.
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
                .addComponent(locationPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(saveButton)
                .addComponent(editButton)
                .addComponent(addButton)
                .addComponent(cancelButton)
                .addComponent(deleteButton))
                .addContainerGap())
                );
        // Makes the selection-to-panel binding live.
        bindingGroup.bind();
        // Sizes the window from the layout's preferred sizes.
        pack();
    }

    /**
     * Always returns true; the record is not inspected.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Always returns true; no field is validated here.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * The type is not shown, so every saved location is typed 'L' here.
     */
    @Override
    protected void customSave() {
        ((Customer) fetchEntityFromList()).setType('L');
    }
}
