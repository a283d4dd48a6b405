package com.jp.protection.core;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicenseDataImpl;

import com.jp.props.PropertyCodec;
import dev.model.Customer;
import dev.gui.actions.BasicAction;
import dev.util.StringUtil;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.prefs.Preferences;

/**
 * Internal helper methods used by License implementation classes.
 */
public class LicenseHelper {

    public static final String licenseNumberKey;
    public static final String licenseTypeKey;
    public static final String licenseOptionsKey;
    public static final String expireDateKey;
    public static final String issueDateKey;
    public static final String copiesKey;
    public static final String gracePeriodKey;
    public static final String productKey;
    public static final String productEditionKey;
    public static final String majorVersionKey;
    public static final String minorVersionKey;
    public static final String unusedKey;
    public static final String featureCountKey;
    public static final String userModelKey;
    public static final String propertyListKey;
    public static final String blankValue = "";
    public static final String blankText = "";
    public static final String licenseTextKey;
    public static final String trueMarker;
    public static final String falseMarker;
    public static final String featureSeparator;
    public static final String blankSeparator = "";
    private static final Set reservedNames;
    public static final String customPrefix;
    public static final String altPrefix;
    public static final String extraKey;
    public static final String altKey;
    public static final String blankSlot = "";
    public static final String blankSlotTwo = "";
    protected static int cachedLevel;
    public static int tamperFlag;
    private static final String[] stringTable;

