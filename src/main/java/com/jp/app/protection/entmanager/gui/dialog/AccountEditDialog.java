package com.jp.app.protection.entmanager.gui.dialog;

import dev.core.BuildFlags;
import dev.util.StringUtil;
import com.jp.app.protection.entmanager.util.ComponentUtils;
import com.jp.app.protection.entmanager.entity.Account;
import com.jp.app.protection.entmanager.entity.AccountPermission;
import dev.gui.JPasswordFieldEx;
import com.jp.app.protection.entmanager.service.AccountPermissionService;
import com.jp.app.protection.entmanager.service.ProductService;
import com.jp.app.protection.entmanager.service.ToggleableService;

import dev.beans.presentation.PresentationRegistry;
import dev.beans.presentation.PropertyPresenter;
import dev.gui.CaptionViewport;
import dev.gui.JTextFieldEx;
import dev.gui.OkCancelHelpDialog;
import dev.gui.actions.BasicAction;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyDescriptor;
import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContext;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

public class AccountEditDialog extends OkCancelHelpDialog {

    //table columns
    protected final TableColumnEx colA = new TableColumnEx(0);
    protected final TableColumnEx colB = new TableColumnEx(1);
    protected final TableColumnEx colC = new TableColumnEx(2);
    protected final TableColumnEx colD = new TableColumnEx(3);
    protected final TableColumnEx colE = new TableColumnEx(4);
    protected final TableColumnEx colF = new TableColumnEx(5);
    protected final TableColumnEx colG = new TableColumnEx(6);
    protected final TableColumnEx colH = new TableColumnEx(7);
    protected final TableColumnEx colI = new TableColumnEx(8);
    protected final TableColumnEx colJ = new TableColumnEx(9);
    protected final TableColumnEx[] columns = {colA, 
    colB, colC, colD, colE, colF, colG, colH, colI, colJ};
    protected final BeanTableModel tableModel = new BeanTableModel(columns, beanClass == null ? (beanClass = loadClass(labels[41])) : beanClass);
    //controls
    JPanel mainPanel = new JPanel(new BorderLayout());
    JTabbedPane tabbedPane = new JTabbedPane();
    JPanel loginPanel = new JPanel(new GridBagLayout());
    JPanel detailsPanel = new JPanel(new GridBagLayout());
    JPanel permissionsPanel = new JPanel(new GridBagLayout());
    JLabel loginLabel = new JLabel();
    JTextFieldEx loginField = new JTextFieldEx();
    JLabel passwordLabel = new JLabel();
    JPasswordFieldEx passwordField = new JPasswordFieldEx();
    JLabel confirmLabel = new JLabel();
    JPasswordFieldEx confirmField = new JPasswordFieldEx();
    JCheckBox activeCheckBox = new JCheckBox();
    JLabel nameLabel = new JLabel();
    JTextFieldEx nameField = new JTextFieldEx();
    JLabel descriptionLabel = new JLabel();
    JTextFieldEx descriptionField = new JTextFieldEx();
    JLabel ipLabel = new JLabel();
    JTextFieldEx ipField = new JTextFieldEx();
    JScrollPane tableScrollPane = new JScrollPane();
    JTable permissionsTable = new JTable();
    JButton addButton = new JButton();
    JButton editButton = new JButton();
    JButton deleteButton = new JButton();
    JPanel filler1 = new JPanel();
    JPanel filler2 = new JPanel();
    JPanel filler3 = new JPanel();
    //service references
    protected ToggleableService accountService;
    protected ProductService productService;
    protected AccountPermissionService permissionService;
    //local fields
    protected Account account;
    protected List permissionList;
    protected List accountList;
    protected int editingIndex = -1;

    static Class beanClass;

    static Class descriptionClass;
    static Class presentationClass;


