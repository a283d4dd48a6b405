package com.jp.protection.license.wizard;

import com.jp.protection.internal.gui.common.InfoPanelBase;
import com.jp.protection.activation.dialogs.ActivationDialog;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseGuard;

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

/**
 * <p>Title: LicenseInfo Panel</p>
 *
 * <p>Description: This panel displays license information </p>
 */

public class LicenseInfoPanel extends InfoPanelBase implements ActionListener {
  static ResourceBundle bundle;
  public static final String panelName;
  protected static final MessageFormat prefixFormat;
  protected static final MessageFormat plainFormat;
  protected static final MessageFormat titleFormat;
  protected static final MessageFormat footerFormat;

  public LicenseInfoPanel() {
    setName(panelName);
    setTitle(bundle.getString(strings[4]));
    setSubtitle(bundle.getString(strings[3]));
    putClientProperty(strings[5], strings[6]);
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
    LicenseGuard licenseInfo = ( (ActivationDialog) getDialog()).
        getLicenseHolder();
    Object args[] = {
        licenseInfo.getLicense().getLicenseNumber(), licenseInfo.activationKeyValue()};
    format.format(args, buffer, new FieldPosition(0));
  }

  @Override
  protected void appendSuffix(StringBuffer buffer) {
    // don't append anything
  }

  @Override
  protected void appendProductLink(StringBuffer buffer) {
    ProductInfo.ProductInfoLink link = productInfo.getLink(strings[7]);
    appendLink(buffer, link);
  }

  protected void appendLink(StringBuffer buffer,
                            ProductInfo.ProductInfoLink link) {
    if (link != null && link.getUrl() != null) {
      LicenseGuard licenseInfo = ( (ActivationDialog) getDialog()).
          getLicenseHolder();
      Object params[] = {
          licenseInfo.getLicense().getLicenseNumber(), licenseInfo.activationKeyValue()};
      boolean matchesPrefix = link.getUrl().toLowerCase().startsWith(strings[0]);
      appendMessage(matchesPrefix ? prefixFormat : plainFormat, buffer,
                    bundle.getString(matchesPrefix ?
                                     strings[2] : strings[1]) + " ",
                    link, params);
    }
  }

  @Override
  protected void appendFallbackLink(StringBuffer buffer) {
    ProductInfo.ProductInfoLink link = productInfo.getLink(strings[7]);
    if (link == null || link.getUrl() == null) {
      link = productInfo.getLink(strings[12]);
      String url = resolveUrl(link.getUrl());
      link = new ProductInfo.ProductInfoLink(link.getName(), link.getTitle(),
                                             url, link.getTarget());
      appendLink(buffer, link);
    }
  }

  @Override
  protected void appendIntro(StringBuffer intro) {
  }

  JButton copyButton = new JButton();
  private static final String[] strings;

