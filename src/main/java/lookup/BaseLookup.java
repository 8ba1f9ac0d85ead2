/*
 * Provides a form field for picking one entity: a disabled text field shows the chosen entity's
 * toString, and a button opens a lookup dialog chosen by the lookup type. On the first click the
 * button walks up the Swing parent chain to find the enclosing BaseForm, BasePanel and MainMDI,
 * and borrows the form's entity manager if none was set. In Select mode the picked primary key is
 * loaded through the entity manager, optionally with a pessimistic read lock, and stored with
 * setEntity, which fires an entity property change so bindings can follow. Disabling the component
 * switches the button to View mode, which shows a panel for the current entity in a dialog.
 */
package lookup;

import entity.BaseEntity;

import form.BaseForm;
import form.MainMDI;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import panel.AreaPanel;
import panel.BankPanel;
import panel.BasePanel;
import panel.CategoryPanel;
import panel.EmployeePanel;
import panel.ItemPanel;
import panel.ItemgroupPanel;
import panel.LocationPanel;
import panel.RatePanel;
import panel.SalesmanPanel;
import panel.SeriesPanel;
import panel.ShipperPanel;
import panel.SitePanel;
import panel.SupplierPanel;
import panel.TermsPanel;
import panel.TruckdowntimePanel;
import panel.UnitofmeasurePanel;
import panel.UserPanel;
import panel.UsergroupPanel;

public class BaseLookup extends JPanel {
    
    /**
     * The constant picks, in selectButtonActionPerformed, the dialog class for Select and the
     * panel class for View; only some constants have a View case, and for the rest View does
     * nothing.
     */
    public enum LookupType {
        Area,
        Bank,
        Category,
        Customer,
        Discount,
        Driver,
        Employee,
        Helper,
        Item,
        Itemgroup,
        Gasoline,
        Location,
        Purchasing,
        Rate,
        Receiving,
        ReceivingForPayment,
        Receivingsummary,
        ReceivingType,
        Salesman,
        Series,
        Shipper,
        Site,
        Supplier,
        Terms,
        Truckdowntime,
        Unitofmeasure,
        User,
        Usergroup,
        Vehicle,
        Withdrawal,
        Withdrawalsummary,
        WithdrawalType
    }
    
    /**
     * Must be set before the button is clicked, since both switch statements in
     * selectButtonActionPerformed read it.
     */
    LookupType lookupType;
    /**
     * Currently selected entity, shown in the text field and handed to the View panel; change it
     * through setEntity so the text and the property change stay in step.
     */
    Object entity;
    /**
     * When true, a Select loads the picked record with a pessimistic read lock instead of a plain
     * find followed by refresh.
     */
    boolean lockEntity = false;

    /**
     * Ancestors found on a button click by walking the parent chain; the walk runs whenever
     * baseForm is still null, so without a BaseForm ancestor it repeats on every click.
     */
    BaseForm baseForm = null;
    BasePanel basePanel = null;
    MainMDI mainMDI = null;

    /**
     * Passed into each dialog and used for the find, merge and refresh after a selection; if still
     * null on the first click it is taken from the enclosing BaseForm.
     */
    EntityManager entityManager;
    /**
     * Extra SQL condition handed to the chosen dialog, which appends it after its own WHERE terms,
     * so it is written as a leading AND clause, for example AND customer.Type = 'V'.
     */
    String filter = null;

    public void setHasTransaction(boolean hasTransaction) {
    }

    public EntityManager getEntityManager() {
        return entityManager;
    }

    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    public boolean isLockEntity() {
        return lockEntity;
    }