    static Class permissionServiceClass;
    static Class productServiceClass;
    static Class columnValueClass;
    private static final String[] labels = {
        decodeString(decodeChars("Enw/\rfxl-\nf")),
        decodeString(decodeChars("[nrlJ;")),
        decodeString(decodeChars("Qni'\u0010p")),
        decodeString(decodeChars("Ydb+\n/")),
        decodeString(decodeChars("Vdk$\rgf%2\u0005fxr-\u0016q1")),
        decodeString(decodeChars("Tgi-\u0013po%\u000b45ja&\u0016pxv'\u0017/")),
        decodeString(decodeChars("Qnv!\u0016|{q+\u000b{1")),
        decodeString(decodeChars("Vnk6\u0001g")),
        decodeString(decodeChars("\\[%#\u0000qy`1\u0017px%6\u000cp+d!\u0007z~k6Dxj|b\u0007zek'\u0007a+c0\u000bx'%1\u0001ejw#\u0010po% \u001d5hj/\u0009tx>b\u0005yg%5\u000cpe%'\u0009e\u007f|")),
        decodeString(decodeChars("Qnq#\ryx")),
        decodeString(decodeChars("Ydb+\n")),
        decodeString(decodeChars("[jh'^")),
        decodeString(decodeChars("Ejv1\u0013zyax")),
        decodeString(decodeChars("Thq+\u0012p")),
        decodeString(decodeChars("Pol6J;%")),
        decodeString(decodeChars("toa")),
        decodeString(decodeChars("pol6")),
        decodeString(decodeChars("vdhl\u000ee%d2\u0014;{w-\u0010phq+\u000b{%`,\u0010xjk#\u0003py+1\u0001g}l!\u0001;Jf!\u000b`eq\u0012\u0001gfl1\u0017|dk\u0011\u0001g}l!\u0001")),
        decodeString(decodeChars("vdhl\u000ee%d2\u0014;{w-\u0010phq+\u000b{%`,\u0010xjk#\u0003py+1\u0001g}l!\u0001;[w-\u0000`hq\u0011\u0001g}l!\u0001")),
        decodeString(decodeChars("[nrb4pyh+\u0017fbj,")),
        decodeString(decodeChars("thq+\u000b{L`6")),
        decodeString(decodeChars("Vdh/\u0001ghl#\u0008")),
        decodeString(decodeChars("P}d.J5n}6J")),
        decodeString(decodeChars("thq+\u000b{L`6&lO`1\u0007")),
        decodeString(decodeChars("thq+\u000b{L`6&lXk")),
        decodeString(decodeChars("thq+\u000b{O`#\u0007abs#\u0010|dk")),
        decodeString(decodeChars("P}d.\u0011t\u007fl-\n")),
        decodeString(decodeChars("ybf'\nfn@4\u0005yN}6")),
        decodeString(decodeChars("Qni+\u0012py|")),
        decodeString(decodeChars("thq+\u000b{Jf6\rcjq+\u000b{")),
        decodeString(decodeChars("Eyj&\u0011v\u007f")),
        decodeString(decodeChars("ybf'\nfnF-\u0009x")),
        decodeString(decodeChars("ybf'\nfn@4\u0005y")),
        decodeString(decodeChars("eyj&\u0011v\u007f")),
        decodeString(decodeChars("Wr%1\u0001gbd.")),
        decodeString(decodeChars("Qnd!\u0010|}d6\rze")),
        decodeString(decodeChars("qni+\u0012py|\u0016\u001den")),
        decodeString(decodeChars("Thq+\u0012t\u007fl-\n")),
        decodeString(decodeChars("\u007fjs#Jyjk%JWdj.\u0001te")),
        decodeString(decodeChars("Wr%&\u0001fh+")),
        decodeString(decodeChars("Rnq")),
        decodeString(decodeChars("vdhl\u000ee%d2\u0014;{w-\u0010phq+\u000b{%`,\u0010xjk#\u0003py+'\nabq;JThf-\u0011{\u007fU'\u0016xbv1\rze")),
        decodeString(decodeChars("Te%#\u0007vdp,\u00105|l6\u000c5\u007fm+\u00175gj%\r{+`:\rf\u007fvb\u0005yy`#\u0000l%")),
        decodeString(decodeChars("Peq'\u00165\u007fm'Dydb+\n;")),
        decodeString(decodeChars("Ac`b\u0014txv5\u000bgo%#\nq+l6\u00175hj,\u0002|yh#\u0010|dkb\u0000|mc'\u0016;")),
        decodeString(decodeChars("Qni'\u0010p+U'\u0016xbv1\rze")),
        decodeString(decodeChars("Qni'\u0010p+q*\u00015x`.\u0001v\u007f`&Denw/\rfxl-\n*")),
        decodeString(decodeChars("Pol6DEnw/\rfxl-\n"))
    };

