/*
 * Lists receiving lines one row each, with supplier, quantity, price and amount, in a read-only
 * table. initComponents creates the date and site filters and binds reportList to seven columns;
 * the constructor then gives the Load and Print buttons to BaseReport under the report name
 * ReceivingList. performFilter joins each line to its document, item and supplier, adds the date
 * range and site conditions, and passes the query, its parameters and the seven column keys to
 * fill.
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
 * Receiving report: the lines of the receiving documents (type RR) that are not cancelled, by
 * document date and site.
 */
public class Receiving extends BaseReport {

    /**
     * Lower and upper bounds of the document date, handed together to appendDateRange.
     */
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    /**
     * One map per receiving line; each column binding reads its value from the map under the key
     * given to fill.
     */
    private List<Map<String, Object>> reportList;
    private JTable reportTable;
    /**
     * Site lookup matched against the document's siteCode, not against any field of the line.
     */
    private BaseLookup siteFilter;
    private JDateChooser toDateFilter;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run before the buttons and table are handed to the base class, since it
     * is what creates them.
     */
    public Receiving() {
        initComponents();

        setBaseFilterButton(loadButton);
        setBasePrintButton(printButton, "ReceivingList", reportTable);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // Observable, so the table binding follows adds and removals on this list without being
        // rebuilt.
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

        siteFilter.setLookupType(LookupType.Site);
        siteFilter.setName("siteFilter");

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton");

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton");

        jScrollPane1.setName("jScrollPane1");

        // Header clicks re-sort only the view; the query's ORDER BY sets the order rows arrive in.
        reportTable.setAutoCreateRowSorter(true);
        reportTable.setName("reportTable");

        JTableBinding jTableBinding = SwingBindings.createJTableBinding(UpdateStrategy.READ, reportList, reportTable, "reportTableElements");
        // Column order, 0 Receiving # through 6 Amount, fixes the getColumn indices used below;
        // every ${...} name must match a key passed to fill.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("Receiving #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${documentDate}"));
        columnBinding.setColumnName("Date");
        // Date and Double column classes let the row sorter compare values, so 10.0 sorts after
        // 9.0 rather than before it as text would.
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierName}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemDesc}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(reportTable);
        // Valid only after bind() has created the columns: 1 is Date, 4 Quantity, and both 5 Price
        // and 6 Amount take the amount renderer.
        reportTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
        reportTable.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
        reportTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        reportTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Date choosers stay at 110 wide; the site lookup and the scroll pane absorb any extra
        // width.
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
        // Filters are centred on one row, and the scroll pane, preferred height 350, grows with
        // the window.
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

    @Override
    protected void performFilter(ActionEvent evt) {
        // Each call builds the query and parameter map anew from the current filter values; evt is
        // not read.
        HashMap<String, Object> param = new HashMap<String, Object>();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT receivingsummary.receivingNo, receivingsummary.documentDate, supplier.supplierName, item.itemDesc, ");
        query.append("        receiving.receivedQuantity, receiving.price, receiving.amount ");
        query.append("   FROM Receiving receiving ");
        // The document header supplies number, date, status, type and site; as an inner join it
        // gives every row a header.
        query.append("   JOIN receiving.receivingNo receivingsummary ");
        query.append("   JOIN receiving.itemCode item ");
        // Supplier is optional on a document, so its lines are kept without one.
        query.append("   LEFT JOIN receivingsummary.supplierCode supplier ");
        // typeCode.typeCode goes from the document to its type and reads that type's code; unlike
        // Expenses, lines of other document types are left out.
        query.append("  WHERE receivingsummary.typeCode.typeCode = 'RR' AND receivingsummary.status <> 'C' ");
        // Both helpers append after WHERE and before ORDER BY, so they must keep this place in the
        // sequence.
        appendDateRange(query, param, "receivingsummary.documentDate", fromDateFilter, toDateFilter);
        appendLookup(query, param, "receivingsummary.siteCode", "site", siteFilter);
        // Date first, then document number, so the lines of one document stay together within a
        // day.
        query.append("  ORDER BY receivingsummary.documentDate, receivingsummary.receivingNo ");
        // Seven keys in SELECT order, the same names the column bindings read; add or remove a
        // column in all three places together.
        fill(reportList, query, param, "receivingNo", "documentDate", "supplierName", "itemDesc", "receivedQuantity", "price", "amount");
    }
}
