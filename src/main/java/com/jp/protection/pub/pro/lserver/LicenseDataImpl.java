package com.jp.protection.pub.pro.lserver;

import com.jp.protection.pub.LicenseImpl;

import dev.beans.presentation.ToStringHelper;
import dev.gui.actions.BasicAction;
import dev.util.StringUtil;

import java.util.Date;

public class LicenseDataImpl implements LicenseData {
  public static final long serialVersionUID = 1;
  protected int fLicenseType;
  protected String fLicenseNumber;
  protected int fNumberCopies;
  protected String fProduct;
  protected String fProductEdition;
  protected int fProductMajorVersion;
  protected int fProductMinorVersion;
  protected int fUserLicensingModel;
  protected int fLicenseOptions;
  protected Date fLicenseIssueDate;
  protected String fLicenseExpireInfo;
  protected int fCPULimit;
  protected long fMemoryLimit;
  protected int fLockPeriod;
  protected int fCheckoutPeriod;
  protected int fUsageLimit;
  public static final String licenseTypeName1;
  public static final String licenseTypeName2;
  public static final String licenseTypeName3;
  public static final String licenseTypeName4;
  public static final String licenseTypeName5;
  public static final String extraLicenseTypeName;

  public LicenseDataImpl() {
    fLicenseType = 1;
    fNumberCopies = 1;
    fProductMajorVersion = 1;
    fProductMinorVersion = 0;
    fUserLicensingModel = 2;
    fCPULimit = -1;
    fMemoryLimit = -1L;
    fLockPeriod = 1;
    fCheckoutPeriod = 0;
    fUsageLimit = 0;
  }

