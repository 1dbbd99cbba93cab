/*
 * Covers the sort-by-supplier screen opened from home grid position 4. Its left list shows type
 * groups with pending counts, and its right list shows their order items. Chips, Enter search and
 * a scale-weight search narrow the right list, and submitting a weight reloads both lists. The
 * second test adds two backend items, one with an empty goods name and one with a null goods name,
 * before the screen opens, and checks that neither adds a chip.
 */
package com.cylevik.sort.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.SortBackendServer;

import com.cylevik.sort.Backend;
import com.cylevik.sort.R;
import com.cylevik.sort.activity.supplier.SupplierSortActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** SupplierSortActivity (home tile 按供货商分拣): today's type groups and their order items. */
public class SupplierSortTest extends OrderTest {

    @Test
    public void groupsItemsChipsNameAndScaleSearchThenAnEditReloadsBoth() throws Exception {
        ActivityController<SupplierSortActivity> c = fromHome("0", 4, SupplierSortActivity.class);
        SupplierSortActivity a = c.get();
        RecyclerView left = list(a, R.id.leftRecyclerView), right = list(a, R.id.rightRecyclerView);
        EditText name = a.findViewById(R.id.etNameJc);
        waitFor(() -> right.getAdapter() != null && right.getAdapter().getItemCount() == 6);
        // This screen hides the letter filter used by the sort-by-order screen.
        assertEquals(View.GONE, a.findViewById(R.id.etJc).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvAddGoods).getVisibility()); // no 添加商品 here
        assertEquals(List.of("蔬菜", "肉禽蛋", "粮油干货"), texts(left, R.id.tvName));
        assertEquals(List.of("4", "3", "1"), texts(left, R.id.tvNum)); // pending items per group
        assertEquals(List.of("菠菜", "生菜", "菠菜", "胡萝卜", "菠菜", "土豆"), texts(right, R.id.tvName));

        click(row(left, R.id.tvName, "肉禽蛋").findViewById(R.id.item));
        // Choosing a group replaces the right list with that group's items.
        waitFor(() -> texts(right, R.id.tvName).equals(List.of("鸡蛋", "鸡蛋", "五花肉", "鸡蛋", "五花肉")));

        RecyclerView chips = list(a, R.id.searchRecyclerView);
        tap(name);
        assertEquals(View.VISIBLE, chips.getVisibility());
        // Each first character appears once, so five items named 鸡蛋 or 五花肉 give only the chips 鸡
        // and 五.
        assertEquals(List.of("全部", "鸡", "五"), texts(chips, R.id.tvName));
        click(row(chips, R.id.tvName, "五").findViewById(R.id.tvName));
        waitFor(() -> texts(right, R.id.tvName).equals(List.of("五花肉", "五花肉")));

        type(name, "鸡蛋");
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Enter search by the full name keeps all three 鸡蛋 items of the group.
        waitFor(() -> texts(right, R.id.tvName).equals(List.of("鸡蛋", "鸡蛋", "鸡蛋")));

        c.newIntent(tag("2.05"));
        tap(a.findViewById(R.id.tvSearch));
        // The reading 2.05 already has two decimals, so it shows unchanged.
        assertEquals("重量：2.05", text(a.findViewById(R.id.etZL), R.id.etZL));
        waitFor(() -> texts(right, R.id.tvOrderCode).equals(List.of("订单编号：DD0001"))); // 鸡蛋 booked 2

        View card = rows(right).get(0);
        type(card.findViewById(R.id.etTotal), "2");
        click(card.findViewById(R.id.tvSg));
        waitForToast("操作成功");
        // Both lists reload after the submit, and the count of 肉禽蛋 drops from 3 to 2.
        waitFor(() -> texts(left, R.id.tvNum).equals(List.of("4", "2", "1")) && right.getAdapter().getItemCount() == 3);
        assertTrue(item("103").get("isSorter").getAsBoolean());
        // The backend stores this amount as a number, compared with a delta of 0.
        assertEquals(2.0, item("103").get("centBasketNum").getAsDouble(), 0);
    }

    /** Items with an empty or no goods name add no letter to the index. */
    @Test
    public void itemsWithoutNameAddNoLetter() throws Exception {
        // The items are added before the screen opens, so its first load includes them.
        SortBackendServer server = Backend.start();
        server.add("items", "{\"id\":\"120\",\"orderCode\":\"DD0002\",\"productId3\":\"112\",\"goodsName\":\"\",\"bookingNum\":\"6\","
                + "\"centBasketNum\":0.0,\"isSorter\":false,\"outStock\":\"0\",\"task\":0,\"type\":0}");
        server.add("items", "{\"id\":\"121\",\"orderCode\":\"DD0002\",\"productId3\":\"112\",\"goodsName\":null,\"bookingNum\":\"6\","
                + "\"centBasketNum\":0.0,\"isSorter\":false,\"outStock\":\"0\",\"task\":0,\"type\":0}");
        SupplierSortActivity a = fromHome("0", 4, SupplierSortActivity.class).get();
        RecyclerView right = list(a, R.id.rightRecyclerView);
        // Six items from the first test plus the two added ones: 6 + 2 = 8.
        waitFor(() -> right.getAdapter() != null && right.getAdapter().getItemCount() == 8);
        tap(a.findViewById(R.id.etNameJc));
        // The chips are unchanged by the two nameless items, which add no letter.
        assertEquals(List.of("全部", "菠", "胡", "土", "生"), texts(list(a, R.id.searchRecyclerView), R.id.tvName));
    }
}
