package androidx.fragment.app;

import java.util.ArrayList;

import a5.PdfNavigator;

/**
 * Opens the answer PDFs. The viewers hand over a list beside the asset, which nothing reads.
 */
public final class PdfFragments {

    private PdfFragments() {
    }

    public static void openPdf(String asset, ArrayList<String> list, String password, FragmentTransaction host, int containerId) {
        PdfNavigator.showPdf(asset, password, host, containerId);
    }
}
