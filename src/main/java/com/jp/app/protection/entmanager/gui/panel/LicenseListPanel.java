package com.jp.app.protection.entmanager.gui.panel;

import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;
import com.jp.app.protection.entmanager.gui.GotoLicenseAction;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.gui.NavigationAction;
import com.jp.app.protection.entmanager.gui.StoredLicenseHelper;
import com.jp.app.protection.entmanager.gui.dialog.LicenseActionDialog;
import com.jp.app.protection.entmanager.gui.dialog.LicenseEditDialog;
import com.jp.app.protection.entmanager.gui.holders.LicenseList;
import com.jp.app.protection.entmanager.gui.holders.NameHolder;
import com.jp.app.protection.entmanager.service.LicenseService;
import com.jp.app.protection.entmanager.service.StoredLicenseStore;
import com.jp.app.protection.entmanager.service.ToggleableService;
import com.jp.app.protection.entmanager.util.ComponentUtils;
import com.jp.comp.grid.GridColumn;
import com.jp.comp.grid.GridItem;
import com.jp.comp.grid.GridView;
import com.jp.comp.grid.JGrid;
import com.jp.protection.pub.LicenseImpl;

import dev.beans.presentation.PresentationRegistry;
import dev.beans.presentation.PropertyPresenter;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.actions.ActionGroup;

import java.beans.PropertyDescriptor;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.Action;
import javax.swing.table.TableColumnModel;

public class LicenseListPanel extends AbstractGridViewPane implements NavigationAction.NavigationSource {
  /** Id of this view */
  public static final int LICENSE_VIEW_ID = 1;

  protected final TableColumnEx fColumns[] = new TableColumnEx[] {
    fColID,
    fColLicProduct,
    fColLicEdition,
    fColLicVersion,
    fColLicType,
    fColLicNo,
    fColLicUserModel,
    fColLicIssueDate,
    fColLicExpireDate,
    fColLicExpireGracePeriod,
    fColLicUsageLimit,
    fColLicUsageGracePeriod,
    fColCustLName,
    fColCustFName,
    fColCustCompany,
    fColCustEmailUser,
    fColCustEmailDomain,
    fColCustPhone,
    fColCustAddress,
    fColCustCity,
    fColCustState,
    fColCustZip,
    fColCustCountry,
    fColCustContMe,
    fColCustTitle,
    fColActStatus,
    fColActType,
    fColActResult,
    fColActDate,
    fColActFail,
    fColActAKey,
    fColActDKey
  };

  protected final Action fActionSaveLicense = new LicenseListPanelSaveLicenseAction(this);
  protected final Action fActionAttachLicense = new LicenseListPanelAttachLicenseAction(this);

  protected LicenseService fLicenseService;
  protected StoredLicenseHelper fStoredLicenseHelper = new StoredLicenseHelper();

  protected ActionGroup fNewActionGroup = new ActionGroup(labels[77], 78);
  protected Action actNavigateLicense = new GotoLicenseAction(this);

  public LicenseListPanel() {
    this(true);
  }

