/*
 * Shows a list of paper titles and opens the matching viewer when one is tapped. The titles are
 * made from the viewer class names in VIEWERS, so the list order and the click position line up
 * with the array index.
 */
package com.talnotec.olmat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: lists the papers by title and starts the viewer of the one chosen.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The order here is the order of the list. A viewer added here appears and opens with no other
     * change, as long as its class name fits the pattern in onCreate.
     */
    static final Class<?>[] VIEWERS = {
            pdf_Viewer_MAT_OL_2025_paper_1.class, pdf_Viewer_MAT_OL_2025_paper_2.class,
            pdf_Viewer_MAT_OL_2024_paper_1.class, pdf_Viewer_MAT_OL_2024_paper_2.class,
            pdf_Viewer_MAT_OL_2023_paper_1.class, pdf_Viewer_MAT_OL_2023_paper_2.class,
            pdf_Viewer_MAT_OL_2021_paper_1.class, pdf_Viewer_MAT_OL_2021_paper_2.class,
            pdf_Viewer_MAT_OL_2020_paper_1.class, pdf_Viewer_MAT_OL_2020_paper_2.class,
            pdf_Viewer_MAT_OL_2019_paper_1.class, pdf_Viewer_MAT_OL_2019_paper_2.class,
            pdf_Viewer_MAT_OL_2015_paper_1.class, pdf_Viewer_MAT_OL_2015_paper_2.class,
            pdf_Viewer_MAT_OL_2014_paper_1.class, pdf_Viewer_MAT_OL_2014_paper_2.class,
            pdf_Viewer_MAT_OL_2013_paper_1.class, pdf_Viewer_MAT_OL_2013_paper_2.class,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> titles = new ArrayList<>();
        for (Class<?> viewer : VIEWERS) {
            // pdf_Viewer_MAT_OL_2021_paper_1 reads "MAT 2021 Paper 1".
            titles.add(viewer.getSimpleName().replaceAll("pdf_Viewer_MAT_OL_(\\d+)_paper_(\\d+)", "MAT $1 Paper $2"));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // The position indexes VIEWERS directly, which holds because the titles were built from
        // the same array in the same order.
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, VIEWERS[position])));
        setContentView(list);
    }
}
