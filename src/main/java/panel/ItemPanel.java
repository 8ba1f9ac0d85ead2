/*
 * Edits one Item record with eleven inputs: six text fields, two lookup fields for item group and
 * unit of measure, a type combo filled from the brands held by LoginInfo, a formatted
 * selling-price field and a status combo. Each input is bound read-write to the item held in an
 * EntityContainer; setEntity places a record there and getEntity reads it back. The constructor
 * takes an entity manager for the panel, builds and binds the inputs, then registers the code as
 * editable only on add and the other ten as editable always; all of them start disabled.
 */
package panel;

import common.LoginInfo;

import converter.DoubleConverter;

import entity.Item;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.persistence.EntityManager;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Edit panel for a single Item: code, description, specifications, size, part number,
 * brand, item group, unit of measure, type (brand code), selling price and status.
 */
public class ItemPanel extends BasePanel {

    /**
     * Free-text brand name, separate from typeField, whose choices come from the login brand list.
     */
    private JTextField brandField;
    /**
     * Binding source for every input; each one addresses the record as a path under item.
     */
    private EntityContainer entityContainer;
    private JTextField itemCodeField;
    private JTextField itemDescField;
    /**
     * Item-group lookup, bound through its entity property rather than through text.
     */
    private BaseLookup itemGroupCodeField;
    /**
     * Unit-of-measure lookup, bound to item.buyUnit through its entity property.
     */
    private BaseLookup buyUnitField;
    /**
     * Combo of brands from LoginInfo; its selected item is written to item.type unconverted.
     */
    private JComboBox typeField;
    /**
     * Status labels; the shared statusConverter maps them to and from the stored code.
     */
    private JComboBox statusField;
    private JTextField itemSpecsField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    /**
     * Labels the Selling Price row, which sits below the Type row labelled by jLabel10; label
     * numbers do not follow row order (jLabel9 is Unit of Measure, jLabel11 is Status).
     */
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JTextField partNoField;
    /**
     * Holds a Number in its value property, shown with two decimals.
     */
    private JFormattedTextField sellingPriceField;
    private JTextField sizeField;
    /**
     * Gathers all eleven bindings so one bind call starts them.
     */
    private BindingGroup bindingGroup;

