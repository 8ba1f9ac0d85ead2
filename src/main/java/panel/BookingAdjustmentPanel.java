/*
 * Edits one booking summary through Beans Binding. entityContainer holds the current
 * Bookingsummary, and every bound field reads and writes a property path that starts at its
 * bookingsummary property. getEntity and setEntity both go through that container, so callers swap
 * the booking without touching any field. Every input is created disabled, and only the waybill
 * and status fields are registered through the inherited addBaseEditableAlways. The constructor
 * must assign statusConverter before calling initComponents, because the status combo takes its
 * model and its converter from it.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import entity.Bookingsummary;

import java.text.DecimalFormat;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.BindingGroup;

public class BookingAdjustmentPanel extends BasePanel {

    /**
     * A customer lookup limited to Type 'C' rows, bound to the booking's billTo entity rather than
     * to text.
     */
    private BaseLookup billToField;
    private JDateChooser bookingDateField;
    private JTextField bookingNoField;
    /**
     * The source bean for every binding in this panel, and the holder of the booking that
     * getEntity returns.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JComboBox statusField;
    private JFormattedTextField totalAmountField;
    private JTextField waybillNoField;
    /**
     * Filled while the components are built and bound once, at the end of initComponents.
     */
    private BindingGroup bindingGroup;

    public BookingAdjustmentPanel() {
        // A booking's status is New, Approved or Cancelled, not a master record's Active/Inactive.
        statusConverter = new converter.TransactionStatusConverter();
        // Must run after statusConverter is assigned, since it reads that converter for the status
        // combo's model and binding.
        initComponents();

        // Both fields start disabled in initComponents. This call registers them with the base
        // panel under its always-editable handling.
        addBaseEditableAlways(waybillNoField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the container's current booking, which includes edits written back by the
        // READ_WRITE bindings.
        return entityContainer.getBookingsummary();
    }

    @Override
    public void setEntity(Object entity) {
        // The argument must be a Bookingsummary, or the cast throws ClassCastException. Setting it
        // on the container is how the bindings reach the new booking, since their paths start at
        // entityContainer.
        entityContainer.setBookingsummary((Bookingsummary) entity);
    }

    private void initComponents() {
        // Created first so each binding can be added as soon as it is built.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        entityContainer = new EntityContainer();
        bookingNoField = new javax.swing.JTextField();
        waybillNoField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        statusField = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        bookingDateField = new com.toedter.calendar.JDateChooser();
        jLabel12 = new javax.swing.JLabel();
        billToField = new lookup.BaseLookup();
        jLabel7 = new javax.swing.JLabel();
        totalAmountField = new javax.swing.JFormattedTextField();

        bookingNoField.setEnabled(false);
        bookingNoField.setName("bookingNoField"); // NOI18N

        // READ_WRITE makes the text field write edits back to bookingsummary.bookingNo as well as
        // display it.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${bookingsummary.bookingNo}"), bookingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "bookingNoFieldText");
        // A null booking number, or a path made unreadable by a null bookingsummary, is shown as
        // an empty field.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        waybillNoField.setEnabled(false);
        waybillNoField.setName("waybillNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${bookingsummary.waybillNo}"), waybillNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "waybillNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Waybill:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("Booking No:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The combo's items come from the same converter that translates between the stored status
        // and the displayed item in the binding below.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${bookingsummary.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status leaves the combo with no selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Booking Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        // Uses the date format inherited from the base panel.
        bookingDateField.setDateFormatString(dateFormat);
        bookingDateField.setEnabled(false);
        bookingDateField.setName("bookingDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${bookingsummary.bookingDate}"), bookingDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "bookingDateFieldDate");
        bindingGroup.addBinding(binding);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Bill To:");
        jLabel12.setName("jLabel12"); // NOI18N

        billToField.setEnabled(false);
        // The fragment begins with AND so it can be added after an existing WHERE clause, limiting
        // the lookup to customers of Type 'C'.
        billToField.setFilter("AND customer.Type = 'C'");
        billToField.setLookupType(BaseLookup.LookupType.Customer);
        billToField.setName("billToField"); // NOI18N

        // Binds the lookup's entity property, so the whole customer object, not its text, is
        // written back to billTo.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${bookingsummary.billTo}"), billToField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel7.setText("Total Amount:");
        jLabel7.setName("jLabel7"); // NOI18N

        // The pattern shows values grouped by thousands with two decimals, so 1234.5 displays as
        // 1,234.50.
        totalAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalAmountField.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField"); // NOI18N

        // Horizontally, the labels form one right-aligned column and the fields sit beside them.
        // Status and Total Amount share a group whose fields can stretch.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12)
                            .addComponent(jLabel11)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(bookingDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 230, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(bookingNoField, javax.swing.GroupLayout.PREFERRED_SIZE, 227, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(waybillNoField, javax.swing.GroupLayout.PREFERRED_SIZE, 227, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(billToField, javax.swing.GroupLayout.PREFERRED_SIZE, 230, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel6)
                            .addComponent(jLabel7))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(totalAmountField, javax.swing.GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE)
                            .addComponent(statusField, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, each label and its field share a row, in this order: booking number,
        // waybill, booking date, bill to, total amount and status.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bookingNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(waybillNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(bookingDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(billToField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(totalAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(statusField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Must come after every addBinding call. It activates the group and copies the container's
        // current values into the fields.
        bindingGroup.bind();
    }
}
