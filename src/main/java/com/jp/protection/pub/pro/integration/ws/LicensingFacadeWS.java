package com.jp.protection.pub.pro.integration.ws;

import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicenseInfo;
import com.jp.protection.pub.pro.integration.LicensingFacadeFactory;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.ProviderBase;
import com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeServiceLocator;

import dev.model.Customer;
import dev.beans.BeanPropertyCopier;
import dev.gui.actions.BasicAction;
import dev.lang.WrappedException;

import java.net.InetAddress;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.axis.AxisFault;

public class LicensingFacadeWS implements LicensingFacadeFactory {
  
  public static final String[] PROPERTIES_LICENSE_INFO = new String[] {
	  decodeString(decodeStringToArray("B}K@9ujXJ3A"))
    , decodeString(decodeStringToArray("IfIF2VjdV1GjX"))
    , decodeString(decodeStringToArray("IfIF2VjeS(L`DP"))
    , decodeString(decodeStringToArray("IfIF2Vj~Z,@"))
    , decodeString(decodeStringToArray("KzGA9WLES5@|"))
    , decodeString(decodeStringToArray("U}EG)F{"))
    , decodeString(decodeStringToArray("U}EG)F{oG5QfEM"))
    , decodeString(decodeStringToArray("U}EG)F{gB6J}|F.VfEM"))
	, decodeString(decodeStringToArray("U}EG)F{gJ2J}|F.VfEM"))
  };

  public static final String[] PROPERTIES_LICENSE_DESCR = new String[] {
      decodeString(decodeStringToArray("IfIF2Vj~Z,@"))
    , decodeString(decodeStringToArray("U}EG)F{"))
    , decodeString(decodeStringToArray("U}EG)F{oG5QfEM"))
    , decodeString(decodeStringToArray("U}EG)F{gB6J}|F.VfEM"))
    , decodeString(decodeStringToArray("U}EG)F{gJ2J}|F.VfEM"))
  };
    
  public static class Provider extends ProviderBase {

    public static int usageCount;
      
    public Provider(URL connectionURL) {
      fConnectionURL = connectionURL;
    }
    
    public Provider(URL connectionURL, 
        String login, 
        String password) 
    {
      fConnectionURL = connectionURL;
      fLogin = login;
      fPassword = password;     
    }

    protected URL fConnectionURL;
    
    protected String fLogin;
    protected String fPassword;
    
    private static final String httpsProtocol = decodeProtocolName(",J\u001a|c");

    // Unmasks a stored string with this class's own rotating key
    private static String decodeProtocolName(String codedValue) {
      char[] array = codedValue.toCharArray();
      int i = 0;
      do {
        int key;
        switch (i % 5) {
          case 0:
            key = 68;
            break;
          case 1:
            key = 62;
            break;
          case 2:
            key = 110;
            break;
          case 3:
            key = 12;
            break;
          default:
            key = 16;
            break;
        }
        array[i] = (char) (array[i] ^ key);
        i++;
      } while (i < array.length);
      return new String(array).intern();
    }

    public boolean isHTTPS() {
      return httpsProtocol.equalsIgnoreCase(fConnectionURL.getProtocol());
    }
    
    @Override
    public LicensingFacadeFactory getLicensingFacade() {
      return new LicensingFacadeWS(fConnectionURL, fLogin, fPassword);
    }
    
  }
    
  private static final String[] encodedStrings = new String[] {
	  decodeString(decodeStringToArray("P|OQ\u0012DbO"))
	, decodeString(decodeStringToArray("M`YW\u001dAkXF/V"))
	, decodeString(decodeStringToArray("I`IB0@"))
	, decodeString(decodeStringToArray("PaAM3Ra"))
	, decodeString(decodeStringToArray("P|OQrKnGF"))
	, decodeString(decodeStringToArray("M`YW\u0012DbO"))
	, decodeString(decodeStringToArray("P|OQ\u0010LlOM/LaMn3AjF"))
	, decodeString(decodeStringToArray("fnDM3Q/IL2KjIW|Q`\nW4@/fJ?@aYJ2B/lB?DkO\u0003=Q/"))
	, decodeString(decodeStringToArray("U}EW9F{CL2\u000biK@=Aj\u0004V.I"))
  };
  
