/*
 * Declares one static native method whose string result comes from native code.
 */
package com.dorratro.art.book.pages.number.paint.drawing.utils;

public class NdkMethods {
    /**
     * Throws UnsatisfiedLinkError if called before its native library is loaded.
     */
    public native static String getBaseURL();
}
