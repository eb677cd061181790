/*
 * Turns a list of Content items into rows of the item_main layout for two screens: the home
 * product list when isMain is true, and the favorites list otherwise. getView reuses row views
 * through a ViewHolder kept in the view tag, then fills the category icon, title, prices,
 * recommendation text and want count. It starts an asynchronous image load whose listener shows a
 * looping animation and sizes the picture. Taps on a row are not handled here: they become Message
 * objects, with what-codes from MyConstant, sent to the Handler the owner supplied, carrying
 * either the Content or the row position. The list is kept by reference, so changes the owner
 * makes to it are what getCount and getView read.
 */
package com.calravo.huanletao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.huanletao.util.ActivityUtil;
import com.calravo.huanletao.util.LogUtil;
import com.calravo.huanletao.util.MyConstant;
import com.calravo.huanletao.vo.Content;
import com.culiukeji.huanletao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * @ClassName MainListAdapter
 * @Description 首页所有列表数据适配器
 */
public class MainListAdapter extends BaseAdapter implements MyConstant {

    private static final String TAG = "MainListAdapter";

    /**
     * Built once from the constructor's context and used to inflate every new row.
     */
    private LayoutInflater mInflater;
    /**
     * Receives every click notification built by the send methods below, so the owner's Handler
     * decides what a tap actually does.
     */
    private Handler handler;
    private List<Content> contents;
    /**
     * Reused slot for the most recent outgoing message; each send method overwrites it before
     * sending.
     */
    private Message msg;
    private Context context;
    /**
     * Chooses which of the two binding branches getView takes for every row.
     */
    private boolean isMain;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener;
    /**
     * Holds the loading animation of whichever image view most recently started loading, since
     * every listener instance writes to this one field.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Overwritten on each home-list bind with the want count of the row being bound.
     */
    private int fakeRecord;

