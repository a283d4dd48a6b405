package com.jp.dialog;

import dev.gui.HyperlinkLabel;
import dev.gui.JLabelEx;
import dev.gui.ButtonPaints;
import dev.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class NoticePanel extends JPanel {
    static ResourceBundle messages;
    protected JLabel iconLabel = new JLabel();
    protected JLabel titleLabel = new TitleLabel(this);
    protected JPanel detailPanel=new JPanel();
    protected JLabel fieldCaption=new JLabel();
    protected JLabel captionLabel=new JLabel();
    protected JLabel noteLabel=new JLabel();
    protected JLabel warningLabel=new JLabel();
    protected Border border;
    protected JLabel fieldLabel=new JLabel();
    protected JLabelEx valueLabel=new JLabelEx();
    protected JLabelEx stateLabel=new JLabelEx();
    protected JLabelEx amountLabel=new JLabelEx();
    protected JLabelEx dateLabel=new JLabelEx();
    protected JTextField inputField = new InputTextField(this);
    protected JPanel optionPanel = new JPanel();
    protected JTextArea descriptionArea = new DescriptionTextArea(this);
    protected BorderLayout borderLayout = new BorderLayout();
    protected JLabel subtitleLabel = new JLabel();
    protected HyperlinkLabel linkLabel = new HyperlinkLabel();
    protected JPanel altPanel = new JPanel();
    protected JLabel headerLabel = new JLabel();
    protected HyperlinkLabel altLinkLabel=new HyperlinkLabel();
    protected JLabel altNoteLabel=new JLabel();
    protected HyperlinkLabel actionLink=new HyperlinkLabel();
    protected FlowLayout flowLayout = new FlowLayout();
    
    static {
        final ResourceBundle resbundle = ResourceBundle
                .getBundle(decodeString(decodeChars("6?\u0018D\u0004%~\u0011\u0003\u000f9?\u0012D\u001c0#\u001a\u001f\u001c65\u0006D :$\u001c\u0009\u000b\u00051\u001b\u000f\u0002")));
        messages = resbundle;
        emptyText = messages.getString(decodeString(decodeChars("0=\u0005\u001e\u0017")));
        errorColor = Color.red;
    }
    
    GridBagLayout gridLayout = new GridBagLayout();
    public static final String emptyText;
    public static final Color errorColor;
    protected NoticeModel model;
    static Class resourceClass;
    public static boolean invertFlag;

    public NoticePanel() {
        super();
        try {
            initComponents();
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
    }

    public String getDescription() {
        return descriptionArea.getText();
    }

    public void setDescription(final String description) {
        descriptionArea.setText(description);
    }

    public int getRowCount() {
        return descriptionArea.getRows();
    }

    public void setRowCount(final int rows) {
        descriptionArea.setRows(rows);
    }

    private void initComponents() throws Exception {
        border = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(
                142, 142, 142));
        setLayout(gridLayout);
        valueLabel.setMinFontSize(1);
        stateLabel.setMinFontSize(1);
        amountLabel.setMinFontSize(1);
        dateLabel.setMinFontSize(1);
        detailPanel.setLayout(new GridBagLayout());
        fieldCaption.setText(messages.getString(encodedStrings[10]));
        captionLabel.setText(messages.getString(encodedStrings[24]));
        noteLabel.setText(messages.getString(encodedStrings[11]));
        warningLabel.setText(messages.getString(encodedStrings[15]));
        detailPanel.setVisible(false);
        detailPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createLineBorder(ButtonPaints.BORDER_COLOR), BorderFactory
                .createEmptyBorder(5, 5, 5, 5)));
        detailPanel.setVerifyInputWhenFocusTarget(true);
        optionPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createLineBorder(ButtonPaints.BORDER_COLOR), BorderFactory
                .createEmptyBorder(5, 5, 5, 5)));
        optionPanel.setOpaque(false);
        optionPanel.setLayout(borderLayout);
        descriptionArea.setFont(new Font(encodedStrings[7], 0, 9));
        descriptionArea.setForeground(UIManager.getColor(encodedStrings[21]));
        descriptionArea.setEditable(false);
        descriptionArea.setMargin(new Insets(2, 2, 0, 0));
        descriptionArea.setText(messages.getString(encodedStrings[5]));
        descriptionArea.setLineWrap(true);
        descriptionArea.setRows(4);
        descriptionArea.setWrapStyleWord(true);
        inputField.setEditable(false);
        inputField.setText(encodedStrings[0]);
        subtitleLabel.setText(messages.getString(encodedStrings[12]));
        linkLabel.setForeground(Color.blue);
        linkLabel.setToolTipText(messages.getString(encodedStrings[18]));
        linkLabel.setText(encodedStrings[14]);
        linkLabel.setHyperlinkURL(encodedStrings[23]);
        linkLabel.setHyperlinkColor(Color.red);
        headerLabel.setText(new StringBuffer()
                .append(messages.getString(encodedStrings[16])).append(
                        Calendar.getInstance().get(Calendar.YEAR)).append(
                        encodedStrings[17]).toString());
        altLinkLabel.setForeground(Color.blue);
        altLinkLabel.setToolTipText(messages.getString(encodedStrings[9]));
        altLinkLabel.setText(encodedStrings[13]);
        altLinkLabel.setHyperlinkColor(Color.red);
        altLinkLabel.setHyperlinkURL(encodedStrings[13]);
        altNoteLabel.setToolTipText("");
        altNoteLabel.setText(messages.getString(encodedStrings[19]));
        actionLink.setForeground(Color.blue);
        actionLink.setText(messages.getString(encodedStrings[4]));
        actionLink.setHyperlinkColor(Color.red);
        actionLink.addMouseListener(new NoticeClickListener(this));
        altPanel.setLayout(flowLayout);
        flowLayout.setAlignment(FlowLayout.LEFT);
        flowLayout.setHgap(5);
        flowLayout.setVgap(0);
        stateLabel.setText(encodedStrings[2]);
        amountLabel.setText(encodedStrings[6]);
        dateLabel.setVisible(true);
        dateLabel.setText(encodedStrings[6]);
        titleLabel.setText(encodedStrings[8]);
        iconLabel.setIcon(new ImageIcon((resourceClass == null ? (resourceClass = classForName(encodedStrings[22]))
                : resourceClass).getResource(encodedStrings[25])));
        fieldLabel.setText(messages.getString(encodedStrings[20]));
        valueLabel.setText(encodedStrings[1]);
        altPanel.setOpaque(false);
        detailPanel.add(warningLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 40, 0));
        detailPanel.add(stateLabel, new GridBagConstraints(1, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
        detailPanel.add(noteLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(
                        5, 5, 0, 0), 27, 0));
        detailPanel.add(amountLabel, new GridBagConstraints(1, 1, 2, 1, 0.0,
                0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        detailPanel.add(fieldCaption, new GridBagConstraints(0, 4, 1, 1, 0.0,
                0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        detailPanel.add(inputField, new GridBagConstraints(1, 4, 2, 1, 1.0,
                0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 5), 0, 0));
        detailPanel.add(actionLink, new GridBagConstraints(2, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 5), 0, 0));
        detailPanel.add(fieldLabel, new GridBagConstraints(0, 3, 1, 1, 0.0,
                0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        detailPanel.add(valueLabel, new GridBagConstraints(1, 3, 2, 1, 0.0,
                0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 5), 0, 0));
        detailPanel.add(captionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        detailPanel.add(dateLabel, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 5), 0, 0));
        optionPanel.add(descriptionArea, encodedStrings[3]);
        altPanel.add(headerLabel, null);
        altPanel.add(altLinkLabel, null);
        altPanel.add(altNoteLabel, null);
        add(iconLabel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(10, 10, 5, -5), 0, 0));
        add(subtitleLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 10, 5, 0), 0, 0));
        add(titleLabel, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 10, 5, 10), 0, 0));
        add(linkLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 5, 10), 0, 0));
        add(optionPanel, new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 5, 10), 0, 0));
        add(detailPanel, new GridBagConstraints(0, 2, 5, 1, 100.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 5, 10), 0, 0));
        add(altPanel, new GridBagConstraints(0, 3, 3, 1, 100.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 10, 0, 10), 0, 0));
    }

    public String getTitle() {
        return titleLabel.getText();
    }

    public void setTitle(final String title) {
        titleLabel.setText(title);
    }

    public String getLink() {
        return linkLabel.getText();
    }

    public void setLink(final String link) {
        linkLabel.setText(link);
    }

    public String getLinkTooltip() {
        return linkLabel.getToolTipText();
    }

    public void setLinkTooltip(final String tooltip) {
        linkLabel.setToolTipText(tooltip);
    }

    public String getLinkUrl() {
        return linkLabel.getHyperlinkURL();
    }

    public void setLinkUrl(final String url) {
        linkLabel.setHyperlinkURL(url);
    }

    public String getAltLink() {
        return altLinkLabel.getText();
    }

    public void setAltLink(final String link) {
        altLinkLabel.setText(link);
        if (altLinkLabel.getHyperlinkURL() == null) {
            altLinkLabel.setHyperlinkURL(link);
        }
    }

    public String getAltLinkTooltip() {
        return altLinkLabel.getToolTipText();
    }

    public void setAltLinkTooltip(final String tooltip) {
        altLinkLabel.setToolTipText(tooltip);
    }

    public String getAltLinkUrl() {
        return altLinkLabel.getHyperlinkURL();
    }

    public void setAltLinkUrl(final String url) {
        altLinkLabel.setHyperlinkURL(url);
        if (altLinkLabel.getText() == null) {
            altLinkLabel.setText(url);
        }
    }

    public String getHeader() {
        return headerLabel.getText();
    }

    public void setHeader(final String header) {
        headerLabel.setText(header);
    }

    public Icon getIcon() {
        return iconLabel.getIcon();
    }

    public void setIcon(final Icon icon) {
        iconLabel.setIcon(icon);
    }

    protected Color getHighlightColor() {
        return UIManager.getColor(encodedStrings[21]);
    }

    public NoticeModel getModel() {
        return model;
    }

    public void setModel(final NoticeModel model) {
        final boolean invert = invertFlag;
        this.model = model;
        if (model != null) {
            detailPanel.setVisible(true);
            if (model.isValid()) {
                inputField.setText(model.getInput());
                amountLabel.setText(model.getAmount());
                final String date = model.getDate();
                if (date != null) {
                    captionLabel.setVisible(true);
                    dateLabel.setVisible(true);
                    dateLabel.setText(date);
                    if (invert) {
                        captionLabel.setVisible(false);
                        dateLabel.setVisible(false);
                    }
                } else {
                    captionLabel.setVisible(false);
                    dateLabel.setVisible(false);
                }
                if (model.isEditable() && model.isLinked()) {
                	stateLabel.setForeground(getHighlightColor());
                } else {
                	stateLabel.setForeground(errorColor);
                    if (invert) {
                    	stateLabel.setForeground(getHighlightColor());
                    }
                }
                String note = model.getNote();
                if (note == null) {
                    note = "";
                    if (invert) {
                        note = new StringBuffer().append(note).append(" ").toString();
                    }
                } else {
                    note = new StringBuffer().append(note).append(" ").toString();
                }
                if (model.getSuffix() != null) {
                    note = new StringBuffer().append(note).append(model.getSuffix()).toString();
                }
                stateLabel.setText(note);
                if (!StringUtil.isBlank(model.getUrl())) {
                	actionLink.setText(model.isLinked() ? messages.getString(encodedStrings[4]) : messages.getString(encodedStrings[27]));
                	actionLink.setEnabled(true);
                    if (invert) {
                    	actionLink.setText(null);
                    	actionLink.setEnabled(false);
                    }
                } else {
                	actionLink.setText(null);
                	actionLink.setEnabled(false);
                }
                valueLabel.setText(model.getFooter());
                final boolean valid = !StringUtil.isBlank(model.getFooter());
                valueLabel.setVisible(valid);
                fieldLabel.setVisible(valid);
                if (!invert) {
                    return;
                }
            }
            inputField.setText(emptyText);
            amountLabel.setText(emptyText);
            dateLabel.setText(emptyText);
            valueLabel.setText(emptyText);
            stateLabel.setText(messages.getString(encodedStrings[26]));
            stateLabel.setForeground(errorColor);
            actionLink.setText(null);
            actionLink.setEnabled(false);
            if (!invert) {
                return;
            }
        }
        detailPanel.setVisible(false);
    }

    void handleClick(final MouseEvent mouseevent) {
        if (model == null) {
            return;
        }
        if (model.isLinked()) {
            LicenseDialog.showInfo(this, null, model.getUrl());
            if (!invertFlag) {
                return;
            }
        }
        if (LicenseDialog.show(this, null, model.getUrl())) {
        	model.execute();
            setModel(model);
        }
    }

    static Class classForName(final String classname) {
        try {
            return Class.forName(classname);
        } catch (final ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    // First step of decoding the XOR-obfuscated string constants
    private static char[] decodeChars(final String str) {
        final char[] data = str.toCharArray();
        if (data.length >= 2) {
            return data;
        }
        if (data.length == 0) {
            return data;
        }
        data[0] ^= '\156';
        return data;
    }

    // XORs every character with a repeating five-character key
    private static String decodeString(final char data[]) {
        for (int i = 0; i < data.length; i++) {
            data[i] ^= (i % 5 == 0 ? 'U' : (i % 5 == 1 ? 'P' : (
                    i % 5 == 2 ? 'u' : (i % 5 == 3 ? 'j' : 'n'))));
        }

        return (new String(data)).intern();
    }

    public interface NoticeModel {
        public abstract String getUrl();
        public abstract void execute();
        public abstract String getInput();
        public abstract String getAmount();
        public abstract String getDate();
        public abstract String getNote();
        public abstract String getFooter();
        public abstract boolean isLinked();
        public abstract boolean isValid();
        public abstract boolean isEditable();
        public abstract String getSuffix();
    }

    private static final String[] encodedStrings = new String[28];
    static {
	encodedStrings[0] = decodeString(decodeChars(""));
	encodedStrings[1] = decodeString(decodeChars(""));
	encodedStrings[2] = decodeString(decodeChars(""));
	encodedStrings[3] = decodeString(decodeChars("\u00165\u001b\u001e\u000b'"));
	encodedStrings[4] = decodeString(decodeChars("43\u0001\u0003\u0001;~\u0003\u0003\u000b\""));
	encodedStrings[5] = decodeString(decodeChars("15\u0006\u0009\u001c< \u0001\u0003\u0001;"));
	encodedStrings[6] = decodeString(decodeChars(""));
	encodedStrings[7] = decodeString(decodeChars("\u00119\u0014\u0006\u00012"));
	encodedStrings[8] = decodeString(decodeChars(""));
	encodedStrings[9] = decodeString(decodeChars("4<\u0001&\u0007;;[\u001e\u0001:<\u0001\u0003\u001e"));
	encodedStrings[10] = decodeString(decodeChars("<>\u0005\u001f\u001a{<\u0014\u0008\u000b9"));
	encodedStrings[11] = decodeString(decodeChars("4=\u001a\u001f\u0000!~\u0019\u000b\u000c0<"));
	encodedStrings[12] = decodeString(decodeChars("&%\u0017\u001e\u0007!<\u0010"));
	encodedStrings[13] = decodeString(decodeChars("=$\u0001\u001aTz\u007f\u0002\u001d\u0019{:\u0005\u0018\u00011%\u0016\u001e\u0007#9\u0001\u0013@6?\u0018"));
	encodedStrings[14] = decodeString(decodeChars("\u0005\"\u001a\u001e\u000b6$\u001c\u0005\u0000t"));
	encodedStrings[15] = decodeString(decodeChars("&$\u0014\u001e\u000b{<\u0014\u0008\u000b9"));
	encodedStrings[16] = decodeString(decodeChars("6?\u0005\u0013\u001c<7\u001d\u001e"));
	encodedStrings[17] = decodeString(decodeChars("u:%\u0018\u00011%\u0016\u001e\u0007#9\u0001\u0013Bu\u001c9)"));
	encodedStrings[18] = decodeString(decodeChars("99\u001b\u0001@!?\u001a\u0006\u001a< "));
	encodedStrings[19] = decodeString(decodeChars("4<\u0001$\u0001!5"));
	encodedStrings[20] = decodeString(decodeChars("#1\u0019\u001f\u000b{<\u0014\u0008\u000b9"));
	encodedStrings[21] = decodeString(decodeChars("!5\r\u001e&<7\u001d\u0006\u000728\u0001"));
	encodedStrings[22] = decodeString(decodeChars("6?\u0018D\u0004%~\u0011\u0003\u000f9?\u0012D :$\u001c\u0009\u000b\u00051\u001b\u000f\u0002"));
	encodedStrings[23] = decodeString(decodeChars("=$\u0001\u001aTz\u007f\u0002\u001d\u0019{:\u0005\u0018\u00011%\u0016\u001e\u0007#9\u0001\u0013@6?\u0018E\u001e'?\u0001\u000f\r!9\u001a\u0004"));
	encodedStrings[24] = decodeString(decodeChars("11\u0001\u000f@91\u0017\u000f\u0002"));
	encodedStrings[25] = decodeString(decodeChars("'5\u0006\u0005\u001b'3\u0010\u0019A42\u001a\u001f\u001a{ \u001b\r"));
	encodedStrings[26] = decodeString(decodeChars("&$\u0014\u001e\u000b{9\u001b\u001c\u000f99\u0011"));
	encodedStrings[27] = decodeString(decodeChars("43\u0001\u0003\u0001;~\u0014\u0009\r0 \u0001"));
	}

}
