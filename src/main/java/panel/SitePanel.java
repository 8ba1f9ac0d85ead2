/*
 * Shows one Site record as a form: code, name, area, company name, two address lines, telephone,
 * six signatories and status. Each input is bound READ_WRITE to the site held by a private
 * EntityContainer. setEntity places a Site in that container and getEntity returns it, so edits in
 * the fields land on the same object handed back. initComponents creates every widget disabled,
 * adds one binding per input to a single BindingGroup, lays them out with GroupLayout and binds
 * the group last. The constructor registers the code field through addBaseEditableOnAdd and all
 * other inputs through addBaseEditableAlways.
 */
package panel;

import entity.Site;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SitePanel extends BasePanel {

    private JTextField address1Field;
    private JTextField address2Field;
    /**
     * A lookup widget rather than a text field; it is bound through its entity property, not text,
     * and is set to look up areas.
     */
    private BaseLookup areaCodeField;
    private JTextField companyNameField;
    /**
     * Source object for all fifteen bindings; every EL path starts at its site property.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * Six signatory inputs bound to sign1 through sign6, shown as two columns of three: 1 to 3 on
     * the left and 4 to 6 on the right.
     */
    private JTextField signatory1Field;
    private JTextField signatory2Field;
    private JTextField signatory3Field;
    private JTextField signatory4Field;
    private JTextField signatory5Field;
    private JTextField signatory6Field;
    private JTextField siteCodeField;
    private JTextField siteNameField;
    private JComboBox statusField;
    private JTextField telephoneNoField;
    /**
     * Collects every field binding so they are activated together by bind() at the end of
     * initComponents.
     */
    private BindingGroup bindingGroup;

    public SitePanel() {
        // Runs first, because every field registered below is null until initComponents creates
        // it.
        initComponents();
        // The only field registered as editable on add, unlike the others below, so the code is
        // handled separately from the remaining fields.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(siteNameField);
        addBaseEditableAlways(areaCodeField);
        addBaseEditableAlways(companyNameField);
        addBaseEditableAlways(address1Field);
        addBaseEditableAlways(address2Field);
        addBaseEditableAlways(telephoneNoField);
        addBaseEditableAlways(signatory1Field);
        addBaseEditableAlways(signatory2Field);
        addBaseEditableAlways(signatory3Field);
        addBaseEditableAlways(signatory4Field);
        addBaseEditableAlways(signatory5Field);
        addBaseEditableAlways(signatory6Field);
        addBaseEditableAlways(statusField);
    }
    @Override
    public Object getEntity() {
        // Returns the object the READ_WRITE bindings write into, so values typed in the form are
        // already on it.
        return entityContainer.getSite();
    }

    @Override
    public void setEntity(Object entity) {
        // Throws ClassCastException if given anything other than a Site; null passes the cast and
        // is stored.
        entityContainer.setSite((Site) entity);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Must exist before the bindings below are created, since each is added to it right away.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        siteCodeField = new JTextField();
        siteNameField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        statusField = new JComboBox<>();
        jLabel6 = new JLabel();
        areaCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        companyNameField = new JTextField();
        address1Field = new JTextField();
        address2Field = new JTextField();
        jLabel4 = new JLabel();
        telephoneNoField = new JTextField();
        jLabel5 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        signatory2Field = new JTextField();
        jLabel10 = new JLabel();
        signatory3Field = new JTextField();
        jLabel11 = new JLabel();
        signatory4Field = new JTextField();
        jLabel12 = new JLabel();
        signatory5Field = new JTextField();
        jLabel13 = new JLabel();
        signatory6Field = new JTextField();
        jLabel14 = new JLabel();
        signatory1Field = new JTextField();

        // Disabled here like every input; the constructor's registration calls are what make them
        // editable.
        siteCodeField.setEnabled(false);
        siteCodeField.setName("siteCodeField"); // NOI18N

        // Links site.siteCode with the field text both ways.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.siteCode}"), siteCodeField, BeanProperty.create("text"), "siteCodeFieldText");
        // When the site or its siteCode is null or cannot be read, the field shows an empty string
        // instead of stale text; every text binding here uses the same rule.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        siteNameField.setEnabled(false);
        siteNameField.setName("siteNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.siteName}"), siteNameField, BeanProperty.create("text"), "siteNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Items come from statusConverter's own model, so the values the converter produces match
        // entries in the list.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // Unlike the text fields, a null or unreadable status gives the combo null, which leaves
        // it with no selection rather than an empty string.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Converts between the site's status value and the combo's items in both directions.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        areaCodeField.setEnabled(false);
        // Restricts this lookup to areas; it is set before binding so the bound value is handled
        // as an area.
        areaCodeField.setLookupType(BaseLookup.LookupType.Area);
        areaCodeField.setName("areaCodeField"); // NOI18N

        // Binds the lookup's entity property, so the whole areaCode value moves between site and
        // widget, with null shown when the site is absent.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.areaCode}"), areaCodeField, BeanProperty.create("entity"), "areaCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Right-aligned on its own, because this label sits mid-row beside the code field instead
        // of in the shared label column.
        jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel3.setText("Area:");
        jLabel3.setName("jLabel3"); // NOI18N

        companyNameField.setEnabled(false);
        companyNameField.setName("companyNameField"); // NOI18N

        // Same empty-string rule for null or unreadable values as the other text fields; the
        // remaining bindings repeat this pattern.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.companyName}"), companyNameField, BeanProperty.create("text"), "companyNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        address1Field.setEnabled(false);
        address1Field.setName("address1Field"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.address1}"), address1Field, BeanProperty.create("text"), "address1FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        address2Field.setEnabled(false);
        address2Field.setName("address2Field"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.address2}"), address2Field, BeanProperty.create("text"), "address2FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Company Name:");
        jLabel4.setName("jLabel4"); // NOI18N

        telephoneNoField.setEnabled(false);
        telephoneNoField.setName("telephoneNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.telephoneNo}"), telephoneNoField, BeanProperty.create("text"), "telephoneNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setText("Address1:");
        jLabel5.setName("jLabel5"); // NOI18N

        jLabel7.setText("Address2:");
        jLabel7.setName("jLabel7"); // NOI18N

        jLabel8.setText("Telephone:");
        jLabel8.setName("jLabel8"); // NOI18N

        // Label for signatory1Field; each signatory label is created next to a different field, so
        // match labels by their text, not by their order of creation.
        jLabel9.setText("Signatory1:");
        jLabel9.setName("jLabel9"); // NOI18N

        signatory2Field.setEnabled(false);
        signatory2Field.setName("signatory2Field"); // NOI18N

        // The path uses sign2 while the field is named signatory2Field; the same numbering maps
        // sign1 to sign6 onto signatory1Field to signatory6Field.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.sign2}"), signatory2Field, BeanProperty.create("text"), "signatory2FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel10.setText("Signatory2:");
        jLabel10.setName("jLabel10"); // NOI18N

        signatory3Field.setEnabled(false);
        signatory3Field.setName("signatory3Field"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.sign3}"), signatory3Field, BeanProperty.create("text"), "signatory3FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel11.setText("Signatory3:");
        jLabel11.setName("jLabel11"); // NOI18N

        signatory4Field.setEnabled(false);
        signatory4Field.setName("signatory4Field"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.sign4}"), signatory4Field, BeanProperty.create("text"), "signatory4FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel12.setText("Signatory4:");
        jLabel12.setName("jLabel12"); // NOI18N

        signatory5Field.setEnabled(false);
        signatory5Field.setName("signatory5Field"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.sign5}"), signatory5Field, BeanProperty.create("text"), "signatory5FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel13.setText("Signatory5:");
        jLabel13.setName("jLabel13"); // NOI18N

        signatory6Field.setEnabled(false);
        signatory6Field.setName("signatory6Field"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.sign6}"), signatory6Field, BeanProperty.create("text"), "signatory6FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel14.setText("Signatory6:");
        jLabel14.setName("jLabel14"); // NOI18N

        // Created and bound last, even though it shows the first signatory, placed at the top of
        // the left signatory column.
        signatory1Field.setEnabled(false);
        signatory1Field.setName("signatory1Field"); // NOI18N

        // Completes the set of fifteen bindings before the layout is built and the group is bound.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.sign1}"), signatory1Field, BeanProperty.create("text"), "signatory1FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // One right-aligned label column holds ten labels; the Area label and the labels for
        // signatories 4 to 6 sit inside the field column. The top row is the code field at 120
        // pixels, a 35-pixel gap, the Area label at 71, a stretchable gap and the lookup at 136.
        // Signatories 1 to 3 share a non-resizable group, so the stretchable gap pushes
        // signatories 4 to 6, each fixed at 120, to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel11)
                    .addComponent(jLabel6)
                    .addComponent(jLabel10)
                    .addComponent(jLabel9)
                    .addComponent(jLabel8)
                    .addComponent(jLabel7)
                    .addComponent(jLabel5)
                    .addComponent(jLabel4)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addGap(35, 35, 35)
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(areaCodeField, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(signatory1Field, GroupLayout.Alignment.LEADING)
                            .addComponent(signatory2Field, GroupLayout.Alignment.LEADING)
                            .addComponent(signatory3Field, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel13, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel14, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(signatory6Field, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(signatory5Field, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(signatory4Field, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(telephoneNoField)
                    .addComponent(siteNameField)
                    .addComponent(companyNameField)
                    .addComponent(address1Field)
                    .addComponent(address2Field)
                    .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows run top to bottom: code with area, name, company, address lines, telephone, three
        // signatory rows and status. Each signatory row is one baseline group pairing left and
        // right columns: 1 with 4, 2 with 5 and 3 with 6. The first row nests a baseline group
        // inside a leading group so the lookup, fixed at 27 pixels tall, aligns by its top edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1)
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE))
                    .addComponent(areaCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(siteNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(companyNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(address1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(address2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(telephoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(signatory1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(signatory4Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(signatory2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10)
                    .addComponent(signatory5Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(signatory3Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11)
                    .addComponent(signatory6Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap())
        );

        // Gives the Area label and the lookup one shared height, the larger of their preferred
        // heights, so the label's 10-pixel entry in the vertical group does not leave it shorter
        // than the lookup.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {areaCodeField, jLabel3});

        // Turns on all fifteen bindings at once and fills the fields from whatever site
        // entityContainer holds, so it must stay after every addBinding call.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents


}
