package com.intellij.cwm.licensing

import javax.xml.parsers.DocumentBuilderFactory

/** What the licence checks are made for: the product codes the plug-in descriptor declares. */
object LicenseData {
  /** The codes of the plug-in descriptor's `product-descriptor` elements. */
  fun productCodes(): List<String> {
    val descriptor = LicenseData::class.java.classLoader.getResourceAsStream("META-INF/plugin.xml") ?: return emptyList()
    val elements = descriptor.use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }
      .getElementsByTagName("product-descriptor")
    return (0 until elements.length).map { elements.item(it).attributes.getNamedItem("code")?.nodeValue }.filterNotNull()
  }

  /** The marker of a check flow that is already decided; none is, so the checks run. */
  fun flowMarker(): Any? = null
}
