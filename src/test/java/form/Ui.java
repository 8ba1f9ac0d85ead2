package form;

import common.LoginInfo;
import entity.User;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Test helper: answers the program's option panes (OK or Yes, or the typed texts queued with
 * type), records their messages, logs in through LoginInfo and reaches a form's private fields.
 */
public final class Ui {

    /** Messages of the option panes answered so far. */
    public static final List<String> messages = new ArrayList<String>();
    /** Texts typed into the next option pane that holds text fields, one per field. */
    private static final List<String[]> typed = new ArrayList<String[]>();
    private static Timer timer;

    private Ui() {
    }

    /** Starts answering option panes, and clears what was recorded or queued before. */
    public static synchronized void answerDialogs() {
        messages.clear();
        typed.clear();
        if (timer == null) {
            timer = new Timer(50, e -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        JOptionPane pane = find((JDialog) w, JOptionPane.class);
                        if (pane != null) {
                            answer(pane);
                        }
                    }
                }
            });
            timer.start();
        }
    }

    /** The next option pane with text fields gets these texts typed in, then OK. */
    public static synchronized void type(String... texts) {
        typed.add(texts);
    }

    private static synchronized void answer(JOptionPane pane) {
        StringBuilder text = new StringBuilder();
        Object message = pane.getMessage();
        List<JTextField> fields = new ArrayList<JTextField>();
        for (Object part : message instanceof Object[] ? (Object[]) message : new Object[]{message}) {
            if (part instanceof JLabel) {
                text.append(((JLabel) part).getText());
            } else if (part instanceof JTextField) {
                fields.add((JTextField) part);
            } else if (part != null && !(part instanceof Component)) {
                text.append(part);
            }
        }
        if (!fields.isEmpty() && !typed.isEmpty()) {
            String[] texts = typed.remove(0);
            for (int i = 0; i < fields.size() && i < texts.length; i++) {
                fields.get(i).setText(texts[i]);
            }
        }
        messages.add(text.toString());
        pane.setValue(JOptionPane.OK_OPTION);
    }

    /** The last message answered, or null. */
    public static synchronized String lastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Logs the seeded administrator in, as MainMDI does after a good password. */
    public static EntityManager login() {
        return login("admin");
    }

    public static EntityManager login(String userCode) {
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        LoginInfo.setUser(em.find(User.class, userCode), em);
        return em;
    }

    /** Runs one native SQL statement, its values bound to the ? in order, in a transaction of its own. */
    public static void sql(String sql, Object... values) {
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        em.getTransaction().begin();
        Query query = em.createNativeQuery(sql);
        for (int i = 0; i < values.length; i++) {
            query.setParameter(i + 1, values[i]);
        }
        query.executeUpdate();
        em.getTransaction().commit();
        em.close();
    }

    /** Runs on the event dispatch thread and waits for it. */
    public static void edt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
    }

    /** A field of the object or of one of its superclasses, private ones included. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /**
     * The next lookup dialog shown gets the rows whose first column (the key) is one of these
     * chosen, then OK pressed, as a user picks in it.
     */
    public static void pick(Object... keys) {
        Timer picker = new Timer(50, null);
        picker.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof lookup.LookupDialog && w.isShowing()) {
                    picker.stop();
                    javax.swing.JTable table = get(w, "table");
                    for (int row = 0; row < table.getRowCount(); row++) {
                        for (Object key : keys) {
                            if (key.toString().equals(String.valueOf(table.getValueAt(row, 0)))) {
                                table.addRowSelectionInterval(row, row);
                            }
                        }
                    }
                    ((javax.swing.JButton) get(w, "okButton")).doClick();
                    return;
                }
            }
        });
        picker.start();
    }

    /** The first component of this type inside the container, or null. */
    public static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts on the pages of the report viewers showing, which are then closed. */
    public static List<String> reportTexts() {
        List<String> texts = new ArrayList<String>();
        for (Window w : Window.getWindows()) {
            if (w instanceof JasperViewer && w.isShowing()) {
                JRViewerController viewer = get(get(w, "viewer"), "viewerContext");
                for (JRPrintPage page : viewer.getJasperPrint().getPages()) {
                    for (JRPrintElement element : page.getElements()) {
                        if (element instanceof JRPrintText) {
                            texts.add(((JRPrintText) element).getFullText());
                        }
                    }
                }
                edt(w::dispose);
            }
        }
        return texts;
    }
}
