package layout.stages;

/** Token that lets a class of this package create a MapHolder. */
final class AccessMarker {
}
