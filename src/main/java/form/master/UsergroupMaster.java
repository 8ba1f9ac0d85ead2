/*
 * Builds a window that lists every Usergroup with a UsergroupPanel for the selected group, plus a
 * second table of Usergroupaccess rows, one per Access right. rowSelectionChanged rebuilds that
 * second table from the group's stored rows, filling each missing right with an unsaved 'I' row.
 * customSave persists only new rows set to 'A', and customDelete removes the stored rows, both
 * through the entity manager the base class also receives. The constructor runs initComponents
 * before handing its fields to the base setters, and also adds the rights table to the
 * always-editable components.
 */
package form.master;

import static org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE;

import entity.Access;
import entity.Usergroup;
import entity.Usergroupaccess;

import java.beans.Beans;
import java.util.ArrayList;
import java.util.Collections;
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

import panel.UsergroupPanel;

/**
 * Master form for access groups. Below the group, a second table lists every Access right with
 * the group's status for it, 'A' granting it; the status can be changed while adding or editing
 * and is saved with the group.
 */
public class UsergroupMaster extends BaseMaster {

    /**
     * Starts empty, even at design time. rowSelectionChanged fills it, and it is the list that
     * customSave and customDelete walk.
     */
    private List<Usergroupaccess> accessList;
    /**
     * Run again on every selection change, so rights added later are picked up the next time a
     * group is selected.
     */
    private Query accessQuery;
    private JTable accessTable;
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Opened in initComponents and shared by the base class, the queries here, customSave and
     * customDelete. It is null while Beans reports design time.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private List<Usergroup> usergroupList;
    private UsergroupPanel usergroupPanel;
    private Query usergroupQuery;
    private JTable usergroupTable;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    public UsergroupMaster() {
        initComponents();

        this.setBaseFilterCombo(filterComboBox);
        this.setBaseFilterField(filterField);
        this.setBaseFilterButton(filterButton);
        this.setBaseTable(usergroupTable);
        this.setBaseList(usergroupList);
        this.setBaseClass(Usergroup.class);
        this.setBaseEntityManager(entityManager);
        this.setBaseAddButton(addButton);
        this.setBaseSaveButton(saveButton);
        this.setBaseCancelButton(cancelButton);
        this.setBaseDeleteButton(deleteButton);
        this.setBaseEditButton(editButton);
        this.addBaseEditableOnAdd(usergroupPanel.getBaseEditableOnAdd());
        this.addBaseEditableAlways(usergroupPanel.getBaseEditableAlways());
        // The rights table is registered with the always-editable components, alongside the
        // panel's own fields.
        this.addBaseEditableAlways(accessTable);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // At design time nothing is opened, leaving both queries null and the group list empty. At
        // run time each construction of the form builds a new factory from PU.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        usergroupQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM Usergroup u");
        usergroupList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(usergroupQuery.getResultList());
        // Filled by rowSelectionChanged with one row per right for the selected group.
        accessQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Access a ORDER BY a.accessCode");
        // Created outside the design-time check, unlike the lists above, so the rights table
        // always has a list to bind to.
        accessList = ObservableCollections.observableList(new ArrayList<Usergroupaccess>());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        jScrollPane2 = new JScrollPane();
        usergroupTable = new JTable();
        accessTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        usergroupPanel = new UsergroupPanel();

        // Each button gets its own Alt mnemonic: A, S, E, F, C and D do not repeat anywhere in the
        // window.
        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        jScrollPane1.setName("jScrollPane1");

        usergroupTable.setName("usergroupTable");

        // All columns are read-only; editing goes through usergroupPanel.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, usergroupList, usergroupTable, "usergroupTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${groupCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound at once so the group table has its column before it is placed in its scroll pane.
        jTableBinding.bind();
        jScrollPane1.setViewportView(usergroupTable);

        jScrollPane2.setName("jScrollPane2");

        accessTable.setName("accessTable");

        // Only the status is editable, picked from 'A' (granted) and 'I'.
        jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, accessList, accessTable, "accessTableElements");
        // Right is model column 0 and shows the Access through the Object renderer's toString
        // text. Status is column 1 and is left editable, the one cell in the form that can be
        // typed into.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accessCode}"));
        columnBinding.setColumnName("Right");
        columnBinding.setColumnClass(Access.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(String.class);
        bindingGroup.addBinding(jTableBinding);
        // Bound at once, because the column model stays empty until this binding is bound, and the
        // width and editor steps below need column 1.
        jTableBinding.bind();
        jScrollPane2.setViewportView(accessTable);
        if (accessTable.getColumnModel().getColumnCount() > 0) {
            // The cap keeps the status column at 80 pixels or less, so the Right column takes the
            // rest of the width.
            accessTable.getColumnModel().getColumn(1).setMaxWidth(80);
            // A DefaultCellEditor over a combo box limits the cell to the two choices, A and I.
            accessTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox<>(new String[] { "A", "I" })));
        }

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

        usergroupPanel.setName("usergroupPanel");
        // Selecting a group sets the panel's entity property to it. The binding starts when the
        // group is bound at the end.
        Binding binding = Bindings.createAutoBinding(READ_WRITE, usergroupTable, ELProperty.create("${selectedElement}"), usergroupPanel, BeanProperty.create("entity"), "usergroupPanelEntity");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(usergroupPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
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
        // Vertically the group table starts at 150 pixels and the rights table at 250. Both
        // stretch into spare height, while the panel between them keeps its preferred height.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(filterButton)
                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(usergroupPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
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
        // Returns true with no check; the group's stored rights are removed in customDelete.
        return true;
    }

    @Override
    protected boolean canSave() {
        // Returns true with no check, so this form never refuses a save.
        return true;
    }

    /**
     * Rows the group already has are managed, so their status changes are written by the commit.
     * A new row is stored only when it grants its right.
     */
    @Override
    protected void customSave() {
        // Example: rights R1, R2 and R3, a stored row for R1, R2 switched to 'A' and R3 left at
        // 'I'. Only R2 is persisted here, and no row is written for R3.
        for (Usergroupaccess access : accessList) {
            // A null ID marks a row built in rowSelectionChanged that was never stored. Dropping
            // such a row at 'I' changes nothing shown, since rowSelectionChanged shows a missing
            // row as 'I' anyway.
            if (access.getAccessID() == null && access.getStatus() == 'A') {
                entityManager.persist(access);
            }
        }
    }

    /**
     * The group's stored rights go with it, as they refer to it.
     */
    @Override
    protected void customDelete() {
        for (Usergroupaccess access : accessList) {
            // Rows with no ID were never persisted, so there is nothing stored to remove for them.
            if (access.getAccessID() != null) {
                entityManager.remove(access);
            }
        }
    }

    /**
     * Lists every right for the selected group: its stored row, or a new 'I' row where it has
     * none.
     */
    @Override
    protected void rowSelectionChanged() {
        // The inherited lookup gives the selected group. When it returns null, rows stays empty
        // and the rights table is cleared.
        Usergroup usergroup = (Usergroup) fetchEntityFromList();
        List<Usergroupaccess> rows = new ArrayList<Usergroupaccess>();
        if (usergroup != null) {
            // Filters through the groupCode relation down to the group's code, so only this
            // group's rows come back.
            Query query = entityManager.createQuery("SELECT u FROM Usergroupaccess u WHERE u.groupCode.groupCode = :group");
            query.setParameter("group", usergroup.getGroupCode());
            // Keyed by the Access entity. Both queries run in the same entity manager, which hands
            // back one instance per stored Access, so the lookup below finds the same object. If
            // two rows share a right, the later one in the result replaces the earlier one.
            Map<Access, Usergroupaccess> stored = new HashMap<Access, Usergroupaccess>();
            for (Usergroupaccess access : (List<Usergroupaccess>) query.getResultList()) {
                stored.put(access.getAccessCode(), access);
            }
            // Rights are walked in accessCode order, so the table lists every right in that order.
            // Example: rights R1, R2 and R3 with a stored row only for R2 give three rows, with
            // R2's stored row between two new 'I' rows.
            for (Access right : (List<Access>) accessQuery.getResultList()) {
                Usergroupaccess access = stored.get(right);
                if (access == null) {
                    // The new row is only built here, not persisted. customSave decides whether it
                    // is stored.
                    access = new Usergroupaccess();
                    access.setGroupCode(usergroup);
                    access.setAccessCode(right);
                    access.setStatus('I');
                }
                rows.add(access);
            }
        }
        // The rows are built in a local list and then swapped in, so the observable list fires one
        // clear and one add that the table binding follows.
        accessList.clear();
        accessList.addAll(rows);
    }
}
