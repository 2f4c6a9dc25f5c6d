/*
 * Shows a home menu in a vertical HomeAdapter and replaces Back with an exit dialog. The
 * "continue" entry appears only when the stored value under "l" is non-zero. Taps on the menu
 * reach HomeItemClickHandler, which can start an activity, close the app's activities or open a
 * market intent. When the market intent fails, a Snackbar with a download action is shown instead.
 * The back callback is bound to the view's lifecycle, so it is removed when the view is destroyed
 * and registered again with each new view.
 */
package com.zalbefen.fragment;

import app.core.adapter.HomeAdapter;
import app.core.adapter.HomeItem;
import app.data.AppUtils;
import app.core.listener.MoreClickListener;
import app.core.listener.RateClickListener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedDispatcher;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityContent;
import com.zalbefen.ui.ActivityMenu;
import com.google.android.material.snackbar.Snackbar;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

/**
 * Home menu built once in onCreate as HomeItem entries and dispatched by each item's key in
 * HomeItemClickHandler.
 */
public final class FragmentHome extends Fragment {
    /**
     * Shared by onCreate, the back callback and the click handler, which use it to read the stored
     * "l" value and to show the exit dialog.
     */
    public final AppUtils appUtils = new AppUtils();
    /**
     * Filled in onCreate before any view exists; final, so the adapter created in onViewCreated
     * always gets this same list.
     */
    public final List<HomeItem> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public HomeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The click handler receives this layout as the parent for its Snackbars.
        CoordinatorLayout coordinatorLayout = view.findViewById(R.id.fragment_home_coordinator);

        recyclerView = view.findViewById(R.id.home_recycler_view);
        adapter = new HomeAdapter(
                requireContext(),
                items,
                new HomeItemClickHandler(coordinatorLayout)
        );

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Safe to declare because items only grows in onCreate, which runs before any view exists,
        // so the list never changes size while it is shown.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // OnBackPressedCallback
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                appUtils.showExitDialog(requireActivity(), requireContext());
            }
        };

        OnBackPressedDispatcher onBackPressedDispatcher =
                requireActivity().getOnBackPressedDispatcher();

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

        // Without this check a null owner would be handed to the dispatcher; the message states when
        // this happens.
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }

        // Binding to the view's lifecycle owner rather than the fragment's lifecycle keeps
        // repeated onViewCreated calls from piling up callbacks, because each one is removed when
        // its view is destroyed.
        onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Items
        items.add(new HomeItem(R.drawable.ic_list, R.string.list_button, "menu"));
        // The same call supplies the id in the "continue" case, but that call runs again at click
        // time. The entry's presence is fixed here, while its target is read on each tap.
        if (appUtils.getRangedInt(requireContext(), "l", 0, -1) != 0) {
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

    /**
     * A Kotlin Function1 that HomeAdapter calls with the tapped HomeItem; super(1) declares one
     * parameter. It keeps the coordinator so that its Snackbars have a parent view.
     */
    private class HomeItemClickHandler extends Lambda<Unit> implements Function1<HomeItem, Unit> {
        private final CoordinatorLayout coordinatorLayout;

        public HomeItemClickHandler(CoordinatorLayout coordinatorLayout) {
            super(1);
            this.coordinatorLayout = coordinatorLayout;
        }

        @Override
        public Unit invoke(HomeItem it) {
            // The standard ACTION_VIEW action string, used by the market intents below.
            String viewAction = "android.intent.action.VIEW";
            String marketPackage = "";

            // A key with no matching case does nothing and still returns Unit.INSTANCE.
            switch (it.key) {
                case "menu":
                    startActivity(new Intent(requireActivity(), ActivityMenu.class));
                    break;

                case "about":
                    // "about" reuses ActivityContent, with "page" set to true and a fixed id of 1.
                    startActivity(new Intent(requireActivity(), ActivityContent.class)
                            .putExtra("page", true)
                            .putExtra("id", 1));
                    break;

                case "continue":
                    // Reads the stored "l" value again at click time, so the activity opens on the
                    // current value rather than the one seen in onCreate.
                    startActivity(new Intent(
                            requireContext(),
                            ActivityContent.class
                    ).putExtra("id", appUtils.getRangedInt(requireContext(), "l", 0, -1)));
                    break;

                case "exit":
                    // finishAffinity closes this activity and the activities below it in the task
                    // that share its affinity.
                    requireActivity().finishAffinity();
                    break;

                case "more":
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the intent; the catch turns that into a long Snackbar instead of a crash.
                    try {
                        Intent goToMarket = new Intent(viewAction, Uri.parse(""));
                        startActivity(goToMarket);

                    } catch (Exception e) {
                        // Display some sort of error message here.
                        Snackbar message = Snackbar.make(
                                coordinatorLayout,
                                String.format(
                                        getString(R.string.intent_not_found),
                                        getString(R.string.market_name)
                                ),
                                Snackbar.LENGTH_LONG
                        );
                        // The Snackbar's download action gets a listener built with this fragment;
                        // the "rate" case below does the same with RateClickListener.
                        message.setAction(R.string.download, new MoreClickListener(
                                FragmentHome.this
                        ));
                        message.show();
                    }

                    break;

                case "rate":
                    try {
                        Intent goToMarket = new Intent(
                                marketPackage.equals("com.farsitel.bazaar") ? "android.intent.action.EDIT" : viewAction,
                                Uri.parse("")
                        );
                        startActivity(goToMarket);

                    } catch (Exception e) {
                        // Display some sort of error message here.
                        Snackbar message = Snackbar.make(
                                coordinatorLayout,
                                String.format(
                                        getString(R.string.intent_not_found),
                                        getString(R.string.market_name)
                                ),
                                Snackbar.LENGTH_LONG
                        );
                        message.setAction(R.string.download, new RateClickListener(
                                FragmentHome.this
                        ));
                        message.show();
                    }

            }

            // Every key returns Unit.INSTANCE, including keys with no case, as Function1 requires.
            return Unit.INSTANCE;
        }
    }
}
