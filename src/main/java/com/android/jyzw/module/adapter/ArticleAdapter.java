/*
 * Builds each row of an article list and picks one of three looks from the article's
 * pipe-separated image paths and its video URL: one side image, a strip of three images, or a
 * video cover. A text summary appears only when there are neither images nor video. Row views are
 * inflated once and cached in a Holder stored as the view tag, so every branch has to set each
 * visibility itself or recycled rows keep old state. Images go through loadImage, which prefixes
 * relative paths with the download base URL.
 */
package com.android.jyzw.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelvitia.ui.BaseRefreshAdapter;
import cn.com.pelvitia.util.DateTimeUtil;
import cn.com.pelvitia.util.StringUtil;

import com.android.jyzw.AppApplication;
import com.android.jyzw.R;
import com.android.jyzw.bean.Article;
import com.android.jyzw.http.UrlConstant;
import com.android.jyzw.utils.UtilTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ArticleAdapter extends BaseRefreshAdapter {
    public ArticleAdapter(Context con) {
	super(con);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
	Holder holder;
	// Recycled rows reuse the cached Holder and skip the view lookups.
	if (convertView == null) {
	    convertView = LayoutInflater.from(ctx).inflate(R.layout.article_item, null);

	    holder = new Holder();
	    holder.image_lay = convertView.findViewById(R.id.image_lay);
	    holder.video_lay = convertView.findViewById(R.id.video_lay);
	    holder.time_lay = convertView.findViewById(R.id.time_lay);
	    holder.time_lay_b = convertView.findViewById(R.id.time_lay_b);

	    holder.time = (TextView) convertView.findViewById(R.id.time);
	    holder.count = (TextView) convertView.findViewById(R.id.count);
	    holder.time_b = (TextView) convertView.findViewById(R.id.time_b);
	    holder.count_b = (TextView) convertView.findViewById(R.id.count_b);
	    holder.name = (TextView) convertView.findViewById(R.id.name);
	    holder.summary = (TextView) convertView.findViewById(R.id.summary);
	    holder.imageView= (ImageView) convertView.findViewById(R.id.image);
	    holder.video_img= (ImageView) convertView.findViewById(R.id.video_img);
	    holder.play_img= (ImageView) convertView.findViewById(R.id.play_img);

	    holder.image1= (ImageView) convertView.findViewById(R.id.image1);
	    holder.image2= (ImageView) convertView.findViewById(R.id.image2);
	    holder.image3= (ImageView) convertView.findViewById(R.id.image3);

	    convertView.setTag(holder);
	} else {
	    holder = (Holder) convertView.getTag();
	}

	Article model = (Article) list.get(position);
  // A null imgUrls is written back into the model as empty, so the split below only runs on
  // non-empty text.
  if (StringUtil.isEmpty(model.imgUrls)){
	  model.imgUrls = "";
  }
	String[] urlArry = null;
  if (!StringUtil.isEmpty(model.imgUrls)){
	  // Splits on a literal '|'; "a.jpg|b.jpg" gives two paths, and since String.split drops
	  // trailing empty strings, "a.jpg|" gives one.
	  urlArry = model.imgUrls.split("\\|");
  }

    // Both footer variants are hidden first, and the branches below reveal one of them.
    holder.time_lay_b.setVisibility(View.GONE);
    holder.time_lay.setVisibility(View.GONE);

	// Both time and count pairs are filled because which footer shows is decided later; the date
	// uses pattern index 6 of the date utility.
	holder.time.setText(DateTimeUtil.getStringByLong(model.createTime, DateTimeUtil.ParsePatterns[6]));
	holder.count.setText("浏览："+model.readCount);

	holder.time_b.setText(DateTimeUtil.getStringByLong(model.createTime, DateTimeUtil.ParsePatterns[6]));
    holder.count_b.setText("浏览："+model.readCount);

	if (urlArry != null && urlArry.length > 0){
		// One or two images give the large side image with the inline footer; only the first path
		// is shown, and the placeholder is set first so a recycled row does not keep its old
		// picture while loading.
		if (urlArry.length < 3){
			holder.time_lay_b.setVisibility(View.GONE);
			holder.time_lay.setVisibility(View.VISIBLE);

			holder.image_lay.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.VISIBLE);

			holder.imageView.setImageResource(R.drawable.home_default);
			loadImage(urlArry[0], holder.imageView, AppApplication.homeOptions);
		} else {
			holder.time_lay_b.setVisibility(View.VISIBLE);
			holder.time_lay.setVisibility(View.GONE);

			holder.image_lay.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.GONE);

			loadImage(urlArry[0], holder.image1, AppApplication.homeOptions);
			loadImage(urlArry[1], holder.image2, AppApplication.homeOptions);
			loadImage(urlArry[2], holder.image3, AppApplication.homeOptions);
		}
	} else {
      // No images hides both image layouts and uses the bottom footer.
      holder.image_lay.setVisibility(View.GONE);
      holder.imageView.setVisibility(View.GONE);

      holder.time_lay_b.setVisibility(View.VISIBLE);
      holder.time_lay.setVisibility(View.GONE);
    }

	// A video overrides the image layouts: bottom footer, and a cover from the first image path,
	// or the content_default drawable when there is none.
	if (!StringUtil.isEmpty(model.videoUrl)){
        holder.time_lay_b.setVisibility(View.VISIBLE);
        holder.time_lay.setVisibility(View.GONE);

		holder.video_lay.setVisibility(View.VISIBLE);
		holder.video_img.setImageResource(R.drawable.content_default);
		if (urlArry != null && urlArry.length > 0) {
			loadImage(urlArry[0], holder.video_img, AppApplication.contentOptions);
		}

		holder.image_lay.setVisibility(View.GONE);
		holder.imageView.setVisibility(View.GONE);
	} else {
        holder.video_lay.setVisibility(View.GONE);
    }


	holder.name.setText(model.title);

	// The summary shows only without images and video; content has its HTML tags removed and then
	// goes to replaceBlank with 100.
	if ((urlArry != null && urlArry.length > 0) || !StringUtil.isEmpty(model.videoUrl)){
        holder.summary.setVisibility(View.GONE);
    } else {
	    holder.summary.setText(UtilTools.replaceBlank(UtilTools.removeHtmlTag(model.content),100));
        holder.summary.setVisibility(View.VISIBLE);
    }

	return convertView;
    }

    /**
     * View cache attached as the row's tag; its fields are filled once when the row is inflated.
     */
    public static class Holder {
        public View image_lay;
        public View time_lay;
        public View time_lay_b;
        public View video_lay;

        public TextView time;
        public TextView count;
        public TextView count_b;
        public TextView time_b;
        public TextView name;

        public TextView summary;
        public ImageView imageView;
        public ImageView video_img;
        public ImageView play_img;

        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
    }


  /**
   * Null or empty URLs are skipped, leaving the view as it is; a URL starting with "http" (https
   * as well) is used as is, and any other gets UrlConstant.DOWNLOAD_URL in front, so "img/1.jpg"
   * becomes DOWNLOAD_URL + "img/1.jpg".
   */
  public void loadImage(String url, ImageView view, DisplayImageOptions options) {
    if (!StringUtil.isEmpty(url)) {
      if (url.startsWith("http")) {
        AppApplication.imageLoader.displayImage(url, view, options);
      } else {
        AppApplication.imageLoader.displayImage(UrlConstant.DOWNLOAD_URL + url, view, options);
      }
    }
  }
}
