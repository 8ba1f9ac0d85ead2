/*
 * Swing screen for entering payments against statements (Counter), with a searchable payment table
 * on the left and the selected payment's details on the right. The table and every detail field
 * are bound to one observable paymentList. The same list is handed to the inherited form in the
 * constructor, and performFilter refills it in place. One EntityManager serves the list query, the
 * statement lookup, the save and delete hooks and the printed report. On save or delete,
 * lockCounter first re-reads the statement under a pessimistic write lock; then customSave or
 * customDelete changes its payment list and calls recomputePayments.
 */
package form.transaction;

import common.ReportLoader;

import converter.DoubleConverter;

import entity.Counter;
import entity.Payment;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.CounterDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Payments: each payment settles part or all of one statement (Counter). Saving or deleting a
 * payment recomputes what the statement reads as paid from all its payments.
 */
public class PaymentEntry extends BaseTransaction {

    /**
     * RECEIVABLE is its only constant, and the constructor accepts it as a parameter.
     */
    public enum FormFunction {
        RECEIVABLE
    }

    private JButton addButton;
    private JFormattedTextField adjustmentField;
    private JFormattedTextField amountField;
    private JFormattedTextField balanceField;
    private JButton cancelButton;
    private JTextField counterNoField;
    private JTextField customerField;
    private JButton deleteButton;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * One entity manager for the whole screen, so the payments listed, the statement picked in the
     * lookup and the statement locked on save all belong to the same persistence context.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private JFormattedTextField paidAmountField;
    /**
     * Observable list behind the table. The binding and the base form hold this exact object, so
     * it is refilled with clear and addAll and never reassigned; a new list would leave the table
     * showing the old rows.
     */
    private List<Payment> paymentList;
    private JTextField paymentNoField;
    /**
     * Starts as a query that matches nothing and is replaced on each Load by performFilter.
     */
    private Query paymentQuery;
    private JTable paymentTable;
    private JButton printButton;
    private JPanel rightPanel;
    private JButton saveButton;
    private JButton selectStatementButton;
    /**
     * Holds the table binding and every detail-field binding, so the base form can manage them
     * together through setBaseBindingGroup.
     */
    private BindingGroup bindingGroup;

