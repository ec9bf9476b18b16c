/*
 * Checks the orders tab's list: its paging, its filter tabs and their counts, and cancelling then
 * deleting an order from the list or from its detail. Orders are made on sServer with unpaidOrder.
 * The list's items are read as OrderInfo through order, and their status and id are compared with
 * what the server holds.
 */
package com.raltedex.mro2o;

import android.widget.ListView;

import com.raltedex.mro2o.activity.MainActivity;
import com.raltedex.mro2o.activity.OrderDetailActivity;
import com.raltedex.seallibrary.model.OrderInfo;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderListJobsTest extends UserTest
{
    /**
     * Casts the adapter's item at the given position. Only positions below the adapter's count are
     * valid.
     */
    static OrderInfo order(ListView orders, int position)
    {
        return (OrderInfo) orders.getAdapter().getItem(position);
    }

    @Test
    public void theListShowsEachTabAndPagesOn() throws Exception
    {
        MainActivity main = loggedIn();
        // Twenty extra unpaid orders fill more than the first page of 20 rows. Selecting row 19
        // must then load more rows.
        for (int i = 0; i < 20; i++)
        {
            unpaidOrder();
        }
        final ListView orders = OrderJobsTest.orders(main);
        waitFor(() -> orders.getAdapter().getCount() == 20);
        orders.setSelection(19);
        waitFor(() -> orders.getAdapter().getCount() > 20);

        // The underway filter pages the same way as the full list: 20 rows first, then more after
        // row 19 is selected.
        click(main.findViewById(R.id.llyt_underway));
        waitFor(() -> orders.getAdapter().getCount() == 20);
        orders.setSelection(19);
        waitFor(() -> orders.getAdapter().getCount() > 20);
        for (int i = 0; i < orders.getAdapter().getCount(); i++)
        {
            // Every underway row must have one of the statuses 100, 101, 103 or 400.
            assertTrue(Arrays.asList(100, 101, 103, 400).contains(order(orders, i).status));
        }
        // The underway counter must show the number of rows loaded after paging.
        assertEquals("" + orders.getAdapter().getCount(), text(main, R.id.tv_underway_number));
        click(main.findViewById(R.id.llyt_wait_evaluate));
        // Only order 3 awaits an evaluation, so the filter shows one row and its counter shows 1.
        waitFor(() -> orders.getAdapter().getCount() == 1 && order(orders, 0).id == 3);
        assertEquals("1", text(main, R.id.tv_evaluate_number));
    }

    @Test
    public void anOrderIsCancelledAndDeletedFromTheListAfterASwitchOfTabs() throws Exception
    {
        MainActivity main = loggedIn();
        final int id = unpaidOrder();
        // The list is shown, left for tab 3 and shown again, so the cancel runs on a list that was
        // reloaded after a switch of tabs.
        OrderJobsTest.orders(main);
        tab(main, 3);
        final ListView orders = OrderJobsTest.orders(main);
        click(row(orders, at(orders, id)).findViewById(R.id.btn_left));
        confirm("临时有事");
        // The cancel sends the typed remark, and the row's status must turn to 300 before the
        // delete is offered.
        waitFor(() -> order(orders, at(orders, id)).status == 300);
        click(row(orders, at(orders, id)).findViewById(R.id.btn_right));
        // Deleting is confirmed with no text.
        confirm("");
        // Passes once no row carries the id.
        waitFor(() -> {
            for (int i = 0; i < orders.getAdapter().getCount(); i++)
            {
                if (order(orders, i).id == id)
                {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void anOrderIsCancelledAndDeletedFromItsDetail() throws Exception
    {
        MainActivity main = loggedIn();
        int id = unpaidOrder();
        final OrderDetailActivity detail = OrderJobsTest.detail(main, id);
        click(detail, R.id.btn_left);
        confirm("不想去了");
        waitFor(() -> text(detail, R.id.btn_right).equals("删除订单"));
        // The cancel reason typed on the detail must be stored as cancelRemark.
        assertEquals("不想去了", data(post("order.detail", "id", "" + id)).get("cancelRemark").getAsString());
        click(detail, R.id.btn_right);
        confirm("");
        // Deleting from the detail closes the detail.
        waitFor(() -> detail.isFinishing());
    }
}
