/*
 * Sets out how licence entries are stored in files: checking, deleting, saving and loading single
 * entries or a container of entries.
 */
package com.intellij.ide.license;

import com.intellij.licensing.model.ComponentTarget;

/** Stores licence entries in files. */
public interface FileStorage {
  boolean exists2(int licenseId, long leaseId);

  boolean deleteFile(long leaseId);

  /**
   * A save that fails throws the checked ChangeEvent, so callers must handle it.
   */
  void save(int licenseId, ComponentTarget transfer, long leaseId) throws ChangeEvent;

  ComponentTarget loadEntry(int mainLicenseId, long entryLicenseId);

  Container2 loadContainer(long aupId);
}
