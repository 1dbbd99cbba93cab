/*
 * Runs the order-card actions of the goods list end to end: selecting, weighing from the scale
 * tag, keypad entry, label printing, splitting across stock batches, multi-tag weighing,
 * cancelling and the controls dialog. Each test opens the list from home and keeps the controller,
 * so a tag intent can be pushed to the running activity with newIntent before the card action that
 * reads it. Results are checked twice, on the card's state text and on the item the backend now
 * stores.
 */
package com.cylevik.sort.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevik.sort.Backend;
import com.cylevik.sort.R;
import com.cylevik.sort.activity.bean.ProductClientBean;
import com.cylevik.sort.activity.bean.ProductCount;
import com.cylevik.sort.activity.product.GoodsListActivity;
import com.cylevik.sort.utils.DecimalDigitsInputFilter;
import com.drake.brv.BindingAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The order-card actions (BaseGoodsOrderListActivity.setRightData) on the goods list, with the NFC scale and printer. */
public class OrderCardTest extends GoodsTest {

    /**
     * The controller is kept so that newIntent can hand scale and printer tags to the live
     * activity.
     */
    ActivityController<GoodsListActivity> c;
    GoodsListActivity a;

    /**
     * Every test calls this first, because the fields stay null until it runs.
     */
    void open() {
        c = fromHome("0", 0, GoodsListActivity.class);
        a = GoodsListTest.open(c);
    }

    View card(String name, String orderCode) {
        return card(a, name, orderCode);
    }

    /**
     * The card is looked up again on each poll, because rows are rebound when the state changes.
     */
    void waitState(String name, String orderCode, String state) {
        waitFor(() -> text(card(name, orderCode), R.id.tvSortingState).equals(state));
    }

    /**
     * The sorted flag is asserted first so that an unsorted item fails with its full JSON instead
     * of yielding an unsorted amount.
     */
    static double amount(String orderId) {
        JsonObject item = stored(orderId);
        assertTrue(item.toString(), item.get("isSorter").getAsBoolean());
        return item.get("centBasketNum").getAsDouble();
    }

    /** Presses keypad keys in the open keypad dialog. */
    static void keys(Dialog keypad, String... keys) {
        // Keys are found by their label rather than by position. Every label passed must exist on
        // the keypad, or the unbounded scan runs past the last key.
        RecyclerView grid = keypad.findViewById(R.id.keyRecyclerView);
        for (String k : keys) {
            for (int i = 0; ; i++) {
                View key = row(grid, i).findViewById(R.id.tvKey);
                if (text(row(grid, i), R.id.tvKey).equals(k)) {
                    click(key);
                    break;
                }
            }
        }
    }

    @Test
    public void selectWeighFromScaleKeypadAndSubmit() throws Exception {
        open();
        click(card("菠菜", "DD0002").findViewById(R.id.item));               // select
        // Selecting the card records its position, 3, in getIndex2.
        assertEquals(3, a.getIndex2());
        c.newIntent(tag("3.20"));                                              // the scale's tag
        click(card("菠菜", "DD0002").findViewById(R.id.tvInput));             // weigh: 3.20 kg = 6.40 斤
        assertEquals("6.4", text(card("菠菜", "DD0002"), R.id.etTotal));
        click(card("菠菜", "DD0002").findViewById(R.id.tvSg));                // 实供
        waitState("菠菜", "DD0002", "分拣完成");
        // The backend stores 6.4, the 斤 value shown on the card.
        assertEquals(6.4, amount("104"), 1e-9);

        c.newIntent(tag("2.00"));
        click(card("五花肉", "DD0002").findViewById(R.id.etTotal));          // reading, then the keypad
        Dialog keypad = dialog();
        // The 2.00 kg reading presets the keypad with 4.0 in 斤.
        assertEquals("4.0", text(keypad.getWindow().getDecorView(), R.id.tvNumber));
        // Trace: "3" replaces the preset, the second "." is ignored, then "7" and "5" give "3.75".
        keys(keypad, "3", ".", ".", "7", "5");
        assertEquals("3.75", text(keypad.getWindow().getDecorView(), R.id.tvNumber));
        tap(keypad.findViewById(R.id.tvSend));
        assertEquals("3.75", text(card("五花肉", "DD0002"), R.id.etTotal));
        click(card("五花肉", "DD0002").findViewById(R.id.tvSg));
        waitState("五花肉", "DD0002", "分拣完成");
        // The typed 3.75 wins over the scale's 4.0.
        assertEquals(3.75, amount("105"), 1e-9);
    }

