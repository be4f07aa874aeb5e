// Stand-in for the IDE's SVGLoader: the stand-in has no SVG renderer, so it reads the size and gives a blank image of it.
package com.intellij.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SVGLoader {
  private static final Pattern WIDTH = Pattern.compile("\\bwidth=\"(\\d+)");
  private static final Pattern HEIGHT = Pattern.compile("\\bheight=\"(\\d+)");

  private SVGLoader() {
  }

  public static Image load(URL url, float scale) throws IOException {
    try (InputStream in = url.openStream()) {
      return load(in, scale);
    }
  }

  public static Image load(InputStream in, float scale) throws IOException {
    String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    if (!text.contains("<svg")) throw new IOException("not an SVG image");
    // Only the first whole-number width and height matches are read, with 16 when absent; the
    // platform's loader also honours a viewBox.
    int width = size(WIDTH.matcher(text));
    int height = size(HEIGHT.matcher(text));
    return new BufferedImage(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), BufferedImage.TYPE_INT_ARGB);
  }

  private static int size(Matcher matcher) {
    return matcher.find() ? Integer.parseInt(matcher.group(1)) : 16;
  }
}