    static {
        String[] table = new String[24];
        minorVersionKey = unmask(unmaskChars("\u0018m\u0012f1\u000bk0k*\u0007m+g6\u001bv\u0012l"));
        issueDateKey = unmask(unmaskChars("\u0004v\u001eg*\u001bz4q7\u001dz9c0\r"));
        licenseTypeKey = unmask(unmaskChars("\u0004v\u001eg*\u001bz){4\r"));
        propertyListKey = unmask(unmaskChars("\u0018m\u0012r!\u001ak\u0004,"));
        trueMarker = unmask(unmaskChars("\u001cm\u0008g"));
        altKey = unmask(unmaskChars("\u0009s\u0009g6\u0006~\u0009k2\r"));
        licenseOptionsKey = unmask(unmaskChars("\u0004v\u001eg*\u001bz2r0\u0001p\u0013q"));
        falseMarker = unmask(unmaskChars("\u000e~\u0011q!"));
        featureSeparator = unmask(unmaskChars("\u0011"));
        expireDateKey = unmask(unmaskChars("\u0004v\u001eg*\u001bz8z4\u0001m\u0018F%\u001cz"));
        gracePeriodKey = unmask(unmaskChars("\u000fm\u001ca!8z\u000fk+\u000c"));
        productEditionKey = unmask(unmaskChars("\u0018m\u0012f1\u000bk8f-\u001cv\u0012l"));
        extraKey = unmask(unmaskChars("\rg\u0009p%"));
        productKey = unmask(unmaskChars("\u0018m\u0012f1\u000bk"));
        copiesKey = unmask(unmaskChars("\u0006j\u0010`!\u001a\\\u0012r-\rl"));
        majorVersionKey = unmask(unmaskChars("\u0018m\u0012f1\u000bk0c.\u0007m+g6\u001bv\u0012l"));
        altPrefix = unmask(unmaskChars("\u000ez\u001cv1\u001azS"));
        licenseNumberKey = unmask(unmaskChars("\u0004v\u001eg*\u001bz3w)\nz\u000f"));
        featureCountKey = unmask(unmaskChars("\u0018m\u0012f1\u000bk;g%\u001cj\u000fg\u0007\u0007j\u0013v"));
        licenseTextKey = unmask(unmaskChars("\u0004v\u001eg*\u001bz)g<\u001c"));
        customPrefix = unmask(unmaskChars("\u000bj\u000ev+\u00051"));
        userModelKey = unmask(unmaskChars("\u001dl\u0018p\u0008\u0001|\u0018l7\u0001q\u001aO+\u000cz\u0011"));
        unusedKey = unmask(unmaskChars("\u001az\u000eg6\u001ez\u0019"));
        table[0] = unmask(unmaskChars("Gs\u0014a!\u0006l\u0018"));
        table[1] = unmask(unmaskChars("D?"));
        table[2] = unmask(unmaskChars("\u0018m\u0012f1\u000bk;g%\u001cj\u000fgj"));
        table[3] = unmask(unmaskChars("\u000bj\u000ev+\u0005z\u000f,%\u000c{\u000fg7\u001b"));
        table[4] = unmask(unmaskChars("\u000bj\u000ev+\u0005z\u000f,'\u0007j\u0013v6\u0011"));
        table[5] = unmask(unmaskChars("\u000bj\u000ev+\u0005z\u000f,'\u0001k\u0004"));
        table[6] = unmask(unmaskChars("\u000bj\u000ev+\u0005z\u000f,\"\u0001m\u000ev\n\u0009r\u0018"));
        table[7] = unmask(unmaskChars("\u000bj\u000ev+\u0005z\u000f,7\u001c~\u0009g"));
        table[8] = unmask(unmaskChars("\u000bj\u000ev+\u0005z\u000f,0\u0001k\u0011g"));
        table[9] = unmask(unmaskChars("\u000bj\u000ev+\u0005z\u000f,!\u0005~\u0014n"));
        table[10] = unmask(unmaskChars("\u000bj\u000ev+\u0005z\u000f,(\u0009l\u0009L%\u0005z"));
        table[11] = unmask(unmaskChars("\u000bj\u000ev+\u0005z\u000f,>\u0001o"));
        table[12] = unmask(unmaskChars("\u000bj\u000ev+\u0005z\u000f,'\u0007r\rc*\u0011"));
        table[13] = unmask(unmaskChars("\u000bj\u000ev+\u0005z\u000f,4\u0000p\u0013g"));
        table[14] = unmask(unmaskChars("\u0002~\u000bcj\u001ez\u000fq-\u0007q"));
        table[15] = unmask(unmaskChars("41"));
        table[16] = unmask(unmaskChars("%[H"));
        table[17] = unmask(unmaskChars("\u0009?\u0009c)\u0018z\u000fk*\u000f?\u0009m+\u0004?\u000ev%\u0006{\u000e\"-\u0006?\u0009j!H|\u0011c7\u001b?\rc0\u0000"));
        table[18] = unmask(unmaskChars("\u0002~\u000bcj\u000bs\u001cq7Fo\u001cv,"));
        table[19] = unmask(unmaskChars("\u0002{Pe1\u00011\u0017c6"));
        table[20] = unmask(unmaskChars("\u0002~\u0019,!\u0010z"));
        table[21] = unmask(unmaskChars("R?"));
        table[22] = unmask(unmaskChars("\u0002~\u0019"));
        table[23] = unmask(unmaskChars("@ \u0014+jB|\u000fc'\u00031W"));
        stringTable = table;
        reservedNames = new HashSet<>();
        reservedNames.add(unmask(unmaskChars("\u0004v\u001eg*\u001bz3w)\nz\u000f")));
        reservedNames.add(unmask(unmaskChars("\u0004v\u001eg*\u001bz){4\r")));
        reservedNames.add(unmask(unmaskChars("\u0004v\u001eg*\u001bz2r0\u0001p\u0013q")));
        reservedNames.add(unmask(unmaskChars("\u0004v\u001eg*\u001bz4q7\u001dz9c0\r")));
        reservedNames.add(unmask(unmaskChars("\u0004v\u001eg*\u001bz8z4\u0001m\u0018F%\u001cz")));
        reservedNames.add(unmask(unmaskChars("\u0006j\u0010`!\u001a\\\u0012r-\rl")));
        reservedNames.add(unmask(unmaskChars("\u000fm\u001ca!8z\u000fk+\u000c")));
        reservedNames.add(unmask(unmaskChars("\u0018m\u0012f1\u000bk")));
        reservedNames.add(unmask(unmaskChars("\u0018m\u0012f1\u000bk8f-\u001cv\u0012l")));
        reservedNames.add(unmask(unmaskChars("\u0018m\u0012f1\u000bk0c.\u0007m+g6\u001bv\u0012l")));
        reservedNames.add(unmask(unmaskChars("\u0018m\u0012f1\u000bk0k*\u0007m+g6\u001bv\u0012l")));
        reservedNames.add(unmask(unmaskChars("\u0004v\u001eg*\u001bz)g<\u001c")));
        reservedNames.add(unmask(unmaskChars("\u001dl\u0018p\u0008\u0001|\u0018l7\u0001q\u001aO+\u000cz\u0011")));
        reservedNames.add(unmask(unmaskChars("\u0018m\u0012f1\u000bk;g%\u001cj\u000fg\u0007\u0007j\u0013v")));
        reservedNames.add(unmask(unmaskChars("\u0009|\u0009k2\u0009k\u0014m*#z\u0004")));
        reservedNames.add(unmask(unmaskChars("\u001bz\u001cv7")));
        reservedNames.add(unmask(unmaskChars("\u001dl\u001ce!$v\u0010k0")));
        reservedNames.add(stringTable[6]);
        reservedNames.add(stringTable[10]);
        reservedNames.add(stringTable[8]);
        reservedNames.add(stringTable[12]);
        reservedNames.add(stringTable[13]);
        reservedNames.add(stringTable[9]);
        reservedNames.add(stringTable[3]);
        reservedNames.add(stringTable[5]);
        reservedNames.add(stringTable[11]);
        reservedNames.add(stringTable[7]);
        reservedNames.add(stringTable[4]);
        cachedLevel = -1;
    }

