/*
 * Lists the lines of issuances whose status is not 'C', for a chosen delivery-date range and an
 * optional site. Pressing Load runs performFilter, which builds a JPQL query with the date and
 * site conditions from BaseReport. fill then refills reportList with one map per result row, and
 * the read-only table binding shows those maps. Print sends the table model to the "DeliveryList"
 * report.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;

import lookup.BaseLookup;
import lookup.BaseLookup.LookupType;

import org.jdesktop.beansbinding.AutoBinding.UpdateStrategy;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Issuance report: the lines of the issuances that are not cancelled, by delivery date and site.
 */
public class Deliveries extends BaseReport {

    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    /**
     * Each element is a map keyed by the seven names passed to fill; the table's column
     * expressions read those keys.
     */
    private List<Map<String, Object>> reportList;
    private JTable reportTable;
    private BaseLookup siteFilter;
    private JDateChooser toDateFilter;
    private BindingGroup bindingGroup;

    /**
     * initComponents must come first, because the buttons and the table it creates are what get
     * wired here.
     */
    public Deliveries() {
        initComponents();

        setBaseFilterButton(loadButton);
        setBasePrintButton(printButton, "DeliveryList", reportTable);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // The list starts empty. It is observable so that fill's clear and add calls redraw the
        // table, and since fill keeps this instance the binding stays attached.
        reportList = ObservableCollections.observableList(new ArrayList<Map<String, Object>>());
        jLabel1 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel2 = new JLabel();
        toDateFilter = new JDateChooser();
        jLabel3 = new JLabel();
        siteFilter = new BaseLookup();
        loadButton = new JButton();
        printButton = new JButton();
        jScrollPane1 = new JScrollPane();
        reportTable = new JTable();

        jLabel1.setText("From:");
        jLabel1.setName("jLabel1");

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter");

        jLabel2.setText("To:");
        jLabel2.setName("jLabel2");

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter");

        jLabel3.setText("Site:");
        jLabel3.setName("jLabel3");

        // The site lookup is limited to Site records; its selected entity becomes the :site
        // parameter.
        siteFilter.setLookupType(LookupType.Site);
        siteFilter.setName("siteFilter");

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton");

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton");

        jScrollPane1.setName("jScrollPane1");

        // Sorting by header changes only the view. Print reads table.getModel(), so the printout
        // keeps the query's date and issuance-number order.
        reportTable.setAutoCreateRowSorter(true);
        reportTable.setName("reportTable");

        // READ means the table only reflects reportList; nothing typed in it flows back to the
        // maps.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ, reportList, reportTable, "reportTableElements");
        // Each ${...} name must match a key passed to fill in performFilter; a name with no
        // matching key leaves its column empty.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo}"));
        columnBinding.setColumnName("Issuance #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${deliveryDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        // The customerName key is shown under the heading Vehicle and phoneNo4 under Plate #; the
        // printed template sees these headings as field names.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerName}"));
        columnBinding.setColumnName("Vehicle");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${phoneNo4}"));
        columnBinding.setColumnName("Plate #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemDesc}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(reportTable);
        // The indexes 1, 5 and 6 are the model positions of Date, Quantity and Amount in the
        // binding order above, so inserting a column before them would shift which column gets
        // which renderer.
        reportTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
        reportTable.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        reportTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The filter controls sit on one row above the table. The two date choosers are fixed at
        // 110, the site lookup takes the spare width, and the table has a minimum width of 760.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel3)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(siteFilter, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(loadButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(printButton)))
                .addContainerGap())
                );
        // The filter row is centred vertically, and only the table (350 preferred) grows with the
        // window.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                .addComponent(jLabel1)
                .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3)
                .addComponent(siteFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(loadButton)
                .addComponent(printButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addContainerGap())
                );
        bindingGroup.bind();
        pack();
    }

    /**
     * With a From date of 5 March and an empty To date, the query gains "AND
     * withdrawalsummary.deliveryDate >= :fromDate", with fromDate at 00:00 on 5 March. A To date
     * of 5 March adds "< :toDate" at 00:00 on 6 March, so all of the 5th is included.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT withdrawalsummary.withdrawalNo, withdrawalsummary.deliveryDate, customer.customerName, customer.phoneNo4, ");
        query.append("        item.itemDesc, withdrawal.releasedQuantity, withdrawal.amount ");
        query.append("   FROM Withdrawal withdrawal ");
        // These are inner joins, so a line with no issuance summary or no item is left out of the
        // result.
        query.append("   JOIN withdrawal.withdrawalNo withdrawalsummary ");
        query.append("   JOIN withdrawal.itemCode item ");
        // A left join keeps issuances that have no customer; their customerName and phoneNo4 come
        // back null.
        query.append("   LEFT JOIN withdrawalsummary.customerCode customer ");
        // The fixed WHERE clause lets every appended condition start with AND.
        query.append("  WHERE withdrawalsummary.status <> 'C' ");
        appendDateRange(query, param, "withdrawalsummary.deliveryDate", fromDateFilter, toDateFilter);
        // The site condition is added only when the lookup holds a record; otherwise every site is
        // listed.
        appendLookup(query, param, "withdrawalsummary.siteCode", "site", siteFilter);
        // ORDER BY must follow the appended AND conditions, or the query text would be invalid.
        query.append("  ORDER BY withdrawalsummary.deliveryDate, withdrawalsummary.withdrawalNo ");
        // The seven keys follow the seven select items, because fill stores row[i] under keys[i].
        // fill clears the list first, so each Load replaces the rows rather than adding to them.
        fill(reportList, query, param, "withdrawalNo", "deliveryDate", "customerName", "phoneNo4", "itemDesc", "releasedQuantity", "amount");
    }
}
