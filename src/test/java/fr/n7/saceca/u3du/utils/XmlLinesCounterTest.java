package fr.n7.saceca.u3du.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs XmlLinesCounter as its command line does, reading what it prints.
 */
public class XmlLinesCounterTest {
  private static final String NL = System.lineSeparator();

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Runs the program with the given arguments.
   *
   * @param args The command-line arguments.
   * @return What the program printed.
   * @throws IOException Thrown by the program.
   */
  private static String run(String... args) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream standardOut = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      XmlLinesCounter.main(args);
    } finally {
      System.setOut(standardOut);
    }
    return out.toString();
  }

  /**
   * Writes a file in ISO-8859-1 below the temporary folder, creating its folders.
   *
   * @param path The path of the file, relative to the temporary folder.
   * @param text The content of the file.
   * @throws IOException Thrown when the file cannot be written.
   */
  private void write(String path, String text) throws IOException {
    File file = new File(folder.getRoot(), path);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
  }

  /**
   * Counts the xml files of a tree, each by the line rules, leaving out hidden, non-xml and upper-case files.
   *
   * @throws IOException Thrown by the program.
   */
  @Test
  public void countsTheXmlFilesOfATree() throws IOException {
    write("empty.xml", "");
    write("sub/trailing.xml", "<a/>\n");
    write("sub/crlf.xml", "<a>\r\n</a>\r");
    // An accented letter in ISO-8859-1 is no valid UTF-8.
    write("sub/latin.xml", "<a>\u00e9</a>\n");
    write(".hidden/skipped.xml", "<a/>\n");
    write("notes.txt", "<a/>\n");
    write("UPPER.XML", "<a/>\n");

    String output = run(folder.getRoot().getPath());

    assertTrue(output.contains("empty.xml - Counted: 1 line(s)." + NL));
    assertTrue(output.contains("trailing.xml - Counted: 2 line(s)." + NL));
    assertTrue(output.contains("crlf.xml - Counted: 2 line(s)." + NL));
    assertTrue(output.contains("latin.xml - Counted: 2 line(s)." + NL));
    assertTrue(output.endsWith(NL + "Counted 7 lines of xml." + NL));
  }

  /**
   * Counts the current directory when no argument is given; the tests run in the project folder.
   *
   * @throws IOException Thrown by the program.
   */
  @Test
  public void countsTheCurrentDirectoryByDefault() throws IOException {
    assertTrue(run().contains("pom.xml - Counted: "));
  }

  /**
   * Prints only the usage for too many or null arguments, and a warning for a missing root.
   *
   * @throws IOException Thrown by the program.
   */
  @Test
  public void reportsBadArgumentsAndMissingRoots() throws IOException {
    String usage = "Usage: java XmlLinesCounter [<rootFolder>]" + NL;
    assertEquals(usage, run("a", "b"));
    assertEquals(usage, run((String) null));

    File missing = new File(folder.getRoot(), "missing");
    assertEquals("The element at \"" + missing.getAbsolutePath() + "\" seems not to exist..." + NL
      + "Counted 0 lines of xml." + NL, run(missing.getPath()));
  }
}
