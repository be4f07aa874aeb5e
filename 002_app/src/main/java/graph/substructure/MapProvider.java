package graph.substructure;

import java.util.HashMap;
import java.util.Map;

/** Holds a plain map whose values GraphMapAdapter hands out as a data map. */
class MapProvider {
  private final Map map = new HashMap();

  static Map getMap(final MapProvider provider) {
    return provider.map;
  }
}
