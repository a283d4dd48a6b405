package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.entity.EmailMessage;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.gui.Options;
import com.jp.app.protection.entmanager.gui.comp.ProductComboBox;
import com.jp.app.protection.entmanager.service.ProductEditionService;
import com.jp.app.protection.entmanager.service.ProductEmailService;
import com.jp.app.protection.entmanager.service.ProductService;
import com.jp.app.protection.entmanager.util.ComponentUtils;
import com.jp.app.protection.entmanager.support.SpamCheckClient;
import com.jp.spam.bean.SpamCheckRequest;

import dev.beans.presentation.PresentationRegistry;
import dev.beans.presentation.PropertyPresenter;
import dev.gui.CaptionViewport;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.util.StringUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyDescriptor;
import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContext;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

public class MessageListDialog extends BaseDialog {
	protected final TableColumnEx firstColumn = new TableColumnEx(0);
	protected final TableColumnEx secondColumn = new TableColumnEx(1);
	protected final TableColumnEx thirdColumn = new TableColumnEx(2);
	protected final TableColumnEx fourthColumn = new TableColumnEx(3);
	protected final TableColumnEx fifthColumn = new TableColumnEx(4);
	protected final TableColumnEx[] columns = new TableColumnEx[]{firstColumn, secondColumn, thirdColumn, fourthColumn, fifthColumn};
	protected final BeanTableModel tableModel = new BeanTableModel(columns, messageClass != null ? messageClass : (messageClass = loadClass(encodedStrings[29])));

	JPanel mainPanelEx = new JPanel(new GridBagLayout());
	JLabel productLabel = new JLabel();
	ProductComboBox productCombo = new ProductComboBox();
	JLabel messageLabel = new JLabel();
	JScrollPane messageScroll = new JScrollPane();
	JTable messageTable = new JTable();
	JButton viewButton = new JButton();
	JButton spamCheckButton = new JButton();
	protected ProductService productService;
	protected ProductEditionService productEditionService;
	protected ProductEmailService productEmailService;
	protected Map messagesByProduct = new HashMap();
	protected SpamCheckClient spamCheckClient;
	protected Options options;
	protected boolean spamCheckEnabled;

	public MessageListDialog(Frame owner, String title)
	{
		super(owner, title);
		try {
			initComponents();
			initServices(owner);
			initColumns();
			this.spamCheckClient = ((MainFrame)owner).getSpamCheckClient();
			this.options = ((MainFrame)owner).getOptions();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void initComponents() throws Exception
	{
		mainPanel.setPreferredSize(new Dimension(550, 250));

		messageScroll.setViewport(new CaptionViewport());
		messageScroll.getViewport().add(messageTable, null);

		messageScroll.getViewport().addMouseListener(new MessageListDialogViewportMouseListener(this));

		messageTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		messageTable.setAutoCreateColumnsFromModel(false);
		messageTable.setModel(tableModel);
		messageTable.addMouseListener(new MessageListDialogTableMouseListener(this));
		messageTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e)
			{
				if(!e.getValueIsAdjusting())
					updateButtonStates();
			}
		});

		messageTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), encodedStrings[23]);
		messageTable.getActionMap().put(encodedStrings[23], new MessageListDialogEditAction(this));

		messageTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), encodedStrings[25]);
		messageTable.getActionMap().put(encodedStrings[25], new MessageListDialogAddAction(this));

		messageTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), encodedStrings[20]);
		messageTable.getActionMap().put(encodedStrings[20], new MessageListDialogDeleteAction(this));

		productLabel.setDisplayedMnemonic('P');
		productLabel.setLabelFor(productCombo);
		productLabel.setText(encodedStrings[24]);
		messageLabel.setDisplayedMnemonic('M');
		messageLabel.setLabelFor(messageTable);
		messageLabel.setText(encodedStrings[19]);
		productCombo.addActionListener(this);
		viewButton.setText(encodedStrings[22]);
		viewButton.setMnemonic('v');
		viewButton.addActionListener(this);
		spamCheckButton.setText(encodedStrings[21]);
		spamCheckButton.setMnemonic('s');
		spamCheckButton.addActionListener(this);

		mainPanelEx.add(productLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		mainPanelEx.add(productCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		mainPanelEx.add(messageLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 2, 0), 0, 0));
		mainPanelEx.add(messageScroll, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		pnlButtons.add(spamCheckButton, new GridBagConstraints(9, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		pnlButtons.add(viewButton,      new GridBagConstraints(10, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));

		mainPanel.add(mainPanelEx,    new GridBagConstraints(0, 0, 1, 10, 1.0, 1.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));
	}

	protected void initColumns()
	{
		firstColumn.setPropertyName(encodedStrings[6]);
		firstColumn.setName(encodedStrings[13]);
		firstColumn.setPreferredWidth(100);

		secondColumn.setPropertyName(encodedStrings[14]);
		secondColumn.setName(encodedStrings[8]);
		thirdColumn.setPropertyName(encodedStrings[10]);
		thirdColumn.setName(encodedStrings[15]);
		fourthColumn.setPropertyName(encodedStrings[12]);
		fourthColumn.setName(encodedStrings[11]);
		fifthColumn.setPropertyName(encodedStrings[9]);
		fifthColumn.setName(encodedStrings[7]);
		fifthColumn.setAlign(SwingConstants.RIGHT);

		TableColumnModel columnModel = messageTable.getColumnModel();
		for(int i = 0; i < columns.length; i++)
			columnModel.addColumn(columns[i]);
		tableModel.fireTableStructureChanged();
	}

	protected void refresh()
	{
		// -------------------------------------------------------------------------------------------------------------
		// Turn off the spam check button if no spam check service is available
		// -------------------------------------------------------------------------------------------------------------
		spamCheckButton.setVisible(this.spamCheckClient != null);

		// -------------------------------------------------------------------------------------------------------------
		// Disable the spam check while the name option is blank.
		// -------------------------------------------------------------------------------------------------------------
		if(spamCheckButton.isVisible() && StringUtil.isBlank(options.getConnectionName())) {
			spamCheckButton.setEnabled(false);
			spamCheckButton.setToolTipText(encodedStrings[30]);
		}

		spamCheckEnabled = spamCheckButton.isEnabled();

		productCombo.setProducts(productService.listActiveProducts());
		if (productCombo.getSelectedProduct() != null) {
			loadMessages();
			return;
		}
		addButton.setEnabled(false);
		updateButtonStates();
	}

	protected void loadMessages()
	{
		java.util.List messageList = (java.util.List)messagesByProduct.get(productCombo.getSelectedProduct());
		if(messageList == null) {
			messageList = productEmailService.listEmailTemplates(productCombo.getSelectedProduct());
			messagesByProduct.put(productCombo.getSelectedProduct(), messageList);
		}
		tableModel.setBeanList(messageList);
		if(tableModel.getBeanList().size() > 0)
			messageTable.setRowSelectionInterval(0, 0);
		updateButtonStates();
	}

	protected void updateButtonStates()
	{
		editButton.setEnabled(tableModel.getBeanList().size() > 0 && messageTable.getSelectedRow() != -1);
		deleteButton.setEnabled(editButton.isEnabled());
		spamCheckButton.setEnabled(spamCheckEnabled && editButton.isEnabled());
	}

	protected void deleteEntry()
	{
		if(deleteButton.isEnabled()) {
			if(JOptionPane.showConfirmDialog(MessageListDialog.this, encodedStrings[18], encodedStrings[17], JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				try {
					int selectedRow = messageTable.getSelectedRow();
					EmailMessage message  = (EmailMessage)tableModel.getBeanList().get(selectedRow);
					((List)messagesByProduct.get(productCombo.getSelectedProduct())).remove(message);
					productEmailService.remove(message);
					tableModel.fireTableRowsDeleted(selectedRow, selectedRow);
					if(selectedRow >= tableModel.getBeanList().size())
						selectedRow--;
					if(selectedRow >= 0)
						messageTable.setRowSelectionInterval(selectedRow, selectedRow);
					updateButtonStates();
					modified = true;
				}
				catch(Exception e) {
					e.printStackTrace();
					showError(encodedStrings[16], e.getMessage());
				}
			}
		}
	}

	protected void editEntry()
	{
		if(editButton.isEnabled() && EmailMessageDialog.showEditDialog(
			MessageListDialog.this,
			encodedStrings[1] + productCombo.getSelectedProduct().getDescription(),
			(EmailMessage)tableModel.getBeanList().get(messageTable.getSelectedRow()),
			tableModel.getBeanList(),
			productCombo.getSelectedProduct(),
			productEditionService) != null) {
				try {
					int selectedRow = messageTable.getSelectedRow();
					tableModel.fireTableRowsUpdated(selectedRow, selectedRow);
					modified = true;
				}
				catch(Exception e) {
					e.printStackTrace();
					showError(encodedStrings[0], e.getMessage());
				}
		}
	}

	protected void addEntry()
	{
		if(addButton.isEnabled()) {
			EmailMessage emailMessage = productEmailService.getEmailMessage(productCombo.getSelectedProduct());
			if((emailMessage = EmailMessageDialog.showEditDialog(
				MessageListDialog.this,
				encodedStrings[4] + productCombo.getSelectedProduct().getDescription(),
				emailMessage,
				tableModel.getBeanList(),
				productCombo.getSelectedProduct(),
				productEditionService)) != null) {
					try {
						emailMessage = (EmailMessage)productEmailService.load(emailMessage);
						((java.util.List)messagesByProduct.get(productCombo.getSelectedProduct())).add(emailMessage);
						int selectedRow = messageTable.getRowCount() - 1;
						tableModel.fireTableRowsInserted(selectedRow, selectedRow);
						messageTable.setRowSelectionInterval(selectedRow, selectedRow);
						messageTable.scrollRectToVisible(messageTable.getCellRect(selectedRow, 0, true));
						updateButtonStates();
						modified = true;
					}
					catch(Exception e) {
						e.printStackTrace();
						showError(encodedStrings[3], e.getMessage());
					}
			}
		}
	}

	public void initServices(Component component)
	{
		super.initServices(component);
		productService = (ProductService)getService(productServiceClass != null ? productServiceClass : (productServiceClass = loadClass(encodedStrings[28])));
		productEditionService = (ProductEditionService)getService(editionServiceClass != null ? editionServiceClass : (editionServiceClass = loadClass(encodedStrings[26])));
		productEmailService = (ProductEmailService)getService(messageServiceClass != null ? messageServiceClass : (messageServiceClass = loadClass(encodedStrings[27])));
	}

	public void setBeanContext(BeanContext beanContext)
		throws PropertyVetoException
	{
		if(beanContext == null) {
			releaseService(productService);
			releaseService(productEditionService);
			releaseService(productEmailService);
		}
		super.setBeanContext(beanContext);
	}

	public static void showDialog(Frame owner)
	{
		MessageListDialog dialog = null;
		try {
			dialog = new MessageListDialog(owner, encodedStrings[5]);
			dialog.refresh();
			dialog.pack();
			dialog.positionDialog();
			dialog.setVisible(true);
			if(dialog.getResult() == 1)
				dialog.commitChanges();
			else
				dialog.rollbackChanges();
			dialog.setBeanContext(null);
		}
		catch(PropertyVetoException ex) {
			ex.printStackTrace();
		}
		finally {
			if(dialog != null)
				dialog.dispose();
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == viewButton) {
			viewMessage();
			return;
		}
		if(e.getSource() == spamCheckButton) {
			checkSpam();
			return;
		}
		if(e.getSource() == productCombo) {
			loadMessages();
			return;
		}
		super.actionPerformed(e);
	}

	protected void viewMessage()
	{
		MessageViewDialog.showViewDialog(
			this,
			encodedStrings[2] + productCombo.getSelectedProduct().getDescription(),
			productCombo.getSelectedProduct(),
			tableModel.getBeanList(),
			productEditionService
		);
	}

	protected void checkSpam()
	{
		if(this.spamCheckClient != null) {
			setBusy(true);
			try {
				Product product = productCombo.getSelectedProduct();
				EmailMessage message  = (EmailMessage)tableModel.getBeanList().get(messageTable.getSelectedRow());
				String sourceSubject = StringUtil.isBlank(message.getSubject()) ? "" : EmailMessageDialog.translateText(product, message.getSubject());
				String sourceBody = StringUtil.isBlank(message.getBody()) ? "" : EmailMessageDialog.translateText(product, message.getBody());
				spamCheckClient.check(new SpamCheckRequest(sourceSubject, sourceBody));
			}
			finally {
				setBusy(false);
			}
		}
	}

	public static class LicenseTypeColumn implements PropertyPresenter
	{
		private static final String noLicenseText = xorDecode("F<U".toCharArray(), 7, 82, 44, 113, 11);
		public void setPropertyDescriptor(Object bean, PropertyDescriptor descriptor) {}
		public Object getValue(Object bean)
		{
			String activityStrings = ComponentUtils.getLicenseTypeName(((EmailMessage)bean).getLicenseType());
			return activityStrings == null ? noLicenseText : activityStrings;
		}
		public void setValue(Object bean, Object value) {}
	}

	public static class ActionTypeColumn implements PropertyPresenter
	{
		private static final String noActionText = xorDecode("PQs".toCharArray(), 17, 63, 10, 50, 64);
		public void setPropertyDescriptor(Object bean, PropertyDescriptor descriptor) {}
		public Object getValue(Object bean)
		{
			String activityStrings = ComponentUtils.actionTypeToString(((EmailMessage)bean).getActionType());
			return activityStrings == null ? noActionText : activityStrings;
		}
		public void setValue(Object bean, Object value) {}
	}

	public static class ProductMajorVersionColumn implements PropertyPresenter
	{
		private static final String noVersionText = xorDecode("4S%".toCharArray(), 117, 61, 92, 53, 42);
		public void setPropertyDescriptor(Object bean, PropertyDescriptor descriptor) {}
		public Object getValue(Object bean)
		{
			int version = ((EmailMessage)bean).getProductMajorVersion();
			return version == -1 ? noVersionText : String.valueOf(version);
		}
		public void setValue(Object bean, Object value) {}
	}

	public static class ProductEditionColumn implements PropertyPresenter
	{
		private static final String noEditionText = xorDecode("|SW".toCharArray(), 61, 61, 46, 22, 1);
		public void setPropertyDescriptor(Object bean, PropertyDescriptor descriptor) {}
		public Object getValue(Object bean)
		{
			ProductEdition edition = ((EmailMessage)bean).getEdition();
			return edition == null ? noEditionText : edition.getDescription();
		}
		public void setValue(Object bean, Object value) {}
	}

	static Class loadClass(String className)
	{
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private static char[] xorChars(String s)
	{
		char ac[] = s.toCharArray();
		// single-character strings get an extra mask on their only character
		if(ac.length < 2)
			ac[0] ^= 48;
		return ac;
	}

	private static String xorDecode(char ac[])
	{
		return xorDecode(ac, 121, 98, 118, 56, 48);
	}

	// XORs each character with one of five keys, chosen by position modulo 5
	private static String xorDecode(char ac[], int key0, int key1, int key2, int key3, int key4)
	{
		for(int i = 0; i < ac.length; i++) {
			int key;
			switch(i % 5) {
				case 0:
					key = key0;
					break;
				case 1:
					key = key1;
					break;
				case 2:
					key = key2;
					break;
				case 3:
					key = key3;
					break;
				default:
					key = key4;
					break;
			}
			ac[i] ^= key;
		}

		return (new String(ac)).intern();
	}

	/**
	 * Bean and presenter classes resolved by name
	 */
	static Class messageClass;
	static Class actionTypeClass;
	static Class licenseTypeClass;
	static Class productEditionClass;
	static Class majorVersionClass;

	/**
	 * Service class variables
	 */
	static Class messageServiceClass;
	static Class editionServiceClass;
	static Class productServiceClass;

	/**
	 * Static variables
	 */
	private static final String encodedStrings[] = {
			xorDecode(xorChars("<\u0006\u001fL\u0010-\u0007\u001bH\\\u0018\u0016\u0013"))
		,	xorDecode(xorChars("<\u0006\u001fL\u0010<O\u001bYY\u0015B\"]]\u0009\u000e\u0017LUYOV"))
		,	xorDecode(xorChars("<O\u001bYY\u0015B\"]]\u0009\u000e\u0017LU\nB[\u0018"))
		,	xorDecode(xorChars("7\u0007\u0001\u0018d\u001c\u000f\u0006TQ\r\u0007"))
		,	xorDecode(xorChars("7\u0007\u0001\u0018uT\u000f\u0017Q\\Y6\u0013U@\u0015\u0003\u0002]\u0010TB"))
		,	xorDecode(xorChars("<O\u001bYY\u0015B\"]]\u0009\u000e\u0017LU\n"))
		,	xorDecode(xorChars("\u0015\u000b\u0015]^\n\u0007\"A@\u001c"))
		,	xorDecode(xorChars("*\u0017\u0014RU\u001a\u0016"))
		,	xorDecode(xorChars("/\u0007\u0004KY\u0016\u000c"))
		,	xorDecode(xorChars("\n\u0017\u0014RU\u001a\u0016"))
		,	xorDecode(xorChars("\u001c\u0006\u001fLY\u0016\u000c"))
		,	xorDecode(xorChars("8\u0001\u0002Q_\u0017"))
		,	xorDecode(xorChars("\u0018\u0001\u0002Q_\u00176\u000fHU"))
		,	xorDecode(xorChars("5\u000b\u0015]^\n\u0007VlI\u0009\u0007"))
		,	xorDecode(xorChars("\u0009\u0010\u0019\\E\u001a\u0016;YZ\u0016\u0010 ]B\n\u000b\u0019V"))
		,	xorDecode(xorChars("<\u0006\u001fLY\u0016\u000c"))
		,	xorDecode(xorChars("=\u0007\u001a]D\u001cB\"]]\u0009\u000e\u0017LU"))
		,	xorDecode(xorChars("=\u0007\u001a]D\u001cB\"]]\u0009\u000e\u0017LU"))
		,	xorDecode(xorChars("=\u0007\u001a]D\u001cB\u0002PUY\u0011\u0013TU\u001a\u0016\u0013\\\u0010\u001cO\u001bYY\u0015B\u0002]]\u0009\u000e\u0017LUF"))
		,	xorDecode(xorChars("4\u0007\u0005KQ\u001e\u0007\u0005\u0002"))
		,	xorDecode(xorChars("\u001d\u0007\u001a]D\u001c"))
		,	xorDecode(xorChars("*\u0012\u0017U\u0010:\n\u0013[["))
		,	xorDecode(xorChars("/\u000b\u0013O"))
		,	xorDecode(xorChars("\u001c\u0006\u001fL"))
		,	xorDecode(xorChars(")\u0010\u0019\\E\u001a\u0016L"))
		,	xorDecode(xorChars("\u0018\u0006\u0012"))
		,	xorDecode(xorChars("\u001a\r\u001b\u0016Z\u0009L\u0017H@W\u0012\u0004WD\u001c\u0001\u0002Q_\u0017L\u0013VD\u0014\u0003\u0018YW\u001c\u0010XKU\u000b\u0014\u001f[UW2\u0004WT\u000c\u0001\u0002}T\u0010\u0016\u001fW^*\u0007\u0004NY\u001a\u0007"))
		,	xorDecode(xorChars("\u001a\r\u001b\u0016Z\u0009L\u0017H@W\u0012\u0004WD\u001c\u0001\u0002Q_\u0017L\u0013VD\u0014\u0003\u0018YW\u001c\u0010XKU\u000b\u0014\u001f[UW2\u0004WT\u000c\u0001\u0002}]\u0018\u000b\u001akU\u000b\u0014\u001f[U"))
		,	xorDecode(xorChars("\u001a\r\u001b\u0016Z\u0009L\u0017H@W\u0012\u0004WD\u001c\u0001\u0002Q_\u0017L\u0013VD\u0014\u0003\u0018YW\u001c\u0010XKU\u000b\u0014\u001f[UW2\u0004WT\u000c\u0001\u0002kU\u000b\u0014\u001f[U"))
		,	xorDecode(xorChars("\u001a\r\u001b\u0016Z\u0009L\u0017H@W\u0012\u0004WD\u001c\u0001\u0002Q_\u0017L\u0013VD\u0014\u0003\u0018YW\u001c\u0010X]^\r\u000b\u0002A\u001e<\u000f\u0017Q\\4\u0007\u0005KQ\u001e\u0007"))
		,	xorDecode(xorChars("*\u0007\u0002\u0018D\u0011\u0007VK@\u0018\u000fV[X\u001c\u0001\u001d\u0018C\u001c\u0010\u0000QS\u001cB\u001fV\u0010\r\n\u0013\u0018_\u0009\u0016\u001fW^\nB\u0010QB\n\u0016X"))
	};

	// Register the presenters that render the message table's property columns
	static {
		PresentationRegistry.getInstance().register(messageClass != null ? messageClass : (messageClass = loadClass(encodedStrings[29])), encodedStrings[10],
			productEditionClass != null ? productEditionClass : (productEditionClass = loadClass(xorDecode(xorChars("\u001a\r\u001b\u0016Z\u0009L\u0017H@W\u0012\u0004WD\u001c\u0001\u0002Q_\u0017L\u0013VD\u0014\u0003\u0018YW\u001c\u0010X_E\u0010L\u0012QQ\u0015\r\u0011\u0016}\u001c\u0011\u0005YW\u001c.\u001fKD=\u000b\u0017T_\u001eF&J_\u001d\u0017\u0015Lu\u001d\u000b\u0002Q_\u0017!\u0019TE\u0014\u000c")))));
		PresentationRegistry.getInstance().register(messageClass != null ? messageClass : (messageClass = loadClass(encodedStrings[29])), encodedStrings[12],
			actionTypeClass != null ? actionTypeClass : (actionTypeClass = loadClass(xorDecode(xorChars("\u001a\r\u001b\u0016Z\u0009L\u0017H@W\u0012\u0004WD\u001c\u0001\u0002Q_\u0017L\u0013VD\u0014\u0003\u0018YW\u001c\u0010X_E\u0010L\u0012QQ\u0015\r\u0011\u0016}\u001c\u0011\u0005YW\u001c.\u001fKD=\u000b\u0017T_\u001eF7[D\u0010\r\u0018lI\u0009\u00075W\\\u000c\u000f\u0018")))));
		PresentationRegistry.getInstance().register(messageClass != null ? messageClass : (messageClass = loadClass(encodedStrings[29])), encodedStrings[14],
			majorVersionClass != null ? majorVersionClass : (majorVersionClass = loadClass(xorDecode(xorChars("\u001a\r\u001b\u0016Z\u0009L\u0017H@W\u0012\u0004WD\u001c\u0001\u0002Q_\u0017L\u0013VD\u0014\u0003\u0018YW\u001c\u0010X_E\u0010L\u0012QQ\u0015\r\u0011\u0016}\u001c\u0011\u0005YW\u001c.\u001fKD=\u000b\u0017T_\u001eF&J_\u001d\u0017\u0015L}\u0018\u0008\u0019Jf\u001c\u0010\u0005Q_\u0017!\u0019TE\u0014\u000c")))));
		PresentationRegistry.getInstance().register(messageClass != null ? messageClass : (messageClass = loadClass(encodedStrings[29])), encodedStrings[6],
			licenseTypeClass != null ? licenseTypeClass : (licenseTypeClass = loadClass(xorDecode(xorChars("\u001a\r\u001b\u0016Z\u0009L\u0017H@W\u0012\u0004WD\u001c\u0001\u0002Q_\u0017L\u0013VD\u0014\u0003\u0018YW\u001c\u0010X_E\u0010L\u0012QQ\u0015\r\u0011\u0016}\u001c\u0011\u0005YW\u001c.\u001fKD=\u000b\u0017T_\u001eF:QS\u001c\u000c\u0005]d\u0000\u0012\u0013{_\u0015\u0017\u001bV")))));
	}
}
