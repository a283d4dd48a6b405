package com.jp.protection.license.wizard;

import com.jp.protection.internal.gui.common.InfoPanelBase;
import com.jp.protection.activation.dialogs.DeactivationDialog;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseGuard;

import dev.gui.actions.BasicAction;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;

public class SystemInfoPanel extends InfoPanelBase implements ActionListener {

  static ResourceBundle bundle;
  public static final String panelName;
  protected static final MessageFormat prefixFormat;
  protected static final MessageFormat plainFormat;
  protected static final MessageFormat titleFormat;
  protected static final MessageFormat footerFormat;

  public SystemInfoPanel() {

    setName(panelName);
    setTitle(bundle.getString(strings[10]));
    setSubtitle(bundle.getString(strings[12]));
    putClientProperty(strings[13], strings[11]);
    try {
      buildUi();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  protected String buildTitle() {
    return formatWith(titleFormat, info, footerFormat);
  }

  @Override
  protected void appendPrefix(StringBuffer buffer) {
    // don't append anything
  }

  @Override
  protected void appendFormatted(MessageFormat format, StringBuffer buffer) {
    LicenseGuard liceninfo = ( (DeactivationDialog) getDialog()).getLicenseHolder();
    String productId = productInfo.getProductId();
    Object args[] = {
        liceninfo.getLicense().getLicenseNumber(), productId,
        getUserName(), getLicenseKey()};
    format.format(args, buffer, new FieldPosition(0));
  }

  @Override
  protected void appendSuffix(StringBuffer buffer) {
    // don't append anything
  }

  @Override
  protected void appendIntro(StringBuffer buffer) {
  }

  @Override
  protected void appendLinkBlock(StringBuffer buffer) {
    ProductInfo.ProductInfoLink link = productInfo.getLink(strings[4]);
    appendLink(buffer, link);
  }

  protected void appendLink(StringBuffer buffer,
                            ProductInfo.ProductInfoLink link) {
    if (link != null && link.getUrl() != null) {
      LicenseGuard liceninfo = ( (DeactivationDialog) getDialog()).getLicenseHolder();
      String productId = productInfo.getProductId();
      Object params[] = {
          liceninfo.getLicense().getLicenseNumber(), productId,
          getUserName(), getLicenseKey()};
      boolean matchesPrefix = link.getUrl().toLowerCase().startsWith(strings[15]);
      appendMessage(matchesPrefix ? prefixFormat : plainFormat, buffer,
                    bundle.getString(matchesPrefix ?
                                     strings[14] : strings[16]) + " ",
                    link, params);
    }
  }

  @Override
  protected void appendFallbackLink(StringBuffer buffer) {
    ProductInfo.ProductInfoLink link = productInfo.getLink(strings[4]);
    if (link == null || link.getUrl() == null) {
      link = productInfo.getLink(strings[5]);
      String url = resolveUrl(link.getUrl());
      link = new ProductInfo.ProductInfoLink(link.getName(), link.getTitle(),
                                             url, link.getTarget());
      appendLink(buffer, link);
    }
  }

  private LicenseGuard getLicenseInfo() {
    return ( (DeactivationDialog) getDialog()).getLicenseHolder();
  }

  JButton copyButton = new JButton();
  private static final String[] strings;

  // Builds the obfuscated string table and the formats that depend on it.
  static {
    String[] table = new String[32];
    panelName = decode(prepare(""));
    table[0] = decode(prepare(""));
    table[1] = decode(prepare(""));
    table[2] = decode(prepare(""));
    table[3] = decode(prepare(""));
    table[4] = decode(prepare(""));
    table[5] = decode(prepare(""));
    table[6] = decode(prepare(""));
    table[7] = decode(prepare(""));
    table[8] = decode(prepare(""));
    table[9] = decode(prepare(""));
    table[10] = decode(prepare(""));
    table[11] = decode(prepare(""));
    table[12] = decode(prepare(""));
    table[13] = decode(prepare(""));
    table[14] = decode(prepare(""));
    table[15] = decode(prepare(""));
    table[16] = decode(prepare(""));
    table[17] = decode(prepare(""));
    table[18] = decode(prepare(""));
    table[19] = decode(prepare(""));
    table[20] = decode(prepare(""));
    table[21] = decode(prepare(""));
    table[22] = decode(prepare(""));
    table[23] = decode(prepare(""));
    table[24] = decode(prepare(""));
    table[25] = decode(prepare(""));
    table[26] = decode(prepare(""));
    table[27] = decode(prepare(""));
    table[28] = decode(prepare(""));
    table[29] = decode(prepare(""));
    table[30] = decode(prepare(""));
    table[31] = decode(prepare(""));
    strings = table;
    bundle = ResourceBundle.getBundle(decode(prepare("")));
    prefixFormat = new MessageFormat(strings[30]);
    plainFormat = new MessageFormat(strings[29]);
    titleFormat = new MessageFormat(strings[28] + bundle.getString(strings[25]) + strings[23] +
        strings[27] + bundle.getString(strings[24]) + strings[31] + strings[27] +
        bundle.getString(strings[21]) + strings[17] + strings[27] + bundle.getString(strings[19]) +
        strings[18] + strings[20] + bundle.getString(strings[22]) + strings[26]);
    footerFormat = new MessageFormat("");
  }

  private void buildUi() throws Exception {
    copyButton.setToolTipText(bundle.getString(strings[0]));
    copyButton.setText(bundle.getString(strings[1]));
    copyButton.addActionListener(this);
    add(copyButton,
        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                               , GridBagConstraints.NORTHEAST,
                               GridBagConstraints.NONE,
                               new Insets(15, 0, 0, 0), 0, 0)
        , 0);
  }

  protected String getLicenseKey() {
    return ((DeactivationDialog) dialog).getProductName();
  }

  protected String getUserName() {
    LicenseGuard liceninfo = ( (DeactivationDialog) getDialog()).getLicenseHolder();
    return liceninfo.getLicense().getProperty(strings[3], bundle.getString(strings[2]));
  }

  void copyInfoToClipboard() {
    boolean flag = WizardFlags.flag;
    String clipboardContents =
        (new StringBuffer()).append(strings[7])
            .append(productInfo.getProductId())
            .append("\n")
            .append(strings[9])
            .append(getUserName())
            .append("\n")
            .append(strings[6])
            .append(getLicenseKey())
            .append("\n")
            .append(strings[8])
            .append(getLicenseInfo().getLicense().getLicenseNumber())
            .toString();

    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(
        clipboardContents), null);
    // shared counter, only touched while the package flag is set
    if (flag) {
      BasicAction.counter++;
    }
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == copyButton) {
      copyInfoToClipboard();
    }
  }

  @Override
  public boolean canAdvance() {
    return true;
  }

  @Override
  public int getStepCount() {
    return 1;
  }

  // First step of the string table decoding; an empty input never returns.
  private static char[] prepare(String text) {
    char[] chars = text.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] ^= 0x5b;
    return chars;
  }

  // Second step of the string table decoding: a rolling five-value XOR.
  private static String decode(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 20;
          break;
        case 1:
          key = 20;
          break;
        case 2:
          key = 33;
          break;
        case 3:
          key = 57;
          break;
        default:
          key = 91;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
