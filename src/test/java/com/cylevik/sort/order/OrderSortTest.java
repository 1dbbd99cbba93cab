/*
 * Exercises the sort-by-order screen opened from home grid position 2. Its left list shows orders
 * with pending counts, and its right list shows the items of the selected order. The tests cover
 * letter filtering, name chips and Enter search, a scale-weight search with its NFC frame, spoken
 * card text in the log, adding a product through a dialog, and keeping the selection across
 * reloads. open() stores the controller, the activity and both lists in fields that waitForOrder()
 * and names() read, so every test calls it first.
 */
package com.cylevik.sort.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevik.sort.R;
import com.cylevik.sort.activity.sort.OrderSortActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** OrderSortActivity (home tile 按订单分拣): warehouse 1, not permanent, today: orders DD0001 (阳光餐饮) and DD0002 (绿源). */
public class OrderSortTest extends OrderTest {
    /**
     * The controller is kept so that scale readings can be delivered to the open screen with
     * newIntent.
     */
    private ActivityController<OrderSortActivity> c;
    private OrderSortActivity a;
    private RecyclerView left, right;

    private void open() {
        c = fromHome("0", 2, OrderSortActivity.class);
        a = c.get();
        left = list(a, R.id.leftRecyclerView);
        right = list(a, R.id.rightRecyclerView);
        // DD0001, the first order in the left list, is selected when the screen opens.
        waitForOrder("DD0001");
    }

    private void waitForOrder(String code) {
        // The list must be non-empty because allMatch over no cards is true; with that check,
        // every card carrying the code proves the order's items are the ones shown.
        waitFor(() -> right.getAdapter() != null && right.getAdapter().getItemCount() > 0
                && texts(right, R.id.tvOrderCode).stream().allMatch(t -> t.equals("订单编号：" + code)));
    }

    private List<String> names() {
        return texts(right, R.id.tvName);
    }

    private EditText nameBox() {
        return a.findViewById(R.id.etNameJc);
    }

