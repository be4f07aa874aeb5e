// Stand-in for the IDE's FileUtil: file helpers.
package com.intellij.openapi.util.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

public final class FileUtil {
  private FileUtil() {
  }

  public static File createTempFile(String prefix, String suffix, boolean deleteOnExit) throws IOException {
    File file = Files.createTempFile(prefix, suffix).toFile();
    if (deleteOnExit) file.deleteOnExit();
    return file;
  }

  /** The name with characters a file name may not hold replaced by '_'. */
  public static String sanitizeFileName(String name) {
    return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
  }

  /** Deletes a file or a directory with its contents; whether it is gone. */
  public static boolean delete(File file) {
    if (!file.exists()) {
      return true;
    }
    try (Stream<Path> paths = Files.walk(file.toPath())) {
      for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
        Files.delete(path);
      }
      return true;
    }
    catch (IOException e) {
      return false;
    }
  }
}
