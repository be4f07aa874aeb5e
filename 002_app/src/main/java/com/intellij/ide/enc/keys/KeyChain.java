package com.intellij.ide.enc.keys;

/**
 * The key source the hidden string tables start from. Its key material is not in the source, so
 * it holds nothing: create keeps its callers' arguments and derive cannot produce a key.
 */
public final class KeyChain {
    private final long first;
    private final long second;
    private final Object parent;

    private KeyChain(long first, long second, Object parent) {
        this.first = first;
        this.second = second;
        this.parent = parent;
    }

    public static KeyChain create(long first, long second, Object parent) {
        return new KeyChain(first, second, parent);
    }

    /** Always throws: the string table the key belongs to is not in the source. */
    public long derive(long salt) {
        throw new IllegalStateException("string table is not in the source");
    }
}
