/*
 * Robolectric tests of EffectsScreen's tabbed layout and its click handlers. The first checks the
 * five tab labels and icons and that clicking a tab switches which content shows. The second
 * clicks every button on every tab, then counts by reflection the public methods that take one
 * View, and expects that count to equal both the number of buttons and the number of distinct
 * results. Both need the tabs to really switch, which TabShadows provides.
 */
package com.km.photo.wonders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EffectsScreenTest {

    @Test
    public void showsFiveTabsWithIconsAndSwitches() {
        // setup runs create, start and resume and makes the window visible, which the isShown
        // checks need.
        EffectsScreen effects = Robolectric.buildActivity(EffectsScreen.class).setup().get();
        TabWidget tabs = effects.getTabHost().getTabWidget();
        String[] labels = {"Magic", "Shiny", "Color", "Seasons", "Out"};
        assertEquals(labels.length, tabs.getTabCount());
        for (int i = 0; i < labels.length; i++) {
            View tab = tabs.getChildTabViewAt(i);
            assertEquals(labels[i], ((TextView) tab.findViewById(android.R.id.title)).getText().toString());
            assertNotNull(((ImageView) tab.findViewById(android.R.id.icon)).getDrawable());
        }
        assertTrue(effects.findViewById(R.id.tab0).isShown());

        tabs.getChildTabViewAt(2).performClick();
        assertEquals(2, effects.getTabHost().getCurrentTab());
        assertTrue(effects.findViewById(R.id.tab2).isShown());
        // The tab left behind is set to GONE, not just covered by the new one.
        assertEquals(View.GONE, effects.findViewById(R.id.tab0).getVisibility());
    }

    @Test
    public void everyHandlerHasOneLabelledButton() {
        EffectsScreen effects = Robolectric.buildActivity(EffectsScreen.class).setup().get();
        Set<String> reached = new HashSet<String>();
        int buttons = 0;
        for (int tab = 0; tab < 5; tab++) {
            effects.getTabHost().setCurrentTab(tab);
            // Each tab's content is expected to wrap one container whose children are all Buttons;
            // any other child fails the cast.
            ViewGroup list = (ViewGroup) ((ViewGroup) effects.getTabHost().getCurrentView()).getChildAt(0);
            for (int i = 0; i < list.getChildCount(); i++, buttons++) {
                Button button = (Button) list.getChildAt(i);
                assertTrue(button.getText().length() > 0);
                // Resetting the code before each click means a colour handler's code shows, while
                // a texture handler that leaves it at 0 is told apart by its texture's centre
                // pixel.
                PhotoScreen.effect = 0;
                assertTrue(button.performClick());
                assertEquals(PhotoScreen.class.getName(), shadowOf((Activity) effects).getNextStartedActivity().getComponent().getClassName());
                // A texture handler decodes its own placeholder colour, a colour handler sets its code.
                Bitmap texture = EffectsScreen.selectedBMP;
                // The key joins the effect code and the centre pixel, so two buttons that reach
                // the same handler would give one key and shrink the set below 36.
                reached.add(PhotoScreen.effect + " " + texture.getPixel(texture.getWidth() / 2, texture.getHeight() / 2));
            }
        }
        int handlers = 0;
        // getDeclaredMethods lists only EffectsScreen's own methods, so inherited Activity methods
        // that take a View are not counted.
        for (Method method : EffectsScreen.class.getDeclaredMethods())
            if (Modifier.isPublic(method.getModifiers()) && Arrays.equals(method.getParameterTypes(), new Class<?>[] {View.class}))
                handlers++;
        // Adding or removing an effect means changing this count and adding or removing its
        // button.
        assertEquals(36, handlers);
        assertEquals(handlers, buttons);
        assertEquals(handlers, reached.size());
    }
}
