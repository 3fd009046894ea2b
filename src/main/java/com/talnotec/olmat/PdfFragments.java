/*
 * Forwards answer PDFs to PdfNavigator.showPdf, which replaces the container's content with the
 * asset and commits the given transaction.
 */
package com.talnotec.olmat;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Opens the answer PDFs. The viewers hand over a list beside the asset, which nothing reads.
 */
public final class PdfFragments {

    private PdfFragments() {
    }

    /**
     * The transaction is committed inside showPdf, so the caller must not have committed it
     * before.
     */
    public static void openPdf(String asset, ArrayList<String> list, String password, FragmentTransaction host, int containerId) {
        PdfNavigator.showPdf(asset, password, host, containerId);
    }
}
