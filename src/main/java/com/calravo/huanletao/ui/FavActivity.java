/*
 * Shows the stored favourites in a MainListAdapter over the inherited contentList, with the
 * no-data text shown while the list is empty. Rows post their messages to baseHandler, and every
 * finished delete triggers a fresh query.
 */
package com.calravo.huanletao.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.huanletao.adapter.MainListAdapter;
import com.calravo.huanletao.net.BetterNetWorkTask;
import com.calravo.huanletao.util.MyConstant;
import com.calravo.huanletao.vo.Content;
import com.culiukeji.huanletao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites: read from the favorite table (tag 12); a removed favourite (code 17) is deleted
 * (tag 10) and the list is read again.
 */
public class FavActivity extends BasePageActivity {
	private ListView listView;
	private TextView tv_nodata;
	private MainListAdapter adapter;

	@Override
	protected int setContentView() {
		return R.layout.activity_fav;
	}

	@Override
	protected void findViewById() {
		listView = (ListView) finder.find(R.id.lv_fav_list);
		tv_nodata = (TextView) finder.find(R.id.tv_fav_nodata);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void process() {
		contentList = new ArrayList<Content>();
		adapter = new MainListAdapter(context, baseHandler, contentList, false);
		listView.setAdapter(adapter);
	}

	@Override
	protected void getData() {
		new BetterNetWorkTask(context).execute(this, MyConstant.QUERY_FAV);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handle(int tag, Object obj) {
		super.handle(tag, obj);
		switch (tag) {
		case MyConstant.QUERY_FAV:
			// Refills the same list object the adapter holds rather than replacing it, so the
			// adapter sees the new rows; a null result leaves the list empty.
			contentList.clear();
			if (obj != null) {
				contentList.addAll((List<Content>) obj);
			}
			adapter.notifyDataSetChanged();
			tv_nodata.setVisibility(contentList.isEmpty() ? View.VISIBLE : View.GONE);
			break;
		case MyConstant.DELETE_FAVCONTENT:
			// Reads again so that the deleted row disappears.
			getData();
			break;
		}
	}

	@Override
	public void onDownloadEvent(String event, Object excData) {
	}
}
