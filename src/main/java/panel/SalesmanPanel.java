/*
 * Shows one Salesman record as a small form of code, name and status, kept in step with the entity
 * through Beans Binding. The panel owns an EntityContainer: setEntity puts a Salesman into it and
 * getEntity returns it. Three READ_WRITE bindings tie the salesman's salesManCode, salesManName
 * and status to two text fields and a combo box. initComponents builds, binds and lays out the
 * widgets, and the constructor then passes the name and status inputs to addBaseEditableAlways.
 * Every input starts disabled, and the code field is never registered.
 */
package panel;

import entity.Salesman;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SalesmanPanel extends BasePanel {

    /**
     * Sole binding source for every field on this panel; the EL paths all start at its salesman
     * property, so whatever Salesman it holds is what the form shows and edits.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JTextField salesmanCodeField;
    private JTextField salesmanNameField;
    private JComboBox statusField;
    /**
     * Holds the three field bindings so they can be activated together by one bind() call at the
     * end of initComponents.
     */
    private BindingGroup bindingGroup;

    public SalesmanPanel() {
        // Must run first, because the fields passed below are null until initComponents creates
        // them.
        initComponents();
        // The code field is left out here, so this class gives it no path to becoming editable.
        addBaseEditableAlways(salesmanNameField);
        addBaseEditableAlways(statusField);
    }
    @Override
    public Object getEntity() {
        // Returns the same Salesman the READ_WRITE bindings write into, so text typed in the
        // fields is already on the returned object.
        return entityContainer.getSalesman();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for anything that is not a Salesman; null passes the
        // cast and is stored as is.
        entityContainer.setSalesman((Salesman) entity);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Created before any binding so each one below can be added to it as it is built.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel2 = new JLabel();
        salesmanCodeField = new JTextField();
        jLabel6 = new JLabel();
        statusField = new JComboBox<>();
        salesmanNameField = new JTextField();
        jLabel1 = new JLabel();

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        salesmanCodeField.setEnabled(false);
        salesmanCodeField.setName("salesmanCodeField"); // NOI18N

        // Keeps salesManCode and the field text in sync both ways; unlike the status binding, it
        // sets no null or unreadable value.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesman.salesManCode}"), salesmanCodeField, BeanProperty.create("text"), "salesmanCodeFieldText");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The combo items come from the same statusConverter that converts the bound value, so
        // converted values match entries in the list.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesman.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // When the salesman or its status is null or unreadable, the combo is given null and so
        // shows no selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        salesmanNameField.setEnabled(false);
        salesmanNameField.setName("salesmanNameField"); // NOI18N

        // Same two-way link as the code field, for salesManName; edits flow back into the held
        // Salesman.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesman.salesManName}"), salesmanNameField, BeanProperty.create("text"), "salesmanNameFieldText");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Labels sit in a right-aligned column after a fixed 62-pixel gap, and the fields fill a
        // second column; the status combo can shrink to 0 and stretch without limit, so it sets
        // the column's width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(62, 62, 62)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(salesmanCodeField)
                    .addComponent(statusField, 0, 341, Short.MAX_VALUE)
                    .addComponent(salesmanNameField, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(salesmanCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(salesmanNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Forces the Status label and its combo to one shared height, the larger of their
        // preferred heights.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel6, statusField});

        // Activates every added binding and does the first sync from entityContainer into the
        // fields, so it stays after all addBinding calls.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents


}