  // Builds the obfuscated string table and the formats that depend on it.
  static {
    String[] table = new String[29];
    panelName = decode(prepare("z)\r\rIe%'\u0006Ay"));
    table[0] = decode(prepare("{!\u0007\u0004Syz"));
    table[1] = decode(prepare("\u007f.\u0008\u0007\u0009a%\u000c"));
    table[2] = decode(prepare("\u007f.\u0008\u0007\u0009{!\u0007\u0004"));
    table[3] = decode(prepare("\u007f.\u0008\u0007\u0009e5\u000c\u001cNb,\u000b"));
    table[4] = decode(prepare("\u007f.\u0008\u0007\u0009b)\u001a\u0004B"));
    table[5] = decode(prepare("~%\u0002\u0018sy0\u0007\u000b"));
    table[6] = decode(prepare("z)\r\rIe%'\u0006Ay"));
    table[7] = decode(prepare("w#\u001a\u0001Qw4\u0007\u0007I"));
    table[8] = decode(prepare("\u007f.\u0008\u0007\u0009u/\u001e\u0011"));
    table[9] = decode(prepare("\u007f.\u0008\u0007\u0009u/\u001e\u0011s\u007f0"));
    table[10] = decode(prepare("Z)\r\rIu%N\u0006R{\"\u000b\u001a\u001d6"));
    table[11] = decode(prepare("W#\u001a\u0001Qw4\u0007\u0007I6+\u000b\u0011\u001d6"));
    table[12] = decode(prepare("~/\u0003\r"));
    table[13] = decode(prepare("*!N\u0000Us&SJ\\&=LV\\'=RGF("));
    table[14] = decode(prepare("*\"\u001cV\u001bt2P"));
    table[15] = decode(prepare("\u007f.\u0008\u0007\u0009\u007f.\u001a\u001aH"));
    table[16] = decode(prepare("*\"\u001cV\u001bt~"));
    table[17] = decode(prepare("\u007f.\u0008\u0007\u0009p/\u0001\u001cBd"));
    table[18] = decode(prepare("0.\u000c\u001bW-"));
    table[19] = decode(prepare("*!N\u0000Us&SJ\\&=LV\\'=RGF("));
    table[20] = decode(prepare("*o\u000cV\u0007mp\u0013"));
    table[21] = decode(prepare("\u007f.\u0008\u0007\u0009x5\u0003\nBd"));
    table[22] = decode(prepare("*\"\u001cV"));
    table[23] = decode(prepare("*(\u001a\u0005K(|\u000cV"));
    table[24] = decode(prepare("*\"\u001cV"));
    table[25] = decode(prepare("\u007f.\u0008\u0007\u0009}%\u0017"));
    table[26] = decode(prepare("*o\u000cV\u0007mq\u0013"));
    table[27] = decode(prepare("*o\u0006\u001cJz~"));
    table[28] = decode(prepare("*\"\u001cV\u001bt2P"));
    strings = table;
    bundle = ResourceBundle.getBundle(decode(prepare("u/\u0003FMfn\u001e\u001aHb%\r\u001cNy.@\u0004Nu%\u0000\u001bB87\u0007\u0012Fd$@$Nu%\u0000\u001bB_.\u0008\u0007ww.\u000b\u0004")));
    prefixFormat = new MessageFormat(strings[13]);
    plainFormat = new MessageFormat(strings[19]);
    titleFormat = new MessageFormat(strings[23] + bundle.getString(strings[21]) + strings[20] +
        strings[16] + bundle.getString(strings[25]) + strings[26] + strings[14] +
        bundle.getString(strings[15]) + strings[22]);
    footerFormat = new MessageFormat(strings[28] + bundle.getString(strings[17]) + strings[24] +
        strings[18] + strings[27]);
  }

  private void buildUi() throws Exception {
    copyButton.setToolTipText(bundle.getString(strings[9]));
    copyButton.setText(bundle.getString(strings[8]));
    copyButton.addActionListener(this);
    add(copyButton,
        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                               , GridBagConstraints.FIRST_LINE_END,
                               GridBagConstraints.NONE,
                               new Insets(15, 0, 0, 0), 0, 0)
        , 0);
  }

  void copyLicenseToClipboard() {
    LicenseGuard licenseInfo = ( (ActivationDialog) getDialog()).getLicenseHolder();
    String clipboardContents = (new StringBuffer()).append(strings[10]).append(licenseInfo.getLicense().
        getLicenseNumber()).append("\n").append(strings[11]).append(licenseInfo.activationKeyValue()).
        toString();
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new
        StringSelection(clipboardContents), null);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == copyButton) {
      copyLicenseToClipboard();
    }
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
    chars[0] ^= 0x27;
    return chars;
  }

  // Second step of the string table decoding: a rolling five-value XOR.
  private static String decode(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 22;
          break;
        case 1:
          key = 64;
          break;
        case 2:
          key = 110;
          break;
        case 3:
          key = 104;
          break;
        default:
          key = 39;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
