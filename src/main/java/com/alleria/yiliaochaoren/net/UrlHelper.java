/*
 * Holds two mutable base addresses, one for testing and one live.
 */
package com.alleria.yiliaochaoren.net;

public class UrlHelper {
    public static String TEST_URL = "https://api-test.example/";
    public static String ON_LINE_URL = "https://api-online.example/";
}