  public LicenseListPanel(boolean masterGrid) {
    super(masterGrid);
    
    try {
      // Initialize title and grid settings
      initTitleAndGrid();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    
    // Initialize columns after grid settings have been updated
    initColumns();
    initActions();
  }

  /*******************************************************************************************
   * Title and grid inits
   *******************************************************************************************/
  private void initTitleAndGrid() throws Exception {
    lblTitle.setDisplayedMnemonic('L');
    lblTitle.setText(labels[1]);
    lblTitleAction.setText(labels[0]);
    
    // Supplies the license id for group rows
    fGrid.setCellValueProvider(new LicenseIdValueProvider());
  }

  protected void initColumns() {
    // Grid
    fGrid.setToolTipText("");

    // Column model
    BeanTableModel tableModel = new BeanTableModel(fColumns, 
        beanClass == null ? (beanClass = loadClass(labels[45])) : beanClass);
    setTableModel(tableModel);

    // Product and Edition
    fColLicEdition.setPropertyName(labels[37]);
    fColLicEdition.setName(labels[16]);
    fColLicProduct.setPropertyName(labels[36]);
    fColLicProduct.setName(labels[25]);
    fColLicType.setPropertyName(labels[48]);
    fColLicType.setName(labels[33]);
    fColLicNo.setPropertyName(labels[22]);
    fColLicNo.setName(labels[27]);
    fColLicVersion.setPropertyName(labels[30]);
    fColLicVersion.setName(labels[50]);
    fColLicUserModel.setPropertyName(labels[7]);
    fColLicUserModel.setName(labels[8]);
    fColLicUserModel.setVisible(false);
    fColLicIssueDate.setPropertyName(labels[35]);
    fColLicIssueDate.setName(labels[23]);
    fColLicIssueDate.setCellRenderer(new LicenseActionDetailListPanel.DateCellRenderer());
    fColLicIssueDate.setColumnClass(Date.class);
    fColLicExpireDate.setPropertyName(labels[28]);
    fColLicExpireDate.setName(labels[17]);
    fColLicExpireDate.setCellRenderer(new LicenseActionDetailListPanel.DateCellRenderer());
    fColLicExpireDate.setColumnClass(Date.class);
    fColLicExpireDate.setVisible(false);
    fColLicExpireGracePeriod.setPropertyName(labels[18]);
    fColLicExpireGracePeriod.setName(labels[10]);
    fColLicExpireGracePeriod.setColumnClass(
      integerClass == null ? (integerClass = loadClass(labels[11])) : integerClass);
    fColLicExpireGracePeriod.setVisible(false);
    fColLicUsageLimit.setPropertyName(labels[41]);
    fColLicUsageLimit.setName(labels[38]);
    fColLicUsageLimit.setColumnClass(
      integerClass == null ? (integerClass = loadClass(labels[11])) : integerClass);
    fColLicUsageLimit.setVisible(false);
    fColLicUsageGracePeriod.setPropertyName(labels[31]);
    fColLicUsageGracePeriod.setName(labels[12]);
    fColLicUsageGracePeriod.setColumnClass(
      integerClass == null ? (integerClass = loadClass(labels[11])) : integerClass);
    fColLicUsageGracePeriod.setVisible(false);

    fColCustTitle.setName(labels[13]);
    fColCustTitle.setVisible(false);
    fColCustFName.setName(labels[9]);
    fColCustFName.setVisible(false);
    fColCustLName.setName(labels[49]);
    fColCustLName.setVisible(false);
    fColCustCompany.setName(labels[26]);
    fColCustCompany.setVisible(false);
    fColCustPhone.setName(labels[21]);
    fColCustPhone.setVisible(false);
    fColCustEmailUser.setName(labels[20]);
    fColCustEmailUser.setVisible(false);
    fColCustEmailDomain.setName(labels[47]);
    fColCustEmailDomain.setVisible(false);
    fColCustAddress.setName(labels[43]);
    fColCustAddress.setVisible(false);
    fColCustCity.setName(labels[44]);
    fColCustCity.setVisible(false);
    fColCustState.setName(labels[39]);
    fColCustState.setVisible(false);
    fColCustZip.setName(labels[46]);
    fColCustZip.setVisible(false);
    fColCustCountry.setName(labels[42]);
    fColCustCountry.setVisible(false);
    fColCustContMe.setName(labels[32]);
    fColCustContMe.setVisible(false);
    fColCustContMe.setColumnClass(
      booleanClass == null ? (booleanClass = loadClass(labels[24])) : booleanClass);

    fColActStatus.setName(labels[14]);
    fColActStatus.setVisible(false);
    fColActStatus.setColumnClass(
      booleanClass == null ? (booleanClass = loadClass(labels[24])) : booleanClass);
    fColActType.setName(labels[29]);
    fColActType.setVisible(false);
    fColActResult.setName(labels[34]);
    fColActResult.setVisible(false);
    fColActDate.setName(labels[19]);
    fColActDate.setVisible(false);
    fColActFail.setName(labels[40]);
    fColActFail.setVisible(false);
    fColActAKey.setName(labels[15]);
    fColActAKey.setVisible(false);
    fColActDKey.setName(labels[6]);
    fColActDKey.setVisible(false);
    // Add columns to grid column model
    TableColumnModel tcm = fGrid.getColumnModel();
    for (int i = 0; i < fColumns.length; i++)
      tcm.addColumn(fColumns[i]);

    if (!fMasterGrid)
      return;
    // Hide the customer and activation columns in the master grid
    List columns = Collections.list(fGrid.getColumnRefs());
    for (int i = 12; i < columns.size(); i++)
      ((JGrid.ColumnRef) columns.get(i)).setHidden(true);

    saveGridLayout();
  }
  
  /*******************************************************************************************
   * Actions
   *******************************************************************************************/
  protected void initActions() {
    // New license
    fNewActionGroup.setSubMenu(true);
    fNewActionGroup.add(new MainFrame.AddLicenseActionDelegateAction(true));
    fGrid.getActionBar().add(fNewActionGroup);

    // Save and attach
    ActionGroup actGrp = new ActionGroup();
    actGrp.add(new MainFrame.SaveLicenseDelegateAction());
    actGrp.add(new MainFrame.AttachLicenseDelegateAction());
    fGrid.getActionBar().add(actGrp);

    // View / Edit
    fGrid.getActionBar().add(new ActionGroup(new MainFrame.ViewDetailDelegateAction(true)));
    fGrid.getActionBar().add(new ActionGroup(new MainFrame.EditAction()));

    // Navigate to the license
    if (!fMasterGrid)
      fGrid.getActionBar().add(new ActionGroup(actNavigateLicense));
  }

  public Action getNavigateLicenseAction() {
    return actNavigateLicense;
  }
  
  /*******************************************************************************************
   * Grid views
   *******************************************************************************************/
  protected void initGridViews() {
    // Create grid views
    fGridViews.clear();
    
    GridView item = new GridView();
    item.setTitle(labels[74]);
    item.getSortKeys().add(new JGrid.SortKey(13, 1));
    fGridViews.add(item);
    setCurrentView(item, true);

    if (!fMasterGrid) {
      return;
    }
    
    // Additional views of the master grid
    item = new GridView();
    item.setTitle(labels[67]);
    item.getGroupColumns().add(new GridColumn(13));
    item.getSortKeys().add(new JGrid.SortKey(13, 1));
    item.getSortKeys().add(new JGrid.SortKey(14, 1));
    item.getSortKeys().add(new JGrid.SortKey(16, 1));
    fGridViews.add(item);

    item = new GridView();
    item.setTitle(labels[68]);
    item.getGroupColumns().add(new GridColumn(13));
    item.getGroupColumns().add(new GridColumn(14));
    item.getSortKeys().add(new JGrid.SortKey(13, 1));
    item.getSortKeys().add(new JGrid.SortKey(14, 1));
    item.getSortKeys().add(new JGrid.SortKey(16, 1));
    fGridViews.add(item);

    item = new GridView();
    item.setTitle(labels[71]);
    item.getGroupColumns().add(new GridColumn(13));
    item.getGroupColumns().add(new GridColumn(16));
    item.getSortKeys().add(new JGrid.SortKey(13, 1));
    item.getSortKeys().add(new JGrid.SortKey(16, 1));
    item.getSortKeys().add(new JGrid.SortKey(14, 1));
    fGridViews.add(item);

    item = new GridView();
    item.setTitle(labels[75]);
    item.getGroupColumns().add(new GridColumn(16));
    item.getSortKeys().add(new JGrid.SortKey(16, 1));
    item.getSortKeys().add(new JGrid.SortKey(13, 1));
    item.getSortKeys().add(new JGrid.SortKey(14, 1));
    fGridViews.add(item);

    item = new GridView();
    item.setTitle(labels[76]);
    item.getGroupColumns().add(new GridColumn(18));
    item.getSortKeys().add(new JGrid.SortKey(18, 1));
    item.getSortKeys().add(new JGrid.SortKey(13, 1));
    item.getSortKeys().add(new JGrid.SortKey(14, 1));
    item.getSortKeys().add(new JGrid.SortKey(16, 1));
    fGridViews.add(item);

    item = new GridView();
    item.setTitle(labels[69]);
    fGridViews.add(item);

    item = new GridView();
    item.setTitle(labels[70]);
    fGridViews.add(item);

    item = new GridView();
    item.setTitle(labels[66]);
    fGridViews.add(item);

    item = new GridView();
    item.setTitle(labels[72]);
    fGridViews.add(item);

    item = new GridView();
    item.setTitle(labels[73]);
    fGridViews.add(item);
  }
  
  /*******************************************************************************************
   * Grid data methods
   *******************************************************************************************/
  protected JGrid createGrid() {
    return new LicenseListPanelGrid(this);
  }

  /*******************************************************************************************
   * License description methods
   *******************************************************************************************/
  public static String describeLicense(String id, License license, Date start, 
      Date end, String startDatePrefix, String endDatePrefix) {
    if (license != null) {
      StringBuffer licenseDescription = new StringBuffer(labels[62]);
      licenseDescription.append(labels[59]);
      licenseDescription.append(labels[63]);
      licenseDescription.append(id);
      licenseDescription.append(labels[54]);
      licenseDescription.append(labels[64]);
      licenseDescription.append(labels[58]);

      if (startDatePrefix != null) {
        if (endDatePrefix != null) {
          licenseDescription.append(labels[51]);
          licenseDescription.append(endDatePrefix);
          licenseDescription.append(labels[61]);
        }
        licenseDescription.append(startDatePrefix);
        if (endDatePrefix != null) {
          licenseDescription.append(labels[65]);
        }
        licenseDescription.append(labels[52]);
      }

      licenseDescription.append(license.getLicenseNumber());
      licenseDescription.append(labels[55]);
      licenseDescription.append(labels[53]);
      licenseDescription.append(license.getProduct().getDescription());
      ProductEdition pe = license.getEdition();
      if (pe != null) {
        licenseDescription.append(" ");
        licenseDescription.append(pe.getDescription());
      }
      licenseDescription.append(" ");
      licenseDescription.append(license.getProductMajorVersion());
      licenseDescription.append(".");
      licenseDescription.append(license.getProductMinorVersion());
      licenseDescription.append(labels[60]);
      licenseDescription.append(ComponentUtils.getLicenseTypeName(license.getLicenseType()));
      licenseDescription.append(labels[57]);

      if (start != null) {
        licenseDescription.append(dateFormat.format(start));
        if (end != null) {
          licenseDescription.append(" ");
          licenseDescription.append(timeFormat.format(end));
        }
        licenseDescription.append(labels[57]);
      }

      licenseDescription.append(license.getNumberCopies());
      licenseDescription.append(labels[56]);
      return licenseDescription.toString();
    }
    return null;
  }

  public String getTooltipText(Object row) {
    // Simple hashCode for id
    License l = (License) row;
    
    if (l != null && MainFrame.getSettings(this).isTooltipEnabled()) {
      String id = Integer.toHexString(l.hashCode());
      return describeLicense(id, l, l.getIssueDate(), null, null, null);
    }
    return null;
  }

  class LicenseIdValueProvider implements JGrid.CellValueProvider {
    public Object getValue(GridItem row) {
      if (row.isGroup()) {
        List beans = ((BeanTableModel) fTableModel).getBeanList();
        return ((License) beans.get(row.getRow())).getId();
      }
      return null;
    }
  }

  public static class EditionValueProvider implements PropertyPresenter {
    public Object getValue(Object bean) {
      ProductEdition pe = ((License) bean).getEdition();
      return (pe == null) ? null : pe.getDescription();
    }
    public void setValue(Object bean, Object value) {}
    public void setPropertyDescriptor(Object bean, PropertyDescriptor propertyDescriptor) {}
  }

  public static class ProductValueProvider implements PropertyPresenter {
    public Object getValue(Object bean) {
      Product p = ((License) bean).getProduct();
      return (p == null) ? null : p.getDescription();
    }
    public void setValue(Object bean, Object value) {}
    public void setPropertyDescriptor(Object bean, PropertyDescriptor propertyDescriptor) {}
  }

  public static class LicenseTypeValueProvider implements PropertyPresenter {
    public Object getValue(Object bean) {
      return ComponentUtils.getLicenseTypeName(((License) bean).getLicenseType());
    }
    public void setValue(Object bean, Object value) {}
    public void setPropertyDescriptor(Object bean, PropertyDescriptor propertyDescriptor) {}
  }

  public static class PropertiesValueProvider implements PropertyPresenter {
    private static final String unwantedPattern = decode("\u0000u\u0003\u000ey\u0006\u0002");

    public Object getValue(Object bean) {
      License l = (License) bean;
      return l.getProperties() != null ? l.getProperties().replaceAll(unwantedPattern, "") : null;
    }

    public void setValue(Object bean, Object value) {}
    public void setPropertyDescriptor(Object bean, PropertyDescriptor propertyDescriptor) {}

    // Decodes an obfuscated string constant
    private static String decode(String s) {
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; ++i) {
        char def;
        switch (i % 5) {
          case 0: def = 91; break;
          case 1: def = 41; break;
          case 2: def = 113; break;
          case 3: def = 82; break;
          default: def = 23;
        }
        chars[i] ^= def;
      }
      return new String(chars).intern();
    }
  }