    public static void saveLicenseToProperties(License license, Properties properties) {
        int tamper = LicenseHelper.tamperFlag;
        if(license.getLicenseNumber() != null) {
            properties.setProperty(licenseNumberKey, license.getLicenseNumber());
        }

        properties.setProperty(licenseTypeKey, String.valueOf(license.getLicenseType()));
        properties.setProperty(licenseOptionsKey, String.valueOf(license.getLicenseOptions()));
        if(license.getLicenseIssueDate() != null) {
            properties.setProperty(issueDateKey, String.valueOf(license.getLicenseIssueDate().getTime()));
        }

        if(license.getLicenseExpireDate() != null) {
            properties.setProperty(expireDateKey, String.valueOf(license.getLicenseExpireDate().getTime()));
        }

        properties.setProperty(copiesKey, String.valueOf(license.getNumberCopies()));
        properties.setProperty(gracePeriodKey, String.valueOf(license.getGracePeriod()));
        if(license.getProduct() != null) {
            properties.setProperty(productKey, license.getProduct());
        }

        if(license.getProductEdition() != null) {
            properties.setProperty(productEditionKey, license.getProductEdition());
        }

        properties.setProperty(majorVersionKey, String.valueOf(license.getProductMajorVersion()));
        properties.setProperty(minorVersionKey, String.valueOf(license.getProductMinorVersion()));
        if(license.getLicenseText() != null) {
            properties.setProperty(licenseTextKey, license.getLicenseText());
        }

        properties.setProperty(userModelKey, String.valueOf(license.getUserLicensingModel()));
        LicenseHelper.writeProductFeatures(license, properties);
        LicenseHelper.writePropertyList(license, properties);
        if(BasicAction.tamperCount != 0) {
            LicenseHelper.tamperFlag = tamper + 1;
        }
    }

    private static void writePropertyList(License license, Properties properties) {
        int tamper = LicenseHelper.tamperFlag;
        PropertyCodec codec = new PropertyCodec(properties);
        codec.setPrefix(propertyListKey);
        codec.setCount(license.getPropertyNames().size());
        int i = 0;
        Iterator iterator = license.getPropertyNames().iterator();

        do {
            if(!iterator.hasNext()) {
                return;
            }

            String s = (String)iterator.next();
            codec.setIndex(i++);
            codec.put("name", s);
            codec.put("value", license.getProperty(s, ""));
        } while(tamper == 0);

    }

