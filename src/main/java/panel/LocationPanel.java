/*
 * Shows one Customer record as a form: initComponents builds six input widgets and ties each to a
 * property of the customer held by entityContainer through READ_WRITE auto-bindings. It then lays
 * the widgets out and only afterwards activates the binding group. getEntity and setEntity read
 * and replace that customer, so the widgets follow whatever record the container holds. The
 * constructor hands each widget to one of two inherited registration methods and hides the type
 * row, which setTypeVisible can show again.
 */
package panel;

import converter.CustomerTypeConverter;
import converter.DoubleConverter;

import entity.Customer;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.beansbinding.AutoBinding.UpdateStrategy;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * All widgets start disabled in initComponents, so any editing depends on the base class acting on
 * the registrations made in the constructor.
 */
public class LocationPanel extends BasePanel {

    public LocationPanel() {
        // initComponents must run first, because the registrations and setVisible calls below
        // would otherwise reach null fields.
        initComponents();
        // Only the code field goes through addBaseEditableOnAdd; the other five widgets go through
        // addBaseEditableAlways, so the base class can treat the code differently from the rest.
        this.addBaseEditableOnAdd(customerCodeField);
        this.addBaseEditableAlways(typeField);
        this.addBaseEditableAlways(customerNameField);
        this.addBaseEditableAlways(addressField);
        this.addBaseEditableAlways(statusField);
        this.addBaseEditableAlways(allowanceField);
        // Hiding both the combo and its label removes the whole Type row, because GroupLayout by
        // default leaves invisible components out of the layout.
        typeField.setVisible(false);
        jLabel8.setVisible(false);
    }

    @Override
    public Object getEntity() {
        // Reads back from entityContainer, so the result includes edits the bindings have already
        // pushed into the customer.
        return entityContainer.getCustomer();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-null argument that is not a Customer throws ClassCastException here. Every binding
        // reads through the container's customer property, so this is how the panel is given a
        // record.
        entityContainer.setCustomer((Customer)entity);
    }

    /**
     * The customer master shows the type combo that locations keep hidden.
     */
    public void setTypeVisible(boolean visible) {
        // The label and the combo are toggled together, so the row never shows one without the
        // other.
        typeField.setVisible(visible);
        jLabel8.setVisible(visible);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // The group collects every binding created below, and none of them is active until bind()
        // runs at the end.
        bindingGroup = new BindingGroup();

        entityContainer = new panel.EntityContainer();
        addressField = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        statusField = new JComboBox<String>();
        customerNameField = new JTextField();
        typeField = new JComboBox<String>();
        jLabel8 = new JLabel();
        customerCodeField = new JTextField();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        allowanceField = new JFormattedTextField();

        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N

        // READ_WRITE keeps customer.address and the field text in step in both directions.
        Binding binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.address}"), addressField, BeanProperty.create("text"), "addressFieldText");
        // A null address shows as an empty field. The unreadable value covers the case where the
        // customer itself is null and the EL path cannot be resolved.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setText("Address:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The same statusConverter instance supplies the combo's items and also converts between
        // those items and customer.status in the binding below, so the list and the conversion
        // stay consistent.
        statusField.setModel(this.statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null status, or no customer at all, clears the combo's selection instead of showing an
        // item.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(this.statusConverter);
        bindingGroup.addBinding(binding);

        customerNameField.setEnabled(false);
        customerNameField.setName("customerNameField"); // NOI18N

        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.customerName}"), customerNameField, BeanProperty.create("text"), "customerNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // This instance only supplies the item list; the binding below converts through a second,
        // separate CustomerTypeConverter.
        typeField.setModel(new CustomerTypeConverter().getModel());
        typeField.setEnabled(false);
        typeField.setName("typeField"); // NOI18N

        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.type}"), typeField, BeanProperty.create("selectedItem"), "typeFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new CustomerTypeConverter());
        bindingGroup.addBinding(binding);

        jLabel8.setText("Type:");
        jLabel8.setName("jLabel8"); // NOI18N

        customerCodeField.setEnabled(false);
        customerCodeField.setName("customerCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.customerCode}"), customerCodeField, BeanProperty.create("text"), "customerCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel14.setText("Code:");
        jLabel14.setName("jLabel14"); // NOI18N

        jLabel15.setText("Allowance:");
        jLabel15.setName("jLabel15"); // NOI18N

        // Values display with grouping and two decimals; for example, 1234.5 shows as 1,234.50.
        allowanceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(  new DecimalFormat("#,##0.00"))));
        allowanceField.setEnabled(false);
        allowanceField.setName("allowanceField"); // NOI18N

        // This binds to the field's value rather than its text, so customer.creditLimit changes
        // only when the formatted field commits a parsed number, and DoubleConverter bridges that
        // number and the property. Unlike the other bindings, this one sets no null or unreadable
        // replacement and no binding name.
        binding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.creditLimit}"), allowanceField, BeanProperty.create("value"));
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        // Labels sit right-aligned in one column and widgets in a second column that stretches
        // with the panel; the type combo prefers 361 pixels of width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel8, Alignment.TRAILING)
                    .addComponent(jLabel14, Alignment.TRAILING)
                    .addComponent(jLabel3, Alignment.TRAILING)
                    .addComponent(jLabel6, Alignment.TRAILING)
                    .addComponent(jLabel2, Alignment.TRAILING)
                    .addComponent(jLabel15, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(customerCodeField)
                    .addComponent(typeField, 0, 361, Short.MAX_VALUE)
                    .addComponent(customerNameField)
                    .addComponent(addressField)
                    .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(allowanceField))
                .addContainerGap())
        );
        // From top to bottom the rows run code, type, name, address, allowance and status, and
        // each row is aligned on the text baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel15)
                    .addComponent(allowanceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Forces the Status label and its combo to the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel6, statusField});

        // Activating last ensures every binding exists before the widgets take their first values
        // from the container.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    private javax.swing.JFormattedTextField allowanceField;
    private javax.swing.JTextField customerCodeField;
    private javax.swing.JTextField customerNameField;
    private javax.swing.JTextField addressField;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel8;
    /**
     * Raw JComboBox types hold the String-typed combos that initComponents creates.
     */
    private javax.swing.JComboBox statusField;
    private javax.swing.JComboBox typeField;
    /**
     * This is the source object of every binding, and getEntity and setEntity both go through it.
     */
    private panel.EntityContainer entityContainer;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

}
