package com.jp.protection.license.wizard;

import dev.util.StringUtil;
import dev.gui.fields.ConfigComboBox;
import dev.gui.fields.ConfigStatusLabel;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPanel;
import dev.url.Config;
import com.jp.protection.pub.pro.lserver.ServerClient;
import com.jp.protection.pub.pro.lserver.ServerDirectory;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ServerSelectPage extends WizardPanel
{
  private static final String[] strings;

  WizardPane header = new WizardPane();
  JLabel serverLabel = new JLabel();
  ConfigComboBox serverCombo = new ConfigComboBox();
  ConfigStatusLabel serverStatus = new ConfigStatusLabel();
  JPanel spacer = new JPanel();
  static ResourceBundle bundle;

  protected String selectedServer;
  public static final String pageName;

  protected static final MessageFormat errorFormat;
  protected static final MessageFormat successFormat;

  public ServerSelectPage()
  {
    setName(pageName);

    try
    {
      buildUi();

      putClientProperty(strings[2], strings[1]);

      Config cf = new ServerClient(strings[0]);
      this.serverCombo.setConfig(cf);
      cf.setStatusLabel(this.serverStatus);

      this.serverStatus.setErrorFormat(errorFormat);
      this.serverStatus.setSuccessFormat(successFormat);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public String getServerId()
  {
    return this.serverCombo.getConfig().getValue();
  }

  public void setServerId(String s) {
    this.serverCombo.getConfig().setValue(s);
  }

  protected void loadServers()
  {
    boolean controlFlag = BuildFlags.controlFlag;

    this.serverCombo.removeAllItems();

    String[] servers = ServerDirectory.getInstance().getServerNames();
    Arrays.sort(servers);

    for (int i = 0; i < servers.length; i++) {
      this.serverCombo.addItem(servers[i]);
      if (controlFlag) {
        break;
      }

    }

    if ((this.serverCombo.getSelectedItem() == null) && 
      (servers.length > 0))
      this.serverCombo.setSelectedItem(servers[0]);
  }

  private void buildUi()
    throws Exception
  {
    setLayout(new GridBagLayout());
    this.serverCombo.setEditable(true);
    this.serverCombo.setAutoComplete(true);

    this.header.setTitle(bundle.getString(strings[5]))
      ;
    this.header.setSubtitle(bundle
      .getString(strings[4]));
    this.serverLabel.setLabelFor(this.serverCombo);

    this.serverLabel.setText(bundle.getString(strings[3]));

    this.spacer.setMinimumSize(new Dimension(0, 0));
    add(this.header, new GridBagConstraints(0, 0, 3, 1, 1.0D, 0.0D, 
      10, 2, new Insets(0, 0, 0, 0), 0, 0));
    add(this.serverLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 
      21, 0, new Insets(15, 5, 0, 0), 0, 0));
    add(this.serverCombo, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, 
      21, 2, new Insets(15, 5, 0, 0), 0, 0));
    add(this.serverStatus, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, 
      21, 2, new Insets(5, 5, 0, 0), 0, 0));

    add(this.spacer, new GridBagConstraints(1, 20, 2, 1, 0.0D, 1.0D, 
      10, 3, new Insets(0, 0, 0, 0), 0, 0));
  }

  @Override
  public void updateDescription(String desc)
  {
    super.updateDescription(desc);

    loadServers();

    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        ServerSelectPage.this.serverCombo.requestFocus();

        try
        {
          ServerSelectPage.this.serverCombo.prepareEditor();
          ServerSelectPage.this.serverCombo.selectEditorText();
        }
        catch (Exception ex)
        {
        }
      }
    });
  }

  public String getSelectedServer()
  {
    String sname = (String)this.serverCombo.getSelectedItem();
    if (StringUtil.isBlank(sname)) {
      return null;
    }
    return sname;
  }

  public void selectServer(String server)
  {
    this.serverCombo.setSelectedItem(server);
  }

  @Override
  public String getNextStep()
  {
    if (getSelectedServer() == null) {
      showError();

      this.serverCombo.requestFocus();
      return strings[7];
    }

    return strings[6];
  }

  protected void showError()
  {
    showError(bundle.getString(strings[8]));
  }

  @Override
  public boolean canFinish()
  {
    return true;
  }

  @Override
  public int getOutcome()
  {
    boolean accept = getSelectedServer() != null;
    if (!accept) {
      showError();

      this.serverCombo.requestFocus();
    }

    return accept ? 1 : 0;
  }

  @Override
  public boolean isSkipAllowed()
  {
    return true;
  }

  // Turns a stored constant into its character array; an empty input never returns
  private static char[] toChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      while (chars.length == 0) {
      }
      chars[0] ^= 0x69;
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
        mask = 124;
        break;
      case 1:
        mask = 3;
        break;
      case 2:
        mask = 90;
        break;
      case 3:
        mask = 110;
        break;
      default:
        mask = 105;
      }
      chars[i] = (char)(chars[i] ^ mask);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  static
  {
    String[] values = new String[11];
    pageName = decode(toChars("\u000ff(\u0018\u000c\u000e"));
    values[0] = decode(toChars("\u0010j9\u000b\u0007\u000fj4\u0009:\u0019q,\u000b\u001b"));
    values[1] = decode(toChars("\u000ff(\u0018\u000c\u000eP?\u0002\u000c\u001fw"));
    values[2] = decode(toChars("\u0014f6\u001e=\u0013s3\r"));
    values[3] = decode(toChars("\u000ff(\u0018\u000c\u000e-6\u000f\u000b\u0019o"));
    values[4] = decode(toChars("\u000ff(\u0018\u000c\u000e-)\u001b\u000b\u0008j.\u0002\u000c"));
    values[5] = decode(toChars("\u000ff(\u0018\u000c\u000e-.\u0007\u001d\u0010f"));
    values[6] = decode(toChars("\u000cq5\u0016\u0010"));
    values[7] = decode(toChars("\u0012l4\u000b"));
    values[8] = decode(toChars("\u000ff(\u0018\u000c\u000e-7\u0007\u001a\u000fj4\u0009"));
    values[9] = decode(toChars("\u000ff(\u0018\u000c\u000e-?\u001c\u001b\u0013q"));
    values[10] = decode(toChars("\u000ff(\u0018\u000c\u000e-<\u0001\u001c\u0012g"));

    strings = values;

    bundle = ResourceBundle.getBundle(decode(toChars("\u001fl7@\u0003\u000c-*\u001c\u0006\u0008f9\u001a\u0000\u0013mt\u0002\u0000\u001ff4\u001d\u000cRt3\u0014\u0008\u000egt=\u000c\u000eu?\u001c:\u0019o?\r\u001d,b=\u000b")));

    errorFormat = new MessageFormat(
      bundle.getString(strings[9]));
    successFormat = new MessageFormat(
      bundle.getString(strings[10]));
  }
}
