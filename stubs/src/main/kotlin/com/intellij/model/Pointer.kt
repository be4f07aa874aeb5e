// Stand-in for the IDE's Pointer: a handle that gives back its object while it is valid.
package com.intellij.model

interface Pointer<T> {
  fun dereference(): T?
}
