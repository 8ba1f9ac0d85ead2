package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import form.BaseForm;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.swing.JButton;
import javax.swing.JTable;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

/**
 * Base of the entry forms: a header table handled by BaseForm, plus helpers for the detail table
 * and the document numbering.
 */
public abstract class BaseTransaction extends BaseForm {

    private BindingGroup baseBindingGroup;

    /**
     * The entries add lines to managed records that are persisted only on Save, so the queries
     * run meanwhile must not flush them.
     */
    @Override
    protected void setBaseEntityManager(EntityManager entityManager) {
        super.setBaseEntityManager(entityManager);
        entityManager.setFlushMode(FlushModeType.COMMIT);
    }

    /**
     * The group holding the table bindings, searched by enableColumn.
     */
    protected void setBaseBindingGroup(BindingGroup bindingGroup) {
        baseBindingGroup = bindingGroup;
    }

    /**
     * Makes the column with this header text editable or read-only in the table's binding. A name
     * that no column of the binding has is ignored, and so is every call before a binding group is
     * registered.
     */
    protected void enableColumn(JTable table, String columnName, boolean enabled) {
        if (baseBindingGroup == null) {
            return;
        }
        for (Binding binding : baseBindingGroup.getBindings()) {
            if (binding instanceof JTableBinding && binding.getTargetObject() == table) {
                for (Object columnBinding : ((JTableBinding) binding).getColumnBindings()) {
                    if (columnName.equals(((JTableBinding.ColumnBinding) columnBinding).getColumnName())) {
                        ((JTableBinding.ColumnBinding) columnBinding).setEditable(enabled);
                    }
                }
            }
        }
    }

    /**
     * Every date picked in the chooser is set to midnight, and a two-digit year is taken as 20xx,
     * so the inclusive date filters compare whole days.
     */
    protected void setFieldProperties(JDateChooser dateChooser) {
        dateChooser.addPropertyChangeListener("date", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent pce) {
                if (pce.getNewValue() != null) {
                    Calendar date = Calendar.getInstance();
                    date.setTime((Date) pce.getNewValue());
                    date.set(Calendar.HOUR_OF_DAY, 0);
                    date.set(Calendar.MINUTE, 0);
                    date.set(Calendar.SECOND, 0);
                    date.set(Calendar.MILLISECOND, 0);
                    if (date.get(Calendar.YEAR) < 100) {
                        date.add(Calendar.YEAR, 2000);
                    }
                    ((JDateChooser) pce.getSource()).setDate(date.getTime());
                }
            }
        });
    }

    /**
     * The next document number of the series kept for this site, whose code is the series code
     * followed by the site code: "PO" at site "BM" gives "POBM000001", then "POBM000002". The third
     * argument is null at every call and is not used.
     */
    protected String generateTransactionSeries(String seriesCode, String siteCode, Object unused) {
        return generateSeries(seriesCode + siteCode);
    }

    /**
     * On only with a record selected, no add or edit going on and the user's right named by the
     * form's title and the action, e.g. "Statement - Print".
     */
    protected void enableByRights(JButton button, String action) {
        button.setEnabled(fetchEntityFromList() != null && formState == FormState.NORMAL && LoginInfo.hasRights(baseTitle + " - " + action));
    }
}