  public static class LicenseSummaryValueProvider implements PropertyPresenter {
    public Object getValue(Object bean) {
      return ComponentUtils.getLicenseSummary((License) bean);
    }
    public void setValue(Object bean, Object value) {}
    public void setPropertyDescriptor(Object bean, PropertyDescriptor propertyDescriptor) {}
  }

  public static class LicensingModelValueProvider implements PropertyPresenter {
    public Object getValue(Object bean) {
      return LicenseImpl.getUserLicensingModelStr(((License) bean).getUserLicenseModel());
    }
    public void setValue(Object bean, Object value) {}
    public void setPropertyDescriptor(Object bean, PropertyDescriptor propertyDescriptor) {}
  }

  public static class UsageLimitValueProvider implements PropertyPresenter {
    public Object getValue(Object bean) {
      License l = (License) bean;
      return l.getUsageLimit() > 0 ? new Integer(l.getUsageLimit()) : null;
    }

    public void setValue(Object bean, Object value) {}

    public void setPropertyDescriptor(Object bean, PropertyDescriptor propertyDescriptor) {}
  }

  public static class GracePeriodValueProvider implements PropertyPresenter {
    protected PropertyDescriptor descriptor;
    private static final String[] propertyNames;

    public Object getValue(Object bean) {
      int days = -1;
      License l = (License) bean;

      if (propertyNames[1].equals(descriptor.getName()))
        days = l.getExpireGracePeriod();
      else if (propertyNames[0].equals(descriptor.getName()))
        days = l.getUsageGracePeriod();

      return days > 0 ? new Integer(days) : null;
    }

