/*
 * Hosts three tabs over one fragment container. onCreate hooks each tab's click to showTab and
 * opens the index tab. Every click builds a fresh fragment for the clicked tab, marks only that
 * tab selected and swaps the fragment into the container.
 */
package com.belveren.mobile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.belveren.mobile.fragment.ClassFragment;
import com.belveren.mobile.fragment.IndexFragment;
import com.belveren.mobile.fragment.MyFragment;

/**
 * The host app's start: a fragment container and three tabs (index, class, my).
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private View[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new View[]{findViewById(R.id.tab_index), findViewById(R.id.tab_class), findViewById(R.id.tab_my)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        showTab(R.id.tab_index);
    }

    @Override
    public void onClick(View v) {
        showTab(v.getId());
    }

    /**
     * Any id other than the class or my tab falls back to the index fragment. A click on the tab
     * already shown still builds and commits a new instance.
     */
    private void showTab(int id) {
        Fragment fragment;
        if (id == R.id.tab_class) {
            fragment = new ClassFragment();
        } else if (id == R.id.tab_my) {
            fragment = new MyFragment();
        } else {
            fragment = new IndexFragment();
        }
        for (View tab : tabs) {
            tab.setSelected(tab.getId() == id);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
