/*
 * Totals stock per site and item from the receiving lines and shows received, issued and balance
 * sums in a read-only table. initComponents binds reportList to six columns; performFilter builds
 * a grouped query with the site and item lookups and passes it to fill with key names for the
 * three unnamed sums. The constructor then hands the Load and Print buttons to BaseReport, the
 * print one under the name InventoryList.
 */
package form.report;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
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
 * Inventory report: the stock of each item per site, received minus issued quantity, counted like
 * the item lookup counts it (approved documents, lines not charged to a vehicle).
 */
public class Inventory extends BaseReport {

    /**
     * Item lookup applied to receiving.itemCode; the site lookup below applies to the document's
     * siteCode instead.
     */
    private BaseLookup itemFilter;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    /**
     * One map per site and item group, read by the column bindings under the keys passed to fill.
     */
    private List<Map<String, Object>> reportList;
    private JTable reportTable;
    private BaseLookup siteFilter;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, because the buttons and table given to the base class are
     * created there.
     */
    public Inventory() {
        initComponents();

        setBaseFilterButton(loadButton);
        setBasePrintButton(printButton, "InventoryList", reportTable);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        reportList = ObservableCollections.observableList(new ArrayList<Map<String, Object>>());
        jLabel1 = new JLabel();
        siteFilter = new BaseLookup();
        jLabel2 = new JLabel();
        itemFilter = new BaseLookup();
        loadButton = new JButton();
        printButton = new JButton();
        jScrollPane1 = new JScrollPane();
        reportTable = new JTable();

        jLabel1.setText("Site:");
        jLabel1.setName("jLabel1");

        siteFilter.setLookupType(LookupType.Site);
        siteFilter.setName("siteFilter");

        jLabel2.setText("Item:");
        jLabel2.setName("jLabel2");

        itemFilter.setLookupType(LookupType.Item);
        itemFilter.setName("itemFilter");

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton");

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton");

        jScrollPane1.setName("jScrollPane1");

        reportTable.setAutoCreateRowSorter(true);
        reportTable.setName("reportTable");

        // Three text columns then three Double columns, so indices 3 to 5 below are Received,
        // Issued and Balance.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ, reportList, reportTable, "reportTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${siteCode}"));
        columnBinding.setColumnName("Site");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemDesc}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${received}"));
        columnBinding.setColumnName("Received");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${issued}"));
        columnBinding.setColumnName("Issued");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${balance}"));
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(reportTable);
        // All three sums get the quantity renderer rather than the amount one, as they are stock
        // counts; these calls need the columns made by bind() and must stay after it.
        reportTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
        reportTable.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
        reportTable.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Both lookups start at a preferred width of 200 and share any extra width with the scroll
        // pane.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(siteFilter, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(itemFilter, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(loadButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(printButton)))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                .addComponent(jLabel1)
                .addComponent(siteFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(itemFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(loadButton)
                .addComponent(printButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addContainerGap())
                );
        bindingGroup.bind();
        pack();
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // Each call builds a fresh query and parameter map from the filters' current values; evt
        // is not read.
        HashMap<String, Object> param = new HashMap<String, Object>();
        StringBuilder query = new StringBuilder();
        // The three SUM items carry no alias; the keys received, issued and balance passed to fill
        // stand for them in the same order.
        query.append(" SELECT site.siteCode, item.itemCode, item.itemDesc, SUM(receiving.receivedQuantity), ");
        // Balance sums each line's difference: lines of 60 in / 10 out and 40 in / 20 out give 50
        // + 20 = 70, equal to received 100 minus issued 30.
        query.append("        SUM(receiving.issuedQuantity), SUM(receiving.receivedQuantity - receiving.issuedQuantity) ");
        query.append("   FROM Receiving receiving ");
        query.append("   JOIN receiving.receivingNo receivingsummary ");
        // Inner join through the document's site, so lines whose document has no site fall out of
        // every group.
        query.append("   JOIN receivingsummary.siteCode site ");
        query.append("   JOIN receiving.itemCode item ");
        // Only approved documents count here, stricter than the not-cancelled test of Expenses,
        // and lines charged to a vehicle are left to that report.
        query.append("  WHERE receivingsummary.status = 'A' AND receiving.vehicleNo IS NULL ");
        // Both lookups go after WHERE and before GROUP BY, so they filter lines before summing;
        // each gets its own parameter name, site and item, beside the one shared param map.
        appendLookup(query, param, "receivingsummary.siteCode", "site", siteFilter);
        appendLookup(query, param, "receiving.itemCode", "item", itemFilter);
        // itemDesc is grouped along with itemCode because it is selected without an aggregate.
        query.append("  GROUP BY site.siteCode, item.itemCode, item.itemDesc ");
        // Rows arrive sorted by site then item description; the table's row sorter can reorder the
        // view afterwards.
        query.append("  ORDER BY site.siteCode, item.itemDesc ");
        // Six keys for the six SELECT items and the six bound columns; renaming one means renaming
        // the matching ${...} binding too.
        fill(reportList, query, param, "siteCode", "itemCode", "itemDesc", "received", "issued", "balance");
    }
}
