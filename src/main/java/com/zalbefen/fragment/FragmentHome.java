package com.zalbefen.fragment;

import app.core.adapter.HomeAdapter;
import app.core.adapter.HomeItem;
import app.data.AppUtils;
import app.core.listener.MoreClickListener;
import app.core.listener.RateClickListener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedDispatcher;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityContent;
import com.zalbefen.ui.ActivityMenu;
import com.google.android.material.snackbar.Snackbar;

import e.n.b.m;
import e.n.b.p;
import e.n.b.w0;

import i.j_2;
import i.n.b.l;
import i.n.c.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Home menu built once in N as HomeItem entries and dispatched by each item's key in
 * HomeItemClickHandler.
 */
public final class FragmentHome extends m {
    public final AppUtils prefs = new AppUtils();
    /**
     * Filled in N before any view exists; final, so the adapter created in g0 always gets this
     * same list.
     */
    public final List<HomeItem> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public HomeAdapter adapter;

    @Override
    public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void g0(View view, Bundle savedInstanceState) {
        CoordinatorLayout coordinatorLayout = view.findViewById(R.id.fragment_home_coordinator);

        recyclerView = view.findViewById(R.id.home_recycler_view);
        adapter = new HomeAdapter(
                n0(),
                items,
                new HomeItemClickHandler(coordinatorLayout)
        );

        n0();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new e.u.b.c());
        // Declares that changes in adapter content do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // OnBackPressedCallback
        e.a.b onBackPressedCallback = new e.a.b(true) {
            @Override
            public void a() {
                AppUtils utils = prefs;
                p activity = m0();
                Context context = n0();

                utils.showExitDialog(activity, context);
            }
        };

        OnBackPressedDispatcher onBackPressedDispatcher =
                m0().p_3;

        w0 viewLifecycleOwner = Y;

        // Without this check a null Y would be handed to the dispatcher; the message states when
        // this happens.
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }

        onBackPressedDispatcher.a(viewLifecycleOwner, onBackPressedCallback);

    }

    @Override
    public void N(Bundle savedInstanceState) {
        super.N(savedInstanceState);
        // Items
        items.add(new HomeItem(R.drawable.ic_list, R.string.list_button, "menu"));
        // Key "l" is read with arguments 0 and -1; any result other than 0 adds the continue
        // entry. The click handler repeats the same call to get the id.
        if (prefs.getRangedInt(n0(), "l", 0, -1) != 0) {
            items.add(new HomeItem(R.drawable.ic_book, R.string.continue_reading, "continue"));
        }

        items.add(new HomeItem(
                R.drawable.ic_about,
                R.string.about,
                "about"
        ));

        items.add(new HomeItem(
                R.drawable.ic_exit,
                R.string.exit,
                "exit"
        ));
    }

    private class HomeItemClickHandler extends g_2 implements l<HomeItem, j_2> {
        private final CoordinatorLayout coordinatorLayout;

        public HomeItemClickHandler(CoordinatorLayout coordinatorLayout) {
            super(1);
            this.coordinatorLayout = coordinatorLayout;
        }

        @Override
        public j_2 c(HomeItem it) {
            String view = "android.intent.action.VIEW";
            String NULL = "";

            // A key with no matching case does nothing and still returns j_2.a.
            switch (it.key) {
                case "menu":
                    y0(new Intent(m0(), ActivityMenu.class));
                    break;

                case "about":
                    y0(new Intent(m0(), ActivityContent.class)
                            .putExtra("page", true)
                            .putExtra("id", 1));
                    break;

                case "continue":
                    y0(new Intent(
                            n0(),
                            ActivityContent.class
                    ).putExtra("id", prefs.getRangedInt(n0(), "l", 0, -1)));
                    break;

                case "exit":
                    // Ends this activity and the activities below it in the task that share its
                    // affinity, not only the current screen.
                    m0().finishAffinity();
                    break;

                case "more":
                    // Any exception thrown while starting the activity is caught, for example when
                    // no app handles the intent. A snackbar then offers a download action.
                    try {
                        Uri uri = Uri.parse("");
                        Intent goToMarket = new Intent(view, uri);
                        y0(goToMarket);

                    } catch (Exception e) {
                        // Display some sort of error message here.
                        Snackbar message = Snackbar.k(
                                coordinatorLayout,
                                String.format(
                                        C(R.string.intent_not_found),
                                        C(R.string.market_name)
                                ),
                                Snackbar.LENGTH_LONG
                        );
                        // The message fills intent_not_found with market_name, and the action
                        // passes this fragment to MoreClickListener.
                        message.l(R.string.download, new MoreClickListener(
                                FragmentHome.this
                        ));
                        message.m();
                    }

                    break;

                case "rate":
                    try {
                        Intent goToMarket = new Intent(
                                NULL.equals("com.farsitel.bazaar") ? "android.intent.action.EDIT" : view,
                                Uri.parse("")
                        );
                        y0(goToMarket);

                    } catch (Exception e) {
                        // Display some sort of error message here.
                        Snackbar message = Snackbar.k(
                                coordinatorLayout,
                                String.format(
                                        C(R.string.intent_not_found),
                                        C(R.string.market_name)
                                ),
                                Snackbar.LENGTH_LONG
                        );
                        message.l(R.string.download, new RateClickListener(
                                FragmentHome.this
                        ));
                        message.m();
                    }

            }

            return j_2.a;
        }
    }
}
