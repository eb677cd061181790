/*
 * Runs a swipeable guide of ten help pages, each inflated from its own layout into a list that a
 * PagerAdapter hands to the ViewPager, under a row of ten progress images. onCreate must call
 * findViews before setListener and setPerproties, because both use the fields it fills. When a
 * page is selected, GuidePageChangeListener passes its position to resetIndex, which lights the
 * matching image and shows the row. The left image and the back key both close the screen.
 */
package com.calravo.huanletao.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calravo.huanletao.util.ActivityUtil;
import com.culiukeji.huanletao.R;
import com.tencent.stat.StatService;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_left;
	private ViewPager viewPager;
	private List<View> pageViews;
	/**
	 * Holds one progress image per guide page, so ivIndex[i] stands for page i and the array must
	 * stay as long as pageViews.
	 */
	private ImageView[] ivIndex;
	private LinearLayout llFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViews();
		setListener();
		setPerproties();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			ActivityUtil.runActivityAnim(this, true);
			break;

		default:
			break;
		}
	}

	protected void setListener() {
		iv_left.setOnClickListener(this);
	}

	private void findViews() {
		iv_left = (ImageView) finder.find(R.id.iv_left);
		llFrame = (LinearLayout) finder.find(R.id.ll_index);
		
		ivIndex = new ImageView[] {
				(ImageView) finder.find(R.id.iv_index1),
				(ImageView) finder.find(R.id.iv_index2),
				(ImageView) finder.find(R.id.iv_index3),
				(ImageView) finder.find(R.id.iv_index4),
				(ImageView) finder.find(R.id.iv_index5),
				(ImageView) finder.find(R.id.iv_index6),
				(ImageView) finder.find(R.id.iv_index7),
				(ImageView) finder.find(R.id.iv_index8),
				(ImageView) finder.find(R.id.iv_index9),
				(ImageView) finder.find(R.id.iv_index10)};
		viewPager = (ViewPager) findViewById(R.id.awesomepager);
		}

	private void setPerproties() {

		LayoutInflater lInflater = getLayoutInflater();
		// The order of adds sets the swipe order. The count, ten, becomes getCount and must not
		// exceed ivIndex's length, since onPageSelected indexes ivIndex with the page position.
		pageViews = new ArrayList<View>();
		// The views are inflated without a parent because instantiateItem attaches them to the
		// ViewPager later.
		pageViews.add(lInflater.inflate(R.layout.item_help1, null));
		pageViews.add(lInflater.inflate(R.layout.item_help2, null));
		pageViews.add(lInflater.inflate(R.layout.item_help3, null));
		pageViews.add(lInflater.inflate(R.layout.item_help4, null));
		pageViews.add(lInflater.inflate(R.layout.item_help5, null));
		pageViews.add(lInflater.inflate(R.layout.item_help6, null));
		pageViews.add(lInflater.inflate(R.layout.item_help7, null));
		pageViews.add(lInflater.inflate(R.layout.item_help8, null));
		pageViews.add(lInflater.inflate(R.layout.item_help9, null));
		pageViews.add(lInflater.inflate(R.layout.item_help10, null));
		
		GuidePageAdapter adapter = new GuidePageAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		}

	class GuidePageAdapter extends PagerAdapter {
		
		@Override
		public int getCount() {
			return pageViews.size();
		}


		/**
		 * Removes the same view that instantiateItem added. Without this, re-adding a view that
		 * still has a parent would throw IllegalStateException when the user swipes back.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		/**
		 * Returns the page view itself as the key, which is why isViewFromObject can compare by
		 * identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * Returns null, so the pager saves no adapter state, and restoreState ignores whatever it
		 * is given.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}


	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			System.out.println("page = " + position);
			resetIndex(position);
		}

	}

	/**
	 * Turns every image off and then the selected one on, so exactly one shows jindu_on. For
	 * example, selecting position 3 lights ivIndex[3], the fourth image. The index must be 0 to 9.
	 */
	private void resetIndex(int index) {
		for (ImageView iv : ivIndex) {
			iv.setImageResource(R.drawable.jindu_off);
		}
		ivIndex[index].setImageResource(R.drawable.jindu_on);

		llFrame.setVisibility(View.VISIBLE);
		}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on ACTION_DOWN clears the update listener and closes. Menu is consumed and does
		// nothing, and every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			UmengUpdateAgent.setUpdateListener(null);
			finish(true);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports each pause to the stat service.
		StatService.onPause(this);
	}


}