    private static void writeProductFeatures(License license, Properties properties) {
        int tamper = LicenseHelper.tamperFlag;
        Collection collection = license.getProductFeatureNames();
        if(collection.size() > 0) {
            properties.setProperty(featureCountKey, String.valueOf(collection.size()));
            int i = 0;
            Iterator iterator = collection.iterator();

            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }

                String s = (String)iterator.next();
                StringBuffer stringbuffer = new StringBuffer();
                int j = 0;

                do {
                    if(j > 4) {
                        break;
                    }

                    if(j > 0) {
                        stringbuffer.append(",");
                    }

                    stringbuffer.append(license.isProductFeatureSupported(s, j)?trueMarker:falseMarker);
                    ++j;
                } while(tamper == 0);

                stringbuffer.insert(0, featureSeparator);
                stringbuffer.insert(0, s);
                properties.setProperty(stringTable[2] + i + "", stringbuffer.toString());
                ++i;
                if(tamper != 0) {
                    break;
                }
            }
        }

    }

    public static void readLicenseFromProperties(License license, Properties properties) {
        int tamper = LicenseHelper.tamperFlag;
        LicenseImpl licenseimpl = (LicenseImpl)license;
        licenseimpl.setLicenseNumber(properties.getProperty(licenseNumberKey));
        licenseimpl.setLicenseType(Integer.parseInt(properties.getProperty(licenseTypeKey)));
        licenseimpl.setLicenseOptions(Integer.parseInt(properties.getProperty(licenseOptionsKey,"0")));
        String s = properties.getProperty(issueDateKey);
        if(s != null) {
            licenseimpl.setLicenseIssueDate(new Date(Long.parseLong(s)));
        }

        String s1 = properties.getProperty(expireDateKey);
        if(s1 != null) {
            licenseimpl.setLicenseExpireDate(new Date(Long.parseLong(s1)));
        }

        licenseimpl.setNumberCopies(Integer.parseInt(properties.getProperty(copiesKey)));
        licenseimpl.setGracePeriod(Integer.parseInt(properties.getProperty(gracePeriodKey)));
        licenseimpl.setProduct(properties.getProperty(productKey));
        licenseimpl.setProductEdition(properties.getProperty(productEditionKey));
        licenseimpl.setProductMajorVersion(Integer.parseInt(properties.getProperty(majorVersionKey)));
        licenseimpl.setProductMinorVersion(Integer.parseInt(properties.getProperty(minorVersionKey)));
        licenseimpl.setLicenseText(properties.getProperty(licenseTextKey));
        licenseimpl.setUserLicensingModel(Integer.parseInt(properties.getProperty(userModelKey, String.valueOf(0))));
        LicenseHelper.readProductFeatures(licenseimpl, properties);
        LicenseHelper.readPropertyList(licenseimpl, properties);
        if(tamper != 0) {
            int l = BasicAction.tamperCount;
            BasicAction.tamperCount = l + 1;
        }
    }

    private static void readPropertyList(LicenseImpl licenseimpl, Properties properties) {
        int tamper = LicenseHelper.tamperFlag;
        PropertyCodec c = new PropertyCodec(properties);
        c.setPrefix(propertyListKey);
        int into = c.getCount();

        for(int i = 0; i < into; ++i) {
            c.setIndex(i);
            licenseimpl.putProperty(c.get("name"), c.get("value"));
            if(tamper != 0) {
                break;
            }
        }

    }

    private static void readProductFeatures(LicenseImpl licenseimpl, Properties properties) throws NumberFormatException {
        int tamper = LicenseHelper.tamperFlag;
        int into = Integer.parseInt(properties.getProperty(featureCountKey, "0"));
        int i = 0;

        while(i < into) {
            String key = stringTable[2] + i + "";
            String key2 = properties.getProperty(key);
            int withLength = key2.indexOf(featureSeparator);
            if(withLength != -1) {
                String s2 = key2.substring(0, withLength);
                String s3 = key2.substring(withLength + featureSeparator.length(), key2.length());
                String[] productFeatures = s3.split(",");
                Boolean[] aboolean = new Boolean[productFeatures.length];
                if(aboolean.length == 1) {
                    licenseimpl.getProductFeaturesMap().put(s2, productFeatures[0].equals(trueMarker)?Boolean.TRUE:Boolean.FALSE);
                }

                if(aboolean.length != 1 || tamper != 0) {
                    int j = 0;

                    do {
                        if(j >= productFeatures.length) {
                            break;
                        }

                        aboolean[j] = productFeatures[j].equals(trueMarker)?Boolean.TRUE:Boolean.FALSE;
                        ++j;
                    } while(tamper == 0);

                    licenseimpl.getProductFeaturesMap().put(s2, aboolean);
                }
            }

            ++i;
            if(tamper != 0) {
                break;
            }
        }

    }

    public static Preferences userPreferencesNode(String s) {
        return Preferences.userRoot().node(s + stringTable[0]);
    }

    public static int getZoneOffsetMinutes(Calendar calendar) {
        return (calendar.get(15) + calendar.get(16)) / '\uea60';
    }

    /**
     * Returns a new Date at one minute past midnight on the specified day.
     *
     * @param date the date whose day is used
     * @return a date of 12:01 am on the day of date, or of today if date
     * was null
     */
    public static Date getStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        if(date != null) {
            calendar.setTime(date);
        }

        return LicenseHelper.applyStartOfDay(calendar);
    }

    public static Date applyStartOfDay(Calendar calendar) {
        calendar.set(11, 0);
        calendar.set(12, 1);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTime();
    }

    public static Date getCurrentEndOfDay() {
        return LicenseHelper.applyEndOfDay(Calendar.getInstance());
    }

    /**
     * Returns a new Date representing the end of the specified day.
     *
     * @param date the date whose day is used
     * @return a date of 11:59:59 pm on the day of date
     */
    public static Date getEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return LicenseHelper.applyEndOfDay(calendar);
    }

    public static Date applyEndOfDay(Calendar calendar) {
        calendar.set(11, 23);
        calendar.set(12, 59);
        calendar.set(13, 59);
        calendar.set(14, 0);
        return calendar.getTime();
    }

    public static boolean isReservedName(String s) {
        return reservedNames.contains(s);
    }

    protected static String addCustomPrefix(String s) {
        return customPrefix + s;
    }

    protected static boolean hasCustomPrefix(String str) {
        return str.startsWith(customPrefix);
    }

    protected static String stripCustomPrefix(String s) {
        return s.substring(customPrefix.length(), s.length());
    }

    protected static String addAltPrefix(String s) {
        return altPrefix + s;
    }

    protected static boolean hasAltPrefix(String str) {
        return str.startsWith(altPrefix);
    }

    protected static String stripAltPrefix(String s) {
        return s.substring(altPrefix.length(), s.length());
    }

    public static void copyWithPrefix(Map map, Map map1) {
        int tamper = LicenseHelper.tamperFlag;
        Iterator iterator = map1.keySet().iterator();

        while(iterator.hasNext()) {
            String s = (String)iterator.next();
            map.put(LicenseHelper.addCustomPrefix(s), map1.get(s));
            if(tamper != 0) {
                break;
            }
        }

    }

    /**
     * Copies those entries in properties that have the custom prefix
     * into props, stripping the prefix from the key names.
     *
     * @param properties the map whose prefixed entries will be copied
     * @param props the map that will be updated
     */
    public static void copyStrippingPrefix(Map properties, Map props) {
        int tamper = LicenseHelper.tamperFlag;
        Iterator iterator = properties.keySet().iterator();

        while(iterator.hasNext()) {
            String s = (String)iterator.next();
            if(LicenseHelper.hasCustomPrefix(s)) {
                props.put(LicenseHelper.stripCustomPrefix(s), properties.get(s));
            }
            if(tamper != 0) {
                break;
            }
        }
    }

    public static void writeBooleanMap(Map properties, Map product) {
        int tamper = LicenseHelper.tamperFlag;
        StringBuffer stringbuffer = new StringBuffer();
        Iterator iterator = product.keySet().iterator();

        while(iterator.hasNext()) {
            stringbuffer.setLength(0);
            String key = (String)iterator.next();
            Object object = product.get(key);
            if(object instanceof Boolean) {
                stringbuffer.append(LicenseHelper.flagToString((Boolean)object));
            }

            if(!(object instanceof Boolean) || tamper != 0) {
                Boolean[] aboolean = (Boolean[])object;

                for(int i = 0; i < aboolean.length; ++i) {
                    Boolean flag = aboolean[i];
                    if(stringbuffer.length() > 0) {
                        stringbuffer.append(",");
                    }

                    stringbuffer.append(LicenseHelper.flagToString(flag));
                    if(tamper != 0) {
                        break;
                    }
                }
            }

            properties.put(LicenseHelper.addAltPrefix(key), stringbuffer.toString());
            if(tamper != 0) {
                break;
            }
        }

    }

    public static void readBooleanMap(Map properties, Map product) {
        int tamper = LicenseHelper.tamperFlag;
        Iterator iterator = properties.keySet().iterator();

        while(iterator.hasNext()) {
            String s = (String)iterator.next();
            if(LicenseHelper.hasAltPrefix(s)) {
                String s1 = (String)properties.get(s);
                String as[] = s1.split(",");
                Boolean aboolean[] = new Boolean[as.length];
                for(int i = 0; i < as.length; i++) {
                    aboolean[i] = LicenseHelper.parseFlag(as[i]);
                    if(tamper != 0) {
                        break;
                    }
                }

                product.put(LicenseHelper.stripAltPrefix(s), aboolean);
            }
            if(tamper != 0) {
                break;
            }
        }

    }

    private static Boolean parseFlag(String text) {
        return "true".equals(text)?Boolean.TRUE:Boolean.FALSE;
    }

    private static String flagToString(Boolean flag) {
        return Boolean.TRUE.equals(flag)?"true":"false";
    }

    public static String bytesToString(byte[] bytes) {
        int tamper = LicenseHelper.tamperFlag;
        StringBuffer stringbuffer = new StringBuffer();
        int i = 0;

        while(i < bytes.length) {
            byte value = bytes[i];
            if(stringbuffer.length() > 0) {
                stringbuffer.append(",");
            }

            stringbuffer.append(value);
            ++i;
            if(tamper != 0) {
                break;
            }
        }

        return stringbuffer.toString();
    }

    public static byte[] stringToBytes(String text) {
        int tamper = LicenseHelper.tamperFlag;
        String[] buf = text.split(",");
        byte[] ret1 = new byte[buf.length];
        for( int i = 0; i < buf.length; i++ )
        {
            ret1[i] = Byte.parseByte(buf[i].trim());

            if (tamper != 0)
                break;
        }

        return ret1;
    }

    public static String longsToString(long[] longs) {
        int tamper = LicenseHelper.tamperFlag;
        StringBuffer buf = new StringBuffer();
        int i = 0;
        while ( i < longs.length )
        {
            long b = longs[i];
            if ( buf.length() > 0 )
                buf.append(",");
            buf.append(b);

            i++;

            if (tamper != 0)
                break;
        }
        return buf.toString();
    }
    public static long[] stringToLongs(String text) {
        int tamper = LicenseHelper.tamperFlag;
        String[] fi = text.split(",");
        long[] se = new long[fi.length];
        for( int i = 0; i < fi.length; i++ )
        {
            se[i] = Long.parseLong(fi[i].trim());

            if (tamper != 0)
                break;
        }

        return se;
    }

    public static String joinList(List list, String specified) {
        int tamper = LicenseHelper.tamperFlag;
        StringBuffer stringbuffer = new StringBuffer();
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            Object object = iterator.next();
            if(stringbuffer.length() > 0) {
                stringbuffer.append(specified);
            }

            stringbuffer.append(object.toString());
            if(tamper != 0) {
                break;
            }
        }

        return stringbuffer.toString();
    }

    protected static void putOrRemoveProperty(LicenseImpl product, String key, String test) {
        if(!StringUtil.isBlank(test)) {
            product.getProperties().put(key, test);
            if(LicenseHelper.tamperFlag == 0) {
                return;
            }
        }

        product.getProperties().remove(key);
    }

    /**
     * Reads the customer information from a license instance.
     *
     * @param license the license instance to read the customer information from
     * @param customer the instance to write the customer information to
     */
    public static void readCustomer(License license, Customer customer) {
        customer.setFirstName(license.getProperty(stringTable[6], null));
        customer.setLastName(license.getProperty(stringTable[10], null));
        customer.setTitle(license.getProperty(stringTable[8], null));
        customer.setCompany(license.getProperty(stringTable[12], null));
        customer.setPhone(license.getProperty(stringTable[13], null));
        customer.setEmail(license.getProperty(stringTable[9], null));
        customer.setAddress(license.getProperty(stringTable[3], null));
        customer.setCity(license.getProperty(stringTable[5], null));
        customer.setZip(license.getProperty(stringTable[11], null));
        customer.setState(license.getProperty(stringTable[7], null));
        customer.setCountry(license.getProperty(stringTable[4], null));
    }

    /**
     * Writes the customer information into a license instance. Blank values
     * remove the corresponding property.
     *
     * @param product the license instance to write the customer information to
     * @param customer the instance to read the customer information from
     */
    public static void writeCustomer(LicenseImpl product, Customer customer) {
        LicenseHelper.putOrRemoveProperty(product, stringTable[6], customer.getFirstName());
        LicenseHelper.putOrRemoveProperty(product, stringTable[10], customer.getLastName());
        LicenseHelper.putOrRemoveProperty(product, stringTable[8], customer.getTitle());
        LicenseHelper.putOrRemoveProperty(product, stringTable[12], customer.getCompany());
        LicenseHelper.putOrRemoveProperty(product, stringTable[13], customer.getPhone());
        LicenseHelper.putOrRemoveProperty(product, stringTable[9], customer.getEmail());
        LicenseHelper.putOrRemoveProperty(product, stringTable[3], customer.getAddress());
        LicenseHelper.putOrRemoveProperty(product, stringTable[5], customer.getCity());
        LicenseHelper.putOrRemoveProperty(product, stringTable[11], customer.getZip());
        LicenseHelper.putOrRemoveProperty(product, stringTable[7], customer.getState());
        LicenseHelper.putOrRemoveProperty(product, stringTable[4], customer.getCountry());
    }

    public static String formatNumericKey(String key) {
        return LicenseHelper.formatHexGroups(Long.parseLong(key));
    }

    public static String joinHexGroups(long[] data) {
        int tamper = LicenseHelper.tamperFlag;
        StringBuffer buffer = new StringBuffer();
        int i = 0;

        while(i < data.length) {
            long n = data[i];
            if(i > 0) {
                buffer.append(stringTable[1]);
            }

            buffer.append(LicenseHelper.formatHexGroups(n));
            ++i;
            if(tamper != 0) {
                break;
            }
        }

        return buffer.toString();
    }

    public static String formatHexGroups(long n) {
        int tamper = LicenseHelper.tamperFlag;
        StringBuffer hex = new StringBuffer(Long.toHexString(n).toUpperCase());
        while(hex.length() < 12) {
            hex.insert(0, "0");
            if(tamper != 0) {
                break;
            }
        }

        int i = 2;
        while(i < hex.length()) {
            hex.insert(i++, "-");
            i += 2;
            if(tamper != 0) {
                break;
            }
        }

        return hex.toString();
    }

    public static long parseHexKey(String key) {
        return Long.parseLong(key.replaceAll("-", ""), 16);
    }

    public static long[] parseHexKeys(String key) {
        int tamper = LicenseHelper.tamperFlag;
        String[] parts = key.split(",");
        long[] keys = new long[parts.length];

        for(int i = 0; i < parts.length; i++) {
            keys[i] = LicenseHelper.parseHexKey(parts[i].trim());
            if (tamper != 0) {
                break;
            }
        }

        return keys;
    }

    public static void ensureInitialized() throws IllegalStateException {
    }

    // Throws if any directory listed in the configured path property contains a matching file name.
    public static void checkPathFiles() throws IllegalStateException {
        int tamper = LicenseHelper.tamperFlag;
        String pathProperty = System.getProperty(stringTable[18]);
        if(pathProperty != null) {
            String sp[] = pathProperty.split(File.pathSeparator);
            for(int j = 0; j < sp.length; j++) {
                File[] paths = new File(sp[j]).listFiles();

                for(int i = 0; paths != null && i < paths.length; ++i) {
                    String name = paths[i].getName();
                    if(stringTable[20].equals(name) || stringTable[22].equals(name) || stringTable[19].equals(name) || name.matches(stringTable[23])) {
                        throw new IllegalStateException(paths[i].getAbsolutePath() + stringTable[21] + stringTable[17]);
                    }
                    if(tamper != 0) {
                        break;
                    }
                }
                if(tamper != 0) {
                    break;
                }
            }
        }
    }

    public static int getVersionLevel() {
        if(LicenseHelper.cachedLevel == -1) {
            try {
                String s1 = System.getProperty(stringTable[14]);
                String parts[] = s1.split(stringTable[15]);
                LicenseHelper.cachedLevel = Integer.parseInt(parts[0]);
                if(LicenseHelper.cachedLevel == 1) {
                    LicenseHelper.cachedLevel = Integer.parseInt(parts[1]);
                }
            } catch(Exception exception) {
                ;
            }
        }

        return LicenseHelper.cachedLevel;
    }

    public static String hashString(String s) {
        return digestToHex(s.getBytes());
    }

    public static String digestToHex(byte[] bytes) {
        int tamper = LicenseHelper.tamperFlag;

        try {
            MessageDigest messagedigest = MessageDigest.getInstance(stringTable[16]);
            messagedigest.update(bytes);
            StringBuffer hex = new StringBuffer();
            byte b[] = messagedigest.digest();
            int len = b.length;
            for(int i = 0; i < len; ++i) {
                hex.append(Integer.toHexString(255 & b[i]));
                if(tamper != 0) {
                    break;
                }
            }

            return hex.toString();
        } catch(NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Creates a LicenseData.Request instance initialized with the values of the specified License instance using the
     * specified license data request type.
     *
     * @param license    the License instance
     * @param requestType the type of the license data request
     * @return the LicenseData.Request instance
     */
    public static LicenseData.Request createRequest(License license, String requestType) {
        LicenseDataImpl.RequestImpl result = new LicenseDataImpl.RequestImpl();
        result.setLicenseType(license.getLicenseType());
        result.setLicenseNumber(license.getLicenseNumber());
        result.setNumberCopies(license.getNumberCopies());
        result.setProduct(license.getProduct());
        result.setProductEdition(license.getProductEdition());
        result.setProductMajorVersion(license.getProductMajorVersion());
        result.setProductMinorVersion(license.getProductMinorVersion());
        result.setUserLicensingModel(license.getUserLicensingModel());
        result.setLicenseOptions(license.getLicenseOptions());
        result.setLicenseIssueDate(license.getLicenseIssueDate());
        result.setRequestType(requestType);
        result.setCPULimit(license.getCPULimit());
        result.setMemoryLimit(license.getMemoryLimit());
        result.setLockPeriod(license.getLockPeriod());
        result.setCheckoutPeriod(license.getCheckoutPeriod());
        return result;
    }

    // First step of reversing the masking of embedded string constants.
    private static char[] unmaskChars(String text) {
        char[] chars = text.toCharArray();
        if(chars.length < 2) {
            chars[0] ^= 0x44;
        }
        return chars;
    }

    // XORs each character with a repeating five-value key and interns the result.
    private static String unmask(char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int key;
            switch(i % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 125;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
