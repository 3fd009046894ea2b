/*
 * For every viewer case, starts a fresh launcher, finds the row with the case's title and clicks
 * it. It checks that the started intent names the case's viewer class and that the viewer built
 * from that intent shows the case's paper asset.
 */
package com.talnotec.olmat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void eachTitleInTheListOpensItsViewerOnItsPaper() {
        for (ViewerCase paper : ViewerCase.ALL) {
            MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
            ListView list = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
            ListAdapter titles = list.getAdapter();
            // Eighteen rows, one for each entry of MainActivity.VIEWERS.
            assertEquals(18, titles.getCount());
            int position = 0;
            // A linear search for the row, so the case's title format must match the launcher's
            // rewrite of the class name.
            while (!paper.title.equals(titles.getItem(position))) {
                position++;
            }

            list.performItemClick(null, position, position);

            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(paper.viewer.getName(), started.getComponent().getClassName());
            // assertShows also requires the paper to open as a single page.
            ViewerCase.assertShows(Robolectric.buildActivity(paper.viewer, started).setup().get(), paper.paper);
        }
    }
}