    @Test
    public void printLabelThenSubmitAndStockBatchDialog() throws Exception {
        open();
        c.newIntent(tag(""));                                                  // the label printer's tag
        // Printing a label also submits the item, which is stored at 10.0.
        tap(card("菠菜", "DD0001").findViewById(R.id.tvDaYin));
        waitState("菠菜", "DD0001", "分拣完成");
        assertEquals(10.0, amount("101"), 1e-9);
        // PrintUtils' command bytes and charset names are blank: the printer gets two empty frames, then
        // Charset.forName("") throws, parseIntent swallows it, and the submit still goes out
        assertEquals(2, NfcDevice.sent.size());
        assertEquals(0, NfcDevice.sent.get(0).length + NfcDevice.sent.get(1).length);

        tap(card("东北大米", "DD0002").findViewById(R.id.tvDaYin));          // stock batches first
        Dialog batches = dialog();
        RecyclerView rows = batches.findViewById(R.id.recyclerView);
        // The first batch row is dated yesterday, and its field hint reads 实供.
        assertEquals("生产日期：" + java.time.LocalDate.now().minusDays(1), text(row(rows, 0), R.id.tvName));
        assertEquals("实供", ((EditText) row(rows, 0).findViewById(R.id.etTotal)).getHint().toString());
        type(row(rows, 0).findViewById(R.id.etTotal), "30");                  // more than the 20 in stock
        tap(batches.findViewById(R.id.btn_dialog_confirm));
        // On the overflow the dialog stays open with a toast, so the amounts can be corrected in
        // place.
        assertEquals("有输入实供量大于库存量，请检查后重新输入！", ShadowToast.getTextOfLatestToast());
        assertTrue(batches.isShowing());
        type(row(rows, 0).findViewById(R.id.etTotal), "5");
        type(row(rows, 1).findViewById(R.id.etTotal), "2.5");
        // Both batches are within stock, so the dialog closes and the item is stored with their
        // sum, 5 + 2.5 = 7.5.
        tap(batches.findViewById(R.id.btn_dialog_confirm));
        assertFalse(batches.isShowing());
        waitState("东北大米", "DD0002", "分拣完成");
        assertEquals(7.5, amount("106"), 1e-9);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void stockBatchFieldsEditMidTextAndKeepValuesWhenScrolled() {
        open();
        View rice = card("东北大米", "DD0002");
        // The bean behind the card is reached through its BindingViewHolder, and batches are added
        // to the list the dialog will bind.
        ProductClientBean bean = ((BindingAdapter.BindingViewHolder) cards(a).getChildViewHolder(rice)).getModel();
        for (int i = 0; i < 10; i++) {                                         // twelve batches: rows get recycled
            ((List<ProductCount>) bean.getProductCountList()).add(new ProductCount(1L, "2020-01-0" + i, 5311L, 50.0, 0.0));
        }
        tap(rice.findViewById(R.id.tvDaYin));
        RecyclerView rows = dialog().findViewById(R.id.recyclerView);
        // The list is measured at 360 high so that only some of the twelve rows are attached,
        // which forces recycling on scroll.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));       // its 360dp height
        rows.layout(0, 0, 1280, 360);
        EditText first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.etTotal);
        type(first, "2.25");
        // Inserting before the point must pass the two-place filter: "1" plus "2.25" gives
        // "12.25".
        first.getText().insert(0, "1");                                        // a digit typed before the others
        assertEquals("12.25", first.getText().toString());
        rows.scrollBy(0, 2000);                                                // dragged to the last batches and back
        rows.scrollBy(0, -2000);
        // Row 0 is rebound after the scroll back, and the edited 12.25 must survive the recycle.
        assertEquals("12.25", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.etTotal));

