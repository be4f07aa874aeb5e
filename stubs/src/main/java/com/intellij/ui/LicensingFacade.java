// Stand-in for the IDE's licensing facade: the IDE's view of its licences. The project's code reaches its members
// only through a string table that is not in the source, so it has none here.
package com.intellij.ui;

public class LicensingFacade {
}
