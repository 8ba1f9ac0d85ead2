/*
 * A Swing form that edits one User entity and its attached signature image. Each field is bound
 * with Beans Binding to an EntityContainer that holds the current user and image, so setEntity
 * only swaps the container's contents and the bindings update the fields. setEntity also looks up
 * the Image whose key is the user's code. The Load Image button reads a chosen file's bytes into
 * that Image, and first creates and persists a new Image if none exists. The EntityManager must be
 * set on the base panel before initComponents runs, because initComponents reads it from there.
 */
package panel;

import control.ImageLabel;

import converter.DoubleConverter;

import entity.Image;
import entity.User;

import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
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
import org.jdesktop.observablecollections.ObservableCollections;

public class UserPanel extends BasePanel {

    /**
     * Shared binding source: every binding reads and writes user.* or image.* through this object,
     * so replacing its user or image changes what all fields show.
     */
    private EntityContainer entityContainer;
    private JTextField firstNameField;
    private BaseLookup groupCodeField;
    private ImageLabel imageLabel;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JTextField lastNameField;
    private JButton loadImage;
    /**
     * Copied from the base panel in initComponents; setEntity and the image loader use it for find
     * and persist.
     */
    private EntityManager entityManager;
    private JFormattedTextField maxAmountField;
    private JTextField middleNameField;
    private JPasswordField passwordField;
    private BaseLookup siteCodeField;
    private JComboBox statusField;
    private JTextField userCodeField;
    private List<User> userList;
    private Query userQuery;
    /**
     * Holds every field binding so that one bind() call at the end of initComponents activates
     * them together.
     */
    private BindingGroup bindingGroup;

    /**
     * No-arg constructor: no EntityManager is set before initComponents, and no fields are
     * registered as editable, so every input stays disabled.
     */
    public UserPanel() {
        initComponents();
    }