        EditText oneDigit = new EditText(a);                                   // the same filter set to one decimal place
        oneDigit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
        oneDigit.setText("1.2");
        // With one place allowed, appending "5" to "1.2" is rejected and the text stays "1.2".
        oneDigit.append("5");
        assertEquals("1.2", oneDigit.getText().toString());
    }

    @Test
    public void multiTagWeighingSubmitsTotalWithoutDeletedRow() throws Exception {
        open();
        click(card("五花肉", "DD0002").findViewById(R.id.btnMorePrint));
        Dialog tags = dialog();
        RecyclerView rows = tags.findViewById(R.id.recyclerView);
        // Each reading is delivered as a new tag, then the row's field is clicked to take it.
        String[] readings = {"1.00", "0.75", "0.50"};                        // kg: rows show 斤
        for (int i = 0; i < readings.length; i++) {
            c.newIntent(tag(readings[i]));
            click(row(rows, i).findViewById(R.id.etContent));
        }
        // Each kg reading doubles in 斤: 1.00, 0.75 and 0.50 give 2.00, 1.50 and 1.00. A fourth
        // empty row shows 0.0, and the total is 2.00 + 1.50 + 1.00 = 4.50.
        assertEquals("2.00 1.50 1.00 0.0", rowsText(rows));
        assertEquals("4.50", text(tags.getWindow().getDecorView(), R.id.tvRealSearch));
        tap(row(rows, 1).findViewById(R.id.ivClose));                         // drop the 1.50 row
        assertEquals("2.00 1.00 0.0", rowsText(rows));
        // Removing the 1.50 row leaves 2.00 + 1.00 = 3.00.
        assertEquals("3.00", text(tags.getWindow().getDecorView(), R.id.tvRealSearch));
        tap(tags.findViewById(R.id.bt_finish));
        waitState("五花肉", "DD0002", "分拣完成");
        // Finishing submits the 3.00 total, so the deleted row's weight is not stored.
        assertEquals(3.0, amount("105"), 1e-9);
    }

    @Test
    public void closedMultiTagDialogIgnoresLaterWeighing() {
        open();
        click(card("五花肉", "DD0002").findViewById(R.id.btnMorePrint));
        Dialog closed = dialog();
        // tvMark closes the first dialog before any reading arrives.
        tap(closed.findViewById(R.id.tvMark));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));        // past the button's repeat guard
        click(card("五花肉", "DD0002").findViewById(R.id.btnMorePrint));
        Dialog tags = dialog();
        c.newIntent(tag("1.00"));
        // The reading is taken by the second, open dialog: 1.00 kg shows as 2.00.
        click(row(tags.findViewById(R.id.recyclerView), 0).findViewById(R.id.etContent));
        assertEquals("2.00", text(tags.getWindow().getDecorView(), R.id.tvRealSearch));
        assertEquals("", text(closed.getWindow().getDecorView(), R.id.tvRealSearch));
        // The closed dialog keeps its blank total and its single 0.0 row.
        assertEquals("0.0", rowsText(closed.findViewById(R.id.recyclerView)));
    }

    /**
     * Joins the weight text of every row with single spaces, in list order.
     */
    static String rowsText(RecyclerView rows) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            s.append(i == 0 ? "" : " ").append(text(row(rows, i), R.id.textCentBasketNum));
        }
        return s.toString();
    }

    @Test
    public void cancelSortedWithConfirmAndControlsDialog() {
        open();
        // Clicking tvInput on an already sorted card asks to cancel it, and confirm() accepts.
        click(card("土豆", "DD0001").findViewById(R.id.tvInput));
        confirm();
        waitState("土豆", "DD0001", "待分拣");
        assertFalse(stored("102").get("isSorter").getAsBoolean());

        click(card("鸡蛋", "DD0001").findViewById(R.id.tvControls));
        // The title carries the card's current amount with its unit, 2箱.
        assertEquals("当前称重数：2箱", text(dialog().getWindow().getDecorView(), R.id.tvAmount));
        tap(dialog().findViewById(R.id.tvCut));                               // 缺货
        waitState("鸡蛋", "DD0001", "分拣完成");
        assertEquals("1", stored("103").get("outStock").getAsString());

        click(card("菠菜", "DD0002").findViewById(R.id.tvControls));
        tap(dialog().findViewById(R.id.tvQuest));                             // 任务标记
        // Setting the task flag is polled until the stored item shows it.
        waitFor(() -> stored("104").get("task").getAsInt() == 1);
        click(card("五花肉", "DD0002").findViewById(R.id.tvControls));
        tap(dialog().findViewById(R.id.tvPrint));                             // sends nothing
        // The print choice must leave every flag of 105 unchanged: no task, in stock, not sorted.
        JsonObject pork = stored("105");
        assertEquals(0, pork.get("task").getAsInt());
        assertEquals("0", pork.get("outStock").getAsString());
        assertFalse(pork.get("isSorter").getAsBoolean());
    }

    /** An item the server sends without its sorted flag shows as a sorted card (as its colours do). */
    @Test
    public void cardWithoutSortedFlagShowsAsSorted() throws Exception {
        // Unlike the lettuce item in GoodsRulesTest, this one has no isSorter field at all, only
        // an amount of 5.5.
        Backend.start().add("items", "{\"id\":\"120\",\"orderCode\":\"DD0002\",\"productId3\":\"112\",\"bookingNum\":\"6\","
                + "\"centBasketNum\":5.5,\"outStock\":\"0\",\"task\":0,\"type\":0}");
        open();
        assertEquals("分拣完成", text(card("生菜", "DD0002"), R.id.tvSortingState));
        // The stored amount is shown as it is, 5.5, with no padding to the configured places.
        assertEquals("5.5", text(card("生菜", "DD0002"), R.id.etTotal));
    }
}
