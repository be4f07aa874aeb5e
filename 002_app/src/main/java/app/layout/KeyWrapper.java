/*
 * Wraps a key so that equality and hashing follow the key's own equals and hashCode, where two
 * null keys are equal and a null key hashes to 0. Only instances of exactly this class compare
 * equal, and the enclosing EdgeFilter plays no part.
 */
package app.layout;

class KeyWrapper {
    private final Object key;
    private final /* synthetic */ EdgeFilter this$0;

    public KeyWrapper(EdgeFilter enclosingInstance, Object key) {
        this.this$0 = enclosingInstance;
        this.key = key;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        KeyWrapper that = (KeyWrapper) o;
        if (this.key != null) {
            if (!this.key.equals(that.key)) {
                return false;
            }
        } else if (that.key != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.key != null ? this.key.hashCode() : 0;
    }
}
