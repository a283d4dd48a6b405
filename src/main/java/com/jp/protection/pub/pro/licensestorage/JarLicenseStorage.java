package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.pub.License;
import com.jp.protection.core.LicenseHelper;

import dev.util.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

public class JarLicenseStorage
	extends BasicLicenseStorage
{


    public static final String metadataSuffix = decode(unmask("f\\\\\u00117"));
    public static final String dataPrefix = decode(unmask("$XZ\u00008;TJ"));

	private static final String[] strings = {
	decode(unmask("y\u001f\u0009")),
	decode(unmask("<Y\\E:!R\\\u000b5-\u0011J\u00119:T\u001e\u0016v,X^\u0000%<\u0011]\n3;\u0011W\n\"h\\X\u00115 \u0011P\u0011%h]P\u00063&R\\\u0016")),
	decode(unmask("\u001byxHd}\u0007")),
	decode(unmask("$XZ\u00008;TJJ")),
	decode(unmask("\u0004XZ\u00008;T\u0014'/<TJH\u001f&RU\u00102-U")),
	decode(unmask("\u0004XZ\u00008;T\u0014!?/TJ\u0011"))
	};

	public static final Attributes.Name hashAttribute = new Attributes.Name (strings [5]);
	public static final Attributes.Name modeAttribute = new Attributes.Name (strings [4]);

	// Appended to the license bytes before the digest is finished.
	public static final byte[] digestFooter = decode(unmask("\"PKH:!R\\\u000b%-\u001cJ\u00119:P^\u0000")).getBytes();
	
	protected boolean includeLicenseBytes = true;


	public JarLicenseStorage()
	{
		super();
	}



	public void load (File file)
		throws IOException
	{
		FileInputStream fin = file.canRead() ? new FileInputStream (file) : null;
		try
		{
			load (fin);
		}
		finally
		{
			if (fin != null)
			{
				fin.close();
			}
		}
	}


	public synchronized void load (InputStream in)
		throws IOException
	{
		boolean operationOK = false;

		beginLoad();
		try
		{
			storedEntries.clear();
			resetDigest();

			if (in != null)
			{
				String digestStr = null;
				JarInputStream jin = new JarInputStream (in);
				try
				{
					if (jin.getManifest() != null)
					{
						Attributes attrs = jin.getManifest().getMainAttributes();
						digestStr = (String) attrs.get(hashAttribute);

						Object mode = attrs.get(modeAttribute);
						if (mode != null)
						{

							setIncludesLicenseBytes(Boolean.TRUE.toString().equals(mode));
						}
					}

					JarEntry entry = jin.getNextJarEntry();
					while (entry != null)
					{
						try
						{
							String entryName = entry.getName();
							if (! entry.isDirectory())
							{

								if (entryName.startsWith(dataPrefix))
								{

									readEntry (jin, entry);
								}
							}
						}
						finally
						{
							jin.closeEntry();
						}
						entry = jin.getNextJarEntry();

					}
				}
				finally
				{
					jin.close();
				}

				byte[] digest = (digestStr != null) ? LicenseHelper.stringToBytes(digestStr) : null;
				verifyDigest(digest);
			}

			entriesLoaded();
			setDirty(false);
			operationOK = true;
		}
		finally
		{
			endLoad (operationOK);
		}
	}

	private void verifyDigest (byte[] readDigest)
		throws IOException
	{

		updateDigest(digestFooter);
		byte[] currDigest = finishDigest();
		if (! Arrays.equals(readDigest, currDigest))
		{
			storedEntries.clear();
			throw new IOException (strings [1]);
		}
	}


	protected boolean isLicenseEntry (JarEntry entry)
	{
		return (! entry.getName().endsWith(metadataSuffix));
	}


	protected void readEntry (JarInputStream jin, JarEntry entry)
		throws IOException
	{
		byte[] entryBuf = StreamUtils.readBytes(jin);
		if (entryBuf != null && entryBuf.length == 0)
		{
			entryBuf = null;
		}

		if (! isLicenseEntry (entry))
		{
			ByteArrayInputStream bin = new ByteArrayInputStream (entryBuf);
			ObjectInputStream oin = new ObjectInputStream (bin);

			try
			{
				LicenseEntry storedEntry = (LicenseEntry) oin.readObject();
				if (! includesLicenseBytes())
				{
					byte[] licenseBytes = (byte[]) oin.readObject();
					storedEntry.setLicenseBytes(licenseBytes);
					updateDigest (storedEntry.getLicenseBytes());
				}
				restoreEntry (storedEntry, getStoredKey(entry));
			}
			catch (ClassNotFoundException cnf)
			{

				throw new IOException (cnf.getMessage());
			}
			finally
			{
				oin.close();
			}
		}
		else
		{
			LicenseEntry storedEntry = findEntry (getStoredPath(entry));
			if (storedEntry != null)
			{
				storedEntry.setLicenseBytes(entryBuf);
				updateDigest(entryBuf);
			}
		}
	}


	protected String getStoredKey (JarEntry entry)
	{

		String name = entry.getName();
		return name.substring (dataPrefix.length() + 1, name.length() - metadataSuffix.length());
	}


	protected String getStoredPath (JarEntry entry)
	{

		String name = entry.getName();
		return name.substring (dataPrefix.length() + 1, name.length());
	}


	public void save (File file)
		throws IOException
    {

		if (file.getParentFile() != null && ! file.getParentFile().exists())
		{
			file.getParentFile().mkdirs();
		}

		FileOutputStream fos = new FileOutputStream (file);
		try
		{
			save (fos);
		}
		finally
		{
			fos.close();
		}
    }


    public synchronized void save (OutputStream out)
		throws IOException
    {
		boolean operationOK = false;

		beginSave();
		try
		{
			JarOutputStream jos = new JarOutputStream (out, createManifest());
			try
			{
				writeEntries (jos);
			}
			finally
			{
				jos.close();
			}

			setDirty(false);
			operationOK = true;
		}
		finally
		{
			endSave (operationOK);
		}
    }


    protected Manifest createManifest()
    {
		Manifest manifest = new Manifest();
		byte[] digest = computeDigest();
		if (digest != null)
		{
			manifest.getMainAttributes().put (hashAttribute, LicenseHelper.bytesToString(digest));
		}

		manifest.getMainAttributes().put (Attributes.Name.MANIFEST_VERSION, strings [0]);
		manifest.getMainAttributes().put (modeAttribute, ((includesLicenseBytes()) ? Boolean.TRUE : Boolean.FALSE).toString());
		return manifest;
    }


    private byte[] computeDigest()
    {

		resetDigest();

		Collection entries = getEntries("", true);
		for (Iterator i = entries.iterator(); i.hasNext(); )
		{
			LicenseEntry entry = (LicenseEntry) i.next();
			updateDigest (entry.getLicenseBytes());
		}

		updateDigest (digestFooter);

		return finishDigest();
	}


    protected void writeEntries (JarOutputStream jos)
		throws IOException
    {

		Collection entries = getEntries("", true);
		for (Iterator i = entries.iterator(); i.hasNext(); )
		{
			LicenseEntry entry = (LicenseEntry) i.next();
			InputStream metadataStream = serializeEntry(entry);
			try
			{
				writeEntry (jos, metadataStream, getMetadataPath(entry));
			}
			finally
			{
				metadataStream.close();
			}

			if (includesLicenseBytes())
			{
				InputStream licenseBytesStream = getLicenseBytesStream (entry);
				try
				{
					writeEntry (jos, licenseBytesStream, getDataPath(entry));
				}
				finally
				{
					licenseBytesStream.close();
				}
			}
		}
    }

	protected String getMetadataPath (LicenseEntry entry)
	{
		return strings [3] + getEntryName(entry) + metadataSuffix;
	}

	protected String getDataPath (LicenseEntry entry)
	{
		return strings [3] + getEntryName(entry);
	}



	protected InputStream serializeEntry (LicenseEntry entryState)
		throws IOException
	{
		try
		{
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			ObjectOutputStream o = new ObjectOutputStream (b);
			try
			{
				o.writeObject(entryState);

				if (! includesLicenseBytes())
				{
					o.writeObject (entryState.getLicenseBytes());
				}
			}
			finally
			{
				o.close();
			}
			return new ByteArrayInputStream (b.toByteArray());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}


	public boolean includesLicenseBytes()
	{
		return includeLicenseBytes;
	}


	public void setIncludesLicenseBytes (boolean includesLicenseBytes)
	{
		this.includeLicenseBytes = includesLicenseBytes;
	}

	protected static final byte[] emptyBytes = new byte[0];


	protected InputStream getLicenseBytesStream (LicenseEntry entryState)
		throws IOException
	{
		byte[] licenseBytes = (entryState.getLicenseBytes() != null) ? entryState.getLicenseBytes() : emptyBytes;
		return new ByteArrayInputStream (licenseBytes);
	}


	protected void writeEntry (JarOutputStream jos, InputStream in, String entryName)
		throws IOException
	{
		byte[] buf = new byte [1024];
		int read = -1;

		jos.putNextEntry (new JarEntry (entryName));
		while ((read = in.read(buf)) != -1)
		{
			jos.write (buf, 0, read);
		}

		jos.closeEntry();
	}


	protected void updateDigest (byte[] bytes)
	{
		MessageDigest digest = getDigest();
		if (digest != null && bytes != null)
		{
			digest.update(bytes);
		}
	}


	protected void resetDigest()
	{
		MessageDigest digest = getDigest();
		if (digest != null)
		{
			digest.reset();
		}
	}


	protected byte[] finishDigest()
	{
		MessageDigest digest = getDigest();
		return (digest != null ? digest.digest() : null);
	}


	protected MessageDigest digest;


	protected MessageDigest getDigest()
	{
		if (digest == null)
		{
			try
			{
				digest = MessageDigest.getInstance (strings [2]);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		return digest;
	}


	public License getLicense (String licenseID)
	{
		LicenseEntry entry = findEntry (licenseID);
		if (entry == null)
		{
			entry = createEntry();
			setEntryName (entry, licenseID);
		}

		return new EntryLicense (entry, licenseID);
	}


	// First step of decoding an obfuscated string constant: single characters get an extra mask.
	private static char[] unmask (String text)
	{
		char[] seq = text.toCharArray();
		if (seq.length < 2)
		{
			seq [0] = (char) (seq [0] ^ 0x56);
		}

		return seq;
	}


	// Second step of decoding an obfuscated string constant with a repeating five-value XOR key.
	private static String decode (char[] seq)
	{
		for (int pos = 0; pos < seq.length; pos++)
		{
			int key;
			switch (pos % 5)
			{
				case 0:
					key = 72;
					break;
				case 1:
					key = 49;
					break;
				case 2:
					key = 57;
					break;
				case 3:
					key = 101;
					break;
				default:
					key = 86;
					break;
			}
			seq [pos] = (char) (seq [pos] ^ key);
		}

		return new String (seq).intern();
	}


}
