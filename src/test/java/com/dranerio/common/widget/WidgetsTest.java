/*
 * Builds the common widgets in code inside a Robolectric activity and drives them through their
 * public calls. SearchHeaderView and ZKSearchView report typed text and the search action,
 * ZKSearchChipGroup moves a repeated item to the front, and ZKLottieNavigationBar switches a
 * ViewPager2. ViewPagerFragmentAdapter and FragmentUtils build pages with an error page for
 * unknown classes, ZKStateFragment switches its StateLayout, and RConstraintLayout and
 * FakeBoldTextView apply attributes and text rules. Results gather in got and are compared in
 * order, while Ui.idle and Ui.await let posted work finish first.
 */
package com.dranerio.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.dranerio.Ui;
import com.dranerio.common.R;
import com.dranerio.common.adapter.ViewPagerFragmentAdapter;
import com.dranerio.common.BR;
import com.dranerio.common.base.fragment.ZKErrorFragment;
import com.dranerio.common.base.fragment.ZKStateFragment;
import com.dranerio.common.base.viewmodel.ZKDoNothingViewModel;
import com.drake.statelayout.StateLayout;
import com.drake.statelayout.Status;
import com.dranerio.common.utils.FragmentUtils;
import com.dranerio.common.widget.roundview.RConstraintLayout;
import com.luck.picture.lib.widget.FakeBoldTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;

