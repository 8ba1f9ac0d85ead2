/*
 * Edits one Area record through two inputs, a code text field and a status combo, bound read-write
 * to the area held in an EntityContainer. setEntity places a record in the container and getEntity
 * reads it back, so edits typed into the inputs reach the entity through the bindings. The
 * constructor builds and binds the inputs, then registers the code as editable only on add and the
 * status as editable always; every input starts disabled.
 */
package panel;

import entity.Area;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Edit panel for a single Area: its code and status.
 */
public class AreaPanel extends BasePanel {

    private JTextField areaCodeField;
    /**
     * Source of every binding; the bindings follow paths under its area property rather than
     * holding one fixed Area.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    /**
     * The code is registered as editable on add and every other input as always editable.
     */
    public AreaPanel() {
        // initComponents must run first: the fields registered below are only created there, so
        // registering earlier would add nulls.
        initComponents();
        addBaseEditableOnAdd(areaCodeField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getArea();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for anything but an Area; null passes it.
        entityContainer.setArea((Area) entity);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        areaCodeField = new JTextField();
        jLabel2 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        areaCodeField.setEnabled(false);
        areaCodeField.setName("areaCodeField"); // NOI18N

        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${area.areaCode}"), areaCodeField, BeanProperty.create("text"), "areaCodeFieldText");
        // A null code, or a path that cannot be read, shows as empty text.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Status:");
        jLabel2.setName("jLabel2"); // NOI18N

        // The model holds the converter's labels, so the converted status matches a combo item;
        // for example status 'I' shows as "Inactive", and picking "Active" writes 'A' back.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${area.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status leaves the combo with no selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels form a right-aligned column; each input starts 300 wide and stretches with the
        // panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(areaCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(statusField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows line up by text baseline; the final gap takes any extra height, keeping the rows at
        // the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(areaCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Called only after every binding is added; it copies the container's current values into
        // the inputs.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

}
