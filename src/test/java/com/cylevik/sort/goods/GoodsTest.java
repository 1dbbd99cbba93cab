package com.cylevik.sort.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevik.sort.AppTest;
import com.cylevik.sort.Backend;
import com.cylevik.sort.MainActivity;
import com.cylevik.sort.R;
import com.dranerio.common.utils.ZKMmkvUtils;
import com.dranerio.common.widget.brv.ZKBrv;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Base of the goods-sorting screen tests: the home grid, NFC tags for the scale and printer, backend reads. */
@Config(shadows = AppTest.NfcDevice.class)
public abstract class GoodsTest extends AppTest {

    /** From the app's start: home with the stored pattern, then the grid tile at [tile]; the screen it opens. */
    static <T extends Activity> ActivityController<T> fromHome(String pattern, int tile, Class<T> type) {
        login("admin");
        ZKMmkvUtils.INSTANCE.put("receiptDate", LocalDate.now().toString());
        ZKMmkvUtils.INSTANCE.put("pattern", pattern);
        ZKMmkvUtils.INSTANCE.put("sortingConfigCompanyConfiguration", "");
        MainActivity home = launch(MainActivity.class);
        RecyclerView grid = home.findViewById(R.id.mainRecycler);
        waitFor(() -> grid.getChildCount() > tile && !ZKMmkvUtils.INSTANCE.getString("sortingConfigCompanyConfiguration").isEmpty());
        click(grid.getChildAt(tile).findViewById(R.id.item));
        return nextController(type);
    }

    static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().visible();
    }

    /** Taps a view as a user does (the 1 s repeat guard of singleClick reset first). */
    static void tap(View view) {
        view.setTag(R.id.triggerLastTimeKey, 0L);
        click(view);
    }

    static RecyclerView cards(Activity a) {
        return ((ZKBrv) a.findViewById(R.id.recyclerView)).rv;
    }

    /** The row at [pos] of a list, laid out. */
    static View row(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 4000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The card showing [goodsName] for the order [orderCode] text. */
    static View card(Activity a, String goodsName, String orderCode) {
        RecyclerView list = cards(a);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = row(list, i);
            if (text(v, R.id.tvName).equals(goodsName) && text(v, R.id.tvOrderCode).endsWith(orderCode)) return v;
        }
        throw new AssertionError("no card " + goodsName + " " + orderCode);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms the app's confirm dialog (DialogUtils.exitDialog). */
    static void confirm() {
        tap(dialog().findViewById(com.dranerio.common.R.id.confirm_button));
    }

    /** The order item as the backend stores it now. */
    static JsonObject stored(String orderId) {
        for (JsonElement e : JsonParser.parseString(Backend.post("/sorting/search/searchSupplierOrderItemList",
                ZKMmkvUtils.INSTANCE.getString("token"), "{}")).getAsJsonArray()) {
            if (orderId.equals(e.getAsJsonObject().get("orderId").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no item " + orderId);
    }

    static String backend(String path, String json) {
        return Backend.post(path, ZKMmkvUtils.INSTANCE.getString("token"), json);
    }
}
