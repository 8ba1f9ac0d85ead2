/*
 * Shows statements (Counter rows) grouped by the transmittal number held in documentNo, and lets
 * the user attach that number to open statements or take it off one. The constructor hands the
 * filter button, table, list, entity class, entity manager and binding group to the base
 * transaction form, which calls performFilter for Load and rowSelectionChanged and setFormState on
 * selection or state changes. The table is bound to counterList, so clearing, refilling or
 * removing from that list changes the rows shown. Adds and removes are committed directly through
 * the one entity manager, while Save and Delete stay off.
 */
package form.transaction;

import common.LoginInfo;

import entity.BaseEntity;
import entity.Counter;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import lookup.CounterDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Transmittals: the statements sent to a customer together carry one transmittal number, kept in
 * Counter.documentNo. Load lists the statements of a transmittal number, Add Statements gives it
 * to statements picked from the open ones, Remove Statement takes it off one again.
 */
public class TransmittalEntry extends BaseTransaction {

    private JButton addStatementButton;
    /**
     * Observable list behind the table; performFilter clears and refills it, and removing a
     * statement drops its row.
     */
    private List<Counter> counterList;
    private JTable counterTable;
    private JTextField documentNoField;
    /**
     * Shared with CounterDialog, so the picked primary keys resolve in the same persistence
     * context that commits the changes.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JButton removeStatementButton;
    private BindingGroup bindingGroup;

    public TransmittalEntry() {
        initComponents();

        // These registrations must follow initComponents, because the fields they pass are only
        // assigned there.
        setBaseFilterButton(filterButton);
        setBaseTable(counterTable);
        setBaseList(counterList);
        setBaseClass(Counter.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time there is no database, so the manager and list stay empty for the GUI
        // builder.
        entityManager = (Beans.isDesignTime()) ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The always-false condition returns no rows, so the window opens empty until Load is
        // pressed.
        counterList = (Beans.isDesignTime()) ? Collections.emptyList() : ObservableCollections.observableList(entityManager.createQuery("SELECT c FROM Counter c WHERE 0 = 1").getResultList());

        jLabel1 = new JLabel();
        documentNoField = new JTextField();
        filterButton = new JButton();
        addStatementButton = new JButton();
        removeStatementButton = new JButton();
        jScrollPane1 = new JScrollPane();
        counterTable = new JTable();

        jLabel1.setText("Transmittal #:");
        jLabel1.setName("jLabel1"); // NOI18N

        documentNoField.setName("documentNoField"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        addStatementButton.setMnemonic('A');
        addStatementButton.setText("Add Statements");
        addStatementButton.setName("addStatementButton"); // NOI18N
        addStatementButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addStatementButtonActionPerformed(evt);
            }
        });

        removeStatementButton.setText("Remove Statement");
        removeStatementButton.setName("removeStatementButton"); // NOI18N
        removeStatementButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeStatementButtonActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        counterTable.setAutoCreateRowSorter(true);
        counterTable.setName("counterTable"); // NOI18N

        // READ_WRITE is paired with non-editable columns, so the table only displays the bound
        // values.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, counterList, counterTable, "counterTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Transmittal #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${counterNo}"));
        columnBinding.setColumnName("Statement #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${counterDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(counterTable);
        // Indexes follow the binding order above: 2 is Customer, 3 is Date, 4 is Amount; the
        // renderers are inherited fields.
        if (counterTable.getColumnModel().getColumnCount() > 0) {
            counterTable.getColumnModel().getColumn(2).setPreferredWidth(200);
            counterTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            counterTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        }

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(documentNoField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(addStatementButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(removeStatementButton)
                .addContainerGap())
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton)
                    .addComponent(addStatementButton)
                    .addComponent(removeStatementButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
        );

        bindingGroup.bind();

        pack();
    }

    /**
     * Offers the statements with a balance and no transmittal number yet; the picked ones get the
     * number typed, and the transmittal is listed again.
     */
    private void addStatementButtonActionPerformed(ActionEvent evt) {
        // Only a truly empty field is refused; text made of spaces passes and is stored as the
        // number.
        if (documentNoField.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, BaseEntity.msgValueRequired("Transmittal #"));
            return;
        }
        // The SQL fragment is appended to the lookup's query so that it offers only statements
        // with no transmittal number yet.
        CounterDialog dialog = new CounterDialog(null, null, " AND counter.DocumentNo IS NULL ", entityManager);
        dialog.loadData();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        // The list is empty when the user closes the dialog without picking, and then nothing is
        // written.
        if (!dialog.getPrimaryKeyList().isEmpty()) {
            entityManager.getTransaction().begin();
            for (Object key : dialog.getPrimaryKeyList()) {
                Counter counter = entityManager.find(Counter.class, key);
                // Reloads the row from the database so the number is set on current data rather
                // than on a cached copy.
                entityManager.refresh(counter);
                counter.setDocumentNo(documentNoField.getText());
                counter.update();
            }
            // All picked statements are committed together in one transaction.
            entityManager.getTransaction().commit();
            // Reloading uses the same typed text, so after adding to "T1" the list also shows any
            // "T10" statements, since the match is by substring.
            performFilter(evt);
        }
    }

    /**
     * Takes the transmittal number off the selected statement.
     */
    private void removeStatementButtonActionPerformed(ActionEvent evt) {
        // The commit below relies on a transaction being open whenever performEdit returns true.
        if (performEdit(entityManager, counterTable, counterList)) {
            Counter counter = (Counter) fetchEntityFromList();
            counter.setDocumentNo(null);
            counter.update();
            entityManager.getTransaction().commit();
            // The statement no longer carries a number, so its row is dropped locally instead of
            // reloading.
            counterList.remove(counter);
        }
    }

    /**
     * Nothing here is saved through Save or Delete.
     */
    @Override
    protected boolean canDelete() {
        return false;
    }

    @Override
    protected boolean canSave() {
        return false;
    }

    /**
     * Left empty because canSave returns false.
     */
    @Override
    protected void customSave() {
    }

    @Override
    protected void rowSelectionChanged() {
        // Buttons are updated before the base class handles the new selection.
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Both changes need the Edit right; Remove also needs a selected statement.
     */
    private void updateButtonState() {
        // Add does not depend on a selection, so only the Edit right is checked for it.
        addStatementButton.setEnabled(LoginInfo.hasRights(baseTitle + " - Edit"));
        enableByRights(removeStatementButton, "Edit");
    }

    /**
     * Lists the statements whose transmittal number contains the text typed; with no text, all
     * that have one.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // Cleared first so rows from the previous load do not remain.
        counterList.clear();
        Query query = entityManager.createQuery("SELECT c FROM Counter c WHERE c.documentNo LIKE :documentNo ORDER BY c.documentNo, c.counterNo");
        // The text is wrapped in wildcards, e.g. "T1" becomes "%T1%" and matches T1, T10 and AT12;
        // empty text gives "%%", and statements with a null number never match.
        query.setParameter("documentNo", "%" + documentNoField.getText() + "%");
        counterList.addAll(query.getResultList());
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // Runs after the base class sets the state, so the rights apply again in every state.
        super.setFormState(formState);
        updateButtonState();
    }
}
