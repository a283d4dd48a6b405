package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;
import com.jp.app.protection.entmanager.service.LicenseService;
import com.jp.app.protection.entmanager.util.ComponentUtils;
import com.jp.comp.grid.GridItem;
import com.jp.comp.grid.GridView;
import com.jp.comp.grid.GridSearcher;
import com.jp.comp.grid.JGrid;

import dev.beans.presentation.PresentationRegistry;
import dev.beans.presentation.PropertyPresenter;
import dev.gui.CaptionViewport;
import dev.gui.OkCancelHelpDialog;
import dev.gui.field.SearchField;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.kit.appshell.AppFrame;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

/**
 * A table of licenses to select a license .
 */
public class SelectLicenseDialog
    extends OkCancelHelpDialog
    implements ListSelectionListener, MouseListener {
    JPanel pnlMain = new JPanel(new GridBagLayout());

    JScrollPane fScrollPane = new JScrollPane();

    JGrid fTable = new JGrid();

    JPanel pnlProduct = new JPanel(new GridBagLayout());

    JPanel pnlSearch = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 0));

    SearchField fSearchField = new SearchField() {
        static final long serialVersionUID = -4937838168344394679L;

        public String getSearchText() {
            return (super.getSearchText().trim().length() == 0 ? null : super.getSearchText().trim());
        }
    };

    JButton btnNew = new JButton();

    protected TableColumnEx fColLicType = new TableColumnEx(
        0);

    protected TableColumnEx fColLicNo = new TableColumnEx(
        1);

    protected TableColumnEx fColMajVer = new TableColumnEx(
        2);

    protected TableColumnEx fColNoOfCopy = new TableColumnEx(
        3);

    protected TableColumnEx[] fColumns = new TableColumnEx[] {
        fColLicType, fColLicNo, fColMajVer, fColNoOfCopy};

    protected BeanTableModel fTableModel = new BeanTableModel(fColumns,
        licenseClass == null ? (licenseClass = loadClass(strings[19]))
            : licenseClass);

    /** Parameters */
    protected Product fProduct;

    protected ProductEdition fProductEdition;

    /** Services */
    protected LicenseService fLicenseService;

    /** State Variables */
    protected List fLicenses;

    protected License fLicense;

    protected Preferences fPreferences;

    /**
     * Creates a new SelectLicenseDialog instance
     */
    public SelectLicenseDialog(Component parent, String title) {
        super(JOptionPane.getFrameForComponent(parent), title, true);

        try {
            buildLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

        fPreferences = AppFrame
            .findFrame(this).getApplication()
            .getPreferences().node(strings[18]);
        initColumns();
    }

    /**
     * Build the layout
     *
     * @throws Exception Exception
     */
    private void buildLayout()
        throws Exception {
        getContentPane().add(pnlMain, strings[4]);
        pnlMain.setBorder(BorderFactory.createEmptyBorder(
            5, 5, 0, 5));
        btnHelp.setVisible(false);

        /* Search Field */
        fSearchField.setIncrementalSearch(true);
        fSearchField.setSearchDelay(200);
        fSearchField.setAutoSelect(false);
        fSearchField.setSearchCommand(strings[1]);
        fSearchField.addSearchListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getActionCommand().equals(listenerStrings[1])) {
                    filterLicenses(fSearchField.getSearchText());
                }

                if (e.getActionCommand().equals(listenerStrings[0])) {
                    fTable.requestFocus();
                }
            }
        });

        /* Licenses Table */
        fScrollPane.setViewport(new CaptionViewport());
        fScrollPane.getViewport().add(fTable, null);

        fScrollPane.setPreferredSize(new Dimension(500, 400));
        fTable.getSelectionModel()
            .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fTable.setAutoCreateColumnsFromModel(false);
        fTable.setModel(fTableModel);
        fTable.getSelectionModel().addListSelectionListener(this);
        fTable.addMouseListener(this);
        ComponentUtils.registerKeyAction(fTable,
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
            new AbstractAction(strings[0]) {
                public void actionPerformed(ActionEvent e) {
                    pressOkIfEnabled();
                }
            });
        fTable.setEditable(false);
        fTable.setSortable(false);
        fTable.setCellValueProvider(new LicenseIdProvider());
        btnNew.setText(strings[3]);
        btnNew.setToolTipText(strings[2]);
        btnNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                createLicense();
            }
        });

        new GridSearcher(fTable, -1);

        /* Layout */
        pnlSearch.add(fSearchField);
        pnlMain.add(pnlProduct, new GridBagConstraints(
            0, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 5, 0), 0, 0));
        pnlMain.add(pnlSearch, new GridBagConstraints(
            0, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 3, 0), 0, 0));
        pnlMain.add(fScrollPane, new GridBagConstraints(
            0, 2, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
        pnlButtons.add(btnNew, new GridBagConstraints(
            0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 0, 0));
    }

    /**
     * Set up the table columns
     */
    protected void initColumns() {
        fColLicType.setPropertyName(strings[11]);
        fColLicType.setName(strings[10]);
        fColLicNo.setPropertyName(strings[6]);
        fColLicNo.setName(strings[9]);
        fColMajVer.setPropertyName(strings[8]);
        fColMajVer.setName(strings[12]);
        fColMajVer.setColumnClass(integerClass == null ? (integerClass = loadClass(strings[13])) : integerClass);
        fColNoOfCopy.setPropertyName(strings[7]);
        fColNoOfCopy.setName(strings[5]);
        fColNoOfCopy.setColumnClass(integerClass == null ? (integerClass = loadClass(strings[13])) : integerClass);

        TableColumnModel cm = fTable.getColumnModel();
        for (int i = 0; i < fColumns.length; i++) {
            cm.addColumn(fColumns[i]);
        }
        fTableModel.fireTableStructureChanged();
    }

    /**
     * Press ok button
     */
    protected void pressOk() {
        actionPerformed(new ActionEvent(btnOk,
            ActionEvent.ACTION_PERFORMED, strings[15]));
    }

    /**
     * Press ok button only when it is enabled
     */
    protected void pressOkIfEnabled() {
        if (btnOk.isEnabled()) {
            pressOk();
        }
    }

    /**
     * Get selected license
     *
     * @return License
     */
    protected License getSelectedLicense() {
        License item;

        GridItem selectedRow = fTable.getSelectedItem();

        if (selectedRow == null) {
            item = null;
        } else {
            item = (License) fTableModel.getBeanList().get(selectedRow
                    .getRow());
        }

        return item;
    }

    /**
     * Create a new license
     */
    protected void createLicense() {
        License existingLicense = fLicenseService
            .findLicenseForEdition(fProduct, fProductEdition);

        License newLicense = LicenseChooser.selectLicense(this,
                strings[14], fProduct,
                fProductEdition,
                existingLicense,
                fLicenseService);

        if (newLicense != null) {
            fLicense = (License) fLicenseService.load(newLicense);
            pressOk();
        }
    }

    /**
     * Just filter licenses for searching
     *
     * @param pFilter pFilter
     */
    protected void filterLicenses(String pFilter) {
        List v = (pFilter == null)
            ? fLicenses
            : new ArrayList();

        if (pFilter != null) {
            for (int i = 0; i < fLicenses.size(); i++) {
                License license = (License) fLicenses
                    .get(i);

                if (matchesFilter(license, pFilter)) {
                    v.add(license);
                }
            }
        }

        fTableModel.setBeanList(v);

        if (fTableModel.getRowCount() > 0) {
            fTable.setRowSelectionInterval(0, 0);
            fTable.setColumnSelectionInterval(0, 0);
            fTable.scrollRectToVisible(fTable.getCellRect(0, 0,
                true));
        }
    }

    /**
     * Does it match the filter?
     *
     * @param pLicense pLicense
     * @param filter   filter
     *
     * @return boolean
     */
    protected boolean matchesFilter(License pLicense,
        String filter) {
        return (ComponentUtils
            .matches(ComponentUtils
                .getLicenseTypeName(pLicense.getLicenseType()), filter)
            || ComponentUtils
            .matches(pLicense.getLicenseNumber(),
                filter) || ComponentUtils
            .matches(ComponentUtils.getLicenseSummary(
                pLicense), filter));
    }

    /**
     * Restore the grid settings and load licenses
     */
    protected void loadLicenses() {
        GridView settings = GridView.loadSettings(fPreferences,
            fTable);
        fTable.applySettings(settings);
        fLicenses = fLicenseService.listLicensesForEdition(fProduct,
                fProductEdition);
        fTableModel.setBeanList(fLicenses);

        if (fTable.getRowCount() == 0) {
            btnOk.setEnabled(false);
            fSearchField.setEnabled(false);
        } else {
            fTable.setRowSelectionInterval(0, 0);
            fTable.setColumnSelectionInterval(0, 0);
        }

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                fTable.requestFocus();
            }
        });
    }

    /**
     * Sets the product
     *
     * @param pProduct a Product object.
     */
    protected void setProduct(Product pProduct) {
        fProduct = pProduct;
    }

    /**
     * Sets the product edition
     *
     * @param pProductEdition a ProductEdition object.
     */
    protected void setProductEdition(ProductEdition pProductEdition) {
        fProductEdition = pProductEdition;
    }

    /**
     * Sets the license service
     *
     * @param pLicenseService a LicenseService object.
     */
    protected void setLicenseService(LicenseService pLicenseService) {
        fLicenseService = pLicenseService;
    }

    /**
     * Returns the newly created license, or else the selected one
     *
     * @return License
     */
    protected License getLicense() {
        return ((fLicense == null) ? getSelectedLicense() : fLicense);
    }

    /**
     * Enables the ok button while a row is selected
     *
     * @param e a ListSelectionEvent object.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
            return;
        }

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                btnOk
                    .setEnabled(fTable.getSelectedRow() != -1);
            }
        });
    }

    /**
     * Presses ok on a double click
     *
     * @param e a MouseEvent object.
     */
    public void mouseClicked(MouseEvent e) {
        if ((e.getClickCount() == 2) && btnOk.isEnabled()
            && !e.isPopupTrigger()) {
            actionPerformed(new ActionEvent(btnOk,
                ActionEvent.ACTION_PERFORMED, strings[15]));
        }
    }

    /**
     * @param e a MouseEvent object.
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * @param e a MouseEvent object.
     */
    public void mouseExited(MouseEvent e) {
    }

    /**
     * @param e a MouseEvent object.
     */
    public void mousePressed(MouseEvent e) {
    }

    /**
     * @param e a MouseEvent object.
     */
    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Shows the dialog and returns the chosen license
     *
     * @param pParent   pParent
     * @param pProduct  pProduct
     * @param pEdition  pEdition
     * @param pLicenses pLicenses
     *
     * @return License
     */
    public static License selectLicense(Component pParent,
        Product pProduct,
        ProductEdition pEdition,
        LicenseService pLicenses) {
        /* Initialize the return value */
        License result = null;

        /* Build the caption and create the dialog */
        String sCaption = strings[16];

        if (pProduct != null) {
            sCaption += (strings[17] + pProduct.getDescription());
        }

        if (pEdition != null) {
            sCaption = (sCaption + " " + pEdition
                .getDescription());
        }

        SelectLicenseDialog pdlg = new SelectLicenseDialog(pParent,
                sCaption);

        /* Set the data */
        pdlg.setProduct(pProduct);
        pdlg.setProductEdition(pEdition);
        pdlg.setLicenseService(pLicenses);

        /* Load the data */
        pdlg.loadLicenses();

        /* Show it */
        pdlg.pack();
        pdlg.positionDialog();
        pdlg.setVisible(true);

        /* Get the result */
        if (pdlg.getResult() == 1) {
            result = pdlg.getLicense();
        }

        /* Save layout */
        GridView.saveSettings(
            pdlg.fTable
            .captureSettings(), pdlg.fPreferences);
        pdlg.dispose();

        /* Return the result */
        return result;
    }

    /** Supplies the license id of a grid row */
    class LicenseIdProvider
        implements JGrid.CellValueProvider {
        public Object getValue(GridItem row) {
            return ((License) fTableModel.getBeanList()
                .get(row.getRow())).getId();
        }
    }

    /** Presents a license's type as text */
    public static class LicenseTypePresentation
        implements PropertyPresenter {
        public Object getValue(Object bean) {
            return ComponentUtils
                .getLicenseTypeName(((License) bean)
                    .getLicenseType());
        }

        public void setValue(Object pBean, Object pValue) {
        }

        public void setPropertyDescriptor(Object pBean, PropertyDescriptor pProperty) {
        }
    }

    static Class licenseClass;

    static Class presenterClass;

    static Class integerClass;

    static final long serialVersionUID = -8142256859297007867L;

    private static final String[] strings = { decodeString(decodeChars("VH\u001b&OQ")), decodeString(decodeChars("VH\u00161OM")),
        decodeString(decodeChars("f_\u0012\"X@\r\u0016cB@ZW/EFH\u00190I\u0005B\u0011cXMD\u0004c\\WB\u00136OQ\r\u0016-H\u0005H\u0013*XLB\u0019")), decodeString(decodeChars("kH\u0000m\u0002\u000b")), decodeString(decodeChars("fH\u00197IW")),
        decodeString(decodeChars("fB\u0007*IV")), decodeString(decodeChars("ID\u0014&BVH96AGH\u0005")), decodeString(decodeChars("KX\u001a!IWn\u00183E@^")),
        decodeString(decodeChars("U_\u0018'YFY:\"FJ_!&^VD\u0018-")), decodeString(decodeChars("iD\u0014&BVHW\rYHO\u00121")), decodeString(decodeChars("iD\u0014&BVHW\u0017UUH")), decodeString(decodeChars("ID\u0014&BVH#:\\@")),
        decodeString(decodeChars("sH\u00050EJC")), decodeString(decodeChars("OL\u0001\"\u0002IL\u0019$\u0002lC\u0003&K@_")),
        decodeString(decodeChars("kH\u0000c`LN\u0012-_@")), decodeString(decodeChars("jf")), decodeString(decodeChars("vH\u001b&OQ\r;*O@C\u0004&")),
        decodeString(decodeChars("\u0005K\u00181\u000c")), decodeString(decodeChars("VH\u001b&OQa\u001e IK^\u0012")),
        decodeString(decodeChars("FB\u001amFU\u0003\u00163\\\u000b]\u0005,X@N\u0003*CK\u0003\u0012-XHL\u0019\"K@_Y&BQD\u0003:\u0002iD\u0014&BVH")) };

    /** Action commands compared by the search field listener */
    private static final String[] listenerStrings = { decodeListenerString("]\\\rsUiV\u001dsJO@"),
        decodeListenerString("HV\u000ftES") };

    static {
        Class localClass = licenseClass == null ? (licenseClass = loadClass(strings[19]))
            : licenseClass;
        PresentationRegistry.getInstance().register(localClass, strings[11],
            presenterClass == null ? (presenterClass = loadClass(decodeString(decodeChars("FB\u001amFU\u0003\u00163\\\u000b]\u0005,X@N\u0003*CK\u0003\u0012-XHL\u0019\"K@_Y$YL\u0003\u0013*MIB\u0010m\u007f@A\u0012 XiD\u0014&BVH3*MIB\u0010g`LN\u0012-_@y\u000e3Iu_\u00120IKY\u00167EJC")))) : presenterClass);
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        // a single character is masked once more
        if (chars.length < 2) {
            chars[0] ^= 0x2c;
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        int length = chars.length;
        int i = 0;
        // the first character is always processed
        do {
            int key;
            switch (i % 5) {
            case 0:
                key = 37;
                break;
            case 1:
                key = 45;
                break;
            case 2:
                key = 119;
                break;
            case 3:
                key = 67;
                break;
            default:
                key = 44;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        return new String(chars).intern();
    }

    private static String decodeListenerString(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        // the first character is always processed
        do {
            int key;
            switch (i % 5) {
            case 0:
                key = 59;
                break;
            case 1:
                key = 51;
                break;
            case 2:
                key = 110;
                break;
            case 3:
                key = 6;
                break;
            default:
                key = 38;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        return new String(chars).intern();
    }
}
