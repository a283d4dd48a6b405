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
    panelName = decode(prepare("gmRM>y]O_4"));
    table[0] = decode(prepare("gmRM>y:BV+m@HI"));
    table[1] = decode(prepare("gmRM>y:BV+m"));
    table[2] = decode(prepare("gmRM>y:TW0z{VW\u000egqS"));
    table[3] = decode(prepare("waRM4yqS\u0017>yuHU"));
    table[4] = decode(prepare("pq@Z/}b@M2{z"));
    table[5] = decode(prepare("|{L\\"));
    table[6] = decode(prepare("Pq@Z/}b@M2{z\u0001R>m.\u0001"));
    table[7] = decode(prepare("DfN].w`\u001b\u0019"));
    table[8] = decode(prepare("X}B\\5wq\u0001W.yvDKa4"));
    table[9] = decode(prepare("AgDKa4"));
    table[10] = decode(prepare("gmRM>y:UP/xq"));
    table[11] = decode(prepare("gmRM>y]O_4"));
    table[12] = decode(prepare("gmRM>y:RL9`}UU>"));
    table[13] = decode(prepare("|qMI\u000f{dHZ"));
    table[14] = decode(prepare("gmRM>y:LX2x"));
    table[15] = decode(prepare("yuHU/{."));
    table[16] = decode(prepare("gmRM>y:V\\9"));
    table[17] = decode(prepare("(;C\u0007{o&\\"));
    table[18] = decode(prepare("(;C\u0007{o'\\"));
    table[19] = decode(prepare("gmRM>y:E\\:w`HO:`}NW\u0010qm"));
    table[20] = decode(prepare("(vS\u0007gvf\u001f"));
    table[21] = decode(prepare("gmRM>y:TJ>f"));
    table[22] = decode(prepare("gmRM>y:HW/f{"));
    table[23] = decode(prepare("(;C\u0007{o$\\"));
    table[24] = decode(prepare("gmRM>y:QK4paBM"));
    table[25] = decode(prepare("gmRM>y:OL6vqS"));
    table[26] = decode(prepare("(vS\u0007"));
    table[27] = decode(prepare("(vS\u0007gv*"));
    table[28] = decode(prepare("(|UT7*(C\u0007"));
    table[29] = decode(prepare("(u\u0001Q)qr\u001c\u001b $i\u0003\u0007 %i\u001d\u0016:*"));
    table[30] = decode(prepare("(u\u0001Q)qr\u001c\u001b $i\u0003\u0007 %i\u001d\u0016:*"));
    table[31] = decode(prepare("(;C\u0007{o%\\"));
    strings = table;
    bundle = ResourceBundle.getBundle(decode(prepare("w{L\u00171d:QK4`qBM2{z\u000fU2wqOJ>:cHC:fp\u000fj\"g`DT\u0012zrNi:zqM")));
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
