package com.jp.app.protection.entmanager.gui.panel;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.LicenseAction;
import com.jp.app.protection.entmanager.gui.GotoCustomerAction;
import com.jp.app.protection.entmanager.gui.GotoLicenseAction;
import com.jp.app.protection.entmanager.gui.GotoLicenseActionAction;
import com.jp.app.protection.entmanager.gui.Main;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.gui.NavigationAction;
import com.jp.app.protection.entmanager.gui.StoredLicenseHelper;
import com.jp.app.protection.entmanager.gui.dialog.LicenseActionDialog;
import com.jp.app.protection.entmanager.gui.dialog.LicenseActionEditor;
import com.jp.app.protection.entmanager.gui.holders.LicenseActionHolder;
import com.jp.app.protection.entmanager.gui.holders.LicenseActionList;
import com.jp.app.protection.entmanager.gui.holders.NameHolder;
import com.jp.app.protection.entmanager.service.AccountService;
import com.jp.app.protection.entmanager.service.CustomerService;
import com.jp.app.protection.entmanager.service.LicenseActionService;
import com.jp.app.protection.entmanager.service.LicenseService;
import com.jp.app.protection.entmanager.service.ProductEditionService;
import com.jp.app.protection.entmanager.service.ProductService;
import com.jp.app.protection.entmanager.service.StoredLicenseStore;
import com.jp.app.protection.entmanager.service.ToggleableService;
import com.jp.app.protection.entmanager.util.ComponentUtils;
import com.jp.comp.grid.GridColumn;
import com.jp.comp.grid.GridItem;
import com.jp.comp.grid.GridView;
import com.jp.comp.grid.JGrid;
import com.jp.comp.grid.style.CellStyle;
import com.jp.comp.grid.style.CellStyleSource;
import com.jp.protection.pub.LicenseImpl;

import dev.beans.presentation.PropertyPresenter;
import dev.beans.presentation.PresentationRegistry;
import dev.gui.actions.BasicAction;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.AppShell;
import dev.kit.appshell.actions.ActionGroup;
import dev.lang.BitTools;

import java.awt.Color;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.table.TableColumnModel;

