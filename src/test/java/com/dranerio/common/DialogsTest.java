/*
 * Checks the shared dialogs on a bare AppCompat activity: the confirm dialog, the share dialog,
 * the share-comment dialog and the bottom sheet. Each one is shown, and the chosen item must come
 * back through the callback; all but the comment dialog are also checked to close. The callbacks
 * record their value in the got array, and the click helper idles the main looper so the rows are
 * laid out before a holder is looked up.
 */
package com.dranerio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranerio.Ui;
import com.dranerio.common.utils.ConfirmDialogUtils;
import com.dranerio.common.utils.ShareDialogUtils;
import com.dranerio.common.widget.ZKBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import kotlin.Unit;

/** The dialogs offered to callers: each shows, calls back with the choice, and closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsTest {
    private final AppCompatActivity activity = Ui.activity();
    /**
     * A one-element array acts as a mutable cell that the lambdas can write to.
     */
    private final int[] got = {0};

    @Test
    public void confirmDialogShowsTextsAndRunsConfirm() {
        // The confirm callback writes 1 and the other writes 2, so reading 1 proves the confirm
        // button ran the first callback.
        Dialog dialog = ConfirmDialogUtils.INSTANCE.showDialog(activity, "退出登录", "确定退出吗？",
                d -> { got[0] = 1; return Unit.INSTANCE; }, d -> { got[0] = 2; return Unit.INSTANCE; });
        assertEquals("确定退出吗？", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals(1, got[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareDialogCallsBackWithItemId() {
        Dialog dialog = ShareDialogUtils.INSTANCE.showShareDialog(activity, id -> got[0] = id);
        click(dialog.findViewById(R.id.rv), 2, R.id.ivShare);
        // Clicking the share icon at position 2 must report id 3.
        assertEquals(3, got[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commentDialogCallsBackWithItemId() {
        Dialog dialog = ShareDialogUtils.INSTANCE.showShareCommentDialog(activity, id -> got[0] = id);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        // The looper is idled so the adapter is filled before its four items are counted.
        Ui.idle();
        assertEquals(4, rv.getAdapter().getItemCount());
        click(rv, 2, R.id.tvShareCommentName);
        assertEquals(3, got[0]);
    }

    @Test
    public void bottomSheetCallsBackWithPosition() {
        // Set to -1 so that no real position can be mistaken for the start value.
        got[0] = -1;
        ZKBottomSheet sheet = new ZKBottomSheet(activity, Arrays.asList("拍照", "相册", "取消"),
                position -> { got[0] = position; return Unit.INSTANCE; });
        sheet.show();
        Ui.idle();
        RecyclerView list = sheet.getDialog().findViewById(R.id.list);
        // Each row's item view is itself a TextView, and row 1 reads 相册.
        assertEquals("相册", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, got[0]);
        assertFalse(sheet.getDialog().isShowing());
    }

    private static void click(RecyclerView rv, int position, int viewId) {
        Ui.idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // A null holder means the row at that position was not laid out.
        assertTrue(holder != null);
        holder.itemView.findViewById(viewId).performClick();
    }
}
