package graph.substructure;

import graph.util.Map2;

/**
 * Looks up values in the map of a {@link MapProvider}.
 *
 * @see MapProvider
 */
class GraphMapAdapter extends Map2 {
  private final MapProvider provider;

  GraphMapAdapter(final MapProvider provider) {
    super();
    this.provider = provider;
  }

  public Object get(Object key) {
    // The map is fetched on every lookup, so a map replaced in the provider is seen by later
    // calls.
    return MapProvider.getMap(provider).get(key);
  }
}