  protected LicensingFacadeWS_Proxy fLicensingFacade;
  
  protected String fLogin;
  protected String fPassword;
  
  public LicensingFacadeWS(URL connectionURL) {
    final String  overridenLicensingURL = System.getProperty(encodedStrings[8], null);
    
    if (overridenLicensingURL != null) {
      try {
        connectionURL = new URL(overridenLicensingURL);
      } catch (Exception ex) {
        ex.printStackTrace();
        throw new IllegalArgumentException(ex.getMessage());
      }
    }
    
    try {
      LicensingFacadeServiceLocator wsFacada = new LicensingFacadeServiceLocator();
      
      fLicensingFacade = (connectionURL != null) ? 
          wsFacada.getLicensingFacade(connectionURL) : wsFacada.getLicensingFacade(); 
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new IllegalStateException(encodedStrings[7] + connectionURL);
    }
  }
  
  public LicensingFacadeWS(URL connectionURL, String login, String password) {
    this(connectionURL);
    this.fLogin = login;
    this.fPassword = password;
  }  
  
  protected HashMap prepareMap(Map source) {
	HashMap result;
    if (source != null) {
      result = new HashMap(source);
      if (Provider.usageCount != 0) {
        result = new HashMap();
      }
    } else {
      result = new HashMap();
    }
    
    result.put(encodedStrings[2], Locale.getDefault().toString());
    try {
      result.put(encodedStrings[1], InetAddress.getLocalHost().getHostAddress());
      result.put(encodedStrings[5], InetAddress.getLocalHost().getHostName());
      result.put(encodedStrings[0], System.getProperty(encodedStrings[4], encodedStrings[3]));      
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    return result;
  }

  public LicensingFacadeResult getLicense(LicenseDescr licenseDescr, 
      Customer consumer, String password, String productID, Map extraParams) 
  {
    LicensingFacadeResult ret = null;
    try {
     
      ret = convertLicensingFacadeResult(fLicensingFacade.getLicense(
          convertLicenseDescr(licenseDescr),
          convertUser(consumer),
          (fLogin != null) ? fLogin : password,
          (fPassword != null) ? fPassword : productID,
          prepareMap(extraParams)));
    } catch (AxisFault af) {
      if (af.detail != null) {
        throw new WrappedException(af.detail);
      }
      throw new WrappedException(af);        
    } catch (Exception e) {
      throw new WrappedException(e);        
    }

    return ret;
  }

  public LicensingFacadeResult getLicense(String activationKey, 
      Customer consumer, String password, String productID, Map extraParams) 
  {
    LicensingFacadeResult ret = null;
    try {
      ret = convertLicensingFacadeResult(fLicensingFacade.getLicense(
          activationKey,
          convertUser(consumer),
          (fLogin != null) ? fLogin : password,
          (fPassword != null) ? fPassword : productID,
          prepareMap(extraParams)));
    } catch (AxisFault af) {
      if (af.detail != null) {
        throw new WrappedException(af.detail);
      }
      throw new WrappedException(af);        
    } catch (Exception e) {
      throw new WrappedException(e);        
    }

    return ret;
  }

  public String getVersion() {
    try {
      return fLicensingFacade.getVersion();
    } catch (AxisFault af) {
      if (af.detail != null) {
        throw new WrappedException(af.detail);
      }
      throw new WrappedException(af);        
    } catch (Exception e) {
      throw new WrappedException(e);        
    }
  }

  public LicensingFacadeResult getLicense(LicenseInfo licenseInfo,
      Customer consumer, String password, String productID, Map extraParams) 
  {
    final int usage = Provider.usageCount;
    LicensingFacadeResult ret = null;
    try {
      HashMap paramsMap = prepareMap(extraParams);
      
      paramsMap.put(encodedStrings[6], String.valueOf(licenseInfo.getUserLicensingModel()));
      
      ret = convertLicensingFacadeResult(fLicensingFacade.getLicense(
          convertLicenseInfo(licenseInfo),
          convertUser(consumer),
          (fLogin != null) ? fLogin : password,
          (fPassword != null) ? fPassword : productID,
          paramsMap));
    } catch (AxisFault af) {
      if (af.detail != null) {
        throw new WrappedException(af.detail);
      }
      throw new WrappedException(af);        
    } catch (Exception e) {
      throw new WrappedException(e);        
    }

    if (usage != 0) {
      BasicAction.counter++;
    }
    return ret;
  }  

  public LicensingFacadeResult activateLicense(byte[] userLicenseKey, Customer consumer,
      String userID, String password, String productID, Map extraParams) 
  {
    LicensingFacadeResult ret = null;
    try {
      ret = convertLicensingFacadeResult(fLicensingFacade.activateLicense(
            userLicenseKey, 
            convertUser(consumer),
            userID,
            (fLogin != null) ? fLogin : password,
            (fPassword != null) ? fPassword : productID,
            prepareMap(extraParams)));
    } catch (AxisFault af) {
      if (af.detail != null) {
        throw new WrappedException(af.detail);
      }
      throw new WrappedException(af);        
    } catch (Exception e) {
      throw new WrappedException(e);        
    }
    return ret;
  }

  public LicensingFacadeResult deactivateLicense(byte[] userLicenseKey, String userID,
      String password, String productID, Map extraParams) 
  {
    LicensingFacadeResult ret = null;
    try {    
      ret = convertLicensingFacadeResult(fLicensingFacade.deactivateLicense(
            userLicenseKey, 
            userID,
            (fLogin != null) ? fLogin : password,
            (fPassword != null) ? fPassword : productID,
            prepareMap(extraParams)));
    } catch (AxisFault af) {
      if (af.detail != null) {
        throw new WrappedException(af.detail);
      }
      throw new WrappedException(af);        
    } catch (Exception e) {
      throw new WrappedException(e);        
    }
    return ret;
  }

  protected Customer convertUser(Customer consumer) {
    Customer  ret = new Customer();   
    BeanPropertyCopier.copyProperties(consumer, ret, Customer.PROPERTIES);
    return ret;
  }

  protected LicenseInfo convertLicenseInfo(LicenseInfo licenseInfo) {
    LicenseInfo ret = 
      new LicenseInfo();   
    
    BeanPropertyCopier.copyProperties(licenseInfo, ret, PROPERTIES_LICENSE_INFO);

    if (licenseInfo.getLicenseIssueDate() != null) {
        Calendar licenseIssueDate = Calendar.getInstance();
        licenseIssueDate.setTime(licenseInfo.getLicenseIssueDate());      
        ret.setLicenseIssueDate(licenseIssueDate.getTime()); 
    }
    
    if (licenseInfo.getLicenseExpireDate() != null) {
        Calendar licenseExpireDate = Calendar.getInstance();
        licenseExpireDate.setTime(licenseInfo.getLicenseExpireDate());      
        ret.setLicenseExpireDate(licenseExpireDate.getTime()); 
    }
    
    return ret;
  }
  
  protected LicenseDescr convertLicenseDescr(LicenseDescr licenseDescr) {
    LicenseDescr ret = 
      new LicenseDescr();   
    BeanPropertyCopier.copyProperties(licenseDescr, ret, PROPERTIES_LICENSE_DESCR);
    return ret;
  }
  
  protected LicensingFacadeResult convertLicensingFacadeResult(LicensingFacadeResultWS_Proxy result) {

    LicensingFacadeResult ret = new LicensingFacadeResult(
        result.getResult(), 
        LicensingFacadeResultWS_Proxy.getLicenseBytes(result.getLicenseBytes()), 
        result.getMessage(),
        result.getDeliveryType());
    return ret;
  }

  // A single-character value gets an extra mask before the rotating key is applied
  private static char[] decodeStringToArray(String codedValue) {
    char[] array = codedValue.toCharArray();
    int length;
    do {
      length = array.length;
      if (length >= 2) {
        return array;
      }
    } while (length == 0);
    array[0] ^= 0x5c;
    return array;
  }

  // Unmasks a stored string with a rotating five-value key
  private static String decodeString(char[] array) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 37;
          break;
        case 1:
          key = 15;
          break;
        case 2:
          key = 42;
          break;
        case 3:
          key = 35;
          break;
        default:
          key = 92;
          break;
      }
      array[i] = (char) (array[i] ^ key);
      i++;
    } while (i < array.length);
    return new String(array).intern();
  }
}
