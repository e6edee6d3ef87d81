/*
 * Builds a CaidanListviewAdapter over two CaidanListBean groups and drives it the way an
 * ExpandableListView does. It checks the group titles, the grid that fills each group's single
 * child row, and a tap on a grid cell. That tap must start MytaobaoActivity with a search URL that
 * carries the tapped cell and the device id set first.
 */
package com.ixmerex.adpter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixmerex.dazhe.R;
import com.ixmerex.entity.CaidanBean;
import com.ixmerex.entity.CaidanListBean;
import com.ixmerex.entity.TreeNode;
import com.ixmerex.service.MyGridView;
import com.ixmerex.tdz.MytaobaoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The side menu: groups of sub-categories, a sub-category opens its search. */
@RunWith(RobolectricTestRunner.class)
public class CaidanListviewAdapterTest {

	@Test
	public void groupsShowTheirSubCategoriesAndOneOpensItsSearch() {
		// The value "a1b2" reappears as the app_oid parameter of the URL asserted at the end, so
		// these two values must change together.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<CaidanListBean> listbean = Arrays.asList(
				new CaidanListBean("上装", Arrays.asList(new CaidanBean("11", "T恤", "http://img.dealshop.example/c11.png"),
						new CaidanBean("12", "衬衫", "http://img.dealshop.example/c12.png"))),
				new CaidanListBean("下装", Arrays.asList(new CaidanBean("21", "牛仔裤", "http://img.dealshop.example/c21.png"))));
		// as the home tab builds it: one node a group title, each with one (null) child
		List<Object> childs = new ArrayList<Object>();
		// One null entry gives every group exactly one child row. The grid's cells are read from
		// listbean, not from this list.
		childs.add(null);
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for (CaidanListBean bean : listbean) {
			// Every node shares the same childs list instance; only the title differs between
			// groups.
			nodes.add(new TreeNode(bean.getTitle(), childs));
		}
		CaidanListviewAdapter adapter = new CaidanListviewAdapter(activity, 18, listbean, nodes);
		// The same node list goes to both the constructor and UpdateTreeNode.
		adapter.UpdateTreeNode(nodes);
		ExpandableListView list = new ExpandableListView(activity);
		list.setAdapter(adapter);

		assertEquals(2, adapter.getGroupCount());
		// Group 1 is the second CaidanListBean, so its title view must show 下装.
		View group = adapter.getGroupView(1, true, null, list);
		assertEquals("下装", ((TextView) group.findViewById(R.id.group_title)).getText().toString());
		// Child 0 of group 0 holds the grid. Its adapter count of 2 matches the two CaidanBean
		// entries under 上装.
		MyGridView grid = (MyGridView) adapter.getChildView(0, 0, true, null, list).findViewById(R.id.caidan_grid);
		assertEquals(2, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("衬衫", ((TextView) cell.findViewById(R.id.caidan_title)).getText().toString());

		// Position 1 and id 1 select the same 衬衫 cell that was built above.
		grid.performItemClick(cell, 1, 1);
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(MytaobaoActivity.class.getName(), it.getComponent().getClassName());
		// The URL is compared whole, so any change in parameter order, encoding or constant values
		// fails the assertion; app_oid must equal the ANDROID_ID put at the start.
		assertEquals("http://cloud.vendor.example/searchtb/search.php?q=%E8%A1%AC%E8%A1%AB&app_id=2&app_oid=a1b2"
				+ "&app_version=3.0.0&app_channel=tdz&sche=tdzapp", it.getStringExtra("url"));
	}
}
