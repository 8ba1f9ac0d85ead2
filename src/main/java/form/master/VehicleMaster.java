/*
 * Shows every vehicle in an editable master table and ties the selected row to a detail panel.
 * initComponents opens the persistence context and loads all Vehicle rows once into an observable
 * list. It binds that list to the table and the table's selected element to vehiclePanel. The
 * constructor then passes the buttons, filter controls, table, list, entity class, entity manager
 * and the panel's editable-component lists to BaseMaster setters. Because those setters receive
 * the fields that initComponents creates, initComponents must run first.
 */
package form.master;

import static org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE;

import entity.Vehicle;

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

import panel.VehiclePanel;

/**
 * Master form for Vehicle records. The unit number is typed by the user on add.
 */
public class VehicleMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * The one entity manager for this form; it serves the load query and is handed to the base
     * class.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    /**
     * Rows behind vehicleTable; the table's column and selection bindings both read from this
     * list.
     */
    private List<Vehicle> vehicleList;
    /**
     * Shows the selected vehicle and supplies the component lists that the constructor registers
     * as editable.
     */
    private VehiclePanel vehiclePanel;
    private Query vehicleQuery;
    private JTable vehicleTable;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    /**
     * Every setter below receives a field built by initComponents, so moving that call later would
     * pass nulls to the base class.
     */
    public VehicleMaster() {
        initComponents();

        this.setBaseFilterCombo(filterComboBox);
        this.setBaseFilterField(filterField);
        this.setBaseFilterButton(filterButton);
        this.setBaseTable(vehicleTable);
        this.setBaseList(vehicleList);
        this.setBaseClass(Vehicle.class);
        this.setBaseEntityManager(entityManager);
        this.setBaseAddButton(addButton);
        this.setBaseSaveButton(saveButton);
        this.setBaseCancelButton(cancelButton);
        this.setBaseDeleteButton(deleteButton);
        this.setBaseEditButton(editButton);
        // The panel splits its components into two groups, those editable only while adding and
        // those editable always, and the base receives them as separate lists.
        this.addBaseEditableOnAdd(vehiclePanel.getBaseEditableOnAdd());
        this.addBaseEditableAlways(vehiclePanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // In a GUI builder at design time no database is opened, and the entity manager, the query
        // and the list stay empty; at run time a new factory is built from the persistence unit
        // named "PU".
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // This query has no WHERE or ORDER BY, so every vehicle is loaded, in whatever order the
        // database returns.
        vehicleQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT v FROM Vehicle v");
        // The results are read once, here; the observable wrapper lets the table binding see rows
        // that are later added to or removed from this list.
        vehicleList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(vehicleQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        vehicleTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        vehiclePanel = new VehiclePanel();

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        jScrollPane1.setName("jScrollPane1");

        vehicleTable.setName("vehicleTable");

        // All columns are read-only; editing goes through vehiclePanel.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, vehicleList, vehicleTable, "vehicleTableElements");
        // Each column binding is added in sequence, so Unit is model column 0 and Size is column
        // 4. Every column, Size included, is declared as String.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${vehicleNo}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${description}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${vehicleGroupNo}"));
        columnBinding.setColumnName("Group");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${plateNo}"));
        columnBinding.setColumnName("Plate #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${size}"));
        columnBinding.setColumnName("Size");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // The table binding is bound at once so the table has its rows and columns before layout;
        // the panel binding added below waits for the group bind near the end.
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(vehicleTable);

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

        vehiclePanel.setName("vehiclePanel");
        // This is read-write between the table's selectedElement and the panel's entity property,
        // so picking a row hands that Vehicle object to vehiclePanel for display and editing.
        Binding binding = Bindings.createAutoBinding(READ_WRITE, vehicleTable, ELProperty.create("${selectedElement}"), vehiclePanel, BeanProperty.create("entity"), "vehiclePanelEntity");
        bindingGroup.addBinding(binding);

        // Horizontally, the panel, the table, the filter row and the button row share one column.
        // The table has a minimum width of 534, and the combo box is held at 201 while the filter
        // field takes the extra width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(vehiclePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(filterButton))
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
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
                );
        // From top to bottom: the filter row, then the table (218 high and the only part that
        // grows), then the panel at its preferred height, then the buttons on one baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(filterButton)
                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(vehiclePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(saveButton)
                .addComponent(editButton)
                .addComponent(addButton)
                .addComponent(cancelButton)
                .addComponent(deleteButton))
                .addContainerGap())
                );
        // This binds the selection-to-panel binding; pack then sizes the window from the preferred
        // sizes set in the layout above.
        bindingGroup.bind();
        pack();
    }

    /**
     * Every vehicle may be deleted; no condition is checked here.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Saving is allowed in every state; no check of the panel's values is made here.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * No extra work is done on save beyond what the base class does.
     */
    @Override
    protected void customSave() {
    }
}
