/*
 * Callback through which JsonParser hands back a successful response's raw text.
 */
package com.norbelor.dearlife.Volley;

public interface Helper {
    public void backResponse(String result);
}
