/*
 * Lists every Supplier from the persistence unit in a table of code and name and edits the
 * selected supplier through a SupplierPanel. initComponents creates the entity manager, query and
 * observable result list in that order, because each step needs the one before it. It then binds
 * the list to the table and the table's selection to the panel before laying out the window. The
 * constructor runs initComponents and then passes the resulting table, list, entity manager,
 * filter controls and buttons to the BaseMaster setters. Deleting and saving are always allowed,
 * and a save adds no step here.
 */
package form.master;

import static org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE;

import entity.Supplier;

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

import panel.SupplierPanel;

/**
 * Master form for Supplier records. The code is typed by the user on add.
 */
public class SupplierMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    /**
     * This is a live view of the query results that the table binding watches for added and
     * removed rows. It is empty and immutable when the form is built inside a GUI builder.
     */
    private List<Supplier> supplierList;
    private SupplierPanel supplierPanel;
    private Query supplierQuery;
    private JTable supplierTable;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    public SupplierMaster() {
        // All fields must exist before they are passed on, so initComponents has to run before any
        // base setter.
        initComponents();

        this.setBaseFilterCombo(filterComboBox);
        this.setBaseFilterField(filterField);
        this.setBaseFilterButton(filterButton);
        this.setBaseTable(supplierTable);
        this.setBaseList(supplierList);
        this.setBaseClass(Supplier.class);
        this.setBaseEntityManager(entityManager);
        // This class attaches no listener to the five action buttons. It only passes them to the
        // base.
        this.setBaseAddButton(addButton);
        this.setBaseSaveButton(saveButton);
        this.setBaseCancelButton(cancelButton);
        this.setBaseDeleteButton(deleteButton);
        this.setBaseEditButton(editButton);
        // The two field groups come from the panel's getters and are forwarded unchanged, so the
        // panel decides which fields belong to each.
        this.addBaseEditableOnAdd(supplierPanel.getBaseEditableOnAdd());
        this.addBaseEditableAlways(supplierPanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // At design time the entity manager, the query and the list are all skipped. At runtime
        // each form instance builds a new EntityManagerFactory for the unit named PU and opens one
        // manager from it.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        supplierQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Supplier s");
        // Running the query here loads the suppliers once, at construction. Rows added to the
        // database afterwards by other means do not appear unless they are added to this list.
        supplierList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(supplierQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        supplierTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        supplierPanel = new SupplierPanel();

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        jScrollPane1.setName("jScrollPane1");

        supplierTable.setName("supplierTable");

        // All columns are read-only; editing goes through supplierPanel.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, supplierList, supplierTable, "supplierTableElements");
        // Each column reads one property from the Supplier of its row through an EL expression, so
        // the property names here must match the entity's getters.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(supplierTable);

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

        supplierPanel.setName("supplierPanel");
        // Each change of the table's selected row writes the selected Supplier into the panel's
        // entity property. The binding joins the group and is activated by bindingGroup.bind().
        Binding binding = Bindings.createAutoBinding(READ_WRITE, supplierTable, ELProperty.create("${selectedElement}"), supplierPanel, BeanProperty.create("entity"), "supplierPanelEntity");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The panel, the table and both control rows share one column inside the container gaps.
        // The table prefers a width of 534 pixels, the filter field 260, and the combo box stays
        // at 201. The button row is right-aligned.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(supplierPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        // Vertically, only the table grows, from a preferred height of 218 pixels. The panel and
        // the two control rows keep their preferred heights.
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
                .addComponent(supplierPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(saveButton)
                .addComponent(editButton)
                .addComponent(addButton)
                .addComponent(cancelButton)
                .addComponent(deleteButton))
                .addContainerGap())
                );
        // This activates every binding added to the group, including the selection binding. pack
        // then sizes the window to the preferred sizes of the layout.
        bindingGroup.bind();
        pack();
    }

    @Override
    protected boolean canDelete() {
        // This always returns true, so this form imposes no rule of its own before a supplier is
        // deleted.
        return true;
    }

    @Override
    protected boolean canSave() {
        // This always returns true, so any supplier the base submits passes this form's check.
        return true;
    }

    /**
     * This is empty, so this form adds no step to a save.
     */
    @Override
    protected void customSave() {
    }
}
