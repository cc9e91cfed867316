/*
 * Pairs common Java types, such as Class, BitSet, boxed primitives, atomics, strings, big numbers,
 * URL, URI, InetAddress, UUID, Currency, Calendar and Locale, with com.google.a.ai instances, all
 * built once during class initialization. Most pairings are wrapped into com.google.a.ak entries
 * by four small factory methods that each forward their arguments into a new object. The nested
 * a_2 class converts enum constants to and from names, and lets an annotation rename a constant
 * and add extra accepted names.
 */
package com.google.a.b.a;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

public final class x {
    /**
     * new y() supplies the Class adapter, whose shown methods always throw; the result of its
     * inherited a() is what gets stored.
     */
    public static final com.google.a.ai<Class> a = new y().a();

    public static final com.google.a.ak b = a(Class.class, com.google.a.b.a.x.a);

    public static final com.google.a.ai<BitSet> c_3 = new aj().a();

    public static final com.google.a.ak d = a(BitSet.class, com.google.a.b.a.x.c_3);

    /**
     * There are two Boolean instances, but only e is wrapped, in g.
     */
    public static final com.google.a.ai<Boolean> e = new av();
    public static final com.google.a.ai<Boolean> f = new bd();

    /**
     * The three-argument a() receives the primitive and the boxed class together with one adapter.
     */
    public static final com.google.a.ak g = a(boolean.class, Boolean.class, com.google.a.b.a.x.e);

    public static final com.google.a.ai<Number> h = new be();

    public static final com.google.a.ak i = a(byte.class, Byte.class, com.google.a.b.a.x.h);

    public static final com.google.a.ai<Number> j = new bf();
    public static final com.google.a.ak k = a(short.class, Short.class, com.google.a.b.a.x.j);

    public static final com.google.a.ai<Number> l = new bg();
    public static final com.google.a.ak m = a(int.class, Integer.class, com.google.a.b.a.x.l);

    public static final com.google.a.ai<AtomicInteger> n = new bh().a();
    public static final com.google.a.ak o = a(AtomicInteger.class, com.google.a.b.a.x.n);

    public static final com.google.a.ai<AtomicBoolean> p = new bi().a();
    public static final com.google.a.ak q = a(AtomicBoolean.class, com.google.a.b.a.x.p);

    public static final com.google.a.ai<AtomicIntegerArray> r = new z().a();
    public static final com.google.a.ak s = a(AtomicIntegerArray.class, com.google.a.b.a.x.r);

    /**
     * t, u and v get no entry here; only w is paired with Number, in x.
     */
    public static final com.google.a.ai<Number> t = new aa();

    public static final com.google.a.ai<Number> u = new ab();

    public static final com.google.a.ai<Number> v = new ac();

    public static final com.google.a.ai<Number> w = new ad();
    public static final com.google.a.ak x = a(Number.class, com.google.a.b.a.x.w);

    public static final com.google.a.ai<Character> y = new ae();
    public static final com.google.a.ak z = a(char.class, Character.class, com.google.a.b.a.x.y);

    public static final com.google.a.ai<String> A = new af();
    public static final com.google.a.ai<BigDecimal> B = new ag();
    public static final com.google.a.ai<BigInteger> C = new ah();

    public static final com.google.a.ak D = a(String.class, com.google.a.b.a.x.A);

    public static final com.google.a.ai<StringBuilder> E = new ai();
    public static final com.google.a.ak F = a(StringBuilder.class, com.google.a.b.a.x.E);

    public static final com.google.a.ai<StringBuffer> G = new ak();
    public static final com.google.a.ak H = a(StringBuffer.class, com.google.a.b.a.x.G);

    public static final com.google.a.ai<URL> I = new al();
    public static final com.google.a.ak J = a(URL.class, com.google.a.b.a.x.I);

    public static final com.google.a.ai<URI> K = new am();
    public static final com.google.a.ak L = a(URI.class, com.google.a.b.a.x.K);

    public static final com.google.a.ai<InetAddress> M = new an();
    public static final com.google.a.ak N = b(InetAddress.class, com.google.a.b.a.x.M);

