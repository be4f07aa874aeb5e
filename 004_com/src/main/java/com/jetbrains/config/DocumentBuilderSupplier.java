/*
 * Creates a new DOM parser on each call from the platform's default factory, with no factory
 * features changed.
 */
package com.jetbrains.config;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import java.util.function.Supplier;

/** Makes the DOM parsers the XML mapper pools. */
final class DocumentBuilderSupplier implements Supplier<DocumentBuilder> {
  @Override
  public DocumentBuilder get() {
    try {
      return DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      // Supplier.get cannot declare checked exceptions, so the configuration failure is rethrown
      // wrapped in an unchecked exception.
      throw new IllegalStateException(e);
    }
  }
}
