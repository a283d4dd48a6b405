package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.entity.EmailMessage;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.gui.Options;
import com.jp.app.protection.entmanager.gui.comp.ActionTypeComboBox;
import com.jp.app.protection.entmanager.gui.comp.LicenseTypeComboBox;
import com.jp.app.protection.entmanager.gui.comp.ProductEditionComboBox;
import com.jp.app.protection.entmanager.service.ProductEditionService;
import com.jp.app.protection.entmanager.util.ComponentUtils;
import com.jp.app.protection.entmanager.support.SpamCheckClient;
import com.jp.protection.priv.pro.mail.LicenseTemplateRenderer;
import com.jp.spam.bean.SpamCheckRequest;

import dev.gui.CaretPositionLabel;
import dev.gui.DividerLabel;
import dev.gui.FieldPainter;
import dev.gui.JComboBoxEx;
import dev.gui.JTextFieldEx;
import dev.gui.OkCancelHelpDialog;
import dev.gui.LimitedDocument;
import dev.gui.UIColor;
import dev.gui.insight.DefaultTextInsightDelegate;
import dev.gui.insight.InsightProvider;
import dev.gui.insight.InsightProviderSource;
import dev.gui.InsightTextPane;
import dev.util.StringUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class EmailMessageDialog extends OkCancelHelpDialog implements InsightProviderSource {
    private static final String[] texts;

    protected static final String prefKey;

    protected static final List insightKeywords;

    protected DefaultTextInsightDelegate insightDelegate = new DefaultTextInsightDelegate(this, insightKeywords, "");

    JPanel mainPanel = new JPanel(new GridBagLayout());

    DividerLabel topDivider = new DividerLabel(texts[18]);

    JLabel editionLabel = new JLabel();

    ProductEditionComboBox editionCombo = new ProductEditionComboBox();

    JLabel majorVersionLabel = new JLabel();

    JComboBoxEx majorVersionCombo = new JComboBoxEx();

    JLabel licenseTypeLabel = new JLabel();

    LicenseTypeComboBox licenseTypeCombo = new LicenseTypeComboBox();

    JLabel actionTypeLabel = new JLabel();

    ActionTypeComboBox actionTypeCombo = new ActionTypeComboBox();

    DividerLabel bottomDivider = new DividerLabel(texts[16]);

    JLabel subjectLabel = new JLabel();

    JTextFieldEx subjectField = new JTextFieldEx();

    JLabel ccLabel = new JLabel();

    JTextFieldEx ccField = new JTextFieldEx();

    JLabel bccLabel = new JLabel();

    JTextFieldEx bccField = new JTextFieldEx();

    // message area
    
    JScrollPane bodyScroll = new JScrollPane();

    InsightTextPane bodyArea = new TrimmingTextArea(this);

    JButton checkButton = new JButton();

    JButton compareButton = new JButton(texts[17]);

    GridBagLayout panelLayout = new GridBagLayout();

    JPanel buttonPanel = new JPanel();

    CaretPositionLabel caretLabel = new CaretPositionLabel();

    FlowLayout buttonLayout = new FlowLayout();

    Border lineBorder = BorderFactory.createLineBorder(UIManager.getColor(texts[15]), 1);

    protected ProductEditionService service;

    // spam checker
    protected SpamCheckClient spamChecker;

    protected Options options;

    protected EmailMessage message;

    protected Product product;

    protected List messages;

    protected int selectedIndex = -1;

    static {
        String[] labels = new String[23];
        prefKey = decode(prepare("\\o&V\u001c,^7W\u0003'N3D\u000ci=%J\u001d,i+@Oxx.U\u0003mi&\u0005\u0019mo*D\r`x0"));
        labels[0] = decode(prepare("0|-\\Q"));
        labels[1] = decode(prepare("M=7@\u0002|q\"Q\n,{,WOxu*VOiy*Q\u0006cso\u0005\u0019io0L\u0000b1cI\u0006ox-V\n,i:U\n,|-AOm~7L\u0000b=&]\u0006\u007fi0\u0005\u000e`o&D\u000bu3"));
        labels[2] = decode(prepare("_x7\u0005\u001bdxcV\u001fmpcF\u0007i~(\u0005\u001cio5L\u000ci=*KOxu&\u0005\u0000|i*J\u0001\u007f=%L\u001d\u007fim"));
        labels[3] = decode(prepare("_h!O\noiy"));
        labels[4] = decode(prepare("A|)J\u001d,k&W\u001cer-\u001f"));
        labels[5] = decode(prepare("Iy*Q\u0006csy"));
        labels[6] = decode(prepare("M~7L\u0000b'"));
        labels[7] = decode(prepare("_m\"HOOu&F\u0004"));
        labels[8] = decode(prepare("Ox-Q\n~"));
        labels[9] = decode(prepare("O~y"));
        labels[10] = decode(prepare("@t @\u0001\u007fxcQ\u0016|xy"));
        labels[11] = decode(prepare("N~ \u001f"));
        labels[12] = decode(prepare("Mm3I\u0006incQ\u0000"));
        labels[13] = decode(prepare("Ar-J\u001c|| @\u000b"));
        labels[14] = decode(prepare("or-Q\u001dcq\u0010M\u000ehr4"));
        labels[15] = decode(prepare("or-Q\u001dcq\u0010M\u000ehr4"));
        labels[16] = decode(prepare("Ax0V\u000ekx"));
        labels[17] = decode(prepare("\\o&S\u0006ij"));
        labels[18] = decode(prepare("Mm3I\u0006incQ\u0000"));
        labels[19] = decode(prepare("\\o,A\u001aoicV\u0006xx"));
        labels[20] = decode(prepare("_x-AOjx&A\rm~("));
        labels[21] = decode(prepare("di7UU#24R\u0018\"x;D\u0002|q&\u000b\u000ccpl"));
        labels[22] = decode(prepare("a|*I\u001bc'%@\nh\u007f\"F\u0004Lx;D\u0002|q&\u000b\u000ccp"));
        texts = labels;

        insightKeywords = Arrays.asList(new String[]{decode(prepare("oh0Q\u0000ax1\u000b\u001bei/@")), decode(prepare("oh0Q\u0000ax1\u000b\u0009eo0Q!mp&")),
                decode(prepare("oh0Q\u0000ax1\u000b\u0003mn7k\u000eax")), decode(prepare("oh0Q\u0000ax1\u000b\u000ccp3D\u0001u")),
                decode(prepare("oh0Q\u0000ax1\u000b\na|*I")), decode(prepare("oh0Q\u0000ax1\u000b\u001fdr-@")),
                decode(prepare("oh0Q\u0000ax1\u000b\u000ehy1@\u001c\u007f")), decode(prepare("oh0Q\u0000ax1\u000b\u000cei:")),
                decode(prepare("oh0Q\u0000ax1\u000b\u001cx|7@")), decode(prepare("oh0Q\u0000ax1\u000b\u0015em")),
                decode(prepare("oh0Q\u0000ax1\u000b\u000cch-Q\u001du")), decode(prepare("|o,A\u001aoiml+")),
                decode(prepare("|o,A\u001aoimK\u000eax")), decode(prepare("|o,A\u001aoimH\u000efr1s\n~n*J\u0001")),
                decode(prepare("|o,A\u001aoimV\u0006xx\u0017@\u0017x")), decode(prepare("|o,A\u001aoimV\u0006xx\u0016w#")),
                decode(prepare("|o,A\u001aoimC\niy!D\u000cgI&]\u001b")), decode(prepare("|o,A\u001aoimC\niy!D\u000cgH\u0011i")),
                decode(prepare("`t @\u0001\u007fxmI\u0006ox-V\nBh.G\n~")),
                decode(prepare("`t @\u0001\u007fxmI\u0006ox-V\nXd3@!mp&")), decode(prepare("`t @\u0001\u007fxmI\u0006ox-V\nXd3@")),
                decode(prepare("`t @\u0001\u007fxmU\u001dcy6F\u001bB|.@")),
                decode(prepare("`t @\u0001\u007fxmU\u001dcy6F\u001b")),
                decode(prepare("`t @\u0001\u007fxmU\u001dcy6F\u001bIy*Q\u0006cs\rD\u0002i")),
                decode(prepare("`t @\u0001\u007fxmU\u001dcy6F\u001bIy*Q\u0006cs")), decode(prepare("`t @\u0001\u007fxmU\u001dcy6F\u001bA|)J\u001dZx1V\u0006cs")),
                decode(prepare("`t @\u0001\u007fxmU\u001dcy6F\u001bAt-J\u001dZx1V\u0006cs")), decode(prepare("`t @\u0001\u007fxmP\u001cio\u000fL\u000cis0L\u0001kP,A\n`S\"H\n")),
                decode(prepare("`t @\u0001\u007fxmP\u001cio\u000fL\u000cis0L\u0001kP,A\n`")), decode(prepare("`t @\u0001\u007fxmI\u0006ox-V\nEn0P\nH|7@")),
                decode(prepare("`t @\u0001\u007fxmI\u0006ox-V\nIe3L\u001diY\"Q\n")), decode(prepare("`t @\u0001\u007fxmK\u001aa\u007f&W,cm*@\u001c")),
                decode(prepare("`t @\u0001\u007fxmB\u001dm~&u\n~t,A")), decode(prepare("`t @\u0001\u007fxmI\u0006ox-V\nCm7L\u0000bn"))});
    }

    public EmailMessageDialog(Component caller, String title) {
        super(JOptionPane.getFrameForComponent(caller), title, true);
        try {
            initComponents3();

            // insight painters
            subjectField.addPainter(new FieldPainter());
            subjectField.addPainter(new JTextFieldEx.FocusPromptPainter(prefKey));
            bodyArea.addPainter(new JTextFieldEx.FocusPromptPainter(prefKey, 3));

            // determine if spam checking should be available
            MainFrame frame = (MainFrame) JOptionPane.getFrameForComponent(caller);
            spamChecker = frame.getSpamCheckClient();
            options = frame.getOptions();
            
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    private void initComponents3() throws Exception {

        // dividers
        topDivider.setText(texts[12]);
        topDivider.setStyle(4);
        bottomDivider.setStyle(4);
        
        // dialog layout
        getContentPane().add(mainPanel, texts[8]);
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        mainPanel.setPreferredSize(new Dimension(550, 500));
        btnHelp.setVisible(false);

        // layout
        mainPanel.setLayout(panelLayout);
        buttonPanel.setBorder(BorderFactory.createLineBorder(new UIColor(texts[14])));
        buttonPanel.setLayout(buttonLayout);
        buttonLayout.setAlignment(FlowLayout.RIGHT);
        buttonLayout.setVgap(0);

        // headers
        editionLabel.setDisplayedMnemonic('E');
        editionLabel.setLabelFor(editionCombo);
        editionLabel.setText(texts[5]);
        majorVersionLabel.setDisplayedMnemonic('M');
        majorVersionLabel.setText(texts[4]);
        majorVersionLabel.setLabelFor(majorVersionCombo);
        majorVersionCombo.setMinimumWidth(120);
        majorVersionCombo.setPreferredWidth(120);
        licenseTypeLabel.setDisplayedMnemonic('L');
        licenseTypeLabel.setText(texts[10]);
        licenseTypeLabel.setLabelFor(licenseTypeCombo);
        actionTypeLabel.setDisplayedMnemonic('A');
        actionTypeLabel.setLabelFor(actionTypeCombo);
        actionTypeLabel.setText(texts[6]);

        // addresses
        bccLabel.setText(texts[11]);
        bccLabel.setDisplayedMnemonic('B');
        bccLabel.setLabelFor(bccField);
        bccField.setMaxLength(300);
        ccLabel.setText(texts[9]);
        ccLabel.setDisplayedMnemonic('C');
        ccLabel.setLabelFor(ccField);
        ccField.setMaxLength(300);

        // subject and body
        subjectLabel.setDisplayedMnemonic('S');
        subjectLabel.setText(texts[3]);
        subjectLabel.setLabelFor(subjectField);
        subjectField.setInsightEnabled(true);
        subjectField.setMaxLength(300);
        bodyArea.setInsightActive(true);
        bodyArea.setFont(new Font(texts[13], Font.PLAIN, 12));
        bodyArea.setDocument(new LimitedDocument(4000));
        editionCombo.setEmptyAllowed(true);
        licenseTypeCombo.setEmptyAllowed(true);
        
        // spam check
        checkButton.setText(texts[7]);
        checkButton.setMnemonic('s');
        checkButton.addActionListener(this);

        // compare
        compareButton.addActionListener(this);
        compareButton.setMnemonic('V');

        // dynamic label for caret position
        caretLabel.setTextComponent(bodyArea);

        // main elements
        bodyScroll.getViewport().add(bodyArea, null);
        pnlButtons.add(checkButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        pnlButtons.add(compareButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0,
                0));
        mainPanel.add(ccField, new GridBagConstraints(2, 5, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        mainPanel.add(bccField, new GridBagConstraints(2, 6, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        mainPanel.add(subjectField, new GridBagConstraints(2, 7, 3, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        mainPanel.add(editionCombo, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        mainPanel.add(licenseTypeCombo, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        mainPanel.add(majorVersionCombo, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0),
                0, 0));
        mainPanel.add(actionTypeCombo, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        buttonPanel.add(caretLabel);

        // panel extras to layout
        mainPanel.add(topDivider, new GridBagConstraints(1, 1, 4, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
                0));

        mainPanel.add(majorVersionLabel, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        mainPanel.add(actionTypeLabel, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 8), 0, 0));
        mainPanel.add(editionLabel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        mainPanel.add(licenseTypeLabel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        mainPanel.add(ccLabel, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        mainPanel.add(bccLabel, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        mainPanel.add(subjectLabel, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        mainPanel.add(bodyScroll, new GridBagConstraints(1, 8, 4, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        mainPanel.add(buttonPanel, new GridBagConstraints(0, 9, 5, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0),
                0, 0));
        mainPanel.add(bottomDivider, new GridBagConstraints(1, 4, 5, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == compareButton) {
            compareTexts();
            return;
        }
        if (e.getSource() == checkButton) {
            runSpamCheck();
            return;
        }
        super.actionPerformed(e);
    }

    public static com.jp.protection.priv.products.Product toProtectionProduct(Product entity) {
        com.jp.protection.priv.products.Product product = new com.jp.protection.priv.products.Product(entity.getId());
        product.setName(entity.getDescription());
        product.setMajorVersion(entity.getMajorVersion());
        product.setSiteText(texts[19]);
        product.setSiteURL(texts[21]);
        product.setFeedbackText(texts[20]);
        product.setFeedbackURL(texts[22]);
        return product;
    }

    public static String translateText(Product entity, String text) {
        com.jp.protection.priv.products.Product sampleProduct = toProtectionProduct(entity);
        String result = text;
        if (result != null) {
            result = LicenseTemplateRenderer.renderForSample(null, result, sampleProduct);
        }
        return result;
    }

    public void compareTexts() {
        String subject = subjectField.getText();
        String body = bodyArea.getText();

        String rawSubject, rawBody;
        try {
            rawSubject = translateText(product, subject);
        } catch (Exception e) {
            subjectField.requestFocus();
            showError(this, e.getMessage());
            return;
        }
        try {
            rawBody = translateText(product, body);
        } catch (Exception e) {
            bodyArea.requestFocus();
            showError(this, e.getMessage());
            return;
        }

        MessagePreviewDialog.showPreview(this, rawSubject, rawBody);
    }

    protected void runSpamCheck() {
        if (spamChecker != null) {
            setBusy(true);

            try {
                String subject = StringUtil.isBlank(subjectField.getText()) ? "" : translateText(product,
                        subjectField.getText());
                String body = StringUtil.isBlank(bodyArea.getText()) ? "" : translateText(product,
                        bodyArea.getText());

                spamChecker.check(new SpamCheckRequest(subject, body));
            } finally {
                setBusy(false);
            }
        }
    }

    public InsightProvider getProvider() {
        return insightDelegate;
    }

    protected void populateFields() {
        editionCombo.setEditions(service.listActiveEditions(product));
        majorVersionCombo.setModel(new DefaultComboBoxModel(versionChoices(product.getMajorVersion())));

        if (messages.contains(message)) {
            editionCombo.setSelectedEdition(message.getEdition());
            selectMajorVersion(message.getProductMajorVersion());
            licenseTypeCombo.setSelectedValue(message.getLicenseType());
            actionTypeCombo.setSelectedValue(message.getActionType());
            ccField.setText(message.getCc());
            bccField.setText(message.getBcc());
            subjectField.setText(message.getSubject());
            bodyArea.setText(message.getBody());
            bodyArea.setCaretPosition(0);
        }

        selectedIndex = messages.indexOf(message);

        checkButton.setVisible(spamChecker != null);
        if (checkButton.isVisible() && StringUtil.isBlank(options.getConnectionName())) {
            checkButton.setEnabled(false);
            checkButton.setToolTipText(texts[2]);
        }
    }

    public boolean isInputValid() {
        
        // check for edition, version, licensing type and reason duplication
        boolean success = true;
        final ProductEdition edition = editionCombo.getSelectedEdition();
        final int majorVersion = getMajorVersion();
        final int licenseType = licenseTypeCombo.getSelectedValue();
        final int actionType = actionTypeCombo.getSelectedValue();
        int index = -1;
        for (Iterator ci = messages.iterator(); ci.hasNext();) {
            index++;
            EmailMessage current = (EmailMessage) ci.next();
            if (selectedIndex == index) {
                // don't self-reference
                continue;
            }

            if ((current.getLicenseType() == licenseType) && (current.getActionType() == actionType)
                    && (current.getProductMajorVersion() == majorVersion)) {
                String currentEdition = (current.getEdition() == null) ? "" : current.getEdition().getCode();
                String newEdition = (edition == null) ? "" : edition.getCode();
                if (currentEdition.equals(newEdition)) {
                    editionCombo.requestFocus();
                    success = false;
                }
            }
        }
        if (!success) {
            ComponentUtils.showMessage(texts[1]);
        }
        return success ? super.isInputValid() : success;
    }

    protected void saveFields() {
        message.setEdition(editionCombo.getSelectedEdition());
        message.setProductMajorVersion(getMajorVersion());
        message.setLicenseType(licenseTypeCombo.getSelectedValue());
        message.setActionType(actionTypeCombo.getSelectedValue());
        message.setCc(ccField.getText());
        message.setBcc(bccField.getText());
        message.setSubject(subjectField.getText());
        message.setBody(bodyArea.getText());
    }

    public static Vector versionChoices(int currentMajorVersion) {
        return versionList(currentMajorVersion, true);
    }

    public static Vector versionList(int currentMajorVersion, boolean addChoiceValue) {
        Vector versionValues = new Vector();
        if (addChoiceValue) {
            versionValues.add(texts[0]);
        }
        for (int version = currentMajorVersion; version > 0; version--) {
            versionValues.add(new Integer(version));
        }
        return versionValues;
    }

    protected void selectMajorVersion(int version) {
        if (version == -1) {
            return;
        }
        int count = majorVersionCombo.getModel().getSize();
        for (int i = 0; i < count; i++) {
            if ((majorVersionCombo.getModel().getElementAt(i) instanceof Integer)
                    && ((Integer) majorVersionCombo.getModel().getElementAt(i)).intValue() == version) {
                majorVersionCombo.setSelectedIndex(i);
                break;
            }
        }
    }

    protected int getMajorVersion() {
        if (majorVersionCombo.getSelectedItem() instanceof Integer) {
            return ((Integer) majorVersionCombo.getSelectedItem()).intValue();
        }
        return -1;
    }

    // classes

    // text pane that reports blank content as null and trims the rest
    static class TrimmingTextArea extends InsightTextPane {
        private final EmailMessageDialog owner;

        TrimmingTextArea(EmailMessageDialog owner) {
            this.owner = owner;
        }

        public String getText() {
            if (super.getText().trim().length() == 0)
                return null;
            return super.getText().trim();
        }
    }

    // accessors

    protected EmailMessage getMessage() {
        return message;
    }

    protected void setMessage(EmailMessage message) {
        this.message = message;
    }

    protected void setMessages(List messages) {
        this.messages = messages;
    }

    protected Product getProduct() {
        return product;
    }

    protected void setProduct(Product product) {
        this.product = product;
    }

    protected ProductEditionService getService() {
        return service;
    }

    protected void setService(ProductEditionService service) {
        this.service = service;
    }

    public static EmailMessage showEditDialog(Component caller, String title, EmailMessage message,
            List messages, Product product, ProductEditionService service) {

        EmailMessage result = null;
        EmailMessageDialog dlg = new EmailMessageDialog(caller, title);
        try {

            dlg.setMessage(message);
            dlg.setMessages(messages);
            dlg.setProduct(product);

            dlg.setService(service);

            dlg.populateFields();

            dlg.pack();

            dlg.positionDialog();
            dlg.setVisible(true);

            if (dlg.getResult() == 1) {
                dlg.saveFields();
                result = dlg.getMessage();
            }

        } finally {
            dlg.dispose();
        }
        return result;
    }

    private static char[] prepare(String text) {
        char chars[] = text.toCharArray();
        do {
            if (chars.length >= 2)
                return chars;
        } while (chars.length == 0);
        chars[0] ^= 0x6f;
        return chars;
    }

    private static String decode(char chars[]) {
        int length = chars.length;
        int index = 0;
        int limit = length;
        char buffer[] = chars;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state != 0) {
                if (limit <= index)
                    return (new String(buffer)).intern();
                state = 0;
                continue;
            }
            char target[] = buffer;
            int position = index;
            while (true) {
                char current = target[position];
                int key;
                switch (index % 5) {
                    case 0:
                        key = 12;
                        break;

                    case 1:
                        key = 29;
                        break;

                    case 2:
                        key = 67;
                        break;

                    case 3:
                        key = 37;
                        break;

                    default:
                        key = 111;
                        break;
                }
                target[position] = (char) (current ^ key);
                index++;
                if (limit != 0) {
                    state = 1;
                    break;
                }
                target = buffer;
                position = limit;
            }
        }

    }

}
