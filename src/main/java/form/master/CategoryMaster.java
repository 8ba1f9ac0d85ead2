/*
 * Shows every Category record in a table, with a filter row above it and a CategoryPanel below it
 * for the selected record. initComponents opens an entity manager and loads all categories once
 * into an observable list. It binds that list to the table and the table's selected element to the
 * panel's entity property, then lays out the window. The constructor hands those components, the
 * list, the class and the entity manager to the inherited setBase methods, so BaseMaster's filter
 * and the base form's buttons work on this one list. Delete and save pass without any check of
 * their own.
 */
package form.master;

import static org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE;

import entity.Category;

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

import panel.CategoryPanel;

/**
 * Master form for Category records.
 */
public class CategoryMaster extends BaseMaster {

    /**
     * The widgets and persistence objects below are created only in initComponents and stay null
     * until it runs, which is why the constructor calls it before any setBase method.
     */
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private List<Category> categoryList;
    private CategoryPanel categoryPanel;
    private Query categoryQuery;
    private JTable categoryTable;
    private BindingGroup bindingGroup;

    public CategoryMaster() {
        initComponents();

        // The combo is registered before the table, so nothing is filled yet. BaseMaster fills it
        // when setBaseTable runs below, because fillFilterCombo waits until both are set. By then
        // the table already has its columns, so the combo lists Code and Description.
        this.setBaseFilterCombo(filterComboBox);
        this.setBaseFilterField(filterField);
        this.setBaseFilterButton(filterButton);
        this.setBaseTable(categoryTable);
        // The list handed over here is the same observable list the table is bound to, so the base
        // form and the table work on the same records.
        this.setBaseList(categoryList);
        this.setBaseClass(Category.class);
        this.setBaseEntityManager(entityManager);
        this.setBaseAddButton(addButton);
        this.setBaseSaveButton(saveButton);
        this.setBaseCancelButton(cancelButton);
        this.setBaseDeleteButton(deleteButton);
        this.setBaseEditButton(editButton);
        // The panel supplies its own two component groups; this form only forwards them to the
        // base form.
        this.addBaseEditableOnAdd(categoryPanel.getBaseEditableOnAdd());
        this.addBaseEditableAlways(categoryPanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // In a GUI builder's design mode no database is opened: the entity manager and query stay
        // null and the list is empty, so the form can still be drawn. At run time each new
        // CategoryMaster creates its own factory for the persistence unit "PU".
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        categoryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Category c");
        // Every Category is read once, here. Wrapping the result in an observable list lets the
        // table binding follow records later added to or removed from it, so a filter only hides
        // rows of this list.
        categoryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(categoryQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        categoryTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        categoryPanel = new CategoryPanel();

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        jScrollPane1.setName("jScrollPane1");

        categoryTable.setName("categoryTable");

        // Columns are added in this order, so the model has Code at index 0 and Description at 1.
        // Picking Description in the filter combo therefore filters model column 1. Both columns
        // are read-only, so cells are never edited in place.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, categoryList, categoryTable, "categoryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${categoryCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${description}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(categoryTable);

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

        categoryPanel.setName("categoryPanel");
        // The panel's entity property follows the table's selected element, so choosing a row
        // shows that Category in the panel.
        Binding binding = Bindings.createAutoBinding(READ_WRITE, categoryTable, ELProperty.create("${selectedElement}"), categoryPanel, BeanProperty.create("entity"), "categoryPanelEntity");
        bindingGroup.addBinding(binding);

        // From left to right, the top row holds the combo fixed at 201 pixels, the filter field
        // taking the rest of the width, and the filter button. The table below grows in both
        // directions. The panel spans the full width without the container gaps, and the five
        // buttons sit at the right of the bottom row.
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
                .addComponent(categoryPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        // From top to bottom: the filter row, the table, the panel and the button row. Only the
        // table takes extra height, starting from 203 pixels. The panel is held at its preferred
        // height.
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
                .addComponent(categoryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(saveButton)
                .addComponent(editButton)
                .addComponent(addButton)
                .addComponent(cancelButton)
                .addComponent(deleteButton))
                .addContainerGap())
                );
        // This binds the selection-to-panel binding with the rest of the group; pack then sizes
        // the window from the preferred sizes set in the layout.
        bindingGroup.bind();
        pack();
    }

    /**
     * It returns true for every record, with no check of its own.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Like canDelete, this accepts every save unconditionally.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * The code is typed by the user, so nothing is assigned here.
     */
    @Override
    protected void customSave() {
    }
}