    /**
     * The menu opens the receivable payments, those against statements, which are the only ones
     * kept here.
     */
    public PaymentEntry(FormFunction formFunction) {
        // Must run first: it creates every component, the entity manager and the list that the
        // setBase calls below pass on, and those fields are null until it returns.
        initComponents();

        setBaseFilterButton(filterButton);
        setBaseTable(paymentTable);
        setBaseList(paymentList);
        setBaseClass(Payment.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        // The statement is chosen only when adding, so an edit recomputes the same statement.
        addBaseEditableOnAdd(selectStatementButton);
        // Only the paid amount and the adjustment are typed in. Payment number, statement,
        // customer, amount and balance stay disabled and are filled by the save, the lookup or the
        // bindings.
        addBaseEditableAlways(paidAmountField);
        addBaseEditableAlways(adjustmentField);
    }

    /**
     * Creates the persistence objects, then the components, the table and field bindings, and the
     * layout. It ends by binding the whole group and packing the window.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time there is no database, so the entity manager, the query and the list get
        // placeholders and the form can still be laid out.
        entityManager = (Beans.isDesignTime()) ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 is never true, so the screen opens with an empty table until Load is
        // pressed.
        paymentQuery = (Beans.isDesignTime()) ? null : entityManager.createQuery("SELECT p FROM Payment p WHERE 0 = 1");
        // Wrapping the result list as observable lets the table binding react when performFilter
        // clears and refills it.
        paymentList = (Beans.isDesignTime()) ? Collections.emptyList() : ObservableCollections.observableList(paymentQuery.getResultList());

        jSplitPane1 = new JSplitPane();
        leftPanel = new JPanel();
        jLabel1 = new JLabel();
        documentNoFilter = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        paymentTable = new JTable();
        rightPanel = new JPanel();
        jLabel4 = new JLabel();
        paymentNoField = new JTextField();
        jLabel6 = new JLabel();
        counterNoField = new JTextField();
        selectStatementButton = new JButton();
        jLabel7 = new JLabel();
        customerField = new JTextField();
        jLabel8 = new JLabel();
        amountField = new JFormattedTextField();
        jLabel9 = new JLabel();
        balanceField = new JFormattedTextField();
        jLabel10 = new JLabel();
        paidAmountField = new JFormattedTextField();
        jLabel11 = new JLabel();
        adjustmentField = new JFormattedTextField();
        jSeparator1 = new JSeparator();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        printButton = new JButton();

        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        leftPanel.setName("leftPanel"); // NOI18N

        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("Search:");
        jLabel1.setName("jLabel1"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Clicking a header re-sorts the view; the ORDER BY in performFilter only sets the order
        // rows arrive in.
        paymentTable.setAutoCreateRowSorter(true);
        paymentTable.setName("paymentTable"); // NOI18N

        // Every column is set not editable below, so a payment's values change only through the
        // detail fields on the right.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, paymentList, paymentTable, "paymentTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paymentNo}"));
        columnBinding.setColumnName("Payment #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // The statement number and customer name are read through the payment's statement
        // reference, two and three properties deep.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${counterNo.counterNo}"));
        columnBinding.setColumnName("Statement #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${counterNo.customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paidAmount}"));
        columnBinding.setColumnName("Paid");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(paymentTable);
        // Column 2 is Customer and column 3 is Paid, counted from the column bindings above. The
        // guard skips this when the model has no columns.
        if (paymentTable.getColumnModel().getColumnCount() > 0) {
            paymentTable.getColumnModel().getColumn(2).setPreferredWidth(150);
            paymentTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        }

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(documentNoFilter)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addContainerGap())
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE))
        );

        jSplitPane1.setLeftComponent(leftPanel);

        rightPanel.setName("rightPanel"); // NOI18N

        jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel4.setText("Payment #:");
        jLabel4.setName("jLabel4"); // NOI18N

        paymentNoField.setEnabled(false);
        paymentNoField.setName("paymentNoField"); // NOI18N

        // Although this binding is READ_WRITE, the field is disabled. The number shown comes from
        // customSave, and the empty-string null value leaves an unsaved new payment blank.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, paymentTable, ELProperty.create("${selectedElement.paymentNo}"), paymentNoField, BeanProperty.create("text"), "paymentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel6.setText("Statement #:");
        jLabel6.setName("jLabel6"); // NOI18N

        counterNoField.setEnabled(false);
        counterNoField.setName("counterNoField"); // NOI18N

        // Read-only: the statement changes only through the Select button, which sets it on the
        // payment, and this field then follows.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, paymentTable, ELProperty.create("${selectedElement.counterNo.counterNo}"), counterNoField, BeanProperty.create("text"), "counterNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        selectStatementButton.setText("Select");
        selectStatementButton.setEnabled(false);
        selectStatementButton.setName("selectStatementButton"); // NOI18N
        selectStatementButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectStatementButtonActionPerformed(evt);
            }
        });

        jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel7.setText("Customer:");
        jLabel7.setName("jLabel7"); // NOI18N

        customerField.setEnabled(false);
        customerField.setName("customerField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, paymentTable, ELProperty.create("${selectedElement.counterNo.customerCode.customerName}"), customerField, BeanProperty.create("text"), "customerFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel8.setText("Statement Amount:");
        jLabel8.setName("jLabel8"); // NOI18N

        // Shows two decimals with grouping, so 1234.5 appears as 1,234.50; the balance, paid and
        // adjustment fields use the same pattern.
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, paymentTable, ELProperty.create("${selectedElement.counterNo.amount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Balance:");
        jLabel9.setName("jLabel9"); // NOI18N

        balanceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        balanceField.setEnabled(false);
        balanceField.setName("balanceField"); // NOI18N

        // What the statement still owes, as its payments stand after the last save.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, paymentTable, ELProperty.create("${selectedElement.counterNo.amount - selectedElement.counterNo.paidAmount}"), balanceField, BeanProperty.create("value"), "balanceFieldValue");
        // With no row selected the expression is unreadable and the field goes empty. With a
        // statement amount of 1,000.00 and 250.00 paid, it shows 750.00.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel10.setText("Paid Amount:");
        jLabel10.setName("jLabel10"); // NOI18N

        paidAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        paidAmountField.setEnabled(false);
        paidAmountField.setName("paidAmountField"); // NOI18N

        // Typing here writes straight into the selected Payment's paidAmount. Unlike the read-only
        // fields, no source-null value is set here.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, paymentTable, ELProperty.create("${selectedElement.paidAmount}"), paidAmountField, BeanProperty.create("value"), "paidAmountFieldValue");
        binding.setSourceUnreadableValue(null);
        // The formatted field's value passes through DoubleConverter on its way to and from the
        // payment.
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel11.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel11.setText("Adjustment:");
        jLabel11.setName("jLabel11"); // NOI18N

        adjustmentField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        adjustmentField.setEnabled(false);
        adjustmentField.setName("adjustmentField"); // NOI18N

        // Same arrangement as the paid amount, writing into the payment's adjustment.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, paymentTable, ELProperty.create("${selectedElement.adjustment}"), adjustmentField, BeanProperty.create("value"), "adjustmentFieldValue");
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jSeparator1.setName("jSeparator1"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        // Print acts on whichever payment is selected in the table.
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel4)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8)
                    .addComponent(jLabel9)
                    .addComponent(jLabel10)
                    .addComponent(jLabel11))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(paymentNoField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(counterNoField)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(selectStatementButton))
                    .addComponent(customerField)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                    .addComponent(balanceField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                    .addComponent(paidAmountField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                    .addComponent(adjustmentField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addComponent(jSeparator1)
            .addGroup(Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(addButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(editButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(deleteButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(saveButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(printButton)
                .addContainerGap())
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(paymentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel6)
                    .addComponent(counterNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(selectStatementButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel7)
                    .addComponent(customerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel8)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel9)
                    .addComponent(balanceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel10)
                    .addComponent(paidAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel11)
                    .addComponent(adjustmentField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(printButton))
                .addContainerGap())
        );

        jSplitPane1.setRightComponent(rightPanel);

        // The split pane fills the window, starting at about 1000 by 450 and growing with it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1000, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
        );

        // Activates all detail bindings at once. The table binding was already bound on its own so
        // that its columns exist for the width and renderer settings above.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes set in the layouts.
        pack();
    }

    /**
     * Picks the statement paid from those with a balance.
     */
    private void selectStatementButtonActionPerformed(ActionEvent evt) {
        // The lookup is given this screen's entity manager, so the key it returns can be found in
        // the same persistence context.
        CounterDialog dialog = new CounterDialog(null, null, null, entityManager);
        // Data is loaded before the dialog is shown, so the list is filled when it appears.
        dialog.loadData();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        // The key is read after setVisible returns. A null key means nothing was picked, and the
        // payment keeps its current statement.
        if (dialog.getPrimaryKey() != null) {
            Counter counter = entityManager.find(Counter.class, dialog.getPrimaryKey());
            // Re-reads the statement's stored values, so its amount and paid amount are current
            // before the balance field shows them.
            entityManager.refresh(counter);
            ((Payment) fetchEntityFromList()).setCounterNo(counter);
        }
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        // Hands the selected payment's number and the shared entity manager to the report loader.
        ReportLoader.showPayment(((Payment) fetchEntityFromList()).getPaymentNo(), entityManager);
    }

    @Override
    protected boolean canDelete() {
        // No extra condition blocks a delete here beyond what the base form checks.
        return true;
    }

    @Override
    protected boolean canSave() {
        // No extra validation before a save beyond what the base form checks.
        return true;
    }

    /**
     * A new payment takes its number from the "PAY" series of its statement's site. Then the
     * statement's paid amount is recomputed from all its payments, this one included.
     */
    @Override
    protected void customSave() {
        // The statement must already be set on the payment, because lockCounter reads it from
        // there before anything else happens.
        Payment payment = (Payment) fetchEntityFromList();
        // Locking comes first, so the number and the recomputed total are worked out against the
        // statement as it stands under the lock.
        Counter counter = lockCounter();
        if (formState == BaseForm.FormState.ADD) {
            // The series is keyed by the prefix and the site of the statement's site code, so
            // payments on statements from different sites draw from different series.
            payment.setPaymentNo(generateTransactionSeries("PAY", counter.getSiteCode().getSiteCode(), null));
            // Added only on ADD: an edited payment is already in the list. If a statement holds A
            // and B, adding C gives A, B, C before the recompute, while editing B keeps A, B, so B
            // is never counted twice.
            counter.getPaymentList().add(payment);
        }
        // Runs on both add and edit, so a changed paid amount or adjustment is reflected in the
        // statement.
        counter.recomputePayments();
    }

    /**
     * The statement's paid amount is recomputed without the payment removed.
     */
    @Override
    protected void customDelete() {
        // Locks and refreshes the statement before the payment is taken out, so the recompute
        // starts from its current payments.
        Counter counter = lockCounter();
        // The selected payment is removed from the refreshed statement's own list, so the
        // following recompute no longer includes it.
        counter.getPaymentList().remove(fetchEntityFromList());
        counter.recomputePayments();
    }

    /**
     * The selected payment's statement, read again under a write lock so that payments others
     * saved meanwhile are counted and none are saved until this one is. The other listed payments
     * of the statement are pointed at it, since a Cancel's rollback leaves them with detached
     * copies that would keep showing the old balance.
     */
    private Counter lockCounter() {
        // The statement comes from the selected payment; on ADD it is the one set by the Select
        // lookup.
        Counter counter = ((Payment) fetchEntityFromList()).getCounterNo();
        // Refresh overwrites the statement's state with the database row and takes a write lock,
        // so the recompute that follows starts from payments other users have saved.
        entityManager.refresh(counter, LockModeType.PESSIMISTIC_WRITE);
        // The equals call is made on the locked statement, so listed payments without a statement
        // are simply skipped.
        for (Payment payment : paymentList) {
            if (counter.equals(payment.getCounterNo())) {
                payment.setCounterNo(counter);
            }
        }
        return counter;
    }

    @Override
    protected void rowSelectionChanged() {
        // The buttons are set before the base form handles the new selection.
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * With a payment selected and no add or edit going on, Print, Edit and Delete follow the
     * user's rights.
     */
    private void updateButtonState() {
        // Each button is passed with the name of the right it is checked against.
        enableByRights(printButton, "Print");
        enableByRights(editButton, "Edit");
        enableByRights(deleteButton, "Delete");
    }

    /**
     * Lists the payments against statements whose payment or statement number contains the search
     * text.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // Clears the list in place so the bound table empties before the new rows arrive.
        paymentList.clear();
        HashMap<String, Object> param = new HashMap<String, Object>();
        // Payments with no statement are always excluded; the trailing space lets the next clause
        // be appended directly.
        StringBuilder query = new StringBuilder("SELECT p FROM Payment p WHERE p.counterNo IS NOT NULL ");
        // An empty search box adds no condition, so Load then lists every payment that has a
        // statement.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (p.paymentNo LIKE :filter OR p.counterNo.counterNo LIKE :filter) ");
            // Typing 12 binds %12%, so any payment number or statement number containing 12
            // matches. A % or _ typed by the user also acts as a wildcard.
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // A new query is built on each Load, and the saved rows come back sorted by payment
        // number.
        paymentQuery = entityManager.createQuery(query.append("ORDER BY p.paymentNo").toString());
        // Re-read from the database, so changes saved by other screens show.
        paymentQuery.setHint("eclipselink.refresh", "true");
        // At most one parameter is bound, the filter, and only when the search box had text.
        for (String key : param.keySet()) {
            paymentQuery.setParameter(key, param.get(key));
        }
        // addAll on the observable list adds the new rows to the table.
        paymentList.addAll(paymentQuery.getResultList());
        // The Print, Edit and Delete buttons are reset after the list is reloaded.
        updateButtonState();
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // The base form applies the new state first; the three action buttons are then set again
        // to match it.
        super.setFormState(formState);
        updateButtonState();
    }
}