    public void setLockEntity(boolean lockEntity) {
        this.lockEntity = lockEntity;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public LookupType getLookupType() {
        return lookupType;
    }

    public void setLookupType(LookupType lookupType) {
        this.lookupType = lookupType;
    }

    /**
     * Switches the button between Select and View by changing both its label and its action
     * command; the click handler dispatches on the command, so the two must change together. The
     * text field stays disabled in both modes.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            selectButton.setText("Select");
            selectButton.setActionCommand("Select");
        } else {
            selectButton.setText("View");
            selectButton.setActionCommand("View");
        }
    }

    /**
     * Focus goes to the button because the text field is disabled and cannot be typed into.
     */
    @Override
    public boolean requestFocusInWindow() {
        selectButton.requestFocusInWindow();

        return true;
    }

    public Object getEntity() {
        return entity;
    }

    /**
     * The display is updated first, then the field, then the entity property change is fired with
     * old and new values; firePropertyChange sends nothing when both are equal or both null. The
     * caret is reset to 0 so a long toString shows its start rather than its end.
     */
    public void setEntity(Object entity) {
        if (entity == null) {
            textField.setText("");
        } else {
            textField.setText(entity.toString());
            textField.setCaretPosition(0);
        }
        
        Object oldEntity = this.entity;
        this.entity = entity;
        
        firePropertyChange("entity", oldEntity, entity);
    }
    
    public BaseLookup() {
        initComponents();
    }

    /** Called from the constructor to initialize the form. */
    private void initComponents() {
        textField = new JTextField();
        selectButton = new JButton();

        setAlignmentX(0.0F);
        setAlignmentY(0.0F);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // The layout gives the button a fixed 67 pixels and lets the text field take the rest of
        // the 200 pixel preferred width.
        setPreferredSize(new Dimension(200, 23));

        // The field only displays the selection; values arrive only through the dialogs or
        // setEntity.
        textField.setEnabled(false);
        textField.setName("textField");

        selectButton.setText("Select");
        selectButton.setAlignmentY(0.0F);
        selectButton.setName("selectButton");
        selectButton.setPreferredSize(new Dimension(67, 24));
        selectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });
        // Enter on the focused button triggers the same action as a mouse click, see
        // selectButtonKeyPressed.
        selectButton.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                selectButtonKeyPressed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The text field stretches from 127 pixels to any width, and the button keeps its
        // preferred 67 pixel width at the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(textField, GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
        );
        // A fixed 3 pixel gap sits below the button, so it ends slightly above the bottom of the
        // panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(selectButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(3, 3, 3))
        );
    }

    /**
     * Handles both modes according to the action command set by setEnabled.
     */
    private void selectButtonActionPerformed(ActionEvent evt) {
        // The loop visits every ancestor up to the top, so with nested ancestors of one type the
        // outermost one ends up stored, while the entity manager comes from the innermost BaseForm
        // because later ones see it already set.
        if ( baseForm == null ) {
            Container container = getParent();
            while ( container!=null ) {
                if ( container  instanceof BasePanel ) basePanel = (BasePanel) container;
                if ( container  instanceof BaseForm  ) {
                     baseForm = (BaseForm) container;
                     if ( entityManager == null ) entityManager = baseForm.getBaseEntityManager();
                }
                if ( container  instanceof MainMDI ) mainMDI = (MainMDI) container;
    
                container = container.getParent();
            }
        }

        // Select mode builds the dialog for the lookup type with a null parent frame, passing the
        // filter and the entity manager.
        if ( evt.getActionCommand().equals("Select") ) {
            LookupDialog dialog = null;
            
            switch (lookupType) {
                case Area                   : dialog = new AreaDialog(null, filter, entityManager); break;
                case Bank                   : dialog = new BankDialog(null, filter, entityManager); break;
                case Category               : dialog = new CategoryDialog(null, filter, entityManager); break;
                case Customer               : dialog = new CustomerDialog(null, filter, entityManager); break;
                case Discount               : dialog = new DiscountDialog(null, filter, entityManager); break;
                case Driver                 : dialog = new DriverDialog(null, filter, entityManager); break;
                case Employee               : dialog = new EmployeeDialog(null, filter, entityManager); break;
                case Helper                 : dialog = new HelperDialog(null, filter, entityManager); break;
                case Item                   : dialog = new ItemDialog(null, filter, entityManager); break;
                case Itemgroup              : dialog = new ItemgroupDialog(null, filter, entityManager); break;
                case Location               : dialog = new LocationDialog(null, filter, entityManager); break;
                case Purchasing             : dialog = new PurchasingDialog(null, filter, filter, entityManager); break;
                case Rate                   : dialog = new RateDialog(null, filter, entityManager); break;
                case Receiving              : dialog = new ReceivingDialog(null, null, null, filter, entityManager); break;
                case ReceivingForPayment    : dialog = new ReceivingsummaryDialogForPayment(null, filter, filter, entityManager); break;
                case Receivingsummary       : dialog = new ReceivingsummaryDialog(null, filter, null, entityManager); break;
                case ReceivingType          : dialog = new ReceivingTypeDialog(null, filter, entityManager); break;
                case Salesman               : dialog = new SalesmanDialog(null, filter, entityManager); break;
                case Series                 : dialog = new SeriesDialog(null, filter, entityManager); break;
                case Shipper                : dialog = new ShipperDialog(null, filter, entityManager); break;
                case Site                   : dialog = new SiteDialog(null, filter, entityManager); break;
                case Supplier               : dialog = new SupplierDialog(null, filter, entityManager); break;
                case Terms                  : dialog = new TermsDialog(null, filter, entityManager); break;
                case Truckdowntime          : dialog = new TruckdowntimeDialog(null, filter, entityManager); break;
                case Unitofmeasure          : dialog = new UnitofmeasureDialog(null, filter, entityManager); break;
                case User                   : dialog = new UserDialog(null, filter, entityManager); break;
                case Usergroup              : dialog = new UsergroupDialog(null, filter, entityManager); break;
                case Vehicle                : dialog = new VehicleDialog(null, filter, entityManager); break;
                case Withdrawal             : dialog = new WithdrawalDialog(null, filter, false, filter, filter, entityManager); break;
                case Withdrawalsummary      : dialog = new WithdrawalsummaryDialog(null, filter, null, entityManager); break;
                case WithdrawalType         : dialog = new WithdrawalTypeDialog(null, filter, entityManager); break;
                default                     : break;
            }
            
            // loadData runs the dialog's query before the dialog is shown; after setVisible, a
            // non-null getPrimaryKey counts as a selection and null as none.
            dialog.loadData();
            dialog.setLocationRelativeTo(baseForm);
            dialog.setVisible(true);
            
            BaseEntity returnedEntity = null;
            
            if ( dialog.getPrimaryKey() != null ) {
                // If the locked find throws, a message is shown and returnedEntity stays null, so
                // setEntity below clears the field.
                if ( lockEntity ) {
                    try {
                        returnedEntity = (BaseEntity) entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey(), LockModeType.PESSIMISTIC_READ);
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(baseForm, "This record is currently being used by another user. Please try again.");
                    }
                } else {
                    // Without locking, the found record is merged and refreshed from the database,
                    // so the field reflects current row values rather than what the persistence
                    // context held.
                    returnedEntity = (BaseEntity) entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey());
                    entityManager.refresh(entityManager.merge(returnedEntity));
                }
                
                setEntity(returnedEntity);
            } else {
                // Only clear the value when it is not bound through beans binding
                boolean bound = false;
                
                // A listener whose toString contains the beansbinding BeanProperty class name
                // counts as a binding; with one present, cancelling the dialog leaves the current
                // value in place.
                for ( int i=0; i<getPropertyChangeListeners().length; i++ ) {
                    if ( getPropertyChangeListeners()[i].toString().contains("org.jdesktop.beansbinding.BeanProperty") ) bound = true;
                }
                
                if ( !bound ) setEntity(null);
            }
        } else if ( evt.getActionCommand().equals("View") ) {
            // View mode shows the current entity in a panel inside a BaseDialog; Customer is shown
            // with LocationPanel and Item with ItemPanel given null.
            BaseDialog dialog = new BaseDialog(null, true);
            BasePanel  panel  = null;
            
            switch ( lookupType ) {
                case Area                   : panel = new AreaPanel(); break;
                case Bank                   : panel = new BankPanel(); break;
                case Category               : panel = new CategoryPanel(); break;
                case Customer               : panel = new LocationPanel(); break;
                case Employee               : panel = new EmployeePanel(); break;
                case Item                   : panel = new ItemPanel(null); break;
                case Itemgroup              : panel = new ItemgroupPanel(); break;
                case Rate                   : panel = new RatePanel(); break;
                case Salesman               : panel = new SalesmanPanel(); break;
                case Series                 : panel = new SeriesPanel(); break;
                case Shipper                : panel = new ShipperPanel(); break;
                case Site                   : panel = new SitePanel(); break;
                case Supplier               : panel = new SupplierPanel(); break;
                case Terms                  : panel = new TermsPanel(); break;
                case Truckdowntime          : panel = new TruckdowntimePanel(); break;
                case Unitofmeasure          : panel = new UnitofmeasurePanel(); break;
                case User                   : panel = new UserPanel(); break;
                case Usergroup              : panel = new UsergroupPanel(); break;
                default                     : break;
            }
            
            // Lookup types without a View case leave panel null, and then no dialog is shown.
            if ( panel!=null ) {
                panel.setEntity(entity);
                dialog.getContentPane().add(panel);
                dialog.pack();
                dialog.setLocationRelativeTo(baseForm);
                dialog.setVisible(true);
            }
        }
    }

    private void selectButtonKeyPressed(KeyEvent evt) {
        if ( evt.getKeyCode() == KeyEvent.VK_ENTER ) selectButton.doClick();
    }

    private void moveDialog(JDialog dialog) {
        Point p = getLocationOnScreen();

        if ( p.x > dialog.getOwner().getWidth()/2 ) p.move(p.x-dialog.getWidth()+getWidth()-5, p.y);

        if ( p.y > dialog.getOwner().getHeight()/2 ) {
            p.move(p.x, p.y-dialog.getHeight()-5);
        } else {
            p.move(p.x, p.y+getHeight()+5);
        }
        
        dialog.setLocation(p);
    }

    /**
     * Triggers the same action as pressing the button, in whichever mode it is in.
     */
    public void doClick() {
        selectButton.doClick();
    }

    /**
     * Its action command, Select or View, decides what a click does.
     */
    JButton selectButton;
    private JTextField textField;
    
}
