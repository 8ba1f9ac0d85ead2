package form;

import converter.TransactionStatusConverter;

import entity.BaseEntity;
import entity.Series;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

/**
 * MDI child that every master and entry form extends. The subclass hands over its record table,
 * the list bound to it, the record class, its entity manager and its buttons; this class then runs
 * add, edit, save, cancel and delete on the selected record. Each record is changed inside one
 * transaction of the form's entity manager, begun by Add or Edit and ended by Save or Cancel.
 */
public abstract class BaseForm extends JInternalFrame {

    public enum FormState {
        NORMAL, ADD, EDIT
    }

    /**
     * Starts as NORMAL without going through setFormState, whose overrides read subclass fields
     * that do not exist yet.
     */
    protected FormState formState = FormState.NORMAL;
    /**
     * The menu text that opened the form. The entry forms name their rights by it plus a suffix
     * such as " - Approve". It stays null while the constructor runs.
     */
    protected String baseTitle;
    // These are read by the subclasses' initComponents, so they are set at their declaration.
    protected String dateFormat = "MM/dd/yyyy";
    protected TableCellRenderer dateRenderer = new DateRenderer();
    protected TableCellRenderer amountRenderer = new AmountRenderer();
    protected TableCellRenderer quantityRenderer = new QuantityRenderer();
    /**
     * Shows the labels of the status codes 'N', 'A' and 'C'.
     */
    protected TableCellRenderer statusRenderer = new DefaultTableCellRenderer() {
        private final TransactionStatusConverter converter = new TransactionStatusConverter();

        @Override
        protected void setValue(Object value) {
            super.setValue(converter.convertForward(value));
        }
    };

    private EntityManager baseEntityManager;
    private JTable baseTable;
    private List baseList;
    private Class baseClass;
    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton saveButton;
    private JButton cancelButton;
    private JButton filterButton;
    private final List<Component> editableOnAdd = new ArrayList<Component>();
    private final List<Component> editableAlways = new ArrayList<Component>();

