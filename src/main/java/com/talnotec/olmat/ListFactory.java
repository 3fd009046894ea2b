/*
 * Builds a modifiable ArrayList from the given strings, copying them out of the fixed-size list
 * that Arrays.asList returns.
 */
package com.talnotec.olmat;

import java.util.ArrayList;
import java.util.Arrays;

public final class ListFactory {

    private ListFactory() {
    }

    public static ArrayList<String> listOf(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
