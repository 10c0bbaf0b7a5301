/*
 * Binds each adapter into a real RecyclerView inside a plain AppCompatActivity and checks the rows
 * it builds. The row helper keeps one RecyclerView per adapter, so repeated calls with the same
 * adapter see rebound, recycled holders. A new adapter gets a fresh RecyclerView set as the
 * content view. Every call measures and lays out at 1080 by 9000 pixels, so all rows of these
 * short lists are bound before a holder is looked up. Tests change data without a relayout to see
 * how rows react to stale positions.
 */
package com.valdebex.piecework.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdebex.piecework.R;
import com.valdebex.piecework.TestServer;
import com.valdebex.piecework.entity.CapitalRecord;
import com.valdebex.piecework.entity.CashBackDataentity;
import com.valdebex.piecework.entity.MyInvitationentity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The branches of the list adapters no screen uses yet, bound in a real RecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

    private AppCompatActivity act;
    private RecyclerView rv;
    /**
     * A file url on the local PieceworkServer, used as a loadable head image.
     */
    private String served;

    @Before
    public void setUp() throws Exception {
        served = TestServer.start().url() + "files/wxcode.png";
        act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Returns the bound row view at position i. findViewHolderForAdapterPosition gives null for a
     * row not laid out, which would throw here.
     */
    private View row(RecyclerView.Adapter<?> adapter, int i) {
        if (rv == null || rv.getAdapter() != adapter) {
            rv = new RecyclerView(act);
            rv.setLayoutManager(new LinearLayoutManager(act));
            rv.setAdapter(adapter);
            act.setContentView(rv);
        }
        // The exact 9000 px height leaves room for every row in these lists, so layout skips none
        // of them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 9000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private boolean checked(RecyclerView.Adapter<?> adapter, int i) {
        // The cast only holds for adapters whose row root is itself the CheckBox.
        return ((CheckBox) row(adapter, i)).isChecked();
    }

    @Test
    public void fundStatusGivesColourLabelAndSignGivesIcon() {
        FundrecordsAdapter adapter = new FundrecordsAdapter(act);
        List<CapitalRecord.InfoBean.MessageListBean> list = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            CapitalRecord.InfoBean.MessageListBean b = new CapitalRecord.InfoBean.MessageListBean();
            // Status runs 1 to 4 while showSign runs 4 to 1, so label and colour come from one
            // field and the icon from the other. For example, row 0 has status 1 (提现成功, red) and
            // sign 4 (icon_fundrecords4).
            b.setStatus("" + i);
            b.setShowSign("" + (5 - i));
            list.add(b);
        }
        adapter.setDatas(list);
        String[] labels = {"提现成功", "待审核", "提现失败", "已到账"};
        String[] colours = {"#F12D2D", "#666666", "#666666", "#3E6FFF"};
        int[] icons = {R.drawable.icon_fundrecords4, R.drawable.icon_fundrecords3, R.drawable.icon_fundrecords2, R.drawable.icon_fundrecords1};
        for (int i = 0; i < 4; i++) {
            View row = row(adapter, i);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.typename)).getText().toString());
            assertEquals(Color.parseColor(colours[i]), ((TextView) row.findViewById(R.id.profitnumber)).getCurrentTextColor());
            ImageView sign = row.findViewById(R.id.fundrecordsimage);
            // getCreatedFromResId tells which drawable resource the ImageView was given.
            assertEquals(icons[i], shadowOf(sign.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void photoListShowsAddItemBelowNinePhotosOnly() {
        GroupMessageAdapter adapter = new GroupMessageAdapter(act);
        final int[] adds = {0};
        adapter.setOnItemClickListener(new GroupMessageAdapter.OnItemClickListener() {
            public void addonClick() { adds[0]++; }
            public void onClick(View view, int position) { }
            public void onLongClick(View view, int position) { }
            public void deleteposition(int position, String id) { }
        });
        List<String> photos = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            photos.add("p" + i);
        }
        adapter.setDatas(photos);
        // Eight photos plus the add tile make nine items; the tile sits at position 8, and its
        // commoditylogo click reaches addonClick.
        assertEquals(9, adapter.getItemCount());
        row(adapter, 8).findViewById(R.id.commoditylogo).performClick();
        assertEquals(1, adds[0]);

        photos.add("p8");
        adapter.setDatas(photos);
        // With nine photos the count stays nine, with no add tile: position 8 is now the ninth
        // photo, which has productmallimage and no commoditylogo.
        assertEquals(9, adapter.getItemCount());
        assertNull(row(adapter, 8).findViewById(R.id.commoditylogo));
        assertNotNull(row(adapter, 8).findViewById(R.id.productmallimage));
    }

    @Test
    public void tapsWhileAnUpdateIsPendingAreIgnored() {
        GroupMessageAdapter photos = new GroupMessageAdapter(act);
        final List<String> seen = new ArrayList<>();
        photos.setOnItemClickListener(new GroupMessageAdapter.OnItemClickListener() {
            public void addonClick() { }
            public void onClick(View view, int position) { }
            public void onLongClick(View view, int position) { }
            public void deleteposition(int position, String id) { seen.add(position + id); }
        });
        // The adapter's public deleteposition field is set to 0 before the data is bound.
        photos.deleteposition = 0;
        photos.setDatas(new ArrayList<>(Arrays.asList("p0", "p1")));
        View delete = row(photos, 0).findViewById(R.id.delete);
        delete.performClick();
        // remove changes the data while the row still holds its old binding. The second click on
        // the same delete button must not report again, so seen keeps the single entry "0p0"
        // (position 0 plus id p0).
        photos.remove(0);
        delete.performClick(); // 列表还没重新布局
        assertEquals(Arrays.asList("0p0"), seen);

        MyInvitationAdapter invites = new MyInvitationAdapter(act);
        invites.setOnItemClickListener(new MyInvitationAdapter.OnItemClickListener() {
            public void onClick(View view, int position, int inviteNum, String id) { seen.add(id); }
            public void onLongClick(View view, int position) { }
            public void onClicknumberphone(View view, String phone, String emptor) { }
        });
        invites.setDatas(Arrays.asList(new MyInvitationentity.InfoBean.ResultBean()));
        View invite = row(invites, 0);
        // Emptying the list without a relayout leaves the invite row bound to a position that no
        // longer exists; its click must not reach onClick, so seen is unchanged.
        invites.setDatas(new ArrayList<>());
        invite.performClick();
        assertEquals(Arrays.asList("0p0"), seen);
    }

    @Test
    public void invitationRowWithoutHeadImageDropsTheRecycledOne() {
        MyInvitationAdapter adapter = new MyInvitationAdapter(act);
        MyInvitationentity.InfoBean.ResultBean withHead = new MyInvitationentity.InfoBean.ResultBean();
        withHead.setHeadTmg(served);
        adapter.setDatas(Arrays.asList(withHead));
        View first = row(adapter, 0);
        ImageView head = first.findViewById(R.id.imagemyheard);
        // The head image loads asynchronously, so the looper is pumped until a drawable appears.
        TestServer.waitFor(() -> head.getDrawable() != null);
        Drawable loaded = head.getDrawable();
        adapter.setDatas(Arrays.asList(new MyInvitationentity.InfoBean.ResultBean()));
        // The same view coming back means the holder was rebound, not recreated, so the earlier
        // image could still be on it.
        assertSame(first, row(adapter, 0));
        // A row without headTmg must end up with a drawable other than the one loaded for the
        // previous row.
        TestServer.waitFor(() -> head.getDrawable() != null && head.getDrawable() != loaded);
    }

    @Test
    public void groupnameRemembersChecksByNameUncheckedByDefault() {
        GroupnameAdapter adapter = new GroupnameAdapter(act);
        final List<String> seen = new ArrayList<>();
        adapter.setOnItemClickListener(new GroupnameAdapter.OnItemClickListener() {
            public void onClick(int position, String groupname, boolean isChecked) {
                seen.add(position + groupname + isChecked);
            }
        });
        adapter.setDatas(Arrays.asList("甲", "乙"));
        // Clicking row 1 checks 乙 and reports position, name and new state.
        row(adapter, 1).performClick();
        assertEquals(Arrays.asList("1乙true"), seen);
        // Checks follow names, not positions: 乙 moves to row 0 and stays checked, while the new 丙
        // starts unchecked.
        adapter.setDatas(Arrays.asList("乙", "丙"));
        assertEquals(true, checked(adapter, 0));
        assertEquals(false, checked(adapter, 1));
    }

    @Test
    public void groupnamesChecksUnknownNamesAndKeepsAnUncheck() {
        GroupnamesAdapter adapter = new GroupnamesAdapter(act);
        adapter.setOnItemClickListener(new GroupnamesAdapter.OnItemClickListener() {
            public void onClick(int position, String data, boolean isChecked) { }
        });
        adapter.setDatas(Arrays.asList("甲", "乙"));
        // Here the default is the opposite: names not seen before start checked.
        assertEquals(true, checked(adapter, 0));
        row(adapter, 0).performClick();
        // The unchecked 甲 keeps its state after moving to row 1, while 乙, never clicked, stays
        // checked at row 0.
        adapter.setDatas(Arrays.asList("乙", "甲"));
        assertEquals(true, checked(adapter, 0));
        assertEquals(false, checked(adapter, 1));
    }

    @Test
    public void groupnameoneChecksOnlyTheChosenRow() {
        GroupnameoneAdapter adapter = new GroupnameoneAdapter(act);
        final String[] tapped = {null};
        adapter.setOnItemClickListener(new GroupnameoneAdapter.OnItemClickListener() {
            public void onClick(int position, String data) { tapped[0] = position + data; }
        });
        adapter.setDatas(Arrays.asList("甲", "乙", "丙"));
        // setPositions chooses which single row is checked; moving it from 1 to 2 must clear row
        // 1.
        adapter.setPositions(1);
        assertEquals(false, checked(adapter, 0));
        assertEquals(true, checked(adapter, 1));
        // The click reports position and item text together, so tapping row 2 gives "2丙".
        row(adapter, 2).performClick();
        assertEquals("2丙", tapped[0]);
        adapter.setPositions(2);
        assertEquals(false, checked(adapter, 1));
        assertEquals(true, checked(adapter, 2));
    }

    @Test
    public void dayStripHidesConnectorsAtBothEnds() {
        DatetaskAdapter adapter = new DatetaskAdapter(act);
        List<CashBackDataentity.DataBean.TimeDataBean> days = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            days.add(new CashBackDataentity.DataBean.TimeDataBean());
        }
        adapter.setDatas(days);
        // Row 0 hides its left connector, the last row hides its right one, and the middle row
        // shows both.
        int[][] shown = {{View.INVISIBLE, View.VISIBLE}, {View.VISIBLE, View.VISIBLE}, {View.VISIBLE, View.INVISIBLE}};
        for (int i = 0; i < 3; i++) {
            assertEquals(shown[i][0], row(adapter, i).findViewById(R.id.leftview).getVisibility());
            assertEquals(shown[i][1], row(adapter, i).findViewById(R.id.rightview).getVisibility());
        }
    }

    @Test
    public void invitationClickPassesInviteNumAndId() {
        MyInvitationAdapter adapter = new MyInvitationAdapter(act);
        final String[] got = {null};
        adapter.setOnItemClickListener(new MyInvitationAdapter.OnItemClickListener() {
            public void onClick(View view, int position, int inviteNum, String id) { got[0] = position + "/" + inviteNum + "/" + id; }
            public void onLongClick(View view, int position) { }
            public void onClicknumberphone(View view, String phone, String emptor) { }
        });
        List<MyInvitationentity.InfoBean.ResultBean> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            MyInvitationentity.InfoBean.ResultBean r = new MyInvitationentity.InfoBean.ResultBean();
            r.setInviteNum(3 + i);
            r.setId("u" + i);
            list.add(r);
        }
        adapter.setDatas(list);
        row(adapter, 1).performClick();
        // inviteNum is 3 + i, so row 1 carries 4 and the listener receives "1/4/u1".
        assertEquals("1/4/u1", got[0]);
    }
}