    public MainListAdapter(Context context, Handler handler, List<Content> contents, boolean isMain) {
        this.mInflater = LayoutInflater.from(context);
        this.handler = handler;
        this.contents = contents;
        this.context = context;
        this.isMain = isMain;
        animateFirstListener = new AnimateFirstDisplayListener();

        // Images are cached in memory and on disk, stretched to the target size, drawn with
        // rounded corners of radius 20, and decoded as RGB_565, which uses two bytes per pixel and
        // has no alpha.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).displayer(new RoundedBitmapDisplayer(20))
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    /**
     * Forces the image view to a centered square and scales the picture to fill it with FIT_XY;
     * scanType 0 selects the large size and any other value selects the small one.
     */
    public void setBitmap(ImageView imageView, int scanType, int screenWidth) {
        int width;
        if (scanType == 0) {
            // Full screen width minus ActivityUtil.dip2px(context, 20); for a 1080 screen where
            // that call returns 60, the square is 1020 by 1020.
            width = screenWidth - ActivityUtil.dip2px(context, 20);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            layoutParams.gravity = Gravity.CENTER;
            imageView.setScaleType(ScaleType.FIT_XY);
            imageView.setLayoutParams(layoutParams);
        } else {
            // The division happens in double and is truncated, so a 1080 screen gives 1080 / 2.7 =
            // 400 and a 400 by 400 square.
            width = (int) (float) (screenWidth / 2.7);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            layoutParams.gravity = Gravity.CENTER;
            imageView.setScaleType(ScaleType.FIT_XY);
            imageView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getCount() {
        // A null list is reported as empty, so the list view asks for no rows instead of failing.
        return contents == null ? 0 : contents.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for a null list.
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The home and favorites branches inflate the same layout and holder, so a recycled row
        // from either branch can be rebound by the same code.
        if (isMain) { // 首页商品列表

            final ViewHolder holder;
            // Only freshly inflated rows do the findViewById lookups; recycled rows get the cached
            // holder back from their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_main, null);
                holder.type = (ImageView) convertView.findViewById(R.id.iv_type);
                holder.pic = (ImageView) convertView.findViewById(R.id.iv1_pic);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.want = (TextView) convertView.findViewById(R.id.tv_want);
                holder.price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.offprice = (TextView) convertView.findViewById(R.id.tv_offprice);
                holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
                holder.fav = (ImageView) convertView.findViewById(R.id.iv_want);
                holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Content content = contents.get(position);
            // The item type must be a numeric string here; null or non-numeric text throws
            // NumberFormatException. A number outside 1 to 6 leaves whatever icon the recycled row
            // last showed.
            switch (Integer.parseInt(content.getItemtype())) {
            case 1:// 衣服
                holder.type.setImageResource(R.drawable.main_yifu);
                break;
            case 2:// 包
                holder.type.setImageResource(R.drawable.main_bao);
                break;
            case 3:// 鞋子
                holder.type.setImageResource(R.drawable.main_xiezi);
                break;
            case 4:// 配饰
                holder.type.setImageResource(R.drawable.main_peishi);
                break;
            case 5:// 美妆
                holder.type.setImageResource(R.drawable.main_meizhuang);
                break;
            case 6: // 家具
                holder.type.setImageResource(R.drawable.main_jiaju);
                break;

            }
            holder.title.setText(content.getItemtitle());
            // 价格显示
            if ("".equals(content.getItemoffprice())) {
                holder.price.setTextSize(20);
                holder.price.setTextColor(context.getResources().getColor(R.color.no_price));
                holder.price.setText("￥" + content.getItemprice());
                holder.offprice.setText("");
                // 加粗
                holder.price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            } else {// 最新价格 有划线的原价格
                holder.price.setTextSize(12);
                holder.price.setTextColor(context.getResources().getColor(R.color.no_login));
                holder.price.setText("￥" + content.getItemprice());
                holder.offprice.setText("￥" + content.getItemoffprice());
                holder.price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

                holder.offprice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);

            }

            // The description is inserted into the markup as is, so any tags inside it are also
            // interpreted by Html.fromHtml.
            String htmlString = "<font color=\"#ff6296\">小编推荐：</font>" + "<font color=\"#999999\">"
                    + content.getItemdesc() + "</font>";
            holder.desc.setText(Html.fromHtml(htmlString));
            // Each call creates its own listener, so its list of displayed URIs starts empty for
            // every load.
            ImageLoader.getInstance().displayImage(content.getItemimg(),
                    holder.pic, options, new AnimateFirstDisplayListener());
            
            holder.want.setText(content.getWanted() + "人想买");
            
            // The want count must parse as an integer; a null or non-numeric value throws here.
            fakeRecord=Integer.parseInt(contents.get(position).getWanted());
            if (content.isFav()) {
                holder.fav.setImageResource(R.drawable.xihuan);

            } else {
                holder.fav.setImageResource(R.drawable.buxihuan);
            }
            
            // The listener captures this row's holder and Content, and is replaced each time the
            // row is rebound, so a tap always acts on the item currently shown.
            holder.fav.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {// 切换收藏状态
                    // The model is changed before the message is sent, so the handler receives the
                    // Content with its new favorite state and count. For a stored count of "12",
                    // removal writes "11" and adding writes "13".
                    if (content.isFav()) {// 取消收藏
                        MobclickAgent.onEvent(context, "h_cancel_fav_home_1");
                        holder.fav.setImageResource(R.drawable.buxihuan);
                        holder.want.setText(--fakeRecord + "人想买");
                        int num = Integer.parseInt(content.getWanted()) - 1;
                        holder.want.setText(num + "人想买");
                        // Writing the count back as a string keeps the new number when the row is
                        // rebound after scrolling.
                        content.setWanted(num + "");
                        content.setFav(false);

                        sendMessageFav(DELETEFAV, content);
                        ActivityUtil.showToast(context, "已取消收藏");
                    } else {// 加入收藏
                        MobclickAgent.onEvent(context, "h_fav_home_1");
                        holder.fav.setImageResource(R.drawable.xihuan);
                        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.scale_like_anim);

                        holder.fav.startAnimation(operatingAnim);
                        int num = Integer.parseInt(content.getWanted()) + 1;
                        holder.want.setText(num + "人想买");
                        content.setWanted(num + "");
                        content.setFav(true);
                        ActivityUtil.showToast(context, "收藏成功，已加入收藏夹");
                        LogUtil.i(TAG, "contents.size:" + content.getItemtitle());
                        sendMessageFav(FAV, content);
                    }
                    
                }
            }); 
   
            holder.ll_item.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 单个商品列表
                    MobclickAgent.onEvent(context, "h_pics_home_1");
                    // Only the position travels in arg1, so the receiver must look the item up in
                    // the same list this adapter reads.
                    sendMessage(PURCHASE, position);

                }
            });

        }
        /* 喜欢的分页 */
        else {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_main, null);
                holder.type = (ImageView) convertView.findViewById(R.id.iv_type);
                holder.pic = (ImageView) convertView.findViewById(R.id.iv1_pic);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.want = (TextView) convertView.findViewById(R.id.tv_want);
                holder.price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.offprice = (TextView) convertView.findViewById(R.id.tv_offprice);
                holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
                holder.fav = (ImageView) convertView.findViewById(R.id.iv_want);
                holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Content content = contents.get(position);
            holder.title.setText(content.getItemtitle());
            // Favorites entries may carry no type; those get the favorites icon instead of a
            // category icon.
            if(content.getItemtype()!=null){
                switch (Integer.parseInt(content.getItemtype())) {
                
                case 1:// 衣服
                    holder.type.setImageResource(R.drawable.main_yifu);
                    break;
                case 2:// 包
                    holder.type.setImageResource(R.drawable.main_bao);
                    break;
                case 3:// 鞋子
                    holder.type.setImageResource(R.drawable.main_xiezi);
                    break;
                case 4:// 配饰
                    holder.type.setImageResource(R.drawable.main_peishi);
                    break;
                case 5:// 美妆
                    holder.type.setImageResource(R.drawable.main_meizhuang);
                    break;
                case 6: // 家具
                    holder.type.setImageResource(R.drawable.main_jiaju);
                    break;
    
                }
            }else{
               holder.type.setImageResource(R.drawable.main_xihuan); 
            }
            
            // Every row in this list is a favorite, so the icon is fixed rather than read from the
            // item's flag.
            holder.fav.setImageResource(R.drawable.xihuan);//在喜欢的页面只能出现喜欢的图标
            holder.fav.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "h_cancel_fav_home_1");
                    content.setFav(false);
                    sendDelFavMessage(DELETE_FAV, content);
                }
            });

            // String concatenation turns a null count into "null人想买", which the next check
            // replaces with a fixed text.
            holder.want.setText(content.getWanted() + "人想买");
            if (content.getWanted() == null) {
                holder.want.setText("535人想买");
            }
            // 价格显示
            if ("".equals(content.getItemoffprice())) {
                holder.offprice.setText("");
                // The single-price text is larger here than on the home list (30 against 20); the
                // discounted layout matches the home list.
                holder.price.setTextSize(30);
                holder.price.setTextColor(context.getResources().getColor(R.color.no_price));
                holder.price.setText("￥" + content.getItemprice());
                // 加粗
                holder.price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            } else {// 最新价格 有划线的原价格
                holder.price.setTextSize(12);
                holder.price.setTextColor(context.getResources().getColor(R.color.no_login));
                holder.price.setText("￥" + content.getItemprice());
                holder.offprice.setText("￥" + content.getItemoffprice());
                holder.price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

                holder.offprice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);

            }

            String htmlString = "<font color=\"#ff7639\">小编推荐:</font>" + "<font color=\"#999999\">"
                    + content.getItemdesc() + "</font>";

            holder.desc.setText(Html.fromHtml(htmlString));

            ImageLoader.getInstance().displayImage(content.getItemimg(),
                    holder.pic, options, new AnimateFirstDisplayListener());
            holder.ll_item.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 进入到单个的收藏页面
                    MobclickAgent.onEvent(context, "h_pics_fav_bar_1");
                    LogUtil.i("click", "purchase");
                    // Sends the whole Content rather than a position, with the PURCHASEFAV code.
                    sendFavMessage(PURCHASEFAV, content);
                }
            });
        }

        return convertView;

    }

    /* 通知收藏有变化 */
    private void sendMessageFav(int type, Content content) {
        // Message.obtain takes a message from the system pool instead of allocating a new one for
        // every tap.
        msg = Message.obtain();
        msg.what = type;
        msg.obj = content;
        handler.sendMessage(msg);
    }

    /* 通知点击了某个位置的商品 */
    private void sendMessage(int type, int pos) {
        msg = Message.obtain();
        msg.what = type;
        msg.arg1 = pos;// 位置
        handler.sendMessage(msg);
    }

    /**
     * Same message shape as sendMessageFav; only the what-code passed in tells the two apart.
     */
    private void sendDelFavMessage(int type, Content content) {
        msg = Message.obtain();
        msg.what = type;
        msg.obj = content;
        handler.sendMessage(msg);
    }

    private void sendFavMessage(int type, Content content) {
        msg = Message.obtain();
        msg.what = type;
        msg.obj = content;
        handler.sendMessage(msg);
    }

    /**
     * Caches the row's child views so a recycled row is rebound without repeating the lookups.
     */
    public static class ViewHolder {
        ImageView type;
        ImageView pic;
        TextView title;
        TextView want;
        TextView offprice;
        TextView price;
        TextView desc;
        ImageView fav;
        LinearLayout ll_item;
    }

    /**
     * Shows a looping animation while an image loads and keeps every loaded image at the large
     * square size.
     */
    public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Synchronized because the image loader may call back from threads other than the one that
         * reads this list.
         */
        public final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingStarted(String imageUri, View view) {

            super.onLoadingStarted(imageUri, view);
            ImageView imageView = (ImageView) view;
            // The drawable must be an animation list for the cast on the next line to succeed.
            imageView.setImageResource(R.drawable.cycle_animation);
            animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
            // Element 0 of getScreenSize() is passed as the screen width, so the placeholder takes
            // the same large square as the final picture.
            setBitmap(imageView, 0, ActivityUtil.getScreenSize()[0]);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap leaves the loading animation in place.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;

                // The first time a URI finishes, it is only recorded; on later completions of the
                // same URI, the bitmap is also set directly on the view.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                setBitmap(imageView, 0, ActivityUtil.getScreenSize()[0]);

                if (firstDisplay) {
                    displayedImages.add(imageUri);
                } else {
                    imageView.setImageBitmap(loadedImage);
                }
            }
        }
    }
}
