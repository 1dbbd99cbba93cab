package com.cylevik.sort.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevik.sort.AppTest;
import com.cylevik.sort.Backend;
import com.cylevik.sort.MainActivity;
import com.cylevik.sort.R;
import com.dranerio.common.utils.ZKMmkvUtils;
import com.dranerio.common.widget.brv.ZKBrv;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Base of the order, supplier, sorted, search and shipment screen tests: home tiles, NFC tags, lists, dialogs. */
@Config(shadows = AppTest.NfcDevice.class)
public abstract class OrderTest extends AppTest {

    /** Logged in as admin, home with the stored pattern, the tile at grid position [tile] tapped; the screen it opens. */
    static <T extends Activity> ActivityController<T> fromHome(String pattern, int tile, Class<T> type) {
        login("admin");
        ZKMmkvUtils.INSTANCE.put("pattern", pattern);
        MainActivity home = launch(MainActivity.class);
        RecyclerView grid = home.findViewById(R.id.mainRecycler);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > tile && !home.getDatalist().isEmpty() && home.getWarehouseId() != null
                && !ZKMmkvUtils.INSTANCE.getString("sortingConfigCompanyConfiguration").isEmpty());
        pickDate(home, LocalDate.now()); // the day's orders (until a day is picked the app sends no date)
        click(rows(grid).get(tile).findViewById(R.id.item));
        return opened(type);
    }

    /** The activity the app started last, launched. */
    static <T extends Activity> ActivityController<T> opened(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) throw new AssertionError("opened " + intent);
        return Robolectric.buildActivity(type, intent).setup().visible();
    }

    /** Taps a view as a user does (singleClick's 1 s repeat guard reset first). */
    static void tap(View view) {
        view.setTag(R.id.triggerLastTimeKey, 0L);
        click(view);
    }

    static RecyclerView list(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof ZKBrv ? ((ZKBrv) v).rv : (RecyclerView) v;
    }

    /** The rows of a list, laid out. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 8000);
        List<View> out = new ArrayList<>();
        int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < n; i++) out.add(list.findViewHolderForAdapterPosition(i).itemView);
        return out;
    }

    /** The text of view [id] in each row. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (View r : rows(list)) out.add(text(r, id));
        return out;
    }

    static View row(RecyclerView list, int id, String shown) {
        for (View r : rows(list)) if (text(r, id).equals(shown)) return r;
        throw new AssertionError("no row " + shown + " in " + texts(list, id));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks [name] in the open selectOne dialog. */
    static void pick(String name) {
        tap(row((RecyclerView) dialog().findViewById(R.id.recyclerView), R.id.textName, name).findViewById(R.id.textName));
    }

    /** Confirms the open exitDialog. */
    static void confirm() {
        click(dialog().findViewById(com.dranerio.common.R.id.confirm_button));
    }

    /** Picks [day] in the header's date picker. */
    static void pickDate(Activity a, LocalDate day) {
        tap(a.findViewById(R.id.tvDate));
        AlertDialog d = (AlertDialog) dialog();
        DatePicker p = find(d.getWindow().getDecorView(), DatePicker.class);
        p.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The backend's answer to [path] with a JSON body, as the app's token sees it. */
    static JsonElement backend(String path, String json) {
        return JsonParser.parseString(Backend.post(path, ZKMmkvUtils.INSTANCE.getString("token"), json));
    }

    /** The backend's stored state of order item [orderId] (as the search list shows it). */
    static com.google.gson.JsonObject item(String orderId) {
        for (JsonElement e : backend("/sorting/search/searchSupplierOrderItemList", "{}").getAsJsonArray()) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(orderId)) return e.getAsJsonObject();
        }
        throw new AssertionError("no item " + orderId);
    }
}