    /**
     * The manager is stored first because initComponents reads it back through
     * getBaseEntityManager to build the query and to keep the entityManager field. The user code
     * is registered as editable only when adding, so an existing user's key can't be changed,
     * while the other inputs are registered as always editable.
     */
    public UserPanel(EntityManager entityManager) {
        this.setBaseEntityManager(entityManager);
        initComponents();
        addBaseEditableOnAdd(userCodeField);
        addBaseEditableAlways(passwordField);
        addBaseEditableAlways(lastNameField);
        addBaseEditableAlways(firstNameField);
        addBaseEditableAlways(middleNameField);
        addBaseEditableAlways(groupCodeField);
        addBaseEditableAlways(siteCodeField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(maxAmountField);
        addBaseEditableAlways(loadImage);
    }

    @Override
    public Object getEntity() {
        // Returns whatever user the container holds, including edits already written back by the
        // READ_WRITE bindings.
        return entityContainer.getUser();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for anything that is not a User; null is accepted.
        entityContainer.setUser((User) entity);
        if (entityContainer.getUser() != null && entityContainer.getUser().getUserCode() != null) {
            // Looks up the Image by primary key using the user's code; find returns null when no
            // image is stored, which leaves the icon empty.
            entityContainer.setImage(entityManager.find(Image.class, entityContainer.getUser().getUserCode()));
        } else {
            // A null user, or a new one without a code yet, also clears the image, so the icon
            // binding shows nothing.
            entityContainer.setImage(null);
        }
    }

    /**
     * Builds the widgets, binds each one to a property path on entityContainer, lays them out, and
     * activates the bindings last.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        entityManager = getBaseEntityManager();
        // In a GUI builder at design time no EntityManager is used. Otherwise the condition 0 = 1
        // matches no rows, so the list starts empty without loading any users.
        userQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM User u WHERE 0 = 1");
        userList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(userQuery.getResultList());
        userCodeField = new JTextField();
        jLabel6 = new JLabel();
        passwordField = new JPasswordField();
        statusField = new JComboBox<>();
        jLabel1 = new JLabel();
        lastNameField = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        middleNameField = new JTextField();
        jLabel4 = new JLabel();
        firstNameField = new JTextField();
        groupCodeField = new BaseLookup();
        jLabel7 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        maxAmountField = new JFormattedTextField();
        jLabel10 = new JLabel();
        imageLabel = new ImageLabel();
        loadImage = new JButton();

        // All inputs start disabled here, and the EntityManager constructor registers them with
        // addBaseEditableOnAdd or addBaseEditableAlways.
        userCodeField.setEnabled(false);
        userCodeField.setName("userCodeField");

        // READ_WRITE writes typed text back into user.userCode as well as showing it.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.userCode}"), userCodeField, BeanProperty.create("text"), "userCodeFieldText");
        // A null code or a null user (the path can't be read) shows as an empty field instead of
        // leaving the old text in place.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        passwordField.setEnabled(false);
        passwordField.setName("passwordField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.password}"), passwordField, BeanProperty.create("text"), "passwordFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The model and the converter both come from statusConverter, so the selectable items and
        // the values written to user.status are translated by one object.
        statusField.setModel(statusConverter.getModel());

        statusField.setEnabled(false);
        statusField.setName("statusField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // Null instead of "" because the combo's selectedItem takes an object, not text; no user
        // leaves nothing selected.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);

        bindingGroup.addBinding(binding);

        jLabel1.setText("User ID:");
        jLabel1.setName("jLabel1");

        lastNameField.setEnabled(false);
        lastNameField.setName("lastNameField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.lastName}"), lastNameField, BeanProperty.create("text"), "lastNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Password:");
        jLabel2.setName("jLabel2");

        jLabel3.setText("Last Name:");
        jLabel3.setName("jLabel3");

        jLabel5.setText("Middle Name:");
        jLabel5.setName("jLabel5");

        middleNameField.setEnabled(false);
        middleNameField.setName("middleNameField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.middleName}"), middleNameField, BeanProperty.create("text"), "middleNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("First Name:");
        jLabel4.setName("jLabel4");

        firstNameField.setEnabled(false);
        firstNameField.setName("firstNameField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.firstName}"), firstNameField, BeanProperty.create("text"), "firstNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        groupCodeField.setEnabled(false);
        groupCodeField.setLookupType(BaseLookup.LookupType.Usergroup);
        groupCodeField.setName("groupCodeField");

        // The lookup's entity property carries the whole group object, not just a code string, so
        // null is the empty value here.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.groupCode}"), groupCodeField, BeanProperty.create("entity"), "groupCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setText("Access Group:");
        jLabel7.setName("jLabel7");

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField");

        // Same pattern as the group lookup, with the site lookup type.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.siteCode}"), siteCodeField, BeanProperty.create("entity"), "areaCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setText("Site:");
        jLabel8.setName("jLabel8");

        jLabel9.setText("Maximum Amount:");
        jLabel9.setName("jLabel9");

        // Display format with grouping and two decimals: 1234.5 shows as 1,234.50, and 0 shows as
        // 0.00.
        maxAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));

        maxAmountField.setEnabled(false);
        maxAmountField.setName("maxAmountField");

        // The field's value property holds a parsed Number, and DoubleConverter translates between
        // it and user.maximumAmount.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.maximumAmount}"), maxAmountField, BeanProperty.create("value"), "maxAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel10.setText("Attached Signature:");
        jLabel10.setName("jLabel10");

        imageLabel.setBackground(new Color(0, 0, 0));
        imageLabel.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        imageLabel.setText("imageLabel1");
        imageLabel.setName("imageLabel");

        // Bound to the image holder, not the user, so the icon only changes when setEntity or the
        // loader replaces or edits the container's image.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${image.imageIcon}"), imageLabel, BeanProperty.create("icon"), "imageLabelIcon");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        loadImage.setText("Load Image");
        loadImage.setName("loadImage");
        loadImage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadImageActionPerformed(evt);
            }
        });

        // Two columns: labels aligned right, fields aligned left and stretching with the panel.
        // The image row puts a 180-pixel-wide image label beside the button.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel10)
                .addComponent(jLabel1)
                .addComponent(jLabel2)
                .addComponent(jLabel3)
                .addComponent(jLabel4)
                .addComponent(jLabel5)
                .addComponent(jLabel7)
                .addComponent(jLabel6)
                .addComponent(jLabel8)
                .addComponent(jLabel9))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(passwordField, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
                .addComponent(userCodeField, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
                .addComponent(lastNameField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
                .addComponent(firstNameField, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
                .addComponent(middleNameField, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
                .addComponent(groupCodeField, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
                .addComponent(maxAmountField)
                .addGroup(layout.createSequentialGroup()
                .addComponent(imageLabel, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loadImage)
                .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
                );
        // Rows run top to bottom in field order. Status comes last after a larger unrelated gap,
        // below the image row.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(userCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lastNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(firstNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(middleNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel9)
                .addComponent(maxAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel10)
                .addGap(0, 46, Short.MAX_VALUE))
                .addComponent(imageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(loadImage)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel6))
                .addContainerGap())
                );
        // Gives each lookup the height of its label, so those two rows line up despite the LEADING
        // and TRAILING groups.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{groupCodeField, jLabel7});
        // Same linking for the site row, whose label and lookup sit in a TRAILING group with a
        // fixed lookup height of 27.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel8, siteCodeField});

        // Called after every binding is added. Binding copies the container's current state, with
        // no user yet, into the fields, so they start with the null and unreadable values set
        // above.
        bindingGroup.bind();
    }

    /**
     * Lets the user pick a file, then stores its raw bytes as the signature for the current user's
     * code.
     */
    private void loadImageActionPerformed(ActionEvent evt) {
        // With a null owner the dialog has no parent frame. A LOAD FileDialog is modal, so
        // setVisible blocks until the user picks a file or cancels.
        FileDialog fd = new FileDialog((Frame)null, "Load Image", FileDialog.LOAD);
        fd.setVisible(true);

        // the dialog was cancelled
        if (fd.getFile() == null) {
            return;
        }

        // The directory string from FileDialog normally ends in a separator, so plain
        // concatenation gives the full path, for example a directory /home/u/ plus sig.png gives
        // /home/u/sig.png.
        String image_path = fd.getDirectory() + fd.getFile();

        Path path = FileSystems.getDefault().getPath(image_path);
        try {
            // With no stored image, a new one keyed by the user's code is created and persisted
            // before the bytes are read. So if the read then fails, the new Image is still
            // persisted and in the container, with no bytes set.
            if (entityContainer.getImage() == null) {
                entityContainer.setImage(new Image());
                entityContainer.getImage().setUserCode(entityContainer.getUser().getUserCode());
                entityManager.persist(entityContainer.getImage());
            }
            // Reads the whole file into memory and replaces any previous bytes. Editing the image
            // in the container is what the icon binding observes.
            entityContainer.getImage().setImage(Files.readAllBytes(path));
        } catch (IOException ex) {
            // A read failure only shows a message, and the container keeps its previous image
            // bytes.
            JOptionPane.showMessageDialog(this, "Cannot read image " + image_path + ".");
        }

    }

    /**
     * Returns the container's current image, which is null until setEntity finds one or a file is
     * loaded for a user.
     */
    public Image getImage() {
        return entityContainer.getImage();
    }
}
