// Stand-in for the IDE's JDOMUtil: reads XML text into a JDOM element.
package com.intellij.openapi.util;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import java.io.IOException;
import java.io.StringReader;

public final class JDOMUtil {
  private JDOMUtil() {
  }

  public static Element load(String text) throws JDOMException, IOException {
    return new SAXBuilder().build(new StringReader(text)).getRootElement();
  }
}
