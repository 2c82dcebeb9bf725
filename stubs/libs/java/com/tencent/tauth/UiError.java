// Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), written from this app's calls.
package com.tencent.tauth;

/** The error handed to IUiListener.onError; the app reads nothing from it. */
public class UiError {
}