    static {
        PresentationRegistry.getInstance().register(
        beanClass == null ? (beanClass = loadClass(labels[41])) : beanClass,
        labels[33],
        presentationClass == null ?
        (presentationClass = loadClass(decodeString(decodeChars("vdhl\u000ee%d2\u0014;{w-\u0010phq+\u000b{%`,\u0010xjk#\u0003py+%\u0011|%a+\u0005ydbl%vhj7\naNa+\u0010Qbd.\u000br/U0\u000bq~f6 pxf0\re\u007fl-\nGnk&\u0001gnw"))))
        : presentationClass);
        PresentationRegistry.getInstance().register(
        beanClass == null ? (beanClass = loadClass(labels[41])) : beanClass,
        labels[36],
        descriptionClass == null ?
        (descriptionClass = loadClass(decodeString(decodeChars("vdhl\u000ee%d2\u0014;{w-\u0010phq+\u000b{%`,\u0010xjk#\u0003py+%\u0011|%a+\u0005ydbl%vhj7\naNa+\u0010Qbd.\u000br/A'\u0008|}`0\u001dAru'6pea'\u0016py")))) :
        descriptionClass);
    }

    public AccountEditDialog(Component parent, String title) {
        super(JOptionPane.getFrameForComponent(parent), title, true);
        try {
            this.initComponents2();
            this.initServices(parent);
            this.initColumns();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //component initialization
    private void initComponents2() throws Exception {

        ipLabel.setVisible(false);
        ipField.setVisible(false);
        passwordField.setMinimumWidth(150);
        passwordField.setMaximumWidth(150);
        passwordField.setFixedWidth(true);
        passwordField.setToolTipText("");
        confirmField.setMinimumWidth(150);
        confirmField.setMaximumWidth(150);
        confirmField.setFixedWidth(true);
        confirmField.setToolTipText("");

        getContentPane().add(mainPanel, labels[7]);
        btnHelp.setVisible(false);

        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        mainPanel.setPreferredSize(new Dimension(650, 250));

        mainPanel.add(tabbedPane, labels[7]);

        loginPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        detailsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        permissionsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        tabbedPane.addTab(labels[10], loginPanel);
        tabbedPane.addTab(labels[9], detailsPanel);
        tabbedPane.addTab(labels[0], permissionsPanel);
        tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {

                int flag = BuildFlags.controlFlag;
                switch (tabbedPane.getSelectedIndex()) {

                    case 0:
                        loginField.requestFocus();
                        if (flag != 0) {
                            break;
                        }
                        return;

                    case 2:
                        permissionsTable.requestFocus();
                       return;
                    case 1:
                        break;
                    default:
                        return;
                }
                nameField.requestFocus();
                
                if (flag == 0) 
                {
                    return;
                }
                permissionsTable.requestFocus();
            }
        });

        loginLabel.setDisplayedMnemonic('L');
        loginLabel.setLabelFor(loginField);
        loginLabel.setText(labels[3]);
        loginField.setMaxLength(100);

        passwordLabel.setDisplayedMnemonic('P');
        passwordLabel.setLabelFor(passwordField);
        passwordLabel.setText(labels[12]);
        passwordField.setMaxLength(60);

        confirmLabel.setDisplayedMnemonic('C');
        confirmLabel.setLabelFor(confirmField);
        confirmLabel.setText(labels[4]);
        confirmField.setMaxLength(60);

        activeCheckBox.setText(labels[13]);
        activeCheckBox.setSelected(true);
        activeCheckBox.setMnemonic('A');

        nameLabel.setDisplayedMnemonic('N');
        nameLabel.setLabelFor(nameField);
        nameLabel.setText(labels[11]);
        nameField.setMaxLength(50);

        descriptionLabel.setDisplayedMnemonic('D');
        descriptionLabel.setLabelFor(descriptionField);
        descriptionLabel.setText(labels[6]);
        descriptionField.setMaxLength(100);

        ipLabel.setDisplayedMnemonic('I');
        ipLabel.setLabelFor(ipField);
        ipLabel.setText(labels[5]);
        ipLabel.setToolTipText(labels[8]);
        ipField.setMaxLength(300);

        tableScrollPane.setViewport(new CaptionViewport());
        tableScrollPane.getViewport().add(permissionsTable, null);
        tableScrollPane.getViewport().addMouseListener(new AccountEditDialogPermissionsViewportMouseListener(this));

        permissionsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        permissionsTable.setAutoCreateColumnsFromModel(false);
        permissionsTable.setModel(tableModel);

        permissionsTable.addMouseListener(new AccountEditDialogPermissionsTableMouseListener(this));

        permissionsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    updateButtons();
                }
            }
        });
        permissionsTable.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), labels[16]);
        permissionsTable.getActionMap().put(labels[16], new AccountEditDialogEditPermissionAction(this));
        permissionsTable.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), labels[15]);
        permissionsTable.getActionMap().put(labels[15], new AccountEditDialogAddPermissionAction(this));
        permissionsTable.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), labels[2]);
        permissionsTable.getActionMap().put(labels[2], new AccountEditDialogDeletePermissionAction(this));

        addButton.setMnemonic('N');
        addButton.setText(labels[1]);
        addButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                addPermission();
            }
        });

        editButton.setMnemonic('E');
        editButton.setText(labels[14]);
        editButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                editPermission();
            }
        });
        deleteButton.setMnemonic('D');
        deleteButton.setText(labels[2]);
        deleteButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                deletePermission();
            }
        });

        loginPanel.add(loginLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        loginPanel.add(loginField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        loginPanel.add(passwordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        loginPanel.add(confirmLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        loginPanel.add(activeCheckBox, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        loginPanel.add(filler1, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

        detailsPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        detailsPanel.add(nameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        detailsPanel.add(descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        detailsPanel.add(descriptionField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        detailsPanel.add(ipLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        detailsPanel.add(ipField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        detailsPanel.add(filler2, new GridBagConstraints(0, 4, 2, 1, 0.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

        permissionsPanel.add(tableScrollPane, new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
        permissionsPanel.add(addButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        permissionsPanel.add(editButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        permissionsPanel.add(deleteButton, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        permissionsPanel.add(filler3, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        loginPanel.add(passwordField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        loginPanel.add(confirmField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    }

    protected void initColumns() {

        int flag = BuildFlags.controlFlag;
        colA.setPropertyName(labels[33]);
        colA.setName(labels[30]);
        colB.setPropertyName(labels[36]);
        colB.setName(labels[28]);
        colB.setMaxWidth(50);
        colB.setMinWidth(50);
        colC.setPropertyName(labels[20]);
        colC.setName(labels[40]);
        colC.setColumnClass(columnValueClass == null ?
                (columnValueClass = loadClass(labels[38])) :
                columnValueClass);
        colC.setMaxWidth(46);
        colC.setMinWidth(46);
        colD.setPropertyName(labels[23]);
        colD.setName(labels[39]);
        colD.setColumnClass(columnValueClass == null ?
                (columnValueClass = loadClass(labels[38])) :
                columnValueClass);
        colD.setMaxWidth(71);
        colD.setMinWidth(71);
        colE.setPropertyName(labels[24]);
        colE.setName(labels[34]);
        colE.setColumnClass(columnValueClass == null ?
                (columnValueClass = loadClass(labels[38])) :
                columnValueClass);
        colE.setMaxWidth(71);
        colE.setMinWidth(71);
        colF.setPropertyName(labels[29]);
        colF.setName(labels[37]);
        colF.setColumnClass(columnValueClass == null ?
                (columnValueClass = loadClass(labels[38])) :
                columnValueClass);
        colF.setMaxWidth(54);
        colF.setMinWidth(54);
        colG.setPropertyName(labels[25]);
        colG.setName(labels[35]);
        colG.setColumnClass(columnValueClass == null ?
                (columnValueClass = loadClass(labels[38])) :
                columnValueClass);
        colG.setMaxWidth(64);
        colG.setMinWidth(64);
        colH.setPropertyName(labels[31]);
        colH.setName(labels[21]);
        colH.setColumnClass(columnValueClass == null ?
                (columnValueClass = loadClass(labels[38])) :
                columnValueClass);
        colH.setMaxWidth(65);
        colH.setMinWidth(65);
        colI.setPropertyName(labels[32]);
        colI.setName(labels[26]);
        colI.setColumnClass(columnValueClass == null ?
                (columnValueClass = loadClass(labels[38])) :
                columnValueClass);
        colI.setMaxWidth(56);
        colI.setMinWidth(56);
        colJ.setPropertyName(labels[27]);
        colJ.setName(labels[22]);
        colJ.setColumnClass(columnValueClass == null ?
                (columnValueClass = loadClass(labels[38])) :
                columnValueClass);
        colJ.setMaxWidth(53);
        colJ.setMinWidth(53);

        TableColumnModel columnModel = permissionsTable.getColumnModel();


        int t = 0;
        while (t < columns.length) {
            columnModel.addColumn(columns[t]);
            t++;
            if (flag != 0) {
                ++BasicAction.flowCounter;

                break;
            }

        }
        tableModel.fireTableStructureChanged();
    }

    //special methods for dialog setup/save
    protected void loadAccount() {
        int flag = BuildFlags.controlFlag;
            

       
        if (account.getAccountLogin() != null) {
            loginField.setText(account.getAccountLogin());
            passwordField.setText(ComponentUtils.decodePassword(account.getAccountPassword()));
            confirmField.setText(passwordField.getPasswordText());
            activeCheckBox.setSelected(account.getActive());
            nameField.setText(account.getName());
            descriptionField.setText(account.getDescription());
            ipField.setText(account.getAllowedIpAddress());
            List sourceList = new ArrayList(permissionList);
            tableModel.setBeanList(sourceList);
            int t = 0;
            while (t < accountList.size()) {

                if (((Account) accountList.get(t)).getAccountLogin().equalsIgnoreCase(
                        account.getAccountLogin())) {

                    editingIndex = t;
                    if (flag == 0) {
                        break;
                    }
                }

                t++;
                if (flag != 0) {
                    break;
                }
            }

            if (tableModel.getBeanList().size() > 0) {
                permissionsTable.setRowSelectionInterval(0, 0);
                permissionsTable.setColumnSelectionInterval(0, 0);
            }
        }
        updateButtons();
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                loginField.requestFocus();
            }
        });
    }

    @Override
    public boolean isInputValid() {
        int flag = BuildFlags.controlFlag;

        boolean validates = true;
        String errorMessage = null;
        if (StringUtil.isBlank(loginField.getText())) {
            tabbedPane.setSelectedIndex(0);
            loginField.requestFocus();
            validates = false;
            errorMessage = labels[43];
        }
        if (validates) {
            String login = loginField.getText();
            int t = 0;
            while (true) {
                if (t >= accountList.size()) {
                    break;
                }
                if ((editingIndex != t || flag != 0) &&
                        ((Account) accountList.get(t)).getAccountLogin().equalsIgnoreCase(login)) {
                    tabbedPane.setSelectedIndex(0);
                    loginField.requestFocus();
                    validates = false;
                    errorMessage = labels[42];

                    if (flag == 0) {
                        break;
                    }
                }
                t++;
                if (flag != 0) {
                    break;
                }
            }
        }
        if (validates && passwordField.getPasswordText() != null && (
                confirmField.getPasswordText() == null || !confirmField.getPasswordText().equals(
                passwordField.getPasswordText()))) {
            tabbedPane.setSelectedIndex(0);
            confirmField.requestFocus();
            validates = false;
            errorMessage = labels[44];
        }
        if (!validates) {
            ComponentUtils.showError(errorMessage);
        }
        return (validates ? super.isInputValid() : validates);

    }

    protected void saveAccount() {
        int flag = BuildFlags.controlFlag;
        account.setAccountLogin(loginField.getText());
        account.setAccountPassword(ComponentUtils.encodePassword(passwordField.getPasswordText()));
        account.setActive(activeCheckBox.isSelected());
        account.setName(nameField.getText());
        account.setDescription(descriptionField.getText());
        account.setAllowedIpAddress(ipField.getText());
        permissionList.clear();
        int rows = permissionsTable.getRowCount();
        int t = 0;
        while (t < rows) {

            permissionList.add(tableModel.getBeanList().get(t));
            t++;
            if (flag != 0) {
                break;
            }
        }
    }

    protected void updateButtons() {
        editButton.setEnabled(tableModel.getBeanList().size() > 0 && permissionsTable.getSelectedRow() != -1);
        deleteButton.setEnabled(editButton.isEnabled());
    }

    protected void addPermission() {
        if (addButton.isEnabled()) {
            AccountPermission sample = permissionService.getAccountPermission(account);
            sample = FormPanel.editPermission(this, labels[19], sample,tableModel.getBeanList(), productService);
            if (sample != null) {
                tableModel.getBeanList().add(permissionService.savePermission(sample));
                int newRow = tableModel.getBeanList().size() - 1;
                tableModel.fireTableRowsInserted(newRow, newRow);
                permissionsTable.setRowSelectionInterval(newRow, newRow);
                permissionsTable.scrollRectToVisible(permissionsTable.getCellRect(newRow, 0, true));
                updateButtons();
            }
        }
    }

    protected void editPermission() {
        if (editButton.isEnabled()) {
           AccountPermission permission = (AccountPermission) tableModel.getBeanList().get(permissionsTable.getSelectedRow());
            permission = FormPanel.editPermission(this, labels[47],permission, tableModel.getBeanList(), productService);
            if (permission != null) {
                int selectedRow = permissionsTable.getSelectedRow();
                tableModel.fireTableRowsUpdated(selectedRow, selectedRow);
            }
        }
    }

    protected void deletePermission() {

        if (deleteButton.isEnabled() &&
                JOptionPane.showConfirmDialog(this, labels[46],
                labels[45], JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            int row = permissionsTable.getSelectedRow();
            AccountPermission permission = (AccountPermission) tableModel.getBeanList().get(row);
            permissionService.removePermission(permission);
            tableModel.getBeanList().remove(row);
            tableModel.fireTableRowsDeleted(row, row);
            if (row >= tableModel.getBeanList().size()) {
                --row;
            }
            if (row >= 0) {
                permissionsTable.setRowSelectionInterval(row, row);
            }
            updateButtons();
        }
    }

    //getters and setters
    protected Account getAccount() {
        return account;
    }

    protected void setAccount(Account account) {
        this.account = account;
    }

    protected void setAccountList(List accountList) {
        this.accountList = accountList;
    }

    protected void setPermissionList(List permissionList) {
        this.permissionList = permissionList;
    }

    //Service Initialization
    public void initServices(Component parent) {
        super.initServices(parent);
        productService = (ProductService) getService(
                productServiceClass == null ?
                (productServiceClass = loadClass(labels[18])) :
                productServiceClass);
        permissionService = (AccountPermissionService) getService(
                permissionServiceClass == null ?
                (permissionServiceClass = loadClass(labels[17])) :
                permissionServiceClass);
    }

    public void setBeanContext(BeanContext oldBc)
            throws PropertyVetoException {
        if (oldBc == null) {
            releaseService(permissionService);
            releaseService(productService);
        }
        super.setBeanContext(oldBc);
    }

    //Static helper for showing the dialog
    public static Account editAccount(Component parent, String title,
                                      Account account, List accountList, List permissionList) {
        AccountEditDialog accountEditDialog = new AccountEditDialog(parent, title);
        accountEditDialog.setAccount(account);
        accountEditDialog.setAccountList(accountList);
        accountEditDialog.setPermissionList(permissionList);
        accountEditDialog.loadAccount();
        accountEditDialog.pack();
        accountEditDialog.positionDialog();
        accountEditDialog.setVisible(true);
        if (accountEditDialog.getResult() == 1) {
            accountEditDialog.saveAccount();
            account = accountEditDialog.getAccount();

        } else {
            account = null;
        }
        try {
            accountEditDialog.setBeanContext(null);

        } catch (Exception ignored) {
        }

        accountEditDialog.dispose();
        return account;
    }

    //loads a class by name
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    //first step of unmasking the string constants: a single character is masked on its own
    private static char[] decodeChars(String encoded) {
        char[] encodedChars = encoded.toCharArray();
        int length;

        do {
            length = encodedChars.length;
            if (length >= 2) {
                return encodedChars;
            }
        } while (length == 0);

        encodedChars[0] ^= 0x64;
        return encodedChars;
    }

    //second step of unmasking the string constants: each character is xor-ed with a rotating key
    private static String decodeString(char[] decodedChars) {
        int len = decodedChars.length;
        int offset = 0;

        boolean executing = len > 1;
        while (true) {
            if (executing) {
                if (len <= offset) {
                    return new String(decodedChars).intern();
                }
                executing = false;
                continue;
            }

            int index = offset;
            while (true) {
                int key;
                switch (offset % 5) {
                    case 0:
                        key = 21;
                        break;
                    case 1:
                        key = 11;
                        break;
                    case 2:
                        key = 5;
                        break;
                    case 3:
                        key = 66;
                        break;
                    default:
                        key = 100;
                        break;
                }
                decodedChars[index] = (char) (decodedChars[index] ^ key);
                ++offset;
                if (len != 0) {
                    executing = true;
                    break;
                }
                index = len;
            }

        }
    }

    //presentation classes
    public static class DeliveryTypeRenderer implements PropertyPresenter {

        public Object getValue(Object object) {
            return ComponentUtils.formatDeliveryType(((AccountPermission) object).getDeliveryType());
        }

        public void setValue(Object oldBean, Object oldBc) {
        }

        public void setPropertyDescriptor(Object object, PropertyDescriptor descriptor) {
        }
    }

    public static class ProductDescriptionRenderer implements PropertyPresenter {

        public Object getValue(Object object) {
            return ((AccountPermission) object).getProduct().getDescription();
        }

        public void setValue(Object oldBean, Object oldBc) {
        }

        public void setPropertyDescriptor(Object object, PropertyDescriptor descriptor) {
        }
    }
}
