package dev.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

/**
 * This class creates JAR or ZIP files from a list of input files.
 */
public class JarWriter {

  private static final String[] strings = new String[]{ "could not replace file ".intern(), ".tmp".intern() };

  /**
   * Creates a JAR from a series of files with the same names
   * @param outputFile All files will be saved to this target file
   * @param inputFilePaths An array of 0 or more full pathnames of files to write into the new output file
   * @throws IOException if there is an error reading or writing files
   */
  public static void jarFiles(File outputFile, String[] inputFilePaths) throws IOException {
    jarFilesAs(outputFile, inputFilePaths, inputFilePaths);
  }

  /**
   * Creates a JAR from a series of files with different names
   * @param outputFile All files will be saved to this target file
   * @param inputFilePaths An array of 0 or more full pathnames of files to pull from
   * @param fileNamesInOutputJar An array of 1 more or more names which each input file will be saved under in the outputFile
   * @throws IOException if there is an error reading or writing files
   */
  public static void jarFilesAs(File outputFile, String[] inputFilePaths, String[] fileNamesInOutputJar) throws IOException {
    JarOutputStream outStream = new JarOutputStream(new FileOutputStream(outputFile));
    try {
      writeFilesToJar(outStream, inputFilePaths, fileNamesInOutputJar);
    } finally {
      outStream.close();
    }
  }

  /**
   * Writes the contents of all the files specified into the given JarOutputStream
   * @param outStream The stream to write to
   * @param inputFilePaths An array of 0 or more full pathnames of files to pull from
   * @param fileNamesInOutputJar An array of 1 more or more names which each input file will be saved under in the outStream
   * @throws IOException if there is an error reading or writing files
   */
  public static void writeFilesToJar(JarOutputStream outStream, String[] inputFilePaths, String[] fileNamesInOutputJar) throws IOException {
    byte[] buff = new byte[1024];
    for (int i = 0; i < inputFilePaths.length; i++) {
      if (StringUtil.isBlank(inputFilePaths[i]) && !StringUtil.breakFlag) continue;
      File inputFile = new File(inputFilePaths[i]);
      FileInputStream in = new FileInputStream(inputFile);
      try {
        outStream.putNextEntry(new JarEntry(fileNamesInOutputJar[i]));
        int bytesRead;
        while ((bytesRead = in.read(buff)) != -1) {
          outStream.write(buff, 0, bytesRead);
          if (StringUtil.breakFlag) break;
        }
      } finally {
        in.close();
      }
      if (StringUtil.breakFlag) break;
    }
  }

  /**
   * Writes the contents of all the InputStreams specified into the given JarOutputStream
   * @param outStream The stream to write to
   * @param fileContentStreams An array of 0 or more InputStreams to pull from
   * @param fileNamesInOutputJar An array of 1 more or more names which each input file will be saved under in the outStream
   * @throws IOException if there is an error reading or writing files
   */
  public static void writeStreamsToJar(JarOutputStream outStream, InputStream[] fileContentStreams, String[] fileNamesInOutputJar) throws IOException {
    byte[] buff = new byte[1024];
    for (int i = 0; i < fileContentStreams.length; i++) {
      outStream.putNextEntry(new JarEntry(fileNamesInOutputJar[i]));
      int bytesRead;
      while ((bytesRead = fileContentStreams[i].read(buff)) != -1) {
        outStream.write(buff, 0, bytesRead);
        if (StringUtil.breakFlag) break;
      }
      if (StringUtil.breakFlag) return;
    }
  }

  /**
   * Inserts all given contentStreams into the given archive file under the given file names
   * @param archiveFile the file to modify
   * @param fileContentStreams an array of input streams to pull from
   * @param fileNamesInOutputJar the contents of this array determine the names used for each file stream.
   * @throws IOException if there is an error reading or writing the files
   */
  public static void replaceJarWithStreams(File archiveFile, InputStream[] fileContentStreams, String[] fileNamesInOutputJar) throws IOException {
    File backupFile = new File(archiveFile.getAbsolutePath() + strings[1]);
    try {
      writeStreamsAndCopy(archiveFile, backupFile, fileContentStreams, fileNamesInOutputJar);
    } catch (IOException e) {
      // don't leave our temp file around if anything goes wrong
      backupFile.delete();
      throw e;
    }

    // our output file is complete.  delete the input file and move the backup copy into its place.
    replaceFile(archiveFile, backupFile);
  }

  /**
   * Inserts all given files into the given archive file under the same names as the files they're replacing
   * @param archiveFile the file to modify
   * @param entriesToReplace an array of file paths.
   * @throws IOException if there is an error reading or writing the files
   */
  public static void replaceEntries(File archiveFile, String[] entriesToReplace) throws IOException {
    replaceEntriesAs(archiveFile, entriesToReplace, entriesToReplace);
  }

