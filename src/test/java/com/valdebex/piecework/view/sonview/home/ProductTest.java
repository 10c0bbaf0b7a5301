/*
 * Covers the product flow across three screens. AddproductActivity validates and saves a product
 * name with a unit price. SelectproductActivity lists the user's products and opens
 * PieceeditActivity with the chosen one. PieceeditActivity posts a piece count that then appears
 * in MainActivity's row for today and in the month totals. Each test logs in a new user so the
 * server starts empty for it. The tests also cover server refusals, the price field's input filter
 * and the rounding of PieceeditActivity.mul.
 */
package com.valdebex.piecework.view.sonview.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdebex.piecework.R;
import com.valdebex.piecework.TestServer;
import com.valdebex.piecework.util.SharedUtil;
import com.valdebex.piecework.view.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Adding a product, the product list, recording pieces; price input and mul rules. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {
    /**
     * Formatted as yyyy-MM-dd, the same form the screens pass as Datestr.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private String token;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        token = TestServer.login(String.format("139%08d", System.nanoTime() % 100000000)); // a new user each test
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(EditText e, String s) {
        // Appending one character at a time lets the field's filter judge each keystroke as typing
        // would, which the price-input cases depend on.
        for (char c : s.toCharArray()) {
            e.getText().append(c);
        }
    }

    private static View todayRow(MainActivity main) {
        // Position 0 of the day list is taken as today's row; the tests that use it record only on
        // today.
        return ((RecyclerView) main.findViewById(R.id.rltime)).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void addProductToastsEmptyFieldsThenSaves() {
        Activity sel = Robolectric.buildActivity(SelectproductActivity.class,
                new Intent().putExtra("Datestr", today)).setup().get();
        sel.findViewById(R.id.addproduct).performClick();
        // The intent the selector started is used to build the add screen, so that screen gets the
        // same extras.
        Activity add = Robolectric.buildActivity(AddproductActivity.class, shadowOf(sel).getNextStartedActivity()).setup().get();
        // Empty fields are reported in order, name first and then price; each refused click shows
        // a toast and saves nothing.
        add.findViewById(R.id.addproduct).performClick();
        assertEquals("请编辑产品名称", ShadowToast.getTextOfLatestToast());
        type(add.findViewById(R.id.productedit), "垫片");
        add.findViewById(R.id.addproduct).performClick();
        assertEquals("请编辑产品单价", ShadowToast.getTextOfLatestToast());
        type(add.findViewById(R.id.moneyedit), "0.3");
        add.findViewById(R.id.addproduct).performClick();
        TestServer.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A successful save finishes the selector screen as well as the add screen.
        assertTrue(sel.isFinishing());
        assertTrue(TestServer.post("gainProductList", "userToken=" + token).contains("\"categoryName\":\"垫片\",\"unitPrice\":\"0.3\""));
    }

    @Test
    public void emptyListPromptsThenPickingOpensPieceedit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> true);
        todayRow(main).findViewById(R.id.addchanpin).performClick();
        ActivityController<SelectproductActivity> c =
                Robolectric.buildActivity(SelectproductActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity sel = c.get();
        // The bufferid view turns GONE once the list has loaded.
        TestServer.waitFor(() -> sel.findViewById(R.id.bufferid).getVisibility() == View.GONE);
        assertEquals("点击新增产品开始记录吧", text(sel, R.id.tv_no_date));
        assertEquals(View.VISIBLE, sel.findViewById(R.id.tv_no_date).getVisibility());

        TestServer.post("doAddProduct", "userToken=" + token + "&categoryName=" + TestServer.enc("螺丝") + "&unitPrice=2.5");
        // The product was added on the server behind the screen's back, so pausing and resuming
        // makes the list load again.
        c.pause().resume();
        RecyclerView list = sel.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, sel.findViewById(R.id.tv_no_date).getVisibility());
        assertEquals("单价：2.5元", ((TextView) list.getChildAt(0).findViewById(R.id.price)).getText().toString());
        list.getChildAt(0).performClick();
        Intent edit = shadowOf(sel).getNextStartedActivity();
        assertEquals(PieceeditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("螺丝", edit.getStringExtra("CategoryName"));
        // CategoryName, UnitPrice and Datestr are the extras that
        // recordedPiecesReachServerAndRefreshDayAndMonth builds by hand.
        assertEquals("2.5", edit.getStringExtra("UnitPrice"));
        assertEquals(today, edit.getStringExtra("Datestr"));
    }

    @Test
    public void recordedPiecesReachServerAndRefreshDayAndMonth() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> true);
        Activity edit = Robolectric.buildActivity(PieceeditActivity.class, new Intent().putExtra("CategoryName", "螺丝")
                .putExtra("UnitPrice", "2.5").putExtra("Datestr", today)).setup().get();
        edit.findViewById(R.id.addproduct).performClick();
        assertEquals("请编辑产品数量", ShadowToast.getTextOfLatestToast());
        type(edit.findViewById(R.id.numberdit), "3");
        // The total updates while typing: 3 × 2.5 is shown with two decimals as 7.50.
        assertEquals("7.50", text(edit, R.id.moneyetotal));
        edit.findViewById(R.id.addproduct).performClick();
        TestServer.waitFor(() -> ((TextView) todayRow(main).findViewById(R.id.moneytext)).getText().toString().equals("¥7.50"));
        assertTrue(edit.isFinishing());
        // The server groups the record under today's workingDate, in a productList whose entries
        // carry an id.
        assertTrue(TestServer.post("getProductRecord", "userToken=" + token).contains("{\"workingDate\":\"" + today
                + "\",\"productList\":[{\"id\":"));
        assertTrue(TestServer.post("getProductRecord", "userToken=" + token).contains("\"num\":\"3\",\"allTotal\":\"7.50\""));
        assertEquals("3个", text(main, R.id.timenumber));
        assertEquals("7.50元", text(main, R.id.wagestext));

        // checkly expands the row, and itemry lists the products recorded that day.
        todayRow(main).findViewById(R.id.checkly).performClick();
        TestServer.waitFor(() -> ((RecyclerView) todayRow(main).findViewById(R.id.itemry)).getChildCount() == 1);
        assertEquals(View.VISIBLE, todayRow(main).findViewById(R.id.itemryly).getVisibility());
        View product = ((RecyclerView) todayRow(main).findViewById(R.id.itemry)).getChildAt(0);
        assertEquals("螺丝", ((TextView) product.findViewById(R.id.name)).getText().toString());
        assertEquals("3", ((TextView) product.findViewById(R.id.number)).getText().toString());
    }

    @Test
    public void serverRefusalShowsItsMessageAndKeepsTheForm() {
        Activity add = Robolectric.buildActivity(AddproductActivity.class).setup().get();
        type(add.findViewById(R.id.productedit), "垫片");
        // "5." is accepted by the field but refused by the server, whose message appears as a
        // toast while the screen stays open.
        type(add.findViewById(R.id.moneyedit), "5.");
        add.findViewById(R.id.addproduct).performClick();
        TestServer.waitFor(() -> "产品名称或单价不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());

        // An unknown token stored as userID makes the next request come back with a login-expired
        // message.
        SharedUtil.putString("userID", "nosuchtoken");
        Activity edit = Robolectric.buildActivity(PieceeditActivity.class, new Intent().putExtra("CategoryName", "螺丝")
                .putExtra("UnitPrice", "2.5").putExtra("Datestr", today)).setup().get();
        type(edit.findViewById(R.id.numberdit), "3");
        edit.findViewById(R.id.addproduct).performClick();
        TestServer.waitFor(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void priceInputKeepsOneDecimalAndNoLeadingZero() {
        Activity add = Robolectric.buildActivity(AddproductActivity.class).setup().get();
        EditText price = add.findViewById(R.id.moneyedit);
        // Each pair is what is typed and what remains: after a leading 0 a digit is refused, a
        // second dot or a second decimal is refused, and a leading dot gets a 0 in front of it.
        String[][] cases = {{"05", "0"}, {"1.2.3", "1.2"}, {"3.45", "3.4"}, {".", "0."}, {"1..", "1."}, {"0.5", "0.5"}, {"12", "12"}};
        for (String[] c : cases) {
            price.setText("");
            type(price, c[0]);
            assertEquals(c[0], c[1], price.getText().toString());
        }
    }

    @Test
    public void mulRoundsHalfUpToScale() {
        // Scale 2 rounds half up on the exact decimal value: 1.005 gives 1.01 and 2.675 gives
        // 2.68, where rounding the nearest double would give 1.00 and 2.67; 1.0049 stays 1.00.
        assertEquals("1.01", PieceeditActivity.mul("1.005", "1", 2));
        assertEquals("2.68", PieceeditActivity.mul("2.675", "1", 2));
        assertEquals("1.00", PieceeditActivity.mul("1.0049", "1", 2));
        assertEquals("2.10", PieceeditActivity.mul("0.3", "7", 2));
        // An empty string counts as zero.
        assertEquals("0.00", PieceeditActivity.mul("", "5", 2));
        try {
            // A negative scale must throw IllegalArgumentException; the AssertionError is not
            // caught by that clause, so it fails the test.
            PieceeditActivity.mul("1", "1", -1);
            throw new AssertionError("negative scale");
        } catch (IllegalArgumentException expected) {
        }
    }
}