    public BaseForm() {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameOpened(InternalFrameEvent e) {
                formLoad();
            }

            // Closing in the middle of an add or edit discards it and releases the record's lock.
            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                if (baseEntityManager != null && baseEntityManager.getTransaction().isActive()) {
                    baseEntityManager.getTransaction().rollback();
                }
            }
        });
    }

    /**
     * Also applies the form state again, so that the subclasses' button states can follow the
     * rights, which are known only from here on.
     */
    public void setBaseTitle(String title) {
        baseTitle = title;
        setTitle(title);
        setFormState(formState);
    }

    public String getBaseTitle() {
        return baseTitle;
    }

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    protected void setBaseEntityManager(EntityManager entityManager) {
        baseEntityManager = entityManager;
    }

    /**
     * Every settled selection change of the table calls rowSelectionChanged.
     */
    protected void setBaseTable(JTable table) {
        baseTable = table;
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    rowSelectionChanged();
                }
            }
        });
        applyFormState();
    }

    /**
     * The list bound to the base table. It is kept as the same instance: add, cancel and delete
     * change its elements so the table follows.
     */
    protected void setBaseList(List list) {
        baseList = list;
    }

    /**
     * The record class; performAdd creates records through its no-argument constructor.
     */
    protected void setBaseClass(Class baseClass) {
        this.baseClass = baseClass;
    }

    protected void setBaseAddButton(JButton button) {
        addButton = register(button, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                performAdd(evt);
            }
        });
    }

    protected void setBaseEditButton(JButton button) {
        editButton = register(button, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                performEdit(evt);
            }
        });
    }

    protected void setBaseDeleteButton(JButton button) {
        deleteButton = register(button, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                performDelete(evt);
            }
        });
    }

    protected void setBaseSaveButton(JButton button) {
        saveButton = register(button, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                save();
            }
        });
    }

    protected void setBaseCancelButton(JButton button) {
        cancelButton = register(button, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancel();
            }
        });
    }

    protected void setBaseFilterButton(JButton button) {
        filterButton = register(button, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                performFilter(evt);
            }
        });
    }

    private JButton register(JButton button, ActionListener listener) {
        button.addActionListener(listener);
        return button;
    }

    /**
     * Enabled only while adding. A component registered twice is simply switched twice.
     */
    protected void addBaseEditableOnAdd(Component component) {
        editableOnAdd.add(component);
        applyFormState();
    }

    /**
     * Enabled while adding and while editing.
     */
    protected void addBaseEditableAlways(Component component) {
        editableAlways.add(component);
        applyFormState();
    }

    protected void addBaseEditableOnAdd(Collection<? extends Component> components) {
        editableOnAdd.addAll(components);
        applyFormState();
    }

    protected void addBaseEditableAlways(Collection<? extends Component> components) {
        editableAlways.addAll(components);
        applyFormState();
    }

    /**
     * The list element of the selected table row, or null when no row is selected. The view row
     * is converted, because the table may be sorted or filtered.
     */
    protected Object fetchEntityFromList() {
        int row = baseTable.getSelectedRow();
        return row == -1 ? null : baseList.get(baseTable.convertRowIndexToModel(row));
    }

    /**
     * Selects the row with this model index and scrolls it into view. An index outside the table,
     * such as -1, or a row hidden by a filter leaves the selection as it is.
     */
    protected void selectRow(JTable table, int row) {
        if (row >= 0 && row < table.getModel().getRowCount()) {
            int viewRow = table.convertRowIndexToView(row);
            if (viewRow != -1) {
                table.setRowSelectionInterval(viewRow, viewRow);
                table.scrollRectToVisible(table.getCellRect(viewRow, 0, true));
            }
        }
    }

    protected abstract boolean canDelete();

    /**
     * Checked first on Save; false keeps the form in its state with the transaction open.
     */
    protected abstract boolean canSave();

    /**
     * Runs on every save inside the open transaction, after the checks and before the record is
     * persisted and committed, with formState still ADD or EDIT. New keys are assigned here.
     */
    protected abstract void customSave();

    /**
     * Runs on Delete inside the open transaction, after the confirmation and before the record is
     * removed and the removal committed.
     */
    protected void customDelete() {
    }

    protected void rowSelectionChanged() {
    }

    protected void performFilter(ActionEvent evt) {
    }

    /**
     * Runs when the frame is first shown.
     */
    protected void formLoad() {
    }

    /**
     * Begins the transaction, appends a new record, selects it and enters ADD. The new record is
     * persisted only on Save.
     */
    protected Object performAdd(ActionEvent evt) {
        Object entity;
        try {
            entity = baseClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (!baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().begin();
        }
        baseList.add(entity);
        selectRow(baseTable, baseList.size() - 1);
        setFormState(FormState.ADD);
        return entity;
    }

    /**
     * Locks and reloads the selected record and enters EDIT.
     */
    protected void performEdit(ActionEvent evt) {
        if (performEdit(baseEntityManager, baseTable, baseList)) {
            setFormState(FormState.EDIT);
        }
    }

    /**
     * Begins a transaction, then reloads the selected record from the database under a write lock
     * and puts the managed instance back into the list. True means the transaction is open and the
     * record can be changed in it; the caller then commits or rolls back. The form state is not
     * changed. False means nothing is selected, or the record is locked by another user or no
     * longer exists, in which case the transaction is rolled back.
     */
    protected boolean performEdit(EntityManager em, JTable table, List list) {
        if (table.getSelectedRow() == -1) {
            return false;
        }
        int row = table.convertRowIndexToModel(table.getSelectedRow());
        BaseEntity entity = (BaseEntity) list.get(row);
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
        }
        try {
            Object managed = em.find(entity.getClass(), entity.getPrimarykey());
            // A lock timeout of 0 reports a record held by another user at once instead of
            // waiting for the lock.
            em.refresh(managed, LockModeType.PESSIMISTIC_WRITE, Collections.singletonMap("javax.persistence.lock.timeout", 0));
            replace(table, list, row, managed);
            return true;
        } catch (RuntimeException e) {
            JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            return false;
        }
    }

    /**
     * Removes the selected record after canDelete and the user's confirmation.
     */
    protected void performDelete(ActionEvent evt) {
        if (baseTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
        } else if (canDelete() && performEdit(baseEntityManager, baseTable, baseList)) {
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                Object entity = fetchEntityFromList();
                try {
                    customDelete();
                    baseEntityManager.remove(entity);
                    baseEntityManager.getTransaction().commit();
                    baseList.remove(entity);
                } catch (RuntimeException e) {
                    JOptionPane.showMessageDialog(this, e.getMessage());
                    if (baseEntityManager.getTransaction().isActive()) {
                        baseEntityManager.getTransaction().rollback();
                    }
                }
            } else {
                baseEntityManager.getTransaction().rollback();
            }
        }
    }

    /**
     * Order: canSave, the record's getSaveError, customSave, persist when adding (or the update
     * stamp when editing), commit. A failed check shows its message and keeps the form as it is.
     * A failed commit shows the error and begins a new transaction holding the record again, so
     * it can be corrected and saved, or cancelled.
     */
    private void save() {
        int row = baseTable.convertRowIndexToModel(baseTable.getSelectedRow());
        BaseEntity entity = (BaseEntity) baseList.get(row);
        if (!canSave()) {
            return;
        }
        String error = entity.getSaveError();
        if (!error.equals(entity.msgNoError())) {
            JOptionPane.showMessageDialog(this, error);
            return;
        }
        try {
            customSave();
            if (formState == FormState.ADD) {
                baseEntityManager.persist(entity);
            } else {
                entity.update();
            }
            baseEntityManager.getTransaction().commit();
        } catch (RuntimeException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            if (!baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().begin();
                if (formState == FormState.EDIT) {
                    replace(baseTable, baseList, row, baseEntityManager.merge(entity));
                }
            }
            return;
        }
        setFormState(FormState.NORMAL);
    }

    /**
     * Rolls back. A new record is taken out of the list; an edited one is replaced by its stored
     * state, so the table shows the saved values again.
     */
    private void cancel() {
        int row = baseTable.convertRowIndexToModel(baseTable.getSelectedRow());
        BaseEntity entity = (BaseEntity) baseList.get(row);
        if (baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().rollback();
        }
        if (formState == FormState.ADD) {
            baseList.remove(row);
            setFormState(FormState.NORMAL);
        } else {
            Object stored = baseEntityManager.find(entity.getClass(), entity.getPrimarykey());
            baseEntityManager.refresh(stored);
            replace(baseTable, baseList, row, stored);
            setFormState(FormState.NORMAL);
        }
    }

    /**
     * Puts another instance of the record at the row and selects the row again, so everything
     * bound to the selection, and rowSelectionChanged, take up the new instance.
     */
    private void replace(JTable table, List list, int row, Object entity) {
        list.set(row, entity);
        table.clearSelection();
        selectRow(table, row);
    }

    /**
     * Called by the subclasses' overrides first, so formState is already the new state when they
     * adjust their own controls.
     */
    protected void setFormState(FormState state) {
        formState = state;
        applyFormState();
    }

    /**
     * NORMAL: Add, Edit, Delete, the table and Filter are enabled, and no registered field is. ADD
     * and EDIT: only Save, Cancel and the registered fields (the add-only ones in ADD) are enabled,
     * and the table is locked to the current record.
     */
    private void applyFormState() {
        boolean normal = formState == FormState.NORMAL;
        enable(addButton, normal);
        enable(editButton, normal);
        enable(deleteButton, normal);
        enable(saveButton, !normal);
        enable(cancelButton, !normal);
        enable(filterButton, normal);
        enable(baseTable, normal);
        for (Component component : editableAlways) {
            component.setEnabled(!normal);
        }
        for (Component component : editableOnAdd) {
            component.setEnabled(formState == FormState.ADD);
        }
    }

    private static void enable(Component component, boolean enabled) {
        if (component != null) {
            component.setEnabled(enabled);
        }
    }

    /**
     * Takes the next number of the series inside the open transaction: prefix followed by the
     * number in six digits, e.g. "M-000001". The series row, keyed by the prefix, is locked until
     * the save commits, and is created at 0 when missing.
     */
    protected String generateSeries(String prefix) {
        Series series = baseEntityManager.find(Series.class, prefix, LockModeType.PESSIMISTIC_WRITE);
        if (series == null) {
            series = new Series();
            series.setSeriesCode(prefix);
            baseEntityManager.persist(series);
        }
        series.setLastNumber(series.getLastNumber() + 1);
        return prefix + String.format("%06d", series.getLastNumber());
    }
}