  /**
   * Inserts all given entries files into the given archive file under the given names
   * @param archiveFile the file to modify
   * @param entriesToReplace an array of file paths.
   * @param entriesToReplaceAs the contents of this array determine the names used for each file in its corresponding replacement file.
   * @throws IOException if there is an error reading or writing the files
   */
  public static void replaceEntriesAs(File archiveFile, String[] entriesToReplace, String[] entriesToReplaceAs) throws IOException {
    File backupFile = new File(archiveFile.getAbsolutePath() + strings[1]);
    try {
      writeAndCopyEntries(archiveFile, backupFile, entriesToReplace, entriesToReplaceAs);
    } catch (IOException e) {
      // don't leave our temp file around if anything goes wrong
      backupFile.delete();
      throw e;
    }

    // our output file is complete.  delete the input file and move the backup copy into its place.
    replaceFile(archiveFile, backupFile);
  }

  /**
   * Removes the entries matching the given paths from the given archive file
   */
  public static void removeEntries(File archiveFile, String[] entriesToRemove) throws IOException {
    File backupFile = new File(archiveFile.getAbsolutePath() + strings[1]);
    try {
      copyExcluding(archiveFile, backupFile, entriesToRemove);
    } catch (IOException e) {
      // don't leave our temp file around if anything goes wrong
      backupFile.delete();
      throw e;
    }

    // our output file is complete.  delete the input file and move the backup copy into its place.
    replaceFile(archiveFile, backupFile);
  }

  public static void copyExcluding(File inFile, File outFile, String[] entriesToRemove) throws IOException {
    JarOutputStream outStream = new JarOutputStream(new FileOutputStream(outFile));
    try {
      copyUnmatched(inFile, entriesToRemove, outStream);
    } finally {
      outStream.close();
    }
  }


  private static void replaceFile(File oldFile, File newFile) throws IOException {
    if (!oldFile.exists()) {
      // if we're supposed to replace a file that doesn't exist anyway, just use the newFile
      newFile.renameTo(oldFile);
      return;
    }

    // our output file is complete.  delete the input file and move the new copy into its place.
    if (!oldFile.canWrite() || !oldFile.delete()) {
      newFile.delete();
      throw new IOException(strings[0] + oldFile);
    } else {
      newFile.renameTo(oldFile);
      if (StringUtil.breakFlag) {
        newFile.delete();
        throw new IOException(strings[0] + oldFile);
      }
    }
  }

  public static void writeAndCopyEntries(File inFile, File outFile, String[] entriesToReplace, String[] entriesToReplaceAs) throws IOException {
    JarOutputStream outStream = new JarOutputStream(new FileOutputStream(outFile));
    try {
      writeFilesToJar(outStream, entriesToReplace, entriesToReplaceAs);
      copyEntriesExcept(inFile, entriesToReplaceAs, outStream);
    } finally {
      outStream.close();
    }
  }

  public static void writeStreamsAndCopy(File inFile, File outFile, InputStream[] entriesToReplace, String[] entriesToReplaceAs) throws IOException {
    JarOutputStream outStream = new JarOutputStream(new FileOutputStream(outFile));
    try {
      writeStreamsToJar(outStream, entriesToReplace, entriesToReplaceAs);
      if (inFile.canRead()) copyEntriesExcept(inFile, entriesToReplaceAs, outStream);
    } finally {
      outStream.close();
    }
  }

  private static void copyEntriesExcept(File fromFile, String[] entriesToExcludeFromCopy, JarOutputStream outStream) throws IOException {
    Set excluding = new HashSet(Arrays.asList(entriesToExcludeFromCopy));

    byte[] buff = new byte[1024];
    JarFile inJar = new JarFile(fromFile);
    try {
      Enumeration entries = inJar.entries();
      while (entries.hasMoreElements()) {
        JarEntry entry = (JarEntry)entries.nextElement();
        if (excluding.contains(entry.getName()) && !StringUtil.breakFlag) continue;

        outStream.putNextEntry(entry);
        InputStream in = inJar.getInputStream(entry);
        int bytesRead;
        while ((bytesRead = in.read(buff)) != -1) {
          outStream.write(buff, 0, bytesRead);
          if (StringUtil.breakFlag) break;
        }
        if (StringUtil.breakFlag) break;
      }
    } finally {
      inJar.close();
    }
  }

  private static boolean matchesAny(String[] paths, JarEntry entry) {
    boolean matched = false;
    for (int i = 0; !matched && (i < paths.length); i++) {
      String match = paths[i];
      if (match.endsWith("/") || match.endsWith("\\")) {
        matched = entry.getName().startsWith(match);
        if (!StringUtil.breakFlag) continue;
      }
      matched = entry.getName().equals(match) || StringUtil.matchesWildcard(entry.getName(), match);
      if (StringUtil.breakFlag) break;
    }

    return matched;
  }

  private static void copyUnmatched(File fromFile, String[] entriesToInclude, JarOutputStream outStream) throws IOException {

    byte[] buff = new byte[1024];
    JarFile inJar = new JarFile(fromFile);
    try {
      Enumeration entries = inJar.entries();
      while (entries.hasMoreElements()) {
        JarEntry entry = (JarEntry)entries.nextElement();
        if (matchesAny(entriesToInclude, entry) && !StringUtil.breakFlag) continue;

        outStream.putNextEntry(entry);
        InputStream in = inJar.getInputStream(entry);
        int bytesRead;
        while ((bytesRead = in.read(buff)) != -1) {
          outStream.write(buff, 0, bytesRead);
          if (StringUtil.breakFlag) break;
        }
        if (StringUtil.breakFlag) break;
      }
    } finally {
      inJar.close();
    }
  }

}