    /**
     * BaseLookup's view passes null; a master passes its own entity manager.
     */
    public ItemPanel(EntityManager entityManager) {
        // Stored before anything else; a null here leaves getBaseEntityManager to open its own
        // manager on its first call.
        setBaseEntityManager(entityManager);
        // Creates the fields, so it must precede the registrations below, which would otherwise
        // add nulls.
        initComponents();
        addBaseEditableOnAdd(itemCodeField);
        // The ten always-editable inputs are every field except the code.
        addBaseEditableAlways(itemDescField);
        addBaseEditableAlways(itemSpecsField);
        addBaseEditableAlways(sizeField);
        addBaseEditableAlways(partNoField);
        addBaseEditableAlways(brandField);
        // The lookups are registered like plain inputs; the host form enables or disables them as
        // components.
        addBaseEditableAlways(itemGroupCodeField);
        addBaseEditableAlways(buyUnitField);
        addBaseEditableAlways(typeField);
        addBaseEditableAlways(sellingPriceField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the container's current item as an Object for the host form.
        return entityContainer.getItem();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast fails with ClassCastException for any other type; null passes.
        entityContainer.setItem((Item) entity);
    }

    /**
     * Covers the raw DefaultComboBoxModel and combo calls below.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Created first so each binding below can be added to it before the single bind call.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        itemCodeField = new JTextField();
        jLabel2 = new JLabel();
        itemDescField = new JTextField();
        jLabel3 = new JLabel();
        itemSpecsField = new JTextField();
        jLabel4 = new JLabel();
        sizeField = new JTextField();
        jLabel5 = new JLabel();
        partNoField = new JTextField();
        jLabel6 = new JLabel();
        brandField = new JTextField();
        jLabel7 = new JLabel();
        itemGroupCodeField = new BaseLookup();
        jLabel9 = new JLabel();
        buyUnitField = new BaseLookup();
        jLabel10 = new JLabel();
        typeField = new JComboBox<>();
        jLabel8 = new JLabel();
        sellingPriceField = new JFormattedTextField();
        jLabel11 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Editable only while adding, per the constructor; disabled at build like the rest.
        itemCodeField.setEnabled(false);
        itemCodeField.setName("itemCodeField"); // NOI18N

        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemCode}"), itemCodeField, BeanProperty.create("text"), "itemCodeFieldText");
        // A null or unreadable code shows as empty text; the same holds for each text field below.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); // NOI18N

        itemDescField.setEnabled(false);
        itemDescField.setName("itemDescField"); // NOI18N

        // Text typed here is written back to item.itemDesc; null shows as empty.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemDesc}"), itemDescField, BeanProperty.create("text"), "itemDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Specifications:");
        jLabel3.setName("jLabel3"); // NOI18N

        itemSpecsField.setEnabled(false);
        itemSpecsField.setName("itemSpecsField"); // NOI18N

        // Written back to item.itemSpecs as typed; null shows as empty text.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemSpecs}"), itemSpecsField, BeanProperty.create("text"), "itemSpecsFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Size:");
        jLabel4.setName("jLabel4"); // NOI18N

        sizeField.setEnabled(false);
        sizeField.setName("sizeField"); // NOI18N

        // Bound to item.size with the same empty-text rule for null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.size}"), sizeField, BeanProperty.create("text"), "sizeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setText("Part No:");
        jLabel5.setName("jLabel5"); // NOI18N

        partNoField.setEnabled(false);
        partNoField.setName("partNoField"); // NOI18N

        // Part number text, bound with the same empty-for-null rule.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.partNo}"), partNoField, BeanProperty.create("text"), "partNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Brand:");
        jLabel6.setName("jLabel6"); // NOI18N

        brandField.setEnabled(false);
        brandField.setName("brandField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.brand}"), brandField, BeanProperty.create("text"), "brandFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel7.setText("Item Group:");
        jLabel7.setName("jLabel7"); // NOI18N

        // Disabled like the other inputs until the host form enables it.
        itemGroupCodeField.setEnabled(false);
        // Sets which records this lookup offers; the unit field below is given its own type.
        itemGroupCodeField.setLookupType(BaseLookup.LookupType.Itemgroup);
        itemGroupCodeField.setName("itemGroupCodeField"); // NOI18N

        // The item's itemGroupCode property receives whatever the lookup's entity property holds,
        // not text.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemGroupCode}"), itemGroupCodeField, BeanProperty.create("entity"), "itemGroupCodeFieldEntity");
        // With no item group, or an unreadable path, the lookup's entity is set to null.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setText("Unit of Measure:");
        jLabel9.setName("jLabel9"); // NOI18N

        // Unit-of-measure lookup, disabled until the host form turns on its always-editable
        // inputs.
        buyUnitField.setEnabled(false);
        buyUnitField.setLookupType(BaseLookup.LookupType.Unitofmeasure);
        buyUnitField.setName("buyUnitField"); // NOI18N

        // Same entity-based binding as the item group, here to item.buyUnit.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.buyUnit}"), buyUnitField, BeanProperty.create("entity"), "buyUnitFieldEntity");
        // A missing unit sets the lookup's entity to null.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Labels the brand combo; the free-text Brand row above is separate from it.
        jLabel10.setText("Type:");
        jLabel10.setName("jLabel10"); // NOI18N

        // The brands loaded at login. Without a login, as in a lookup's View, the list stays empty.
        if (LoginInfo.getBrandList() != null) {
            // The array is taken once, so later changes to the brand list do not reach this combo.
            typeField.setModel(new DefaultComboBoxModel(LoginInfo.getBrandList().toArray()));
        }
        typeField.setEnabled(false);
        typeField.setName("typeField"); // NOI18N

        // No converter: item.type is set to the selected brand object itself, and a stored type is
        // handed to the combo as its selected item.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.type}"), typeField, BeanProperty.create("selectedItem"), "typeFieldSelectedItem");
        // With no type stored, or an unreadable path, the combo selects nothing; when the brand
        // list is absent the combo is empty anyway.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setText("Selling Price:");
        jLabel8.setName("jLabel8"); // NOI18N

        // Shows grouped thousands and exactly two decimals: 1234.5 displays as 1,234.50, and
        // typing 1,234.5 parses to the number 1234.5.
        sellingPriceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        // Disabled at build like every other input here.
        sellingPriceField.setEnabled(false);
        sellingPriceField.setName("sellingPriceField"); // NOI18N

        // The value property changes only when an edit is committed, by default on Enter or focus
        // loss, so the binding sees committed numbers only; DoubleConverter sits between that
        // Number and item.sellingPrice.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.sellingPrice}"), sellingPriceField, BeanProperty.create("value"), "sellingPriceFieldValue");
        // A null or unreadable price leaves the field without a value.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel11.setText("Status:");
        jLabel11.setName("jLabel11"); // NOI18N

        // The converter's labels fill the combo, so its converted values match an item: 'A'
        // selects "Active", and choosing "Inactive" stores 'I'.
        statusField.setModel(statusConverter.getModel());
        // Disabled until the host form enables it with the always-editable inputs.
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // statusConverter turns the stored code into its label for the combo and the chosen label
        // back into a code.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels stand right-aligned in one column; inputs begin at preferred width 300 and widen
        // with the panel, the two combos with minimum 0 so they can also narrow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7)
                    .addComponent(jLabel9)
                    .addComponent(jLabel10)
                    .addComponent(jLabel8)
                    .addComponent(jLabel11))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(itemCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(itemDescField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(itemSpecsField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(sizeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(partNoField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(brandField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(itemGroupCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(buyUnitField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(typeField, 0, 300, Short.MAX_VALUE)
                    .addComponent(sellingPriceField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(statusField, 0, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Eleven rows in display order; the text rows align on baseline while the two lookup rows
        // align by top edge, and the closing gap absorbs extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(itemCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(itemDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(itemSpecsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(sizeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(partNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(brandField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel9)
                    .addComponent(buyUnitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10)
                    .addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel11)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Each lookup row is aligned by its top edge, so its label gets the lookup's height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel7, itemGroupCodeField});
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel9, buyUnitField});

        // Starts all eleven bindings once they exist, filling the inputs from the container's
        // current item.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

}
