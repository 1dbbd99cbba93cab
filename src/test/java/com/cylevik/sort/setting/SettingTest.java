/*
 * Drives the settings screen the way a logged-in admin reaches it from the home header, and holds
 * static helpers that the other setting tests import. The helpers open settings, tap a view after
 * clearing its stored trigger time, count and lay out list rows, read a row's text, and read the
 * stored token. One test taps five settings rows in turn and checks which activity each one
 * starts. The other test switches weight unit and decimal places on the weight setting screen,
 * then checks that the cache and a freshly launched screen reflect the change. It then stops the
 * test server and checks that both switches return to their previous state and the cache stays as
 * it was.
 */
package com.cylevik.sort.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import backend.SortBackendServer;

import com.cylevik.sort.Backend;
import com.dranerio.common.utils.ZKMmkvUtils;

import com.cylevik.sort.AppTest;
import com.cylevik.sort.MainActivity;
import com.cylevik.sort.R;
import com.cylevik.sort.Screen;
import com.cylevik.sort.activity.setting.ForShortActivity;
import com.cylevik.sort.activity.setting.PrintTemplateActivity;
import com.cylevik.sort.activity.setting.SettingActivity;
import com.cylevik.sort.activity.setting.WeightListActivity;
import com.cylevik.sort.activity.setting.WeightSettingActivity;
import com.cylevik.sort.activity.weighingAssistant.WeighingAssistantActivity;

import org.junit.Test;

/** The settings menu, reached from the home header, and the print template screen. */
public class SettingTest extends AppTest {

    /** The home header's settings button, then the settings screen (as a user reaches it). */
    static SettingActivity openSettings() {
        // Logs in before MainActivity launches, and reaches the settings screen by clicking the
        // header button rather than launching it, so the button's navigation is covered too.
        login("admin");
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tvSetting));
        return next(SettingActivity.class);
    }

    static void tap(Activity a, int id) {
        // Stores 0L as the view's last-trigger time tag before clicking, so a repeated tap on the
        // same view shortly after an earlier one is compared against a long-past time.
        a.findViewById(id).setTag(R.id.triggerLastTimeKey, 0L);
        click(a.findViewById(id));
    }

    static int count(RecyclerView rv) {
        // Returns 0 while no adapter is set yet, so polling a list that has not been bound does
        // not throw.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Row [pos] of a list, laid out. */
    static View row(RecyclerView rv, int pos) {
        // A holder is null until the row at that position is laid out, so this waits for layout
        // before returning the row view.
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View row, int id) {
        // The view under id must be a TextView; any other type throws ClassCastException here.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String token() {
        // The other tests pass this token when posting to the backend, so their requests carry the
        // logged-in session.
        return ZKMmkvUtils.INSTANCE.getString("token");
    }

    @Test
    public void fiveRowsOpenTheirScreens() throws Exception {
        SettingActivity s = openSettings();
        // Every tap is made on the same settings activity s, and each next call expects the
        // activity that this tap started, in the same order.
        tap(s, R.id.tvLoseWeight);
        next(WeightListActivity.class);
        tap(s, R.id.tvTemplate);
        // Screen.show returns the texts on the print template screen; at least one must be
        // present.
        assertTrue(Screen.show(next(PrintTemplateActivity.class)).size() > 0);
        tap(s, R.id.tvJc);
        next(ForShortActivity.class);
        tap(s, R.id.tvUnit);
        next(WeightSettingActivity.class);
        tap(s, R.id.tvFrame);
        next(WeighingAssistantActivity.class);
    }

    /** Each switch pair saves to the server and caches the configuration; a failed save rolls the switch back. */
    @Test
    public void unitAndDecimalSaveCacheAndRollBack() throws Exception {
        // The server starts before the settings screen opens, so the weight setting screen loads
        // its switches from this server.
        SortBackendServer server = Backend.start();
        SettingActivity s = openSettings();
        tap(s, R.id.tvUnit);
        WeightSettingActivity w = next(WeightSettingActivity.class);
        SwitchCompat kilo = w.findViewById(R.id.tvKiloSwitch), jin = w.findViewById(R.id.tvJinSwitch);
        SwitchCompat two = w.findViewById(R.id.tvTwoSwitch), one = w.findViewById(R.id.tvOneSwitch);
        // The switches are filled in after the configuration loads, so the test waits for one
        // switch to turn on before checking the rest.
        waitFor(jin::isChecked);
        assertTrue(two.isChecked() && !kilo.isChecked() && !one.isChecked());

        // Each click both saves and rewrites the cached configuration, so waiting on the cache
        // means the save has finished; the opposite switch of the pair must then be off.
        click(kilo);
        waitFor(() -> ZKMmkvUtils.INSTANCE.getString("sortingConfigCompanyConfiguration").contains("公斤"));
        assertFalse(jin.isChecked());
        click(one);
        waitFor(() -> ZKMmkvUtils.INSTANCE.getString("sortingConfigCompanyConfiguration").contains("\"commonDecimalUnit\":1"));
        assertFalse(two.isChecked());

        // A fresh screen must show kilogram and one decimal place, proving the saved choices are
        // the ones read back.
        WeightSettingActivity again = launch(WeightSettingActivity.class);
        SwitchCompat kilo2 = again.findViewById(R.id.tvKiloSwitch), jin2 = again.findViewById(R.id.tvJinSwitch);
        SwitchCompat two2 = again.findViewById(R.id.tvTwoSwitch), one2 = again.findViewById(R.id.tvOneSwitch);
        waitFor(kilo2::isChecked);
        assertTrue(one2.isChecked() && !jin2.isChecked() && !two2.isChecked());

        // After the server stops, each save fails; the cache is captured first to compare against.
        server.stop();
        String cached = ZKMmkvUtils.INSTANCE.getString("sortingConfigCompanyConfiguration");
        click(jin2);
        // The clicked switch is expected to turn off again after the failed save, while its
        // partner stays on.
        waitFor(() -> !jin2.isChecked());
        assertTrue(kilo2.isChecked());
        click(two2);
        waitFor(() -> !two2.isChecked());
        assertTrue(one2.isChecked());
        // Failed saves must leave the cached configuration byte-for-byte unchanged.
        assertEquals(cached, ZKMmkvUtils.INSTANCE.getString("sortingConfigCompanyConfiguration"));
    }
}
