package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;

import dev.util.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public class JarLauncherConfigStorage
	extends BasicLauncherConfigStorage
{


	public static final String entryPrefix = decode("e\u0005s\u001b'a\u0001tZ");
	public static final String entrySuffix = decode("'\u0007`\u0012");

	private static final String productPrefix = decode("y\u0016i\u00111j\u0010+");


	public JarLauncherConfigStorage()
	{
		super();
	}


	// Decodes an obfuscated string constant with a repeating five-value XOR key.
	private static String decode (String text)
	{
		char[] seq = text.toCharArray();
		for (int pos = 0; pos < seq.length; pos++)
		{
			int key;
			switch (pos % 5)
			{
				case 0:
					key = 9;
					break;
				case 1:
					key = 100;
					break;
				case 2:
					key = 6;
					break;
				case 3:
					key = 117;
					break;
				default:
					key = 68;
					break;
			}
			seq [pos] = (char) (seq [pos] ^ key);
		}

		return new String (seq).intern();
	}

	public void load (File licenseFile, ProtectionLauncherConfigReader reader)
		throws IOException
	{
		FileInputStream fio = new FileInputStream (licenseFile);
		try
		{
			load (fio, reader);
		}
		finally
		{
			fio.close();
		}
	}


	public void load (InputStream storageStream, ProtectionLauncherConfigReader reader)
		throws IOException
	{
		configs.clear();
		JarInputStream jin = new JarInputStream (storageStream);
		try
		{
			JarEntry entry = jin.getNextJarEntry();
			while (entry != null)
			{
				try
				{
					String entryName = entry.getName();
					if (! entry.isDirectory())
					{
						if (entryName.startsWith(entryPrefix))
						{
							readEntry (jin, entry, reader);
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

		setDirty(false);
		loadFinished();
	}


	protected void readEntry (JarInputStream jin, JarEntry launch, ProtectionLauncherConfigReader reader)
		throws IOException
	{
		byte[] launchBytes = StreamUtils.readBytes(jin);
		ByteArrayInputStream bin = new ByteArrayInputStream(launchBytes);
		ProtectionLauncherConfig cfg = reader.read (bin);
		addConfig(cfg);
	}

	protected String getConfigKey (ProtectionLauncherConfig entry)
	{
		ProductInfo prod = entry.getProductInfo();

		String key = productPrefix + prod.getProductName();
		if (prod.getEdition() != null)
		{
			key = key + "-" + prod.getEdition();
		}

		return key + "-" + prod.getMajorVersion() + "." + prod.getMinorVersion() + entrySuffix;
	}

	protected InputStream serialize (Serializable objectState)
		throws IOException
	{
		try
		{
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ObjectOutputStream oout = new ObjectOutputStream(bout);
			try
			{
				oout.writeObject(objectState);
			}
			finally
			{
				oout.close();
			}
			return new ByteArrayInputStream (bout.toByteArray());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}
}
