/*
 * Loads an asset PDF with PdfBox when its view is made and hands the open document to a
 * RecyclerView adapter, which renders one page image per row as rows are bound. The document is
 * held in a field from onCreateView until onDestroyView closes it, so it stays open as long as the
 * pages can be scrolled. When the open fails, because the asset is missing or the password is
 * wrong, a text view built from R.string.pdf_error takes the place of the list.
 */
package com.talnotec.olmat;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows one password-protected PDF asset as a vertical list of its pages, each rendered when it
 * scrolls into view. When the asset cannot be opened it shows a message naming the file.
 */
public class PdfViewFragment extends Fragment {
    static final String ARG_ASSET = "asset";
    static final String ARG_PASSWORD = "password";

    /**
     * Open from a successful load in onCreateView until onDestroyView, and null otherwise.
     */
    private PDDocument document;

    /**
     * Asset and password travel in the arguments, so a fragment that the system recreates reopens
     * the same file.
     */
    public static PdfViewFragment newInstance(String asset, String password) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_ASSET, asset);
        arguments.putString(ARG_PASSWORD, password);
        PdfViewFragment fragment = new PdfViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        String asset = requireArguments().getString(ARG_ASSET);
        // PdfBox on Android needs its resources loaded before any document is loaded.
        PDFBoxResourceLoader.init(context);
        // The stream closes when load returns or throws.
        try (InputStream in = context.getAssets().open(asset)) {
            // A wrong password, like a missing or unreadable asset, ends in an IOException that
            // the catch below turns into the message.
            document = PDDocument.load(in, requireArguments().getString(ARG_PASSWORD));
        } catch (IOException e) {
            TextView message = new TextView(context);
            message.setGravity(Gravity.CENTER);
            // The tests read this text as "Cannot open " followed by the file name.
            message.setText(getString(R.string.pdf_error, asset));
            return message;
        }
        RecyclerView pages = new RecyclerView(context);
        pages.setLayoutManager(new LinearLayoutManager(context));
        // The adapter shares this document, so the document must stay open while the list can
        // still bind rows.
        pages.setAdapter(new PageAdapter(document));
        return pages;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The document is null when the load failed, so only a document that was opened is closed.
        if (document != null) {
            try {
                document.close();
            } catch (IOException ignored) {
                // Nothing is left to show or save.
            }
            // Cleared so that a later onDestroyView does not close the same document again.
            document = null;
        }
    }

    /**
     * Renders pages lazily: there is one ImageView row per page, and the bitmap is made only when
     * the row is bound.
     */
    private static class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final PDDocument document;
        private final PDFRenderer renderer;

        PageAdapter(PDDocument document) {
            this.document = document;
            // One renderer is made for the document and reused for every page.
            this.renderer = new PDFRenderer(document);
        }

        @Override
        public int getItemCount() {
            // One row per page.
            return document.getNumberOfPages();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView page = new ImageView(parent.getContext());
            page.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With adjustViewBounds and a wrap-content height, the row's height follows the aspect
            // ratio of the page bitmap.
            page.setAdjustViewBounds(true);
            // ViewHolder is abstract, so an empty anonymous subclass is enough to hold the image.
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The scale is pixels per PDF point: a page 595 points wide on a screen 1080 pixels
            // wide gives about 1.81, so the bitmap is as wide as the screen.
            ImageView page = (ImageView) holder.itemView;
            // Rendered to the screen's width.
            float scale = page.getResources().getDisplayMetrics().widthPixels
                    / document.getPage(position).getMediaBox().getWidth();
            try {
                // Every bind renders the page again, since nothing is cached; scrolling back to a
                // page renders it anew.
                page.setImageBitmap(renderer.renderImage(position, scale));
            } catch (IOException e) {
                // A page that fails to render is left blank instead of keeping the bitmap of a
                // recycled row.
                page.setImageBitmap(null);
            }
        }
    }
}
