package lookup;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * Modal picker. The subclass builds a native SQL query in its constructor, its values given as
 * parameters; loadData runs it and shows the rows, titled by the column aliases. Double-click,
 * Enter or OK chooses the selected rows and closes the dialog. The first column holds the key, returned by getPrimaryKey and
 * getPrimaryKeyList. Typing in the search field shows only the rows containing the text in any
 * column.
 */
public abstract class LookupDialog extends BaseDialog {

    protected StringBuilder query = new StringBuilder();
    /**
     * Values for the query's ? placeholders, in order.
     */
    protected final List<Object> parameters = new ArrayList<Object>();
    protected JTable table;
    /**
     * The entity the keys belong to; callers load the chosen record with it.
     */
    protected Class entityClass;
    /**
     * When true, a second loadData on the same dialog keeps the rows already loaded.
     */
    protected boolean bCache = true;
    protected JTextField searchField;

    private final EntityManager entityManager;
    private final List primaryKeyList = new ArrayList();
    private boolean loaded = false;
    private JButton cancelButton;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JButton okButton;

    /**
     * The dialog has its size when this returns, so callers can place it before loading.
     */
    public LookupDialog(Frame parent, EntityManager entityManager) {
        super(parent, true);
        this.entityManager = entityManager;
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        searchField = new JTextField();
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        okButton = new JButton();
        cancelButton = new JButton();

        jLabel1.setText("Search:");

        searchField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                search();
            }

            public void removeUpdate(DocumentEvent e) {
                search();
            }

            public void changedUpdate(DocumentEvent e) {
                search();
            }
        });

        table.setAutoCreateRowSorter(true);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    choose();
                }
            }
        });
        // Enter chooses instead of moving to the next row.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "choose");
        table.getActionMap().put("choose", new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                choose();
            }
        });
        jScrollPane1.setViewportView(table);

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                choose();
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(searchField))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.linkSize(okButton, cancelButton);
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Runs the query and fills the table, then calls format. A failed query shows its message and
     * leaves the table as it was. The query runs on a connection of
     * its own entity manager, so the caller's transaction, open or not, is left untouched. The
     * columns exist even when no row is returned.
     */
    public void loadData() {
        if (bCache && loaded) {
            return;
        }
        EntityManager em = entityManager.getEntityManagerFactory().createEntityManager();
        em.getTransaction().begin();
        try (PreparedStatement statement = em.unwrap(Connection.class).prepareStatement(query.toString())) {
            for (int i = 0; i < parameters.size(); i++) {
                statement.setObject(i + 1, parameters.get(i));
            }
            ResultSet resultSet = statement.executeQuery();
            ResultSetMetaData metaData = resultSet.getMetaData();
            Vector<String> columns = new Vector<String>();
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                columns.add(metaData.getColumnLabel(i));
            }
            Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
            while (resultSet.next()) {
                Vector<Object> row = new Vector<Object>();
                for (int i = 1; i <= columns.size(); i++) {
                    row.add(resultSet.getObject(i));
                }
                rows.add(row);
            }
            table.setModel(new DefaultTableModel(rows, columns) {
                @Override
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            });
            loaded = true;
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } finally {
            em.getTransaction().rollback();
            em.close();
        }
        if (loaded) {
            format();
        }
    }

    /**
     * Adjusts the loaded table, e.g. widths and renderers. Runs after every load.
     */
    protected void format() {
    }

    private void search() {
        ((TableRowSorter) table.getRowSorter()).setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(searchField.getText())));
    }

    /**
     * Takes the keys of the selected rows, in view order, and closes the dialog.
     */
    private void choose() {
        primaryKeyList.clear();
        for (int row : table.getSelectedRows()) {
            primaryKeyList.add(table.getModel().getValueAt(table.convertRowIndexToModel(row), 0));
        }
        dispose();
    }

    /**
     * The key of the chosen row, or null when the dialog was closed without a choice.
     */
    public Object getPrimaryKey() {
        return primaryKeyList.isEmpty() ? null : primaryKeyList.get(0);
    }

    /**
     * The keys of all chosen rows; empty when the dialog was closed without a choice.
     */
    public List getPrimaryKeyList() {
        return primaryKeyList;
    }

    public Class getEntityClass() {
        return entityClass;
    }

    /**
     * The values for the ? placeholders, for callers that hand the dialog a filter of their own.
     */
    public List<Object> getParameters() {
        return parameters;
    }
}
