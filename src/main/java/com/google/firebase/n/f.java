package com.google.firebase.n;

/**
 * A library's name and version, as c_2 writes them: "name/version".
 */
public final class f {
    private final String a;
    private final String b;

    private f(String name, String version) {
        this.a = name;
        this.b = version;
    }

    public static f a(String name, String version) {
        return new f(name, version);
    }

    public String b() {
        return this.a;
    }

    public String c() {
        return this.b;
    }
}