    public static final com.google.a.ai<UUID> O = new ao();
    public static final com.google.a.ak P = a(UUID.class, com.google.a.b.a.x.O);

    public static final com.google.a.ai<Currency> Q = new ap().a();
    public static final com.google.a.ak R = a(Currency.class, com.google.a.b.a.x.Q);

    public static final com.google.a.ak S = new aq();

    public static final com.google.a.ai<Calendar> T = new as();
    public static final com.google.a.ak U = b(Calendar.class, GregorianCalendar.class, com.google.a.b.a.x.T);

    public static final com.google.a.ai<Locale> V = new at();
    public static final com.google.a.ak W = a(Locale.class, com.google.a.b.a.x.V);

    public static final com.google.a.ai<com.google.a.v> X = new au();
    public static final com.google.a.ak Y = b(com.google.a.v.class, com.google.a.b.a.x.X);

    public static final com.google.a.ak Z = new aw();

    public static <TT> com.google.a.ak a(final Class<TT> type, final com.google.a.ai<TT> typeAdapter) {
        return new ax(type, typeAdapter);
    }

    /**
     * The ? super TT bound lets an adapter typed for a supertype serve a narrower pair: h, typed
     * for Number, is used with byte and Byte.
     */
    public static <TT> com.google.a.ak a(final Class<TT> unboxed, final Class<TT> boxed, final com.google.a.ai<? super TT> typeAdapter) {
        return new ay(unboxed, boxed, typeAdapter);
    }

    public static <TT> com.google.a.ak b(final Class<TT> superclass, final Class<? extends TT> subclass, final com.google.a.ai<? super TT> typeAdapter) {
        return new az(superclass, subclass, typeAdapter);
    }

    /**
     * Here the adapter's type must equal the class exactly, as with InetAddress and M.
     */
    public static <T1> com.google.a.ak b(final Class<T1> superclass, final com.google.a.ai<T1> typeAdapter) {
        return new ba(superclass, typeAdapter);
    }

    /**
     * Converts enum constants using two hash maps filled once in the constructor: reading looks up
     * the token's text, and writing looks up the constant's chosen name.
     */
    static final class a_2<T extends Enum<T>> extends com.google.a.ai {
        private final Map<String, T> a = new HashMap();
        private final Map<T, String> b = new HashMap();

        @Override
        public void a(com.google.a.d.d out, Object value) throws IOException {
            // An unchecked cast routes the raw Object to the typed writer below.
            a(out, (T) value);
        }

        @Override
        public Object b(com.google.a.d.a_2 in) {
            return a(in);
        }

        public a_2(Class<T> classOfT) {
            try {
                // Each constant's default name is its declared name. If its field has the
                // annotation, a() replaces that name and each b() string is added as an extra
                // reading key. For a constant RED with a() "red" and b() {"r"}, reading "red" or
                // "r" gives RED, while writing RED gives "red".
                for (T constant : classOfT.getEnumConstants()) {
                    String name = constant.name();
                    com.google.a.a.c annotation = classOfT.getField(name).getAnnotation(com.google.a.a.c.class);
                    if (annotation != null) {
                        name = annotation.a();
                        for (String alternate : annotation.b()) {
                            this.a.put(alternate, constant);
                        }
                    }
                    // A name repeated across constants resolves to the one put last, in
                    // declaration order.
                    this.a.put(name, constant);
                    this.b.put(constant, name);
                }
            } catch (NoSuchFieldException e) {
                // getField uses the constant's own name, so a failure is rethrown as
                // AssertionError.
                throw new AssertionError(e);
            }
        }

        public T a(com.google.a.d.a_2 in) {
            // If f() returns NULL, j() is called and null returned; otherwise the lookup uses
            // h()'s result, and a key not in the map also yields null.
            if (in.f() == com.google.a.d.c.NULL) {
                in.j();
                return null;
            }
            return this.a.get(in.h());
        }

        public void a(com.google.a.d.d out, T value) throws IOException {
            // A null value, or one absent from b, is written as null.
            out.b(value == null ? null : this.b.get(value));
        }
    }

}
