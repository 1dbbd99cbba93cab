/*
 * Checks the single-goods sorting screen against the loopback backend: its goods-name list and
 * order cards, filtering by name and by a scale reading delivered as an NFC tag, the group panel,
 * the group editor and a date change from the header. open waits until both lists have loaded.
 * showCards runs an action and then waits until the cards equal the expected ones in order, so
 * each check tolerates answers that arrive on other threads.
 */
package com.cylevik.sort.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SortBackendServer;

import com.cylevik.sort.Backend;
import com.cylevik.sort.R;
import com.cylevik.sort.activity.group.GroupActivity;
import com.cylevik.sort.activity.product.GoodsListActivity;
import com.cylevik.sort.activity.product.HandlingGoodsActivity;
import com.dranerio.common.utils.ZKMmkvUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** GoodsListActivity (按单品分拣), its group panel and GroupActivity, against the backend replacement. */
public class GoodsListTest extends GoodsTest {

    /**
     * Reads the text at id from every row the adapter holds, in adapter order.
     */
    static List<String> names(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(row(list, i), id));
        return out;
    }

    static List<String> cardNames(GoodsListActivity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < cards(a).getAdapter().getItemCount(); i++) {
            View v = row(cards(a), i);
            // Each card reads as name/order code with the label stripped, for example "菠菜/DD0001".
            out.add(text(v, R.id.tvName) + "/" + text(v, R.id.tvOrderCode).replace("订单编号：", ""));
        }
        return out;
    }

    static GoodsListActivity open(ActivityController<GoodsListActivity> c) {
        GoodsListActivity a = c.get();
        RecyclerView names = a.findViewById(R.id.recyclerType);
        waitFor(() -> names.getAdapter() != null && names.getAdapter().getItemCount() > 0
                && cards(a).getAdapter() != null && cards(a).getAdapter().getItemCount() > 0);
        return a;
    }

    static void showCards(GoodsListActivity a, Runnable action, String... expected) {
        action.run();
        // The match is exact and ordered: extra, absent or reordered cards keep it waiting until
        // waitFor times out.
        waitFor(() -> cardNames(a).equals(List.of(expected)));
    }

    @Test
    public void goodsNamesCardsNameSearchAndScaleSearch() throws Exception {
        ActivityController<GoodsListActivity> c = fromHome("0", 0, GoodsListActivity.class);
        GoodsListActivity a = open(c);
        RecyclerView names = a.findViewById(R.id.recyclerType);
        assertEquals(View.VISIBLE, names.getVisibility()); // single-goods mode shows its goods names
        assertEquals(List.of("菠菜", "土豆", "鸡蛋", "五花肉", "东北大米"), names(names, R.id.tvName));
        assertEquals(List.of("2", "0", "1", "1", "1"), names(names, R.id.tvNum));
        // The cards hold every goods line of both orders, so 菠菜 appears once under DD0001 and once
        // under DD0002.
        assertEquals(List.of("菠菜/DD0001", "土豆/DD0001", "鸡蛋/DD0001", "菠菜/DD0002", "五花肉/DD0002", "东北大米/DD0002"),
                cardNames(a));

        EditText name = a.findViewById(R.id.etName);
        showCards(a, () -> {
            type(name, "五花");
            // Enter is sent as a down and an up event so the field's key handling starts the name
            // search.
            name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }, "五花肉/DD0002");
        // Tapping a goods name filters the cards to that goods and copies the name into the search
        // field.
        showCards(a, () -> click(row(names, 0).findViewById(R.id.item)), "菠菜/DD0001", "菠菜/DD0002");
        assertEquals("菠菜", name.getText().toString());

        // the scale reads 6.00: the cards whose booked amount is near it
        type(name, "");
        // The name field was emptied first so only the weight narrows the search. newIntent hands
        // the screen a tag whose IsoDep reply is "6.00" followed by status 90 00.
        c.newIntent(tag("6.00"));
        showCards(a, () -> tap(a.findViewById(R.id.tvQuery)), "菠菜/DD0002");
        // The weight label shows the reading taken from the tag.
        assertEquals("重量：6.00", ((TextView) a.findViewById(R.id.etZL)).getText().toString());
    }

    @Test
    public void groupPanelChooseJoinAndDeleteWithConfirm() {
        GoodsListActivity a = open(fromHome("0", 0, GoodsListActivity.class));
        RecyclerView groups = a.findViewById(R.id.recycler4);
        tap(a.findViewById(R.id.tvFz));
        // tvFz opens the group panel, whose list fills from the server's two groups.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        assertEquals(List.of("叶菜组", "肉类组"), names(groups, R.id.tvName));

        click(row(groups, 0).findViewById(R.id.checkbox));
        tap(a.findViewById(R.id.tvJoin));
        // peek leaves the intent queued so nextController can still launch it. checkListId carries
        // the checked group's id.
        Intent join = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(List.of("1"), join.getStringArrayListExtra("checkListId"));
        HandlingGoodsActivity h = nextController(HandlingGoodsActivity.class).get();
        RecyclerView left = h.findViewById(R.id.leftRecyclerView);
        waitFor(() -> left.getAdapter() != null && left.getAdapter().getItemCount() > 0);
        // The handling screen's left list shows the products of the joined group.
        assertEquals(List.of("菠菜", "生菜"), names(left, R.id.tvName));

        click(row(groups, 1).findViewById(R.id.imDelete));
        // Deleting asks for confirmation. After confirming, the panel reloads to one group and the
        // server no longer lists the deleted one.
        confirm();
        waitForToast("删除成功");
        waitFor(() -> groups.getAdapter().getItemCount() == 1);
        assertFalse(backend("/sorting/grouPing/grouPingList", "{}").contains("肉类组"));
    }

    /** A checked group stays the only one shown checked while scrolling reuses its row for other groups. */
    @Test
    public void groupCheckFollowsTheGroupAsRowsAreReused() throws Exception {
        SortBackendServer server = Backend.start();
        // 78 extra groups (ids 3 to 80) on top of the server's two give 80 rows, enough that
        // scrolling recycles row views.
        for (int i = 3; i <= 80; i++) server.add("groups", "{\"id\":\"" + i + "\",\"category\":\"组" + i + "\",\"productId3s\":[\"111\"]}");
        GoodsListActivity a = open(fromHome("0", 0, GoodsListActivity.class));
        RecyclerView groups = a.findViewById(R.id.recycler4);
        tap(a.findViewById(R.id.tvFz));
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 80 && groups.getChildCount() > 0);
        click(groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox));
        for (int step = 0; step < 30; step++) {
            groups.scrollBy(0, 60);
            // After each 60-pixel scroll every attached row is checked: only the row bound to
            // position 0 may show its box checked, whichever view now holds it.
            for (int i = 0; i < groups.getChildCount(); i++) {
                View v = groups.getChildAt(i);
                int pos = groups.getChildAdapterPosition(v);
                assertEquals("group at " + pos, pos == 0, ((CheckBox) v.findViewById(R.id.checkbox)).isChecked());
            }
        }
        // The stored selection itself still holds only the first group's id.
        assertEquals(List.of("1"), a.getCheckGroupList());
    }

    @Test
    public void groupActivityBuildsAndSavesGroupThenListReloads() {
        GoodsListActivity a = open(fromHome("0", 0, GoodsListActivity.class));
        RecyclerView groups = a.findViewById(R.id.recycler4);
        tap(a.findViewById(R.id.tvFz));
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);

        tap(a.findViewById(R.id.tvManage));
        GroupActivity g = nextController(GroupActivity.class).get();
        RecyclerView one = g.findViewById(R.id.recycler1), two = g.findViewById(R.id.recycler2),
                three = g.findViewById(R.id.recycler3);
        waitFor(() -> one.getAdapter() != null && one.getAdapter().getItemCount() == 3);
        assertEquals(List.of("蔬菜", "肉禽蛋", "粮油干货"), names(one, R.id.tvName));
        click(row(one, 0).findViewById(R.id.item));
        assertEquals(List.of("叶菜类", "根茎类"), names(two, R.id.tvName));
        // One whole second-level class is checked and one single product of another class, so the
        // saved group draws on both kinds of choice.
        click(row(two, 0).findViewById(R.id.checkbox));  // a whole second-level class
        click(row(two, 1).findViewById(R.id.item));
        assertEquals(List.of("土豆", "胡萝卜"), names(three, R.id.tvName));
        click(row(three, 0).findViewById(R.id.item));    // one product

        // Submitting without a name is confirmed first and then refused with a toast.
        tap(g.findViewById(R.id.tvSubmit));
        confirm();
        assertEquals("请输入分组名称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(g.findViewById(R.id.etGroup), "蔬菜组");
        tap(g.findViewById(R.id.tvSubmit));
        confirm();
        waitFor(g::isFinishing);
        // The panel in the list screen reloads once the editor finishes, and the new group is
        // appended as the third row.
        waitFor(() -> groups.getAdapter().getItemCount() == 3);   // "groupRefresh" reloaded the panel
        assertEquals("蔬菜组", text(row(groups, 2), R.id.tvName));
        String stored = backend("/sorting/grouPing/grouPingList", "{}");
        // The stored group carries the product ids from both selections, three in all.
        assertTrue(stored, stored.contains("\"category\":\"蔬菜组\",\"productId3s\":[\"111\",\"112\",\"121\"]"));
    }

    @Test
    public void headerDateChangeReloadsBothLists() {
        GoodsListActivity a = open(fromHome("0", 0, GoodsListActivity.class));
        LocalDate yesterday = LocalDate.now().minusDays(1);
        tap(a.findViewById(R.id.tvDate));
        // DatePicker months start at 0, hence getMonthValue() - 1.
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(picker).getView()).updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1,
                yesterday.getDayOfMonth());
        // Confirming the date reloads the cards, here to the single order of the previous day.
        showCards(a, () -> click(picker.getButton(DialogInterface.BUTTON_POSITIVE)), "菠菜/DD0006");
        RecyclerView names = a.findViewById(R.id.recyclerType);
        // The goods-name list reloads too, with a count of 0 for its only row.
        waitFor(() -> names(names, R.id.tvNum).equals(List.of("0")));
        assertEquals(yesterday + "订单", ((TextView) a.findViewById(R.id.tvDate)).getText().toString());
        assertEquals(yesterday.toString(), ZKMmkvUtils.INSTANCE.getString("receiptDate"));
    }
}
