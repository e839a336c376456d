/*
 * Holds the server base address that the web fragments load, with page paths appended to build the
 * URLs they compare clicked links against.
 */
package raltario.asry.com.ruraltourism;

public class MyUrl {
    public static final String SERVER_URL="http://app.shop.example:8082/wap/";

}
