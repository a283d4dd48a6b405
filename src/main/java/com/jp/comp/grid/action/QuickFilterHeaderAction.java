package com.jp.comp.grid.action;

import com.jp.comp.grid.GridItem;
import com.jp.comp.grid.HeaderActionEvent;
import com.jp.comp.grid.JGrid;
import com.jp.comp.grid.filter.DateComparator;
import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.GridFilter;
import com.jp.comp.grid.filter.GridFilterHelper;

import dev.gui.GrayIcons;
import dev.gui.IconLoader;
import dev.gui.ListTypeAheadHandler;
import dev.gui.actions.BasicAction;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class QuickFilterHeaderAction extends HeaderAction {

    protected static final String allValue = decodeString(xorChars("\u001em\u0013k\u0012"));

    protected JPopupMenu     fPopupMenu;

    protected JScrollPane    fScrollPane;

    protected JList          fList;

    protected List           fFilterData = new ArrayList();

    protected Comparator     fComparator = new ValueComparator();

    protected HeaderActionEvent fEvent;

    protected String         fLastSelected;

    public static final String displayName = decodeString(xorChars("gY\u0016dP\u0016J\u0016kOS^"));

    public static final ImageIcon activeIcon;

    public static final ImageIcon inactiveIcon;

    public QuickFilterHeaderAction() {
        setLabel(displayName);
        setDescription(constants[1]);
        setToolTip(getDescription());
        setIcon(activeIcon);
    }

    public void setGrid(JGrid grid) {
        super.setGrid(grid);
        fGrid.getModel().addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {
                fFilterData.clear();
                if (fList != null)
                    ((DefaultListModel) fList.getModel()).clear();
            }
        });
    }

    public Icon getIcon() {
        ImageIcon icon = inactiveIcon;
        if (isEnabled() && fGrid != null) {
            List values = getFilterValues();
            for (int i = 0; i < fGrid.getFilter().getConditions().size(); i++) {
                FilterCondition condition = (FilterCondition) fGrid
                    .getFilter().getConditions().get(i);
                if (condition.getColumnModelIndex() == fColumn
                    && condition.getOperator().equals(GridFilterHelper.EQUALS_OPERATOR))
                    for (int x = 0; x < values.size(); x++) {
                        if (values.get(x).equals(condition.getValue())) {
                            icon = activeIcon;
                            if (flowFlag == 0)
                                return icon;
                        }
                        if (flowFlag != 0)
                            break;
                    }

                if (flowFlag != 0)
                    break;
            }

        }
        if (!isEnabled())
            icon = GrayIcons.getDisabledIcon(activeIcon);
        return icon;
    }

    public void actionPerformed(ActionEvent e) {
        fEvent = (HeaderActionEvent) e;
        ensurePopupMenu();
        if (populateFilterList() && !fPopupMenu.isShowing()) {
            showPopup();
        }
    }

    protected List getFilterValues() {
        if (fFilterData.size() == 0
            && fGrid.getSourceModel().getRowCount() > 0) {
            TableModel source = fGrid.getSourceModel();
            int rows = source.getRowCount();
            List sourceValues = new ArrayList();
            for (int row = 0; row < rows; row++) {
                Object value = source.getValueAt(row, fColumn);
                if (value != null && !sourceValues.contains(value))
                    sourceValues.add(value);
                if (flowFlag != 0)
                    break;
            }

            Collections.sort(sourceValues, fComparator);
            for (int v = 0; v < sourceValues.size(); v++) {
                if (v == 0)
                    fFilterData.add(allValue);
                String text = formatValue(sourceValues.get(v), fColumn, v);
                if (!fFilterData.contains(text))
                    fFilterData.add(text);
                if (flowFlag != 0)
                    break;
            }

        }
        return fFilterData;
    }

    // Subclasses may override to control how a value is shown in the list.
    protected String formatValue(Object value, int column, int index) {
        return value instanceof Date ? DateComparator.DATE_FORMAT.format((Date) value) : value.toString();
    }

    protected boolean populateFilterList() {
        if (fList.getModel().getSize() == 0) {
            List values = getFilterValues();
            DefaultListModel listModel = new DefaultListModel();
            fList.setModel(listModel);
            for (int i = 0; i < values.size(); i++) {
                listModel.addElement(values.get(i));
                if (flowFlag != 0)
                    break;
            }
        }
        selectCurrentFilterValue();
        return fList.getModel().getSize() > 0;
    }

    protected void selectCurrentFilterValue() {
        if (fList.getModel().getSize() > 0) {
            fLastSelected = null;
            boolean found = false;
            int column = fGrid.convertColumnIndexToModel(fEvent.getColumn());
            DefaultListModel model = (DefaultListModel) fList
                .getModel();
            GridFilter filter = fGrid.getFilter();
            for (int i = 0; i < filter.getConditions().size(); i++) {
                FilterCondition condition = (FilterCondition) filter
                    .getConditions().get(i);
                if (condition.getColumnModelIndex() == column
                    && condition.getOperator().equals(
                    GridFilterHelper.EQUALS_OPERATOR))
                    for (int x = 0; x < model.getSize(); x++) {
                        String value = model.getElementAt(x).toString();
                        if (value.equals(condition.getValue())) {
                            found = true;
                            fList.setSelectedIndex(x);
                            fLastSelected = value;
                        }
                        if ((flowFlag != 0) || found)
                            break;
                    }

                if ((flowFlag != 0) || found)
                    break;
            }

            if (!found)
                fList.setSelectedIndex(0);
        }
    }

    protected void applyFilterSelection() {
        fPopupMenu.setVisible(false);
        String selectedValue = fList.getSelectedValue().toString();
        GridFilter filter = fGrid.getFilter();
        boolean found = false;
        int column = fGrid.convertColumnIndexToModel(fEvent.getColumn());
        for (int i = 0; i < filter.getConditions().size(); i++) {
            FilterCondition condition = (FilterCondition) filter
                .getConditions().get(i);
            if (condition.getColumnModelIndex() == column
                && condition.getOperator().equals(
                GridFilterHelper.EQUALS_OPERATOR)) {
                if (selectedValue.equals(allValue)
                    && fLastSelected != null && fLastSelected.equals(condition.getValue())) {
                    found = true;
                    filter.getConditions().remove(i);
                    if (flowFlag == 0)
                        break;
                }
                if (!selectedValue.equals(allValue)) {
                    found = true;
                    condition.setValue(selectedValue);
                    if (flowFlag == 0)
                        break;
                }
            }
            if (flowFlag != 0)
                break;
        }

        if (!found && !selectedValue.equals(allValue)) {
            FilterCondition condition = new FilterCondition();
            condition.setColumnModelIndex(column);
            condition.setOperator(GridFilterHelper.EQUALS_OPERATOR);
            condition.setValue(selectedValue);
            filter.getConditions().add(condition);
        }
        restoreGridState();
    }

    protected void restoreGridState() {
        Hashtable state = fGrid.saveState();
        GridItem[] items = fGrid.getSelectedItems();
        fGrid.refresh();
        fGrid.restoreState(state);
        fGrid.setSelectedItems(items);
        if (fGrid.getSelectedRow() == -1) {
            fGrid.setRowSelectionInterval(0, 0);
            fGrid.scrollRectToVisible(fGrid.getCellBounds(0, 0, true));
        }
    }

    class ValueComparator implements Comparator {

        ValueComparator() {}

        public int compare(Object o1, Object o2) {
            int ret = -1;
            if (o1 instanceof Comparable && o2 instanceof Comparable) {
                ret = ((Comparable) o1).compareTo(o2);
                if (flowFlag == 0)
                    return ret;
            }
            if (o1 instanceof Boolean && o2 instanceof Boolean) {
                ret = o1.hashCode() - o2.hashCode();
                if (flowFlag == 0)
                    return ret;
            }
            if (o1 == null || o2 == null)
                ret = o1 != null ? 1 : -1;
            return ret;
        }

        public boolean equals(Object obj) {
            return false;
        }
    }

    protected void ensurePopupMenu() {
        if (fPopupMenu == null) {
            fScrollPane = new JScrollPane();
            fScrollPane.getViewport().add(fList = new JList());
            fList.getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
            fList.addMouseListener(new MouseAdapter() {

                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2)
                        applyFilterSelection();
                }
            });
            fList.getInputMap(1).put(
                KeyStroke.getKeyStroke(10, 0),
                constants[0]);
            fList.getActionMap().put(constants[0],
                new AbstractAction() {

                public void actionPerformed(ActionEvent e) {
                    applyFilterSelection();
                }
            });
            new ListTypeAheadHandler(fList);
            fPopupMenu = new JPopupMenu();
            fPopupMenu.add(fScrollPane);
            fPopupMenu.addPopupMenuListener(new PopupMenuListener() {

                public void popupMenuCanceled(PopupMenuEvent e) {}
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            fList.requestFocus();
                        }
                    });
                }
            });
        }
        SwingUtilities.updateComponentTreeUI(fPopupMenu);
    }

    protected void showPopup() {
        Rectangle r = fGrid.getTableHeader().getHeaderRect(
            fEvent.getColumn());
        Rectangle listRect = fList.getCellBounds(0,
            fList.getModel().getSize() - 1);
        Dimension listPrefSize = fList
            .getPreferredScrollableViewportSize();
        int height = Math.min(300, Math.min(listRect.height + 5,
            fGrid.getParent().getHeight() - 5));
        int width = Math.max(r.width - 5, listPrefSize.width + 5);
        width = Math.min(fGrid.getParent().getWidth() - 5, width);
        int x = r.x;
        fScrollPane.setPreferredSize(new Dimension(width, height));
        fPopupMenu.show(fGrid, x, 0);
        if (flowFlag != 0)
            BasicAction.flowCount++;
    }
    private static final String[] constants = {
        decodeString(xorChars("W\\\u000fkBgY\u0016dPpE\u0013s^D")),
        decodeString(xorChars("eD\u0010pH\u0016X\u0017b\u001b@M\u0013r^E\u000c\u0010a\u001bBD\u001a'XY@\njU\u0016X\u0010']_@\u000bbI\u0016X\u0017b\u001bDC\u0008t\u001bTU"))};

    static Class findClass(String s) {
        Class type;
        try {
            type = Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e
                .getMessage());
        }
        return type;
    }

    // Single-character strings carry an extra XOR before decoding.
    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2)
                return chars;
        } while (length == 0);
        chars[0] ^= 0x3b;
        return chars;
    }

    // Strings are stored XOR-encoded with a five-byte key.
    private static String decodeString(char[] chars) {
        int i = 0;
        do {
            char c = chars[i];
            switch (i % 5) {
            case 0:
                c ^= '6';

                break;

            case 1:
                c ^= ',';

                break;

            case 2:
                c ^= '\177';

                break;

            case 3:
                c ^= '\007';

                break;

            default:
                c ^= ';';

                break;
            }
            chars[i] = c;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    static Class resourceClass;

    static {
        activeIcon = IconLoader.loadIcon(resourceClass == null ? resourceClass = findClass(decodeString(xorChars("UC\u0012)QF\u0002\u001chVF\u0002\u0018uRR\u0002\u0016dTX_Q@I_H>dO_C\u0011N_E"))) : resourceClass, decodeString(xorChars("PE\u0013s^Ds\u001edO_Z\u001a)KXK")));
        inactiveIcon = IconLoader.loadIcon(resourceClass == null ? resourceClass = findClass(decodeString(xorChars("UC\u0012)QF\u0002\u001chVF\u0002\u0018uRR\u0002\u0016dTX_Q@I_H>dO_C\u0011N_E"))) : resourceClass, decodeString(xorChars("PE\u0013s^Ds\u0016iZUX\u0016q^\u0018\\\u0011`")));
    }

    static final long serialVersionUID = -4210910387945625826L;
}
