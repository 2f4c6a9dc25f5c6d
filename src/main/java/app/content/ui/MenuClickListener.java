/*
 * Kotlin function adapter that lets ActivityMenu's rows call back into the static handleItemClick
 * with the menu and the clicked BookRow.
 */
package app.content.ui;

import app.model.BookRow;

import com.zalbefen.ui.ActivityMenu;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements Function1<BookRow, Unit> {
    public final ActivityMenu menu;

    public MenuClickListener(ActivityMenu menu) {
        this.menu = menu;
    }

    /**
     * Row click of a level opened by handleItemClick: the same handling as the first level's rows.
     */
    @Override
    public final Unit invoke(BookRow item) {
        // Throws when the row is null, naming the parameter "it".
        Intrinsics.checkNotNullParameter(item, "it");
        ActivityMenu.handleItemClick(menu, item);
        // Unit.INSTANCE is Kotlin's way of returning no value.
        return Unit.INSTANCE;
    }
}
