package fr.n7.saceca.u3du.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads text files whole.
 */
public class TextFileIO {

  /**
   * Reads the whole text of a file, its line ends unchanged.
   * <p>
   * Bytes that are not valid UTF-8 are replaced rather than rejected, so a file in another charset is still read.
   *
   * @param path The path of the file to read.
   * @return The text of the file.
   * @throws IOException Thrown when the file cannot be read.
   */
  public static String readFile(String path) throws IOException {
    return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
  }
}