    public void setPropertyDescriptor(Object bean, PropertyDescriptor desc) {
      descriptor = desc;
    }

    public void setValue(Object bean, Object gracePeriod) {}
    
    static {
      propertyNames = new String[] {
          decode("D>Y @v?Y$@a(J.JU"), decode("T5H.WT\nJ&FT\u001d]5L^)")
      };
    }

    // Decodes an obfuscated string constant
    private static String decode(String s) {
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; ++i) {
        char def;
        switch (i % 5) {
          case 0: def = 49; break;
          case 1: def = 77; break;
          case 2: def = 56; break;
          case 3: def = 71; break;
          default: def = 37;
        }
        chars[i] ^= def;
      }
      return new String(chars).intern();
    }
  }

  public void setLicenseService(LicenseService ls) {
    fLicenseService = ls;
  }

  public void setStoredLicenseSource(StoredLicenseStore storedLicenseStore) {
    fStoredLicenseHelper.setStore(storedLicenseStore);
  }

  public int getId() {
    return LICENSE_VIEW_ID;
  }

  public License getSelectedLicense() {
    return (License) getSelectedEntity();
  }

  public Action getDelegate(Action action) {
    if (action instanceof MainFrame.SaveLicenseDelegateAction)
      return fActionSaveLicense;
    else if (action instanceof MainFrame.AttachLicenseDelegateAction)
      return fActionAttachLicense;

    return super.getDelegate(action);
  }

  public void refreshLicenseInFrame(License l) {
    MainFrame mainFrame = (MainFrame) MainFrame.findFrame(this);
    if (mainFrame != null && mainFrame.isDetailViewVisible() && mainFrame.getDetailPanel() != null) {
      mainFrame.getDetailPanel().refreshLicense(l);
    }
  }

  public void showLicenseInFrame(License l) {
    MainFrame mainFrame = (MainFrame) MainFrame.findFrame(this);
    if (mainFrame != null && mainFrame.isDetailViewVisible() && mainFrame.getDetailPanel() != null) {
      mainFrame.getDetailPanel().showEntity(l);
    }
  }

  /*******************************************************************************************
   * Data methods
   *******************************************************************************************/
  protected List getData() {
    return fLicenseService.listLicenses();
  }

  protected boolean isEntityVisible(Object license, NameHolder matchFor) {
    if (matchFor == null || matchFor.getName() == null)
      return true;

    License l = (License) license;
    return ComponentUtils.matches(l.getId().toString(), matchFor.getName()) 
        || ComponentUtils.matches(l.getProduct().getDescription(), matchFor.getName()) 
        || (l.getEdition() != null && ComponentUtils.matches(
                l.getEdition().getDescription(), matchFor.getName())) 
        || ComponentUtils.matches(ComponentUtils.getLicenseTypeName(l.getLicenseType()), matchFor.getName()) 
        || ComponentUtils.matches(l.getLicenseNumber(), matchFor.getName()) 
        || ComponentUtils.matches(ComponentUtils.getLicenseSummary(l), matchFor.getName())
        || ComponentUtils.matches(LicenseImpl.getUserLicensingModelStr(
              l.getUserLicenseModel()), matchFor.getName()) 
        || ComponentUtils.matches(ComponentUtils.formatDate(l.getIssueDate()), matchFor.getName()) 
        || ComponentUtils.matches(ComponentUtils.formatDate(l.getExpireDate()), matchFor.getName());
  }

  protected void storeSelectedLicense() {
    fStoredLicenseHelper.store(getSelectedLicense());
  }

  protected void attachSelectedLicense() {
    fStoredLicenseHelper.attachLicense(getSelectedLicense());
  }

  /*******************************************************************************************
   * Action methods
   *******************************************************************************************/
  protected License[] getSelectedLicenses(int gridViewIndex) {
    List licenses = getEntities(gridViewIndex);
    License[] selectedLicenses = new License[licenses.size()];
    for (int i = 0; i < licenses.size(); i++)
      selectedLicenses[i] = (License) licenses.get(i);
    return selectedLicenses;
  }

  protected void viewEntityDetails() {
    if (LicenseActionDialog.showDialog(this, null, (License) getSelectedEntity(),
        null, fEditable)) {
      editEntity();
    }
  }

  protected void editEntity() {
    ToggleableService toggleService = null;
    LicenseService licService = null;
    try {
      toggleService = (ToggleableService) getService(sessionServiceClass == null ? (sessionServiceClass = loadClass(labels[2])) : sessionServiceClass);
      licService = (LicenseService) getService(licenseServiceClass == null ? (licenseServiceClass = loadClass(labels[5])) : licenseServiceClass);
      License l = (License) getSelectedEntity();
      l = (License) licService.update(l, l.getId());

      if ((l = LicenseEditDialog.showDialog(this, labels[3], 
          l, licService)) != null) {
        AppFrame mainFrame = AppFrame.findFrame(this);
        if (mainFrame != null) mainFrame.setBusy(true);
        try {
          toggleService.enable();
        }
        finally {
          if (mainFrame != null) mainFrame.setBusy(false);
        }

        int row = fGrid.getSelectedRow();
        fTableModel.fireTableRowsUpdated(row, row);
        fireEntitySelected();
        refreshLicenseInFrame(l);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      ComponentUtils.showError(labels[4], ex);
    }
    finally {
      if (licService != null) releaseService(licService);
      if (toggleService != null) releaseService(toggleService);
    }
  }

  protected boolean canEditEntity() {
    return (fEditable && getSelectedEntity() != null);
  }

  protected void fireEntitySelected(int index) {
    if (index == -1)
      AppFrame.getInstance().getEventBus().fireEvent(this, new LicenseList());
    else
      AppFrame.getInstance().getEventBus().fireEvent(this, new LicenseList(getSelectedLicenses(index)));      
  }

  protected void fireEntitySelected() {
    AppFrame.getInstance().getEventBus().fireEvent(this, new LicenseList(getSelectedEntities()));
  }

  /*******************************************************************************************
   * Local properties
   *******************************************************************************************/ 
  protected static DateFormat dateFormat;
  protected static DateFormat timeFormat;
  protected Boolean fOldApplyFilter;

  static Class beanClass;
  static Class gracePeriodClass;
  static Class licenseTypeClass;
  static Class productClass;
  static Class usageLimitClass;
  static Class userModelClass;
  static Class versionClass;
  static Class licenseServiceClass;
  static Class sessionServiceClass;
  static Class booleanClass;
  static Class integerClass;
  
  static final long serialVersionUID = -6499209366064272960L;

  private static final String[] labels = {  
    fromXorChars(toXorChars("g\u001dpeq%Qq'g+Twa$&\u001dxcg\"Sgo$3R4|m\"J4cp")),
    fromXorChars(toXorChars("\u000bTwoj4Xg")),
    fromXorChars(toXorChars("$Ry$n7\u0013uztiMfep\"^`ck)\u0013qdp*\\zkc\"O:ya5K}iaii{mc+Xuhh\"nqxr.^q")),
    fromXorChars(toXorChars("\u0002Y}~$\u000bTwoj4X")),
    fromXorChars(toXorChars("\u0013Uq*h.^qdw\"\u001dwkj)R`*f\"\u001dgkr\"Y")),
    fromXorChars(toXorChars("$Ry$n7\u0013uztiMfep\"^`ck)\u0013qdp*\\zkc\"O:ya5K}iaiq}ia)NqYa5K}ia")),
    fromXorChars(toXorChars("\u0003Xuip.Ku~m(S4Aa>")),
    fromXorChars(toXorChars("2NqxH.^qdw\"p{na+")),
    fromXorChars(toXorChars("\u0012Nqx$\nRpoh")),
    fromXorChars(toXorChars("\u0001Tfypgsuga")),
    fromXorChars(toXorChars("\u0002Edcv&I}ejgzfkg\"")),
    fromXorChars(toXorChars("-\\bk*+\\zm*\u000eS`oc\"O")), 
    fromXorChars(toXorChars("\u0012Numagzfkg\"")),
    fromXorChars(toXorChars("\u0013T`fa")), 
    fromXorChars(toXorChars("\u0002Suhh\"Y")),
    fromXorChars(toXorChars("\u0006^`cr&I}ejgvqs")), 
    fromXorChars(toXorChars("\u0002Y}~m(S")),
    fromXorChars(toXorChars("\u0002Edcv\"N")), 
    fromXorChars(toXorChars("\"Edcv\"zfkg\"mqxm(Y")),
    fromXorChars(toXorChars("\u0003\\`o")), 
    fromXorChars(toXorChars("\u0002\u0010ykm+")),
    fromXorChars(toXorChars("\u0017U{da")), 
    fromXorChars(toXorChars("+Twoj4XZ\u007fi%Xf")), 
    fromXorChars(toXorChars("\u000eNg\u007fa#")),
    fromXorChars(toXorChars("-\\bk*+\\zm*\u0005R{fa&S")), 
    fromXorChars(toXorChars("\u0017O{nq$I")),
    fromXorChars(toXorChars("\u0004Ryze)D")), 
    fromXorChars(toXorChars("\u0009Hyha5")),
    fromXorChars(toXorChars("\"Edcv\"yu~a")), 
    fromXorChars(toXorChars("\u0006^`ck)")),
    fromXorChars(toXorChars("7O{nq$IYkn(OBov4T{d")), 
    fromXorChars(toXorChars("2Numa\u0000Ouia\u0017Xfck#")), 
    fromXorChars(toXorChars("\u0004Rz~e$I4Ga")),
    fromXorChars(toXorChars("\u0013Ddo")),
    fromXorChars(toXorChars("\u0015Xg\u007fh3")),
    fromXorChars(toXorChars(".Ng\u007fa\u0003\\`o")),
    fromXorChars(toXorChars("7O{nq$I")),
    fromXorChars(toXorChars("\"Y}~m(S:na4^fct3T{d")), 
    fromXorChars(toXorChars("\u0012Numagq}gm3")),
    fromXorChars(toXorChars("\u0014Iu~a")), 
    fromXorChars(toXorChars("\u0001\\}fq5X")),
    fromXorChars(toXorChars("2Numa\u000bTycp")),
    fromXorChars(toXorChars("\u0004Radp5D")),
    fromXorChars(toXorChars("\u0006Ypxa4N")),
    fromXorChars(toXorChars("\u0004T`s")),
    fromXorChars(toXorChars("$Ry$n7\u0013uztiMfep\"^`ck)\u0013qdp*\\zkc\"O:oj3T`s*\u000bTwoj4X")), 
    fromXorChars(toXorChars("\u001dtD")),
    fromXorChars(toXorChars("\u0003Rykm)")),
    fromXorChars(toXorChars("+Twoj4X@st\"")),
    fromXorChars(toXorChars("\u000b\\g~$\u0009\\yo")),
    fromXorChars(toXorChars("\u0011Xfym(S")),
    fromXorChars(toXorChars("{T*\"")), 
    fromXorChars(toXorChars("}\u001d")), 
    fromXorChars(toXorChars("\u0017O{nq$I.*")), 
    fromXorChars(toXorChars("{\u0012v4")),
    fromXorChars(toXorChars("{_f4")), 
    fromXorChars(toXorChars("g^{zm\"N(%l3Px4")), 
    fromXorChars(toXorChars("{_f4")),
    fromXorChars(toXorChars("\u0009Hyha5\u00074")),
    fromXorChars(toXorChars("{_*")),
    fromXorChars(toXorChars("{_f4P>Mq0$")),
    fromXorChars(toXorChars("k\u001d")), 
    fromXorChars(toXorChars("{U`ghy")),
    fromXorChars(toXorChars("\u000bTwoj4X4)")),
    fromXorChars(toXorChars("{_f4")),
    fromXorChars(toXorChars("n\u0001;c:")),
    fromXorChars(toXorChars("\u0011Tq}$t")), 
    fromXorChars(toXorChars("\u0005D4zv(Yaip")),
    fromXorChars(toXorChars("\u0005D4zv(Yaipg\\zn$\"Y}~m(S")),
    fromXorChars(toXorChars("\u0011Tq}$v")),
    fromXorChars(toXorChars("\u0011Tq}$u")),
    fromXorChars(toXorChars("\u0005D4zv(Yaipg\\zn$+Twoj4X4dq*_qx")),
    fromXorChars(toXorChars("\u0011Tq}$s")),
    fromXorChars(toXorChars("\u0011Tq}$r")),
    fromXorChars(toXorChars("\u0006Qx*h.^qdw\"N")),
    fromXorChars(toXorChars("\u0005D4fm$XzyagSagf\"O")),
    fromXorChars(toXorChars("\u0005D4\u007fw\"O4gk#Xx")),
    fromXorChars(toXorChars("\u0009Xc"))
  }; 

  // Registers the value presenters of the computed license properties
  static {
    PresentationRegistry.getInstance().register(
      beanClass == null ? (beanClass = loadClass(labels[45])) : beanClass,
        labels[48],
        licenseTypeClass == null ? (licenseTypeClass = loadClass(fromXorChars(toXorChars("$Ry$n7\u0013uztiMfep\"^`ck)\u0013qdp*\\zkc\"O:mq.\u0013dkj\"Q:Fm$Xzya\u000bTg~T&Sqf \u000bTwoj4X@st\"kufq\"mfer.Yqx")))) : licenseTypeClass);
    PresentationRegistry.getInstance().register(
      beanClass == null ? (beanClass = loadClass(labels[45])) : beanClass, 
        labels[30],
        versionClass == null ? (versionClass = loadClass(fromXorChars(toXorChars("$Ry$n7\u0013uztiMfep\"^`ck)\u0013qdp*\\zkc\"O:mq.\u0013dkj\"Q:Fm$Xzya\u000bTg~T&Sqf \u000bTwoj4XG\u007fi*\\fsR&QaoT5Rbc`\"O")))) : versionClass);
    PresentationRegistry.getInstance().register(
      beanClass == null ? (beanClass = loadClass(labels[45])) : beanClass, 
        labels[7], 
        userModelClass == null ? (userModelClass = loadClass(fromXorChars(toXorChars("$Ry$n7\u0013uztiMfep\"^`ck)\u0013qdp*\\zkc\"O:mq.\u0013dkj\"Q:Fm$Xzya\u000bTg~T&Sqf \u000bTwoj4TzmI(YqfR&QaoT5Rbc`\"O")))) : userModelClass);
    PresentationRegistry.getInstance().register(
      beanClass == null ? (beanClass = loadClass(labels[45])) : beanClass, 
        fromXorChars(toXorChars("7O{nq$I")), 
        productClass == null ? (productClass = loadClass(fromXorChars(toXorChars("$Ry$n7\u0013uztiMfep\"^`ck)\u0013qdp*\\zkc\"O:mq.\u0013dkj\"Q:Fm$Xzya\u000bTg~T&Sqf \u0017O{nq$IBkh2XDxk1Tpov")))) : productClass);
    PresentationRegistry.getInstance().register(
      beanClass == null ? (beanClass = loadClass(labels[45])) : beanClass, 
        labels[18], 
        gracePeriodClass == null ? (gracePeriodClass = loadClass(fromXorChars(toXorChars("$Ry$n7\u0013uztiMfep\"^`ck)\u0013qdp*\\zkc\"O:mq.\u0013dkj\"Q:Fm$Xzya\u000bTg~T&Sqf \u0000Ouia\u0017Xfck#kufq\"mfer.Yqx")))) : gracePeriodClass);
    PresentationRegistry.getInstance().register(
      beanClass == null ? (beanClass = loadClass(labels[45])) : beanClass, 
        labels[31], 
        gracePeriodClass == null ? (gracePeriodClass = loadClass(fromXorChars(toXorChars("$Ry$n7\u0013uztiMfep\"^`ck)\u0013qdp*\\zkc\"O:mq.\u0013dkj\"Q:Fm$Xzya\u000bTg~T&Sqf \u0000Ouia\u0017Xfck#kufq\"mfer.Yqx")))) : gracePeriodClass);
    PresentationRegistry.getInstance().register(
      beanClass == null ? (beanClass = loadClass(labels[45])) : beanClass, 
        labels[41], 
        usageLimitClass == null ? (usageLimitClass = loadClass(fromXorChars(toXorChars("$Ry$n7\u0013uztiMfep\"^`ck)\u0013qdp*\\zkc\"O:mq.\u0013dkj\"Q:Fm$Xzya\u000bTg~T&Sqf \u0012Numa\u000bTycp\u0011\\x\u007fa\u0017O{|m#Xf")))) : usageLimitClass);
    dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
  }
  
  // First decoding step: a single-character string gets its only char masked
  private static char[] toXorChars(String s) {
    char[] cs = s.toCharArray();

    if (cs.length < 2)
      cs[0] ^= 4;

    return cs;
  }

  // Second decoding step: every char is masked with a rotating key
  private static String fromXorChars(char[] chars) {
    for (int i = 0; i < chars.length; ++i) {
      char def;
      switch (i % 5) {
        case 0: def = 71; break;
        case 1: def = 61; break;
        case 2: def = 20; break;
        case 3: def = 10; break;
        default: def = 4;
      }
      chars[i] ^= def;
    }

    return new String(chars).intern();
  }

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
