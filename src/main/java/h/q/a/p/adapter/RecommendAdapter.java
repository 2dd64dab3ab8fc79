/*
 * Builds banner pages of recommended users from item_recommend, each with a status pill, avatar,
 * name, and message and video buttons. Every bind attaches new TalkClickListener and
 * VideoClickListener objects bound to that page's UserDetail. These read the listener field at
 * click time to reach the host fragment.
 */
package h.q.a.p.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltavik.tinkme.R;
import com.youth.banner.adapter.BannerAdapter;

import static common.util.CallActions.CallLauncher;
import app.ResId;
import app.model.UserDetail;

import java.util.List;

public class RecommendAdapter extends BannerAdapter<UserDetail, RecommendAdapter.RecommendViewHolder> {
	/**
	 * Both click listeners cast this to ContactItemListener, so any value set here must be one;
	 * while it is null, button taps do nothing.
	 */
	public Callback<?> listener;

	public RecommendAdapter(List<UserDetail> datas) {
		super(datas);
	}

	/**
	 * Declares no methods; it only gives the listener field its type.
	 */
	public interface Callback<T>{

	}


	@Override
	public RecommendViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT in both directions makes each page fill the banner.
		inflate.setLayoutParams(layoutParams);
		return new RecommendViewHolder(inflate);
	}

	@Override
	public void onBindView(RecommendViewHolder holder, UserDetail data, int position, int size) {
		LinearLayout inflate = (LinearLayout) holder.itemView;
		// IDs come from ResId; id holds the view being looked up, so the exception names the first
		// missing one.
		int id = ResId.iv_avatar;
		ImageView ivAvatar = inflate.findViewById(id);
		if (ivAvatar != null) {
			id = ResId.iv_msg;
			ImageView ivMsg = inflate.findViewById(id);
			if (ivMsg != null) {
				id = ResId.iv_online;
				ImageView ivOnline = inflate.findViewById(id);
				if (ivOnline != null) {
					id = ResId.iv_video;
					ImageView ivVideo = inflate.findViewById(id);
					if (ivVideo != null) {
						id = ResId.ll_online;
						LinearLayout llOnline = inflate.findViewById(id);
						if (llOnline != null) {
							id = ResId.tv_name;
							TextView tvName = inflate.findViewById(id);
							if (tvName != null) {
								id = ResId.tv_online;
								TextView tvOnline = inflate.findViewById(id);
								if (tvOnline != null) {
									// vip shows the pill. verified then picks the busy style (busy
									// text, icon, background and orange text) over the online
									// style with white text. Without vip the pill is hidden.
									if (data.vip) {
										llOnline.setVisibility(View.VISIBLE);
										if (data.verified) {
											tvOnline.setText(R.string.busy);
											ivOnline.setImageResource(R.drawable.recommend_busy);
											llOnline.setBackgroundResource(R.drawable.bg_recommend_busy);
											tvOnline.setTextColor(Color.parseColor("#ff8e00"));
										} else {
											tvOnline.setText(R.string.online);
											ivOnline.setImageResource(R.drawable.recommend_online);
											llOnline.setBackgroundResource(R.drawable.bg_recommend_online);
											tvOnline.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_FFFFFFFF));
										}
									} else {
										llOnline.setVisibility(View.GONE);
									}

									CallLauncher.loadImage(holder.itemView.getContext(), ivAvatar, data.birthday, R.mipmap.picture_icon_placeholder, R.mipmap.picture_icon_placeholder);

									tvName.setText(data.city);

									// New listeners are attached on each bind, so a recycled
									// page's buttons act on the user it now shows.
									ivMsg.setOnClickListener(new TalkClickListener(this,data));
									ivVideo.setOnClickListener(new VideoClickListener(this,data));
									return;
								}
							}
						}
					}
				}
			}
		}
		String tag = inflate.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(tag));
	}

	public class RecommendViewHolder extends RecyclerView.ViewHolder {
		public RecommendViewHolder(View view) {
			super(view);
		}
	}
}
