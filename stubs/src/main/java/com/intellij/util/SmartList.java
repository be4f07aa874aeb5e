// Stand-in for the IDE's SmartList: a list small in memory when it holds few elements.
package com.intellij.util;

import java.util.ArrayList;

public class SmartList<E> extends ArrayList<E> {
}