  public LicenseDataImpl(LicenseData data) {
    int flowFlag = LicensingServiceResultImpl.flowFlag;
    this.fLicenseType = 1;
    this.fNumberCopies = 1;
    this.fProductMajorVersion = 1;
    this.fProductMinorVersion = 0;
    this.fUserLicensingModel = 2;
    this.fCPULimit = -1;
    this.fMemoryLimit = -1L;
    this.fLockPeriod = 1;
    this.fCheckoutPeriod = 0;
    this.fUsageLimit = 0;

    this.fLicenseType = data.getLicenseType();
    this.fLicenseNumber = data.getLicenseNumber();
    this.fNumberCopies = data.getNumberCopies();
    this.fProduct = data.getProduct();
    this.fProductEdition = data.getProductEdition();
    this.fProductMajorVersion = data.getProductMajorVersion();
    this.fProductMinorVersion = data.getProductMinorVersion();
    this.fUserLicensingModel = data.getUserLicensingModel();
    this.fLicenseIssueDate = data.getLicenseIssueDate();
    this.fLicenseExpireInfo = data.getLicenseExpireInfo();
    this.fCPULimit = data.getCPULimit();
    this.fMemoryLimit = data.getMemoryLimit();
    this.fLockPeriod = data.getLockPeriod();
    this.fCheckoutPeriod = data.getCheckoutPeriod();
    this.fUsageLimit = data.getUsageLimit();

    if (flowFlag != 0) {
      int count = BasicAction.flowCounter;
      BasicAction.flowCounter = count + 1;
    }
  }

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof LicenseData))
      return false;
    LicenseData other = (LicenseData)obj;

    return (this.fLicenseType == other.getLicenseType()) && StringUtil.equalsNullSafe(this.fLicenseNumber, other.getLicenseNumber()) && this.fNumberCopies == other.getNumberCopies() && StringUtil.equalsNullSafe(this.fProduct, other.getProduct()) && StringUtil.equalsNullSafe(this.fProductEdition, other.getProductEdition()) && this.fProductMajorVersion == other.getProductMajorVersion() && this.fProductMinorVersion == other.getProductMinorVersion() && this.fUserLicensingModel == other.getUserLicensingModel();
  }

  public int hashCode() {
    return (fLicenseNumber != null ? fLicenseNumber.hashCode() : 0) ^ fLicenseType;
  }

  public int getCPULimit()
  {
    return this.fCPULimit;
  }

  public void setCPULimit(int value) {
    this.fCPULimit = value;
  }

  public long getMemoryLimit() {
    return this.fMemoryLimit;
  }

  public void setMemoryLimit(long value) {
    this.fMemoryLimit = value;
  }

  public String getLicenseNumber()
  {
    return this.fLicenseNumber;
  }

  public Object clone() {
    Object copy = null;
    try {
      copy = super.clone();
    } catch (Exception e) {
    }
    return copy;
  }

  public void setLicenseNumber(String value) {
    this.fLicenseNumber = value;
  }

  public int getLicenseType() {
    return this.fLicenseType;
  }

  public void setLicenseType(int value) {
    this.fLicenseType = value;
  }

  public int getNumberCopies() {
    return this.fNumberCopies;
  }

  public void setNumberCopies(int value) {
    this.fNumberCopies = value;
  }

  public String getProduct() {
    return this.fProduct;
  }

  public void setProduct(String value) {
    this.fProduct = value;
  }

  public String getProductEdition() {
    return this.fProductEdition;
  }

  public void setProductEdition(String value) {
    this.fProductEdition = value;
  }

  public int getProductMajorVersion() {
    return this.fProductMajorVersion;
  }

  public void setProductMajorVersion(int value) {
    this.fProductMajorVersion = value;
  }

  public int getProductMinorVersion() {
    return this.fProductMinorVersion;
  }

  public void setProductMinorVersion(int value) {
    this.fProductMinorVersion = value;
  }

  public int getUserLicensingModel() {
    return this.fUserLicensingModel;
  }

  public void setUserLicensingModel(int value) {
    this.fUserLicensingModel = value;
  }

  public static String licenseTypeToString(int value)
  {
    return LicenseImpl.getLicenseTypeStr(value);
  }

  public static int parseLicenseType(String value) {
    return LicenseImpl.getLicenseType(value);
  }

  public static int licenseTypeOf(String name)
  {
    int flowFlag = LicensingServiceResultImpl.flowFlag;
    int type;

    if (licenseTypeName1.equals(name)) {
      type = 1;
      if (flowFlag == 0)
        return type;
    }

    if (licenseTypeName2.equals(name)) {
      type = 2;
      if (flowFlag == 0)
        return type;
    }

    if (licenseTypeName4.equals(name)) {
      type = 4;
      if (flowFlag == 0)
        return type;
    }

    if (licenseTypeName3.equals(name)) {
      type = 3;
      if (flowFlag == 0)
        return type;
    }

    if (licenseTypeName5.equals(name)) {
      type = 5;
      if (flowFlag == 0)
        return type;
    }

    throw new IllegalArgumentException(invalidValueMessagePrefix + name);
  }

  public static String licenseTypeLabel(int value)
  {
    int flowFlag = LicensingServiceResultImpl.flowFlag;
    String name;

    // cases fall through to the next one while the flow flag is set
    switch (value)
    {
    case 1:
      name = licenseTypeName1;
      if (flowFlag == 0)
        return name;
    case 2:
      name = licenseTypeName2;
      if (flowFlag == 0)
        return name;
    case 3:
      name = licenseTypeName3;
      if (flowFlag == 0)
        return name;
    case 4:
      name = licenseTypeName4;
      if (flowFlag == 0)
        return name;
    case 5:
      name = licenseTypeName5;
      if (flowFlag == 0)
        return name;
    }

    throw new IllegalArgumentException(invalidValueMessagePrefix + value);
  }

  public int getLicenseOptions()
  {
    return this.fLicenseOptions;
  }

  public void setLicenseOptions(int value) {
    this.fLicenseOptions = value;
  }

  static
  {
    licenseTypeName1 = decodeString(toXorChars("<BN\n4\rNJ\u0006="));
    licenseTypeName2 = decodeString(toXorChars(",XA\u00142\rDS\u00138\u0010C"));
    licenseTypeName3 = decodeString(toXorChars(":[B\u000b$\u001eYJ\u0008?"));
    licenseTypeName4 = decodeString(toXorChars(":IV\u00040\u000bDL\u00090\u0013"));
    licenseTypeName5 = decodeString(toXorChars("/HQ\u0014>\u0011LO"));
    extraLicenseTypeName = decodeString(toXorChars("*CH\u0009>\u0008C"));
  }

  public static class ResponseImpl extends LicenseDataImpl
    implements LicenseData.Response
  {
    protected byte[] fLicenseBytes;
    static final long serialVersionUID = -4864563690395346375L;

    public ResponseImpl()
    {
    }

    public ResponseImpl(byte[] licenseBytes)
    {
      this.fLicenseBytes = licenseBytes;
    }

    public byte[] getLicenseBytes()
    {
      return this.fLicenseBytes;
    }

    public void setLicenseBytes(byte[] licenseBytes) {
      this.fLicenseBytes = licenseBytes;
    }
  }

  public static class RequestImpl extends LicenseDataImpl
    implements LicenseData.Request
  {
    public static final long serialVersionUID = 2914794690523518482L;

    public RequestImpl()
    {
    }

    public RequestImpl(LicenseData data)
    {
      super(data);
    }

    protected String fRequestType;

    public String getRequestType()
    {
      return this.fRequestType;
    }

    public void setRequestType(String requestType) {
      this.fRequestType = requestType;
    }
  }

  public String toString()
  {
    return toStringHelper.format(this);
  }

  public String getLicenseExpireInfo()
  {
    return this.fLicenseExpireInfo;
  }

  public void setLicenseExpireInfo(String value) {
    this.fLicenseExpireInfo = value;
  }

  public Date getLicenseIssueDate() {
    return this.fLicenseIssueDate;
  }

  public void setLicenseIssueDate(Date value) {
    this.fLicenseIssueDate = value;
  }

  public int getLockPeriod()
  {
    return this.fLockPeriod;
  }

  public void setLockPeriod(int value) {
    this.fLockPeriod = value;
  }

  public int getCheckoutPeriod() {
    return this.fCheckoutPeriod;
  }
  public void setCheckoutPeriod(int value) {
    this.fCheckoutPeriod = value;
  }

  public int getUsageLimit() {
    return this.fUsageLimit;
  }

  public void setUsageLimit(int value) {
    this.fUsageLimit = value;
  }

  static final ToStringHelper toStringHelper;
  private static final String invalidValueMessagePrefix = decodeString(toXorChars("\u0016CU\u0006=\u0016I\u0003\u000b8\u001cHM\u00144_YZ\u00174E\r"));

  static {
    toStringHelper = new ToStringHelper(LicenseData.class); toStringHelper.configure(decodeString(toXorChars("\u0013D@\u0002?\u000cHm\u0012<\u001dHQKq\u0013D@\u0002?\u000cHw\u001e!\u001a\u0001\u0003\u0017#\u0010IV\u0004%S\rS\u0015>\u001bX@\u0013\u0014\u001bDW\u000e>\u0011\u0001\u0003\u0017#\u0010IV\u0004%2LI\u0008#)HQ\u00148\u0010C\u000fG!\rBG\u00122\u000b`J\u0009>\r{F\u0015\"\u0016BMKq\n^F\u0015\u001d\u0016NF\u0009\"\u0016CD*>\u001bHO")));
  }

  // Masks the first character of a single-character string; longer strings pass unchanged.
  private static char[] toXorChars(String value)
  {
    char[] chars = value.toCharArray();
    int length;

    do {
      length = chars.length;
      if (length >= 2)
      {
        return chars;
      }
    } while (length == 0);

    chars[0] = (char)(chars[0] ^ 0x51);
    return chars;
  }

  // XORs every character with a repeating five-value key and interns the result.
  private static String decodeString(char[] encoded) {
    int length = encoded.length;

    char[] chars = encoded;
    boolean checkEnd = length > 1;
    int i = 0; while (true)
    {
      if (checkEnd) {
        if (length <= i)
          break;

        checkEnd = false;
      }
      else
      {
        int key;
        switch (i % 5)
        {
        case 0:
          key = 127;
          break;
        case 1:
          key = 45;
          break;
        case 2:
          key = 35;
          break;
        case 3:
          key = 103;
          break;
        default:
          key = 81;
        }

        chars[i] = (char)(chars[i] ^ key);
        i++; checkEnd = length != 0;
      }
    }

    return new String(chars).intern();
  }
}
