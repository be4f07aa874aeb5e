package com.intellij.ide.license.model;

/** Names the date of a licence of a product: the key of the date and the product code. */
public class DateKey {
  public final long key;
  public final String productCode;

  public DateKey(long key, String productCode) {
    this.key = key;
    this.productCode = productCode;
  }
}
