/*
 * Discards messages: log has an empty body and produces no output.
 */
package com.norbelor.dearlife.Utils;

public class Logger {
    public static void log(String message) {
    }
}
