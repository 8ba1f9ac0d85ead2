package form.report;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

/**
 * Base of the report screens. Load (the base filter button) runs the screen's query into the
 * table, and Print prints the loaded table through a template whose field names are the table's
 * column names. Each row is a map keyed by the names the screen gives its selected values, and
 * the table's columns are bound to those keys. Nothing is added, edited or deleted here.
 */
public abstract class BaseReport extends BaseForm {

    public BaseReport() {
        setBaseEntityManager(Persistence.createEntityManagerFactory("PU").createEntityManager());
    }

    /**
     * Prints the table as loaded: every bound column, in model order.
     */
    protected void setBasePrintButton(JButton button, final String reportName, final JTable table) {
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    ReportLoader.loadReport(reportName, table.getModel());
                } catch (JRException ex) {
                    JOptionPane.showMessageDialog(BaseReport.this, ex.getMessage());
                }
            }
        });
    }

    /**
     * Whole days: from the start of the From day up to the end of the To day. An empty chooser
     * leaves that side open.
     */
    protected void appendDateRange(StringBuilder query, Map<String, Object> param, String path, JDateChooser from, JDateChooser to) {
        if (from.getDate() != null) {
            query.append("AND ").append(path).append(" >= :fromDate ");
            param.put("fromDate", startOfDay(from.getDate(), 0));
        }
        if (to.getDate() != null) {
            query.append("AND ").append(path).append(" < :toDate ");
            param.put("toDate", startOfDay(to.getDate(), 1));
        }
    }

    private static Date startOfDay(Date date, int daysLater) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DATE, daysLater);
        return day.getTime();
    }

    /**
     * Adds a condition only when the lookup holds a record.
     */
    protected void appendLookup(StringBuilder query, Map<String, Object> param, String path, String name, BaseLookup lookup) {
        if (lookup.getEntity() != null) {
            query.append("AND ").append(path).append(" = :").append(name).append(" ");
            param.put(name, lookup.getEntity());
        }
    }

    /**
     * Refills the bound list, keeping the instance: one map per result row, its values keyed by
     * the given names in select order.
     */
    protected void fill(List<Map<String, Object>> list, StringBuilder query, Map<String, Object> param, String... keys) {
        list.clear();
        Query q = getBaseEntityManager().createQuery(query.toString());
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            q.setParameter(entry.getKey(), entry.getValue());
        }
        for (Object[] row : (List<Object[]>) q.getResultList()) {
            Map<String, Object> element = new HashMap<String, Object>();
            for (int i = 0; i < keys.length; i++) {
                element.put(keys[i], row[i]);
            }
            list.add(element);
        }
    }

    @Override
    protected boolean canDelete() {
        return false;
    }

    @Override
    protected boolean canSave() {
        return false;
    }

    @Override
    protected void customSave() {
    }
}
