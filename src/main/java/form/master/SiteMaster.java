/*
 * Builds a master-data window for Site records and keeps a Supplier and a Customer in step with
 * each saved site. Sites are loaded through JPA into an observable list, shown in a read-only
 * table of code, name and area, and the selected row is bound to a SitePanel for editing. The
 * constructor builds the widgets first and then registers them, the list, the entity class and the
 * EntityManager with BaseMaster, whose inherited logic runs filtering and the add, edit, delete,
 * save and cancel buttons. On every save, customSave looks up or creates a Supplier and a Customer
 * keyed by the site code and copies the site name into both.
 */
package form.master;

import static org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE;

import entity.Area;
import entity.Customer;
import entity.Site;
import entity.Supplier;

import java.beans.Beans;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.jdesktop.beansbinding.AutoBinding.UpdateStrategy;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.SitePanel;

public class SiteMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Built from the "PU" persistence unit, or null at design time; it serves the list query, the
     * base class and the Supplier and Customer lookups in customSave.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Observable wrapper around the query result, so the table binding sees adds and removes; it
     * is an empty list at design time.
     */
    private List<Site> siteList;
    private SitePanel sitePanel;
    private Query siteQuery;
    private JTable siteTable;
    private BindingGroup bindingGroup;

    /**
     * initComponents has to run before the setters, since each of them receives a field that it
     * creates.
     */
    public SiteMaster() {
        initComponents();

        this.setBaseFilterCombo(filterComboBox);
        this.setBaseFilterField(filterField);
        this.setBaseFilterButton(filterButton);
        this.setBaseTable(siteTable);
        this.setBaseList(siteList);
        this.setBaseClass(Site.class);
        this.setBaseEntityManager(entityManager);
        this.setBaseAddButton(addButton);
        this.setBaseSaveButton(saveButton);
        this.setBaseCancelButton(cancelButton);
        this.setBaseDeleteButton(deleteButton);
        this.setBaseEditButton(editButton);
        // Registers the panel's on-add and always-editable component groups with the base form.
        this.addBaseEditableOnAdd(sitePanel.getBaseEditableOnAdd());
        this.addBaseEditableAlways(sitePanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // At design time no database is contacted; the query and list lines below test design time
        // as well, so the null manager is never used.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        siteQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Site s");
        // The query runs once here, so the list is a snapshot of the Site rows present when the
        // window opens.
        siteList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(siteQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        siteTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        sitePanel = new SitePanel();

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        jScrollPane1.setName("jScrollPane1");

        siteTable.setName("siteTable");

        // Each Site in siteList becomes one table row; this binding is bound at once, while the
        // selection binding waits for the group's bind at the end.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ_WRITE, siteList, siteTable, "siteTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${siteCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${siteName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // The Area column holds the related Area object itself rather than a string, so the table
        // shows it with the renderer it has for Area, by default its toString.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${areaCode}"));
        columnBinding.setColumnName("Area");
        columnBinding.setColumnClass(Area.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(siteTable);

        filterField.setName("filterField");

        filterComboBox.setName("filterComboBox");

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton");

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton");

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton");

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton");

        sitePanel.setName("sitePanel");
        // Two-way link between the table's selected Site and the panel's entity property; with no
        // selection the panel gets null.
        Binding binding = Bindings.createAutoBinding(READ_WRITE, siteTable, ELProperty.create("${selectedElement}"), sitePanel, BeanProperty.create("entity"), "sitePanelEntity");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The table, filter row and button row sit inside container gaps, but the SitePanel is
        // added straight to the outer group, so it spans the full width without side margins; the
        // gap before addButton, which has zero minimum and unlimited maximum, pushes the buttons
        // to the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 649, Short.MAX_VALUE)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(filterField)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(filterButton))
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(addButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(editButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(deleteButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(saveButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cancelButton)))
                .addContainerGap())
                .addComponent(sitePanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(filterButton)
                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(sitePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(saveButton)
                .addComponent(editButton)
                .addComponent(addButton)
                .addComponent(cancelButton)
                .addComponent(deleteButton))
                .addContainerGap())
                );
        // Binds the remaining selection binding after both table and panel exist, then pack sizes
        // the window, with a preferred table area of 649 by 203.
        bindingGroup.bind();
        pack();
    }

    /**
     * Neither deleting nor saving a Site is refused; both hooks return true.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    @Override
    protected boolean canSave() {
        return true;
    }

    @Override
    protected void customSave() {

        // fetchEntityFromList supplies the Site being saved; its code is reused as the primary key
        // for the Supplier and Customer lookups below.
        Site site = (Site) fetchEntityFromList();

        // find returns null when no row has this key, and a null site code makes find throw
        // IllegalArgumentException.
        Supplier supplier = entityManager.find(Supplier.class, site.getSiteCode());
        Customer customer = entityManager.find(Customer.class, site.getSiteCode());

        // Missing counterparts are created with the site code and persisted; the two checks are
        // independent, so a site that already has a Supplier but no Customer gets only a new
        // Customer.
        if (supplier == null) {
            supplier = new Supplier();
            supplier.setSupplierCode(site.getSiteCode());
            entityManager.persist(supplier);
        }
        if (customer == null) {
            customer = new Customer();
            customer.setCustomerCode(site.getSiteCode());
            entityManager.persist(customer);
        }

        // Names are copied on every save, after any creation, so for a site S1 renamed from A to
        // B, both the existing Supplier S1 and Customer S1 end up named B; because these entities
        // are managed, the new names are written at the next flush or commit.
        supplier.setSupplierName(site.getSiteName());
        customer.setCustomerName(site.getSiteName());

    }

}
