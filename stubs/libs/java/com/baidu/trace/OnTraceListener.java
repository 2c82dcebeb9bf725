// Stand-in for the Baidu trace SDK (com.baidu.trace), written from this app's calls.
package com.baidu.trace;

public interface OnTraceListener {
    /** status 0 = started. */
    void onStartTraceCallback(int status, String message);

    /** status 0 = stopped. */
    void onStopTraceCallback(int status, String message);
}
