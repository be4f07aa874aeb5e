package com.jetbrains.config;

/** A pooled DOM parser taken from a {@link LazyHolder}, given back when the document is read. */
final class ParserHandle {
}
