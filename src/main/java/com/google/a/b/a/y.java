/*
 * Class adapter that refuses both directions: the raw overrides forward to typed methods, and each
 * typed method throws UnsupportedOperationException.
 */
package com.google.a.b.a;

final class y extends com.google.a.ai {
    @Override
    public void a(com.google.a.d.d out, Object value) {
        a(out, (Class) value);
    }

    @Override
    public Object b(com.google.a.d.a_2 in) {
        return a(in);
    }

    public void a(com.google.a.d.d out, Class clazz) {
        // The message calls clazz.getName(), so a null clazz throws NullPointerException instead.
        throw new UnsupportedOperationException("Attempted to serialize java.lang.Class: " + clazz.getName() + ". Forgot to register a type adapter?");
    }

    public Class a(com.google.a.d.a_2 in) {
        throw new UnsupportedOperationException("Attempted to deserialize a java.lang.Class. Forgot to register a type adapter?");
    }
}
