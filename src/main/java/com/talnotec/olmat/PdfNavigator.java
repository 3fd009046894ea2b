/*
 * Two helpers for showing a PDF: resolveHost begins a transaction, and showPdf fills it with a
 * PdfViewFragment for the asset and commits it. They are called in that order, once for each PDF
 * shown.
 */
package com.talnotec.olmat;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a PDF asset into a container of the viewer's layout.
 */
public final class PdfNavigator {

    private PdfNavigator() {
    }

    /**
     * The transaction that a PDF is put in. The viewers pass their fragment manager twice; the
     * transaction is begun on the first.
     */
    public static FragmentTransaction resolveHost(FragmentManager manager, FragmentManager sameManager) {
        return manager.beginTransaction();
    }

    /**
     * Replaces whatever the container shows with the asset, opened with its password, and commits.
     */
    public static void showPdf(String asset, String password, FragmentTransaction host, int containerId) {
        // replace removes any fragment already in the container, so one PDF shows at a time; a
        // transaction can be committed only once.
        host.replace(containerId, PdfViewFragment.newInstance(asset, password)).commit();
    }
}
