/*
 * Global library settings: a timeout held as text and a mutable DEBUG flag.
 */
package cn.com.pelvitia;

public class LibConfigs {
    public static final String TIMEOUT = "5001";
    public static boolean DEBUG = true;
}
