/*
 * Drives the goods search screen opened from home grid position 3 under pattern "0". Picker
 * choices and a keyword take effect only when the query button is tapped, and the results are read
 * back as card texts; a card click then opens the details screen. The second test weighs from a
 * scale reading and the keypad, submits, prints and cancels, and checks the backend's stored order
 * item 103 after each step through item(). Each test calls open() first, because it sets the
 * fields a and cards that every later step reads.
 */
package com.cylevik.sort.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevik.sort.R;
import com.cylevik.sort.activity.search.GoodsDetailsActivity;
import com.cylevik.sort.activity.search.GoodsSearchActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;

/** GoodsSearchActivity (home tile 商品检索) and the GoodsDetailsActivity a card opens. */
public class GoodsSearchTest extends OrderTest {
    private GoodsSearchActivity a;
    private RecyclerView cards;

    private void open() {
        a = fromHome("0", 3, GoodsSearchActivity.class).get();
        cards = list(a, R.id.recyclerView);
        // Waiting for the whole first load of 11 cards keeps that load apart from the query
        // results that later waits look for.
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 11); // today's, no special supply
    }

    private void query() {
        // Goes through tap so that two queries within a second are not dropped by the click repeat
        // guard.
        tap(a.findViewById(R.id.tvQuery));
    }

    @Test
    public void pickersAndKeywordReachTheSearchInTheirOwnPlaces() {
        open();
        tap(a.findViewById(R.id.tvType1));
        pick("不计重");
        tap(a.findViewById(R.id.tvType3));
        pick("标记任务");
        tap(a.findViewById(R.id.tvTypeFj));
        pick("未分拣");
        // The chosen picker label is written back into its own field.
        assertEquals("未分拣", text(a.findViewById(R.id.tvTypeFj), R.id.tvTypeFj));
        query();
        // weighting 1, task 1, isSorter 0: the one marked pending egg item; shifted one place the
        // search would send weighting as centBasketNum and find the items booked near 1 instead
        waitFor(() -> texts(cards, R.id.tvGoodsName).equals(List.of("商品名称：鸡蛋")));
        // On a search card, the client name shows in tvGoodsCode and the booked amount with its
        // unit shows in tvAmount.
        View card = rows(cards).get(0);
        assertEquals("客户：阳光餐饮管理有限公司", text(card, R.id.tvGoodsCode));
        assertEquals("下单量：2箱", text(card, R.id.tvAmount));
        assertEquals("待分拣", text(card, R.id.tvSortingState));

        tap(a.findViewById(R.id.tvType3));
        pick("全部");
        tap(a.findViewById(R.id.tvTypeFj));
        pick("已分拣");
        query();
        // The wait also checks the state text, so a stale pending 鸡蛋 card from the previous query
        // cannot satisfy it.
        waitFor(() -> texts(cards, R.id.tvGoodsName).equals(List.of("商品名称：鸡蛋")) && text(rows(cards).get(0), R.id.tvSortingState).equals("分拣完成"));
        tap(a.findViewById(R.id.tvTypeFj));
        pick("全部");
        // The weighting picker is still on 不计重 here, so the client keyword 绿源 narrows the results
        // to the single item 东北大米.
        type(a.findViewById(R.id.etName), "绿源");
        query();
        waitFor(() -> texts(cards, R.id.tvGoodsName).equals(List.of("商品名称：东北大米")));

        click(rows(cards).get(0).findViewById(R.id.item));
        GoodsDetailsActivity d = opened(GoodsDetailsActivity.class).get();
        assertEquals("东北大米", text(d.findViewById(R.id.tvName), R.id.tvName));
        assertEquals("订单编号：DD0002", text(d.findViewById(R.id.tvOrderCode), R.id.tvOrderCode));
        // The date field is looked up inside view_content of the window's root view, not directly
        // on d.
        View page = d.findViewById(R.id.tvName).getRootView().findViewById(R.id.view_content);
        assertEquals("送货时间：" + LocalDate.now(), text(page, R.id.tvDate));
        assertEquals("待分拣", text(d.findViewById(R.id.tvSortingState), R.id.tvSortingState));
    }

    @Test
    public void detailsWeighKeypadSubmitPrintAndCancel() throws Exception {
        open();
        type(a.findViewById(R.id.etName), "阳光");
        tap(a.findViewById(R.id.tvType1));
        pick("不计重");
        query();
        waitFor(() -> texts(cards, R.id.tvGoodsName).equals(List.of("商品名称：鸡蛋")));
        click(rows(cards).get(0).findViewById(R.id.item));
        ActivityController<GoodsDetailsActivity> c = opened(GoodsDetailsActivity.class);
        GoodsDetailsActivity d = c.get();
        assertEquals("", text(d.findViewById(R.id.etTotal), R.id.etTotal)); // nothing weighed yet

        // weigh on the scale (price unit 斤: the reading doubles), then the keypad
        c.newIntent(tag("0.8"));
        tap(d.findViewById(R.id.etTotal));
        android.app.Dialog keypad = dialog();
        // The scale reading of 0.8 is doubled for the 斤 unit and shown with two decimals: 0.8 × 2
        // = 1.60.
        assertEquals("1.60", text(keypad.findViewById(R.id.tvNumber), R.id.tvNumber));
        RecyclerView keys = (RecyclerView) keypad.findViewById(R.id.keyRecyclerView);
        // The first key replaces the shown 1.60 instead of appending to it, and the second "." is
        // ignored, so the keys 1 . 5 . give 1.5.
        for (String k : new String[]{"1", ".", "5", "."}) click(row(keys, R.id.tvKey, k).findViewById(R.id.tvKey));
        assertEquals("1.5", text(keypad.findViewById(R.id.tvNumber), R.id.tvNumber));
        // tvSend copies the keypad's number into etTotal.
        tap(keypad.findViewById(R.id.tvSend));
        assertEquals("1.5", text(d.findViewById(R.id.etTotal), R.id.etTotal));

        // Submitting stores the weight as the string "1.5" and marks item 103 as sorted in the
        // backend.
        tap(d.findViewById(R.id.tvSg));
        waitForToast("操作成功");
        assertTrue(item("103").get("isSorter").getAsBoolean());
        assertEquals("1.5", item("103").get("centBasketNum").getAsString());

        // the label: PrintUtils' command bytes and charset name are blank, so the printer gets two
        // empty frames and the first text line fails on the charset; the screen carries on
        OrderTest.NfcDevice.sent.clear();
        tap(d.findViewById(R.id.tvDaYin));
        // Because the frame list was cleared just before, this count covers only the frames sent
        // by the print tap.
        assertEquals(2, OrderTest.NfcDevice.sent.size());
        assertEquals(0, OrderTest.NfcDevice.sent.get(0).length + OrderTest.NfcDevice.sent.get(1).length);
        // A failed print leaves the details screen open.
        assertFalse(d.isFinishing());

        tap(d.findViewById(R.id.tvInput));
        confirm();
        // The cancel reaches the backend after the confirm, so its state is polled instead of
        // being checked at once.
        waitFor(() -> !item("103").get("isSorter").getAsBoolean());
    }
}
