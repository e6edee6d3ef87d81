/*
 * Builds an expandable menu from two lists that must line up by position. treeNodes supplies the
 * group count, the group titles and the child counts. listbean, read at the same group index,
 * supplies the items for that group's grid. Every child row of a group holds a MyGridView whose
 * inner CaidanGridAdapter draws that group's CaidanBean items through the one shared ImageLoader.
 * Tapping a grid cell builds a search URL from the cell's title, the device's Android ID, the app
 * version and two string resources, then starts MytaobaoActivity with that URL as the "url" extra.
 */
package com.ixmerex.adpter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.dazhe.R;
import com.ixmerex.entity.CaidanBean;
import com.ixmerex.entity.CaidanListBean;
import com.ixmerex.entity.TreeNode;
import com.ixmerex.service.MyGridView;
import com.ixmerex.service.Source;
import com.ixmerex.tdz.MytaobaoActivity;
import com.ixmerex.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The side menu's expandable list. Each group is a CaidanListBean's title; its one child is a
 * grid of that group's CaidanBean (image and title). A tapped sub-category opens
 * MytaobaoActivity with the search for its title, as a tapped keyword of the search screen does.
 */
public class CaidanListviewAdapter extends BaseExpandableListAdapter {
	Activity context = null;
	/**
	 * Left padding, in pixels, applied to every group title on each bind.
	 */
	int myPaddingLeft = 0;
	/**
	 * Indexed by group position in getChildView, so it must hold the same groups in the same order
	 * as treeNodes.
	 */
	List<CaidanListBean> listbean = null;
	/**
	 * Holds the groups and their children; the constructor always replaces this initial empty
	 * list.
	 */
	List<TreeNode> treeNodes = new ArrayList<TreeNode>();
	/**
	 * Built on the application context; every inner grid adapter draws its images through this
	 * single instance.
	 */
	public ImageLoader imageLoader;

	public CaidanListviewAdapter(Activity context, int myPaddingLeft,
			List<CaidanListBean> listbean, List<TreeNode> treeNodes) {
		this.context = context;
		this.myPaddingLeft = myPaddingLeft;
		this.listbean = listbean;
		this.treeNodes = treeNodes;
		imageLoader = new ImageLoader(context.getApplicationContext());
	}

	/**
	 * Only swaps the reference: the list view sees the new nodes after the caller notifies it,
	 * since nothing here does.
	 */
	public void UpdateTreeNode(List<TreeNode> nodes) {
		treeNodes = nodes;
	}

	@Override
	public int getGroupCount() {
		return treeNodes.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A node with N children gets N child rows, and each of them draws the same full grid for
		// the group, whatever childPosition is.
		return treeNodes.get(groupPosition).getChilds().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// getGroupView shows this parent object's toString as the group title.
		return treeNodes.get(groupPosition).getParent();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).getChilds().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds is false, so the list view does not rely on an
		// id surviving a data change.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		// A recycled row is reused as given; inflation only happens when none is passed in.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.caidan_group_item, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.group_title);
		title.setText(getGroup(groupPosition).toString());
		// Padding is set on every bind, so each row shows the configured indent whether it was
		// freshly inflated or recycled.
		title.setPadding(myPaddingLeft, 0, 0, 0);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.caidan_child_item, null);
		}
		MyGridView grid = (MyGridView) convertView.findViewById(R.id.caidan_grid);
		// Declared final so the click listener below reads the items of the group this row was
		// bound for.
		final List<CaidanBean> caidans = listbean.get(groupPosition).getList();
		// A fresh grid adapter on every bind means a recycled row shows the current group's items,
		// not those of the group it last showed.
		grid.setAdapter(new CaidanGridAdapter(caidans));
		// The listener is replaced on every bind for the same reason, so a tap resolves against
		// this group's list.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 与搜索页点热词相同的搜索地址，查询词为小分类的标题
				String oid = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				String version = Source.getVerName(context.getApplicationContext());
				// Only the title is URI-encoded, so spaces and non-ASCII characters survive as the
				// q parameter; the ID, version and resource strings are appended as they are.
				String url = "http://cloud.vendor.example/searchtb/search.php?q="
						+ Uri.encode(caidans.get(position).getTitle()) + "&app_id=" + "2&app_oid=" + oid
						+ "&app_version=" + version + "&app_channel="
						+ context.getResources().getString(R.string.channel) + "&sche="
						+ context.getResources().getString(R.string.pashley);
				// Started from the adapter's Activity, so the new screen opens in that Activity's
				// task.
				Intent it = new Intent(context, MytaobaoActivity.class);
				it.putExtra("url", url);
				context.startActivity(it);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 一组小分类的网格：图片和标题
	 */
	class CaidanGridAdapter extends BaseAdapter {
		List<CaidanBean> caidans = null;

		CaidanGridAdapter(List<CaidanBean> caidans) {
			this.caidans = caidans;
		}

		@Override
		public int getCount() {
			return caidans.size();
		}

		@Override
		public Object getItem(int position) {
			return caidans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Grid cells are recycled like the list rows; each bind resets both the image and the
			// title.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.caidan_grid_item, null);
			}
			ImageView img = (ImageView) convertView.findViewById(R.id.caidan_img);
			TextView title = (TextView) convertView.findViewById(R.id.caidan_title);
			imageLoader.DisplayImage(caidans.get(position).getImg_src(), context, img, 100);
			title.setText(caidans.get(position).getTitle());
			return convertView;
		}
	}
}
