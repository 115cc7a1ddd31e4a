// Stand-in for the ads SDK's HTTP log: its lock, taken while a logged request is written.
package adsutil;

public final class HttpLog {
    public static final Object lock = new Object();
}
