package com.intellij.ide.license;

/** Writing a licence entry to its storage failed. */
public class StorageException extends RuntimeException {
  public StorageException(FileStorage storage, Throwable cause) {
    super(cause);
  }
}
