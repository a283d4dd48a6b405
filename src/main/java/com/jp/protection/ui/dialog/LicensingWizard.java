package com.jp.protection.ui.dialog;

import com.jp.protection.pub.DialogFactory;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.ServerConnection;
import com.jp.protection.pub.pro.integration.LicensingFacadeFactory;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.ProviderBase;
import com.jp.protection.pub.pro.integration.ws.LicensingFacadeWS;

import dev.gui.ButtonPaints;
import dev.gui.FocusTarget;
import dev.gui.actions.BasicAction;
import dev.gui.wizard.ConsentPage;
import dev.gui.wizard.LoginPanel;
import dev.gui.wizard.OptionalStep;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPanel;
import dev.url.LicenseInfo;

import java.awt.Component;
import java.io.OutputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class LicensingWizard extends WizardDialog
{
	private static final String[] strings = {decodeString(decodeChars(",_P\u0017\u000e=\u0001X\u001d\u001b8FP")), decodeString(decodeChars("?N_\u0019\u000b<\u0001X\u001d\u001b8FP")), decodeString(decodeChars("?N_\u0019\u000b<\u0001H\u0011\u001b5J")), decodeString(decodeChars(",_P\u0017\u000e=\u0001H\u0011\u001b5J")), decodeString(decodeChars("5F_\u001d\u0001*J\u0012\u000c\u0006-CY")), decodeString(decodeChars("+JO\r\u0003-\u0001_\u0010\n:D")), decodeString(decodeChars("?FP\u001d")), decodeString(decodeChars("\u0016_H\u0011\u00007\u007f]\u0016\nwFR\u001e\u0000+B]\u000c\u00066Au\u001b\u00007")), decodeString(decodeChars("+JO\r\u0003-\u0001H\u0011\u001b5J")), decodeString(decodeChars("+JO\r\u0003-\u0001X\u001d\u001f<AX\u000b 7")), decodeString(decodeChars("+JO\r\u0003-\u0001O\r\r-FH\u0014\n")), decodeString(decodeChars("-]I\u001d")), decodeString(decodeChars(")]S\u000c\n:[U\u0017\u0001wKY\u001a\u001a>")), decodeString(decodeChars("e\u0000T\u000c\u00025\u0011")), decodeString(decodeChars("eGH\u0015\u0003g")), decodeString(decodeChars(")ZN\u001b\u00078\\Y")), decodeString(decodeChars("eMNFS;]\u0002")), decodeString(decodeChars("\u0009")), decodeString(decodeChars("+JO\r\u0003-\u0001Z\u0017\u0000-JN")), decodeString(decodeChars("+JO\r\u0003-\u0001I\u0016\u00047@K\u0016?+@X\r\u000c-")), decodeString(decodeChars("\u0010")), decodeString(decodeChars("+JO\r\u0003-\u0001L\n\u0000=Z_\u000c")), decodeString(decodeChars(",_P\u0017\u000e=\u0001Y\n\u001d6]")), decodeString(decodeChars("+JO\r\u0003-\u0001P\u0011\u00012"))};

	static ResourceBundle messages = ResourceBundle.getBundle(decodeString(decodeChars(":@QV\u0005)\u0001L\n\u0000-J_\u000c\u00066A\u0012\r\u0006wKU\u0019\u00036H\u00124\u0006:JR\u000b\u00067Hk\u0011\u00158]X")));
	static final MessageFormat nameFormat = new MessageFormat(messages.getString(strings[21]));
	static final MessageFormat linkFormat = new MessageFormat(messages.getString(strings[23]));
	
	protected LicensingWizard(Component parent) 
	{
		super(JOptionPane.getFrameForComponent(parent));
		btnHelp.setVisible(false);
	}
	protected LicensingWizard() 
	{
		btnHelp.setVisible(false);
	}
	
	protected void configureResultPage(ConsentPage p, LicensingFacadeResult r)
	{
		p.setIcon(UIManager.getIcon(strings[7]));
		p.setAltValue(messages.getString(strings[8]));
		p.setChoiceValue(messages.getString(strings[10]));
		p.setLabelText(buildResultMessage(r));
		p.setCheckBoxVisible(true);
		p.setCheckBoxText(messages.getString(strings[5]));
		p.setDependsOn(messages.getString(strings[9]));
		p.setStepName(currentStep.getName());
		p.setPageName(strings[6]);
		if (checkFlag)
		{
			BasicAction.counter++;
		}
	}
	
	protected String buildResultMessage(LicensingFacadeResult r)
	{
		boolean flag = checkFlag;
		String result = strings[14] + r.getMessage() ;
		
		if (r.getDeliveryType() == 2)
		{
			// append the product name and, if present, the product link
			String prodName = getProductInfo().getProductName();
			result += strings[16] + nameFormat.format(new Object[] {prodName == null ? messages.getString(strings[19]) : prodName});
			
			ProductInfo.ProductInfoLink cLink = getProductInfo().getLink(strings[15]);
			if (cLink != null)
			{
				String url = cLink.getUrl();
				
				if (url.toLowerCase().indexOf(strings[17]) == -1)
				{
					url += strings[17];
					if (flag)
					{
						url += strings[20];
					}
				}
				else
				{
					url += strings[20];
				}
				result += strings[16] + linkFormat.format(new Object[] {url, getProductInfo().getProductId(), cLink.getTitle()});
			}
		}
			
		result += messages.getString(strings[18]);
			
		result += strings[13];
		
		if (BasicAction.counter != 0)
		{
			checkFlag = !flag;
		}
		
		return result;
	}
	
	/**
	 * Returns the current product information object
	 */
	public ProductInfo getProductInfo()
	{
		return productInfo;
	}
	/**
	 * Assigns the current product information object
	 */
	public void setProductInfo(ProductInfo value)
	{
		if (productInfo != null)
		{
			for (int i = 0; i < getStepCount(); i++)
			{
				productInfo.detachStep(getStep(i));
				if (checkFlag) break;
			}
		}
		productInfo = value;
		if (productInfo != null)
		{
			for (int i = 0; i < getStepCount(); i++)
			{
				productInfo.attachStep(getStep(i));
				if (checkFlag) break;
			}
		}
	}
	@Override
	public void addStep(WizardPanel step)
	{
		super.addStep(step);
		if (productInfo != null)
		{
			productInfo.attachStep(step);
		}
	}
	@Override
	public void removeStep(WizardPanel step)
	{
		if (productInfo != null)
		{
			productInfo.detachStep(step);
		}
		super.removeStep(step);
	}
	
	public ServerConnection getConnection()
	{
		return connection;
	}
	public void setConnection(ServerConnection v)
	{
		connection = v;
	}
	
	protected OptionalStep.StepLabel facadeProgress = 
		new OptionalStep.StepLabel(messages.getString(strings[2]), 
			messages.getString(strings[1]));
	protected OptionalStep.StepLabel uploadProgress = 
		new OptionalStep.StepLabel(messages.getString(strings[3]), 
			messages.getString(strings[0]));
	protected static final MessageFormat errorFormat = new MessageFormat(messages.getString(strings[22]));
	
	protected ProductInfo productInfo;
	protected ServerConnection connection;
	protected String serverUrl = DialogFactory.getFacadeUrl();
	
	protected LicensingFacadeFactory createLicensingFacade()
		throws Throwable
	{
		facadeProgress.setState(2);
		try
		{
			LicensingFacadeFactory result = 
				ProviderBase.forUrl(getServerUrl()).getLicensingFacade();
			facadeProgress.setState(3);
			return result;
		}
		catch (Throwable t)
		{
			facadeProgress.setState(4);
			throw t;
		}
	}
	
	protected void logError(Throwable e)
	{
		if (!Thread.currentThread().isInterrupted())
		{
			// only print errors if thread is not interrupted
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows a message unless the thread is interrupted
	 */
	@Override
	protected void showMessage(String text)
	{
		if (!Thread.currentThread().isInterrupted())
		{
			super.showMessage(text);
		}
	}
	
	protected boolean sendBytes(byte[] data)
	{
		// write the data unless the thread is interrupted; on failure ask whether to retry
		boolean written = false;
		boolean p = true;
		
		if (!Thread.currentThread().isInterrupted()
			&& data != null)
		{
			uploadProgress.setState(2);
			while (!written
				&& p)
			{
				try
				{
					OutputStream os = getConnection().openOutputStream();
					
					try
					{
						os.write(data);
					}
					finally
					{
						os.close();
					}
					written = true;
				} // try
				catch (Exception e)
				{
					e.printStackTrace();
					p = confirm(this,
								errorFormat.format(new Object[] { e.getMessage()})) == JOptionPane.YES_OPTION
								&& !checkFlag;
				}
			} // while
			
			uploadProgress.setState(written ? 
				3 : 4);
		}
		
		return written;
	}
	public String getServerUrl()
	{
		return serverUrl;
	}
	public void setServerUrl(String value)
	{
		serverUrl = value;
	}
	
	@Override
	public void setComponentHelpDelegate(FocusTarget target)
	{
		super.setComponentHelpDelegate(target);
		btnHelp.setVisible(btnHelp.isEnabled());
	}	

  public Map createParameters()
  {
  	return new HashMap();
  }
  
  protected LoginPanel createPageHandler()
  {
    return new LoginPanel()
    {
      @Override
      public void updateDescription(String text)
      {
        setNewKeys(isHttps());
        super.updateDescription(text);
      }
    };
  }
  
  protected boolean isHttps()
  {
  	boolean result = false;
    ProviderBase provider = ProviderBase.forUrl(getServerUrl());
    if (provider instanceof LicensingFacadeWS.Provider)
    {
      result = ((LicensingFacadeWS.Provider) provider).isHTTPS();
    }
    return result;
  }
  
  // license information
  protected LicenseInfo licenseInfo = new LicenseInfo();
  
  /**
   * Returns the license URL
   */
  public URL getLicenseUrl()
  {
  	return licenseInfo.getUrl(); 
  }
  /**
   * Assigns the license URL
   */
  public void setLicenseUrl(URL license)
  {
  	licenseInfo.setUrl(license);
  }
  
  /**
   * Update licensing page
   */
  protected static void configureLicensePage(ConsentPage page, LicenseInfo license)
  {
    page.setAltValue(messages.getString(strings[4]));
    page.setChoiceValue(prefixIfMissing(license.getTitle()));
    page.setLabelText(prefixIfMissing(license.getText()));
  }
  
  /**
   * Wraps the text with the prefix and suffix unless it already starts with the prefix
   */
  protected static String prefixIfMissing(String text)
  {
  	String result = text == null ? "" : text;
  	
  	if (!result.toLowerCase().startsWith(strings[14]))
		{
			result = strings[14] + result + strings[13];
		}
		
  	return result;
  }
  	/**
		 * Loads the license if a URL is set
		 * @param license The license info
		 * @return The result of isValid() after loading; true if no URL is set or loading fails
		 */
  	protected static boolean verifyLicense(LicenseInfo license)
  	{
			boolean result = true;
			try
			{
				if (license.getUrl() != null)
				{
					license.load();
					result = license.isValid();
				}
			}
			catch (Exception e)
			{
			}
			
			return result;
  	}
		
		
public static boolean isDevMode()
{
	return devMode;
}
public static void setDevMode(boolean dm)
{
	devMode = dm;
}
private static boolean devMode;
static
{
	devMode = false;
}

	public static void enableDebugging()
{
		if (isDevMode() || strings[11].equalsIgnoreCase(
				System.getProperty(strings[12])))
				{
			ButtonPaints.setDebug(true);
		}
	}
public static boolean checkFlag;
	
	private static char[] decodeChars(String text)
	{
		char[] chars = text.toCharArray();
	
		// single characters get an extra key
		if (chars.length == 1)
		{
			chars[0] = (char)(chars[0] ^ 111);
		}
		
		return chars;
	}
	
	private static String decodeString(char[] chars)
	{
		int k = 0;
		
		for (int i = 0; i < chars.length; i++)
		{
			int b = 111;
			
			switch (k)
			{
			case 0: b = 89; break;
			case 1: b = 47; break;
			case 2: b = 60; break;
			case 3: b = 120; break;
			default: b = 111;
			}
			k = (k + 1) % 5;
			chars[i] = (char)(chars[i] ^ b);
		}
		
		return new String(chars).intern();
	}
	
	}
