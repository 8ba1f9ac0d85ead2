package panel;

import entity.Unitofmeasure;

import javax.swing.GroupLayout;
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
 * Edit panel for a single Unitofmeasure: its code.
 */
public class UnitofmeasurePanel extends BasePanel {

    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JTextField unitOfMeasureCodeField;
    private BindingGroup bindingGroup;

    public UnitofmeasurePanel() {
        initComponents();
        addBaseEditableOnAdd(unitOfMeasureCodeField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getUnitofmeasure();
    }

    @Override
    public void setEntity(Object entity) {
        entityContainer.setUnitofmeasure((Unitofmeasure) entity);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        unitOfMeasureCodeField = new JTextField();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        unitOfMeasureCodeField.setEnabled(false);
        unitOfMeasureCodeField.setName("unitOfMeasureCodeField"); // NOI18N

        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${unitofmeasure.unitOfMeasureCode}"), unitOfMeasureCodeField, BeanProperty.create("text"), "unitOfMeasureCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(unitOfMeasureCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(unitOfMeasureCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

}
