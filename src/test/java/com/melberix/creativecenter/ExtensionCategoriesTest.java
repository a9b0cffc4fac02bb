/*
 * Opens ExtensionCategoriesActivity with empty categories and hiddenBlocks arrays, picks the first
 * category item and commits it through the title view, then checks the finished result.
 */
package com.melberix.creativecenter;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.melberix.creativecenter.activity.ExtensionCategoriesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The block extensions page: a category chosen goes back to the page's toolbox. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionCategoriesTest {

    @Test
    public void choosesTheMicrobitBlocks() throws Exception {
        CreativeTestSupport.start();
        // Both extras are empty arrays, so nothing starts chosen or hidden and the result holds
        // only the tapped category.
        Intent intent = new Intent().putExtra("categories", new String[0]).putExtra("hiddenBlocks", new String[0]);
        Activity page = Robolectric.buildActivity(ExtensionCategoriesActivity.class, intent).setup().get();
        ((ViewGroup) page.findViewById(R.id.categoryItemView)).getChildAt(0).performClick();
        // The title view commits the choice; the result is read only after this click.
        page.findViewById(R.id.titleView).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // An array of exactly "microbit" shows the first listed category is microbit.
        assertArrayEquals(new String[]{"microbit"},
                shadowOf(page).getResultIntent().getStringArrayExtra(ExtensionCategoriesActivity.RESULT_EXTRA_CATEGORIES));
    }
}
