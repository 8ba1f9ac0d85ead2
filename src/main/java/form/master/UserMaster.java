/*
 * Builds a window that lists every User loaded by one JPA query in a read-only four-column table,
 * with a UserPanel below it bound to the selected row. The constructor runs initComponents before
 * passing its fields to the inherited setters, because those setters receive the table, list,
 * entity manager, buttons and filter controls that initComponents creates. Unlike the other
 * fields, the entity manager is also passed into the panel's constructor. Saves and deletes are
 * allowed with no check, and a save adds no step here.
 */
package form.master;

import static org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE;

import entity.User;
import entity.Usergroup;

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

import panel.UserPanel;

/**
 * Master form for user accounts. The panel shares this form's entity manager, so a loaded
 * signature Image is saved with the user.
 */
public class UserMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Opened in initComponents and used both by the base class and by userPanel. It is null while
     * Beans reports design time.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    /**
     * Observable wrapper around the query result, so the table binding follows rows added to or
     * removed from it. At design time it is an empty immutable list.
     */
    private List<User> userList;
    private UserPanel userPanel;
    private Query userQuery;
    private JTable userTable;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    public UserMaster() {
        initComponents();

        this.setBaseFilterCombo(filterComboBox);
        this.setBaseFilterField(filterField);
        this.setBaseFilterButton(filterButton);
        this.setBaseTable(userTable);
        this.setBaseList(userList);
        this.setBaseClass(User.class);
        this.setBaseEntityManager(entityManager);
        this.setBaseAddButton(addButton);
        this.setBaseSaveButton(saveButton);
        this.setBaseCancelButton(cancelButton);
        this.setBaseDeleteButton(deleteButton);
        this.setBaseEditButton(editButton);
        // The panel supplies its own components for the base class's on-add and always-editable
        // groups.
        this.addBaseEditableOnAdd(userPanel.getBaseEditableOnAdd());
        this.addBaseEditableAlways(userPanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // At design time nothing is opened, leaving the query null and the list empty. At run time
        // each construction of the form builds a new factory from PU.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        userQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM User u");
        // The query runs once, here, to fill the list.
        userList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(userQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        userTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        // Created after entityManager is assigned, so the panel receives the manager opened above.
        // At design time it receives null.
        userPanel = new UserPanel(entityManager);

        // Each button gets its own Alt mnemonic: A, S, E, F, C and D do not repeat anywhere in the
        // window.
        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        jScrollPane1.setName("jScrollPane1");

        userTable.setName("userTable");

        // All columns are read-only; editing goes through userPanel.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, userList, userTable, "userTableElements");
        // The binding order fixes the model indexes: User ID 0, Last Name 1, First Name 2, Access
        // Group 3.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${userCode}"));
        columnBinding.setColumnName("User ID");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${lastName}"));
        columnBinding.setColumnName("Last Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${firstName}"));
        columnBinding.setColumnName("First Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${groupCode}"));
        columnBinding.setColumnName("Access Group");
        // JTable has no renderer registered for Usergroup, so this column falls back to the Object
        // renderer and shows the group's toString text.
        columnBinding.setColumnClass(Usergroup.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound at once, ahead of the group, so the table has its columns when it is placed in the
        // scroll pane.
        jTableBinding.bind();
        jScrollPane1.setViewportView(userTable);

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

        userPanel.setName("userPanel");
        // Selecting a row sets the panel's entity property to that User. The binding starts when
        // the group is bound at the end.
        Binding binding = Bindings.createAutoBinding(READ_WRITE, userTable, ELProperty.create("${selectedElement}"), userPanel, BeanProperty.create("entity"), "userPanelEntity");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally everything sits in one column between container gaps. The panel and table
        // stretch, the filter combo is held at 201 pixels, the filter field starts at 260 and
        // takes the spare width, and both control rows align right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(userPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        // Vertically the order is filter row, then the table, which starts at 218 pixels and takes
        // all spare height, then the panel at its preferred height, then the buttons aligned on
        // baselines.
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
                .addComponent(userPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(saveButton)
                .addComponent(editButton)
                .addComponent(addButton)
                .addComponent(cancelButton)
                .addComponent(deleteButton))
                .addContainerGap())
                );
        // The panel binding starts only after every component exists and is laid out. pack then
        // sizes the window from the preferred sizes above.
        bindingGroup.bind();
        pack();
    }

    @Override
    protected boolean canDelete() {
        // Returns true with no check, so this form never refuses a delete.
        return true;
    }

    @Override
    protected boolean canSave() {
        // Returns true with no check, so this form never refuses a save.
        return true;
    }

    /**
     * Left empty: saving a User here adds no step of its own.
     */
    @Override
    protected void customSave() {
    }
}
