/*
 * Contract for Parse keys, the queried class name and server address.
 */
package com.solvefen.adpps.unity.config.keys;

public interface ParseConfig {

    String applicationKey();
    String clientKey();
    String classQuery();
    String server();
}