    @Test
    public void orderListLetterFilterItemsChipsAndNameSearch() {
        open();
        assertEquals(List.of("阳光餐饮", "绿源"), texts(left, R.id.tvName));
        // tvNum is the number of pending items in each order. The last test sees 绿源 drop from 3 to
        // 2 after one of its items is sorted.
        assertEquals(List.of("2", "3"), texts(left, R.id.tvNum));
        assertEquals(List.of("菠菜", "土豆", "鸡蛋"), names()); // the sorted last item moved to the second place

        // The letter filter is case-blind: "ly" here and "LY" in the last test both keep only 绿源.
        type(a.findViewById(R.id.etJc), "ly");
        assertEquals(List.of("绿源"), texts(left, R.id.tvName));
        click(row(left, R.id.tvName, "绿源").findViewById(R.id.item));
        waitForOrder("DD0002");
        assertEquals(List.of("菠菜", "五花肉", "东北大米"), names());
        assertEquals("商户名称：绿源食堂", text(a.findViewById(R.id.tvSupplier), R.id.tvSupplier));

        RecyclerView chips = list(a, R.id.searchRecyclerView);
        // Tapping the name box shows the chips: 全部, then the first character of each item name in
        // list order, so 菠菜, 五花肉 and 东北大米 give 菠, 五 and 东.
        tap(nameBox());
        assertEquals(View.VISIBLE, chips.getVisibility());
        assertEquals(List.of("全部", "菠", "五", "东"), texts(chips, R.id.tvName));
        // Choosing a chip keeps only the names that start with it and hides the chips again.
        click(row(chips, R.id.tvName, "五").findViewById(R.id.tvName));
        waitFor(() -> names().equals(List.of("五花肉")));
        assertEquals(View.GONE, chips.getVisibility());

        type(nameBox(), "大米");
        // The key-up of Enter runs the search for the typed name.
        nameBox().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> names().equals(List.of("东北大米")));
    }

    @Test
    public void scaleWeightSearchAndReadAloud() throws Exception {
        // The log is cleared first so that only speech started by this test can match.
        ShadowLog.clear();
        open();
        // the highlighted (first pending) card is read aloud three times through the TTS stand-in
        waitFor(() -> ShadowLog.getLogsForTag("sdkUtils").stream().anyMatch(l -> l.msg.startsWith("开始播放: 菠菜10斤，，，菠菜10斤，，，菠菜10斤，，，|")));
        // Clicking a card reads that card aloud, with its remark after the amount.
        click(row(right, R.id.tvName, "鸡蛋").findViewById(R.id.item));
        waitFor(() -> ShadowLog.getLogsForTag("sdkUtils").stream().anyMatch(l -> l.msg.startsWith("开始播放: 鸡蛋2箱备注：轻拿轻放，，，鸡蛋2箱")));

        // Delivers a scale reading of 5.1 to the open screen.
        c.newIntent(tag("5.1"));
        tap(a.findViewById(R.id.tvSearch));
        // The weight search first sends this fixed frame to the NFC device, checked byte for byte.
        assertArrayEquals(new byte[]{0x00, (byte) 0xB2, 0x02, 0x0c, 0x02, 0x50, 0x00}, OrderTest.NfcDevice.sent.get(0));
        assertEquals("重量：5.10", text(a.findViewById(R.id.etZL), R.id.etZL));
        // A 10% band around 5.1 runs from 4.59 to 5.61, so the item booked at 5 falls inside it.
        waitFor(() -> names().equals(List.of("土豆"))); // booked 5, within 10% of the reading
    }

    @Test
    public void addGoodsDialogAddsProductToTheOrder() {
        open();
        tap(a.findViewById(R.id.tvAddGoods));
        android.app.Dialog d = dialog();
        type(d.findViewById(R.id.etInput), "菜");
        tap(d.findViewById(R.id.tvSearch));
        // The dialog's list is a ZKBrv, so its inner rv is read.
        RecyclerView goods = ((com.dranerio.common.widget.brv.ZKBrv) d.findViewById(R.id.recyclerView)).rv;
        waitFor(() -> goods.getAdapter().getItemCount() > 0);
        assertEquals(List.of("生菜"), texts(goods, R.id.textGoodsName)); // 菠菜 is in the order already
        assertEquals("2.80/斤", texts(goods, R.id.textPrice).get(0));
        click(row(goods, R.id.textGoodsName, "生菜"));
        waitForToast("添加成功！");
        waitFor(() -> names().contains("生菜"));
        List<String> stored = new ArrayList<>();
        // The item is also checked in the backend's DD0001 item list, so the test passes only if
        // the addition was stored and not just drawn.
        for (JsonElement e : backend("/sorting/commoditySorting/commoditySortingOrderCodeItemList", "{\"orderCode\":\"DD0001\"}").getAsJsonArray()) {
            stored.add(e.getAsJsonObject().get("goodsName").getAsString());
        }
        // The stored names are the failure message, so a failing run shows what was saved.
        assertTrue(stored.toString(), stored.contains("生菜"));
    }

    @Test
    public void selectionFollowsTheOrderAfterReloads() {
        open();
        click(row(left, R.id.tvName, "绿源").findViewById(R.id.item));
        waitForOrder("DD0002");
        // a reload with fewer orders (yesterday: DD0006 only) selects its first order
        pickDate(a, LocalDate.now().minusDays(1));
        waitForOrder("DD0006");
        assertEquals(List.of("绿源"), texts(left, R.id.tvName));
        // Returning to today selects DD0001, the first order, again.
        pickDate(a, LocalDate.now());
        waitForOrder("DD0001");

        // an order picked from the letter-filtered list stays selected after an edit reloads the lists
        type(a.findViewById(R.id.etJc), "LY");
        click(row(left, R.id.tvName, "绿源").findViewById(R.id.item));
        waitForOrder("DD0002");
        View card = row(right, R.id.tvName, "五花肉");
        // The weight typed on the 五花肉 card is submitted through that card's tvSg.
        type(card.findViewById(R.id.etTotal), "4.2");
        click(card.findViewById(R.id.tvSg));
        waitForToast("操作成功");
        // Once the pending count of 绿源 falls from 3 to 2, the reloaded lists must still show
        // DD0002 and the 绿源-only filter.
        waitFor(() -> texts(left, R.id.tvNum).equals(List.of("2")));
        waitForOrder("DD0002");
        assertEquals(List.of("绿源"), texts(left, R.id.tvName));
        assertEquals("4.2", item("105").get("centBasketNum").getAsString());
        assertTrue(item("105").get("isSorter").getAsBoolean());
    }
}
