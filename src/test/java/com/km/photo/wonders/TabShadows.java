/*
 * An @Implements class that declares no methods lets Robolectric run the framework's own code for
 * every method of that type. The superclasses keep Robolectric's activity-group and view-group
 * shadowing for inherited behaviour.
 */
package com.km.photo.wonders;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Empty shadows that replace Robolectric's fakes of TabActivity, TabHost and TabSpec, so that
 * EffectsScreen's real tabs are built, shown and switched. robolectric.properties registers them.
 */
public class TabShadows {

    @Implements(TabActivity.class)
    public static class PassThroughTabActivity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class PassThroughTabHost extends ShadowViewGroup {
    }

    /**
     * TabSpec is not a View, so its shadow needs no shadow superclass.
     */
    @Implements(TabHost.TabSpec.class)
    public static class PassThroughTabSpec {
    }
}