public class LicenseActionListPanel
    extends AbstractGridViewPane
    implements NavigationAction.LicenseActionProvider, NavigationAction.CustomerLicenseProvider
{
  static Class beanClass;
  static Class resultClass;
  static Class actionTypeClass;
  static Class licenseClass;
  static Class dateClass;
  static Class licenseActionServiceClass;
  static Class entityServiceClass;
  static Class licenseServiceClass;
  static Class licenseListServiceClass;
  static Class customerServiceClass;
  static Class productServiceClass;
  static Class transactionServiceClass;
  static Class centerAlignClass;
  static Class numberClass;
  public static final int PANEL_ID = 2;
  public static final Color DISABLED_COLOR;
  public static final Color FAILED_COLOR;
  protected TableColumnEx fColCustName;
  protected TableColumnEx fColCustEmail;
  protected TableColumnEx fColLicProductName;
  protected TableColumnEx fColActExp2CRM;
  protected TableColumnEx[] fColumns;
  protected final Action fGotoLicenseActionAction = new GotoLicenseActionAction(this);
  protected final Action fActionSaveLicense = new LicenseActionListPanelSaveLicenseAction(this);
  protected final Action fActionAttachLicense = new LicenseActionListPanelAttachLicenseAction(this);
  static final long serialVersionUID = 4432339246698499484L;
  protected LicenseActionService fLicenseActionService;
  protected StoredLicenseHelper fStoredLicenseHelper = new StoredLicenseHelper();
  protected int fSourceType;
  protected ActionGroup fNewActionGroup = new ActionGroup(LicenseActionListPanel.encodedStrings[21], 78);
  protected Action fGotoCustomerAction = new GotoCustomerAction(this);
  protected Boolean fOldApplyFilter;
  protected Action fGotoLicenseAction = new GotoLicenseAction(this);

  private static final String[] encodedStrings = { decode(toChars("(%$7&\u0000)3")), decode(toChars("*->:!\u0008")), decode(toChars(")\"64(\u0009(")), decode(toChars(":%2!d^")),
      decode(toChars(".5w2%\u0018)")), decode(toChars(".5w&6\u0003(\"50L-92d\u0009(>\"-\u0003\"")),
      decode(toChars(".5w7'\u0018%88d\u00185'3")), decode(toChars(".5w5+\u0019\"#$=")), decode(toChars("- ;v%\u000f8>9*\u001f")), decode(toChars(":%2!dX")),
      decode(toChars(":%2!d]")), decode(toChars(":%2!d_")), decode(toChars(":%2!dY")), decode(toChars("\u0008-.")),
      decode(toChars(".5w:-\u000f)9%!L\"\";&\u0009>")), decode(toChars(".5w#7\u0009>w;+\u0008);")), decode(toChars(".5w&6\u0003(\"50")),
      decode(toChars(".5w5+\u0001<68=")), decode(toChars(".5w51\u001f88;!\u001el#?0\u0000)")),
      decode(toChars(".5w&6\u0003(\"50L-92d\u0000%43*\u001f)w81\u0001.2$")), decode(toChars(" %43*\u001f)w\u0017'\u0018%887")),
      decode(toChars("\") ")), decode(toChars("\") v\u0008\u0005/287\u0009l\u001650\u0005#9")),
      decode(toChars("8$2v*\u0009;w:-\u000f)9%!L-4\"-\u0003\"w?7L\"8\"d\u001f$8!*L%9v0\u0004)w51\u001e>280L:>33L#%v5\u0019%4=d\u001f)6$'\u0004b")),
      decode(toChars("\"9:4!\u001e")), decode(toChars("/#\"80\u001e5")), decode(toChars("\u0000%43*\u001f)y?7\u001f92\u0012%\u0018)")),
      decode(toChars("\u000f9$\"+\u0001)%x%\u0008(%37\u001f")), decode(toChars(")a:7-\u0000")), decode(toChars("8%#:!")), decode(toChars("<>821\u000f8")),
      decode(toChars("\u0000%43*\u001f)y#7\r+2\u00116\r/2\u0006!\u001e%82")), decode(toChars(")4'?6\r8>9*L\u000b%7'\u0009")),
      decode(toChars("\u000f9$\"+\u0001)%x'\u0003\"#7'\u0018\u00012")), decode(toChars("-/#?2\r8>9*L\u00072/")),
      decode(toChars("\u000f9$\"+\u0001)%x'\u0003!'7*\u0015")), decode(toChars("?86\"!")), decode(toChars("\u000f9$\"+\u0001)%x!\u0001->:")),
      decode(toChars("\u000f9$\"+\u0001)%x(\r?#\u0018%\u0001)")), decode(toChars("\u000f9$\"+\u0001)%x>\u0005<")),
      decode(toChars("\u0000%43*\u001f)y3<\u001c%%3\u0003\u001e-43\u0014\u0009>>9 ")), decode(toChars("\u0000%43*\u001f)y3<\u001c%%3\u0000\r82")),
      decode(toChars("%?$#!\u0008")), decode(toChars("6\u0005\u0007")), decode(toChars("9?61!L\u000b%7'\u0009")), decode(toChars("/9$\"+\u0001)%")),
      decode(toChars("\r/#?+\u0002\u0018.&!")), decode(toChars("\u000f9$\"+\u0001)%x0\u00058;3")), decode(toChars("(#:7-\u0002")),
      decode(toChars("\u000f9$\"+\u0001)%")), decode(toChars("8%:3")), decode(toChars("9?61!L\u0000>;-\u0018")), decode(toChars("/\u001e\u001a")),
      decode(toChars("\u0000%43*\u001f)y&6\u0003(\"50!-=96:)%%-\u0003\"")), decode(toChars("\u0000%43*\u001f)y&6\u0003(\"50B(2%'\u001e%'\"-\u0003\"")),
      decode(toChars("85'3")), decode(toChars("\u000f9$\"+\u0001)%x'\u00058.")), decode(toChars("\u000f9$\"+\u0001)%x4\u0004#93")),
      decode(toChars("\r/#?+\u0002\u001e2%1\u00008")), decode(toChars("\n->:\u0016\u0009-$9*")), decode(toChars("<$88!")),
      decode(toChars("()650\u0005:6\"-\u0003\"w\u001d!\u0015")), decode(toChars("\u000f9$\"+\u0001)%x\"\u0005>$\"\n\r!2")),
      decode(toChars("\r/#?+\u0002\u001f#70\u0019?")), decode(toChars("-(3$!\u001f?")), decode(toChars(" -$\"d\"-:3")),
      decode(toChars("-/#?+\u0002")), decode(toChars("\u0006-!7j\u0000-91j.#8:!\r\"")),
      decode(toChars("\u0000%43*\u001f)y:-\u000f)9%!\"9:4!\u001e")), decode(toChars(">)$#(\u0018")), decode(toChars("/#:&%\u00025")),
      decode(toChars("\u000f9$\"+\u0001)%x7\u0018-#3")), decode(toChars("85'3")),
      decode(toChars("\u000f9$\"+\u0001)%x'\u000399\"6\u0015")), decode(toChars(")\"64(\u0009(")), decode(toChars("\u0018%:3\u0017\u0018-:&")),
      decode(toChars("-/#?+\u0002l\u000537\u0019 #")), decode(toChars(":)%%-\u0003\"")), decode(toChars("\u0008)650\u0005:6\"-\u0003\"\u001c3=")),
      decode(toChars("*->:1\u001e)")), decode(toChars("\u0000%43*\u001f)y3 \u00058>9*B(2%'\u001e%'\"-\u0003\"")),
      decode(toChars("*%%%0L\u00026;!")), decode(toChars("(-#3")),
      decode(toChars("\u000f9$\"+\u0001)%x!\u0001->:")), decode(toChars(")4'?6\u0009?")),
      decode(toChars("\u000f#:x.\u001cb6&4B<%90\u0009/#?+\u0002b280\u0001-97#\u0009>y3*\u0018%#/j %43*\u001f)\u001650\u0005#9")),
      decode(toChars("\u0000%43*\u001f)y#7\r+2\u001a-\u0001%#")), decode(toChars("\u0000%43*\u001f)y#7\u0009>\u001b?'\u0009\"$3\u0009\u0003(2:")),
      decode(toChars("\u0000%43*\u001f)y:-\u000f)9%!85'3")), decode(toChars("\u0003<#?+\u0002?")),
      decode(toChars("\u0006-!7j\u0000-91j%\"#3#\u0009>")), decode(toChars("\u000f9$\"+\u0001)%x!\u0001->:\u0000\u0003!6?*")),
      decode(toChars("\r/#?2\r8>9*').")), decode(toChars("9?2$d!#33(")), decode(toChars(")(>\"-\u0003\"")),
      decode(toChars(")a:7-\u0000")), decode(toChars("/%#/")), decode(toChars("/#9\"%\u000f8w\u001b!")),
      decode(toChars("8$2v(\u0005/287\u0009l650\u0005#9v'\r\"990L.2v7\r:22")),
      decode(toChars("\u000f#:x.\u001cb6&4B<%90\u0009/#?+\u0002b280\u0001-97#\u0009>y%!\u001e:>5!B\u000f\"%0\u0003!2$\u0017\u0009>!?'\u0009")),
      decode(toChars("\u000f#:x.\u001cb6&4B<%90\u0009/#?+\u0002b280\u0001-97#\u0009>y%!\u001e:>5!B\u001c%9 \u0019/#\u0005!\u001e:>5!")),
      decode(toChars("\u000f#:x.\u001cb6&4B<%90\u0009/#?+\u0002b280\u0001-97#\u0009>y%!\u001e:>5!B\u001c%9 \u0019/#\u0013 \u00058>9*?)% -\u000f)")),
      decode(toChars("\u000f#:x.\u001cb6&4B<%90\u0009/#?+\u0002b280\u0001-97#\u0009>y%!\u001e:>5!B\u0000>5!\u0002?2\u0005!\u001e:>5!")),
      decode(toChars("\u000f#:x.\u001cb6&4B<%90\u0009/#?+\u0002b280\u0001-97#\u0009>y%!\u001e:>5!B\r45+\u0019\"#\u0005!\u001e:>5!")),
      decode(toChars("\u000f#:x.\u001cb6&4B<%90\u0009/#?+\u0002b280\u0001-97#\u0009>y%!\u001e:>5!B\u0000>5!\u0002?2\u0017'\u0018%88\u0017\u0009>!?'\u0009")),
      decode(toChars("\u000f#:x.\u001cb6&4B<%90\u0009/#?+\u0002b280\u0001-97#\u0009>y%!\u001e:>5!B\u001881#\u0000)64(\u0009\u001f2$2\u0005/2")),
      decode(toChars("8$2v(\u0005/287\u0009l650\u0005#9v'\r\"990L.2v6\u0009/8$ \u0009(")), decode(toChars("8$2v(\u0005/287\u0009l650\u0005#9v'\r\"990L.2v!\u0002-5:!\u0008l8$d\u0008%$7&\u0000)3")) };

  // Registers the computed property accessors for the license action bean.
  static
  {
    DISABLED_COLOR = Color.GRAY;
    FAILED_COLOR = Color.RED;
    PresentationRegistry.getInstance().register(beanClass == null ? (beanClass = classForName(encodedStrings[85])) : beanClass, decode(toChars("\u000f9$\"+\u0001)%")),
        licenseClass == null
        ? (licenseClass = classForName(decode(toChars("\u000f#:x.\u001cb6&4B<%90\u0009/#?+\u0002b280\u0001-97#\u0009>y11\u0005b'7*\u0009 y\u001a-\u000f)9%!-/#?+\u0002\u0000>%0<-93(H\u000f\"%0\u0003!2$\n\r!2\u0017'\u000f)$%+\u001e"))))
        : licenseClass);
    PresentationRegistry.getInstance().register(beanClass == null ? (beanClass = classForName(encodedStrings[85])) : beanClass, encodedStrings[46],
        actionTypeClass == null
        ? (actionTypeClass = classForName(decode(toChars("\u000f#:x.\u001cb6&4B<%90\u0009/#?+\u0002b280\u0001-97#\u0009>y11\u0005b'7*\u0009 y\u001a-\u000f)9%!-/#?+\u0002\u00082\"%\u0005 \u001b?7\u0018\u001c68!\u0000h\u001650\u0005#9\u0002=\u001c)\u00165'\u0009?$96"))))
        : actionTypeClass);
    PresentationRegistry.getInstance().register(beanClass == null ? (beanClass = classForName(encodedStrings[85])) : beanClass, encodedStrings[58],
        resultClass == null
        ? (resultClass = classForName(decode(toChars("\u000f#:x.\u001cb6&4B<%90\u0009/#?+\u0002b280\u0001-97#\u0009>y11\u0005b'7*\u0009 y\u001a-\u000f)9%!-/#?+\u0002\u00082\"%\u0005 \u001b?7\u0018\u001c68!\u0000h\u001650\u0005#9\u0004!\u001f9;\"\u0005\u000f/2%7\u0003>"))))
        : resultClass);
    PresentationRegistry.getInstance().register(beanClass == null ? (beanClass = classForName(encodedStrings[85])) : beanClass, encodedStrings[89],
        dateClass == null
        ? (dateClass = classForName(decode(toChars("\u000f#:x.\u001cb6&4B<%90\u0009/#?+\u0002b280\u0001-97#\u0009>y11\u0005b'7*\u0009 y\u001a-\u000f)9%!-/#?+\u0002\u0000>%0<-93(H\u0003'\"-\u0003\"\u0011:%\u000b\r45!\u001f?8$"))))
        : dateClass);
  }

  public LicenseActionListPanel()
  {
    this(true, -1);
  }

  public LicenseActionListPanel(boolean paramBoolean, int paramInt)
  {
    super(paramBoolean);
    this.fSourceType = paramInt;
    try {
      jbInit();
    } catch (Exception localException) {
      localException.printStackTrace();
    }

    initGrid();
    initPopupMenu();
  }

  private void jbInit() throws Exception {
    if (this.fMasterGrid) {
      remove(this.lblTitle);
      if (AbstractGridViewPane.guard != 0) {
        this.lblTitle.setDisplayedMnemonic('A');
        this.lblTitle.setText(encodedStrings[20]);
      }
    } else
    {
      this.lblTitle.setDisplayedMnemonic('A');
      this.lblTitle.setText(encodedStrings[20]);
    }

    this.fGrid.setCellValueProvider(new RowKeyProvider());
    this.fGrid.setCellStyleSource(new CellStyleProvider());
    this.fGrid.setColumnSort(0);
  }

  protected void initGrid()
  {
    int i = AbstractGridViewPane.guard;
    this.fGrid.setToolTipText("");

    columns: {
      if (this.fMasterGrid) {
        Object localObject = new ArrayList();
        ((List)localObject).add(this.fColID);
        ((List)localObject).add(this.fColActStatus);
        ((List)localObject).add(this.fColCustLName);
        ((List)localObject).add(this.fColCustFName);
        ((List)localObject).add(this.fColCustCompany);
        ((List)localObject).add(this.fColCustEmailUser);
        ((List)localObject).add(this.fColCustEmailDomain);
        ((List)localObject).add(this.fColCustPhone);
        ((List)localObject).add(this.fColCustAddress);
        ((List)localObject).add(this.fColCustCity);
        ((List)localObject).add(this.fColCustState);
        ((List)localObject).add(this.fColCustZip);
        ((List)localObject).add(this.fColCustCountry);
        ((List)localObject).add(this.fColCustContMe);
        ((List)localObject).add(this.fColCustTitle);
        ((List)localObject).add(this.fColLicProduct);
        ((List)localObject).add(this.fColLicEdition);
        ((List)localObject).add(this.fColLicVersion);
        ((List)localObject).add(this.fColLicType);
        ((List)localObject).add(this.fColLicNo);
        ((List)localObject).add(this.fColLicUserModel);
        ((List)localObject).add(this.fColLicIssueDate);
        ((List)localObject).add(this.fColLicExpireDate);

        ((List)localObject).add(this.fColLicExpireGracePeriod);
        ((List)localObject).add(this.fColLicUsageLimit);
        ((List)localObject).add(this.fColLicUsageGracePeriod);
        ((List)localObject).add(this.fColActType);
        ((List)localObject).add(this.fColActResult);
        ((List)localObject).add(this.fColActDate);
        ((List)localObject).add(this.fColActFail);
        ((List)localObject).add(this.fColActAKey);
        ((List)localObject).add(this.fColActDKey);

        if (((Main)AppShell.getApplication()).isCrmExportEnabled()) {
          ((List)localObject).add(this.fColActExp2CRM = new TableColumnEx(34));
        }

        this.fColumns = new TableColumnEx[((List)localObject).size()];
        this.fColumns = ((TableColumnEx[])(TableColumnEx[])((List)localObject).toArray(this.fColumns));

        if (i == 0) {
          break columns;
        }
      }

      if (this.fSourceType == 0) {
        this.fColumns = new TableColumnEx[] { this.fColActStatus, this.fColLicProductName = new TableColumnEx(13), this.fColLicNo, this.fColActType, this.fColActResult, this.fColActDate, this.fColActFail };

        if (i == 0) {
          break columns;
        }
      }

      if (this.fSourceType == 1) {
        this.fColumns = new TableColumnEx[] { this.fColActStatus, this.fColCustName = new TableColumnEx(1), this.fColCustEmail = new TableColumnEx(4), this.fColActType, this.fColActResult, this.fColActDate, this.fColActFail };
      }
    }

    setTableModel(new LicenseActionListPanelTableModel(this, this.fColumns, beanClass == null ? (beanClass = classForName(encodedStrings[85])) : beanClass));
    if (this.fColCustName != null) {
      this.fColCustName.setPropertyName(encodedStrings[49]);
      this.fColCustName.setName(encodedStrings[45]);
    }
    if (this.fColCustEmail != null) {
      this.fColCustEmail.setPropertyName(encodedStrings[37]);
      this.fColCustEmail.setName(encodedStrings[28]);
    }
    if (this.fColLicProductName != null) {
      this.fColLicProductName.setPropertyName(encodedStrings[54]);
      this.fColLicProductName.setName(encodedStrings[30]);
    }

    this.fColActStatus.setPropertyName(encodedStrings[63]);
    this.fColActStatus.setName(encodedStrings[74]);
    this.fColActStatus.setColumnClass(centerAlignClass == null ? (centerAlignClass = classForName(encodedStrings[67])) : centerAlignClass);
    this.fColActStatus.setMaxWidth(46);
    this.fColActStatus.setMinWidth(46);
    this.fColActStatus.setColumnEditable(true);

    this.fColCustTitle.setPropertyName(encodedStrings[47]);
    this.fColCustTitle.setName(encodedStrings[29]);
    this.fColCustTitle.setVisible(false);
    this.fColCustFName.setPropertyName(encodedStrings[62]);
    this.fColCustFName.setName(encodedStrings[81]);
    this.fColCustFName.setVisible(this.fMasterGrid);
    this.fColCustLName.setPropertyName(encodedStrings[38]);
    this.fColCustLName.setName(encodedStrings[65]);
    this.fColCustLName.setVisible(this.fMasterGrid);
    this.fColCustEmailUser.setPropertyName(encodedStrings[83]);
    this.fColCustEmailUser.setName(encodedStrings[95]);
    this.fColCustEmailUser.setVisible(this.fMasterGrid);
    this.fColCustEmailDomain.setPropertyName(encodedStrings[91]);
    this.fColCustEmailDomain.setName(encodedStrings[48]);
    this.fColCustEmailDomain.setVisible(this.fMasterGrid);
    this.fColCustCompany.setPropertyName(encodedStrings[35]);
    this.fColCustCompany.setName(encodedStrings[70]);
    this.fColCustCompany.setVisible(this.fMasterGrid);
    this.fColCustPhone.setPropertyName(encodedStrings[57]);
    this.fColCustPhone.setName(encodedStrings[60]);
    this.fColCustPhone.setVisible(false);
    this.fColCustAddress.setPropertyName(encodedStrings[27]);
    this.fColCustAddress.setName(encodedStrings[64]);
    this.fColCustAddress.setVisible(false);
    this.fColCustCity.setPropertyName(encodedStrings[56]);
    this.fColCustCity.setName(encodedStrings[96]);
    this.fColCustCity.setVisible(false);
    this.fColCustState.setPropertyName(encodedStrings[71]);
    this.fColCustState.setName(encodedStrings[36]);
    this.fColCustState.setVisible(false);
    this.fColCustZip.setPropertyName(encodedStrings[39]);
    this.fColCustZip.setName(encodedStrings[43]);
    this.fColCustZip.setVisible(false);
    this.fColCustCountry.setPropertyName(encodedStrings[73]);
    this.fColCustCountry.setName(encodedStrings[25]);
    this.fColCustCountry.setVisible(false);
    this.fColCustContMe.setPropertyName(encodedStrings[33]);
    this.fColCustContMe.setName(encodedStrings[97]);
    this.fColCustContMe.setVisible(false);
    this.fColCustContMe.setColumnClass(centerAlignClass == null ? (centerAlignClass = classForName(encodedStrings[67])) : centerAlignClass);

    this.fColLicProduct.setPropertyName(encodedStrings[54]);
    this.fColLicProduct.setName(encodedStrings[30]);
    this.fColLicProduct.setVisible(this.fMasterGrid);
    this.fColLicEdition.setPropertyName(encodedStrings[80]);
    this.fColLicEdition.setName(encodedStrings[94]);
    this.fColLicEdition.setVisible(false);

    this.fColLicType.setPropertyName(encodedStrings[88]);
    this.fColLicType.setName(encodedStrings[72]);
    this.fColLicType.setVisible(this.fMasterGrid);
    this.fColLicNo.setPropertyName(encodedStrings[68]);
    this.fColLicNo.setName(encodedStrings[24]);
    this.fColLicNo.setVisible((this.fMasterGrid) || (this.fSourceType == 0));
    this.fColLicVersion.setPropertyName(encodedStrings[53]);
    this.fColLicVersion.setName(encodedStrings[77]);
    this.fColLicVersion.setVisible(this.fMasterGrid);
    this.fColLicUserModel.setPropertyName(encodedStrings[87]);
    this.fColLicUserModel.setName(encodedStrings[93]);
    this.fColLicUserModel.setVisible(false);
    this.fColLicIssueDate.setPropertyName(encodedStrings[26]);
    this.fColLicIssueDate.setName(encodedStrings[42]);
    this.fColLicIssueDate.setCellRenderer(new LicenseActionDetailListPanel.DateCellRenderer());
    this.fColLicIssueDate.setColumnClass(Date.class);
    this.fColLicIssueDate.setVisible(false);
    this.fColLicExpireDate.setPropertyName(encodedStrings[41]);
    this.fColLicExpireDate.setName(encodedStrings[84]);
    this.fColLicExpireDate.setCellRenderer(new LicenseActionDetailListPanel.DateCellRenderer());
    this.fColLicExpireDate.setColumnClass(Date.class);
    this.fColLicExpireDate.setVisible(false);

    this.fColLicExpireGracePeriod.setPropertyName(encodedStrings[40]);
    this.fColLicExpireGracePeriod.setName(encodedStrings[32]);
    this.fColLicExpireGracePeriod.setColumnClass(numberClass == null ? (numberClass = classForName(encodedStrings[90])) : numberClass);
    this.fColLicExpireGracePeriod.setVisible(false);
    this.fColLicUsageLimit.setPropertyName(encodedStrings[86]);
    this.fColLicUsageLimit.setName(encodedStrings[51]);
    this.fColLicUsageLimit.setColumnClass(numberClass == null ? (numberClass = classForName(encodedStrings[90])) : numberClass);
    this.fColLicUsageLimit.setVisible(false);
    this.fColLicUsageGracePeriod.setPropertyName(encodedStrings[31]);
    this.fColLicUsageGracePeriod.setName(encodedStrings[44]);
    this.fColLicUsageGracePeriod.setColumnClass(numberClass == null ? (numberClass = classForName(encodedStrings[90])) : numberClass);
    this.fColLicUsageGracePeriod.setVisible(false);

    this.fColActType.setPropertyName(encodedStrings[46]);
    this.fColActType.setName(this.fMasterGrid ? encodedStrings[66] : encodedStrings[55]);
    this.fColActResult.setPropertyName(encodedStrings[58]);
    this.fColActResult.setName(this.fMasterGrid ? encodedStrings[76] : encodedStrings[69]);
    this.fColActDate.setPropertyName(encodedStrings[75]);
    this.fColActDate.setName(this.fMasterGrid ? encodedStrings[82] : encodedStrings[50]);
    this.fColActDate.setCellRenderer(new LicenseActionDetailListPanel.DateCellRenderer());
    this.fColActDate.setColumnClass(Date.class);
    this.fColActFail.setPropertyName(encodedStrings[59]);
    this.fColActFail.setName(encodedStrings[79]);
    this.fColActFail.setVisible(!this.fMasterGrid);
    this.fColActAKey.setPropertyName(encodedStrings[92]);
    this.fColActAKey.setName(encodedStrings[34]);
    this.fColActAKey.setVisible(false);
    this.fColActDKey.setPropertyName(encodedStrings[78]);
    this.fColActDKey.setName(encodedStrings[61]);
    this.fColActDKey.setVisible(false);

    if (this.fColActExp2CRM != null) {
      this.fColActExp2CRM.setPropertyName(encodedStrings[89]);
      this.fColActExp2CRM.setName(encodedStrings[52]);
      this.fColActExp2CRM.setVisible(false);
      this.fColActExp2CRM.setColumnClass(centerAlignClass == null ? (centerAlignClass = classForName(encodedStrings[67])) : centerAlignClass);
      this.fColActExp2CRM.setWidth(55);
    }
    TableColumnModel localTableColumnModel = this.fGrid.getColumnModel();
    for (int j = 0; j < this.fColumns.length; j++) {
      localTableColumnModel.addColumn(this.fColumns[j]);
      if (i != 0) {
        break;
      }
    }
    if (this.fMasterGrid) {
      initColumnStyles();
      this.fGrid.addCellStyle(22, new com.jp.comp.grid.cell.style.StyleD());
      this.fGrid.addCellStyle(22, new com.jp.comp.grid.cell.style.StyleC());
      this.fGrid.addCellStyle(22, new com.jp.comp.grid.cell.style.StyleB());
      this.fGrid.addCellStyle(22, new com.jp.comp.grid.cell.style.StyleF());
      this.fGrid.addCellStyle(22, new com.jp.comp.grid.cell.style.StyleE());
      this.fGrid.addCellStyle(29, new com.jp.comp.grid.cell.style.StyleD());
      this.fGrid.addCellStyle(29, new com.jp.comp.grid.cell.style.StyleC());
      this.fGrid.addCellStyle(29, new com.jp.comp.grid.cell.style.StyleB());
      this.fGrid.addCellStyle(29, new com.jp.comp.grid.cell.style.StyleF());
      this.fGrid.addCellStyle(29, new com.jp.comp.grid.cell.style.StyleE());
    }
    if (BasicAction.guard != 0)
      AbstractGridViewPane.guard = (i + 1);
  }

  protected void initPopupMenu()
  {
    this.fNewActionGroup.setSubMenu(true);
    this.fNewActionGroup.add(new MainFrame.AddLicenseActionDelegateAction(true));
    this.fGrid.getActionBar().add(this.fNewActionGroup);
    ActionGroup localActionGroup = new ActionGroup();
    localActionGroup.add(new MainFrame.SaveLicenseDelegateAction());
    localActionGroup.add(new MainFrame.AttachLicenseDelegateAction());
    this.fGrid.getActionBar().add(localActionGroup);
    this.fGrid.getActionBar().add(new ActionGroup(new MainFrame.ViewDetailDelegateAction(true)));
    this.fGrid.getActionBar().add(new ActionGroup(new MainFrame.EditAction()));
    ActionGroup localActionGroup1 = new ActionGroup();

    if (this.fMasterGrid) {
      localActionGroup1.add(this.fGotoCustomerAction);
      localActionGroup1.add(this.fGotoLicenseAction);
      if (AbstractGridViewPane.guard != 0)
        localActionGroup1.add(this.fGotoLicenseActionAction);
    }
    else {
      localActionGroup1.add(this.fGotoLicenseActionAction);
    }
    this.fGrid.getActionBar().add(localActionGroup1);
  }

  protected void initGridViews()
  {
    this.fGridViews.clear();
    GridView localGridItem2 = new GridView();
    localGridItem2.setTitle(encodedStrings[8]);
    localGridItem2.getSortKeys().add(new JGrid.SortKey(22, 2));
    this.fGridViews.add(localGridItem2);
    addGridView(localGridItem2, true);
    if (this.fMasterGrid) {
      localGridItem2 = new GridView();
      localGridItem2.setTitle(encodedStrings[4]);
      GridColumn localGridColumn = new GridColumn(22);
      localGridColumn.setConverterKey(encodedStrings[13]);
      localGridItem2.getGroupColumns().add(localGridColumn);
      localGridItem2.getSortKeys().add(new JGrid.SortKey(22, 2));
      this.fGridViews.add(localGridItem2);
      localGridItem2 = new GridView();
      localGridItem2.setTitle(encodedStrings[18]);
      localGridItem2.getGroupColumns().add(new GridColumn(5));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(5, 1));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(22, 2));
      this.fGridViews.add(localGridItem2);
      localGridItem2 = new GridView();
      localGridItem2.setTitle(encodedStrings[17]);
      localGridItem2.getGroupColumns().add(new GridColumn(3));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(3, 1));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(22, 2));
      this.fGridViews.add(localGridItem2);
      localGridItem2 = new GridView();
      localGridItem2.setTitle(encodedStrings[7]);
      localGridItem2.getGroupColumns().add(new GridColumn(11));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(11, 1));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(22, 2));
      this.fGridViews.add(localGridItem2);
      localGridItem2 = new GridView();
      localGridItem2.setTitle(encodedStrings[16]);
      localGridItem2.getGroupColumns().add(new GridColumn(13));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(13, 2));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(22, 2));
      this.fGridViews.add(localGridItem2);
      localGridItem2 = new GridView();
      localGridItem2.setTitle(encodedStrings[5]);
      localGridItem2.getGroupColumns().add(new GridColumn(13));
      localGridItem2.getGroupColumns().add(new GridColumn(14));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(13, 1));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(14, 1));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(22, 2));
      this.fGridViews.add(localGridItem2);
      localGridItem2 = new GridView();
      localGridItem2.setTitle(encodedStrings[19]);
      localGridItem2.getGroupColumns().add(new GridColumn(13));
      localGridItem2.getGroupColumns().add(new GridColumn(16));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(13, 1));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(16, 1));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(22, 2));
      this.fGridViews.add(localGridItem2);
      localGridItem2 = new GridView();
      localGridItem2.setTitle(encodedStrings[14]);
      localGridItem2.getGroupColumns().add(new GridColumn(16));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(16, 1));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(22, 2));
      this.fGridViews.add(localGridItem2);
      localGridItem2 = new GridView();
      localGridItem2.setTitle(encodedStrings[15]);
      localGridItem2.getGroupColumns().add(new GridColumn(18));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(18, 1));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(22, 2));
      this.fGridViews.add(localGridItem2);
      localGridItem2 = new GridView();
      localGridItem2.setTitle(encodedStrings[6]);
      localGridItem2.getGroupColumns().add(new GridColumn(20));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(20, 1));
      localGridItem2.getSortKeys().add(new JGrid.SortKey(22, 2));
      this.fGridViews.add(localGridItem2);
      localGridItem2 = new GridView();
      localGridItem2.setTitle(encodedStrings[10]);
      this.fGridViews.add(localGridItem2);
      localGridItem2 = new GridView();
      localGridItem2.setTitle(encodedStrings[3]);
      this.fGridViews.add(localGridItem2);
      localGridItem2 = new GridView();
      localGridItem2.setTitle(encodedStrings[11]);
      this.fGridViews.add(localGridItem2);
      localGridItem2 = new GridView();
      localGridItem2.setTitle(encodedStrings[9]);
      this.fGridViews.add(localGridItem2);
      localGridItem2 = new GridView();
      localGridItem2.setTitle(encodedStrings[12]);
      this.fGridViews.add(localGridItem2);
    }
  }

  protected JGrid createGrid() {
    return new LicenseActionListPanelGrid(this);
  }

  public String getTooltipText(Object paramObject)
  {
    String localObject = null;
    LicenseAction localLicenseAction = (LicenseAction)paramObject;
    if (localLicenseAction != null) {
      String str = encodedStrings[2];
      status: {
        if (!localLicenseAction.getActionStatus()) {
          str = encodedStrings[0];
          if (AbstractGridViewPane.guard == 0) {
            break status;
          }
        }
        if (localLicenseAction.getActionResult() != 1) {
          str = encodedStrings[1];
        }
      }
      localObject = MainFrame.getSettings(this).isTooltipEnabled() ? LicenseListPanel.describeLicense(Integer.toHexString(localLicenseAction.hashCode()), localLicenseAction.getLicense(), localLicenseAction.getDateStamp(), localLicenseAction.getTimeStamp(), ComponentUtils.actionTypeToString(localLicenseAction.getActionType()), str) : null;
    }

    return localObject;
  }

  public int getId() {
    return 2;
  }

  public void setLicenseActionService(LicenseActionService paramLicenseActionService) {
    this.fLicenseActionService = paramLicenseActionService;
  }

  public void setStoredLicenseService(StoredLicenseStore paramStoredLicenseStore) {
    this.fStoredLicenseHelper.setStore(paramStoredLicenseStore);
  }

  public void setEditable(boolean paramBoolean)
  {
    super.setEditable(paramBoolean);
    this.fColActStatus.setColumnEditable(paramBoolean);
  }

  public Action getGotoLicenseActionAction() {
    return this.fGotoLicenseActionAction;
  }

  public Action getDelegate(Action paramAction)
  {
    if ((paramAction instanceof MainFrame.SaveLicenseDelegateAction))
      return this.fActionSaveLicense;
    if ((paramAction instanceof MainFrame.AttachLicenseDelegateAction))
      return this.fActionAttachLicense;
    return super.getDelegate(paramAction);
  }

  public LicenseAction addEntity(Customer paramCustomer, License paramLicense)
  {
    ToggleableService localToggleableService = null;
    AccountService localAccountService = null;
    ProductService localProductService = null;
    ProductEditionService localProductEditionService = null;
    CustomerService localCustomerService = null;
    LicenseService localLicenseService = null;
    LicenseActionService localLicenseActionService = null;

    LicenseAction localLicenseAction;
    try {
      localToggleableService = (ToggleableService)getService(transactionServiceClass == null ? (transactionServiceClass = classForName(encodedStrings[105])) : transactionServiceClass);

      localAccountService = (AccountService)getService(licenseActionServiceClass == null ? (licenseActionServiceClass = classForName(encodedStrings[103])) : licenseActionServiceClass);

      localProductService = (ProductService)getService(productServiceClass == null ? (productServiceClass = classForName(encodedStrings[100])) : productServiceClass);

      localProductEditionService = (ProductEditionService)getService(customerServiceClass == null ? (customerServiceClass = classForName(encodedStrings[101])) : customerServiceClass);

      localCustomerService = (CustomerService)getService(entityServiceClass == null ? (entityServiceClass = classForName(encodedStrings[99])) : entityServiceClass);

      localLicenseService = (LicenseService)getService(licenseListServiceClass == null ? (licenseListServiceClass = classForName(encodedStrings[102])) : licenseListServiceClass);

      localLicenseActionService = (LicenseActionService)getService(licenseServiceClass == null ? (licenseServiceClass = classForName(encodedStrings[104])) : licenseServiceClass);

      if (paramCustomer != null) {
        paramCustomer = (Customer)localToggleableService.processWith(paramCustomer, paramCustomer.getId());
      }
      if (paramLicense != null) {
        paramLicense = (License)localToggleableService.processWith(paramLicense, paramLicense.getId());
      }
      localLicenseAction = LicenseActionEditor.createAction(this, paramCustomer, paramLicense, localAccountService, localProductService, localProductEditionService, localCustomerService, localLicenseService, localLicenseActionService);

      if (localLicenseAction != null) {
        boolean bool1 = localLicenseAction.getCustomer().getId() == null;
        boolean bool2 = localLicenseAction.getLicense().getId() == null;

        localLicenseActionService.saveAction(localLicenseAction);

        AppFrame localAppFrame = AppFrame.findFrame(this);
        if (localAppFrame != null) {
          localAppFrame.setBusy(true);
        }
        try
        {
          localToggleableService.enable();
        } finally {
          if (localAppFrame != null) {
            localAppFrame.setBusy(false);
          }
        }
        localLicenseAction = this.fLicenseActionService.findActionById(localLicenseAction.getId().intValue());
        licenseActionAdded(localLicenseAction, bool1, bool2);
      }
    } catch (Throwable localThrowable) {
      localLicenseAction = null;
      localThrowable.printStackTrace();
      ComponentUtils.logError(encodedStrings[106], localThrowable);
      return localLicenseAction;
    } finally {
      if (localAccountService != null) {
        releaseService(localAccountService);
      }
      if (localProductService != null) {
        releaseService(localProductService);
      }
      if (localProductEditionService != null) {
        releaseService((Object)localProductEditionService);
      }
      if (localCustomerService != null) {
        releaseService(localCustomerService);
      }
      if (localLicenseService != null) {
        releaseService(localLicenseService);
      }
      if (localLicenseActionService != null) {
        releaseService(localLicenseActionService);
      }
      if (localToggleableService != null) {
        releaseService(localToggleableService);
      }
    }
    return localLicenseAction;
  }

  public void addEntity(LicenseAction paramLicenseAction)
  {
    if (!this.fData.contains(paramLicenseAction)) {
      this.fData.add(paramLicenseAction);
      applyFilter(this.fQuickSearchEvent);
    }
    if (!setEntitySelection(paramLicenseAction))
      JOptionPane.showMessageDialog(this, encodedStrings[23], encodedStrings[22], 2);
  }

  /** An action changed in another panel: its row shows the new values. */
  public void updateLicenseAction(LicenseAction paramLicenseAction)
  {
    int i = this.fData == null ? -1 : this.fData.indexOf(paramLicenseAction);
    if (i >= 0) {
      this.fData.set(i, paramLicenseAction);
      applyFilter(this.fQuickSearchEvent);
    }
  }

  public Action getGotoCustomerAction()
  {
    return this.fGotoCustomerAction;
  }

  public Action getGotoLicenseAction() {
    return this.fGotoLicenseAction;
  }

  public License getSelectedLicense() {
    return getSelectedEntity() != null ? getSelectedLicenseAction().getLicense() : null;
  }

  public Customer getSelectedCustomer() {
    return getSelectedEntity() != null ? getSelectedLicenseAction().getCustomer() : null;
  }

  public LicenseAction getSelectedLicenseAction() {
    return (LicenseAction)getSelectedEntity();
  }

  public void licenseActionAdded(LicenseAction paramLicenseAction, boolean paramBoolean1, boolean paramBoolean2)
  {
    MainFrame localMainFrame = (MainFrame)MainFrame.findFrame(this);
    if (localMainFrame != null) {
      localMainFrame.getEventBus().fireEvent(this, new LicenseActionHolder(0, paramLicenseAction, paramBoolean1, paramBoolean2));
      if ((localMainFrame.isLicenseActionPanelVisible()) && (localMainFrame.getLicenseActionPanel() != null))
        localMainFrame.getLicenseActionPanel().addEntity(paramLicenseAction);
    }
  }

  public void licenseActionUpdated(LicenseAction paramLicenseAction, boolean paramBoolean1, boolean paramBoolean2)
  {
    AppFrame.findFrame(this).getEventBus().fireEvent(this, new LicenseActionHolder(1, paramLicenseAction, paramBoolean1, paramBoolean2));
    MainFrame localMainFrame = (MainFrame)MainFrame.findFrame(this);
    if ((localMainFrame != null) && (localMainFrame.isLicenseActionPanelVisible()) && (localMainFrame.getLicenseActionPanel() != null))
      localMainFrame.getLicenseActionPanel().updateLicenseAction(paramLicenseAction);
  }

  protected List getData()
  {
    return this.fLicenseActionService.listActions();
  }

  protected void refreshGridData(NameHolder paramNameHolder)
  {
    this.fData = getData();
    applyFilter(paramNameHolder);
  }

  protected boolean isEntityVisible(Object paramObject, NameHolder paramNameHolder)
  {
    boolean bool1 = true;

    if ((paramNameHolder != null) && (paramNameHolder.getName() != null)) {
      LicenseAction localLicenseAction = (LicenseAction)paramObject;
      Customer localCustomer = localLicenseAction.getCustomer();
      License localLicense = localLicenseAction.getLicense();
      bool1 = (ComponentUtils.matches(localLicenseAction.getId().toString(), paramNameHolder.getName())) || (ComponentUtils.matches(localCustomer.getFirstName(), paramNameHolder.getName())) || (ComponentUtils.matches(localCustomer.getLastName(), paramNameHolder.getName())) || (ComponentUtils.matches(localCustomer.getCompany(), paramNameHolder.getName())) || (ComponentUtils.matches(localCustomer.getEmail(), paramNameHolder.getName())) || (ComponentUtils.matches(localCustomer.getPhone(), paramNameHolder.getName())) || (ComponentUtils.matches(localCustomer.getAddress(), paramNameHolder.getName())) || (ComponentUtils.matches(localCustomer.getCity(), paramNameHolder.getName())) || (ComponentUtils.matches(localCustomer.getState(), paramNameHolder.getName())) || (ComponentUtils.matches(localCustomer.getZip(), paramNameHolder.getName())) || (ComponentUtils.matches(localCustomer.getCountry(), paramNameHolder.getName())) || (ComponentUtils.matches(localLicense.getProduct().getDescription(), paramNameHolder.getName())) || ((localLicense.getEdition() != null) && (ComponentUtils.matches(localLicense.getEdition().getDescription(), paramNameHolder.getName()))) || (ComponentUtils.matches(ComponentUtils.getLicenseTypeName(localLicense.getLicenseType()), paramNameHolder.getName())) || (ComponentUtils.matches(localLicense.getLicenseNumber(), paramNameHolder.getName())) || (ComponentUtils.matches(ComponentUtils.getLicenseSummary(localLicense), paramNameHolder.getName())) || (ComponentUtils.matches(LicenseImpl.getUserLicensingModelStr(localLicense.getUserLicenseModel()), paramNameHolder.getName())) || (ComponentUtils.matches(ComponentUtils.formatDate(localLicense.getIssueDate()), paramNameHolder.getName())) || (ComponentUtils.matches(ComponentUtils.formatDate(localLicense.getExpireDate()), paramNameHolder.getName())) || (ComponentUtils.matches(ComponentUtils.actionTypeToString(localLicenseAction.getActionType()), paramNameHolder.getName())) || (ComponentUtils.matches(ComponentUtils.actionResultToString(localLicenseAction.getActionResult()), paramNameHolder.getName())) || (ComponentUtils.matches(ComponentUtils.formatTimeStamp(localLicenseAction.getTimeStamp()), paramNameHolder.getName())) || (ComponentUtils.matches(localLicenseAction.getFailReason(), paramNameHolder.getName())) || (ComponentUtils.matches(localLicenseAction.getHostName(), paramNameHolder.getName())) || (ComponentUtils.matches(localLicenseAction.getIpAddress(), paramNameHolder.getName())) || (ComponentUtils.matches(localLicenseAction.getActivationKey(), paramNameHolder.getName())) || (ComponentUtils.matches(localLicenseAction.getDeactivationKey(), paramNameHolder.getName())) || (ComponentUtils.matches(localLicenseAction.getArguments(), paramNameHolder.getName()));
    }

    return bool1;
  }

  protected boolean canEditEntity()
  {
    LicenseAction localLicenseAction = (LicenseAction)getSelectedEntity();

    return (this.fEditable) && (localLicenseAction != null) && (BitTools.checkBit(localLicenseAction.getOptions(), 2));
  }

  protected boolean setEntitySelection(LicenseAction paramLicenseAction)
  {
    int i = AbstractGridViewPane.guard;
    boolean found = false;

    this.fGrid.resetSelection();
    for (int k = 0; k < this.fGrid.getRowCount(); k++) {
      LicenseAction localLicenseAction = (LicenseAction)getEntityAt(k);
      if ((localLicenseAction != null) && (localLicenseAction.getId().equals(paramLicenseAction.getId()))) {
        this.fGrid.setRowSelectionInterval(k, k);
        this.fGrid.scrollRectToVisible(this.fGrid.getCellBounds(k, 0, true));
        found = true;
        if (i == 0) {
          return found;
        }
      }

      if (i != 0) {
        break;
      }
    }
    return found;
  }

  protected void saveLicense()
  {
    this.fStoredLicenseHelper.storeLicense(getSelectedLicenseAction());
  }

  protected void attachLicense()
  {
    this.fStoredLicenseHelper.attachLicense(getSelectedLicenseAction());
  }

  protected LicenseAction[] getActionsAt(int paramInt)
  {
    int i = AbstractGridViewPane.guard;

    List localList = getEntities(paramInt);
    LicenseAction[] arrayOfLicenseAction = new LicenseAction[localList.size()];

    for (int j = 0; j < localList.size(); j++) {
      arrayOfLicenseAction[j] = ((LicenseAction)localList.get(j));
      if (i != 0) {
        break;
      }
    }
    return arrayOfLicenseAction;
  }

  protected void updateActive()
  {
    ToggleableService localToggleableService = null;
    try {
      localToggleableService = (ToggleableService)getService(transactionServiceClass == null ? (transactionServiceClass = classForName(encodedStrings[105])) : transactionServiceClass);

      LicenseAction localObject1 = (LicenseAction)getSelectedEntity();

      LicenseAction localLicenseAction = (LicenseAction)localToggleableService.processWith(localObject1, localObject1.getId());

      if (localLicenseAction != null) {
        localLicenseAction.setActionStatus(!localLicenseAction.getActionStatus());
      }

      AppFrame localAppFrame = AppFrame.findFrame(this);
      if (localAppFrame != null)
        localAppFrame.setBusy(true);
      try
      {
        localToggleableService.enable();
      } finally {
        if (localAppFrame != null)
          localAppFrame.setBusy(false);
      }
    } catch (Exception localException) {
      localException.printStackTrace();
      ComponentUtils.logError(encodedStrings[107], localException);
    } finally {
      if (localToggleableService != null)
        releaseService(localToggleableService);
    }
  }

  protected void viewEntityDetails()
  {
    if (LicenseActionDialog.showDialog(this, (LicenseAction)getSelectedEntity(), null, null, canEditEntity(), !this.fMasterGrid))
      editEntity();
  }

  protected void editEntity()
  {
    ToggleableService localToggleableService = null;
    AccountService localAccountService = null;
    ProductService localProductService = null;
    ProductEditionService localProductEditionService = null;
    CustomerService localCustomerService = null;
    LicenseService localLicenseService = null;
    LicenseActionService localLicenseActionService = null;
    try {
      localToggleableService = (ToggleableService)getService(transactionServiceClass == null ? (transactionServiceClass = classForName(encodedStrings[105])) : transactionServiceClass);

      localAccountService = (AccountService)getService(licenseActionServiceClass == null ? (licenseActionServiceClass = classForName(encodedStrings[103])) : licenseActionServiceClass);

      localProductService = (ProductService)getService(productServiceClass == null ? (productServiceClass = classForName(encodedStrings[100])) : productServiceClass);

      localProductEditionService = (ProductEditionService)getService(customerServiceClass == null ? (customerServiceClass = classForName(encodedStrings[101])) : customerServiceClass);

      localCustomerService = (CustomerService)getService(entityServiceClass == null ? (entityServiceClass = classForName(encodedStrings[99])) : entityServiceClass);

      localLicenseService = (LicenseService)getService(licenseListServiceClass == null ? (licenseListServiceClass = classForName(encodedStrings[102])) : licenseListServiceClass);

      localLicenseActionService = (LicenseActionService)getService(licenseServiceClass == null ? (licenseServiceClass = classForName(encodedStrings[104])) : licenseServiceClass);

      LicenseAction localObject1 = (LicenseAction)getSelectedEntity();
      LicenseAction localLicenseAction = LicenseActionEditor.editAction(this, (LicenseAction)localToggleableService.processWith(localObject1, localObject1.getId()), localAccountService, localProductService, localProductEditionService, localCustomerService, localLicenseService, localLicenseActionService);

      if (localLicenseAction != null) {
        boolean bool3 = localLicenseAction.getCustomer().getId() == null;
        boolean bool4 = localLicenseAction.getLicense().getId() == null;

        AppFrame localObject3 = AppFrame.findFrame(this);
        if (localObject3 != null)
          localObject3.setBusy(true);
        try
        {
          localToggleableService.enable();
        } finally {
          if (localObject3 != null)
            localObject3.setBusy(false);
        }
        int i = this.fGrid.getSelectedRow();
        this.fTableModel.fireTableRowsUpdated(i, i);
        fireEntitySelected();
        licenseActionUpdated(localLicenseAction, bool3, bool4);
      }
    } catch (Exception localException) {
      localException.printStackTrace();
      ComponentUtils.logError(encodedStrings[98], localException);
    } finally {
      if (localAccountService != null) {
        releaseService(localAccountService);
      }
      if (localProductService != null) {
        releaseService(localProductService);
      }
      if (localProductEditionService != null) {
        releaseService((Object)localProductEditionService);
      }
      if (localCustomerService != null) {
        releaseService(localCustomerService);
      }
      if (localLicenseService != null) {
        releaseService(localLicenseService);
      }
      if (localLicenseActionService != null) {
        releaseService(localLicenseActionService);
      }
      if (localToggleableService != null)
        releaseService(localToggleableService);
    }
  }

  protected void fireEntitySelected(int paramInt)
  {
    if (!this.fMasterGrid) {
      if (paramInt == -1) {
        AppFrame.getInstance().getEventBus().fireEvent(this, new LicenseActionList());
        if (AbstractGridViewPane.guard == 0) {
          return;
        }
      }

      AppFrame.getInstance().getEventBus().fireEvent(this, new LicenseActionList(getActionsAt(paramInt)));
    }
  }

  protected void fireEntitySelected() {
    if (!this.fMasterGrid)
      AppFrame.getInstance().getEventBus().fireEvent(this, new LicenseActionList(getSelectedEntities()));
  }

  static Class classForName(String paramString) {
    try {
      return Class.forName(paramString);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

  // First step of the string table decoding: flips the first character of very short strings.
  private static char[] toChars(String paramString)
  {
    char[] chars = paramString.toCharArray();
    char[] current = chars;
    int length;
    char[] result;
    do {
      length = current.length;
      result = chars;
      if (length >= 2) {
        return result;
      }
      chars = result;
      current = result;
    } while (length == 0);
    result = chars;
    current[0] ^= 0x44;
    return result;
  }

  // Second step of the string table decoding: XORs each character with a rotating five-value key.
  private static String decode(char[] paramArrayOfChar)
  {
    int length = paramArrayOfChar.length;
    int index = 0;
    int end = length;
    char[] buffer = paramArrayOfChar;
    int state;
    if (length <= 1) {
      state = 0;
    } else {
      state = 1;
    }
    while (true) {
      if (state != 0) {
        if (end <= index) {
          return new String(buffer).intern();
        }
        state = 0;
        continue;
      }
      char[] target = buffer;
      int position = index;
      while (true) {
        char c = target[position];
        int key;
        switch (index % 5) {
          case 0:
            key = 108;
            break;
          case 1:
            key = 76;
            break;
          case 2:
            key = 87;
            break;
          case 3:
            key = 86;
            break;
          default:
            key = 68;
            break;
        }
        target[position] = (char) (c ^ key);
        index++;
        if (end != 0) {
          state = 1;
          break;
        }
        target = buffer;
        position = end;
      }
    }
  }

  public static class CustomerNameAccessor
    implements PropertyPresenter
  {
    public Object getValue(Object paramObject)
    {
      Customer localCustomer = ((LicenseAction)paramObject).getCustomer();

      return localCustomer.getFirstName() + " " + localCustomer.getLastName();
    }

    public void setValue(Object paramObject1, Object paramObject2)
    {
    }

    public void setPropertyDescriptor(Object paramObject, PropertyDescriptor paramPropertyDescriptor)
    {
    }
  }

  public static class OptionFlagAccessor
    implements PropertyPresenter
  {
    public Object getValue(Object paramObject)
    {
      return new Boolean(BitTools.checkBit(((LicenseAction)paramObject).getOptions(), 4));
    }

    public void setValue(Object paramObject1, Object paramObject2)
    {
    }

    public void setPropertyDescriptor(Object paramObject, PropertyDescriptor paramPropertyDescriptor)
    {
    }
  }

  class CellStyleProvider
    implements CellStyleSource
  {
    protected int cachedIndex = -1;
    protected int cachedRow = -1;

    CellStyleProvider()
    {
    }

    public CellStyle getCellStyle(int paramInt1, int paramInt2, Object paramObject, boolean paramBoolean1, boolean paramBoolean2)
    {
      LicenseAction localLicenseAction = (LicenseAction)LicenseActionListPanel.this.getEntityAt(paramInt1);
      GridItem localGridItem = LicenseActionListPanel.this.fGrid.getGridItem(paramInt1);

      CellStyle localCellStyle = new CellStyle();
      status: {
        if (localLicenseAction != null) {
          if (localLicenseAction.getActionResult() == 0) {
            localCellStyle.setForeground(LicenseActionListPanel.FAILED_COLOR);
            if (AbstractGridViewPane.guard == 0) {
              break status;
            }
          }

          if (!localLicenseAction.getActionStatus()) {
            localCellStyle.setForeground(LicenseActionListPanel.DISABLED_COLOR);
          }
        }
      }
      if ((localGridItem != null) && (localGridItem.isGroup()) && (!paramBoolean1)) {
        int i = paramInt1;
        if ((LicenseActionListPanel.this.fGrid.isHierarchical()) && (localGridItem.getNode().getParent() != null)) {
          if (this.cachedRow != paramInt1) {
            this.cachedRow = paramInt1;
            this.cachedIndex = localGridItem.getNode().getParent().getIndex(localGridItem.getNode());
          }
          i = this.cachedIndex;
        }
        if (i % 2 == 0) {
          localCellStyle.setBackground(JGrid.ALT_ROW_COLOR);
        }
      }
      return localCellStyle;
    }

    public boolean isStylable() {
      return true;
    }
  }

  class RowKeyProvider
    implements JGrid.CellValueProvider
  {
    RowKeyProvider()
    {
    }

    public Object getValue(GridItem paramGridItem) {
      if (paramGridItem.isGroup()) {
        return ((LicenseAction)((BeanTableModel)LicenseActionListPanel.this.fTableModel).getBeanList().get(paramGridItem.getRow())).getId();
      }

      return null;
    }
  }
}
