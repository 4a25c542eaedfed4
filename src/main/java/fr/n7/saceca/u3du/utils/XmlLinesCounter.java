package fr.n7.saceca.u3du.utils;

import java.io.File;
import java.io.IOException;

/**
 * The aim of this program is to help with the task of counting the raw number of xml lines.
 * <p>
 * This program can be used to scan through a given folder and its sub-folders in order to gather the numbers of
 * lines of xml composing the files.
 */
public class XmlLinesCounter {
  private static final String XML_EXTENSION = "xml";
  private static final char   EOL            = '\n';

  /**
   * Usage: java XmlLinesCounter [&lt;rootFolder&gt;]
   * <p>
   * Options: <dl> <dt>&lt;rootFolder&gt;</dt> <dd>Defaults to the current directory.</dd> </dl>
   *
   * @param args Command-line arguments.
   * @throws IOException Thrown when any problem occurred during text file IO.
   */
  public static void main(String[] args) throws IOException {

    // Exactly zero or one non-null argument is accepted; anything else only prints the usage.
    if ((args == null) || ((args.length == 1) && (args[0] == null)) || (args.length > 1)) {
      issueUsageMessage();
      return;
    }

    File rootFile;
    if (args.length == 0) {
      // Use the current directory by default.
      rootFile = new File(".").getAbsoluteFile();
    } else {
      // A relative path resolves against the working directory.
      rootFile = new File(args[0]);
    }

    // Normalizing names the folder itself, not "." or "..", which countOverTree would skip as hidden.
    int numberOfLines = countOverTree(rootFile.getAbsoluteFile().toPath().normalize().toFile());

    System.out.println("Counted " + numberOfLines + " lines of xml.");
  }

  /**
   * Issues a usage message on the standard output.
   */
  private static void issueUsageMessage() {
    System.out.println("Usage: java " + XmlLinesCounter.class.getSimpleName() + " [<rootFolder>]");
  }

  /**
   * Counts the number of lines in the files which end with a 'xml' extension for the given file or folder.
   * <p>
   * Calls the same method on every file found inside the directory if the given file refers to a directory.
   *
   * @param rootFile The file or folder concerned by the count.
   * @return The counted number of lines.
   * @throws IOException Thrown TextFileIO related exceptions.
   */
  private static int countOverTree(File rootFile) throws IOException {
    int numberOfLines = 0;

    // Existence is tested first and hidden entries next, so a hidden folder is skipped with its
    // whole subtree before it can be listed.
    if (!rootFile.exists()) {
      System.out.println("The element at \"" + rootFile.getAbsolutePath() + "\" seems not to exist...");
    } else if (rootFile.isHidden()) {
      // Skip but do not warn.
    } else if (rootFile.isDirectory()) {
      File[] subFiles = rootFile.listFiles();

      // The listing is null when the directory cannot be read.
      if (subFiles != null) {
        for (File subFile : subFiles) {
          numberOfLines += countOverTree(subFile);
        }
      }
    } else if (rootFile.isFile()) {
      // The suffix match is case-sensitive, so "DATA.XML" is not counted.
      if (rootFile.getName().endsWith("." + XML_EXTENSION)) {
        // It is a xml file, so count the lines inside it.
        int numberOfLinesForThisFile =
          countLines(TextFileIO.readFile(rootFile.getAbsolutePath()));
        System.out.println(
          rootFile.getName() + " - Counted: " + numberOfLinesForThisFile + " line(s).");

        numberOfLines += numberOfLinesForThisFile;
      }
    } else {
      // The file exists, but is neither hidden, nor a directory, nor a regular file!? Bogus!
      System.out.println("The element at \"" + rootFile.getAbsolutePath() + "\" is neither a file nor a "
        + "directory? Which kind of mutant do you host?");
    }

    return numberOfLines;
  }

  /**
   * Counts the number of lines found inside a given string.
   *
   * @param text The text (potentially composed of several lines) on which this method operates.
   * @return The number of lines in the given text.
   */
  private static int countLines(String text) {
    // Starting at one means text without any newline still counts as one line, an empty file
    // included. A trailing newline adds a line, so "a\nb\n" counts 3.
    int numberOfLines = 1;

    // Only '\n' is counted, so a "\r\n" pair counts once and a lone '\r' never does.
    for (char character : text.toCharArray()) {
      if (character == EOL) {
        numberOfLines++;
      }
    }

    return numberOfLines;
  }
}