/** The search widgets, the navigation bar and pagers, and the small custom views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private final AppCompatActivity activity = Ui.activity();
    private final List<String> got = new ArrayList<>();

    @Test
    public void searchHeaderFromCodeReportsTextAndSearch() {
        SearchHeaderView header = new SearchHeaderView(activity);
        header.setInputListener(new SearchHeaderView.InputListener() {
            @Override public void onSearchViewTextChanged(String content) { got.add("text:" + content); }
            @Override public void onSearchViewActionSearch(String content) { got.add("search:" + content); }
        });
        // Leading and trailing spaces are trimmed before both the text callback and the search
        // callback see the value.
        header.setText(" 苹果 ");
        ((EditText) header.findViewById(R.id.et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("text:苹果", "search:苹果"), got);
        // The clear icon shows once the field holds text.
        assertEquals(View.VISIBLE, header.findViewById(R.id.ivClear).getVisibility());
    }

    @Test
    public void searchViewFlowsTypedTextAndSearchButton() throws Exception {
        ZKSearchView search = new ZKSearchView(activity, null);
        activity.setContentView(search);
        // The flow is collected on MainScope, so items arrive on the main looper; the job is
        // cancelled at the end so the collector does not outlive the test.
        Job job = FlowKt.launchIn(FlowKt.onEach(search.searchTextFlow(), (text, c) -> {
            got.add(text);
            return Unit.INSTANCE;
        }), CoroutineScopeKt.MainScope());
        // Lets the collector subscribe before any text is typed.
        Ui.idle();
        search.getEtSearch().requestFocus();
        search.getEtSearch().setText("牛奶");
        // Emission may lag behind setText, so the test polls until the first item arrives.
        Ui.await(() -> !got.isEmpty());
        search.setSearchListener(l -> {
            l.onSearchButtonClick(text -> { got.add("click:" + text); return Unit.INSTANCE; });
            return Unit.INSTANCE;
        });
        // The click hands the current text to the onSearchButtonClick callback set just above,
        // after the typed item already in got.
        search.getTvSearch().performClick();
        assertEquals(Arrays.asList("牛奶", "click:牛奶"), got);
        job.cancel(null);
    }

    @Test
    public void chipGroupMovesRepeatedItemToHead() {
        ZKSearchChipGroup group = new ZKSearchChipGroup(activity, null);
        group.addItems(Arrays.asList("苹果", "香蕉"));
        // Adding an existing item with true moves it to the front instead of adding a second chip,
        // and a new item with false goes to the end, giving 香蕉, 苹果, 梨.
        group.addItem("香蕉", true);
        group.addItem("梨", false);
        assertEquals(3, group.getChildCount());
        assertEquals("香蕉", ((Chip) group.getChildAt(0)).getText().toString());
        assertEquals("梨", ((Chip) group.getChildAt(2)).getText().toString());
    }

    @Test
    public void lottieNavigationBarDrivesViewPager2() {
        LinearLayout root = new LinearLayout(activity);
        ViewPager2 pager = new ViewPager2(activity);
        ZKLottieNavigationBar bar = new ZKLottieNavigationBar(activity);
        // -1 is MATCH_PARENT; the fixed 400 px height lets the pager lay out its pages.
        root.addView(pager, new LinearLayout.LayoutParams(-1, 400));
        root.addView(bar);
        activity.setContentView(root);
        List<Fragment> pages = Arrays.asList(new Fragment(), new Fragment());
        // Each Pair is a Lottie asset name and a title; the block wires the pager, its fragments
        // through the activity's fragment manager and the lifecycle before it sets the selection
        // listener.
        bar.setUp(Arrays.asList(new Pair<>("home.json", "首页"), new Pair<>("mine.json", "我的")), b -> {
            b.setViewPager(pager);
            b.applyFragments(pages, activity.getSupportFragmentManager());
            b.bindLifecycle(activity.getLifecycle());
            b.onItemSelected(item -> { got.add(item.getTitle().toString()); return Unit.INSTANCE; });
            return Unit.INSTANCE;
        });
        Ui.idle();
        // Selecting item 1 on the bar moves the pager to page 1, reports that item's title last,
        // and adds the second fragment.
        bar.setSelectedItemId(1);
        Ui.idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("我的", got.get(got.size() - 1));
        assertTrue(pages.get(1).isAdded());
    }

    @Test
    public void fragmentAdapterAndFragmentUtils() {
        // An unknown class name yields a ZKErrorFragment whose view shows a ClassNotFound line
        // followed by the name.
        Fragment missing = FragmentUtils.INSTANCE.getFragment("com.example.NoSuchFragment", null);
        assertTrue(missing instanceof ZKErrorFragment);
        ViewPager pager = new ViewPager(activity);
        // Fragment pages need the pager to have an id for the fragment manager to place them in.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        // Two fragments but one title, so page 1's title falls back to the fragment's simple class
        // name.
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(activity.getSupportFragmentManager(),
                Arrays.asList(missing, FragmentUtils.INSTANCE.getFragment(Fragment.class.getName(), null)), Arrays.asList("错误"));
        pager.setAdapter(adapter);
        Ui.idle();
        assertEquals("ClassNotFound:\ncom.example.NoSuchFragment", ((android.widget.TextView) missing.requireView()).getText().toString());
        assertEquals("Fragment", adapter.getPageTitle(1).toString());
        adapter.changeId(0);
        // After changeId(0), page 0 reports id 2 instead of its position.
        assertEquals(2, adapter.getItemId(0));
    }

    /**
     * A minimal concrete ZKStateFragment that supplies the base list layout and the data-binding
     * variable id for its view model.
     */
    public static class ListFragment extends ZKStateFragment<String, ZKDoNothingViewModel> {
        @Override public int initContentView(android.view.LayoutInflater i, android.view.ViewGroup c, android.os.Bundle b) {
            return R.layout.common_fragment_base_list;
        }
        @Override public int initVariableId() { return BR.viewModel; }
    }

    @Test
    public void stateFragmentSwitchesStates() {
        ListFragment fragment = new ListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getViewModel());
        fragment.showLoading(null, "加载中");
        // The fragment's view is wrapped in a StateLayout, so the state is read from its parent.
        StateLayout state = (StateLayout) fragment.requireView().getParent();
        assertEquals(Status.LOADING, state.getStatus());
        fragment.showContent(null);
        assertEquals(Status.CONTENT, state.getStatus());
    }

    @Test
    public void roundLayoutReadsCornerAndColour() {
        RConstraintLayout layout = new RConstraintLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.corner_radius, "8dp").addAttribute(R.attr.background_normal, "#FF0000").build());
        GradientDrawable bg = (GradientDrawable) layout.getBackground();
        // 8dp becomes 8 times the display density in pixels.
        assertEquals(8 * activity.getResources().getDisplayMetrics().density, bg.getCornerRadius(), 0.01);
        assertNotNull(layout.getHelper());
    }

    @Test
    public void fakeBoldTextShortensBracketsAndKeepsReversedOnes() {
        FakeBoldTextView view = new FakeBoldTextView(activity);
        view.setText("ab【0123456789】c");
        // Bracketed text longer than the limit keeps its first 8 characters plus ..., and the text
        // outside the brackets is untouched.
        assertEquals("ab【01234567...】c", view.getText().toString());
        view.setText("】a【");
        // A closing bracket that comes before the opening one leaves the text as it is.
        assertEquals("】a【", view.getText().toString());
    }
}
