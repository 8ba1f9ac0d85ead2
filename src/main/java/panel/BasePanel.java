package panel;

import converter.BaseConverter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Edit panel for one record. The panel only records which of its inputs are editable on add and
 * which always; the form that hosts it switches them with its state. Hosted by nothing else, as in
 * a lookup's View, the inputs stay as built: disabled.
 */
public abstract class BasePanel extends JPanel {

    /**
     * Labels the record status: 'A' Active, 'I' Inactive. The subclasses' initComponents reads it,
     * so it is set here at its declaration.
     */
    protected BaseConverter statusConverter = new BaseConverter() {
        private final BidiMap map = new DualHashBidiMap();

        {
            map.put('A', "Active");
            map.put('I', "Inactive");
        }

        public Object convertForward(Object arg) {
            return arg == null ? null : map.get(arg.toString().charAt(0));
        }

        public Object convertReverse(Object arg) {
            return arg == null ? null : map.getKey(arg.toString());
        }

        @Override
        public ComboBoxModel getModel() {
            return new DefaultComboBoxModel(map.values().toArray());
        }
    };
    protected String dateFormat = "MM/dd/yyyy";

    private final List<Component> baseEditableOnAdd = new ArrayList<Component>();
    private final List<Component> baseEditableAlways = new ArrayList<Component>();
    private EntityManager baseEntityManager;

    public abstract Object getEntity();

    public abstract void setEntity(Object entity);

    protected void addBaseEditableOnAdd(Component component) {
        baseEditableOnAdd.add(component);
    }

    protected void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
    }

    public List<Component> getBaseEditableOnAdd() {
        return baseEditableOnAdd;
    }

    public List<Component> getBaseEditableAlways() {
        return baseEditableAlways;
    }

    public void setBaseEntityManager(EntityManager entityManager) {
        baseEntityManager = entityManager;
    }

    /**
     * A panel built without an entity manager, as a lookup's View builds it, opens its own.
     */
    public EntityManager getBaseEntityManager() {
        if (baseEntityManager == null) {
            baseEntityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        }
        return baseEntityManager;
    }
}
