/*
 * Holds one HashMap that is created with the instance and returned itself, not a copy, by getMap.
 */
package layout.stages;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a map.
 */
class MapHolder {
  private final Map map = new HashMap();

  private MapHolder() {}

  static Map getMap(MapHolder holder) {
    return holder.map;
  }

  MapHolder(AccessMarker marker) {
    this();
  }
}
