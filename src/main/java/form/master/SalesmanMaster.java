/*
 * Builds a master-data window for Salesman records: every Salesman is loaded through JPA into an
 * observable list, shown in a two-column read-only table, and the selected row is mirrored into a
 * SalesmanPanel for editing. The constructor builds the widgets first and then hands the filter
 * controls, table, list, entity class, EntityManager and action buttons to the BaseMaster setters,
 * so the inherited form logic drives filtering and the add, edit, delete, save and cancel actions.
 * The table, the list and the panel share state through bindings kept in one BindingGroup. When a
 * record is saved in ADD state, customSave gives it a generated code.
 */
package form.master;

import static org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE;

import entity.Salesman;

import form.BaseForm;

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

import panel.SalesmanPanel;

public class SalesmanMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Created in initComponents from the "PU" persistence unit, or null at design time; the same
     * instance runs the list query and is handed to the base class.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JTable installerTable;
    private JScrollPane jScrollPane1;
    /**
     * Observable wrapper around the query result, so adds and removes on this list are seen by the
     * table binding; it is an empty list at design time.
     */
    private List<Salesman> salesmanList;
    private SalesmanPanel salesmanPanel;
    private Query salesmanQuery;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, because every setter below receives a field it creates and
     * would otherwise get null.
     */
    public SalesmanMaster() {
        initComponents();

        this.setBaseFilterCombo(filterComboBox);
        this.setBaseFilterField(filterField);
        this.setBaseFilterButton(filterButton);
        this.setBaseTable(installerTable);
        this.setBaseList(salesmanList);
        this.setBaseClass(Salesman.class);
        this.setBaseEntityManager(entityManager);
        this.setBaseAddButton(addButton);
        this.setBaseSaveButton(saveButton);
        this.setBaseCancelButton(cancelButton);
        this.setBaseDeleteButton(deleteButton);
        this.setBaseEditButton(editButton);
        // The panel's two groups of editable components are registered with the base form, one
        // through the on-add call and one through the always call.
        this.addBaseEditableOnAdd(salesmanPanel.getBaseEditableOnAdd());
        this.addBaseEditableAlways(salesmanPanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // A new EntityManagerFactory is built for each window; at design time no database is
        // contacted, and the query and list lines below also check design time, so they never use
        // the null manager.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        salesmanQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Salesman s");
        // getResultList runs once here, so the list holds the rows as they were when the window
        // was built.
        salesmanList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(salesmanQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        installerTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        salesmanPanel = new SalesmanPanel();

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        jScrollPane1.setName("jScrollPane1");

        installerTable.setName("installerTable");

        // Each element of salesmanList becomes a row; this binding is bound right away rather than
        // left for the group. Both columns read salesManCode and salesManName under headers that
        // say Installer, and neither cell is editable, so values change only through the panel.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, salesmanList, installerTable, "salesmanTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${salesManCode}"));
        columnBinding.setColumnName("Installer Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${salesManName}"));
        columnBinding.setColumnName("Installer Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(installerTable);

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

        salesmanPanel.setName("salesmanPanel");
        // Links the table's selected Salesman to the panel's entity property in both directions;
        // with no row selected the panel receives null.
        Binding binding = Bindings.createAutoBinding(READ_WRITE, installerTable, ELProperty.create("${selectedElement}"), salesmanPanel, BeanProperty.create("entity"), "salesmanPanelEntity");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(salesmanPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                .addComponent(salesmanPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(saveButton)
                .addComponent(editButton)
                .addComponent(addButton)
                .addComponent(cancelButton)
                .addComponent(deleteButton))
                .addContainerGap())
                );
        // Binds the group's remaining binding, the table-to-panel one, now that both ends exist;
        // pack then sizes the window from the layout, giving the table area a preferred 534 by
        // 218.
        bindingGroup.bind();
        pack();
    }

    /**
     * Only in ADD state, the entity returned by fetchEntityFromList receives as its code the value
     * generateSeries returns for the "M-" prefix; edited records keep their existing code, and
     * other states change nothing.
     */
    @Override
    protected void customSave() {
        if (formState == BaseForm.FormState.ADD) {
            ((Salesman) fetchEntityFromList()).setSalesManCode(generateSeries("M-"));

        }
    }

    /**
     * Deleting and saving a Salesman are never refused: both hooks return true.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    @Override
    protected boolean canSave() {
        return true;
    }
}
