// Stand-in for the Baidu trace SDK (com.baidu.trace), written from this app's calls.
package com.baidu.trace.model;

public enum CoordType { wgs84 }
