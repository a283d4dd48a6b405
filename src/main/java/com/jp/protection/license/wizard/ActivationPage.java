package com.jp.protection.license.wizard;

import dev.lang.BitTools;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPanel;
import com.jp.protection.activation.dialogs.DeactivationDialog;
import com.jp.protection.pub.pro.LicenseGuard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class ActivationPage extends WizardPanel
  implements ActionListener
{
  private static final String[] strings;

  WizardPane header = new WizardPane();
  JCheckBox acceptBox = new JCheckBox();
  JLabel messageLabel = new JLabel();
  JPanel spacer = new JPanel();
  static ResourceBundle bundle;

  protected int flags = 3;

  JLabel iconLabel = new JLabel();

  public static final String pageName;

  public ActivationPage()
  {
    try
    {
      setName(pageName);

      buildUi();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected LicenseGuard getLicense()
  {
    return ((DeactivationDialog)this.wizard).getLicenseHolder();
  }

  @Override
  public String getNextStep()
  {
    String targetPage = this.nextTarget;
    LicenseGuard license = getLicense();

    String pname = license.activateNow();
    ((DeactivationDialog)this.wizard).setProductName(pname);

    if ((license.viewLicense(false).getLicenseState() != 5) && (BitTools.checkBit(this.flags, 4)))
    {
      WizardDialog.showMessage(this, bundle
        .getString(strings[1]));
      targetPage = strings[0];
    }

    return targetPage;
  }

  @Override
  public boolean isSkipAllowed()
  {
    return (this.acceptBox.isSelected()) && (getLicense().hasTrialActivation());
  }

  private void buildUi()
    throws Exception
  {
    setPreferredSize(new Dimension(370, 220));
    this.acceptBox.addActionListener(this);
    setLayout(new GridBagLayout());
    this.iconLabel.setIcon(UIManager.getIcon(strings[10]));
    this.header.setTitle(bundle.getString(strings[8]))
      ;
    this.header.setSubtitle(bundle
      .getString(strings[9]));
    this.acceptBox.setText(bundle.getString(strings[4]));

    this.messageLabel.setRequestFocusEnabled(true);
    this.messageLabel.setText(strings[11] + bundle
      .getString(strings[7]) + strings[2] + strings[6] + bundle
      .getString(strings[3]) + strings[5]);

    this.messageLabel.setVerticalAlignment(1);

    this.spacer.setMinimumSize(new Dimension(0, 0));
    this.spacer.setPreferredSize(new Dimension(0, 0));
    add(this.header, new GridBagConstraints(0, 0, 2, 1, 1.0D, 0.0D, 
      10, 2, new Insets(0, 0, 0, 0), 0, 0));
    add(this.acceptBox, new GridBagConstraints(0, 2, 2, 1, 0.0D, 0.0D, 
      21, 0, new Insets(15, 5, 0, 0), 0, 0));
    add(this.messageLabel, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 
      21, 2, new Insets(15, 5, 0, 0), 0, 0));
    add(this.spacer, new GridBagConstraints(1, 3, 1, 1, 0.0D, 1.0D, 
      10, 3, new Insets(0, 0, 0, 0), 0, 0));

    add(this.iconLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 
      23, 0, new Insets(15, 5, 0, 0), 0, 0));
  }

  @Override
  public boolean canFinish()
  {
    return false;
  }

  @Override
  public int getOutcome()
  {
    return 0;
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == this.acceptBox)
      refresh();
  }

  public int getFlags()
  {
    return this.flags;
  }

  public void setFlags(int flags) {
    this.flags = flags;
  }

  // Turns a stored constant into its character array; an empty input never returns
  private static char[] toChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      while (chars.length == 0) {
      }
      chars[0] ^= 0x47;
    }
    return chars;
  }

  // Restores a stored constant; fails on an empty array
  private static String decode(char[] chars)
  {
    int i = 0;
    do {
      int mask;
      switch (i % 5) {
      case 0:
        mask = 60;
        break;
      case 1:
        mask = 97;
        break;
      case 2:
        mask = 88;
        break;
      case 3:
        mask = 55;
        break;
      default:
        mask = 71;
      }
      chars[i] = (char)(chars[i] ^ mask);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  static
  {
    String[] values = new String[12];
    pageName = decode(toChars("X\u00049T3U\u00179C\""));
    values[0] = decode(toChars("R\u000e6R"));
    values[1] = decode(toChars("X\u00049T3U\u00179C\"\u0012\u00079^+Y\u0005"));
    values[2] = decode(toChars("\u0000N:\u0009"));
    values[3] = decode(toChars("X\u00049T3U\u00179C\"\u0012\u000f=O3"));
    values[4] = decode(toChars("X\u00049T3U\u00179C\"\u0012\u0000;T\"L\u0015"));
    values[5] = decode(toChars("\u0000N0C*P_"));
    values[6] = decode(toChars("\u0000\u0003*\u0009{^\u0013f"));
    values[7] = decode(toChars("X\u00049T3U\u00179C\"\u0012\u00169E)U\u000f?"));
    values[8] = decode(toChars("X\u00049T3U\u00179C\"\u0012\u00151C+Y"));
    values[9] = decode(toChars("X\u00049T3U\u00179C\"\u0012\u0012-U3U\u00154R"));
    values[10] = decode(toChars("s\u0011,^(R19Y\"\u0012\u00169E)U\u000f?~$S\u000f"));
    values[11] = decode(toChars("\u0000\u0009,Z+\u0002]:\u0009"));

    strings = values;

    bundle = ResourceBundle.getBundle(decode(toChars("_\u000e5\u0019-LO(E(H\u0004;C.S\u000fv[._\u00046D\"\u0012\u00161M&N\u0005vv$H\u0008.V3U\u000e6g&[\u0004")));
  }
}
