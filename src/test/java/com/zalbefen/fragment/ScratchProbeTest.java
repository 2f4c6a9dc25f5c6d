package com.zalbefen.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import charoymagh.yadeyar.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalbefen.ui.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchProbeTest {
    @Test
    public void favorites() {
        ActivityHome a = Robolectric.buildActivity(ActivityHome.class, new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class)).setup().get();
        try {
            ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_favorites);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("PROBE favorites ok");
        } catch (Throwable t) { System.out.println("PROBE favorites " + t); t.printStackTrace(System.out); }
    }
    @Test
    public void search() {
        ActivityHome a = Robolectric.buildActivity(ActivityHome.class, new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class)).setup().get();
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_search);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentSearch s = (FragmentSearch) ((NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getChildFragmentManager().getPrimaryNavigationFragment();
        s.searchInput.setText("hello world");
        try { s.doneButton.performClick(); shadowOf(Looper.getMainLooper()).idle(); System.out.println("PROBE phrase ok"); } catch (Throwable t) { System.out.println("PROBE phrase " + t); t.printStackTrace(System.out);}
        s.leftLayout.performClick();
        try { s.doneButton.performClick(); shadowOf(Looper.getMainLooper()).idle(); System.out.println("PROBE words ok"); } catch (Throwable t) { System.out.println("PROBE words " + t); t.printStackTrace(System.out);}
    }
}
